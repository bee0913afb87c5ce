// Stand-in for Minecraft's EditBox: a one-line text field with a filter, a maximum length and a
// responder called on each change; typed characters and Backspace edit it at its end.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private Predicate<String> filter = text -> true;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return value;
    }

    /** Takes the text if the filter accepts it, cut to the maximum length, and tells the responder. */
    public void setValue(String text) {
        String next = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (!filter.test(next)) {
            return;
        }
        value = next;
        if (responder != null) {
            responder.accept(next);
        }
    }

    public void setFilter(Predicate<String> filter) {
        this.filter = filter;
    }

    /**
     * The current text is not cut here, unlike Minecraft, which trims a longer value at once.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    @Override
    public boolean charTyped(char character, int modifiers) {
        // This stub has no cursor or selection: characters always go on the end, while Minecraft
        // inserts at the cursor.
        if (!isFocused() || character < ' ') {
            return false;
        }
        if (value.length() < maxLength) {
            setValue(value + character);
        }
        return true;
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Only Backspace at the end is handled here; Minecraft also handles Delete, arrows, Home,
        // End and clipboard keys.
        if (isFocused() && keyCode == GLFW.GLFW_KEY_BACKSPACE && !value.isEmpty()) {
            setValue(value.substring(0, value.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (bordered) {
            graphics.fill(getX() - 1, getY() - 1, getX() + getWidth() + 1, getY() + getHeight() + 1, 0xFFA0A0A0);
            graphics.fill(getX(), getY(), getX() + getWidth(), getY() + getHeight(), 0xFF000000);
        }
        String shown = value + (isFocused() ? "_" : "");
        graphics.drawString(font, font.plainSubstrByWidth(shown, getWidth() - 2), getX() + (bordered ? 4 : 0),
                getY() + (getHeight() - 8) / 2, textColor, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
