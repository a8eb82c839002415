// Stand-in for Minecraft's Gizmos: collects the debug shapes emitted in a frame.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
	/** The shapes of the last frame. */
	public static final List<Emitted> EMITTED = new ArrayList<>();

	private Gizmos() {
	}

	public static void cuboid(AABB box, GizmoStyle style) {
		EMITTED.add(new Emitted(box, null, null, style));
	}

	public static void line(Vec3 from, Vec3 to, GizmoStyle style) {
		EMITTED.add(new Emitted(null, from, to, style));
	}

	/** A box, or a line from one point to another. */
	public record Emitted(AABB box, Vec3 from, Vec3 to, GizmoStyle style) {
	}
}
