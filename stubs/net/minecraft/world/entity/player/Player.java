// Stand-in for Minecraft's Player (host, not served here): what a player holds, whether they sneak, the menu they have open.
package net.minecraft.world.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player {
    private final Inventory inventory = new Inventory();
    private final Level level = new Level();
    private boolean shiftKeyDown;
    public AbstractContainerMenu containerMenu;

    public Inventory getInventory() {
        return this.inventory;
    }

    public Level level() {
        return this.level;
    }

    /** The main hand holds the first hotbar slot; the off hand holds nothing here. */
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? this.inventory.getItem(0) : ItemStack.EMPTY;
    }

    public boolean isShiftKeyDown() {
        return this.shiftKeyDown;
    }

    public void setShiftKeyDown(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }
}
