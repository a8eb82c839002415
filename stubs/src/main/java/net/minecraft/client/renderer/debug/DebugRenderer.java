// Stand-in for Minecraft's DebugRenderer: runs the debug renderers that the enabled debug entries ask for.
package net.minecraft.client.renderer.debug;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.util.debug.DebugValueAccess;

public class DebugRenderer {
	private final Minecraft minecraft;
	private final List<SimpleDebugRenderer> renderers = new ArrayList<>();
	private final DebugValueAccess debugValues = new DebugValueAccess() {
	};

	public DebugRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** Rebuilds the renderer list from the debug entries; the game calls it when they change. */
	public void refreshRendererList() {
		renderers.clear();
		// Only hitboxes here; the game checks many more debug entries.
		if (minecraft.debugEntries.isCurrentlyEnabled(DebugScreenEntries.ENTITY_HITBOXES)) renderers.add(new EntityHitboxDebugRenderer(minecraft));
	}

	public void emitGizmos(Frustum frustum, double cameraX, double cameraY, double cameraZ, float partialTick) {
		for (SimpleDebugRenderer renderer : renderers) renderer.emitGizmos(cameraX, cameraY, cameraZ, debugValues, frustum, partialTick);
	}

	public interface SimpleDebugRenderer {
		void emitGizmos(double cameraX, double cameraY, double cameraZ, DebugValueAccess debugValues, Frustum frustum, float partialTick);
	}
}
