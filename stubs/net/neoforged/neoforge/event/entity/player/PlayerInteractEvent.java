// Stand-in for NeoForge's PlayerInteractEvent (host, not served here): a player using what they hold.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends Event {
    private final Player player;
    private final InteractionHand hand;

    protected PlayerInteractEvent(Player player, InteractionHand hand) {
        this.player = player;
        this.hand = hand;
    }

    public Player getEntity() {
        return this.player;
    }

    public InteractionHand getHand() {
        return this.hand;
    }

    public Level getLevel() {
        return this.player.level();
    }

    public ItemStack getItemStack() {
        return this.player.getItemInHand(this.hand);
    }

    /** A right click with an item in the air; cancelling it stops the item's own use. */
    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private InteractionResult cancellationResult;

        public RightClickItem(Player player, InteractionHand hand) {
            super(player, hand);
        }

        /**
         * Only stored here; in NeoForge this result is handed back to the game when the event is
         * cancelled.
         */
        public void setCancellationResult(InteractionResult result) {
            this.cancellationResult = result;
        }
    }
}
