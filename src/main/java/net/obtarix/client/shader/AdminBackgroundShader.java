package net.obtarix.client.shader;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterShadersEvent;
import net.obtarix.ObtaRixMod;

/**
 * Loads and holds the shader that draws the admin panel's background.
 */
@EventBusSubscriber(modid = "obtarix", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class AdminBackgroundShader {
	private static final ResourceLocation ID = ResourceLocation.fromNamespaceAndPath("obtarix", "admin_background");

	/**
	 * Stays null until the shader event has run, and stays null after a failed load.
	 */
	@Nullable private static ShaderInstance instance;

	private AdminBackgroundShader() {}

	/**
	 * @return the loaded shader, or {@code null} when it failed to load, in
	 *         which case the panel uses a plain backdrop instead.
	 */
	@Nullable
	public static ShaderInstance get() {
		return instance;
	}

	@SubscribeEvent
	public static void onRegisterShaders(RegisterShadersEvent event) {
		try {
			// The instance is handed over through the callback once loading finishes. Building the
			// ShaderInstance can throw on a missing or broken resource, which is caught below.
			event.registerShader(new ShaderInstance(event.getResourceProvider(), ID, DefaultVertexFormat.POSITION_TEX),
					shader -> instance = shader);
		} catch (Exception failure) {
			//A broken shader only costs the background, not the panel
			instance = null;
			ObtaRixMod.LOGGER.warn("Could not load the admin background shader; the panel will use a plain backdrop.", failure);
		}
	}
}
