// Stand-in for Minecraft's Items (host, not served here): the items the mod names.
package net.minecraft.world.item;

/**
 * This stub holds only a dozen bare ids, unlike Minecraft's Items, which registers every vanilla
 * item.
 */
public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item COMPASS = new Item("compass");
    public static final Item PAPER = new Item("paper");
    public static final Item RED_STAINED_GLASS_PANE = new Item("red_stained_glass_pane");
    public static final Item LIME_STAINED_GLASS_PANE = new Item("lime_stained_glass_pane");
    public static final Item LIME_DYE = new Item("lime_dye");
    public static final Item GRAY_DYE = new Item("gray_dye");
    public static final Item COMPARATOR = new Item("comparator");
    public static final Item REPEATER = new Item("repeater");
    public static final Item EMERALD_BLOCK = new Item("emerald_block");
    public static final Item WRITABLE_BOOK = new Item("writable_book");
    public static final Item REDSTONE_BLOCK = new Item("redstone_block");

    private Items() {}
}
