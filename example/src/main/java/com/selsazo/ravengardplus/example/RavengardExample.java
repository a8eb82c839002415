package com.selsazo.ravengardplus.example;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.UUID;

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
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.DisplaySlot;
import net.minecraft.world.scores.Objective;
import net.minecraft.world.scores.Scoreboard;

/**
 * The host's part of a start, run through the launcher ({@code Knot}) as Fabric would: makes the
 * stand-in client (which starts the mod), gives it a small world in a game, runs a few ticks, taps
 * the ping key at an exit portal, draws one frame and prints what the mod drew, sent and played.
 */
public final class RavengardExample {
	public static void main(String[] args) {
		Minecraft client = new Minecraft();
		ClientLevel level = new ClientLevel();
		ClientPacketListener connection = new ClientPacketListener();
		LocalPlayer player = new LocalPlayer(new GameProfile(UUID.randomUUID(), "Steve"), connection);
		// Yaw 0 faces +z, so the portal at (-10, 64, -4) lies 16 blocks straight ahead.
		player.setPos(-10, 64, -20);
		level.addEntity(player);
		connection.addPlayer(player.getGameProfile());

		// The scoreboard minimap shows the player's marker and one teammate's, their map positions in the glyphs' colours.
		Scoreboard scoreboard = level.getScoreboard();
		Objective minimap = scoreboard.addObjective("minimap", Component.literal("Ravengard"));
		scoreboard.setDisplayObjective(DisplaySlot.SIDEBAR, minimap);
		scoreboard.setScore("player", minimap, 2, marker('\uE102', -10, -20));
		scoreboard.setScore("teammate", minimap, 1, marker('\uE103', -6, -17));

		Player teammate = new Player(new GameProfile(UUID.randomUUID(), "Alex"));
		teammate.setPos(-6, 64, -17);
		teammate.setGlowingTag(true);
		level.addEntity(teammate);
		// Two door parts 1 apart in z and 1.5 in height, close enough to make one door.
		for (double[] at : new double[][] {{-14, 64, -8}, {-14, 65.5, -7}}) {
			Display.ItemDisplay part = new Display.ItemDisplay();
			ItemStack door = new ItemStack(Items.PAPER);
			// The door is told by its item model path, not by the item.
			door.set(DataComponents.ITEM_MODEL, Identifier.fromNamespaceAndPath("hypixel_ravengard", "item/gameplay/doors/iron_door"));
			part.setItemStack(door);
			part.setPos(at[0], at[1], at[2]);
			level.addEntity(part);
		}
		Interaction portal = new Interaction();
		// This size marks the interaction as an exit portal.
		portal.setWidth(1.2F);
		portal.setHeight(2.5F);
		portal.setPos(-10, 64, -4);
		level.addEntity(portal);
		client.level = level;
		client.player = player;

		// Five ticks, as the tests take after entering a game.
		for (int tick = 0; tick < 5; tick++) client.tick();
		// A tap of the ping key, looking straight at the portal.
		KeyEvent pingKey = new KeyEvent(InputConstants.KEY_V, 0, 0);
		// Released after one tick, the press is a tap: it sends the crosshair target and opens no
		// wheel.
		client.keyboardHandler.keyPress(0, KeyboardHandler.PRESS, pingKey);
		client.tick();
		client.keyboardHandler.keyPress(0, KeyboardHandler.RELEASE, pingKey);
		client.tick();
		GuiGraphicsExtractor frame = client.frame();

		System.out.println("Drawn (outline copies left out):");
		for (GuiGraphicsExtractor.Text text : frame.texts) {
			// Text whose colour is black once alpha is masked off is an outline copy and is
			// skipped.
			if ((text.color() & 0xFFFFFF) != 0) System.out.printf("  text %-14s at (%.0f, %.0f) colour #%08X%n", text.text(), text.x(), text.y(), text.color());
		}
		frame.sprites.forEach(sprite -> System.out.printf("  sprite %s at (%.0f, %.0f)%n", sprite.id(), sprite.x(), sprite.y()));
		client.levelRenderer.outlines.forEach((entity, colour) -> System.out.printf("Outlined %s in #%06X%n", entity.getName().getString(), colour));
		connection.sentChat.forEach(line -> System.out.println("Sent to chat: " + line));
		client.getSoundManager().played.forEach(sound -> System.out.println("Played: " + sound.getIdentifier()));
	}

	/** A minimap glyph whose colour holds a map position: 9 bits each for x and y, in half steps from -128. */
	private static Component marker(char glyph, double x, double y) {
		// (-10, -20) gives 236 << 15 | 216 << 6. Nine bits hold 0 to 511, so -128 to 127.5 fit;
		// the cast drops anything finer than a half step.
		int colour = (int) ((x + 128) * 2) << 15 | (int) ((y + 128) * 2) << 6;
		return Component.literal(String.valueOf(glyph)).withStyle(Style.EMPTY.withColor(colour));
	}
}
