// Stand-in for Minecraft's GuiGraphics: draws fills and text into an image (headless AWT) and keeps
// each string drawn in the frame with its position.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphics {
    /** A string drawn at x, y. */
    public record DrawnText(String text, int x, int y) {
    }

    private final BufferedImage image;
    private final Graphics2D canvas;
    private final PoseStack pose = new PoseStack();
    private final List<DrawnText> texts = new ArrayList<>();

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        canvas = image.createGraphics();
    }

    public BufferedImage image() {
        return image;
    }

    public List<DrawnText> texts() {
        return texts;
    }

    public PoseStack pose() {
        return pose;
    }

    /**
     * Only the pose's translation is used here; Minecraft applies the whole matrix, scale and
     * rotation included.
     */
    private int dx() {
        return (int) pose.last().pose().m30();
    }

    private int dy() {
        return (int) pose.last().pose().m31();
    }

    /** Fills the rectangle with an ARGB colour, blending by its alpha. */
    public void fill(int x0, int y0, int x1, int y1, int color) {
        canvas.setColor(new Color(color, true));
        canvas.fillRect(Math.min(x0, x1) + dx(), Math.min(y0, y1) + dy(), Math.abs(x1 - x0), Math.abs(y1 - y0));
    }

    /**
     * The shadow flag is ignored in this stub; Minecraft draws a darker offset copy under the text
     * when it is true.
     */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        int left = x + dx();
        int top = y + dy();
        texts.add(new DrawnText(text, left, top));
        canvas.setColor(new Color(color, true));
        canvas.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 10));
        canvas.drawString(text, left, top + 8);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.getString(), x, y, color, shadow);
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        return drawString(font, text.text(), x, y, color, shadow);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        String plain = text.getString();
        drawString(font, plain, x - font.width(plain) / 2, y, color, true);
    }
}
