// Stand-in for Minecraft's HolderLookup: the registries handed to NBT (de)serialisation.
package net.minecraft.core;

public interface HolderLookup {
    /** The registries of one world; the stand-in game has nothing to look up in them. */
    interface Provider {
    }
}
