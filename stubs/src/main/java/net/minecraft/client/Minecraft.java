// Stand-in for Minecraft's client: the open screen, the font and a 640 x 360 GUI-scaled window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public Screen screen;
    /** The player at this client, set when it joins a world. */
    public Player player;
    private final Window window = new Window(640, 360);

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public Window getWindow() {
        return window;
    }

    /** Opens the screen at the window's size, running its init; null closes the open one. */
    public void setScreen(Screen next) {
        screen = next;
        if (next != null) {
            next.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
        }
    }
}
