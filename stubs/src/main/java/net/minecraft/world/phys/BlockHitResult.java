// Stand-in for Minecraft's BlockHitResult: a ray that hit a block, or missed.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

public class BlockHitResult extends HitResult {
	private final BlockPos blockPos;

	public BlockHitResult(Vec3 location, BlockPos blockPos) {
		super(location);
		this.blockPos = blockPos;
	}

	/**
	 * getBlockPos is null on a miss here, while Minecraft's miss keeps a position.
	 */
	public static BlockHitResult miss(Vec3 location) {
		return new BlockHitResult(location, null);
	}

	public BlockPos getBlockPos() {
		return blockPos;
	}

	@Override
	public Type getType() {
		return blockPos == null ? Type.MISS : Type.BLOCK;
	}
}
