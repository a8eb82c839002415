package com.selsazo.ravengardplus.client.marker;

import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.minimap.MinimapReader;
import com.selsazo.ravengardplus.client.ping.PingMarkers;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

/**
 * A world-locked marker above the map's center. Only shown while in a game.
 */
public final class MapCenterMarker {

	private static final double HEIGHT_ABOVE_PLAYER = 3.0;
	private static final String ICON = "✦";
	private static final int ICON_COLOR = 0xFFFF55FF;
	private static final int LABEL_COLOR = 0xFFFFFFFF;
	private static final int DISTANCE_COLOR = 0xFFAAAAAA;

	private MapCenterMarker() {}

	/**
	 * The marker sits at the map's center horizontally, a few blocks above the player's height, labeled with its
	 * distance.
	 */
	public static void draw(GuiGraphicsExtractor graphics) {
		Minecraft client = Minecraft.getInstance();
		// Hidden unless enabled, a player exists and the minimap reports a game in progress.
		if (!RavengardConfig.HANDLER.instance().mapCenterMarkerEnabled || client.player == null || !MinimapReader.current().inGame()) return;
		// The map center is the world origin; y follows the player, so the marker always stays 3
		// blocks above them.
		Vec3 center = new Vec3(0, client.player.getY() + HEIGHT_ABOVE_PLAYER, 0);
		float opacity = PingMarkers.opacity(RavengardConfig.HANDLER.instance().mapCenterMarkerOpacity);
		// A player at x=30, z=40 is sqrt(900 + 1600 + 9), about 50.09 blocks away, shown as "50m",
		// since the 3 height blocks count too.
		WorldMarker.draw(graphics, center, 1, opacity, ICON, ICON_COLOR,
				new WorldMarker.Line(Component.translatable("ravengard-plus.map_center"), LABEL_COLOR),
				new WorldMarker.Line(Component.literal(Math.round(client.player.position().distanceTo(center)) + "m"), DISTANCE_COLOR));
	}
}
