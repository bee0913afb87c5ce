package net.obtarix.client.gui;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import net.obtarix.init.PlayerFieldCatalog;
import net.obtarix.network.ApplyPlayerDataPayload;
import net.obtarix.network.PlayerDataPayload;

/**
 * One player's editable data, organized by category. The root level lists the
 * categories; each category opens a screen of that category's fields. Edits are
 * buffered here and nothing is sent until Apply.
 */
public class PlayerDataScreen extends Screen {
	private static final int PANEL_W = 260;
	private static final int HEADER_H = 22;
	private static final int ROW_H = 24;
	private static final int BUTTON_H = 20;

	private final Screen parent;
	private final PlayerDataPayload payload;
	private final List<PlayerFieldCatalog.Group> groups;
	private final long openedAt = System.currentTimeMillis();

	/** field key -> edited tag, sent on Apply. */
	private final Map<String, Tag> buffer = new LinkedHashMap<>();

	private int left;
	private int top;

	public PlayerDataScreen(Screen parent, PlayerDataPayload payload) {
		super(Component.literal(payload.name()));
		this.parent = parent;
		this.payload = payload;
		// Grouped once, from the fields present in the received data.
		this.groups = PlayerFieldCatalog.group(payload.data().getAllKeys());
	}

	public PlayerDataPayload payload() {
		return payload;
	}

	/** The live edit buffer; categories read and write through this. */
	public Map<String, Tag> buffer() {
		return buffer;
	}

	/** The field's current value: the pending edit if any, else the synced one. */
	public Tag current(String field) {
		Tag edit = buffer.get(field);
		// May be null when the data has no such field.
		return edit != null ? edit : payload.data().get(field);
	}

	private int panelHeight() {
		// header + top pad + one row per category + gap + Apply + gap + Back + bottom pad
		return HEADER_H + 10 + groups.size() * ROW_H + 8 + BUTTON_H + 4 + BUTTON_H + 10;
	}

	@Override
	protected void init() {
		int panelH = panelHeight();
		left = (this.width - PANEL_W) / 2;
		// At least 4 so the header stays on screen when the panel is taller than the window.
		top = Math.max(4, (this.height - panelH) / 2);

		int y = top + HEADER_H + 10;
		for (PlayerFieldCatalog.Group group : groups) {
			addRenderableWidget(new AdminWidgets.AmberButton(left + 16, y, PANEL_W - 32, BUTTON_H,
					Component.translatable(group.translationKey())
							.append(Component.literal("  " + group.fields().size())),
					b -> minecraft.setScreen(new PlayerSectionScreen(this, group))));
			y += ROW_H;
		}

		y += 8;
		addRenderableWidget(new AdminWidgets.AmberButton(left + 16, y, PANEL_W - 32, BUTTON_H,
				Component.translatable("obtarix.player.apply"), b -> applyChanges()));
		addRenderableWidget(new AdminWidgets.AmberButton(left + 16, y + BUTTON_H + 4, PANEL_W - 32,
				BUTTON_H, Component.translatable("gui.back"), b -> onClose()));
	}

	/** Sends the edit buffer to the server and clears it. */
	private void applyChanges() {
		// Nothing is sent when nothing was edited.
		if (buffer.isEmpty()) return;
		CompoundTag changes = new CompoundTag();
		for (var edit : buffer.entrySet()) changes.put(edit.getKey(), edit.getValue());
		PacketDistributor.sendToServer(new ApplyPlayerDataPayload(payload.target(), changes));
		buffer.clear();
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		// Backdrop (in renderBackground) before the widgets, and the text after, so each paints
		// over the last.
		super.render(graphics, mouseX, mouseY, partialTick);

		graphics.drawString(font, title, left + 10, top + 8, AdminWidgets.TEXT, false);
		String pending = buffer.isEmpty()
				? Component.translatable("obtarix.player.no_changes").getString()
				: Component.translatable("obtarix.player.pending", buffer.size()).getString();
		// Right-aligned to the panel's inner edge.
		graphics.drawString(font, pending, left + PANEL_W - 10 - font.width(pending),
				top + 8, buffer.isEmpty() ? AdminWidgets.TEXT_DIM : AdminWidgets.TEXT_HOT, false);
	}

	@Override
	public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		graphics.fill(0, 0, this.width, this.height, 0xA0000000);
		AdminPanelScreen.renderBackdrop(graphics, left, top, PANEL_W, panelHeight(), openedAt);
	}

	@Override
	public void onClose() {
		// Edits not yet applied are not sent.
		minecraft.setScreen(parent);
	}

	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
