// Stand-in for Minecraft's Scoreboard: objectives in display slots, their scores, and teams.
package net.minecraft.world.scores;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;

/**
 * Holds display-slot objectives, each objective's scores keyed by owner in insertion order, and
 * player-to-team lookups; setScore and listPlayerScores throw for objectives not made by
 * addObjective.
 */
public class Scoreboard {
	private final Map<DisplaySlot, Objective> displayObjectives = new EnumMap<>(DisplaySlot.class);
	private final Map<Objective, Map<String, PlayerScoreEntry>> scores = new HashMap<>();
	private final Map<String, PlayerTeam> teams = new LinkedHashMap<>();
	private final Map<String, PlayerTeam> teamsByPlayer = new HashMap<>();

	public Objective addObjective(String name, Component displayName) {
		Objective objective = new Objective(name, displayName);
		scores.put(objective, new LinkedHashMap<>());
		return objective;
	}

	public void setDisplayObjective(DisplaySlot slot, Objective objective) {
		displayObjectives.put(slot, objective);
	}

	public Objective getDisplayObjective(DisplaySlot slot) {
		return displayObjectives.get(slot);
	}

	/** Sets an owner's score, shown as {@code display} when that is not null. */
	public void setScore(String owner, Objective objective, int value, Component display) {
		scores.get(objective).put(owner, new PlayerScoreEntry(owner, value, display));
	}

	public Collection<PlayerScoreEntry> listPlayerScores(Objective objective) {
		return scores.get(objective).values();
	}

	public PlayerTeam addPlayerTeam(String name) {
		return teams.computeIfAbsent(name, PlayerTeam::new);
	}

	public void addPlayerToTeam(String player, PlayerTeam team) {
		teamsByPlayer.put(player, team);
	}

	public PlayerTeam getPlayersTeam(String player) {
		return teamsByPlayer.get(player);
	}

	public Collection<PlayerTeam> getPlayerTeams() {
		return teams.values();
	}
}
