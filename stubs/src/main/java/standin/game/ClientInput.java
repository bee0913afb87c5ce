// The stand-in game's screen lines: they reach the open screen of this game's client.
package standin.game;

import java.util.function.Consumer;

final class ClientInput {
    static final String KNOWN_LINES = "";

    private ClientInput() {
    }

    /** @return whether the line was a screen line */
    static boolean run(String line, Consumer<String> output) {
        return false;
    }
}
