package net.obtarix.server;

import net.minecraft.server.MinecraftServer;
import net.obtarix.init.AdminGameRules;

/**
 * Cached value of the {@link AdminGameRules#MAX_HEALTH_CAP} gamerule, read on the server and sent to clients with
 * {@link net.obtarix.network.HealthCapPayload}, since a world-scoped gamerule is otherwise not visible to a
 * dedicated-server client.
 */
public final class HealthCap {
    /** Vanilla's maximum health, and the lowest cap that is ever stored. */
    public static final int VANILLA_MAX = 1024;

    /** A cap of 0 means no limit. */
    public static final int NO_LIMIT = 0;

    /** Stand-in for {@link #NO_LIMIT}, and the value used before the server has sent one. */
    public static final int PRACTICAL_MAX = 1_000_000;

    // Volatile: may be written and read from different threads.
    private static volatile double cap = PRACTICAL_MAX;

    private HealthCap() {
    }

    // ────────────────────────── Reading ──────────────────────────

    /** The current cap, in health points. */
    public static double get() {
        return cap;
    }

    /** Whether the cap is above vanilla's maximum. */
    public static boolean raised() {
        // Since set never stores less than VANILLA_MAX, this is false only when the cap is exactly
        // 1024.
        return cap > VANILLA_MAX;
    }

    // ────────────────────────── Writing ──────────────────────────

    /** Sets the cap from a gamerule value or a {@link net.obtarix.network.HealthCapPayload}. 0 or less means
     *  unlimited ({@link #PRACTICAL_MAX}); any other value is raised to at least {@link #VANILLA_MAX}. */
    public static void set(double value) {
        // Examples: 0 or -5 stores 1,000,000; 500 is raised to 1024; 2000 is stored as 2000.
        // Nothing below 1024 is ever stored.
        cap = value <= NO_LIMIT ? PRACTICAL_MAX : Math.max(VANILLA_MAX, value);
    }

    /** Read the gamerule off {@code server} and cache it. Returns the raw gamerule value. */
    public static int readFrom(MinecraftServer server) {
        // Read fresh on every call, so a gamerule change takes effect at the next call.
        int value = server.getGameRules().getInt(AdminGameRules.MAX_HEALTH_CAP);
        set(value);
        // The unclamped value is returned, so a receiver of the payload applies the same clamping
        // through set.
        return value;
    }
}
