// Stand-in for Minecraft's Language: the en_us strings of every loaded namespace, read from
// assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Language {
    private static final Map<String, String> STRINGS = new HashMap<>();

    static {
        load("minecraft");
    }

    private Language() {
    }

    /** Adds a namespace's strings; a namespace without a language file adds none. */
    public static void load(String namespace) {
        try (InputStream in = Language.class.getClassLoader()
                .getResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in == null) {
                return;
            }
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(entry -> STRINGS.put(entry.getKey(), entry.getValue().getAsString()));
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    public static boolean has(String key) {
        return STRINGS.containsKey(key);
    }

    /** The string of {@code key}, or the key itself when none is loaded. */
    public static String get(String key) {
        return STRINGS.getOrDefault(key, key);
    }
}
