/*
 * Hooks both ends of the HUD's render-state extraction to draw the marker trackers first and then
 * up to two ability cooldown texts near the bottom centre. Both hooks skip drawing while the HUD
 * is hidden, and the cooldown pass reads its switch, scale and colour from the config on every
 * frame.
 */
package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.ability.AbilityCooldownTracker;
import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.door.DoorTracker;
import com.selsazo.ravengardplus.client.marker.MapCenterMarker;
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

/**
 * Draws the mod's HUD elements: door, exit-portal and map-centre markers at {@code HEAD}, beneath
 * vanilla's HUD, and ability cooldowns at {@code TAIL}, on top of it.
 */
@Mixin(Hud.class)
public class HudMixin {

	@Inject(method = "extractRenderState", at = @At("HEAD"))
	private void ravengardPlus$drawWorldMarkers(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
		if (((Hud) (Object) this).isHidden()) {
			return;
		}
		DoorTracker.drawMarkers(graphics);
		ExitPortalTracker.drawMarkers(graphics);
		MapCenterMarker.draw(graphics);
	}

	@Inject(method = "extractRenderState", at = @At("TAIL"))
	private void ravengardPlus$drawAbilityCooldowns(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker, CallbackInfo ci) {
		RavengardConfig config = RavengardConfig.HANDLER.instance();
		if (!config.abilityCooldownEnabled || ((Hud) (Object) this).isHidden()) {
			return;
		}

		Font font = Minecraft.getInstance().font;
		// The config percentage is clamped before conversion, so 75 gives 0.75 and 200 gives 1.5.
		float scale = Math.clamp(config.abilityCooldownScale, 50, 150) / 100.0F;
		for (int ability = 0; ability < 2; ability++) {
			String remaining = AbilityCooldownTracker.remainingText(ability);
			// A null text means there is nothing to show for that ability, so it is skipped.
			if (remaining == null) {
				continue;
			}

			// With a GUI width of 480, ability 0 centres at 117 and ability 1 centres at 376.
			int centerX = graphics.guiWidth() / 2 + (ability == 0 ? -123 : 136);
			int y = graphics.guiHeight() - 69;
			if (scale == 1.0F) {
				graphics.centeredText(font, remaining, centerX, y, config.abilityCooldownColor.getRGB());
			} else {
				graphics.pose().pushMatrix();
				// Translating before scaling keeps the text anchored at the same point at any
				// scale, which is why it is then drawn at 0,0.
				graphics.pose().translate(centerX, y);
				graphics.pose().scale(scale, scale);
				graphics.centeredText(font, remaining, 0, 0, config.abilityCooldownColor.getRGB());
				// Popping the matrix restores the pose, so the rest of the HUD is not drawn
				// scaled.
				graphics.pose().popMatrix();
			}
		}
	}
}
