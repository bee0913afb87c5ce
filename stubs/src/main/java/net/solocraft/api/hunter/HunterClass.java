// Stand-in for the sololeveling mod's HunterClass: a class a hunter can take; older classes also
// have a legacy numeric id (-1 when they have none).
package net.solocraft.api.hunter;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record HunterClass(ResourceLocation id, Component displayName, int legacyId) {
    public boolean hasLegacyId() {
        return legacyId >= 0;
    }
}
