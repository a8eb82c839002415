package com.selsazo.ravengardplus.client.minimap;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.numbers.StyledFormat;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.PlayerScoreEntry;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * Reads Ravengard's in-game minimap out of the scoreboard.
 *
 * <p>The minimap is drawn from custom glyphs in scoreboard text. Marker glyphs carry their position
 * encoded in their text colour, so positions are decoded straight from the colours of the player
 * and teammate marker glyphs.
 */
public final class MinimapReader {

	/** Number of party-teammate markers. */
	public static final int TEAMMATE_COUNT = 2;

	private MinimapReader() {}

	/**
	 * One reading. {@code player} is the player marker's decoded position; {@code teammates} are the
	 * party teammates' positions relative to the player, {@code null} for any that is absent; and
	 * {@code hubOrTutorial} flags that hub or tutorial glyphs were seen.
	 */
	public record Minimap(double[] player, double[][] teammates, boolean hubOrTutorial) {

		/**
		 * Has no player position, so inGame() is false. The teammates array holds TEAMMATE_COUNT
		 * nulls, so callers can index every teammate slot without a length check.
		 */
		static final Minimap EMPTY = new Minimap(null, new double[TEAMMATE_COUNT][], false);

		/** Player marker found and no hub/tutorial glyphs seen. */
		public boolean inGame() {
			return player != null && !hubOrTutorial;
		}
	}

	private static Minimap current = Minimap.EMPTY;
	private static int ticks;

	public static Minimap current() {
		return current;
	}

	/** Re-reads the scoreboard every {@link #UPDATE_INTERVAL} ticks; resets when there is no level. */
	public static void tick(Minecraft client) {
		// Clearing here keeps positions from a previous level from outliving it. The tick counter
		// is not reset, so the first read in a new level comes 1 to 5 ticks later.
		if (client.level == null) {
			current = Minimap.EMPTY;
			return;
		}
		// Reads on ticks 5, 10, 15 and so on. Multiples of 5 still give 0 after the counter wraps
		// negative.
		if (++ticks % UPDATE_INTERVAL != 0) {
			return;
		}
		current = read(client.level.getScoreboard());
	}

	/**
	 * Builds the reading from every displayed objective's title and entries (name formatted by the
	 * owning team, custom display, and formatted score) and from every team's prefix and suffix.
	 */
	static Minimap read(Scoreboard scoreboard) {
		Scan scan = new Scan();
		Set<Objective> objectives = new HashSet<>();
		// The same objective can sit in several display slots; scan it only once.
		for (DisplaySlot slot : DisplaySlot.values()) {
			Objective objective = scoreboard.getDisplayObjective(slot);
			// add() returns false for an objective already scanned.
			if (objective == null || !objectives.add(objective)) {
				continue;
			}
			scan.component(objective.getDisplayName());
			for (PlayerScoreEntry entry : scoreboard.listPlayerScores(objective)) {
				if (entry.isHidden()) {
					continue;
				}
				PlayerTeam team = scoreboard.getPlayersTeam(entry.owner());
				scan.component(PlayerTeam.formatNameForTeam(team, entry.ownerName()));
				// `display` is the entry's custom display component, absent for plain entries.
				if (entry.display() != null) {
					scan.component(entry.display());
				}
				scan.component(entry.formatValue(
						objective.numberFormatOrDefault(StyledFormat.SIDEBAR_DEFAULT)));
			}
		}
		// Team prefixes and suffixes can carry minimap glyphs as well.
		for (PlayerTeam team : scoreboard.getPlayerTeams()) {
			scan.component(team.getPlayerPrefix());
			scan.component(team.getPlayerSuffix());
		}
		return scan.result();
	}

	/**
	 * Accumulates one scan's marker positions. A later matching glyph overwrites an earlier one.
	 */
	static final class Scan {
		private double[] player;
		private final double[][] teammates = new double[TEAMMATE_COUNT][];
		private boolean hubOrTutorial;

		void component(Component component) {
			// The visitor receives each text piece with its resolved style; only coloured marker
			// glyphs carry a position.
			component.visit((style, text) -> {
				TextColor color = style.getColor();
				for (int i = 0; i < text.length(); i++) {
					char glyph = text.charAt(i);
					// This check ignores colour, so an uncoloured hub or tutorial glyph still sets
					// the flag.
					if (glyph >= FIRST_HUB_SEGMENT && glyph <= LAST_TUTORIAL_SEGMENT) {
						hubOrTutorial = true;
					}
					// Uncoloured marker glyphs carry no position and are skipped.
					if (color != null) {
						if (glyph == PLAYER_MARKER) {
							player = decode(color.getValue());
						}
						for (int index = 0; index < TEAMMATE_MARKERS.length; index++) {
							if (glyph == TEAMMATE_MARKERS[index]) {
								teammates[index] = decode(color.getValue());
							}
						}
					}
				}
				// An empty result keeps the visit going through every piece. A present value would
				// stop it early.
				return Optional.empty();
			}, Style.EMPTY);
		}

		Minimap result() {
			// Teammate positions become relative to the player.
			if (player != null) {
				// Subtracts in place on arrays this scan owns. Calling result() a second time
				// would subtract the player position again.
				for (double[] rel : teammates) {
					if (rel != null) {
						rel[0] -= player[0];
						rel[1] -= player[1];
					}
				}
			}
			return new Minimap(player, teammates, hubOrTutorial);
		}
	}

	/** A colour's position: 9 bits from bit 15 are x, 9 bits from bit 6 are y, in half steps offset by 128. */
	static double[] decode(int argb) {
		// The fields occupy bits 15-23 and 6-14, so the top byte is ignored. Each field spans
		// 0..511, giving -128.0 to 127.5. For example, x bits 300 give 300 / 2.0 - 128 = 22.0.
		int x = (argb >> 15) & 0x1FF;
		int y = (argb >> 6) & 0x1FF;
		return new double[] {x / 2.0 - 128.0, y / 2.0 - 128.0};
	}

	private static final char PLAYER_MARKER = '\uE102';
	private static final char[] TEAMMATE_MARKERS = {
			'\uE103', '\uE106'};
	/** Glyph range drawn in the hub or a tutorial; any of them marks the reading as not in-game. */
	private static final char FIRST_HUB_SEGMENT = '\uE120';
	private static final char LAST_TUTORIAL_SEGMENT = '\uE12B';
	private static final int UPDATE_INTERVAL = 5;
}
