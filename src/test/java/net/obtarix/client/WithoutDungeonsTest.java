/*
 * Starts a game without the slrdungeons mod and checks that the hub lists the six sections, the
 * apply button and Done, with no page toggle in front.
 */
package net.obtarix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import org.junit.jupiter.api.Test;
import standin.game.Game;

/** The hub without slrdungeons loaded, in its own JVM since the loaded mods are fixed per JVM. */
class WithoutDungeonsTest {
    @Test
    void hubHasNoPageToggle() throws ReflectiveOperationException {
        List<String> mods = new ArrayList<>(Game.MODS);
        // The mod is removed from a copy, leaving Game.MODS as it was.
        mods.remove("net.slrdungeons.SlrDungeonsMod");
        Game game = Game.start(mods, line -> { });
        game.run("/obtarix panel");
        assertEquals(List.of("Enemies", "Progression", "Ranks", "Gates", "World", "Players", "Apply to loaded mobs", "Done"),
                Minecraft.getInstance().screen.children().stream()
                        .map(child -> ((AbstractWidget) child).getMessage().getString()).toList());
    }
}
