// Stand-in for the sololeveling mod's HunterStyleRegistry: its styles, each owned by a class.
package net.solocraft.api.hunter;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class HunterStyleRegistry {
    private static final List<HunterStyle> STYLES = List.of(
            style("dual_blades", "Dual Blades", "assassin"),
            style("shadow_step", "Shadow Step", "assassin"),
            style("fire", "Fire Mage", "mage"),
            style("frost", "Frost Mage", "mage"),
            style("bulwark", "Bulwark", "tank"));

    private HunterStyleRegistry() {
    }

    private static HunterStyle style(String key, String name, String owner) {
        return new HunterStyle(key, Component.literal(name), ResourceLocation.fromNamespaceAndPath("sololeveling", owner));
    }

    public static List<HunterStyle> all() {
        return STYLES;
    }
}
