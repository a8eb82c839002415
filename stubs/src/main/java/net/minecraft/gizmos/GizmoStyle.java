// Stand-in for Minecraft's GizmoStyle: how a debug shape is drawn; the stand-in keeps its stroke colour.
package net.minecraft.gizmos;

public record GizmoStyle(int strokeColor) {
	public static GizmoStyle stroke(int color) {
		return new GizmoStyle(color);
	}
}
