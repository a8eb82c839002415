package com.selsazo.ravengardplus.client;

import com.mojang.authlib.GameProfile;
import com.selsazo.ravengardplus.client.config.RavengardConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;

import org.junit.jupiter.api.BeforeEach;

/**
 * A new stand-in client, which starts the mod the first time, with the settings at their defaults
 * and Steve at (0, 64, -20) looking south along +z.
 */
public abstract class ClientTest {
	/**
	 * Every test shares this path. startClient deletes it so that each test begins from defaults.
	 */
	protected static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("ravengard-plus.json");

	protected Minecraft client;
	protected ClientLevel level;
	protected LocalPlayer player;
	protected RavengardConfig config;

	@BeforeEach
	void startClient() throws IOException {
		Files.deleteIfExists(CONFIG_FILE);
		client = new Minecraft();
		// A frame and a tick with no world let the mod drop what the last test left behind.
		client.frame();
		client.tick();
		// The file was just deleted, so this load yields the default settings.
		RavengardConfig.HANDLER.load();
		config = RavengardConfig.HANDLER.instance();
		level = new ClientLevel();
		player = new LocalPlayer(new GameProfile(UUID.randomUUID(), "Steve"), new ClientPacketListener());
		player.setPos(0, 64, -20);
		// The player must be in the level to count as an entity the mod can find.
		add(player);
		player.connection.addPlayer(player.getGameProfile());
		client.level = level;
		client.player = player;
	}

	protected <T extends Entity> T add(T entity) {
		level.addEntity(entity);
		return entity;
	}

	protected <T extends Entity> T add(T entity, double x, double y, double z) {
		entity.setPos(x, y, z);
		return add(entity);
	}

	/** An item display wearing {@code hypixel_ravengard:<model>}. */
	protected Display.ItemDisplay itemDisplay(String model, double x, double y, double z) {
		ItemStack stack = new ItemStack(Items.PAPER);
		stack.set(DataComponents.ITEM_MODEL, Identifier.fromNamespaceAndPath("hypixel_ravengard", model));
		Display.ItemDisplay display = new Display.ItemDisplay();
		display.setItemStack(stack);
		return add(display, x, y, z);
	}

	/** Shows a minimap line on the sidebar. */
	protected void sidebar(String owner, Component line) {
		Objective objective = level.getScoreboard().getDisplayObjective(DisplaySlot.SIDEBAR);
		if (objective == null) {
			objective = level.getScoreboard().addObjective("minimap", Component.literal("Ravengard"));
			level.getScoreboard().setDisplayObjective(DisplaySlot.SIDEBAR, objective);
		}
		level.getScoreboard().setScore(owner, objective, 0, line);
	}

	/** A minimap glyph whose colour holds a map position: 9 bits each for x and y, in half steps from -128. */
	protected static Component marker(char glyph, double x, double y) {
		// Bits 15 to 23 hold x and bits 6 to 14 hold y, with bits 0 to 5 zero. For example, (0, 0)
		// gives 256 << 15 | 256 << 6 = 0x804000. Each axis covers -128 to 127.5.
		int colour = (int) Math.round((x + 128) * 2) << 15 | (int) Math.round((y + 128) * 2) << 6;
		return Component.literal(String.valueOf(glyph)).withStyle(Style.EMPTY.withColor(colour));
	}

	/** The player's own minimap marker, which is what tells the mod a game is on. */
	protected void enterGame() {
		sidebar("player", marker('\uE102', 0, 0));
	}

	/** Enough ticks for the minimap and the trackers that read every fifth tick. */
	protected void ticks(int count) {
		for (int i = 0; i < count; i++) client.tick();
	}

	protected void key(int key, int action) {
		client.keyboardHandler.keyPress(0, action, new KeyEvent(key, 0, 0));
	}

	protected void tap(int key) {
		// Press and release land on separate ticks, so the key is down for one tick only. That is
		// below any hold threshold, so it counts as a tap.
		key(key, KeyboardHandler.PRESS);
		client.tick();
		key(key, KeyboardHandler.RELEASE);
		client.tick();
	}

	/** The texts of one frame, but the black outline copies markers are drawn over. */
	protected List<GuiGraphicsExtractor.Text> drawn() {
		// Only the low 24 bits are tested, so black text is dropped whatever its alpha.
		return client.frame().texts.stream().filter(text -> (text.color() & 0xFFFFFF) != 0).toList();
	}

	protected List<String> drawnStrings() {
		return drawn().stream().map(GuiGraphicsExtractor.Text::text).toList();
	}

	protected List<String> sentChat() {
		return player.connection.sentChat;
	}
}
