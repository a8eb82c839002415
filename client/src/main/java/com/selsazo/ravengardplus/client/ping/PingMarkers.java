package com.selsazo.ravengardplus.client.ping;

import com.selsazo.ravengardplus.client.ability.AbilityCooldownTracker;
import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.marker.WorldMarker;
import com.selsazo.ravengardplus.client.minimap.MinimapReader;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.phys.Vec3;

/**
 * Shared pings and the world markers they become.
 *
 * <p>Outgoing pings travel through the ordinary chat line with the target's
 * coordinates appended, so anyone running the mod reads the same metadata.
 * Incoming ones are recognised by it, lifted out of the line, and raised as
 * world markers.
 */
public final class PingMarkers {

	private PingMarkers() {
	}

	/** The {@code [-1234, 56, 7890]} coordinates a ping appends to its chat line. */
	private static final Pattern METADATA = Pattern.compile(" ?\\[(-?\\d{1,6}), (-?\\d{1,6}), (-?\\d{1,6})]$");

	/** Separators between the sender and the optional note: ": ENEMY", " > ITEM". */
	private static final Pattern SEPARATORS = Pattern.compile("^[\\s:>»\\-|]+");

	/** Longest fade-out at the end of a marker's life. */
	private static final long FADE_NANOS = 1_000_000_000L;
	/**
	 * Minimum gap between outgoing pings, one second.
	 */
	private static final long SEND_COOLDOWN_NANOS = 1_000_000_000L;

	/** Pings farther away than this are left as plain chat. */
	private static final double MAX_DISTANCE = 512.0d;

	/** One marker per spot; a fresh ping lands rather than stacking over the last. */
	private static final double SAME_SPOT = 1.5d;

	private static final float ICON_SCALE = 1.5f;

	private static final String ICON = "▼";

	private static final int PING_COLOR = 0xFFFFCE47;
	private static final int OWN_COLOR = 0xFFB6C1CC;
	private static final int DETAIL_COLOR = 0xFFAAAAAA;

	private record Marker(Vec3 position, String label, String sender, boolean own, long created) {
	}

	private static final List<Marker> MARKERS = new ArrayList<>();

	private static long lastSent;

	/**
	 * Sends the target through the chat line as coordinates, and raises a marker
	 * for it locally too.
	 */
	public static void send(Minecraft client, Component label, Vec3 position) {
		long now = System.nanoTime();
		// At most one ping per cooldown.
		if (client.player == null || now - lastSent < SEND_COOLDOWN_NANOS) {
			return;
		}
		lastSent = now;

		// Values are floored to the block and marked at its centre, so the sender's marker matches
		// the one receivers rebuild from the same numbers.
		int x = (int) Math.floor(position.x);
		int y = (int) Math.floor(position.y);
		int z = (int) Math.floor(position.z);
		String line = label.getString();
		client.player.connection.sendChat(line + " [" + x + ", " + y + ", " + z + "]");

		// The local marker is raised at once; when the echoed line comes back, add replaces it at
		// the same spot instead of doubling it.
		add(center(x, y, z), line, client.player.getName().getString(), true);
		playSound();
	}

	/**
	 * Lifts a ping out of the chat line and turns it into a marker. Everything else
	 * passes through untouched.
	 */
	public static Component onChatMessage(Component message) {
		Minecraft client = Minecraft.getInstance();
		// Pings are only read while enabled and in game, so coordinates in other chat stay
		// untouched.
		if (!RavengardConfig.HANDLER.instance().pingsEnabled || client.player == null || !MinimapReader.current().inGame()) {
			return message;
		}

		String line = message.getString();
		Matcher coordinates = METADATA.matcher(line);
		if (!coordinates.find()) {
			return message;
		}

		// The sender is the earliest online player name, as a whole word, before the
		// coordinates; lines naming no online player are left alone.
		String sender = findSender(client.getConnection(), line, coordinates.start());
		if (sender == null) {
			return message;
		}

		Vec3 position = center(
				Integer.parseInt(coordinates.group(1)),
				Integer.parseInt(coordinates.group(2)),
				Integer.parseInt(coordinates.group(3))
		);

		if (position.distanceTo(client.player.position()) > MAX_DISTANCE) {
			return message;
		}

		// Only the text between the sender's name and the coordinates becomes the label, with
		// leading separators removed.
		int labelStart = wordIndex(line, sender, coordinates.start()) + sender.length();
		String label = SEPARATORS.matcher(line.substring(labelStart, coordinates.start())).replaceAll("").trim();

		boolean own = sender.equals(client.player.getName().getString());
		add(position, label, sender, own);
		// The player's own echoed ping raises no second sound; send already played it.
		if (!own) {
			playSound();
		}

		// The coordinates are cut from the shown line; the marker carries them.
		return truncate(message, coordinates.start());
	}

	/**
	 * The online name that appears earliest before {@code metadata} as a whole word,
	 * or {@code null} if none does.
	 */
	private static String findSender(ClientPacketListener connection, String line, int metadata) {
		if (connection == null) {
			return null;
		}

		String best = null;
		int at = metadata;
		for (PlayerInfo player : connection.getOnlinePlayers()) {
			String name = player.getProfile().name();
			int index = wordIndex(line, name, metadata);
			// The earliest whole-word match wins, which keeps a name quoted later in the line from
			// being taken as the sender.
			if (index >= 0 && index < at) {
				best = name;
				at = index;
			}
		}

		return best;
	}

	/** The first place {@code name} appears before {@code limit} as a standalone word. */
	private static int wordIndex(String line, String name, int limit) {
		int index = line.indexOf(name);
		// Only matches that end at or before the limit count.
		while (index >= 0 && index + name.length() <= limit) {
			boolean headFree = index == 0 || !isNameChar(line.charAt(index - 1));
			// Name characters are letters, digits and '_', so "Bob" does not match inside "Bob_2".
			boolean tailFree = index + name.length() == line.length() || !isNameChar(line.charAt(index + name.length()));
			if (headFree && tailFree) {
				return index;
			}

			// The search moves on by one character, so overlapping occurrences are still tried.
			index = line.indexOf(name, index + 1);
		}

		return -1;
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '_';
	}

	/** The first {@code length} characters of a component, colours and styling intact. */
	static Component truncate(Component message, int length) {
		MutableComponent kept = Component.empty();
		// The counter lives in an array because the visitor lambda cannot change a local.
		int[] left = {length};

		message.visit((style, part) -> {
			if (left[0] <= 0) {
				return Optional.of(Boolean.TRUE); // stop - no need to walk the rest
			}
			String slice = part.length() <= left[0] ? part : part.substring(0, left[0]);
			left[0] -= slice.length();
			if (!slice.isEmpty()) {
				kept.append(Component.literal(slice).withStyle(style));
			}
			return Optional.empty();
		}, Style.EMPTY);

		return kept;
	}

	/** The centre of the block. */
	private static Vec3 center(int x, int y, int z) {
		return new Vec3(x + 0.5d, y + 0.5d, z + 0.5d);
	}

	private static void add(Vec3 position, String label, String sender, boolean own) {
		// An earlier marker within 1.5 blocks is replaced, not stacked.
		MARKERS.removeIf(marker -> marker.position().distanceTo(position) < SAME_SPOT);
		MARKERS.add(new Marker(position, label, sender, own, System.nanoTime()));
	}

	/** A config percentage as alpha, clamped to 25-100%. */
	public static float opacity(int percent) {
		return Math.clamp(percent, 25, 100) / 100.0f;
	}

	private static void playSound() {
		RavengardConfig config = RavengardConfig.HANDLER.instance();
		if (config.pingSoundEnabled) {
			AbilityCooldownTracker.playSound(config.pingSound);
		}
	}

	/** Drops expired markers and draws the rest, farthest first. */
	public static void draw(GuiGraphicsExtractor graphics) {
		Minecraft client = Minecraft.getInstance();
		long now = System.nanoTime();
		RavengardConfig config = RavengardConfig.HANDLER.instance();
		// Lifetime is clamped to 1-10 seconds. The fade is at most one second and at most half the
		// lifetime, so a 1 s ping fades over its last 0.5 s.
		long lifetime = Math.clamp(config.pingDuration, 1, 10) * 1_000_000_000L;
		long fade = Math.min(FADE_NANOS, lifetime / 2L);
		float maxAlpha = opacity(config.pingMarkerOpacity);

		MARKERS.removeIf(marker -> now - marker.created() > lifetime);
		if (MARKERS.isEmpty() || client.player == null || !MinimapReader.current().inGame()
				|| !config.pingsEnabled) {
			// Without a world, all markers are dropped.
			if (client.level == null) {
				MARKERS.clear();
			}
			return;
		}

		Vec3 eye = client.player.getEyePosition();
		List<Marker> ordered = new ArrayList<>(MARKERS);
		// Farthest markers are drawn first, so nearer ones paint over them.
		ordered.sort(Comparator.comparingDouble((Marker m) -> m.position().distanceToSqr(eye)).reversed());

		for (Marker marker : ordered) {
			long remaining = lifetime - (now - marker.created());
			float alpha = (remaining < fade ? (float) remaining / fade : 1.0f) * maxAlpha;
			// A brief pop in size when the marker appears.
			float age = (now - marker.created()) / 1_000_000_000.0f;
			// The marker starts at 1.5x size and shrinks to 1x over its first quarter second: at
			// age 0.1 s, the size is 1 + 0.15 * 2 = 1.3.
			float pop = 1.0f + Math.max(0.0f, 0.25f - age) * 2.0f;
			int color = marker.own() ? OWN_COLOR : PING_COLOR;
			double metres = marker.position().distanceTo(client.player.position());
			float scale = WorldMarker.distanceScale(marker.position().distanceTo(eye), 6.0d, 32.0d, 0.75f) * pop;

			WorldMarker.draw(graphics, marker.position(), scale, alpha, ICON, ICON_SCALE, color,
					new WorldMarker.Line(Component.literal(marker.label()), color),
					new WorldMarker.Line(Component.literal(marker.sender() + " · " + Math.round(metres) + "m"), DETAIL_COLOR));
		}
	}
}
