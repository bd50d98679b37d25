/*
 * Runs a server-side 9x3 chest menu as a button panel for editing a copy of the mount config. The
 * top 27 slots are read-only and hold named item stacks, and the remaining 36 slots map the
 * player's inventory and hotbar. A click on a panel slot goes through clicked(), which finds the
 * control by slot index, changes the working copy and marks it dirty. rebuild() then rewrites
 * every panel stack and broadcastChanges() syncs the stacks to the client. Apply and Save pass a
 * snapshot copy to the mod's async apply and save paths, so later edits do not affect a running
 * operation.
 */
package com.cybelor.cobblemon_global_mount.gui;

import com.cybelor.cobblemon_global_mount.CobblemonGlobalMountMod;
import com.cybelor.cobblemon_global_mount.config.CgmConfig;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class CgmConfigMenu extends AbstractContainerMenu {
    private static final int ROWS = 3;
    /**
     * The constructor adds these 27 panel slots first, so any menu slot id below CONTAINER_SLOTS
     * is a panel control and any id at or above it is a player inventory slot.
     */
    private static final int CONTAINER_SLOTS = ROWS * 9;

    // Layout (9x3)
    // Top row: speed multipliers
    private static final int SLOT_LAND_SPEED_MINUS = 0;
    private static final int SLOT_LAND_SPEED_VALUE = 1;
    private static final int SLOT_LAND_SPEED_PLUS = 2;

    private static final int SLOT_WATER_SPEED_MINUS = 3;
    private static final int SLOT_WATER_SPEED_VALUE = 4;
    private static final int SLOT_WATER_SPEED_PLUS = 5;

    private static final int SLOT_AIR_SPEED_MINUS = 6;
    private static final int SLOT_AIR_SPEED_VALUE = 7;
    private static final int SLOT_AIR_SPEED_PLUS = 8;

    // Second row: stamina multipliers
    private static final int SLOT_LAND_STAMINA_MINUS = 9;
    private static final int SLOT_LAND_STAMINA_VALUE = 10;
    private static final int SLOT_LAND_STAMINA_PLUS = 11;

    private static final int SLOT_WATER_STAMINA_MINUS = 12;
    private static final int SLOT_WATER_STAMINA_VALUE = 13;
    private static final int SLOT_WATER_STAMINA_PLUS = 14;

    private static final int SLOT_AIR_STAMINA_MINUS = 15;
    private static final int SLOT_AIR_STAMINA_VALUE = 16;
    private static final int SLOT_AIR_STAMINA_PLUS = 17;

    // Third row: toggles + steps + actions
    private static final int SLOT_INF_LAND = 18;
    private static final int SLOT_INF_WATER = 19;
    private static final int SLOT_INF_AIR = 20;

    private static final int SLOT_STEP_SPEED = 21;
    private static final int SLOT_STEP_STAMINA = 22;
    private static final int SLOT_SHIFT_MULT = 23;

    private static final int SLOT_APPLY_RELOAD = 24;
    private static final int SLOT_SAVE = 25;
    private static final int SLOT_RESET = 26;

    /**
     * After snapping to the step grid, each adjusted speed or stamina multiplier is clamped into
     * [0, 50].
     */
    private static final double MIN_MULT = 0.0;
    private static final double MAX_MULT = 50.0;

    /**
     * The stored fine step is clamped into [0.001, 5] wherever it is read, so a stored zero or
     * negative step still gives a usable step size.
     */
    private static final double MIN_STEP = 0.001;
    private static final double MAX_STEP = 5.0;

    /**
     * The shift-click multiplier is clamped into [1, 100], so a shift-click never moves a value
     * less than a plain click does.
     */
    private static final double MIN_SHIFT_MULT = 1.0;
    private static final double MAX_SHIFT_MULT = 100.0;

    /**
     * Locale.ROOT keeps '.' as the decimal separator on every server locale. The pattern shows at
     * most three decimals and drops trailing zeros, so 1.25 prints "1.25" and 2.0 prints "2".
     */
    private static final DecimalFormat DF = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ROOT));

    private final Container container;
    @SuppressWarnings("unused")
    private final Inventory playerInv;

    /**
     * The vanilla generic_9x3 type makes the client open a standard chest screen, so the 27 + 36
     * slots added below must match that screen's slot count and order.
     */
    private static final MenuType<?> MENU_TYPE = BuiltInRegistries.MENU.get(ResourceLocation.withDefaultNamespace("generic_9x3"));
    /**
     * Editable copy that every control changes; when it is null, panel clicks do nothing and the
     * constructor draws nothing.
     */
    private CgmConfig working;
    /**
     * True while edits have been neither applied nor saved; it only changes the Apply and Save
     * labels.
     */
    private boolean dirty;

    /**
     * Server constructor.
     * Uses an empty SimpleContainer; the player interacts with real slots in the menu.
     */
    public CgmConfigMenu(int containerId, Inventory playerInv, CgmConfig working) {
        super(MENU_TYPE, containerId);
        this.container = new SimpleContainer(CONTAINER_SLOTS);
        this.playerInv = playerInv;
        this.working = working;

        // Add readonly slots (container would otherwise accept item insertion; we prevent it via mayPlace/mayPickup).
        for (int i = 0; i < CONTAINER_SLOTS; i++) {
            // Each slot sits on an 18-pixel grid starting at x 8, y 18; for example, index 10 is
            // column 1, row 1, which gives x 26, y 36.
            int x = 8 + (i % 9) * 18;
            int y = 18 + (i / 9) * 18;
            this.addSlot(new ReadonlySlot(this.container, i, x, y));
        }

        // Player inventory
        int invY = 103 - 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                int slot = col + row * 9;
                this.addSlot(new Slot(playerInv, slot + 9, 8 + col * 18, invY + row * 18));
            }
        }

        // Hotbar
        int hotbarY = invY + 58;
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInv, col, 8 + col * 18, hotbarY));
        }

        // rebuild() reads the working config, so it is skipped when there is none.
        if (this.working != null) {
            this.rebuild();
        }
    }

    public int getRows() {
        return ROWS;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // No movement allowed for this GUI.
        return ItemStack.EMPTY;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // On the client, clicks fall through to vanilla handling; only the server branch edits the
        // config.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            super.clicked(slotId, button, clickType, player);
            return;
        }

        // Ignore clicks outside the menu slots; player inventory slots keep vanilla handling.
        if (slotId < 0 || slotId >= this.slots.size()) {
            return;
        }
        if (slotId >= CONTAINER_SLOTS) {
            super.clicked(slotId, button, clickType, player);
            return;
        }

        if (this.working == null) {
            return;
        }
        // Swap, throw, drag and double clicks carry a button number too; only plain and shift
        // clicks press a button.
        if (clickType != ClickType.PICKUP && clickType != ClickType.QUICK_MOVE) {
            return;
        }

        // A shift-click scales every step by the clamped shift multiplier. With step 0.05 and
        // shift x10, one shift-click on a "+" adds 0.5. Button 0 is a left click and button 1 a
        // right click.
        boolean shift = (clickType == ClickType.QUICK_MOVE);
        boolean left = (button == 0);
        boolean right = (button == 1);

        double shiftMult = clamp(this.working.getGuiShiftMultiplier(), MIN_SHIFT_MULT, MAX_SHIFT_MULT);
        double mult = shift ? shiftMult : 1.0;

        // Actions
        if (slotId == SLOT_APPLY_RELOAD && (left || right)) {
            this.dirty = false;
            this.rebuild();
            this.broadcastChanges();
            CgmConfig snapshot = this.working.copy();

            serverPlayer.sendSystemMessage(Component.literal("[RideConfig] Applying config..."));
            CobblemonGlobalMountMod.applyConfigAsync(
                    serverPlayer.getServer(),
                    serverPlayer.createCommandSourceStack(),
                    snapshot,
                    right
            );
            return;
        }

        // Save works only on a left click. dirty is cleared at once, and the label is redrawn
        // right away before the write finishes.
        if (slotId == SLOT_SAVE && left) {
            this.dirty = false;
            CgmConfig snapshot = this.working.copy();

            serverPlayer.sendSystemMessage(Component.literal("[RideConfig] Salvando config..."));
            CobblemonGlobalMountMod.configManager().saveAsync(snapshot)
                    .thenRun(() -> serverPlayer.getServer().execute(() -> {
                        serverPlayer.sendSystemMessage(Component.literal("[RideConfig] Config saved."));
                        this.rebuild();
                        this.broadcastChanges();
                    }))
                    .exceptionally(ex -> {
                        serverPlayer.getServer().execute(() -> {
                            serverPlayer.sendSystemMessage(Component.literal("[RideConfig] Falha ao salvar config. Veja o log."));
                            // Nothing was saved, so the changes are pending again.
                            this.dirty = true;
                            this.rebuild();
                            this.broadcastChanges();
                        });
                        // Returning null ends the chain normally once the failure has been
                        // reported to the player.
                        return null;
                    });

            this.rebuild();
            this.broadcastChanges();
            return;
        }

        // Replaces the working copy with a default CgmConfig; nothing is applied or saved until
        // Apply or Save is pressed, so dirty is set.
        if (slotId == SLOT_RESET && left) {
            this.dirty = true;
            this.working = new CgmConfig();
            normalizeLegacyFlags();
            this.rebuild();
            this.broadcastChanges();
            serverPlayer.sendSystemMessage(Component.literal("[RideConfig] Reset to defaults (pending)."));
            return;
        }

        // Toggles
        if (slotId == SLOT_INF_LAND && left) {
            this.dirty = true;
            this.working.setInfiniteLandStamina(!this.working.isInfiniteLandStamina());
            normalizeLegacyFlags();
            this.rebuild();
            this.broadcastChanges();
            return;
        }
        if (slotId == SLOT_INF_WATER && left) {
            this.dirty = true;
            this.working.setInfiniteWaterStamina(!this.working.isInfiniteWaterStamina());
            normalizeLegacyFlags();
            this.rebuild();
            this.broadcastChanges();
            return;
        }
        if (slotId == SLOT_INF_AIR && left) {
            this.dirty = true;
            this.working.setInfiniteAirStamina(!this.working.isInfiniteAirStamina());
            normalizeLegacyFlags();
            this.rebuild();
            this.broadcastChanges();
            return;
        }

        // Step/shift controls
        if (slotId == SLOT_STEP_SPEED && (left || right)) {
            this.dirty = true;
            double delta = (left ? 1.0 : -1.0) * 0.01 * mult;
            double next = clamp(this.working.getGuiFineStepSpeed() + delta, MIN_STEP, MAX_STEP);
            this.working.setGuiFineStepSpeed(round(next));
            this.rebuild();
            this.broadcastChanges();
            return;
        }
        if (slotId == SLOT_STEP_STAMINA && (left || right)) {
            this.dirty = true;
            double delta = (left ? 1.0 : -1.0) * 0.01 * mult;
            double next = clamp(this.working.getGuiFineStepStamina() + delta, MIN_STEP, MAX_STEP);
            this.working.setGuiFineStepStamina(round(next));
            this.rebuild();
            this.broadcastChanges();
            return;
        }
        // The shift multiplier changes by exactly 1 per click and is not scaled by itself.
        if (slotId == SLOT_SHIFT_MULT && (left || right)) {
            this.dirty = true;
            double delta = left ? 1.0 : -1.0;
            double next = clamp(this.working.getGuiShiftMultiplier() + delta, MIN_SHIFT_MULT, MAX_SHIFT_MULT);
            this.working.setGuiShiftMultiplier(round(next));
            this.rebuild();
            this.broadcastChanges();
            return;
        }

        // Adjust speed multipliers
        if (isSpeedMinus(slotId)) {
            this.dirty = true;
            adjustSpeed(slotId, -mult);
            this.rebuild();
            this.broadcastChanges();
            return;
        }
        if (isSpeedPlus(slotId)) {
            this.dirty = true;
            adjustSpeed(slotId, mult);
            this.rebuild();
            this.broadcastChanges();
            return;
        }

        // Adjust stamina multipliers
        if (isStaminaMinus(slotId)) {
            this.dirty = true;
            adjustStamina(slotId, -mult);
            this.rebuild();
            this.broadcastChanges();
        }
        if (isStaminaPlus(slotId)) {
            this.dirty = true;
            adjustStamina(slotId, mult);
            this.rebuild();
            this.broadcastChanges();
        }
    }

    /**
     * The combined infinite-stamina flag is set true only when land, water and air are all
     * infinite, and false otherwise.
     */
    private void normalizeLegacyFlags() {
        boolean all = this.working.isInfiniteLandStamina() && this.working.isInfiniteWaterStamina() && this.working.isInfiniteAirStamina();
        this.working.setInfiniteStamina(all);
    }

    private boolean isSpeedMinus(int slotId) {
        return slotId == SLOT_LAND_SPEED_MINUS
                || slotId == SLOT_WATER_SPEED_MINUS
                || slotId == SLOT_AIR_SPEED_MINUS;
    }

    private boolean isSpeedPlus(int slotId) {
        return slotId == SLOT_LAND_SPEED_PLUS
                || slotId == SLOT_WATER_SPEED_PLUS
                || slotId == SLOT_AIR_SPEED_PLUS;
    }

    private boolean isStaminaMinus(int slotId) {
        return slotId == SLOT_LAND_STAMINA_MINUS
                || slotId == SLOT_WATER_STAMINA_MINUS
                || slotId == SLOT_AIR_STAMINA_MINUS;
    }

    private boolean isStaminaPlus(int slotId) {
        return slotId == SLOT_LAND_STAMINA_PLUS
                || slotId == SLOT_WATER_STAMINA_PLUS
                || slotId == SLOT_AIR_STAMINA_PLUS;
    }

    /**
     * The value moves by step times direction, is snapped to the nearest multiple of the step,
     * then is clamped. For example, land speed 1.03 with step 0.05 and "+" gives 1.08 / 0.05 =
     * 21.6, which rounds to 22 and becomes 1.1; with shift x10 it gives 1.53, which rounds to 31
     * and becomes 1.55.
     */
    private void adjustSpeed(int slotId, double direction) {
        double step = clamp(this.working.getGuiFineStepSpeed(), MIN_STEP, MAX_STEP);

        if (slotId == SLOT_LAND_SPEED_MINUS || slotId == SLOT_LAND_SPEED_PLUS) {
            double v = this.working.getGlobalLandSpeedModifier();
            this.working.setGlobalLandSpeedModifier(clamp(roundToStep(v + step * direction, step), MIN_MULT, MAX_MULT));
            return;
        }
        if (slotId == SLOT_WATER_SPEED_MINUS || slotId == SLOT_WATER_SPEED_PLUS) {
            double v = this.working.getGlobalWaterSpeedModifier();
            this.working.setGlobalWaterSpeedModifier(clamp(roundToStep(v + step * direction, step), MIN_MULT, MAX_MULT));
            return;
        }
        if (slotId == SLOT_AIR_SPEED_MINUS || slotId == SLOT_AIR_SPEED_PLUS) {
            double v = this.working.getGlobalAirSpeedModifier();
            this.working.setGlobalAirSpeedModifier(clamp(roundToStep(v + step * direction, step), MIN_MULT, MAX_MULT));
        }
    }

    /**
     * Uses the same move, snap and clamp as adjustSpeed but with the stamina step; for example,
     * stamina 1.0 with step 0.1 and "-" gives 0.9.
     */
    private void adjustStamina(int slotId, double direction) {
        double step = clamp(this.working.getGuiFineStepStamina(), MIN_STEP, MAX_STEP);

        if (slotId == SLOT_LAND_STAMINA_MINUS || slotId == SLOT_LAND_STAMINA_PLUS) {
            double v = this.working.getGlobalLandStaminaMultiplier();
            this.working.setGlobalLandStaminaMultiplier(clamp(roundToStep(v + step * direction, step), MIN_MULT, MAX_MULT));
            return;
        }
        if (slotId == SLOT_WATER_STAMINA_MINUS || slotId == SLOT_WATER_STAMINA_PLUS) {
            double v = this.working.getGlobalWaterStaminaMultiplier();
            this.working.setGlobalWaterStaminaMultiplier(clamp(roundToStep(v + step * direction, step), MIN_MULT, MAX_MULT));
            return;
        }
        if (slotId == SLOT_AIR_STAMINA_MINUS || slotId == SLOT_AIR_STAMINA_PLUS) {
            double v = this.working.getGlobalAirStaminaMultiplier();
            this.working.setGlobalAirStaminaMultiplier(clamp(roundToStep(v + step * direction, step), MIN_MULT, MAX_MULT));
        }
    }

    /**
     * Rewrites all 27 panel stacks from the working config and the dirty flag. Every change calls
     * it, so the labels always show the current working values.
     */
    private void rebuild() {
        boolean landInf = this.working.isInfiniteLandStamina();
        boolean waterInf = this.working.isInfiniteWaterStamina();
        boolean airInf = this.working.isInfiniteAirStamina();

        // Labels show the clamped step and shift values, which are the values the adjusters
        // actually use, not the raw stored numbers. For the three step controls, the "step" in the
        // label is the per-click amount, 0.01 or 1.
        double speedStep = clamp(this.working.getGuiFineStepSpeed(), MIN_STEP, MAX_STEP);
        double staminaStep = clamp(this.working.getGuiFineStepStamina(), MIN_STEP, MAX_STEP);
        double shift = clamp(this.working.getGuiShiftMultiplier(), MIN_SHIFT_MULT, MAX_SHIFT_MULT);

        // Row 1: speed values
        set(SLOT_LAND_SPEED_MINUS, buttonStack(Items.RED_STAINED_GLASS_PANE, "-"));
        set(SLOT_LAND_SPEED_VALUE, valueStack(Items.PAPER, "Land Speed", this.working.getGlobalLandSpeedModifier(), speedStep, shift));
        set(SLOT_LAND_SPEED_PLUS, buttonStack(Items.LIME_STAINED_GLASS_PANE, "+"));

        set(SLOT_WATER_SPEED_MINUS, buttonStack(Items.RED_STAINED_GLASS_PANE, "-"));
        set(SLOT_WATER_SPEED_VALUE, valueStack(Items.PAPER, "Water Speed", this.working.getGlobalWaterSpeedModifier(), speedStep, shift));
        set(SLOT_WATER_SPEED_PLUS, buttonStack(Items.LIME_STAINED_GLASS_PANE, "+"));

        set(SLOT_AIR_SPEED_MINUS, buttonStack(Items.RED_STAINED_GLASS_PANE, "-"));
        set(SLOT_AIR_SPEED_VALUE, valueStack(Items.PAPER, "Air Speed", this.working.getGlobalAirSpeedModifier(), speedStep, shift));
        set(SLOT_AIR_SPEED_PLUS, buttonStack(Items.LIME_STAINED_GLASS_PANE, "+"));

        // Row 2: stamina values
        set(SLOT_LAND_STAMINA_MINUS, buttonStack(Items.RED_STAINED_GLASS_PANE, "-"));
        set(SLOT_LAND_STAMINA_VALUE, valueStack(Items.PAPER, "Land Stamina", this.working.getGlobalLandStaminaMultiplier(), staminaStep, shift));
        set(SLOT_LAND_STAMINA_PLUS, buttonStack(Items.LIME_STAINED_GLASS_PANE, "+"));

        set(SLOT_WATER_STAMINA_MINUS, buttonStack(Items.RED_STAINED_GLASS_PANE, "-"));
        set(SLOT_WATER_STAMINA_VALUE, valueStack(Items.PAPER, "Water Stamina", this.working.getGlobalWaterStaminaMultiplier(), staminaStep, shift));
        set(SLOT_WATER_STAMINA_PLUS, buttonStack(Items.LIME_STAINED_GLASS_PANE, "+"));

        set(SLOT_AIR_STAMINA_MINUS, buttonStack(Items.RED_STAINED_GLASS_PANE, "-"));
        set(SLOT_AIR_STAMINA_VALUE, valueStack(Items.PAPER, "Air Stamina", this.working.getGlobalAirStaminaMultiplier(), staminaStep, shift));
        set(SLOT_AIR_STAMINA_PLUS, buttonStack(Items.LIME_STAINED_GLASS_PANE, "+"));

        // Row 3: toggles + controls + actions
        set(SLOT_INF_LAND, toggleStack("Infinite Land", landInf));
        set(SLOT_INF_WATER, toggleStack("Infinite Water", waterInf));
        set(SLOT_INF_AIR, toggleStack("Infinite Air", airInf));

        set(SLOT_STEP_SPEED, valueStack(Items.COMPARATOR, "Step Speed", speedStep, 0.01, shift));
        set(SLOT_STEP_STAMINA, valueStack(Items.COMPARATOR, "Step Stamina", staminaStep, 0.01, shift));
        set(SLOT_SHIFT_MULT, valueStack(Items.REPEATER, "Shift Mult", shift, 1.0, shift));

        set(SLOT_APPLY_RELOAD, actionStack(Items.EMERALD_BLOCK, this.dirty ? "Apply (LMB) / Apply+Reload (RMB) (pending)" : "Apply (LMB) / Apply+Reload (RMB)"));
        set(SLOT_SAVE, actionStack(Items.WRITABLE_BOOK, this.dirty ? "Save (pending)" : "Save"));
        set(SLOT_RESET, actionStack(Items.REDSTONE_BLOCK, "Reset Defaults"));
    }

    /**
     * This only changes the server container; the client sees the change after broadcastChanges().
     */
    private void set(int slot, ItemStack stack) {
        this.container.setItem(slot, stack);
    }

    private static ItemStack buttonStack(Item item, String text) {
        ItemStack s = new ItemStack(item);
        s.set(DataComponents.CUSTOM_NAME, Component.literal(text));
        return s;
    }

    private static ItemStack actionStack(Item item, String text) {
        ItemStack s = new ItemStack(item);
        s.set(DataComponents.CUSTOM_NAME, Component.literal(text));
        return s;
    }

    private static ItemStack toggleStack(String name, boolean on) {
        ItemStack s = new ItemStack(on ? Items.LIME_DYE : Items.GRAY_DYE);
        s.set(DataComponents.CUSTOM_NAME, Component.literal(name + ": " + (on ? "ON" : "OFF")));
        return s;
    }

    /**
     * Builds a label such as "Land Speed: 1.1 (step 0.05, shift x10)".
     */
    private static ItemStack valueStack(Item item, String label, double value, double step, double shiftMult) {
        ItemStack s = new ItemStack(item);
        s.set(DataComponents.CUSTOM_NAME, Component.literal(label + ": " + DF.format(value) + " (step " + DF.format(step) + ", shift x" + DF.format(shiftMult) + ")"));
        return s;
    }

    /**
     * A value above max returns max and a value below min returns min; for example, clamp(60, 0,
     * 50) is 50.
     */
    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * A step of zero or less returns the value unsnapped. The callers here always pass a step of
     * at least 0.001, so they never reach that branch.
     */
    private static double roundToStep(double value, double step) {
        if (step <= 0.0) {
            return value;
        }
        double r = Math.round(value / step) * step;
        return round(r);
    }

    /**
     * Rounds to six decimals to drop floating-point noise, so 0.1 + 0.2 = 0.30000000000000004
     * becomes 0.3.
     */
    private static double round(double v) {
        return Math.round(v * 1_000_000.0) / 1_000_000.0;
    }

    /**
     * On the server, panel clicks never reach super.clicked. On the client, vanilla click handling
     * runs, and these refusals keep the client from moving or replacing the display items.
     */
    private static final class ReadonlySlot extends Slot {
        private ReadonlySlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return false;
        }

        @Override
        public boolean mayPickup(Player player) {
            return false;
        }
    }
}
