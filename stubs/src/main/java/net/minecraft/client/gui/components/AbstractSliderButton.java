// Stand-in for Minecraft's AbstractSliderButton: a value in 0..1 set from the pointer on click and
// drag and stepped by the arrow keys; applyValue when it changes, then updateMessage.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (getX() + 4)) / (getWidth() - 8));
    }

    private void setValue(double next) {
        double old = value;
        value = Math.max(0.0, Math.min(1.0, next));
        if (old != value) {
            applyValue();
        }
        updateMessage();
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
    }

    /** Left and right step the value by one pixel of the track. */
    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode == GLFW.GLFW_KEY_LEFT || keyCode == GLFW.GLFW_KEY_RIGHT) {
            float step = keyCode == GLFW.GLFW_KEY_LEFT ? -1.0F : 1.0F;
            setValue(value + step / (getWidth() - 8));
            return true;
        }
        return false;
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
