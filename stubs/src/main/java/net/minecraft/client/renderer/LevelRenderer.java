// Stand-in for Minecraft's LevelRenderer: draws no world, but notes each glowing entity's outline colour and runs the debug renderers.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.debug.DebugRenderer;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.entity.Entity;

public class LevelRenderer {
	/** The outline colour of each entity outlined in the last frame. */
	public final Map<Entity, Integer> outlines = new LinkedHashMap<>();
	public final DebugRenderer debugRenderer;
	private final Minecraft minecraft;

	public LevelRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
		this.debugRenderer = new DebugRenderer(minecraft);
	}

	public void renderLevel(Camera camera, float partialTick) {
		outlines.clear();
		for (Entity entity : minecraft.level.entitiesForRendering()) {
			if (entity.isCurrentlyGlowing()) outlines.put(entity, entity.getTeamColor());
		}
		Gizmos.EMITTED.clear();
		debugRenderer.emitGizmos(new Frustum(), camera.position().x, camera.position().y, camera.position().z, partialTick);
	}
}
