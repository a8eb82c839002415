package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.ping.PingWheel;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * While the ping wheel is open, the mouse moves its cursor instead of turning the camera.
 */
@Mixin(MouseHandler.class)
public class MouseHandlerMixin {

	/**
	 * Shadowed so the mouse motion gathered since the last turn can be read and reset.
	 */
	@Shadow
	private double accumulatedDX;

	@Shadow
	private double accumulatedDY;

	/**
	 * Cancellable at HEAD, so the movement is spent on the wheel and the player does not turn.
	 */
	@Inject(method = "turnPlayer", at = @At("HEAD"), cancellable = true)
	private void ravengardPlus$steerPingWheel(double movementTime, CallbackInfo callbackInfo) {
		if (PingWheel.isOpen()) {
			PingWheel.moveCursor(accumulatedDX, accumulatedDY);
			// Cancelling skips the vanilla reset, so the totals are zeroed here; otherwise the
			// same motion would be fed to the wheel again and keep building up.
			accumulatedDX = 0;
			accumulatedDY = 0;
			callbackInfo.cancel();
		}
	}
}
