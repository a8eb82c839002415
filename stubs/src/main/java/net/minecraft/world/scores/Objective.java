// Stand-in for Minecraft's Objective: a scoreboard objective and its title.
package net.minecraft.world.scores;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.numbers.NumberFormat;

public class Objective {
	private final String name;
	private final Component displayName;

	public Objective(String name, Component displayName) {
		this.name = name;
		this.displayName = displayName;
	}

	public String getName() {
		return name;
	}

	public Component getDisplayName() {
		return displayName;
	}

	/** The stand-in's objectives set no number format of their own. */
	public NumberFormat numberFormatOrDefault(NumberFormat defaultFormat) {
		return defaultFormat;
	}
}
