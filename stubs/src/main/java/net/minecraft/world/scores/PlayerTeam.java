// Stand-in for Minecraft's PlayerTeam: a team's prefix, suffix and colour.
package net.minecraft.world.scores;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class PlayerTeam {
	private final String name;
	private Component playerPrefix = Component.empty();
	private Component playerSuffix = Component.empty();
	private ChatFormatting color = ChatFormatting.RESET;

	public PlayerTeam(String name) {
		this.name = name;
	}

	/** A member's name between the team's prefix and suffix, or the name alone for no team. */
	public static MutableComponent formatNameForTeam(PlayerTeam team, Component name) {
		// The team colour is not applied here, unlike Minecraft, which styles the formatted name
		// with it.
		return team == null ? Component.empty().append(name) : Component.empty().append(team.playerPrefix).append(name).append(team.playerSuffix);
	}

	public String getName() {
		return name;
	}

	public Component getPlayerPrefix() {
		return playerPrefix;
	}

	public void setPlayerPrefix(Component playerPrefix) {
		this.playerPrefix = playerPrefix;
	}

	public Component getPlayerSuffix() {
		return playerSuffix;
	}

	public void setPlayerSuffix(Component playerSuffix) {
		this.playerSuffix = playerSuffix;
	}

	public ChatFormatting getColor() {
		return color;
	}

	public void setColor(ChatFormatting color) {
		this.color = color;
	}
}
