package com.selsazo.ravengardplus.client.ping;

import com.selsazo.ravengardplus.client.HudCompat;
import com.selsazo.ravengardplus.client.mixin.BossHealthOverlayAccessor;
import com.selsazo.ravengardplus.client.mixin.ItemDisplayAccessor;
import com.selsazo.ravengardplus.client.mixin.TextDisplayAccessor;
import com.selsazo.ravengardplus.client.portal.ExitPortalTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Resolves the thing a ray from the player's eye passes through into a short phrase
 * for a chat ping.
 *
 * <p>Most gameplay objects are item displays whose model path, under the Ravengard
 * namespace, encodes what the thing is ({@code entity/...}, {@code item/gameplay/chests/...}).
 */
public final class PingContext {

	private PingContext() {
	}

	/** Ravengard paints its whole textured vocabulary under one namespace. */
	private static final String NAMESPACE = "hypixel_ravengard";

	/** How far a ping reaches. */
	private static final double RANGE = 96.0;

	/** How far behind the block hit an entity may still be picked. */
	private static final double BEHIND_WALL_SLACK = 1.0;

	/** Base distance from the ray at which a flat entity still counts as hit. */
	private static final double DISPLAY_TOLERANCE = 1.1;

	/** How far around an interaction entity a loose item display is searched for. */
	private static final double OBJECT_SEARCH_RADIUS = 2.5;

	/** How far around the player corpses are looked for. */
	private static final double CORPSE_SEARCH_RADIUS = 128.0;

	/**
	 * A resolved aim point. Anything short of a nameable thing falls back to
	 * "this location" at the ray hit.
	 */
	public record Target(Component message, Vec3 position) {
	}

	/** Which family a gameplay object belongs to - what is said about it. */
	public enum Kind {
		ITEM,
		/** A real player. */
		ENEMY,
		MOB,
		/** A mob matched to a boss bar or wearing a boss model. */
		BOSS,
		/** The resurrection altar. */
		FOUNTAIN,
		/** Chests and loot bags. */
		CONTAINER,
		/** A fainted player - Mannequin or tomb ghost. */
		CORPSE,
		BOSS_PORTAL,
		EXIT_PORTAL
	}

	private record Match(Kind kind, Component name, Vec3 position) {
	}

	/**
	 * What the crosshair rests on: the nearest classified entity along the ray,
	 * otherwise the block that was hit.
	 */
	public static Target resolve(Minecraft client) {
		LocalPlayer player = client.player;
		if (player == null || client.level == null) {
			return null;
		}

		Vec3 eye = player.getEyePosition();
		Vec3 look = player.getViewVector(1.0F);
		Vec3 end = eye.add(look.scale(RANGE));

		// The wall is found first so the entities can be limited to what is seen before it.
		BlockHitResult hit = client.level.clip(new ClipContext(
				eye, end, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
		// A miss counts as a wall at full range, so every entity up to RANGE stays eligible.
		double wallDistance = hit.getType() == HitResult.Type.MISS ? RANGE : hit.getLocation().distanceTo(eye);

		// Only entities near the ray are tested, instead of the whole level.
		AABB search = new AABB(eye, end).inflate(2.0);
		Match nearest = null;
		double nearestDistance = Double.POSITIVE_INFINITY;

		for (Entity entity : client.level.getEntities(player, search)) {
			double distance = distanceAlongRay(entity, eye, look, end);
			// Entities missed by the ray (-1), those more than a block behind the wall, and those
			// no nearer than the current best are skipped before classify, so the costlier lookups
			// run only for closer candidates.
			if (distance < 0.0d || distance > wallDistance + BEHIND_WALL_SLACK || distance >= nearestDistance) {
				continue;
			}

			Match match = classify(client, entity);
			if (match != null) {
				nearest = match;
				nearestDistance = distance;
			}
		}

		if (nearest != null) {
			return new Target(message(client, nearest), nearest.position());
		}

		// Nothing nameable on the ray: fall back to the block that was hit.
		if (hit.getType() == HitResult.Type.MISS) {
			return null;
		}

		return new Target(Component.translatable("ravengard-plus.ping.context.location"), hit.getLocation());
	}

	/** The message a ping at this entity would carry, or {@code null} if it is not a thing. */
	public static String describe(Minecraft client, Entity entity) {
		Match match = classify(client, entity);
		return match == null ? null : message(client, match).getString();
	}

	/**
	 * The distance at which the ray meets the entity, or -1 if it misses. Entities with a
	 * reachable bounding box are tested against it, the rest by how close they sit to the
	 * ray - which lets thin displays be hit at all.
	 */
	private static double distanceAlongRay(Entity entity, Vec3 eye, Vec3 look, Vec3 end) {
		AABB box = entity.getBoundingBox();
		// Boxes thinner than 0.05 in width or height are treated as flat displays; clipping them
		// would almost never hit.
		if (box.getXsize() >= 0.05d && box.getYsize() >= 0.05d) {
			// The box is padded by 0.25 on each side so that small mobs are not missed by a
			// slightly offset crosshair.
			return box.inflate(0.25d).clip(eye, end)
					.map(hit -> hit.distanceTo(eye))
					.orElse(-1.0);
		}

		Vec3 toEntity = entity.position().subtract(eye);
		double along = toEntity.dot(look);
		// Anything level with or behind the eye cannot be pinged.
		if (along <= 0.0d) {
			return -1.0;
		}

		// Perpendicular distance from the ray; at 50 blocks along, the allowance is 1.1 + 50 *
		// 0.02 = 2.1.
		double aside = toEntity.subtract(look.scale(along)).length();
		// The tolerance widens slightly with distance.
		return aside <= DISPLAY_TOLERANCE + along * 0.02d ? along : -1.0;
	}

	private static Match classify(Minecraft client, Entity entity) {
		// The local player and armor stands are never ping targets.
		if (entity == client.player || entity instanceof ArmorStand) {
			return null;
		}

		if (entity instanceof Player player) {
			// Spectators, invisible players and glowing players are not reported as enemies.
			if (player.isSpectator() || player.isInvisible() || player.isCurrentlyGlowing()) {
				return null;
			}
			return new Match(Kind.ENEMY, player.getName(), above(entity));
		}
		if (entity instanceof Mannequin) {
			return new Match(Kind.CORPSE, null, above(entity));
		}
		if (entity instanceof ItemEntity item) {
			return new Match(Kind.ITEM, item.getItem().getHoverName(), entity.position().add(0.0d, 0.6d, 0.0d));
		}

		if (entity instanceof Interaction) {
			if (ExitPortalTracker.isPortal(entity)) {
				return new Match(Kind.EXIT_PORTAL, null, entity.position().add(0.0d, 1.5d, 0.0d));
			}
			String body = bodyModel(client, entity);
			if (body != null) {
				// The second path segment is the type: "entity/stone_golem_2/..." gives "Stone
				// Golem". bodyModel only returns paths with at least two segments, so index 1
				// exists.
				return mob(client, entity, Component.literal(prettify(body.split("/")[1])), body);
			}
			// An interaction that wears no body model stands for an object whose visible display
			// lies loose nearby.
			return nearbyObject(client, entity.getBoundingBox().getCenter());
		}

		if (entity instanceof LivingEntity living) {
			return mob(client, living, mobName(client, living), null);
		}

		if (entity instanceof Display.ItemDisplay display) {
			return displayMatch(client, display);
		}

		return null;
	}

	/**
	 * What a single item display names, or {@code null} if it is nothing worth pinging.
	 * Every gameplay object is textured under {@link #NAMESPACE} and the path is its type
	 * and which one, so the match is a read rather than a guess.
	 */
	private static Match displayMatch(Minecraft client, Display.ItemDisplay display) {
		ItemStack stack = ((ItemDisplayAccessor) display).ravengardPlus$getItemStack();
		String path = modelPath(stack);
		if (path == null) {
			return null;
		}

		Vec3 position = display.position().add(0.0d, 1.0d, 0.0d);

		if (path.startsWith("item/gameplay/altar/resurrection")) {
			return new Match(Kind.FOUNTAIN, null, position);
		}
		if (path.startsWith("item/gameplay/chests/")) {
			// Only the listed chest kinds have their own translation key; any other kind, or an
			// empty segment, is named as a plain chest.
			String kind = path.substring("item/gameplay/chests/".length()).split("/")[0];
			String named = switch (kind) {
				case "gold", "silver", "golem", "boss", "stash" -> kind;
				default -> "chest";
			};
			// The key has the form "ravengard-plus.ping.container.<kind>".
			return new Match(Kind.CONTAINER, Component.translatable("ravengard-plus.ping.container." + named), position);
		}
		if (path.startsWith("item/gameplay/lootbag")) {
			return new Match(Kind.CONTAINER, Component.translatable("ravengard-plus.ping.container.loot_bag"), position);
		}
		if (path.startsWith("item/gameplay/tombs/tomb_ghost")) {
			return new Match(Kind.CORPSE, null, position);
		}
		if (path.startsWith("item/gameplay/portals/miniboss/")) {
			return new Match(Kind.BOSS_PORTAL, null, position);
		}
		if (path.startsWith("item/gameplay/portals/exit_portal")) {
			return new Match(Kind.EXIT_PORTAL, null, position);
		}

		// As in bodyModel, a model path must name a type after "entity/" for split("/")[1] to exist.
		if (path.startsWith("entity/") && path.split("/").length > 1) { // entity/<type>/...
			// A display riding a living body names that body. A display on its own is named from
			// its model type.
			Entity body = display.getVehicle();
			if (body instanceof LivingEntity living) {
				return mob(client, living, mobName(client, living), path);
			}
			return mob(client, display, Component.literal(prettify(path.split("/")[1])), path);
		}

		// Loot lying loose, not worn by a body, is named by its stack.
		boolean loot = path.startsWith("item/weapons/") || path.startsWith("item/armor/")
				|| path.startsWith("item/accessories/") || path.startsWith("item/gameplay/consumables/")
				|| path.startsWith("item/gameplay/trinkets/");
		// Loot worn by a rider or vehicle belongs to a body and is not offered as a pickup.
		if (loot && display.getVehicle() == null) {
			return new Match(Kind.ITEM, stack.getHoverName(), display.position().add(0.0d, 0.6d, 0.0d));
		}

		return null;
	}

	/**
	 * The closest loose item display around a point that names an object rather than
	 * a mob or loot, or {@code null} if there is none.
	 */
	private static Match nearbyObject(Minecraft client, Vec3 around) {
		Match found = null;
		// Distances are compared squared, so the starting bound is the squared radius: 2.5 * 2.5 =
		// 6.25.
		double nearest = OBJECT_SEARCH_RADIUS * OBJECT_SEARCH_RADIUS;

		for (Entity entity : client.level.getEntities((Entity) null,
				new AABB(around, around).inflate(OBJECT_SEARCH_RADIUS))) {
			// Only loose displays count, since ridden ones are a mob's body.
			if (!(entity instanceof Display.ItemDisplay display) || display.getVehicle() != null) {
				continue;
			}

			double distance = entity.position().distanceToSqr(around);
			if (distance > nearest) {
				continue;
			}

			Match match = displayMatch(client, display);
			// Only objects count here, not mobs or loot.
			if (match != null && match.kind() != Kind.MOB && match.kind() != Kind.BOSS && match.kind() != Kind.ITEM) {
				found = match;
				nearest = distance;
			}
		}

		return found;
	}

	/** A mob that is on the boss bar is reported as one together with its bar name. */
	private static Match mob(Minecraft client, Entity body, Component name, String model) {
		String clean = clean(name.getString());
		// The bar is looked up with the cleaned name, so colour codes and health text on either
		// side do not block the match.
		String barName = matchingBossBar(client, clean);

		// A display entity sits at the model origin, so the marker goes a fixed height above it.
		Vec3 top = body instanceof Display ? body.position().add(0.0d, 1.5d, 0.0d) : above(body);

		if (barName != null) {
			return new Match(Kind.BOSS, Component.literal(barName), top);
		}
		// A boss model marks a boss even without a matching boss bar.
		if ((model != null && model.contains("boss")) || (body instanceof LivingEntity living && isBossModel(client, living))) {
			return new Match(Kind.BOSS, Component.literal(clean), top);
		}

		return new Match(Kind.MOB, Component.literal(clean), top);
	}

	private static Component mobName(Minecraft client, LivingEntity living) {
		// A real custom name wins.
		if (living.getCustomName() != null && !clean(living.getCustomName().getString()).isEmpty()) {
			return living.getCustomName();
		}

		// Otherwise the first non-empty text display riding the entity.
		for (Entity rider : living.getPassengers()) {
			if (rider instanceof Display.TextDisplay text) {
				String line = clean(((TextDisplayAccessor) text).ravengardPlus$getText().getString());
				if (!line.isEmpty()) {
					return Component.literal(line);
				}
			}
		}

		// Then the name of the body model it wears.
		String model = bodyModel(client, living);
		if (model != null) {
			return Component.literal(prettify(model.split("/")[1]));
		}

		// Last fallback is the vanilla entity type name.
		return living.getType().getDescription();
	}

	/** The {@code entity/<type>/...} model an entity is dressed in, if any. */
	private static String bodyModel(Minecraft client, Entity entity) {
		// Passengers come first, then those riding the same vehicle, then anything within a block.
		// The first matching display found wins, so this order decides which model names the
		// entity.
		List<Entity> candidates = new ArrayList<>(entity.getPassengers());
		if (entity.getVehicle() != null) {
			candidates.addAll(entity.getVehicle().getPassengers());
		}
		// The box search excludes the entity itself.
		candidates.addAll(client.level.getEntities(entity, entity.getBoundingBox().inflate(1.0)));

		for (Entity candidate : candidates) {
			if (candidate instanceof Display.ItemDisplay display) {
				String path = modelPath(((ItemDisplayAccessor) display).ravengardPlus$getItemStack());
				if (path != null && path.startsWith("entity/") && path.split("/").length > 1) {
					return path;
				}
			}
		}

		return null;
	}

	/** Whether the type of the body model this entity wears mentions "boss". */
	private static boolean isBossModel(Minecraft client, LivingEntity living) {
		String model = bodyModel(client, living);
		return model != null && model.split("/")[1].contains("boss");
	}

	/** The name of the boss bar matching this mob name, or {@code null} if none does. */
	private static String matchingBossBar(Minecraft client, String mobName) {
		// An empty name would be contained in every bar name and match the first bar.
		if (mobName.isEmpty()) {
			return null;
		}

		String mob = mobName.toLowerCase(Locale.ROOT);
		for (LerpingBossEvent bar : ((BossHealthOverlayAccessor) HudCompat.bossOverlay(client)).ravengardPlus$getEvents().values()) {
			String name = clean(bar.getName().getString());
			String candidate = name.toLowerCase(Locale.ROOT);
			// Containment is tested both ways, so "Golem" matches a bar "Stone Golem" and the
			// reverse. With several bars, the first in map order wins.
			if (!name.isEmpty() && (candidate.contains(mob) || mob.contains(candidate))) {
				return name;
			}
		}

		return null;
	}

	/** Whether a corpse - a Mannequin or a tomb ghost display - is near the player. */
	private static boolean someoneIsDead(Minecraft client) {
		// The radius is measured around the player, not the fountain.
		AABB nearby = client.player.getBoundingBox().inflate(CORPSE_SEARCH_RADIUS);
		for (Entity entity : client.level.getEntities(client.player, nearby)) {
			if (entity instanceof Mannequin) {
				return true;
			}
			if (entity instanceof Display.ItemDisplay display) {
				String path = modelPath(((ItemDisplayAccessor) display).ravengardPlus$getItemStack());
				if (path != null && path.startsWith("item/gameplay/tombs/tomb_ghost")) {
					return true;
				}
			}
		}

		return false;
	}

	private static Component message(Minecraft client, Match match) {
		String base = "ravengard-plus.ping.context.";
		return switch (match.kind()) {
			// The item name is cleaned here because item stacks bring their own formatting; mob,
			// boss and container names were already built clean.
			case ITEM -> Component.translatable(base + "item", clean(match.name().getString()));
			case ENEMY -> Component.translatable(base + "enemy");
			case MOB -> Component.translatable(base + "mob", match.name());
			case BOSS -> Component.translatable(base + "boss", match.name());
			// The fountain message changes to its revive form while a corpse is within 128 blocks
			// of the player.
			case FOUNTAIN -> Component.translatable(base + (someoneIsDead(client) ? "fountain_revive" : "fountain"));
			case CONTAINER -> Component.translatable(base + "container", match.name());
			case CORPSE -> Component.translatable(base + "corpse");
			case BOSS_PORTAL -> Component.translatable(base + "boss_portal");
			case EXIT_PORTAL -> Component.translatable(base + "exit_portal");
		};
	}

	/** A point a fixed sliver above the top of the thing, so it floats rather than embeds. */
	private static Vec3 above(Entity entity) {
		return entity.position().add(0.0d, entity.getBbHeight() + 0.3d, 0.0d);
	}

	/** The model path under the Ravengard namespace, or {@code null} for anything else. */
	private static String modelPath(ItemStack stack) {
		Identifier model = stack.get(DataComponents.ITEM_MODEL);
		// Models outside NAMESPACE return null, so every path check elsewhere applies only to
		// Ravengard models.
		return model != null && model.getNamespace().equals(NAMESPACE) ? model.getPath() : null;
	}

	/** Strips colour codes, private-use glyphs, health readouts and symbols, leaving the plain name. */
	static String clean(String text) {
		// Only the first line is kept. Each "§" takes the next character with it, dropping both
		// the colour code and its argument.
		String line = text.split("\n")[0].replaceAll("§.", "");
		StringBuilder kept = new StringBuilder(line.length());
		line.codePoints()
				.filter(cp -> Character.getType(cp) != Character.PRIVATE_USE && Character.getType(cp) != Character.SURROGATE)
				.forEach(kept::appendCodePoint);
		// Drop a trailing health readout such as "190/300".
		String name = HEALTH.matcher(kept.toString()).replaceAll("");
		// Keep only letters, digits, spaces, apostrophes and dashes.
		name = NOT_NAME.matcher(name).replaceAll("");
		// Removing symbols can leave double or edge spaces, which are collapsed and trimmed.
		return name.trim().replaceAll("\\s+", " ");
	}

	/** "stone_golem_2" -> "Stone Golem" - numeric parts are dropped. */
	static String prettify(String id) {
		StringBuilder name = new StringBuilder();
		for (String word : id.split("_")) {
			// Empty pieces from doubled underscores and all-digit pieces are skipped; "a__b_3"
			// gives "A B".
			if (word.isEmpty() || word.chars().allMatch(Character::isDigit)) {
				continue;
			}
			if (!name.isEmpty()) {
				name.append(' ');
			}
			// Only the first letter is raised; the rest of the word keeps its case.
			name.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return name.toString();
	}

	/** A health readout such as "190/300" and everything after it. */
	private static final Pattern HEALTH = Pattern.compile("\\d+(\\.\\d+)?\\s*/\\s*\\d+.*$");

	/** Any character that cannot be part of a name. */
	private static final Pattern NOT_NAME = Pattern.compile("[^\\p{L}\\p{N} '\\-]");
}
