/*
 * Draws a fixed-width tooltip box beside the admin panel. The body wraps inside the padding and
 * the box height follows the line count. The box goes right of the panel and flips to the left
 * when it would run off screen, then it is clamped to stay on screen.
 */
package net.obtarix.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/** Tooltip beside the panel: a title line and a wrapped explanation. */
public final class AdminTooltip {
    private AdminTooltip() {}

    private static final int WIDTH = 150;
    private static final int GAP = 6;
    private static final int PAD = 6;
    private static final int LINE = 10;

    public static void render(GuiGraphics graphics, int panelLeft, int panelRight, int anchorY,
            Component title, Component body) {
        Font font = Minecraft.getInstance().font;
        List<FormattedCharSequence> lines =
                new ArrayList<>(font.split(body, WIDTH - 2 * PAD));
        // Two paddings, the title line, a 2-pixel gap and one line per wrapped line; three lines
        // give 12 + 10 + 2 + 30 = 54.
        int height = PAD * 2 + LINE + 2 + lines.size() * LINE;
        int screenW = Minecraft.getInstance().getWindow().getGuiScaledWidth();
        int screenH = Minecraft.getInstance().getWindow().getGuiScaledHeight();
        int x = panelRight + GAP;
        if (x + WIDTH > screenW) {
            // If the left side is also too narrow, the next clamp pins x at 2, so the box overlaps
            // the panel.
            x = panelLeft - GAP - WIDTH;
        }
        x = Math.max(2, x);
        // The box starts 4 above the anchor, is raised so its bottom stays 2 pixels inside the
        // screen, and never goes above 2.
        int y = Math.max(2, Math.min(anchorY - 4, screenH - height - 2));

        // Raise the tooltip above the widgets drawn before it.
        graphics.pose().pushPose();
        graphics.pose().translate(0.0F, 0.0F, 400.0F);
        AdminWidgets.well(graphics, x, y, WIDTH, height, true);
        graphics.drawString(font, title, x + PAD, y + PAD, AdminWidgets.TEXT_HOT, false);
        int lineY = y + PAD + LINE + 2;
        for (var line : lines) {
            graphics.drawString(font, line, x + PAD, lineY, 0xFFD8D8D8, false);
            lineY += LINE;
        }
        graphics.pose().popPose();
    }
}
