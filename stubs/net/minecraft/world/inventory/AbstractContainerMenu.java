// Stand-in for Minecraft's AbstractContainerMenu (host, not served here): a menu's slots; sending them prints their labels.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
    }

    protected Slot addSlot(Slot slot) {
        this.slots.add(slot);
        return slot;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    /** Vanilla's moving of items between slots is not rebuilt here. */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
    }

    /** Stands for sending the slots to the client: prints the menu's labels, nine to a row. */
    public void broadcastChanges() {
        // Prints every slot each time; Minecraft sends only slots that changed.
        for (int row = 0; row < this.menuType.rows(); row++) {
            StringJoiner line = new StringJoiner(" | ", "[menu] ", "");
            for (int i = row * 9; i < row * 9 + 9; i++) {
                line.add(this.slots.get(i).getItem().getHoverName().getString());
            }
            System.out.println(line);
        }
    }
}
