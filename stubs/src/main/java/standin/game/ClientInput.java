// The stand-in game's screen lines: they reach the open screen of this game's client.
package standin.game;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import org.lwjgl.glfw.GLFW;

final class ClientInput {
    static final String KNOWN_LINES = "click <x> <y> | hover <x> <y> | type <text> | key <"
            + "enter|escape|backspace|left|right> | scroll <x> <y> <amount> | screen | shot <file>";

    private static final Map<String, Integer> KEYS = Map.of("enter", GLFW.GLFW_KEY_ENTER, "escape",
            GLFW.GLFW_KEY_ESCAPE, "backspace", GLFW.GLFW_KEY_BACKSPACE, "left", GLFW.GLFW_KEY_LEFT, "right",
            GLFW.GLFW_KEY_RIGHT);

    /** Where the pointer is: the last click, hover or scroll. */
    private static int mouseX;
    private static int mouseY;

    private ClientInput() {
    }

    /** @return whether the line was a screen line */
    static boolean run(String line, Consumer<String> output) {
        String[] words = line.trim().split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        String point = "-?\\d+ -?\\d+";
        boolean known = switch (words[0]) {
            case "click", "hover" -> rest.matches(point);
            case "scroll" -> rest.matches(point + " -?\\d+(\\.\\d+)?");
            case "type", "shot" -> !rest.isEmpty();
            case "key" -> KEYS.containsKey(rest);
            case "screen" -> true;
            default -> false;
        };
        if (!known) {
            return false;
        }
        Screen screen = Minecraft.getInstance().screen;
        if (screen == null) {
            output.accept("no screen");
            return true;
        }
        String[] args = rest.split(" ");
        switch (words[0]) {
            case "click", "hover", "scroll" -> {
                mouseX = Integer.parseInt(args[0]);
                mouseY = Integer.parseInt(args[1]);
                if (words[0].equals("click")) {
                    // Sends only the press of the left button (GLFW's button 0); the game's own
                    // mouse handler also sends mouseReleased, so anything that acts on release,
                    // such as ending a drag, never sees it.
                    screen.mouseClicked(mouseX, mouseY, 0);
                } else if (words[0].equals("scroll")) {
                    screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(args[2]));
                }
            }
            // Sends only charTyped with no modifiers; real typing also sends keyPressed for each
            // key, which screens here never get.
            case "type" -> rest.chars().forEach(character -> screen.charTyped((char) character, 0));
            // No keyReleased follows, unlike a real key stroke.
            case "key" -> screen.keyPressed(KEYS.get(rest), 0, 0);
            case "screen" -> show(screen, output);
            default -> shot(screen, rest, output);
        }
        return true;
    }

    private static void shot(Screen screen, String file, Consumer<String> output) {
        try {
            ImageIO.write(frame(screen).image(), "png", new File(file));
        } catch (IOException failure) {
            output.accept("Could not write " + file + ": " + failure.getMessage());
        }
    }

    /** One frame of the screen drawn at the pointer. */
    private static GuiGraphics frame(Screen screen) {
        GuiGraphics graphics = new GuiGraphics(screen.width, screen.height);
        screen.render(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    private static void show(Screen screen, Consumer<String> output) {
        output.accept(screen.getClass().getSimpleName() + " (pointer at " + mouseX + " " + mouseY + ")");
        for (GuiGraphics.DrawnText text : frame(screen).texts()) {
            output.accept("  text " + text.x() + " " + text.y() + " \"" + text.text() + "\"");
        }
        for (GuiEventListener child : screen.children()) {
            if (child instanceof AbstractWidget widget) {
                output.accept("  widget " + widget.getClass().getSimpleName() + " " + widget.getX() + " " + widget.getY()
                        + " " + widget.getWidth() + "x" + widget.getHeight() + " \"" + widget.getMessage().getString() + "\"");
            }
        }
    }
}
