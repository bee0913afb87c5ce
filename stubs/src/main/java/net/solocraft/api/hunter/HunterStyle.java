// Stand-in for the sololeveling mod's HunterStyle: a fighting style owned by one hunter class.
package net.solocraft.api.hunter;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record HunterStyle(String storedKey, Component displayComponent, ResourceLocation owningClass) {
}
