// Stand-in for Minecraft's Level: a world, on the server or the client side.
package net.minecraft.world.level;

import net.minecraft.core.HolderLookup;

public abstract class Level {
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {
    };

    public abstract boolean isClientSide();

    public abstract GameRules getGameRules();

    public HolderLookup.Provider registryAccess() {
        return registries;
    }
}
