/*
 * Presses, moves and releases the ping key to check the wheel. Four held ticks open it with 19
 * sprites and Cancel under the cursor, and mouse moves pick a slot. On release the chosen ping is
 * sent to chat with coordinates, while a quick tap sends the crosshair target instead. A
 * one-second sleep comes before each send, because at most one ping goes out a second.
 */
package com.selsazo.ravengardplus.client.ping;

import static com.mojang.blaze3d.platform.InputConstants.KEY_V;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsazo.ravengardplus.client.ClientTest;

import java.util.List;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class PingWheelTest extends ClientTest {

	@Test
	void holdingOpensTheWheelTheMouseChoosesReleaseSendsAndATapSendsTheCrosshairTarget() throws InterruptedException {
		enterGame();
		ticks(5);
		key(KEY_V, KeyboardHandler.PRESS);
		ticks(4);
		GuiGraphicsExtractor frame = client.frame();
		assertEquals(19, frame.sprites.size());
		assertTrue(frame.sprites.stream().noneMatch(GuiGraphicsExtractor.Sprite::missing));
		assertEquals("Cancel", frame.texts.getLast().text());

		client.mouseHandler.onMove(0, 100, 0);
		assertEquals("Enemy here", label());
		// While the wheel is open, the mouse moves the cursor and does not turn the player.
		assertEquals(0.0F, player.getYRot());
		client.mouseHandler.onMove(0, -100, -100);
		assertEquals("I need healing", label());
		client.mouseHandler.onMove(0, 100, 0);
		assertEquals("Enemy here", label());
		Thread.sleep(1000);
		key(KEY_V, KeyboardHandler.RELEASE);
		client.tick();
		assertEquals(List.of("Enemy here [0, 66, -20]"), sentChat());

		// Released in the dead zone, the wheel sends nothing.
		key(KEY_V, KeyboardHandler.PRESS);
		ticks(4);
		key(KEY_V, KeyboardHandler.RELEASE);
		client.tick();
		assertEquals(1, sentChat().size());

		level.setSolidBlock(new BlockPos(0, 65, -10));
		Thread.sleep(1000);
		// A tap without held ticks sends Over here at the block in front. The second tap falls in
		// the same second and sends nothing.
		tap(KEY_V);
		tap(KEY_V);
		assertEquals(List.of("Enemy here [0, 66, -20]", "Over here [0, 65, -10]"), sentChat());
	}

	@Test
	void aScreenOpenedWhileTheKeyIsHeldCancelsThePing() {
		enterGame();
		ticks(5);
		key(KEY_V, KeyboardHandler.PRESS);
		// The screen opens while the key is down, so the later release sends nothing and no wheel
		// sprites remain.
		client.setScreen(new AbstractContainerScreen());
		ticks(5);
		key(KEY_V, KeyboardHandler.RELEASE);
		client.setScreen(null);
		ticks(2);
		assertTrue(sentChat().isEmpty());
		assertTrue(client.frame().sprites.isEmpty());
	}

	private String label() {
		return client.frame().texts.getLast().text();
	}
}
