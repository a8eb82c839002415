package com.selsazo.ravengardplus.client.ability;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;

/**
 * The time left on the two abilities: ability 0 is the offhand item, whose slot sits left of the
 * hotbar, and ability 1 the main-hand item. Each cooldown is the one the server set for the item's
 * cooldown group.
 */
public final class AbilityCooldownTracker {
	/**
	 * One game tick at the normal 20 ticks per second.
	 */
	private static final long NANOS_PER_TICK = 50_000_000L;
	private static final long NANOS_PER_SECOND = 1_000_000_000L;

	/** When each cooldown group's cooldown ends, in {@link System#nanoTime()}. */
	private static final Map<Identifier, Long> ENDS = new HashMap<>();

	private AbilityCooldownTracker() {}

	/** Records a cooldown as the server sets it, {@code ticks} from now. */
	public static void onCooldownAdded(Identifier group, int ticks) {
		// The multiply is done in long, so large tick counts don't overflow: 100 ticks ends
		// 5,000,000,000 ns from now. A later cooldown for the same group replaces the earlier end.
		ENDS.put(group, System.nanoTime() + ticks * NANOS_PER_TICK);
	}

	/**
	 * The time left on an ability rounded up to whole seconds, "7s" or "1m 5s"; null with no player,
	 * an empty hand or no cooldown running.
	 */
	public static String remainingText(int ability) {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player == null) return null;
		ItemStack stack = ability == 0 ? player.getOffhandItem() : player.getMainHandItem();
		ItemCooldowns cooldowns = player.getCooldowns();
		if (stack.isEmpty() || !cooldowns.isOnCooldown(stack)) return null;
		// A cooldown the game reports but this tracker never recorded shows no text.
		Long end = ENDS.get(cooldowns.getCooldownGroup(stack));
		if (end == null) return null;
		// Clamped at zero so an end already passed gives "0s"; 4.1 s left rounds up to 5.
		long seconds = Math.ceilDiv(Math.max(0L, end - System.nanoTime()), NANOS_PER_SECOND);
		return seconds < 60 ? seconds + "s" : seconds / 60 + "m " + seconds % 60 + "s";
	}

	/** Plays a sound once, as a UI sound at full volume; an id that does not parse plays nothing. */
	public static void playSound(String soundId) {
		Identifier id = Identifier.tryParse(soundId);
		if (id == null) return;
		Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvent.createVariableRangeEvent(id), 1.0F, 1.0F));
	}
}
