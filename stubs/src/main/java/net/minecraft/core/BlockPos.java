// Stand-in for Minecraft's BlockPos: the integer position of a block.
package net.minecraft.core;

import net.minecraft.world.phys.AABB;

public record BlockPos(int x, int y, int z) {
	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
	}

	public String toShortString() {
		return x + ", " + y + ", " + z;
	}

	/** The full cube of this block. */
	public AABB box() {
		return new AABB(x, y, z, x + 1, y + 1, z + 1);
	}
}
