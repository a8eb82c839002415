package com.selsazo.ravengardplus.client;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

/** Small version adapters for Ravengard features that read camera state. */
public final class CameraCompat {
    private CameraCompat() {
    }

    /** Returns the game renderer's main camera. */
    public static Camera get(Minecraft client) {
        // Reads the camera through the game renderer so callers need not touch the renderer field
        // directly.
        return client.gameRenderer.mainCamera();
    }
}
