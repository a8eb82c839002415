/*
 * Checks MinimapReader against sidebar scoreboard entries whose glyph colours carry map positions.
 * It reads MinimapReader.current() only after a few client ticks, so the reader has already seen
 * the scoreboard.
 */
package com.selsazo.ravengardplus.client.minimap;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsazo.ravengardplus.client.ClientTest;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

class MinimapReaderTest extends ClientTest {

	@Test
	void theScoreboardGlyphsTellAGameAndWhereThePlayerAndTeammatesAre() {
		sidebar("player", marker('\uE102', 10, -20));
		sidebar("second", marker('\uE106', 14, -20.5));
		ticks(5);
		MinimapReader.Minimap minimap = MinimapReader.current();
		assertTrue(minimap.inGame());
		assertArrayEquals(new double[] {10, -20}, minimap.player());
		assertNull(minimap.teammates()[0]);
		// Teammate positions come out relative to the player: 14 − 10 = 4 and −20.5 − (−20) =
		// −0.5.
		assertArrayEquals(new double[] {4, -0.5}, minimap.teammates()[1]);

		// A hub glyph anywhere, here an uncoloured one in a team prefix, means no game.
		level.getScoreboard().addPlayerTeam("lobby").setPlayerPrefix(Component.literal("\uE125"));
		ticks(5);
		assertFalse(MinimapReader.current().inGame());
	}

	@Test
	void hiddenEntriesAndUncolouredMarkersCarryNoPosition() {
		// Neither the entry whose name starts with # nor the glyph without a colour yields a
		// position, so player() stays null.
		sidebar("#player", marker('\uE102', 10, -20));
		sidebar("plain", Component.literal("\uE102"));
		ticks(5);
		assertNull(MinimapReader.current().player());

		// The top byte of the colour is not part of the position.
		assertArrayEquals(new double[] {22, 0}, MinimapReader.decode(0xAB000000 | 300 << 15 | 256 << 6));
	}
}
