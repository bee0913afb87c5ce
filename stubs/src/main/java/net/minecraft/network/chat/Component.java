// Stand-in for Minecraft's chat Component: literal or translated text with appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingFormatArgumentException;

import net.minecraft.locale.Language;

public class Component {
    private final String text;
    private final Object[] args;
    private final boolean translated;
    private final List<Component> siblings = new ArrayList<>();

    private Component(String text, Object[] args, boolean translated) {
        this.text = text;
        this.args = args;
        this.translated = translated;
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], false);
    }

    public static Component empty() {
        return literal("");
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, true);
    }

    public Component append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** The plain text: a translation is looked up and its %s / %n$s filled with the arguments. */
    public String getString() {
        StringBuilder out = new StringBuilder(translated ? format() : text);
        for (Component sibling : siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }

    private String format() {
        Object[] shown = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            shown[i] = args[i] instanceof Component component ? component.getString() : String.valueOf(args[i]);
        }
        try {
            // Only a missing argument falls back to the unfilled string here; Minecraft keeps the
            // unfilled string on any malformed or unsupported specifier, and accepts only %s, %n$s
            // and %%.
            return String.format(Language.get(text), shown);
        } catch (MissingFormatArgumentException missing) {
            return Language.get(text);
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
