// Stand-in for Minecraft's Camera: at an entity's eyes, facing where it looks.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class Camera {
	private Vec3 position = Vec3.ZERO;
	private float yRot;
	private float xRot;

	/**
	 * Always first-person at the current eyes, unlike the game's interpolated, detachable camera.
	 */
	public void setup(Entity entity) {
		position = entity.getEyePosition();
		yRot = entity.getYRot();
		xRot = entity.getXRot();
	}

	public Vec3 position() {
		return position;
	}

	public float yRot() {
		return yRot;
	}

	public Vector3fc forwardVector() {
		Vec3 forward = Vec3.directionFromRotation(xRot, yRot);
		return new Vector3f((float) forward.x, (float) forward.y, (float) forward.z);
	}
}
