// Stand-in for Minecraft's BuiltInRegistries (host, not served here): the menu types, of which the mod uses one.
package net.minecraft.core.registries;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;

public final class BuiltInRegistries {
    /**
     * Holds only generic_9x3; the real registry holds every menu type.
     */
    public static final Map<ResourceLocation, MenuType<?>> MENU = Map.of(
            ResourceLocation.withDefaultNamespace("generic_9x3"), new MenuType<>(3));

    private BuiltInRegistries() {}
}
