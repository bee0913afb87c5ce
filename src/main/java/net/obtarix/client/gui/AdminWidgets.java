package net.obtarix.client.gui;

import java.util.List;
import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import org.lwjgl.glfw.GLFW;

/**
 * The admin panel's widget set: amber wells, buttons, sliders, dropdowns and number fields.
 *
 * <p>All widgets share one look - a recessed "well" drawn in flat fills. Sliders can
 * show an entered value outside their range; dropdowns carry a description per option.
 */
public final class AdminWidgets {

	private AdminWidgets() {
	}

	// Amber palette.
	public static final int BORDER = 0xFFB8860B;
	public static final int BORDER_HOT = 0xFFFFC72A;
	public static final int WELL = 0xC0140F04;
	public static final int WELL_HOT = 0xD0241A06;
	public static final int TEXT = 0xFFE8C24A;
	public static final int TEXT_HOT = 0xFFFFF0C0;
	public static final int TEXT_DIM = 0xFF8A7433;

	/** Fills a recessed well: dark body, hairline amber border. */
	public static void well(GuiGraphics graphics, int x, int y, int w, int h, boolean hot) {
		// Body first, then four 1-pixel border strips drawn over its edges, so w and h need to be
		// at least 2 for the border to frame anything.
		graphics.fill(x, y, x + w, y + h, hot ? WELL_HOT : WELL);
		int border = hot ? BORDER_HOT : BORDER;
		graphics.fill(x, y, x + w, y + 1, border);
		graphics.fill(x, y + h - 1, x + w, y + h, border);
		graphics.fill(x, y, x + 1, y + h, border);
		graphics.fill(x + w - 1, y, x + w, y + h, border);
	}

	/** A button drawn as a well that brightens under the cursor. */
	public static final class AmberButton extends Button {
		public AmberButton(int x, int y, int w, int h, Component label, OnPress onPress) {
			super(x, y, w, h, label, onPress, DEFAULT_NARRATION);
		}

		@Override
		protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			boolean hot = isHoveredOrFocused();
			well(graphics, getX(), getY(), getWidth(), getHeight(), hot);
			// Text is 8 pixels tall, so (height - 8) / 2 centers it; a 20-high button puts it 6
			// down.
			graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(),
					getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2,
					active ? (hot ? TEXT_HOT : TEXT) : TEXT_DIM);
		}
	}

	/**
	 * Integer value slider. A value set from outside the range is shown as-is
	 * until the track is clicked, dragged or moved by key.
	 */
	public static final class AmberSlider extends AbstractSliderButton {
		private final int min;
		private final int max;
		private final IntFunction<Component> label;
		private final IntConsumer onMove;
		private final IntConsumer onCommit;
		/** Entered value when it falls outside [min, max]; shown until the track is used. */
		private Integer displayed;

		public AmberSlider(int x, int y, int w, int h, int min, int max, int value,
				IntFunction<Component> label, IntConsumer onMove, IntConsumer onCommit) {
			// The starting value is clamped into the track, and displayed stays null here, so an
			// out-of-range value given to the constructor shows clamped; only setIntValue keeps it
			// as entered.
			super(x, y, w, h, Component.empty(), fraction(min, max, value));
			this.min = min;
			this.max = max;
			this.label = label;
			this.onMove = onMove;
			this.onCommit = onCommit;
			// Sets the label at once; this also calls onMove once with the starting value.
			updateMessage();
		}

		private static double fraction(int min, int max, int value) {
			// max(1, ...) keeps min == max from dividing by zero. For min 0 and max 10, value 5
			// gives 0.5 and value 15 gives 1.0.
			return (Mth.clamp(value, min, max) - min) / (double) Math.max(1, max - min);
		}

		public int intValue() {
			// Rounds to the nearest step: min 0, max 10 and a track at 0.54 give 5.
			return min + (int) Math.round(value * (max - min));
		}

		private int shown() {
			return displayed != null ? displayed : intValue();
		}

		/** Recenters the track on a new value. */
		public void setIntValue(int newValue) {
			value = fraction(min, max, newValue);
			// Only out-of-range values are kept for display; an in-range value clears it so the
			// label follows the track.
			displayed = newValue < min || newValue > max ? newValue : null;
			updateMessage();
		}

		@Override
		public void onClick(double mouseX, double mouseY) {
			// Cleared before super, because the slider's update from the click refreshes the
			// message and should show the track value.
			displayed = null; // the track owns the value again
			super.onClick(mouseX, mouseY);
		}

		@Override
		protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
			displayed = null;
			super.onDrag(mouseX, mouseY, dragX, dragY);
		}

		@Override
		public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
			// Any key drops the entered value, even one the slider ignores.
			displayed = null;
			return super.keyPressed(keyCode, scanCode, modifiers);
		}

		@Override
		protected void updateMessage() {
			setMessage(label.apply(shown()));
			// onMove sees the shown value, which can lie outside [min, max]; both callbacks may be
			// null.
			if (onMove != null) onMove.accept(shown());
		}

		@Override
		protected void applyValue() {
			// Commits only the track value, never an out-of-range entry.
			if (onCommit != null) onCommit.accept(intValue());
		}

		@Override
		public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			boolean hot = isHoveredOrFocused();
			well(graphics, getX(), getY(), getWidth(), getHeight(), hot);
			// Interior width between the two border columns. Width 100 gives span 98, and value
			// 0.5 fills 49.
			int span = getWidth() - 2;
			int fill = (int) (span * value);
			graphics.fill(getX() + 1, getY() + 1, getX() + 1 + fill,
					getY() + getHeight() - 1, hot ? 0x60FFC72A : 0x40B8860B);
			// The 4-wide handle sits on the fill edge, clamped so it stays inside the borders.
			int handleX = getX() + 1 + Mth.clamp(fill - 2, 0, Math.max(0, span - 4));
			graphics.fill(handleX, getY() + 1, handleX + 4, getY() + getHeight() - 1,
					hot ? BORDER_HOT : BORDER);
			graphics.drawCenteredString(Minecraft.getInstance().font, getMessage(),
					getX() + getWidth() / 2, getY() + (getHeight() - 8) / 2, hot ? TEXT_HOT : TEXT);
		}
	}

	/**
	 * Dropdown: a well that expands into a floating list of options. The list is
	 * painted separately via {@link #renderList}, raised above the other widgets.
	 */
	public static final class AmberDropdown extends AbstractWidget {
		private static final int ROW_H = 13;

		private final List<Component> options;
		private final List<Component> descriptions;
		private final IntConsumer onSelect;
		private int index;
		private boolean expanded;

		public AmberDropdown(int x, int y, int w, int h, List<Component> options,
				List<Component> descriptions, int initialIndex, IntConsumer onSelect) {
			super(x, y, w, h, options.isEmpty() ? Component.empty() : options.get(0));
			this.options = options;
			this.descriptions = descriptions;
			this.onSelect = onSelect;
			// Clamps to a valid row, so 5 with three options becomes 2, and any index with no
			// options becomes 0.
			this.index = Mth.clamp(initialIndex, 0, Math.max(0, options.size() - 1));
			if (!options.isEmpty()) setMessage(options.get(this.index));
		}

		public boolean expanded() {
			return expanded;
		}

		public void collapse() {
			expanded = false;
		}

		private int listTop() {
			return getY() + getHeight();
		}

		private int listHeight() {
			// Plus 2 for the list's top and bottom border lines; three options give 41.
			return options.size() * ROW_H + 2;
		}

		/** Option row under the cursor while expanded, else -1. */
		private int rowAt(double mouseX, double mouseY) {
			if (!expanded || mouseX < getX() || mouseX > getX() + getWidth()) return -1;
			// Minus 1 skips the list's top border so row 0 starts where renderList and optionY
			// place it.
			int local = (int) (mouseY - listTop() - 1);
			if (local < 0) return -1;
			int row = local / ROW_H;
			return row >= 0 && row < options.size() ? row : -1;
		}

		@Override
		public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			boolean hot = isHoveredOrFocused();
			well(graphics, getX(), getY(), getWidth(), getHeight(), hot);
			var font = Minecraft.getInstance().font;
			graphics.drawString(font, getMessage(), getX() + 5, getY() + (getHeight() - 8) / 2,
					hot ? TEXT_HOT : TEXT, false);
			graphics.drawString(font, expanded ? "▲" : "▼", getX() + getWidth() - 10,
					getY() + (getHeight() - 8) / 2, hot ? TEXT_HOT : TEXT, false);
		}

		/** Paints the floating option list when expanded. */
		public void renderList(GuiGraphics graphics, int mouseX, int mouseY) {
			if (!expanded) return;
			graphics.pose().pushPose();
			// Raised in z so the open list covers widgets drawn later; popPose restores the
			// transform.
			graphics.pose().translate(0, 0, 200);
			int top = listTop(), h = listHeight();
			// An opaque base first, because the well body is translucent and widgets below would
			// show through.
			graphics.fill(getX(), top, getX() + getWidth(), top + h, 0xFF0A0703);
			well(graphics, getX(), top, getWidth(), h, true);
			int hovered = rowAt(mouseX, mouseY);
			for (int i = 0; i < options.size(); i++) {
				int rowY = top + 1 + i * ROW_H;
				if (i == hovered) {
					graphics.fill(getX() + 1, rowY, getX() + getWidth() - 1, rowY + ROW_H,
							0x40FFC72A);
				}
				// The selected option is brightest, then the hovered one, then the rest.
				graphics.drawString(Minecraft.getInstance().font, options.get(i), getX() + 5, rowY + 3,
						i == index ? TEXT_HOT : (i == hovered ? TEXT : TEXT_DIM), false);
			}
			graphics.pose().popPose();
		}

		/** -1 unless the cursor is on the expanded list. */
		public int hoveredOption(double mouseX, double mouseY) {
			return rowAt(mouseX, mouseY);
		}

		public Component optionLabel(int index) {
			return options.get(index);
		}

		public Component optionDescription(int index) {
			// Out-of-range indexes, including -1, yield an empty description, so descriptions may
			// be shorter than options.
			return index >= 0 && index < descriptions.size()
					? descriptions.get(index) : Component.empty();
		}

		public int optionY(int index) {
			return listTop() + 1 + index * ROW_H;
		}

		@Override
		public boolean mouseClicked(double mouseX, double mouseY, int button) {
			// While open, every click is consumed and closes the list; only a click on a row
			// changes the selection.
			if (expanded) {
				int row = rowAt(mouseX, mouseY);
				if (row >= 0) {
					index = row;
					setMessage(options.get(row));
					onSelect.accept(row);
				}
				expanded = false;
				return true;
			}
			if (isMouseOver(mouseX, mouseY)) {
				expanded = true;
				return true;
			}
			return false;
		}

		/** True while expanded and the point is over the well or the open list. */
		public boolean coversWhileOpen(double mouseX, double mouseY) {
			// Spans the well and the open list, edges included.
			return expanded && mouseX >= getX() && mouseX <= getX() + getWidth()
					&& mouseY >= getY() && mouseY <= listTop() + listHeight();
		}

		@Override
		protected void updateWidgetNarration(NarrationElementOutput output) {
			defaultButtonNarrationText(output);
		}
	}

	/** Numeric entry field inset within a cell; it draws its own well over the whole cell. */
	public static final class AmberField extends EditBox {
		/** Gap between the cell's edge and the text area. */
		public static final int INSET = 3;
		private final IntConsumer onCommit;
		private final int fallback;

		public AmberField(int cellX, int cellY, int cellW, int cellH,
				int value, int fallback, IntConsumer onCommit) {
			// The text area sits INSET inside the cell on every side: a 100x20 cell gives a 94x14
			// field 3 pixels in.
			super(Minecraft.getInstance().font, cellX + INSET, cellY + INSET,
					cellW - INSET * 2, cellH - INSET * 2, Component.empty());
			this.onCommit = onCommit;
			this.fallback = fallback;
			setBordered(false); // we draw our own well below
			// Seven characters fit a minus sign plus the six digits the filter allows, so the text
			// always parses as an int. The filter also passes empty and a lone "-" so typing can
			// start there.
			setMaxLength(7);
			setFilter(text -> text.matches("-?\\d{0,6}"));
			setTextColor(TEXT);
			setValue(Integer.toString(value));
		}

		public void setNumber(int value) {
			// Does not overwrite text while the user is typing.
			if (!isFocused()) setValue(Integer.toString(value));
		}

		public int number() {
			String text = getValue();
			// Incomplete entries yield the fallback.
			if (text.isEmpty() || "-".equals(text)) return fallback;
			try {
				return Integer.parseInt(text);
			} catch (NumberFormatException ignored) {
				return fallback;
			}
		}

		private void commit() {
			int number = number();
			// Rewrites the text in parsed form, so "007" becomes "7" and "-" becomes the fallback.
			setValue(Integer.toString(number));
			onCommit.accept(number);
		}

		@Override
		public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
			if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
				commit();
				super.setFocused(false); // past the override, which would commit a second time
				return true;
			}
			return super.keyPressed(keyCode, scanCode, modifiers);
		}

		@Override
		public void setFocused(boolean focused) {
			boolean was = isFocused();
			super.setFocused(focused);
			// Commits only on the change from focused to unfocused.
			if (was && !focused) commit(); // clicking away applies, same as Enter
		}

		@Override
		public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
			// A well covering the whole cell around the inset field.
			well(graphics, getX() - INSET, getY() - INSET,
					getWidth() + INSET * 2, getHeight() + INSET * 2, isHovered() || isFocused());
			// The well is drawn first so the text lands on top; setBordered(false) leaves it as
			// the only frame.
			super.renderWidget(graphics, mouseX, mouseY, partialTick);
		}
	}
}
