package com.selsazo.ravengardplus.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/** Small version adapters for Ravengard features that read screen state. */
public final class ScreenCompat {
    /**
     * Holds only static adapters, so no instance is ever made.
     */
    private ScreenCompat() {
    }

    /** Returns the open screen, or null while none is open. */
    public static Screen get(Minecraft client) {
        return client.screen;
    }
}
