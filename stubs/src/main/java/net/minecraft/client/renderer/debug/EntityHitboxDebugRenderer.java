// Stand-in for Minecraft's EntityHitboxDebugRenderer: outlines every entity's hitbox.
package net.minecraft.client.renderer.debug;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.util.debug.DebugValueAccess;
import net.minecraft.world.entity.Entity;

public class EntityHitboxDebugRenderer implements DebugRenderer.SimpleDebugRenderer {
	private final Minecraft minecraft;

	public EntityHitboxDebugRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	@Override
	public void emitGizmos(double cameraX, double cameraY, double cameraZ, DebugValueAccess debugValues, Frustum frustum, float partialTick) {
		ClientLevel level = minecraft.level;
		for (Entity entity : level.entitiesForRendering()) showHitboxes(entity, partialTick, false);
	}

	/** The box in white, and the look direction from the eyes in blue. */
	private void showHitboxes(Entity entity, float partialTick, boolean serverEntity) {
		// The game also draws a red eye-height plane; this stub omits it and ignores serverEntity.
		Gizmos.cuboid(entity.getBoundingBox(), GizmoStyle.stroke(0xFFFFFFFF));
		Gizmos.line(entity.getEyePosition(), entity.getEyePosition().add(entity.getViewVector(partialTick).scale(2)), GizmoStyle.stroke(0xFF0000FF));
	}
}
