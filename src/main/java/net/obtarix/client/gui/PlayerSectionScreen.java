/*
 * Shows one group's player fields as a scrollable panel of at most twelve rows, each with a label
 * and an editing widget picked from the field's unedited value in the hub payload. Every edit goes
 * through store, which parses the text into the original tag's type. It then records the result in
 * the hub's buffer, or drops the buffer entry when the value equals the original again.
 * rebuildRows recreates the row widgets when the scroll offset changes or a class field changes,
 * because dropdown choices are filtered by the current class. Back, Escape and close all return to
 * the hub screen.
 */
package net.obtarix.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.obtarix.client.gui.AdminWidgets.AmberButton;
import net.obtarix.client.gui.AdminWidgets.AmberDropdown;
import net.obtarix.client.gui.AdminWidgets.AmberField;
import net.obtarix.init.PlayerFieldCatalog;
import net.obtarix.init.PlayerFieldCatalog.Group;

/**
 * Sub-panel of the player hub, showing the fields of one {@link PlayerFieldCatalog} group.
 */
public class PlayerSectionScreen extends Screen {

    private static final int PANEL_W = 300;
    private static final int HEADER_H = 22;
    private static final int ROW_H = 20;
    /**
     * Caps both the rows drawn and the widgets created, and so the step size of scroll.
     */
    private static final int VISIBLE_ROWS = 12;
    private static final int LABEL_X = 12;
    private static final int VALUE_X = 160;

    private final PlayerDataScreen hub;
    private final Group group;
    /**
     * Creation time handed to renderBackdrop on every frame.
     */
    private final long openedAt = System.currentTimeMillis();
    /**
     * The dropdowns currently on screen, kept so mouseClicked and render can reach them directly;
     * rebuildRows clears it together with removing the widgets.
     */
    private final List<AmberDropdown> dropdowns = new ArrayList<>();

    /**
     * Index of the first visible field, kept between 0 and max(0, fields - 12) by mouseScrolled.
     */
    private int scroll;
    private AmberButton backButton;
    private int panelHeight;
    private int left;
    private int top;

    public PlayerSectionScreen(PlayerDataScreen hub, Group group) {
        super(Component.translatable(group.translationKey()));
        this.hub = hub;
        this.group = group;
    }

    /**
     * A five-field group gives 5 rows, a thirty-field group gives 12.
     */
    private int rows() {
        return Math.min(VISIBLE_ROWS, group.fields().size());
    }

    @Override
    protected void init() {
        // With 12 rows this is 22 + 10 + 240 + 34 = 306; the trailing 34 holds the back button,
        // which is placed 26 above the bottom.
        panelHeight = HEADER_H + 10 + rows() * ROW_H + 34;
        left = (this.width - PANEL_W) / 2;
        // Clamped to 4 so a panel taller than the screen starts just below the top edge instead of
        // above it.
        top = Math.max(4, (this.height - panelHeight) / 2);

        // Kept in a field so rebuildRows can tell it apart from the toggle buttons it removes.
        backButton = addRenderableWidget(new AmberButton(left + 16, top + panelHeight - 26,
                PANEL_W - 32, 20, Component.translatable("gui.back"),
                b -> this.minecraft.setScreen(hub)));

        rebuildRows();
    }

    private void rebuildRows() {
        // Remove the previously placed row widgets, but never the backButton.
        for (GuiEventListener child : new ArrayList<>(children())) {
            if (child instanceof FieldBox || child instanceof AmberDropdown
                    || (child instanceof AmberButton b && b != backButton)) {
                removeWidget(child);
            }
        }
        dropdowns.clear();

        int vx = left + VALUE_X;
        // 300 - 160 - 12 - 6 = 122 px for each value widget.
        int vw = PANEL_W - VALUE_X - LABEL_X - 6;
        // Widgets start at top + 30 while render draws labels from top + 34, so each label sits
        // inside its 18 px widget row.
        int vy = top + HEADER_H + 8;
        for (int i = scroll; i < Math.min(group.fields().size(), scroll + VISIBLE_ROWS); i++) {
            String path = group.fields().get(i);
            addRenderableWidget(widgetFor(path, vx, vy, vw));
            vy += ROW_H;
        }
    }

    /**
     * The widget for a field follows its value's type: a field with named choices becomes a
     * dropdown, a field whose value is a byte becomes a toggle, and everything else stays a
     * free-typing text box. Type is read from the unedited value, so it is stable as edits are made.
     */
    private AbstractWidget widgetFor(String path, int x, int y, int width) {
        ListTag choices = choicesFor(path);
        // Named choices take precedence, so a byte field that has choices still becomes a
        // dropdown.
        if (choices != null) return choiceWidget(path, choices, x, y, width);
        Tag value = hub.payload().data().get(path);
        if (value instanceof ByteTag) return toggleWidget(path, x, y, width);
        return new FieldBox(path, x, y, width, 18);
    }

    private ListTag choicesFor(String path) {
        CompoundTag allChoices = hub.payload().choices();
        // Returns null when the payload has no choices for the path, which sends widgetFor on to
        // the type check.
        return allChoices.contains(path) ? allChoices.getList(path, Tag.TAG_COMPOUND) : null;
    }

    /** Offers only entries unfiltered or with a {@code c} matching the player's current class. */
    private AmberDropdown choiceWidget(String path, ListTag choices, int x, int y, int width) {
        List<Component> labels = new ArrayList<>();
        List<Component> tooltips = new ArrayList<>();
        List<String> values = new ArrayList<>();
        // Read once per build, so a class change is only reflected after the rebuild at the
        // class-field check below.
        String currentClass = currentClassId();
        for (int i = 0; i < choices.size(); i++) {
            CompoundTag choice = choices.getCompound(i);
            if (choice.contains("c") && !choice.getString("c").equals(currentClass)) continue;
            values.add(choice.getString("v"));
            labels.add(Component.literal(choice.getString("n")));
            tooltips.add(Component.empty());
        }
        // When every entry is filtered out, one placeholder carries the current value, so picking
        // it stores the same value back and buffers nothing.
        if (values.isEmpty()) {
            values.add(currentValueOf(path));
            labels.add(Component.translatable("obtarix.player.no_options"));
            tooltips.add(Component.empty());
        }
        String current = currentValueOf(path);
        // An unmatched value (-1) shows the first entry as selected; nothing is stored until the
        // user actually picks one.
        int selected = Math.max(0, indexOf(values, current));
        AmberDropdown dropdown = new AmberDropdown(x, y, width, 18, labels, tooltips, selected,
                index -> {
                    store(path, values.get(index));
                    // Rebuilding replaces every row widget, including this dropdown, so the other
                    // dropdowns are re-filtered against the new class.
                    if (CLASS_FIELDS.contains(path)) rebuildRows();
                });
        dropdowns.add(dropdown);
        return dropdown;
    }

    private static final List<String> CLASS_FIELDS = List.of("Classes", "hunterClassId");

    private String currentValueOf(String path) {
        Tag tag = hub.current(path);
        return tag == null ? "" : tag.getAsString();
    }

    private String currentClassId() {
        return currentValueOf("hunterClassId");
    }

    private static int indexOf(List<String> values, String current) {
        // Fall back to a numeric comparison, so that "1" matches "1.0".
        for (int i = 0; i < values.size(); i++) if (values.get(i).equals(current)) return i;
        for (int i = 0; i < values.size(); i++) {
            try {
                // "1" against "1.0" parses to 1.0 on both sides and matches; an empty current
                // value throws on every entry and ends in -1.
                if (Double.parseDouble(values.get(i)) == Double.parseDouble(current)) return i;
            } catch (NumberFormatException ignored) {
                // One of the two values is not numeric; only an exact match can succeed.
            }
        }
        return -1;
    }

    private AmberButton toggleWidget(String path, int x, int y, int width) {
        // Any current text other than "0" starts as on; the arrays give the lambda mutable state
        // and a handle to the button it belongs to.
        boolean[] on = { !"0".equals(hub.current(path).getAsString()) };
        AmberButton[] ref = new AmberButton[1];
        ref[0] = new AmberButton(x, y, width, 18, onOff(on[0]), b -> {
            on[0] = !on[0];
            ref[0].setMessage(onOff(on[0]));
            // "1" and "0" parse back into ByteTag through store.
            store(path, on[0] ? "1" : "0");
        });
        return ref[0];
    }

    private static Component onOff(boolean on) {
        return Component.translatable(on ? "options.on" : "options.off");
    }

    /**
     * Fields missing from the payload are never buffered. For an original IntTag 5, typing "5"
     * removes the buffer entry, and the label drops its edited colour.
     */
    private void store(String path, String raw) {
        Tag original = hub.payload().data().get(path);
        if (original == null) return;
        Tag parsed = parse(original, raw);
        if (parsed == null) return; // unparseable mid-edit ("-", "1."): keep typing, buffer nothing
        if (parsed.equals(original)) {
            hub.buffer().remove(path);
        } else {
            hub.buffer().put(path, parsed);
        }
    }

    /** Parses {@code raw} into the original tag's type, or {@code null} if {@code raw} is not yet valid. */
    private static Tag parse(Tag original, String raw) {
        String trimmed = raw.trim();
        try {
            // Text keeps the untrimmed input so spaces are preserved; the numeric branches use the
            // trimmed form.
            if (original instanceof StringTag) return StringTag.valueOf(raw);
            if (original instanceof ByteTag) {
                // A byte is accepted as true/false or as a number.
                if (trimmed.equalsIgnoreCase("true")) return ByteTag.valueOf((byte) 1);
                if (trimmed.equalsIgnoreCase("false")) return ByteTag.valueOf((byte) 0);
                // The cast keeps the low eight bits, so "300" becomes 44.
                return ByteTag.valueOf((byte) Integer.parseInt(trimmed));
            }
            if (original instanceof IntTag) return IntTag.valueOf(Integer.parseInt(trimmed));
            if (original instanceof LongTag) return LongTag.valueOf(Long.parseLong(trimmed));
            if (original instanceof FloatTag) return FloatTag.valueOf(Float.parseFloat(trimmed));
            if (original instanceof DoubleTag) return DoubleTag.valueOf(Double.parseDouble(trimmed));
        } catch (NumberFormatException ignored) {
            return null;
        }
        // Compounds, lists and other tag types fall through to null, so store never buffers them.
        return null; // not an editable type
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // An open dropdown owns its own extent; delegate to it so Screen does not also claim the click.
        for (AmberDropdown dropdown : dropdowns) {
            // The open list may extend over other rows, so it is checked before any widget
            // underneath it.
            if (dropdown.coversWhileOpen(mouseX, mouseY)) {
                return dropdown.mouseClicked(mouseX, mouseY, button);
            }
        }
        // A click anywhere else collapses every dropdown before normal widget handling.
        for (AmberDropdown dropdown : dropdowns) dropdown.collapse();
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Twenty fields give a maximum scroll of 8; twelve or fewer leave scrolling to the
        // superclass.
        int maxScroll = Math.max(0, group.fields().size() - VISIBLE_ROWS);
        if (maxScroll <= 0) return super.mouseScrolled(mouseX, mouseY, deltaX, deltaY);
        // Moves one row per wheel event whatever the magnitude; positive deltaY (wheel up) lowers
        // the offset.
        int next = Math.max(0, Math.min(maxScroll, scroll - (int) Math.signum(deltaY)));
        if (next != scroll) {
            scroll = next;
            rebuildRows();
        }
        // Consumed even when already at an end.
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(this.font, this.title, left + 10, top + 8, AdminWidgets.TEXT, false);

        String hoveredPath = null;
        int hoveredRowY = 0;
        int row = top + HEADER_H + 12;
        for (int i = scroll; i < Math.min(group.fields().size(), scroll + VISIBLE_ROWS); i++) {
            String path = group.fields().get(i);
            boolean edited = hub.buffer().containsKey(path);
            graphics.drawString(this.font, clip(path), left + LABEL_X, row,
                    edited ? AdminWidgets.TEXT_HOT : 0xFFD8D8D8, false);
            // The hover band runs from row - 4 to row + 16, the same 20 px strip as the widget at
            // that row.
            if (mouseY >= row - 4 && mouseY < row - 4 + ROW_H && mouseX >= left && mouseX <= left + PANEL_W) {
                hoveredPath = path;
                hoveredRowY = row;
            }
            row += ROW_H;
        }

        if (group.fields().size() > VISIBLE_ROWS) renderScrollbar(graphics);

        // Lists are drawn after super.render so an expanded list covers the rows beneath it; if
        // several were expanded, the last one wins.
        AmberDropdown open = null;
        for (AmberDropdown dropdown : dropdowns) {
            dropdown.renderList(graphics, mouseX, mouseY);
            if (dropdown.expanded()) open = dropdown;
        }

        // No field tooltip while the pointer is over an open list.
        if (open != null && open.coversWhileOpen(mouseX, mouseY)) return;

        if (hoveredPath != null) {
            AdminTooltip.render(graphics, left, left + PANEL_W, hoveredRowY,
                    Component.literal(hoveredPath), explain(hoveredPath));
        }
    }

    private String clip(String path) {
        // 160 - 12 - 6 = 142 px, the gap before the value column.
        int available = VALUE_X - LABEL_X - 6;
        if (this.font.width(path) <= available) return path;
        // The ellipsis width is reserved first, so the cut text plus "..." still fits in 142 px.
        return this.font.plainSubstrByWidth(path, available - this.font.width("...")) + "...";
    }

    /**
     * What a field does, from its localized description key. A missing key falls back to the
     * value's type and current value, so the field is still legible without a description.
     */
    private Component explain(String path) {
        String key = PlayerFieldCatalog.descriptionKey(path);
        // A translated description wins; otherwise the generic text gets the type name and the
        // payload value.
        if (I18n.exists(key)) return Component.translatable(key);
        Tag value = hub.payload().data().get(path);
        return Component.translatable("obtarix.field.unknown",
                typeName(value), value == null ? "?" : value.getAsString());
    }

    private static String typeName(Tag tag) {
        if (tag instanceof ByteTag) return "boolean/byte";
        if (tag instanceof IntTag) return "int";
        if (tag instanceof LongTag) return "long";
        if (tag instanceof FloatTag) return "float";
        if (tag instanceof DoubleTag) return "double";
        if (tag instanceof StringTag) return "text";
        if (tag instanceof CompoundTag) return "compound";
        return tag == null ? "absent" : "not editable";
    }

    /**
     * A 2px thumb in a faint track, sized to the visible share of the group's fields.
     */
    private void renderScrollbar(GuiGraphics graphics) {
        int x = left + PANEL_W - 8;
        int y = top + HEADER_H + 8;
        int height = VISIBLE_ROWS * ROW_H;
        graphics.fill(x, y, x + 2, y + height, 0x40B8860B);
        int total = group.fields().size();
        // Clamped to at least 1 so the division below cannot be by zero.
        int maxScroll = Math.max(1, total - VISIBLE_ROWS);
        // Twenty fields give 240 * 12 / 20 = 144 px, never less than 12.
        int thumb = Math.max(12, height * VISIBLE_ROWS / total);
        // At scroll 8 of 8 the offset is (240 - 144) * 8 / 8 = 96, putting the thumb's bottom at
        // the track's bottom.
        int offset = (height - thumb) * scroll / maxScroll;
        graphics.fill(x, y + offset, x + 2, y + offset + thumb, AdminWidgets.BORDER_HOT);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Dims the whole screen before the panel backdrop is drawn over it.
        graphics.fill(0, 0, this.width, this.height, 0xA0000000);
        AdminPanelScreen.renderBackdrop(graphics, left, top, PANEL_W, panelHeight, openedAt);
    }

    @Override
    public void onClose() {
        // Escape returns to the hub instead of closing the whole GUI.
        this.minecraft.setScreen(hub);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /** A borderless text box drawn inside an {@code AdminWidgets} well. */
    private final class FieldBox extends EditBox {
        private FieldBox(String path, int x, int y, int width, int height) {
            // Shrunk by INSET on each side; renderWidget draws the well that much larger, so the
            // well fills the full row slot.
            super(PlayerSectionScreen.this.font, x + AmberField.INSET, y + AmberField.INSET,
                    width - AmberField.INSET * 2, height - AmberField.INSET * 2, Component.empty());
            this.setBordered(false);
            this.setMaxLength(96);
            this.setTextColor(AdminWidgets.TEXT);
            Tag current = PlayerSectionScreen.this.hub.current(path);
            // The responder is attached afterwards, so filling in the initial text does not pass
            // through store.
            this.setValue(current == null ? "" : current.getAsString());
            // Runs on every edit; partial input such as "-" parses to null and leaves the buffer
            // unchanged.
            this.setResponder(text -> PlayerSectionScreen.this.store(path, text));
        }

        @Override
        public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            AdminWidgets.well(graphics, getX() - AmberField.INSET, getY() - AmberField.INSET,
                    this.getWidth() + AmberField.INSET * 2, this.getHeight() + AmberField.INSET * 2,
                    this.isHovered() || this.isFocused());
            super.renderWidget(graphics, mouseX, mouseY, partialTick);
        }
    }
}
