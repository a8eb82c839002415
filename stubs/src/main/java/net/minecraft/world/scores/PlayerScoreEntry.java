// Stand-in for Minecraft's PlayerScoreEntry: one line of an objective, with its optional custom display.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.numbers.NumberFormat;

public record PlayerScoreEntry(String owner, int value, Component display) {
	/** Owners starting with '#' are never shown. */
	public boolean isHidden() {
		return owner.startsWith("#");
	}

	public Component ownerName() {
		return display != null ? display : Component.literal(owner);
	}

	public MutableComponent formatValue(NumberFormat format) {
		return format.format(value);
	}
}
