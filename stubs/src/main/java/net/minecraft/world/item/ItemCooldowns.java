// Stand-in for Minecraft's ItemCooldowns: the cooldowns the server set on a player's item groups, counted in ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class ItemCooldowns {
	/** The tick each group's cooldown ends on. */
	private final Map<Identifier, Integer> ends = new HashMap<>();
	private int tickCount;

	public void tick() {
		tickCount++;
		ends.values().removeIf(end -> end <= tickCount);
	}

	public boolean isOnCooldown(ItemStack stack) {
		return ends.containsKey(getCooldownGroup(stack));
	}

	/** As the client applies a cooldown the server sent. */
	public void addCooldown(Identifier group, int ticks) {
		ends.put(group, tickCount + ticks);
	}

	/** The stand-in's items have no cooldown groups of their own: each item is its own group. */
	public Identifier getCooldownGroup(ItemStack stack) {
		return BuiltInRegistries.ITEM.getKey(stack.getItem());
	}
}
