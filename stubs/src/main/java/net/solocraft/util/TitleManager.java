// Stand-in for the sololeveling mod's TitleManager: the display names of its titles by index.
package net.solocraft.util;

public final class TitleManager {
    private static final String[] NAMES = {"No Title", "Wolf Slayer"};

    private TitleManager() {
    }

    public static String displayName(int title) {
        return title >= 0 && title < NAMES.length ? NAMES[title] : "Unknown Title";
    }
}
