package com.selsazo.ravengardplus.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.BossHealthOverlay;

/** Small version adapters for Ravengard features that read HUD state. */
public final class HudCompat {
    /**
     * Holds only static adapters, so no instance is ever made.
     */
    private HudCompat() {
    }

    /** Returns the HUD's boss bar overlay. */
    public static BossHealthOverlay bossOverlay(Minecraft client) {
        return client.gui.hud.getBossOverlay();
    }
}
