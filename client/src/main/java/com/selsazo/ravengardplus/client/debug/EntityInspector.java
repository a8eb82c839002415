/*
 * Finds the entity closest along the local player's line of sight within 64 blocks and reports
 * everything it can read about it. inspect calls findTarget to pick the entity, then describe
 * builds ordered label/value rows. Each row is echoed to chat, shortened if long, and the full
 * text goes to the clipboard and the log. The rows also pull in minimap state, portal tracker and
 * ping descriptions. The formatting helpers render values as printable ASCII so odd characters
 * show up as escapes.
 */
package com.selsazo.ravengardplus.client.debug;

import com.mojang.logging.LogUtils;
import com.selsazo.ravengardplus.client.minimap.MinimapReader;
import com.selsazo.ravengardplus.client.ping.PingContext;
import com.selsazo.ravengardplus.client.portal.ExitPortalTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

import org.slf4j.Logger;

/** Dumps everything known about the entity the player looks at. */
public final class EntityInspector {
    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Serves as both the length of the look ray and the margin used to grow the player's box when
     * gathering candidates.
     */
    private static final double RANGE = 64.0;
    /**
     * Largest sideways distance, in blocks, between the look ray and a thin entity's center that
     * still counts as a hit.
     */
    private static final double SMALL_ENTITY_TOLERANCE = 0.5;
    /**
     * Applies only to chat; the clipboard and log keep full values, so a 200-character value shows
     * as 160 characters plus "...".
     */
    private static final int CHAT_VALUE_LIMIT = 160;

    private EntityInspector() {
    }

    /**
     * Returns silently without a player or level. Only the chat text of long values is cut,
     * because the builder appends the untruncated row first.
     */
    public static void inspect(Minecraft client, Consumer<Component> chat) {
        LocalPlayer player = client.player;
        if (player == null || client.level == null) {
            return;
        }
        Entity target = findTarget(client, player);
        if (target == null) {
            chat.accept(Component.literal("No entity found where you are looking.").withStyle(ChatFormatting.RED));
            return;
        }

        List<String[]> rows = describe(target, player);
        StringBuilder full = new StringBuilder();
        chat.accept(Component.literal("Entity " + EntityType.getKey(target.getType())
                + " (copied to clipboard)").withStyle(ChatFormatting.GOLD));
        for (String[] row : rows) {
            full.append(row[0]).append(": ").append(row[1]).append('\n');
            String shown = row[1].length() > CHAT_VALUE_LIMIT
                    ? row[1].substring(0, CHAT_VALUE_LIMIT) + "..." : row[1];
            chat.accept(Component.literal(row[0] + ": ").withStyle(ChatFormatting.GRAY)
                    .append(Component.literal(shown).withStyle(ChatFormatting.WHITE)));
        }
        client.keyboardHandler.setClipboard(full.toString());
        LOGGER.info("Inspected entity:\n{}", full);
    }

    /**
     * Keeps the candidate with the smallest distance along the ray. Ties keep the entity met
     * first, because the comparison is strict.
     */
    private static Entity findTarget(Minecraft client, LocalPlayer player) {
        Vec3 eye = player.getEyePosition(1.0f);
        Vec3 look = player.getViewVector(1.0f);
        Vec3 end = eye.add(look.scale(RANGE));
        Entity best = null;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (Entity entity : client.level.getEntities(player, player.getBoundingBox().inflate(RANGE))) {
            AABB hitbox = entity.getBoundingBox();
            double distance;
            // Boxes thinner than 0.05 on X or Y are treated as points. The center is projected
            // onto the unit look vector. For example, a center 10 blocks ahead and 0.3 blocks off
            // the ray passes, while one 0.6 off is skipped. A non-positive projection means the
            // entity is behind the eye.
            if (hitbox.getXsize() < 0.05 || hitbox.getYsize() < 0.05) {
                Vec3 toCenter = hitbox.getCenter().subtract(eye);
                distance = toCenter.dot(look);
                if (distance <= 0 || toCenter.subtract(look.scale(distance)).length() > SMALL_ENTITY_TOLERANCE) {
                    continue;
                }
            } else {
                // The 0.1 inflation lets near misses count. Distance is measured to the point
                // where the ray enters the grown box, not to the entity's position.
                Optional<Vec3> hit = hitbox.inflate(0.1).clip(eye, end);
                if (hit.isEmpty()) {
                    continue;
                }
                distance = hit.get().distanceTo(eye);
            }
            if (distance < bestDistance) {
                bestDistance = distance;
                best = entity;
            }
        }
        return best;
    }

    /**
     * Rows come in a fixed order. Type, id, name, position, rotation, hitbox, flags and minimap
     * always appear. The others are added only when the entity has that data, so the row count
     * varies.
     */
    private static List<String[]> describe(Entity entity, LocalPlayer player) {
        List<String[]> rows = new ArrayList<>();
        rows.add(row("Type", EntityType.getKey(entity.getType()).toString()));
        rows.add(row("Id", entity.getId() + ", UUID " + entity.getUUID()));
        rows.add(row("Name", text(entity.getName())));
        if (entity.getCustomName() != null) {
            rows.add(row("Custom name", text(entity.getCustomName())
                    + (entity.isCustomNameVisible() ? " (visible)" : "")));
        }
        rows.add(row("Position", String.format("%.2f %.2f %.2f, block %s, %.1f blocks away",
                entity.getX(), entity.getY(), entity.getZ(), entity.blockPosition().toShortString(),
                entity.distanceTo(player))));
        rows.add(row("Rotation", String.format("yaw %.1f, pitch %.1f", entity.getYRot(), entity.getXRot())));
        AABB box = entity.getBoundingBox();
        rows.add(row("Hitbox", String.format("%.2f x %.2f x %.2f", box.getXsize(), box.getYsize(), box.getZsize())));
        rows.add(row("Flags", "invisible " + entity.isInvisible() + ", glowing " + entity.isCurrentlyGlowing()
                + ", no gravity " + entity.isNoGravity() + ", silent " + entity.isSilent()));
        PlayerTeam team = entity.getTeam();
        if (team != null) {
            rows.add(row("Team", team.getName()));
        }
        if (entity.getVehicle() != null) {
            rows.add(row("Riding", summary(entity.getVehicle())));
        }
        for (Entity passenger : entity.getPassengers()) {
            rows.add(row("Passenger", summary(passenger)));
        }
        if (entity instanceof LivingEntity living) {
            // Empty slots are left out, so an unarmed mob with nothing equipped adds no equipment
            // rows.
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                ItemStack equipped = living.getItemBySlot(slot);
                if (!equipped.isEmpty()) {
                    rows.add(row("Equipment " + slot.getName(), stack(equipped)));
                }
            }
        }
        // The minimap row describes the client's current state, not the target. It is included for
        // every entity.
        MinimapReader.Minimap minimap = MinimapReader.current();
        rows.add(row("Minimap", minimap.player() == null ? "not found"
                : minimap.hubOrTutorial() ? "hub or tutorial" : "in game"));
        String portal = ExitPortalTracker.describe(entity);
        if (portal != null) {
            rows.add(row("Ravengard Plus", portal));
        }
        // The ping row appears only when a ping at this entity would name it.
        String ping = PingContext.describe(Minecraft.getInstance(), entity);
        if (ping != null) {
            rows.add(row("Ping", ping));
        }

        // Only values that differ from their defaults are listed, each labeled by its data id. A
        // null list adds nothing.
        List<SynchedEntityData.DataValue<?>> data = entity.getEntityData().getNonDefaultValues();
        if (data != null) {
            for (SynchedEntityData.DataValue<?> value : data) {
                rows.add(row("Data " + value.id(), value(value.value())));
            }
        }
        return rows;
    }

    private static String summary(Entity entity) {
        return EntityType.getKey(entity.getType()) + " #" + entity.getId() + " " + text(entity.getName());
    }

    /**
     * Optionals are unwrapped recursively. For example, a present Optional holding a Component
     * becomes quoted text, and an absent one becomes "empty". Values of any other type fall back
     * to String.valueOf and are escaped.
     */
    private static String value(Object value) {
        if (value instanceof Optional<?> optional) {
            return optional.map(EntityInspector::value).orElse("empty");
        }
        if (value instanceof ItemStack itemStack) {
            return stack(itemStack);
        }
        if (value instanceof Component component) {
            return text(component);
        }
        return escape(String.valueOf(value));
    }

    private static String stack(ItemStack itemStack) {
        if (itemStack.isEmpty()) {
            return "empty";
        }
        return itemStack.getCount() + "x " + BuiltInRegistries.ITEM.getKey(itemStack.getItem())
                + " " + escape(itemStack.getComponentsPatch().toString());
    }

    private static String text(Component component) {
        return "\"" + escape(component.getString()) + "\"";
    }

    private static String escape(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int index = 0; index < value.length(); index++) {
            char character = value.charAt(index);
            if (character < ' ' || character > '~') {
                builder.append("\\u").append(String.format("%04x", (int) character));
            } else {
                builder.append(character);
            }
        }
        return builder.toString();
    }

    /**
     * inspect reads index 0 as the label and index 1 as the value.
     */
    private static String[] row(String name, String value) {
        return new String[] {name, value};
    }
}
