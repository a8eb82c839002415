/*
 * Hooks both ends of the HUD's render-state extraction. World markers go in at the head so the HUD
 * covers them, and the ping wheel and two ability cooldown timers go in at the tail so they sit
 * over the HUD. Neither hook draws anything while the HUD is hidden.
 */
package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.ability.AbilityCooldownTracker;
import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.door.DoorTracker;
import com.selsazo.ravengardplus.client.marker.MapCenterMarker;
import com.selsazo.ravengardplus.client.ping.PingMarkers;
import com.selsazo.ravengardplus.client.ping.PingWheel;
import com.selsazo.ravengardplus.client.portal.ExitPortalTracker;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Hud.class)
public class HudMixin {

	/** The world markers are drawn before the rest of the HUD, so they sit behind it. */
	@Inject(method = "extractRenderState", at = @At("HEAD"))
	private void ravengardPlus$drawWorldMarkers(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo callbackInfo) {
		// The cast through Object compiles because, at runtime, this mixin's code runs as part of
		// Hud.
		if (!((Hud) (Object) this).isHidden()) {
			DoorTracker.drawMarkers(graphics);
			ExitPortalTracker.drawMarkers(graphics);
			MapCenterMarker.draw(graphics);
			PingMarkers.draw(graphics);
		}
	}

	/** The ping wheel and the ability cooldown timers are drawn over the HUD. */
	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void ravengardPlus$drawAbilityCooldowns(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo callbackInfo) {
		if (!((Hud) (Object) this).isHidden()) PingWheel.draw(graphics);

		RavengardConfig config = RavengardConfig.HANDLER.instance();
		// The ping wheel check above does not return, so the hidden state is tested again here
		// together with the config flag.
		if (!config.abilityCooldownEnabled || ((Hud) (Object) this).isHidden()) return;

		Font font = Minecraft.getInstance().font;
		// The percent setting is clamped to 50–150 and turned into a factor, so 200 gives 1.5 and
		// 75 gives 0.75.
		float scale = Math.clamp(config.abilityCooldownScale, 50, 150) / 100f;
		for (int slot = 0; slot < 2; slot++) {
			String text = AbilityCooldownTracker.remainingText(slot);
			if (text == null) continue;
			// Each slot's timer is centered at its own fixed offset from the screen center.
			int x = graphics.guiWidth() / 2 + (slot == 0 ? -123 : 136);
			int color = config.abilityCooldownColor.getRGB();
			// Unscaled text is drawn straight at its anchor, with no matrix work.
			if (scale == 1) {
				graphics.centeredText(font, text, x, graphics.guiHeight() - 69, color);
				continue;
			}
			graphics.pose().pushMatrix();
			// Translating before scaling keeps the anchor fixed on screen while the text scales
			// around it. The pop restores the pose for the next slot.
			graphics.pose().translate(x, graphics.guiHeight() - 69);
			graphics.pose().scale(scale, scale);
			graphics.centeredText(font, text, 0, 0, color);
			graphics.pose().popMatrix();
		}
	}
}
