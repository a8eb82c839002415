// Stand-in for Minecraft's GameRenderer: the camera and its projection onto a 480 x 270 GUI with a 70 degree field of view.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3fc;

public class GameRenderer {
	private static final double FOV_DEGREES = 70.0;

	public final int guiWidth = 480;
	public final int guiHeight = 270;
	private final Camera mainCamera = new Camera();

	public Camera mainCamera() {
		return mainCamera;
	}

	/** The point in normalised device coordinates: x and y from -1 to 1 across the screen, y up. Depth is not modelled. */
	public Vec3 projectPointToScreen(Vec3 point) {
		Vec3 offset = point.subtract(mainCamera.position());
		Vector3fc look = mainCamera.forwardVector();
		Vec3 forward = new Vec3(look.x(), look.y(), look.z());
		double yaw = Math.toRadians(mainCamera.yRot());
		Vec3 right = new Vec3(-Math.cos(yaw), 0, -Math.sin(yaw));
		Vec3 up = new Vec3(-right.z * forward.y, right.z * forward.x - right.x * forward.z, right.x * forward.y);
		double halfHeight = offset.dot(forward) * Math.tan(Math.toRadians(FOV_DEGREES / 2));
		return new Vec3(offset.dot(right) / (halfHeight * guiWidth / guiHeight), offset.dot(up) / halfHeight, 0);
	}
}
