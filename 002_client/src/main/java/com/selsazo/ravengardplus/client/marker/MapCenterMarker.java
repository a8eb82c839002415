/*
 * When the setting is on, a player exists and the minimap reader reports being in game, draws a
 * marker with a label and a distance line above the world origin.
 */
package com.selsazo.ravengardplus.client.marker;

import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.minimap.MinimapReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

public final class MapCenterMarker {
    // The marker floats this far above the player's own height.
    private static final double HEIGHT_ABOVE_PLAYER = 3.0;
    private static final String ICON = "✦";
    private static final int ICON_COLOR = 0xFFFFAA00;
    private static final int LABEL_COLOR = 0xFFFFFFFF;
    private static final int DISTANCE_COLOR = 0xFFAAAAAA;

    private MapCenterMarker() {
    }

    public static void draw(GuiGraphicsExtractor graphics) {
        Minecraft client = Minecraft.getInstance();
        if (!RavengardConfig.HANDLER.instance().mapCenterMarkerEnabled
                || client.player == null || !MinimapReader.current().inGame()) {
            return;
        }
        // The map centre is the world origin, shown at the player's height.
        Vec3 center = new Vec3(0.0, client.player.getY() + HEIGHT_ABOVE_PLAYER, 0.0);
        // The distance is measured in 3D to the raised point, so standing on the origin shows 3m.
        // At (30, y, 40) it is √2509 ≈ 50.09, which is shown as 50m.
        long meters = Math.round(client.player.position().distanceTo(center));
        WorldMarker.draw(graphics, center, ICON, ICON_COLOR,
                new WorldMarker.Line(Component.translatable("ravengard-plus.map_center"), LABEL_COLOR),
                new WorldMarker.Line(Component.literal(meters + "m"), DISTANCE_COLOR));
    }
}
