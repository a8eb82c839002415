/*
 * Finds exit portals among the client level's rendered entities and draws a distance-scaled world
 * marker over each. Each tick, if the feature is enabled and the player is in game, `tick`
 * rebuilds the list of marker points from `Interaction` entities whose bounding box matches the
 * portal size. Otherwise it clears the list. `drawMarkers` reads that list each frame, and one
 * shared `ProximityPuff` fades markers between `beginFrame` and `endFrame`. `describe` applies the
 * same size test and reports against the list from the last tick.
 */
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
 * Marks exit portals.
 *
 * <p>An exit portal is recognised as an {@link Interaction} of <em>exactly</em> 1.2 by 2.5
 * blocks. Portals are collected from {@code ClientLevel.entitiesForRendering()}.
 */
public final class ExitPortalTracker {
    private static final float PORTAL_WIDTH = 1.2F;
    private static final float PORTAL_HEIGHT = 2.5F;
    /**
     * Example: a width of 1.205 passes, while 1.25 fails.
     */
    private static final float SIZE_TOLERANCE = 0.01F;

    private static final String ICON = "◈";
    private static final float ICON_SCALE = 1.75F;
    private static final int PORTAL_COLOR = 0xFF6FE3F0;
    private static final int DISTANCE_COLOR = 0xFFAAAAAA;

    /**
     * Distances in blocks and the floor scale handed to `WorldMarker.distanceScale` for each
     * marker's distance from the eye.
     */
    private static final double FULL_SCALE_DISTANCE = 6.0;
    private static final double MIN_SCALE_DISTANCE = 24.0;
    private static final float MIN_SCALE = 0.8F;

    /**
     * Shared across all portals and frames, so its per-portal visibility persists between frames.
     */
    private static final ProximityPuff PUFF = new ProximityPuff();

    /**
     * Replaced with a new list on each tick rather than modified in place.
     */
    private static List<Vec3> portals = List.of();

    private ExitPortalTracker() {}

    public static void tick(Minecraft client) {
        if (!RavengardConfig.HANDLER.instance().exitPortalMarkersEnabled
                || client.level == null
                || !MinimapReader.current().inGame()) {
            // Clearing here removes every marker as soon as the feature is off or the player
            // leaves a game.
            portals = List.of();
            return;
        }
        List<Vec3> found = new ArrayList<>();
        for (Entity entity : client.level.entitiesForRendering()) {
            if (entity instanceof Interaction && isPortal(entity.getBbWidth(), entity.getBbHeight())) {
                // The stored point is the marker position itself, which lets `describe` find it by
                // recomputing it.
                found.add(markerPosition(entity));
            }
        }
        portals = found;
    }

    /** Draws a marker over each tracked portal. */
    public static void drawMarkers(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        if (portals.isEmpty() || client.player == null) return;
        Vec3 eye = client.player.getEyePosition();
        // Farthest first, so where markers overlap the nearer one paints over.
        List<Vec3> ordered = new ArrayList<>(portals);
        // Squared distance is enough for ordering, and reversing sorts descending.
        ordered.sort(Comparator.comparingDouble(
                (Vec3 position) -> position.distanceToSqr(eye)).reversed());
        PUFF.beginFrame();
        for (Vec3 portal : ordered) {
            // Visibility is driven by the player's feet position, while the scale uses distance
            // from the eye.
            float visibility = PUFF.update(portal, client.player.position());
            float scale = WorldMarker.distanceScale(
                            portal.distanceTo(eye),
                            FULL_SCALE_DISTANCE,
                            MIN_SCALE_DISTANCE,
                            MIN_SCALE)
                    * ProximityPuff.growth(visibility);
            WorldMarker.draw(
                    graphics,
                    portal,
                    scale,
                    visibility,
                    ICON,
                    ICON_SCALE,
                    PORTAL_COLOR,
                    new WorldMarker.Line(
                            Component.translatable("ravengard-plus.exit_portal"), PORTAL_COLOR),
                    new WorldMarker.Line(
                            Component.literal(
                                    Math.round(client.player.position().distanceTo(portal)) + "m"),
                            DISTANCE_COLOR));
        }
        PUFF.endFrame();
    }

    /**
     * Describes how the tracker sees {@code entity}: whether it is tracked and how visible its
     * marker is, or {@code null} if it is not a portal.
     */
    public static String describe(Entity entity) {
        if (!(entity instanceof Interaction) || !isPortal(
                entity.getBbWidth(), entity.getBbHeight())) {
            return null;
        }
        Vec3 position = markerPosition(entity);
        // `contains` compares by coordinates, so a portal that moved since the last tick reports
        // false. Visibility is shown as a rounded percentage, for example 0.456 becomes 46.
        return "exit portal, tracked " + portals.contains(position)
                + ", marker shown " + Math.round(PUFF.visibility(position) * 100) + "%";
    }

    /** Half the portal's height above its position. */
    private static Vec3 markerPosition(Entity entity) {
        // For a 2.5-block portal the marker is 1.25 blocks above the entity's position.
        return entity.position().add(0, PORTAL_HEIGHT / 2.0, 0);
    }

    /**
     * Uses the same test as `tick` and `describe`.
     */
    public static boolean isPortal(Entity entity) {
        return entity instanceof Interaction
                && isPortal(entity.getBbWidth(), entity.getBbHeight());
    }

    /** The size fingerprint, separated from {@link Interaction} so it can be checked without a
        live entity. */
    static boolean isPortal(float width, float height) {
        // Both dimensions must match, so a box of the right width but the wrong height is not a
        // portal.
        return Math.abs(width - PORTAL_WIDTH) < SIZE_TOLERANCE
                && Math.abs(height - PORTAL_HEIGHT) < SIZE_TOLERANCE;
    }
}
