package com.selsazo.ravengardplus.client.marker;

import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.minimap.MinimapReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/**
 * Marks the map center: the world point {@code (0, playerY, 0)}, lifted {@value #HEIGHT_ABOVE_PLAYER} blocks over
 * the player's height. The shared projection/anchoring lives in {@link WorldMarker}.
 */
public final class MapCenterMarker {

	/** World blocks to lift the marker above the player's height. */
	private static final double HEIGHT_ABOVE_PLAYER = 3.0;

	/** Four-pointed star. */
	private static final String ICON = "✦";
	private static final int ICON_COLOR = 0xFFFF55FF;
	private static final int LABEL_COLOR = 0xFFFFFFFF;
	private static final int DISTANCE_COLOR = 0xFFAAAAAA;

	private MapCenterMarker() {
	}

	/** Draws the map center marker over the world when enabled, a player exists and the minimap reports in-game. */
	public static void draw(GuiGraphicsExtractor graphics) {
		Minecraft mc = Minecraft.getInstance();
		// The checks run in this order so that mc.player is known non-null before the later lines
		// dereference it.
		if (!RavengardConfig.HANDLER.instance().mapCenterMarkerEnabled || mc.player == null
				|| !MinimapReader.current().inGame()) {
			return;
		}
		// Only X and Z are fixed at the origin; Y follows the player each frame, so the marker
		// stays at a constant height offset and never drifts off-screen vertically.
		Vec3 target = new Vec3(0.0, mc.player.getY() + HEIGHT_ABOVE_PLAYER, 0.0);

		WorldMarker.draw(graphics, target, ICON, ICON_COLOR,
				new WorldMarker.Line(Component.translatable("ravengard-plus.map_center"), LABEL_COLOR),
				new WorldMarker.Line(Component.literal(Math.round(mc.player.position().distanceTo(target)) + "m"),
						DISTANCE_COLOR));
	}
}
