/*
 * Each client tick, collects item displays near the player whose item model lies under one
 * namespace and path prefix, clusters them by distance into doors, and keeps each door's marker
 * point and entity ids in static fields. The fields are replaced as a whole on every tick rather
 * than edited. glowColor reads the per-entity color map, which is filled only for the glow style,
 * and drawMarkers draws screen-space markers only for the marker style. Both therefore show
 * whatever the latest tick stored.
 */
package com.selsazo.ravengardplus.client.door;

import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.marker.ProximityPuff;
import com.selsazo.ravengardplus.client.marker.WorldMarker;
import com.selsazo.ravengardplus.client.mixin.ItemDisplayAccessor;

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
import net.minecraft.world.entity.Display.ItemDisplay;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public final class DoorTracker {
    private static final String MODEL_NAMESPACE = "hypixel_ravengard";
    private static final String MODEL_PREFIX = "item/gameplay/doors/";
    /**
     * Largest 3D distance between two parts for them to be linked into one door.
     */
    private static final double PART_SPACING = 3.0;
    private static final String ICON = "◆";
    private static final int LABEL_COLOR = 0xFFFFFFFF;
    // Markers draw at full size within this distance and shrink to MIN_SCALE by MIN_SCALE_DISTANCE.
    private static final double FULL_SCALE_DISTANCE = 6.0;
    private static final double MIN_SCALE_DISTANCE = 24.0;
    private static final float MIN_SCALE = 0.6f;
    /**
     * One shared instance keeps fade state between frames, keyed by the rounded horizontal
     * position of each door.
     */
    private static final ProximityPuff PUFF = new ProximityPuff();

    private static List<Door> doors = List.of();
    private static Map<Integer, Integer> glowColors = Map.of();

    private DoorTracker() {
    }

    public static void tick(Minecraft client) {
        RavengardConfig config = RavengardConfig.HANDLER.instance();
        // Clearing here keeps doors from a disabled setting or an unloaded world from being drawn
        // or made to glow.
        if (!config.doorIndicatorsEnabled || client.level == null || client.player == null) {
            doors = List.of();
            glowColors = Map.of();
            return;
        }

        double range = config.doorIndicatorRange;
        // The box grows by range on every axis, so the check is a cube: a part at a corner can sit
        // up to about 1.73 times range away.
        AABB area = client.player.getBoundingBox().inflate(range);
        List<ItemDisplay> parts = new ArrayList<>();
        for (Entity entity : client.level.entitiesForRendering()) {
            if (!area.contains(entity.position())) continue;
            // The accessor reads the display's item stack, which isDoor then tests by its model
            // id.
            if (entity instanceof ItemDisplay display && isDoor(((ItemDisplayAccessor) display).ravengardPlus$getItemStack())) {
                parts.add(display);
            }
        }

        List<Door> found = new ArrayList<>();
        Map<Integer, Integer> colors = new HashMap<>();
        int color = config.doorColor.getRGB();
        for (List<ItemDisplay> door : group(parts)) {
            // The orElseThrow calls cannot fail, because group always places at least the start
            // part in each group.
            double x = door.stream().mapToDouble(Entity::getX).average().orElseThrow();
            double z = door.stream().mapToDouble(Entity::getZ).average().orElseThrow();
            // The marker sits at the height of the highest part.
            double y = door.stream().mapToDouble(Entity::getY).max().orElseThrow();
            List<Integer> ids = door.stream().map(Entity::getId).toList();
            found.add(new Door(new Vec3(x, y, z), ids));
            for (int id : ids) colors.put(id, color);
        }
        doors = found;
        // Under any other style the map stays empty, so glowColor returns null for every entity.
        glowColors = config.doorIndicatorStyle == RavengardConfig.DoorIndicatorStyle.GLOW ? colors : Map.of();
    }

    /**
     * The glow color for a door part, or null for non-doors and when the glow style is off.
     */
    public static Integer glowColor(Entity entity) {
        // The isEmpty check returns early when no entity can match.
        return glowColors.isEmpty() ? null : glowColors.get(entity.getId());
    }

    public static void drawMarkers(GuiGraphicsExtractor graphics) {
        RavengardConfig config = RavengardConfig.HANDLER.instance();
        Minecraft client = Minecraft.getInstance();
        if (config.doorIndicatorStyle != RavengardConfig.DoorIndicatorStyle.MARKER
                || doors.isEmpty() || client.player == null) {
            return;
        }
        // Setting the alpha byte to 0xFF makes the fade in WorldMarker start from an opaque color,
        // whatever alpha the configured color has.
        int color = config.doorColor.getRGB() | 0xFF000000;
        // beginFrame and endFrame must enclose the update calls, so a door missing from this frame
        // loses its fade state.
        PUFF.beginFrame();
        Vec3 eye = client.player.getEyePosition();
        // Draw far-to-near so nearer markers overlap farther ones.
        List<Door> sorted = new ArrayList<>(doors);
        sorted.sort(Comparator.comparingDouble((Door door) -> door.position().distanceToSqr(eye)).reversed());
        for (Door door : sorted) {
            float shown = PUFF.update(door.position(), client.player.position());
            // At 15 blocks, progress is (15 − 6) / 18 = 0.5, so the scale is 1 − 0.5 × 0.4 = 0.8.
            // A half-faded marker (shown 0.5) grows by 1.3, which gives 1.04.
            float scale = scale(door.position().distanceTo(eye)) * ProximityPuff.growth(shown);
            WorldMarker.draw(graphics, door.position(), scale, shown, ICON, color,
                    new WorldMarker.Line(Component.translatable("ravengard-plus.door"), LABEL_COLOR));
        }
        PUFF.endFrame();
    }

    static float scale(double distance) {
        return WorldMarker.distanceScale(distance, FULL_SCALE_DISTANCE, MIN_SCALE_DISTANCE, MIN_SCALE);
    }

    // Flood-fill parts within a fixed 3-block range. Transitive links join pieces that
    // are too far apart directly but chained through middle parts.
    private static List<List<ItemDisplay>> group(List<ItemDisplay> parts) {
        List<List<ItemDisplay>> groups = new ArrayList<>();
        // Marks which parts already belong to a group, so no part is placed in two doors.
        boolean[] grouped = new boolean[parts.size()];
        for (int start = 0; start < parts.size(); start++) {
            if (grouped[start]) continue;
            List<ItemDisplay> group = new ArrayList<>();
            grouped[start] = true;
            group.add(parts.get(start));
            // The bound is read again on each pass, so members added during the scan are also
            // expanded. Parts at x = 0, 2.5 and 5 form one group, even though the outer two are 5
            // apart.
            for (int member = 0; member < group.size(); member++) {
                ItemDisplay current = group.get(member);
                for (int other = 0; other < parts.size(); other++) {
                    if (!grouped[other] && current.distanceTo(parts.get(other)) <= PART_SPACING) {
                        grouped[other] = true;
                        group.add(parts.get(other));
                    }
                }
            }
            groups.add(group);
        }
        return groups;
    }

    static boolean isDoor(ItemStack stack) {
        // A stack with no item model component is never a door.
        Identifier model = stack.get(DataComponents.ITEM_MODEL);
        return model != null && model.getNamespace().equals(MODEL_NAMESPACE) && model.getPath().startsWith(MODEL_PREFIX);
    }

    public record Door(Vec3 position, List<Integer> displayIds) {
    }
}
