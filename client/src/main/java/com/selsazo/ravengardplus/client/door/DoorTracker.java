package com.selsazo.ravengardplus.client.door;

import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.marker.ProximityPuff;
import com.selsazo.ravengardplus.client.marker.WorldMarker;
import com.selsazo.ravengardplus.client.mixin.ItemDisplayAccessor;
import com.selsazo.ravengardplus.client.ping.PingMarkers;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Finds and indicates Ravengard's doors. A door part is recognized by its item model being
 * {@code hypixel_ravengard:item/gameplay/doors/*}; parts close to each other are merged into one door.
 */
public final class DoorTracker {

	private static final String MODEL_NAMESPACE = "hypixel_ravengard";
	private static final String MODEL_PREFIX = "item/gameplay/doors/";

	/** Two door parts this close (blocks) belong to the same door. */
	private static final double PART_SPACING = 3.0;

	private static final String ICON = "◆";
	private static final int LABEL_COLOR = 0xFFFFFFFF;

	private static final double FULL_SCALE_DISTANCE = 6;
	private static final double MIN_SCALE_DISTANCE = 24;
	private static final float MIN_SCALE = 0.6F;
	private static final ProximityPuff PUFF = new ProximityPuff();

	private DoorTracker() {}

	/** A detected door: the top of its parts and the ids of the parts that were merged. */
	public record Door(Vec3 position, List<Integer> displayIds) {}

	/**
	 * tick replaces these whole instead of changing them, so draw calls always see one complete
	 * scan.
	 */
	private static List<Door> doors = List.of();
	private static Map<Integer, Integer> glowColors = Map.of();

	/** Rescans the nearby doors. */
	public static void tick(Minecraft client) {
		RavengardConfig config = RavengardConfig.HANDLER.instance();
		// Clearing here keeps doors from a disabled feature or a left world from being drawn or
		// outlined.
		if (!config.doorIndicatorsEnabled || client.level == null || client.player == null) {
			doors = List.of();
			glowColors = Map.of();
			return;
		}

		AABB area = client.player.getBoundingBox().inflate(config.doorIndicatorRange);

		List<Display.ItemDisplay> parts = new ArrayList<>();
		for (Entity entity : client.level.entitiesForRendering()) {
			// Only the entity's position is tested, so a part counts once its origin is within
			// range.
			if (!area.contains(entity.position())) continue;
			if (!(entity instanceof Display.ItemDisplay display) || !isDoor(((ItemDisplayAccessor) display).ravengardPlus$getItemStack())) continue;
			parts.add(display);
		}

		List<Door> found = new ArrayList<>();
		Map<Integer, Integer> colors = new HashMap<>();
		int color = config.doorColor.getRGB();
		for (List<Display.ItemDisplay> group : group(parts)) {
			// Each group has at least its seed part, so these orElseThrow calls never throw.
			double x = group.stream().mapToDouble(Entity::getX).average().orElseThrow();
			double z = group.stream().mapToDouble(Entity::getZ).average().orElseThrow();
			// The marker goes at the averaged x and z but at the highest part's y, so it sits on
			// top of the door.
			double top = group.stream().mapToDouble(Entity::getY).max().orElseThrow();
			List<Integer> ids = group.stream().map(Entity::getId).toList();
			found.add(new Door(new Vec3(x, top, z), ids));
			for (int id : ids) colors.put(id, color);
		}
		doors = found;
		// Glow colors are published only in GLOW style; otherwise the empty map makes glowColor
		// return null for every entity.
		glowColors = config.doorIndicatorStyle == RavengardConfig.DoorIndicatorStyle.GLOW ? colors : Map.of();
	}

	/** The outline color for a door part while the glow mode is on. */
	public static Integer glowColor(Entity entity) {
		// Null means no outline override for this entity.
		return glowColors.isEmpty() ? null : glowColors.get(entity.getId());
	}

	/** Draws the marker mode: a diamond over each door. */
	public static void drawMarkers(GuiGraphicsExtractor graphics) {
		RavengardConfig config = RavengardConfig.HANDLER.instance();
		Minecraft client = Minecraft.getInstance();
		if (config.doorIndicatorStyle != RavengardConfig.DoorIndicatorStyle.MARKER || doors.isEmpty() || client.player == null) return;

		// Forces full alpha; opacity comes only from the puff times the configured intensity.
		int color = config.doorColor.getRGB() | 0xFF000000;
		float intensity = PingMarkers.opacity(config.doorMarkerOpacity);
		PUFF.beginFrame();
		Vec3 eye = client.player.getEyePosition();
		List<Door> ordered = new ArrayList<>(doors);
		// Farthest first, so nearer markers are drawn over farther ones.
		ordered.sort(Comparator.comparingDouble((Door door) -> door.position().distanceToSqr(eye)).reversed());
		for (Door door : ordered) {
			float puff = PUFF.update(door.position(), client.player.position());
			float scale = scale(door.position().distanceTo(eye)) * ProximityPuff.growth(puff);
			WorldMarker.draw(graphics, door.position(), scale, puff * intensity, ICON, color, new WorldMarker.Line(Component.translatable("ravengard-plus.door"), LABEL_COLOR));
		}
		PUFF.endFrame();
	}

	/** Full size up close, shrinking to {@link #MIN_SCALE} by {@link #MIN_SCALE_DISTANCE}. */
	static float scale(double distance) {
		return WorldMarker.distanceScale(distance, FULL_SCALE_DISTANCE, MIN_SCALE_DISTANCE, MIN_SCALE);
	}

	/** Buckets the parts into doors: any part within {@link #PART_SPACING} of a door's part joins it. */
	private static List<List<Display.ItemDisplay>> group(List<Display.ItemDisplay> parts) {
		List<List<Display.ItemDisplay>> groups = new ArrayList<>();
		boolean[] done = new boolean[parts.size()];
		for (int i = 0; i < parts.size(); i++) {
			if (done[i]) continue;
			List<Display.ItemDisplay> group = new ArrayList<>();
			done[i] = true;
			group.add(parts.get(i));
			// Indexed loop because the group grows while it is walked, so parts are chained: parts
			// at x=0, 2.5 and 5 form one door though the ends are 5 apart.
			for (int g = 0; g < group.size(); g++) {
				Display.ItemDisplay part = group.get(g);
				for (int j = 0; j < parts.size(); j++) {
					if (done[j] || part.distanceTo(parts.get(j)) > PART_SPACING) continue;
					done[j] = true;
					group.add(parts.get(j));
				}
			}
			groups.add(group);
		}
		return groups;
	}

	static boolean isDoor(ItemStack stack) {
		// Null when the stack has no item model, and such a stack is not a door.
		Identifier model = stack.get(DataComponents.ITEM_MODEL);
		return model != null && model.getNamespace().equals(MODEL_NAMESPACE) && model.getPath().startsWith(MODEL_PREFIX);
	}
}
