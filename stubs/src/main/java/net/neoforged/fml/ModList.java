// Stand-in for FML's ModList: the ids of the mods the loader has loaded.
package net.neoforged.fml;

import java.util.Set;

public final class ModList {
    private static ModList instance;

    private final Set<String> ids;

    private ModList(Set<String> ids) {
        this.ids = ids;
    }

    /** The loaded mods, or null before the loader has set them. */
    public static ModList get() {
        return instance;
    }

    public static void set(Set<String> ids) {
        instance = new ModList(Set.copyOf(ids));
    }

    public boolean isLoaded(String modId) {
        return ids.contains(modId);
    }
}
