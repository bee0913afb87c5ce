package net.obtarix.client.gui;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;
import net.obtarix.init.RuleCatalog;
import net.obtarix.network.ApplyToLoadedPayload;
import net.obtarix.network.RuleSnapshotPayload;

/**
 * The entry hub: one button per section, an optional second page for other rule sources, then
 * "apply to loaded worlds" and "done". The page toggle sits top-right and the frame is sized to
 * the current page's row count on every flip.
 */
public class AdminPanelScreen extends Screen {

    private static final int PANEL_W = 260;
    private static final int HEADER_H = 22;
    private static final int ROW_H = 24;
    private static final int BUTTON_H = 20;

    private RuleSnapshotPayload snapshot;
    /**
     * Height is 32 plus one row per section (at least one, even with none) plus the gap and
     * trailing buttons: apply and done on page 0, done alone on page 1. For example, 3 sections on
     * page 0 give 32 + 72 + 62 = 166.
     */
    private static int panelHeight(int page) {
        int rows = sectionsFor(page).size();
        return 32 + Math.max(1, rows) * ROW_H
                + (page == 0 ? 14 + 2 * ROW_H : 14 + ROW_H);
    }
    private static List<RuleCatalog.Section> sectionsFor(int page) {
        return page == 0 ? RuleCatalog.sections() : RuleCatalog.foreignSections();
    }
    private final long openedAt = System.currentTimeMillis();

    private int left;
    private int top;
    private int page; // 0 = "obtarix" (our sheet), 1 = other rule sources, each its own frame

    private Component pageTitle() {
        return page == 0 ? title
                : Component.translatable("obtarix.panel.dungeons");
    }

    public AdminPanelScreen(RuleSnapshotPayload snapshot) {
        super(Component.translatable("obtarix.panel.title"));
        this.snapshot = snapshot;
    }

    /**
     * Only the stored snapshot changes and no widgets are rebuilt. Section screens read it the
     * next time their init runs.
     */
    public void accept(RuleSnapshotPayload updated) {
        this.snapshot = updated;
    }

    public RuleSnapshotPayload snapshot() {
        return snapshot;
    }

    @Override
    protected void init() {
        int panelH = panelHeight(page);
        left = (width - PANEL_W) / 2;
        // Clamped so a tall panel keeps a 4 px top margin instead of starting above the screen.
        top = Math.max(4, (height - panelH) / 2);

        // The toggle exists only when other rule sources exist, so page can become 1 only then.
        if (RuleCatalog.hasForeignPage()) {
            addRenderableWidget(new AdminWidgets.AmberButton(
                    left + PANEL_W - 30, top + 4, 20, 16,
                    Component.literal(page == 0 ? ">" : "<"), b -> {
                        // Flipping clears and re-runs init, so the frame height, section buttons
                        // and apply button match the new page.
                        page = page == 0 ? 1 : 0;
                        rebuild();
                    }));
        }

        int y = top + HEADER_H + 10;
        for (var section : sectionsFor(page)) {
            addRenderableWidget(new AdminWidgets.AmberButton(left + 16, y, PANEL_W - 32, BUTTON_H,
                    section.title(), b -> minecraft.setScreen(new AdminSectionScreen(this, section))));
            y += ROW_H;
        }

        y += 8; // gap before the apply button
        // Apply is offered on page 0 only, which is why panelHeight reserves two trailing rows
        // there and one on page 1.
        if (page == 0) {
            addRenderableWidget(new AdminWidgets.AmberButton(left + 16, y, PANEL_W - 32, BUTTON_H,
                    Component.translatable("obtarix.panel.apply_loaded"),
                    b -> PacketDistributor.sendToServer(new ApplyToLoadedPayload())));
            y += ROW_H;
        }

        addRenderableWidget(new AdminWidgets.AmberButton(left + 16, y, PANEL_W - 32, BUTTON_H,
                Component.translatable("gui.done"), b -> onClose()));
    }
    private void rebuild() {
        clearWidgets();
        init();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawString(font, pageTitle(), left + 10, top + 8, AdminWidgets.TEXT, false);
    }

    /** The backdrop of the whole panel family: shader body, reveal sweep and frame. */
    static void renderBackdrop(GuiGraphics graphics, int left, int top, int w, int h, long openedAt) {
        AdminBackdrop.render(graphics, left, top, left + w, top + h, AdminBackdrop.reveal(openedAt));
        AdminBackdrop.chrome(graphics, left, top, left + w, top + h, HEADER_H);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, 0xA0000000);
        // The backdrop goes over the dim fill and under the widgets. Height is recomputed every
        // frame from the current page, so it matches the layout init built.
        renderBackdrop(graphics, left, top, PANEL_W, panelHeight(page), openedAt);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the panel is open.
        return false;
    }
}
