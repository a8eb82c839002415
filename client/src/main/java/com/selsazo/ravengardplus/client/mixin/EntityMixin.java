package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.door.DoorTracker;

import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Outlines door parts while {@link DoorTracker} has a glow colour for them: the part glows, and
 * {@link Entity#getTeamColor()} returns that colour.
 */
@Mixin(Entity.class)
public class EntityMixin {

	/**
	 * Cancellable at HEAD, so a door part with a colour glows whatever its vanilla state; without
	 * a colour the vanilla result stands.
	 */
	@Inject(method = "isCurrentlyGlowing", at = @At("HEAD"), cancellable = true)
	private void ravengardPlus$glowDoorPart(CallbackInfoReturnable<Boolean> cir) {
		if (DoorTracker.glowColor((Entity) (Object) this) != null) {
			cir.setReturnValue(true);
		}
	}

	/**
	 * Cancellable at HEAD, so setting a return value skips the vanilla computation entirely.
	 */
	@Inject(method = "getTeamColor", at = @At("HEAD"), cancellable = true)
	private void ravengardPlus$useDoorColor(CallbackInfoReturnable<Integer> cir) {
		Integer colour = DoorTracker.glowColor((Entity) (Object) this);
		// A null colour leaves the vanilla team colour in place.
		if (colour != null) {
			cir.setReturnValue(colour);
		}
	}
}
