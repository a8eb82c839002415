/*
 * Places glowing players and sidebar markers, draws a frame, then reads the outline colours in
 * client.levelRenderer.outlines. A glowing player whose world offset, halved, lands near a marker
 * takes that marker's colour, and other glowing players keep plain 0xFFFFFF. Players that do not
 * glow get no outline. A match, once made, holds until a rival is clearly closer.
 */
package com.selsazo.ravengardplus.client.team;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.mojang.authlib.GameProfile;
import com.selsazo.ravengardplus.client.ClientTest;

import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

/** Teammates' minimap markers sit at half their offset from the player in the world. */
class TeammateGlowTrackerTest extends ClientTest {

	@Test
	void glowingPlayersAreOutlinedInTheColourOfTheMarkerTheyMatch() {
		enterGame();
		sidebar("first", marker('\uE103', 4, 0));
		sidebar("second", marker('\uE106', 0, 6));
		// The offsets (8, 0) and (0, 12) halve to the markers' (4, 0) and (0, 6).
		Player east = teammate(8, 0);
		Player south = teammate(0, 12);
		Player stranger = add(new Player(new GameProfile(UUID.randomUUID(), "Stranger")), 4, 64, -16);
		ticks(5);
		Map<Entity, Integer> outlines = outlines();
		assertEquals(0x358BFC, outlines.get(east));
		assertEquals(0x5FCE51, outlines.get(south));
		// The stranger does not glow, so it has no outline at all.
		assertFalse(outlines.containsKey(stranger));

		config.teammateGlowColorsEnabled = false;
		ticks(1);
		assertEquals(0xFFFFFF, outlines().get(east));
	}

	@Test
	void theLastMatchIsKeptUntilAnotherIsClearlyBetter() {
		enterGame();
		sidebar("first", marker('\uE103', 4, 0));
		Player first = teammate(8, 1);
		ticks(5);
		assertEquals(0x358BFC, outlines().get(first));

		Player closer = teammate(8, 0.5);
		ticks(5);
		assertEquals(0x358BFC, outlines().get(first));
		// (8, 0.5) halves to (4, 0.25), only a little closer than first's (4, 0.5), so first keeps
		// the colour.
		assertEquals(0xFFFFFF, outlines().get(closer));

		// First moves to offset (4, 4), which halves to (2, 2), far from the marker, so closer
		// takes over.
		first.setPos(4, 64, -16);
		ticks(5);
		assertEquals(0xFFFFFF, outlines().get(first));
		assertEquals(0x358BFC, outlines().get(closer));
	}

	/** A glowing player at this offset from the player, x and z. */
	private Player teammate(double x, double z) {
		Player teammate = add(new Player(new GameProfile(UUID.randomUUID(), "Mate")), x, 64, -20 + z);
		teammate.setGlowingTag(true);
		return teammate;
	}

	private Map<Entity, Integer> outlines() {
		// Drawing a frame fills the outlines map that is read next.
		client.frame();
		return client.levelRenderer.outlines;
	}
}
