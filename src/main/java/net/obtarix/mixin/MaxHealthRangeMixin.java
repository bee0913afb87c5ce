package net.obtarix.mixin;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.obtarix.server.HealthCap;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Raises the engine ceiling for {@code minecraft:max_health}.
 *
 * {@code RangedAttribute.sanitizeValue} is where attribute values are clamped, on both server and
 * client. We return our own clamp when raised and let {@code getMaxValue} report the same ceiling
 * so both agree.
 *
 * We clamp to {@code [1, HealthCap]}; the override only applies once the cap has been raised.
 */
@Mixin(RangedAttribute.class)
public abstract class MaxHealthRangeMixin {
	/**
	 * Runs for every RangedAttribute, so the first check narrows it to max health; until the cap
	 * is raised, vanilla clamping runs unchanged.
	 */
	@Inject(method = "sanitizeValue", at = @At("HEAD"), cancellable = true)
	private void obtarix$raiseHealthCeiling(double value, CallbackInfoReturnable<Double> cir) {
		if (!HealthCap.raised() || !obtarix$isMaxHealth()) return;
		if (Double.isNaN(value)) return; // leave NaN to vanilla handling
		// With a cap of 2048, 5000 becomes 2048 and 0 becomes 1.
		cir.setReturnValue(Mth.clamp(value, 1.0D, HealthCap.get()));
	}

	@Inject(method = "getMaxValue", at = @At("HEAD"), cancellable = true)
	private void obtarix$reportRaisedCeiling(CallbackInfoReturnable<Double> cir) {
		if (!HealthCap.raised() || !obtarix$isMaxHealth()) return;
		// Must report the same upper bound sanitizeValue clamps to, or the reported and enforced
		// ceilings differ.
		cir.setReturnValue(HealthCap.get());
	}

	// `this` is the RangedAttribute instance, so it is compared with the holder's value.
	private boolean obtarix$isMaxHealth() {
		return (Object) this == Attributes.MAX_HEALTH.value();
	}
}
