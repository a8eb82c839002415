package com.selsazo.ravengardplus.client.portal;

import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.marker.ProximityPuff;
import com.selsazo.ravengardplus.client.marker.WorldMarker;
import com.selsazo.ravengardplus.client.minimap.MinimapReader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.phys.Vec3;

/**
 * Marks exit portals: {@link Interaction} entities sized 1.2 x 2.5. Portals are only tracked while
 * the config option is on and the minimap reading shows the player in a game.
 */
public final class ExitPortalTracker {

	// Interaction size that identifies an exit portal.
	private static final float PORTAL_WIDTH = 1.2f;
	private static final float PORTAL_HEIGHT = 2.5f;
	/**
	 * Sizes are floats, so matching is approximate. A width of 1.205 matches, while 1.22 does not.
	 */
	private static final float SIZE_TOLERANCE = 0.01f;

	private static final String ICON = "◈"; // U+25C8
	private static final float ICON_SCALE = 1.75f;
	private static final int PORTAL_COLOR = 0xFF6FE3F0;
	private static final int DISTANCE_COLOR = 0xFFAAAAAA;

	private static final double FULL_SCALE_DISTANCE = 6.0;
	private static final double MIN_SCALE_DISTANCE = 24.0;
	private static final float MIN_SCALE = 0.8f;

	private static final ProximityPuff PUFF = new ProximityPuff();

	/**
	 * Replaced as a whole each tick and never mutated, so drawMarkers sees a consistent list.
	 */
	private static List<Vec3> portals = List.of();

	private ExitPortalTracker() {}

	public static void tick(Minecraft client) {
		if (!RavengardConfig.HANDLER.instance().exitPortalMarkersEnabled
				|| client.level == null || !MinimapReader.current().inGame()) {
			portals = List.of();
			return;
		}
		List<Vec3> found = new ArrayList<>();
		for (Entity entity : client.level.entitiesForRendering()) {
			if (entity instanceof Interaction
					&& isPortal(entity.getBbWidth(), entity.getBbHeight())) {
				found.add(markerPosition(entity));
			}
		}
		portals = found;
	}

	/**
	 * Draws every tracked portal with its label and {@code NNNm} distance text.
	 */
	public static void drawMarkers(GuiGraphicsExtractor graphics) {
		Minecraft client = Minecraft.getInstance();
		if (portals.isEmpty() || client.player == null) {
			return;
		}
		Vec3 eye = client.player.getEyePosition();
		// Farthest first, so nearer markers are drawn on top.
		List<Vec3> sorted = new ArrayList<>(portals);
		sorted.sort(Comparator.comparingDouble((Vec3 point) -> point.distanceToSqr(eye)).reversed());
		PUFF.beginFrame();
		for (Vec3 point : sorted) {
			// Proximity and the distance label use the feet position, while the scale uses eye
			// distance.
			float proximity = PUFF.update(point, client.player.position());
			float scale = WorldMarker.distanceScale(point.distanceTo(eye), FULL_SCALE_DISTANCE,
					MIN_SCALE_DISTANCE, MIN_SCALE) * ProximityPuff.growth(proximity);
			WorldMarker.draw(graphics, point, scale, proximity, ICON, ICON_SCALE, PORTAL_COLOR,
					new WorldMarker.Line(Component.translatable("ravengard-plus.exit_portal"),
							PORTAL_COLOR),
					new WorldMarker.Line(
							Component.literal(Math.round(client.player.position()
									.distanceTo(point)) + "m"), DISTANCE_COLOR));
		}
		PUFF.endFrame();
	}

	/**
	 * Debug description of an exit portal - null for anything but a portal-sized interaction;
	 * otherwise whether it is tracked and how visible its marker currently is.
	 */
	public static String describe(Entity entity) {
		if (!(entity instanceof Interaction) || !isPortal(entity.getBbWidth(), entity.getBbHeight())) {
			return null;
		}
		Vec3 marker = markerPosition(entity);
		// contains relies on Vec3 equality with the point computed in tick. It is true only if the
		// entity has not moved since that tick.
		return "exit portal, tracked " + portals.contains(marker)
				+ ", marker shown " + Math.round(PUFF.visibility(marker) * 100.0F) + "%";
	}

	/**
	 * Lifts the marker 1.25 blocks above the interaction, to the middle of the portal's height.
	 */
	private static Vec3 markerPosition(Entity entity) {
		// 1.25 is half the 2.5 portal height.
		return entity.position().add(0, 1.25, 0);
	}

	static boolean isPortal(float width, float height) {
		return Math.abs(width - PORTAL_WIDTH) < SIZE_TOLERANCE
				&& Math.abs(height - PORTAL_HEIGHT) < SIZE_TOLERANCE;
	}
}
