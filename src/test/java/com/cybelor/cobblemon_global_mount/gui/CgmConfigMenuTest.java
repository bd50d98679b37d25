/*
 * Drives CgmConfigMenu directly through clicked on a menu built from a CgmConfig, with no server,
 * and reads each label from the item's hover name in a slot. It covers how multiplier clicks snap
 * to the step and clamp to 0..50, the bounds of the step and shift-multiplier settings, and that
 * swap, throw and double-click types change nothing.
 */
package com.cybelor.cobblemon_global_mount.gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cybelor.cobblemon_global_mount.config.CgmConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ClickType;

import org.junit.jupiter.api.Test;

class CgmConfigMenuTest {
    /**
     * A level-4 player with no server; it is only passed to clicked.
     */
    private final ServerPlayer player = new ServerPlayer(null, "Dev", 4);

    @Test
    void multipliersSnapToTheStepThenClampTo0To50() {
        CgmConfig config = new CgmConfig();
        config.setGlobalLandSpeedModifier(1.234);
        config.setGlobalWaterSpeedModifier(49.9);
        config.setGlobalAirStaminaMultiplier(0.2);
        CgmConfigMenu menu = new CgmConfigMenu(1, new Inventory(), config);
        // 1.234 + 0.05 snaps to 1.3; shift clicks move by 0.05 x 10.
        click(menu, 2, 0, false);
        // Water 49.9 plus 0.05 x 10 would be 50.4, so it is clamped to 50.
        click(menu, 5, 0, true);
        // Air stamina 0.2 minus 0.5 is clamped to 0; slot 15 lowers the value shown in slot 16.
        click(menu, 15, 0, true);
        assertLabel(menu, 1, "Land Speed: 1.3 ");
        assertLabel(menu, 4, "Water Speed: 50 ");
        assertLabel(menu, 16, "Air Stamina: 0 ");
    }

    @Test
    void stepsStayIn0001To5AndTheShiftMultiplierIn1To100() {
        CgmConfig config = new CgmConfig();
        config.setGuiFineStepStamina(4.95);
        CgmConfigMenu menu = new CgmConfigMenu(1, new Inventory(), config);
        // Shift clicks move a step by 0.01 x 10.
        click(menu, 21, 1, true);
        click(menu, 22, 0, true);
        assertLabel(menu, 21, "Step Speed: 0.001 ");
        assertLabel(menu, 22, "Step Stamina: 5 ");

        for (double shift : new double[]{1.0, 100.0}) {
            config = new CgmConfig();
            config.setGuiShiftMultiplier(shift);
            menu = new CgmConfigMenu(1, new Inventory(), config);
            // Each multiplier starts at a bound and is pushed past it: 1 with the right button,
            // 100 with the left. Both stay where they were.
            click(menu, 23, shift == 1.0 ? 1 : 0, false);
            assertLabel(menu, 23, "Shift Mult: " + (int) shift + " ");
        }
    }

    @Test
    void swapThrowAndDoubleClicksPressNoButton() {
        CgmConfigMenu menu = new CgmConfigMenu(1, new Inventory(), new CgmConfig());
        for (ClickType type : new ClickType[]{ClickType.SWAP, ClickType.THROW, ClickType.PICKUP_ALL}) {
            // Slots 2 and 5 adjust values and slot 20 toggles infinite air; none reacts to these
            // click types, so the labels keep a fresh config's values.
            menu.clicked(2, 0, type, this.player);
            menu.clicked(5, 1, type, this.player);
            menu.clicked(20, 0, type, this.player);
        }
        assertLabel(menu, 1, "Land Speed: 1 ");
        assertLabel(menu, 4, "Water Speed: 1 ");
        assertLabel(menu, 20, "Infinite Air: OFF");
    }

    private void click(CgmConfigMenu menu, int slot, int button, boolean shift) {
        menu.clicked(slot, button, shift ? ClickType.QUICK_MOVE : ClickType.PICKUP, this.player);
    }

    private static void assertLabel(CgmConfigMenu menu, int slot, String start) {
        String label = menu.slots.get(slot).getItem().getHoverName().getString();
        assertTrue(label.startsWith(start), label);
    }
}
