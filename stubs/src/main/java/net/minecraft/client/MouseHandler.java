// Stand-in for Minecraft's MouseHandler: mouse movement piles up between frames and then turns the player.
package net.minecraft.client;

public class MouseHandler {
	private final Minecraft minecraft;
	private double xpos;
	private double ypos;
	private double accumulatedDX;
	private double accumulatedDY;

	public MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void onMove(long window, double x, double y) {
		accumulatedDX += x - xpos;
		accumulatedDY += y - ypos;
		xpos = x;
		ypos = y;
	}

	public void handleAccumulatedMovement() {
		turnPlayer(0);
	}

	private void turnPlayer(double movementTime) {
		// Raw pixel deltas, with no sensitivity or smoothing, unlike Minecraft.
		if (minecraft.player != null) minecraft.player.turn(accumulatedDX, accumulatedDY);
		accumulatedDX = 0;
		accumulatedDY = 0;
	}
}
