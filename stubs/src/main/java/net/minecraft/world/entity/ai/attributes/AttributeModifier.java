// Stand-in for Minecraft's AttributeModifier: an id'd change to an attribute's value.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation {
        /** Added to the base. */
        ADD_VALUE,
        /** Base times amount, added after the ADD_VALUE sum. */
        ADD_MULTIPLIED_BASE,
        /** The running total times (1 + amount). */
        ADD_MULTIPLIED_TOTAL
    }
}
