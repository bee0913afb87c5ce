/*
 * Draws the panel backdrop. reveal turns the time since opening into a progress value from 0 to 1,
 * and render passes it with the panel's aspect ratio to the custom shader and draws one textured
 * quad. When no shader is available it draws a flat dark fill instead. chrome adds one-pixel frame
 * lines and a header divider on top.
 */
package net.obtarix.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.ShaderInstance;
import net.obtarix.client.shader.AdminBackgroundShader;

import org.joml.Matrix4f;

/** The shared backdrop and frame chrome of every admin panel. */
public final class AdminBackdrop {

    private AdminBackdrop() {}

    public static final long REVEAL_MS = 260L;

    public static float reveal(long openedAt) {
        // At 130 ms after opening this gives 130 / 260 = 0.5; a negative elapsed time clamps to 0
        // and anything past 260 ms clamps to 1.
        float t = (System.currentTimeMillis() - openedAt) / (float) REVEAL_MS;
        return Math.max(0.0F, Math.min(1.0F, t));
    }

    public static void render(GuiGraphics graphics, int x0, int y0, int x1, int y1, float reveal) {
        ShaderInstance shader = AdminBackgroundShader.get();
        if (shader == null) {
            graphics.fill(x0, y0, x1, y1, 0xF00A0906);
            return;
        }
        // Height is floored at 1 so a zero-height rectangle cannot divide by zero; a 260 by 100
        // panel gives 2.6.
        float aspect = (x1 - x0) / (float) Math.max(1, y1 - y0);
        shader.safeGetUniform("Reveal").set(reveal);
        shader.safeGetUniform("PanelAspect").set(aspect);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // Culling is off for the draw so the quad's winding cannot hide it; culling and blending
        // are switched back afterwards.
        RenderSystem.disableCull();
        RenderSystem.setShader(AdminBackgroundShader::get);
        BufferBuilder buffer = Tesselator.getInstance()
                .begin(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX);
        Matrix4f pose = graphics.pose().last().pose();
        // UVs span 0 to 1 across the rectangle with v = 0 at the top, so the shader works in
        // panel-relative coordinates.
        buffer.addVertex(pose, x0, y1, 0).setUv(0, 1);
        buffer.addVertex(pose, x1, y1, 0).setUv(1, 1);
        buffer.addVertex(pose, x1, y0, 0).setUv(1, 0);
        buffer.addVertex(pose, x0, y0, 0).setUv(0, 0);
        BufferUploader.drawWithShader(buffer.buildOrThrow());
        RenderSystem.enableCull();
        RenderSystem.disableBlend();
    }

    /** Thin frame lines over the shader body plus a header divider. */
    public static void chrome(GuiGraphics graphics, int x0, int y0, int x1, int y1, int headerH) {
        // Top and left edges use the bright border colour, while bottom and right use a darker
        // one.
        graphics.fill(x0, y0, x1, y0 + 1, AdminWidgets.BORDER_HOT);
        graphics.fill(x0, y1 - 1, x1, y1, 0xFF5A4308);
        graphics.fill(x0, y0, x0 + 1, y1, AdminWidgets.BORDER_HOT);
        graphics.fill(x1 - 1, y0, x1, y1, 0xFF5A4308);
        graphics.fill(x0 + 6, y0 + headerH, x1 - 6, y0 + headerH + 1, AdminWidgets.BORDER);
    }
}
