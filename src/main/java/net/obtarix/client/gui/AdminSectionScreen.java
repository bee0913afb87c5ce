/*
 * Shows one rule section as a panel of rows, each built from its entry kind and seeded from the
 * hub's latest snapshot. BOOL gets an on/off button, INT a number field paired with a slider, and
 * CHOICE a dropdown. Every edit sends a SetRulePayload right away, and render picks a single
 * tooltip each frame. mouseClicked gives open dropdowns the first chance at a click. Back and
 * close both return to the parent hub.
 */
package net.obtarix.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import net.obtarix.init.RuleCatalog;
import net.obtarix.network.SetRulePayload;

/** Editable rows for one section; each edit is sent to the server immediately. */
public class AdminSectionScreen extends Screen {

    private static final int PANEL_W = 300;
    private static final int HEADER_H = 22;
    private static final int ROW_H = 22;
    private static final int LABEL_X = 12;
    private static final int FIELD_X = 150;
    private static final int FIELD_W = 46;

    /**
     * The slider sits right of the 46-wide field: 150 + 46 leaves a 6-pixel gap before 202, and
     * the 84-wide slider ends at 286, which is exactly 14 short of the 300-wide panel.
     */
    private static final int SLIDER_X = 202;

    private static final int RIGHT_MARGIN = 14;

    private final AdminPanelScreen parent;
    private final RuleCatalog.Section section;
    private final long openedAt = System.currentTimeMillis();
    private int panelHeight;
    private int left;

    private int top;

    /**
     * Dropdowns are kept apart so render can draw their open lists last and mouseClicked can offer
     * them clicks first; the list is cleared on each init so a rebuild leaves no stale entries.
     */
    private final List<AdminWidgets.AmberDropdown> dropdowns = new ArrayList<>();

    public AdminPanelScreen parent() {
        return parent;
    }

    public AdminSectionScreen(AdminPanelScreen parent, RuleCatalog.Section section) {
        super(section.title());
        this.parent = parent;
        this.section = section;
    }

    @Override
    protected void init() {
        // Header, a 10-pixel margin, one row per entry and 34 for the back button row; four
        // entries give 22 + 10 + 88 + 34 = 154.
        panelHeight = HEADER_H + 10 + section.entries().size() * ROW_H + 34;
        left = (width - PANEL_W) / 2;
        top = Math.max(4, (height - panelHeight) / 2);

        dropdowns.clear();
        int sliderW = 84;
        // 300 - 150 - 14 = 136, so toggles and dropdowns end at the same right edge as the slider.
        int wideW = PANEL_W - FIELD_X - RIGHT_MARGIN;
        int y = top + HEADER_H + 8;
        for (var entry : section.entries()) {
            // Current value from the last snapshot the server sent.
            int current = parent.snapshot().valueOf(entry.id());
            switch (entry.kind()) {
                case BOOL -> addRenderableWidget(
                        toggle(entry, current != 0, left + FIELD_X, y, wideW));
                case INT -> addRow(entry, current, y, sliderW);
                case CHOICE -> addChoice(entry, current, y, wideW);
                // Any other kind still takes a row of label space but gets no widget.
                default -> {
                }
            }
            y += ROW_H;
        }

        addRenderableWidget(new AdminWidgets.AmberButton(left + 16, top + panelHeight - 26,
                PANEL_W - 32, 20, Component.translatable("gui.back"), b -> minecraft.setScreen(parent)));
    }
    private void addChoice(RuleCatalog.Entry entry, int current, int y, int w) {
        List<Component> options = new ArrayList<>();
        List<Component> notes = new ArrayList<>();
        for (int i = 0; i < entry.choices(); i++) {
            options.add(Component.translatable(entry.choiceKey(i)));
            notes.add(Component.translatable(entry.choiceKey(i) + ".desc"));
        }
        // A stored value outside the option range falls back to the first option, so 5 on a
        // three-choice entry shows option 0.
        int index = current >= 0 && current < entry.choices() ? current : 0;
        AdminWidgets.AmberDropdown dropdown = new AdminWidgets.AmberDropdown(
                left + FIELD_X, y, w, 20, options, notes, index, value -> send(entry, value));
        dropdowns.add(dropdown);
        addRenderableWidget(dropdown);
    }
    private void addRow(RuleCatalog.Entry entry, int current, int y, int sliderW) {
        // The one-element array lets the slider's callback, which is built before the field
        // exists, reach the field later; until it is assigned, the null check skips the update.
        AdminWidgets.AmberField[] box = new AdminWidgets.AmberField[1];
        // The three slider callbacks supply the displayed label, mirror the value into the number
        // field, and send it to the server.
        AdminWidgets.AmberSlider slider = new AdminWidgets.AmberSlider(left + SLIDER_X, y, sliderW, 20,
                entry.min(), entry.max(), current,
                value -> label(entry, value),
                value -> {
                    if (box[0] != null) {
                        box[0].setNumber(value);
                    }
                },
                value -> send(entry, value));
        // Typing a number moves the slider before sending, which keeps both widgets in step with
        // what the server receives.
        box[0] = new AdminWidgets.AmberField(left + FIELD_X, y + 1, FIELD_W, 18, current, entry.min(), value -> {
            slider.setIntValue(value);
            send(entry, value);
        });
        addRenderableWidget(box[0]);
        addRenderableWidget(slider);
    }
    private static Component label(RuleCatalog.Entry entry, int value) {
        // With a sentinel, the minimum value shows translated text instead of a number; with
        // minimum 0, a value of 0 shows the sentinel text and 1 shows "1".
        return entry.hasSentinel() && value == entry.min()
                ? Component.translatable(entry.sentinelKey())
                : Component.literal(Integer.toString(value));
    }

    private AdminWidgets.AmberButton toggle(RuleCatalog.Entry entry, boolean on, int x, int y, int w) {
        boolean[] state = {on};
        AdminWidgets.AmberButton[] button = new AdminWidgets.AmberButton[1];
        button[0] = new AdminWidgets.AmberButton(x, y, w, 20,
                onOff(on), b -> {
                    state[0] = !state[0];
                    button[0].setMessage(onOff(state[0]));
                    // On sends 1 and off sends 0, which matches init treating any non-zero value
                    // as on.
                    send(entry, state[0] ? 1 : 0);
                });
        return button[0];
    }
    private static Component onOff(boolean on) {
        return Component.translatable(on ? "options.on" : "options.off");
    }

    private void send(RuleCatalog.Entry entry, int value) {
        PacketDistributor.sendToServer(new SetRulePayload(entry.id(), value));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(font, title, left + 10, top + 8, AdminWidgets.TEXT, false);

        // Row names after the widgets, then the tooltip (an open dropdown's hovered option takes
        // priority, then the row under the pointer).
        RuleCatalog.Entry hovered = null;
        int hoveredY = 0;
        int y = top + HEADER_H + 10 + 4;
        for (var entry : section.entries()) {
            if (mouseY >= y - 5 && mouseY < y - 5 + ROW_H && mouseX >= left && mouseX <= left + PANEL_W) {
                hovered = entry;
                hoveredY = y;
            }
            Component name = nameOf(entry);
            graphics.drawString(font, clip(name), left + LABEL_X, y,
                    entry.ours() ? 0xFFFFD75E : 0xFFD8D8D8, false);
            y += ROW_H;
        }
        AdminWidgets.AmberDropdown open = null;
        for (var dropdown : dropdowns) {
            // Open lists are drawn after the labels so they cover the rows beneath; if several are
            // expanded, the last one becomes the tooltip source.
            dropdown.renderList(graphics, mouseX, mouseY);
            if (dropdown.expanded()) {
                open = dropdown;
            }
        }
        if (open != null) {
            int option = open.hoveredOption(mouseX, mouseY);
            if (option >= 0) {
                AdminTooltip.render(graphics, left, left + PANEL_W,
                        open.optionY(option),
                        open.optionLabel(option), open.optionDescription(option));
                return;
            }
            if (open.coversWhileOpen(mouseX, mouseY)) {
                // The pointer is over the open list but not on an option, so no row tooltip shows
                // through from underneath.
                return;
            }
        }
        if (hovered != null) {
            AdminTooltip.render(graphics, left, left + PANEL_W, hoveredY,
                    nameOf(hovered), explain(hovered));
        }
    }
    private Component clip(Component name) {
        // The room is 150 - 12 - 6 = 132 pixels; longer names are cut to that width minus the
        // width of "..." and then the ellipsis is appended.
        int room = FIELD_X - LABEL_X - 6;
        String text = name.getString();
        if (font.width(text) <= room) {
            return name;
        }
        return Component.literal(font.plainSubstrByWidth(text, room - font.width("...")) + "...");
    }

    private static Component nameOf(RuleCatalog.Entry entry) {
        return entry.label() != null
                ? Component.literal(entry.label())
                : Component.translatable(entry.translationKey());
    }
    private static Component explain(RuleCatalog.Entry entry) {
        String key = entry.translationKey() + ".desc";
        return I18n.exists(key)
                ? Component.translatable(key)
                : Component.translatable("obtarix.rule.raw", entry.id());
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // An open dropdown's list hangs BELOW its base button: offer the click to it first,
        // or the rows under that list would also hit the toggles rendered beneath.
        for (var dropdown : dropdowns) {
            if (dropdown.coversWhileOpen(mouseX, mouseY)) {
                // The dropdown's answer is returned directly, so no widget beneath sees the click
                // even if the dropdown ignores it.
                return dropdown.mouseClicked(mouseX, mouseY, button);
            }
        }
        // A click outside every open list closes all dropdowns before normal widget handling.
        for (var dropdown : dropdowns) {
            dropdown.collapse();
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xA0000000);
        // Each section keeps its own open time, so the reveal sweep restarts when a section opens.
        AdminPanelScreen.renderBackdrop(graphics, left, top, PANEL_W, panelHeight, openedAt);
    }

    @Override
    public void onClose() {
        minecraft.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
