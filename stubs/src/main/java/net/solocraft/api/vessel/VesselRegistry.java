// Stand-in for the sololeveling mod's VesselRegistry: its vessels and the key each is stored under.
package net.solocraft.api.vessel;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public final class VesselRegistry {
    private static final List<Vessel> VESSELS = List.of(
            new Vessel(ResourceLocation.fromNamespaceAndPath("sololeveling", "demon_vessel"), "Demon Vessel", "demon"),
            new Vessel(ResourceLocation.fromNamespaceAndPath("sololeveling", "ant_vessel"), "Ant Vessel", "ant"));

    private VesselRegistry() {
    }

    public static List<Vessel> all() {
        return VESSELS;
    }

    public static String storedIdentity(Vessel vessel) {
        return vessel.identity();
    }
}
