// Stand-in for the sololeveling mod's HunterClassRegistry: its hunter classes, by id and by legacy id.
package net.solocraft.api.hunter;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public final class HunterClassRegistry {
    private static final List<HunterClass> CLASSES = List.of(
            hunterClass("none", "None", 0),
            hunterClass("assassin", "Assassin", 1),
            hunterClass("mage", "Mage", 2),
            hunterClass("tank", "Tank", 3),
            hunterClass("healer", "Healer", 4),
            hunterClass("summoner", "Summoner", -1));

    private HunterClassRegistry() {
    }

    private static HunterClass hunterClass(String path, String name, int legacyId) {
        return new HunterClass(ResourceLocation.fromNamespaceAndPath("sololeveling", path), Component.literal(name), legacyId);
    }

    public static List<HunterClass> all() {
        return CLASSES;
    }

    public static Optional<HunterClass> byId(ResourceLocation id) {
        return CLASSES.stream().filter(hunterClass -> hunterClass.id().equals(id)).findFirst();
    }

    public static Optional<HunterClass> byLegacyId(int legacyId) {
        return CLASSES.stream().filter(hunterClass -> hunterClass.hasLegacyId() && hunterClass.legacyId() == legacyId)
                .findFirst();
    }
}
