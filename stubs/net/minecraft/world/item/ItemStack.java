// Stand-in for Minecraft's ItemStack (host, not served here): an item with its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this.item = item;
    }

    public boolean is(Item item) {
        return this.item.equals(item);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        this.components.put(type, value);
    }

    /** The custom name if it has one, else the item's id. */
    public Component getHoverName() {
        Object name = this.components.get(DataComponents.CUSTOM_NAME);
        // Minecraft falls back to the item's translated name, not its id.
        return name != null ? (Component) name : Component.literal(this.item.id());
    }
}
