package com.selsazo.ravengardplus.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.mojang.logging.LogUtils;

import java.awt.Color;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

/**
 * The mod's settings, kept in {@code ravengard-plus.json} in the config folder. Opacities and the
 * cooldown scale are percents; colours are written as {@code #RRGGBB}.
 */
public class RavengardConfig {

	/**
	 * The file path is fixed when the class loads and stays the same for the session.
	 */
	public static final Handler HANDLER = new Handler(FabricLoader.getInstance().getConfigDir().resolve("ravengard-plus.json"));

	/** How doors are shown: a marker over each, or an outline around its parts. */
	public enum DoorIndicatorStyle {
		MARKER,
		GLOW
	}

	public boolean doorIndicatorsEnabled = true;
	/** Blocks around the player. */
	public int doorIndicatorRange = 32;
	public DoorIndicatorStyle doorIndicatorStyle = DoorIndicatorStyle.MARKER;
	public Color doorColor = new Color(0x55FFFF);
	public int doorMarkerOpacity = 100;

	public boolean exitPortalMarkersEnabled = true;

	public boolean mapCenterMarkerEnabled = true;
	public int mapCenterMarkerOpacity = 100;

	public boolean teammateGlowColorsEnabled = true;

	public boolean pingsEnabled = true;
	public boolean pingSoundEnabled = true;
	public String pingSound = "minecraft:block.note_block.bell";
	/** Seconds a ping marker stays. */
	public int pingDuration = 5;
	public int pingMarkerOpacity = 100;

	public boolean abilityCooldownEnabled = true;
	public int abilityCooldownScale = 100;
	public Color abilityCooldownColor = Color.WHITE;

	public boolean crownReplacementEnabled = true;
	/** Item ids as {@code IgnoredItems} builds them. */
	public List<String> crownReplacementIgnoredItems = new ArrayList<>();

	public boolean alwaysShowHitboxes = false;
	public boolean hideArmorStandHitboxes = true;
	public Color playerHitboxColor = new Color(0xFF5555);
	public Color mobHitboxColor = Color.WHITE;

	/** Loads, holds and saves the one settings instance. */
	public static final class Handler {
		private static final Logger LOGGER = LogUtils.getLogger();

		private static final Gson GSON = new GsonBuilder().setPrettyPrinting().registerTypeAdapter(Color.class, new TypeAdapter<Color>() {
			@Override
			public void write(JsonWriter out, Color color) throws IOException {
				// Alpha is masked off, so exactly six hex digits are written: white becomes
				// #FFFFFF.
				out.value(String.format("#%06X", color.getRGB() & 0xFFFFFF));
			}

			@Override
			public Color read(JsonReader in) throws IOException {
				// A malformed string throws a RuntimeException, which load catches, falling back
				// to the defaults.
				return Color.decode(in.nextString());
			}
		}).create();

		private final Path file;
		private RavengardConfig instance = new RavengardConfig();

		private Handler(Path file) {
			this.file = file;
		}

		/** Reads the file; with no file yet the defaults stand, and nothing is written until {@link #save}. */
		public void load() {
			// Reset first, so a reload that finds no file or fails to read drops any values held
			// before.
			instance = new RavengardConfig();
			if (!Files.exists(file)) return;
			try (Reader reader = Files.newBufferedReader(file)) {
				// Gson starts from a default instance, so a field missing from the file keeps its default.
				RavengardConfig read = GSON.fromJson(reader, RavengardConfig.class);
				// An empty file makes Gson return null, which keeps the defaults.
				if (read != null) instance = read;
			} catch (IOException | RuntimeException e) {
				LOGGER.error("Could not read {}, using the defaults: {}", file, e.toString());
			}
		}

		/**
		 * Read this on each use instead of keeping it, since load replaces the instance.
		 */
		public RavengardConfig instance() {
			return instance;
		}

		public void save() {
			try {
				// Creates the config folder when it is missing, so the first save also works.
				Files.createDirectories(file.getParent());
				Files.writeString(file, GSON.toJson(instance));
			} catch (IOException e) {
				LOGGER.error("Could not save {}", file, e);
			}
		}
	}
}
