/*
 * Checks the always-on hitboxes: none are drawn while the setting is off, players and mobs get
 * their own colours, armor stands and displays appear only when stand hiding is off, and turning
 * the setting off clears them.
 */
package com.selsazo.ravengardplus.client.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.selsazo.ravengardplus.client.ClientTest;

import java.awt.Color;
import java.util.List;
import java.util.UUID;

import net.minecraft.gizmos.Gizmos;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;

import org.junit.jupiter.api.Test;

class DebugHitboxesTest extends ClientTest {

	@Test
	void hitboxesAreAlwaysShownWhenSetInThePlayerAndMobColoursWithoutStandsAndDisplays() {
		// Steve, Alex, a zombie, an armor stand and a text display make five entities.
		add(new Player(new GameProfile(UUID.randomUUID(), "Alex")), 2, 64, -15);
		add(new LivingEntity(EntityType.ZOMBIE), -2, 64, -15);
		add(new ArmorStand(), 0, 64, -12);
		add(new Display.TextDisplay(), 0, 66, -12);
		// With the setting off, a frame emits no gizmos at all.
		client.frame();
		assertTrue(Gizmos.EMITTED.isEmpty());

		config.alwaysShowHitboxes = true;
		// Both players use the default player colour, the zombie is white, and the stand and
		// display get no box.
		assertEquals(List.of(0xFFFF5555, 0xFFFF5555, 0xFFFFFFFF), boxColours());
		// Three of the emitted gizmos also carry this stroke colour.
		assertEquals(3, Gizmos.EMITTED.stream().filter(gizmo -> gizmo.style().strokeColor() == 0xFF0000FF).count());

		config.hideArmorStandHitboxes = false;
		config.mobHitboxColor = Color.ORANGE;
		// Now the zombie, the stand and the display are all boxed in orange, 0xFFC800.
		assertEquals(List.of(0xFFFF5555, 0xFFFF5555, 0xFFFFC800, 0xFFFFC800, 0xFFFFC800), boxColours());

		config.alwaysShowHitboxes = false;
		// Turning the setting off again means the next frame emits nothing.
		client.frame();
		assertTrue(Gizmos.EMITTED.isEmpty());
	}

	/** The colour of each hitbox drawn in a frame, in the order the entities were added. */
	private List<Integer> boxColours() {
		// Each frame emits its gizmos afresh; those without a box are left out.
		client.frame();
		return Gizmos.EMITTED.stream().filter(gizmo -> gizmo.box() != null).map(gizmo -> gizmo.style().strokeColor()).toList();
	}
}
