// The stand-in game's start: loads sololeveling, slrdungeons (unless --without-slrdungeons) and the
// obtarix mod, then runs each line read from standard input until it ends.
package standin.game;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Launcher {
    private Launcher() {
    }

    public static void main(String[] args) throws Exception {
        List<String> mods = new ArrayList<>(Game.MODS);
        if (List.of(args).contains("--without-slrdungeons")) {
            mods.remove("net.slrdungeons.SlrDungeonsMod");
        }
        Game game = Game.start(mods, System.out::println);
        System.out.println("Game started; type a line (" + String.join(", ", mods) + " loaded)");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                game.run(line);
            }
        }
    }
}
