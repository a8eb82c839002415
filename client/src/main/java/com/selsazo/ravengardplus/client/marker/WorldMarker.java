package com.selsazo.ravengardplus.client.marker;

import com.selsazo.ravengardplus.client.CameraCompat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3fc;

/**
 * Renders an icon (and optional text lines) at a 3D world point as a screen-space
 * overlay: the point is projected to the screen, anything behind the camera is
 * rejected, and the result is converted to gui coordinates.
 *
 * The label is an arbitrary list of lines drawn below the icon.
 */
public final class WorldMarker {
    private static final int LINE_HEIGHT = 9;
    private static final int OUTLINE_COLOR = 0xFF000000;
    // Below this alpha nothing is drawn at all.
    private static final float MIN_ALPHA = 0.04f;

    private WorldMarker() {
    }

    public record Line(Component text, int color) {
    }

    /** Draws at full scale and full alpha. */
    public static void draw(GuiGraphicsExtractor graphics, Vec3 position, String icon, int iconColor, Line... lines) {
        draw(graphics, position, 1f, 1f, icon, 1f, iconColor, lines);
    }

    /** Draws scaled by {@code scale} and faded to {@code alpha}. */
    public static void draw(GuiGraphicsExtractor graphics, Vec3 position, float scale, float alpha, String icon, int iconColor, Line... lines) {
        draw(graphics, position, scale, alpha, icon, 1f, iconColor, lines);
    }

    /** As the no-icon-scale overload, but with the icon drawn {@code iconScale} times its size. */
    public static void draw(GuiGraphicsExtractor graphics, Vec3 position, float scale, float alpha, String icon, float iconScale, int iconColor, Line... lines) {
        // Near-invisible markers exit before any camera or projection work.
        if (alpha < MIN_ALPHA) return;
        Minecraft client = Minecraft.getInstance();
        Camera camera = CameraCompat.get(client);
        Vec3 offset = position.subtract(camera.position());
        Vector3fc forward = camera.forwardVector();
        // Behind the camera plane there is no real projection: it would mirror onto the wrong side of the screen.
        if (offset.x * forward.x() + offset.y * forward.y() + offset.z * forward.z() <= 0.0) return;

        Vec3 ndc = client.gameRenderer.projectPointToScreen(position);
        // NDC runs from -1 to 1 with y up, and gui y runs down. ndc (0, 0) lands at the screen
        // centre.
        int x = (int) Math.round((ndc.x + 1.0) / 2.0 * graphics.guiWidth());
        int y = (int) Math.round((1.0 - ndc.y) / 2.0 * graphics.guiHeight());
        // The 50/30 margin lets markers partly off screen still draw their visible edge.
        if (x < -50 || x > graphics.guiWidth() + 50 || y < -30 || y > graphics.guiHeight() + 30) return;

        Font font = client.font;
        // Anchor at the marker: the icon goes above it and the label lines below, all scaled by scale.
        graphics.pose().pushMatrix();
        graphics.pose().translate(x, y);
        graphics.pose().scale(scale, scale);
        graphics.pose().pushMatrix();
        // The icon sits one line plus a pixel above the anchor, and the lines start at the anchor
        // going down.
        graphics.pose().translate(0f, -1f);
        graphics.pose().scale(iconScale, iconScale);
        outlinedText(graphics, font, Component.literal(icon), 0, -LINE_HEIGHT, fade(iconColor, alpha), fade(OUTLINE_COLOR, alpha));
        graphics.pose().popMatrix();
        for (int i = 0; i < lines.length; i++) {
            outlinedText(graphics, font, lines[i].text(), 0, i * LINE_HEIGHT, fade(lines[i].color(), alpha), fade(OUTLINE_COLOR, alpha));
        }
        graphics.pose().popMatrix();
    }

    /**
     * Maps a distance to a scale factor: {@code fullDistance} and closer draw at 1,
     * {@code minDistance} and beyond draw at {@code minScale}, linear in between.
     */
    public static float distanceScale(double distance, double fullDistance, double minDistance, float minScale) {
        // Expects minDistance greater than fullDistance.
        double progress = Math.clamp((distance - fullDistance) / (minDistance - fullDistance), 0.0, 1.0);
        return (float) (1.0 - progress * (1.0f - minScale));
    }

    private static void outlinedText(GuiGraphicsExtractor graphics, Font font, Component text, int centerX, int y, int color, int outline) {
        // Integer halving centres the text. An odd width sits half a pixel left.
        int x = centerX - font.width(text) / 2;
        // Four shifted copies in the outline color come first, so the real text lands on top of a
        // one-pixel outline.
        graphics.text(font, text, x - 1, y, outline, false);
        graphics.text(font, text, x + 1, y, outline, false);
        graphics.text(font, text, x, y - 1, outline, false);
        graphics.text(font, text, x, y + 1, outline, false);
        graphics.text(font, text, x, y, color, false);
    }

    private static int fade(int color, float alpha) {
        // Only the alpha byte is scaled and RGB is kept. Example: 0xFF at 0.5 gives round(127.5) =
        // 128.
        int faded = Math.round((color >>> 24) * alpha);
        return (faded << 24) | (color & 0xFFFFFF);
    }
}
