// Stand-in for Minecraft's I18n: whether a translation key has a string in the loaded language files.
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public final class I18n {
    private I18n() {
    }

    public static boolean exists(String key) {
        return Language.has(key);
    }
}
