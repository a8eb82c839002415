// Stand-in for Minecraft's Entity: a client-side entity's position, size, rotation, names, flags, riding and synched data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

public class Entity {
	private static int nextId;

	protected final SynchedEntityData entityData = new SynchedEntityData();
	protected float width;
	protected float height;
	/** Set when the entity is added to a level. */
	public ClientLevel level;
	private final EntityType type;
	private final int id = ++nextId;
	private UUID uuid = UUID.randomUUID();
	private double x;
	private double y;
	private double z;
	private float yRot;
	private float xRot;
	private Component customName;
	private boolean customNameVisible;
	private boolean glowing;
	private boolean invisible;
	private Entity vehicle;
	private final List<Entity> passengers = new ArrayList<>();

	public Entity(EntityType type) {
		this.type = type;
		this.width = type.getWidth();
		this.height = type.getHeight();
	}

	public EntityType getType() {
		return type;
	}

	public int getId() {
		return id;
	}

	public UUID getUUID() {
		return uuid;
	}

	public void setUUID(UUID uuid) {
		this.uuid = uuid;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vec3 position() {
		return new Vec3(x, y, z);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(x, y, z);
	}

	public float getYRot() {
		return yRot;
	}

	public float getXRot() {
		return xRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public void setXRot(float xRot) {
		this.xRot = xRot;
	}

	/** Turns by a mouse movement, as the game does. */
	public void turn(double yaw, double pitch) {
		yRot += (float) (yaw * 0.15);
		xRot = Math.clamp(xRot + (float) (pitch * 0.15), -90.0F, 90.0F);
	}

	public float getBbWidth() {
		return width;
	}

	public float getBbHeight() {
		return height;
	}

	/** The box stands on the entity's position, centred on it across. */
	public AABB getBoundingBox() {
		return new AABB(x - width / 2, y, z - width / 2, x + width / 2, y + height, z + width / 2);
	}

	public Vec3 getEyePosition() {
		// Every entity's eyes sit at 0.85 of its height here, while in Minecraft each type sets
		// its own eye height, such as 1.62 for a player.
		return position().add(0, height * 0.85F, 0);
	}

	public Vec3 getEyePosition(float partialTick) {
		// The partial tick is ignored here, while Minecraft interpolates between the last and
		// current position.
		return getEyePosition();
	}

	public Vec3 getViewVector(float partialTick) {
		// The partial tick is ignored here, while Minecraft interpolates the rotation.
		return Vec3.directionFromRotation(xRot, yRot);
	}

	public float distanceTo(Entity other) {
		return (float) position().distanceTo(other.position());
	}

	public double distanceToSqr(Entity other) {
		return position().distanceToSqr(other.position());
	}

	public Component getName() {
		return customName != null ? customName : type.getDescription();
	}

	/** What the scoreboard knows this entity by. */
	public String getScoreboardName() {
		return uuid.toString();
	}

	public Component getCustomName() {
		return customName;
	}

	public void setCustomName(Component customName) {
		this.customName = customName;
	}

	public boolean isCustomNameVisible() {
		return customNameVisible;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}

	/** The glowing flag as the server sends it. */
	public void setGlowingTag(boolean glowing) {
		this.glowing = glowing;
	}

	public boolean isCurrentlyGlowing() {
		return glowing;
	}

	public boolean isInvisible() {
		return invisible;
	}

	public void setInvisible(boolean invisible) {
		this.invisible = invisible;
	}

	/** The stand-in has no physics. */
	public boolean isNoGravity() {
		return false;
	}

	/** The stand-in has no entity sounds. */
	public boolean isSilent() {
		return false;
	}

	public PlayerTeam getTeam() {
		return level == null ? null : level.getScoreboard().getPlayersTeam(getScoreboardName());
	}

	/** The outline colour: the team's colour, or white. */
	public int getTeamColor() {
		PlayerTeam team = getTeam();
		return team != null && team.getColor().getColor() != null ? team.getColor().getColor() : 0xFFFFFF;
	}

	public Entity getVehicle() {
		return vehicle;
	}

	public List<Entity> getPassengers() {
		return List.copyOf(passengers);
	}

	/**
	 * Runs no checks and returns nothing, and a rider already on a vehicle stays on that vehicle's
	 * passenger list. Minecraft first dismounts the rider and returns whether riding began.
	 */
	public void startRiding(Entity vehicle) {
		this.vehicle = vehicle;
		vehicle.passengers.add(this);
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	/**
	 * Does nothing here, while Minecraft's tick runs the entity's updates.
	 */
	public void tick() {
	}
}
