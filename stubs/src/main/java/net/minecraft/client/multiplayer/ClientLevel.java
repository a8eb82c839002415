// Stand-in for Minecraft's ClientLevel: the entities, solid blocks and scoreboard the client knows of.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;

public class ClientLevel {
	private final List<Entity> entities = new ArrayList<>();
	private final Set<BlockPos> solidBlocks = new HashSet<>();
	private final Scoreboard scoreboard = new Scoreboard();

	public void addEntity(Entity entity) {
		entity.level = this;
		entities.add(entity);
	}

	/** Makes the block at {@code pos} a full solid cube; every other block is air. */
	public void setSolidBlock(BlockPos pos) {
		solidBlocks.add(pos);
	}

	public Iterable<Entity> entitiesForRendering() {
		return entities;
	}

	/** Every entity whose box meets {@code area}, but {@code except}. */
	public List<Entity> getEntities(Entity except, AABB area) {
		return entities.stream().filter(entity -> entity != except && entity.getBoundingBox().intersects(area)).toList();
	}

	public List<Player> players() {
		return entities.stream().filter(Player.class::isInstance).map(Player.class::cast).toList();
	}

	public Scoreboard getScoreboard() {
		return scoreboard;
	}

	/** The nearest solid block on the ray, or a miss at its end. */
	public BlockHitResult clip(ClipContext context) {
		BlockHitResult nearest = BlockHitResult.miss(context.to());
		double nearestDistance = Double.POSITIVE_INFINITY;
		for (BlockPos pos : solidBlocks) {
			Optional<Vec3> hit = pos.box().clip(context.from(), context.to());
			double distance = hit.map(point -> point.distanceTo(context.from())).orElse(Double.POSITIVE_INFINITY);
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearest = new BlockHitResult(hit.get(), pos);
			}
		}
		return nearest;
	}
}
