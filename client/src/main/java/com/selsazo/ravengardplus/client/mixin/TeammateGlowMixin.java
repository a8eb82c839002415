package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.team.TeammateGlowTracker;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Recolours a teammate's glow to match their minimap marker by overriding the colour returned
 * from {@link Entity#getTeamColor()} when {@link TeammateGlowTracker} has one for the entity.
 */
@Mixin(Entity.class)
public class TeammateGlowMixin {

	/**
	 * Cancellable at HEAD, so setting a return value skips the vanilla computation entirely.
	 */
	@Inject(method = "getTeamColor", at = @At("HEAD"), cancellable = true)
	private void ravengardPlus$useMinimapMarkerColor(CallbackInfoReturnable<Integer> cir) {
		Integer colour = TeammateGlowTracker.color((Entity) (Object) this);
		// With no tracked colour, the vanilla team colour is returned unchanged.
		if (colour != null) {
			cir.setReturnValue(colour);
		}
	}
}
