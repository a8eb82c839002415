// Stand-in for Minecraft's Hud: the in-game overlay, hidden with F1; the stand-in's own overlay draws nothing.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.components.BossHealthOverlay;

public class Hud {
	private final BossHealthOverlay bossOverlay = new BossHealthOverlay();
	private boolean hidden;

	public boolean isHidden() {
		return hidden;
	}

	/** As F1 toggles it. */
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public BossHealthOverlay getBossOverlay() {
		return bossOverlay;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
	}
}
