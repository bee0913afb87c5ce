// Stand-in for the sololeveling mod's Vessel: a registered vessel kind with a fallback name.
package net.solocraft.api.vessel;

import net.minecraft.resources.ResourceLocation;

public record Vessel(ResourceLocation id, String fallbackName, String identity) {
}
