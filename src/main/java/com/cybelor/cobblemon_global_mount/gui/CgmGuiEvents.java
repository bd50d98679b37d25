/*
 * Opens the config menu from a right-click item event on the server. It does so only for a
 * sneaking main-hand compass use by a player with permission level 2 or higher, and it cancels the
 * normal compass use.
 */
package com.cybelor.cobblemon_global_mount.gui;

import com.cybelor.cobblemon_global_mount.CobblemonGlobalMountMod;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class CgmGuiEvents {
    private CgmGuiEvents() {
    }

    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (event.getHand() != InteractionHand.MAIN_HAND) {
            return;
        }
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        if (!player.hasPermissions(2)) {
            return;
        }
        if (!player.isShiftKeyDown()) {
            return;
        }

        ItemStack stack = event.getItemStack();
        if (!stack.is(Items.COMPASS)) {
            return;
        }

        // Prevent item use/placement behavior (compass is non-placeable, but keep it explicit)
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.SUCCESS);

        player.openMenu(
                new SimpleMenuProvider(
                        (containerId, inv, p) -> new CgmConfigMenu(containerId, inv, CobblemonGlobalMountMod.configManager().get().copy()),
                        Component.literal("RideConfig (Fine Tuning)")
                ),
                buf -> {
                    // no extra data
                }
        );
    }
}
