/*
 * Opens the admin screens with typed commands and works them with clicks, keys and typed text. It
 * then reads back widget labels, screenshot pixels, the server's rules and Steve's data sheet. The
 * game is shared by the class, and before each test escape is pressed until no screen is open.
 * Each test therefore starts from the world view, but with whatever rule values earlier tests left
 * behind.
 */
package net.obtarix.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraft.world.level.GameRules;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.obtarix.client.gui.AdminBackdrop;
import net.obtarix.client.gui.AdminPanelScreen;
import net.obtarix.client.gui.AdminSectionScreen;
import net.obtarix.client.shader.AdminBackgroundShader;
import net.obtarix.network.RuleSnapshotPayload;
import net.obtarix.server.PlayerDataAccess;
import net.solocraft.init.SololevelingModGameRules;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.game.Game;

/** The admin screens driven by typed lines. Positions come from the screens' layout on the 640x360 window. */
class ScreenJobsTest {
    static final List<String> lines = new ArrayList<>();
    static Game game;

    @BeforeAll
    static void start() throws ReflectiveOperationException {
        game = Game.start(Game.MODS, lines::add);
    }

    @BeforeEach
    void closeScreens() {
        // Each escape closes only the top screen, so nested screens need one press each.
        while (Minecraft.getInstance().screen != null) {
            game.run("key escape");
        }
    }

    static List<String> messages() {
        // Every child is assumed to be an AbstractWidget; labels come in the screen's child order.
        return Minecraft.getInstance().screen.children().stream()
                .map(child -> ((AbstractWidget) child).getMessage().getString()).toList();
    }

    /** The colour of the panel's left frame line, halfway down a shot of the open screen. */
    static int frameColour(int left) throws IOException {
        File shot = File.createTempFile("frame", ".png");
        shot.deleteOnExit();
        // The pointer is moved to the corner first, so no widget is hovered when the shot is
        // taken.
        game.run("hover 0 0");
        game.run("shot " + shot);
        // The alpha byte is masked off so the result compares with a plain RGB value.
        return ImageIO.read(shot).getRGB(left, 180) & 0xFFFFFF;
    }

    @Test
    void hubShowsSectionsFlipsPagesAndTakesNewSnapshots() throws IOException {
        game.run("/obtarix panel");
        AdminPanelScreen hub = (AdminPanelScreen) Minecraft.getInstance().screen;
        List<String> first = List.of(">", "Enemies", "Progression", "Ranks", "Gates", "World", "Players",
                "Apply to loaded mobs", "Done");
        assertEquals(first, messages());
        // x 190 is the hub panel's left frame line; the frame colour there shows the frame is
        // drawn over the dim fill.
        assertEquals(0xFFC72A, frameColour(190), "the dim fill stays under the panel");
        game.run("click 425 70"); // the page toggle, top right
        // The second page starts with the back toggle and the Guilds section, and still ends with
        // Done.
        assertEquals(List.of("<", "Guilds"), messages().subList(0, 2));
        assertEquals("Done", messages().get(messages().size() - 1));
        game.run("click 425 70");
        assertEquals(first, messages());
        RuleSnapshotPayload old = hub.snapshot();
        // Running the command while the hub is open keeps the same screen but hands it a new
        // snapshot.
        game.run("/obtarix panel");
        assertSame(hub, Minecraft.getInstance().screen);
        assertNotSame(old, hub.snapshot());
    }

    @Test
    void sectionEditsSetTheServersRules() throws IOException {
        GameRules rules = game.server.getGameRules();
        game.run("/obtarix panel");
        game.run("click 300 124"); // Progression
        AdminSectionScreen section = (AdminSectionScreen) Minecraft.getInstance().screen;
        assertEquals(0xFFC72A, frameColour(170), "the dim fill stays under the panel");
        boolean story = rules.getBoolean(SololevelingModGameRules.SOLO_LEVELING_STORY_MODE);
        game.run("click 400 110"); // the story mode switch
        // The switch writes straight to the server's rule, so the rule reads back flipped.
        assertEquals(!story, rules.getBoolean(SololevelingModGameRules.SOLO_LEVELING_STORY_MODE));
        // Clicking the field, deleting two characters, typing 7 and pressing enter sets the
        // multiplier to 7.
        for (String line : List.of("click 330 175", "key backspace", "key backspace", "type 7", "key enter")) {
            game.run(line); // the XP multiplier field
        }
        assertEquals(7, rules.getInt(SololevelingModGameRules.SOLO_LEVELING_XP_MULTIPLIER));
        game.run("click 400 130"); // opens the progression preset list,
        game.run("click 400 175"); // its third option
        // The third option of the preset list is stored as index 2.
        assertEquals(2, rules.getInt(SololevelingModGameRules.SOLO_LEVELING_PROGRESSION_PRESET));
        // The hub beneath the section sees both edits through its own snapshot.
        assertEquals(7, section.parent().snapshot().valueOf("soloLevelingXpMultiplier"));
        assertEquals(2, section.parent().snapshot().valueOf("soloLevelingProgressionPreset"));
    }

    @Test
    void playerEditsApplyToTheSheet() throws IOException {
        game.run("/obtarix viewplayer Steve");
        assertEquals(0xFFC72A, frameColour(190), "the dim fill stays under the panel");
        game.run("click 300 67"); // Progression
        assertEquals(0xFFC72A, frameColour(170), "and under a group's panel");
        for (String line : List.of("click 340 65", "key backspace", "key backspace", "key backspace", "type 25")) {
            game.run(line); // Level
        }
        game.run("click 340 85"); // prevLevel: "0.0x" does not parse
        game.run("type x");
        game.run("click 380 205"); // the systemReleased toggle
        game.run("click 380 243"); // opens the hunterClassId list,
        game.run("click 380 275"); // its second class
        // Escape leaves the group panel and returns to the player screen, where Apply and the
        // pending count live.
        game.run("key escape");
        // Clearing here leaves only the screen dump and the apply reply to check.
        lines.clear();
        game.run("screen");
        // The pending count is 3: Level, systemReleased and hunterClassId; prevLevel's unparsable
        // text is not counted.
        assertTrue(lines.stream().anyMatch(line -> line.endsWith(" \"3 pending\"")), lines::toString);
        game.run("click 300 290"); // Apply
        CompoundTag sheet = PlayerDataAccess.read(game.server.getPlayerList().getPlayerByName("Steve"));
        assertEquals(25.0, sheet.getDouble("Level"));
        // prevLevel keeps 0.0, and the second class in the list is the assassin.
        assertEquals(0.0, sheet.getDouble("prevLevel"));
        assertEquals(1, sheet.getByte("systemReleased"));
        assertEquals("sololeveling:assassin", sheet.getString("hunterClassId"));
        assertTrue(lines.contains("[Admin] Changed 3 fields of Steve."), lines::toString);
    }

    @Test
    void backdropDrawsWithoutTheShader() {
        assertNotNull(AdminBackgroundShader.get());
        try {
            // A provider that throws FileNotFoundException for every id makes shader loading fail,
            // leaving get() null.
            AdminBackgroundShader.onRegisterShaders(new RegisterShadersEvent(id -> {
                throw new FileNotFoundException(id.toString());
            }));
            assertNull(AdminBackgroundShader.get());
            GuiGraphics graphics = new GuiGraphics(100, 60);
            graphics.fill(0, 0, 100, 60, 0xFFFFFFFF);
            AdminBackdrop.render(graphics, 10, 10, 90, 50, 1.0F);
            AdminBackdrop.chrome(graphics, 10, 10, 90, 50, 22);
            // The point at 5,5 lies outside the 10..90 by 10..50 box and stays white; inside, the
            // plain fill is dark, and x 10 carries the frame colour.
            assertEquals(0xFFFFFF, graphics.image().getRGB(5, 5) & 0xFFFFFF);
            assertTrue((graphics.image().getRGB(50, 40) & 0xFF) < 0x30, "the plain fill");
            assertEquals(0xFFC72A, graphics.image().getRGB(10, 40) & 0xFFFFFF, "the frame");
        } finally {
            // Loading again from the classpath restores the shader for the other tests in this
            // JVM.
            AdminBackgroundShader.onRegisterShaders(new RegisterShadersEvent(ResourceProvider.fromClassPath()));
        }
    }
}
