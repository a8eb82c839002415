package com.selsazo.ravengardplus.client.marker;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.phys.Vec3;

/**
 * Fades out markers the player stands close to: within a couple of blocks (horizontally)
 * a marker grows (via {@link #growth}) while fading away, and once the player moves a few
 * blocks off it fades back in and shrinks to its resting size.
 *
 * <p>One instance per key space. Call {@link #beginFrame}, then {@link #update} for every
 * marker about to be drawn, then {@link #endFrame} — markers you stop updating drop out
 * and reset to fully visible.
 */
public final class ProximityPuff {
    // Hysteresis on the horizontal (top-down map) distance.
    private static final double HIDE_DISTANCE = 2.0;
    private static final double SHOW_DISTANCE = 3.0;
    // Time for a full fade. Visibility ramps linearly with the frame delta, capped per
    // frame, so the speed is frame-rate independent.
    private static final float PUFF_SECONDS = 0.2f;
    // When fully faded out the marker is this much larger than its resting scale.
    private static final float PUFF_GROWTH = 0.6f;

    /**
     * The two maps swap at endFrame. Only keys written this frame survive, which is how markers
     * that stop being updated reset.
     */
    private Map<Long, Float> visibility = new HashMap<>();
    private Map<Long, Float> nextVisibility = new HashMap<>();
    /**
     * A value of 0 marks "no frame yet", so the first frame advances nothing.
     */
    private long lastFrame;
    private float step;

    public void beginFrame() {
        long now = System.nanoTime();
        // Example: a 60 fps frame gives 0.0167 / 0.2 ≈ 0.083 per frame, so a full fade takes about
        // 12 frames. The 0.1 s cap limits a stall to a step of 0.5.
        step = lastFrame == 0L ? 0f : Math.min((now - lastFrame) / 1_000_000_000f, 0.1f) / PUFF_SECONDS;
        lastFrame = now;
        nextVisibility.clear();
    }

    public void endFrame() {
        Map<Long, Float> previous = visibility;
        visibility = nextVisibility;
        nextVisibility = previous;
    }

    /** Returns the marker's current visibility (1 = fully shown, 0 = hidden) after advancing its state. */
    public float update(Vec3 marker, Vec3 player) {
        long key = key(marker);
        float shown = visibility.getOrDefault(key, 1f);
        double horizontal = Math.hypot(marker.x - player.x, marker.z - player.z);
        // Between 2 and 3 blocks the value holds, so standing at the edge does not flicker.
        if (horizontal < HIDE_DISTANCE) {
            shown = Math.max(0f, shown - step);
        } else if (horizontal > SHOW_DISTANCE) {
            shown = Math.min(1f, shown + step);
        }
        // Writes go to the next map, so markers sharing a key all read last frame's value, and the
        // last write wins.
        nextVisibility.put(key, shown);
        return shown;
    }

    /** Visibility of a marker as of the last finished frame, or fully visible if it wasn't updated then. */
    public float visibility(Vec3 marker) {
        return visibility.getOrDefault(key(marker), 1f);
    }

    private static long key(Vec3 marker) {
        // Height is ignored and x and z snap to half blocks: x = 10.3 gives round(20.6) = 21.
        // Masking z keeps a negative z from overwriting the x half.
        return (Math.round(marker.x * 2) << 32) ^ (Math.round(marker.z * 2) & 0xFFFFFFFFL);
    }

    /** Scale factor for a visibility value — multiply the resting scale by this. */
    public static float growth(float shown) {
        // Example: shown 0 gives 1.6 and shown 0.5 gives 1.3.
        return 1f + (1f - shown) * PUFF_GROWTH;
    }
}
