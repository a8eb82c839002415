// Stand-in for Minecraft's client: holds the world, runs client ticks and frames; starts Fabric's client entrypoints as it is made.
package net.minecraft.client;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.chat.ChatListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
	private static Minecraft instance;

	public LocalPlayer player;
	public ClientLevel level;
	public Screen screen;
	public final Font font = new Font();
	public final Gui gui = new Gui();
	public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final LevelRenderer levelRenderer = new LevelRenderer(this);
	public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
	public final MouseHandler mouseHandler = new MouseHandler(this);
	private final SoundManager soundManager = new SoundManager();
	private final ChatListener chatListener = new ChatListener(this);

	public Minecraft() {
		instance = this;
		FabricLoaderImpl.INSTANCE.startClient(Minecraft.class.getClassLoader());
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public ClientPacketListener getConnection() {
		return player == null ? null : player.connection;
	}

	public SoundManager getSoundManager() {
		return soundManager;
	}

	public ChatListener getChatListener() {
		return chatListener;
	}

	/** Opening or closing a screen lets go of every held key. */
	public void setScreen(Screen screen) {
		KeyMapping.releaseAll();
		this.screen = screen;
	}

	/** One client tick, ending with Fabric's end-of-tick callbacks. */
	public void tick() {
		if (player != null) player.tick();
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
	}

	/** One frame: the mouse turns the player, the level is drawn, then the HUD; returns what the HUD drew. */
	public GuiGraphicsExtractor frame() {
		mouseHandler.handleAccumulatedMovement();
		if (level != null && player != null) {
			gameRenderer.mainCamera().setup(player);
			// The partial tick is always 1, so nothing is interpolated between ticks.
			levelRenderer.renderLevel(gameRenderer.mainCamera(), 1.0F);
		}
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(gameRenderer.guiWidth, gameRenderer.guiHeight);
		gui.hud.extractRenderState(graphics, DeltaTracker.ONE);
		return graphics;
	}
}
