/*
 * Checks the world markers: doors merged from nearby parts or outlined in the door colour, the
 * fade while standing at a door, culling and shrinking by view and distance, and the exit portal
 * and map centre markers that show only in a game.
 */
package com.selsazo.ravengardplus.client.marker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsazo.ravengardplus.client.ClientTest;
import com.selsazo.ravengardplus.client.config.RavengardConfig;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Interaction;

import org.junit.jupiter.api.Test;

class MarkersTest extends ClientTest {

	@Test
	void doorPartsCloseTogetherAreMarkedAsOneDoorOrGlowInTheDoorColour() {
		// The two gate parts are 2 blocks apart across and 1 up, so they form one door; the chest
		// model is no door part.
		Display.ItemDisplay left = itemDisplay("item/gameplay/doors/gate", 0, 64, -10);
		Display.ItemDisplay right = itemDisplay("item/gameplay/doors/gate", 2, 65, -10);
		Display.ItemDisplay chest = itemDisplay("item/gameplay/chests/gold", -3, 64, -10);
		ticks(1);
		List<String> drawn = drawnStrings();
		// One icon and one label for the two parts.
		assertEquals(1, drawn.stream().filter("◆"::equals).count());
		assertTrue(drawn.contains("Door"));

		// In the glow style no icon is drawn, and each door part gets an outline in the door
		// colour, the chest none.
		config.doorIndicatorStyle = RavengardConfig.DoorIndicatorStyle.GLOW;
		ticks(1);
		assertFalse(drawnStrings().contains("◆"));
		assertEquals(0x55FFFF, client.levelRenderer.outlines.get(left) & 0xFFFFFF);
		assertEquals(0x55FFFF, client.levelRenderer.outlines.get(right) & 0xFFFFFF);
		assertFalse(client.levelRenderer.outlines.containsKey(chest));

		// Once turned off, a tick and a frame leave no outlines.
		config.doorIndicatorsEnabled = false;
		ticks(1);
		client.frame();
		assertTrue(client.levelRenderer.outlines.isEmpty());
	}

	@Test
	void partsChainIntoOneDoorWhileFarPartsMakeAnotherOrAreOutOfRange() {
		// Parts at -5, -2.5 and 0 chain 2.5 blocks apart into one door; the part at x 6 is 6 from
		// its nearest neighbour and makes a second door; the one at z 20 is 40 blocks away, past
		// the default range of 32.
		itemDisplay("item/gameplay/doors/gate", -5, 64, 0);
		itemDisplay("item/gameplay/doors/gate", -2.5, 64, 0);
		itemDisplay("item/gameplay/doors/gate", 0, 64, 0);
		itemDisplay("item/gameplay/doors/gate", 6, 64, 0);
		itemDisplay("item/gameplay/doors/gate", 0, 64, 20);
		ticks(1);
		assertEquals(2, drawnStrings().stream().filter("◆"::equals).count());
	}

	@Test
	void aDoorMarkerFadesWhileStoodOnAndReturnsOnlyPastThreeBlocks() throws InterruptedException {
		// The door is 1.5 blocks ahead, and a pitch of 45 looks down toward it.
		itemDisplay("item/gameplay/doors/gate", 0, 64, -18.5);
		player.setXRot(45);
		ticks(1);
		// The icon is at half alpha on the first sample and gone on the next, fading out while the
		// player stands at the door.
		assertEquals(128, doorAlpha());
		assertEquals(0, doorAlpha());

		// At z -21 the door is 2.5 blocks away and stays hidden; at -22 it is 3.5 away, past three
		// blocks, and fades back in.
		player.setPos(0, 64, -21);
		assertEquals(0, doorAlpha());
		player.setPos(0, 64, -22);
		assertTrue(doorAlpha() > 0);
	}

	/** The door icon's alpha a tenth of a second on, the longest step the fade takes, or 0 when not drawn. */
	private int doorAlpha() throws InterruptedException {
		// Waits a little over the tenth of a second that one fade step takes.
		Thread.sleep(110);
		return drawn().stream().filter(text -> text.text().equals("◆")).mapToInt(GuiGraphicsExtractor.Text::alpha).findFirst().orElse(0);
	}

	@Test
	void markersBehindOrFarBesideTheViewAreNotDrawnAndShrinkWithDistance() {
		// The first door is behind Steve, who looks toward +z; the second is 30 blocks to the side
		// and only 1 block ahead.
		itemDisplay("item/gameplay/doors/gate", 0, 64, -25);
		itemDisplay("item/gameplay/doors/gate", 30, 64, -19);
		ticks(1);
		assertFalse(drawnStrings().contains("◆"));

		// Up to the near distance 6 the scale is 1; at 15, halfway to 24, it is 1 - 0.5 × 0.4 =
		// 0.8; past 24 it stays at the minimum 0.6.
		assertEquals(1.0F, WorldMarker.distanceScale(3, 6, 24, 0.6F));
		assertEquals(0.8F, WorldMarker.distanceScale(15, 6, 24, 0.6F), 1e-6);
		assertEquals(0.6F, WorldMarker.distanceScale(40, 6, 24, 0.6F), 1e-6);
	}

	@Test
	void exitPortalsAreMarkedWithTheirDistanceInAGame() {
		// Only this interaction is given the width 1.2 and height 2.5; the one at x 2 keeps its
		// default size and gets no marker.
		Interaction portal = add(new Interaction(), 0, 64, -10);
		portal.setWidth(1.2F);
		portal.setHeight(2.5F);
		add(new Interaction(), 2, 64, -10);
		// Five ticks let the trackers that read every fifth tick run; without the player's minimap
		// marker no game is on, so nothing is marked.
		ticks(5);
		assertFalse(drawnStrings().contains("◈"));

		enterGame();
		ticks(5);
		List<String> drawn = drawnStrings();
		assertEquals(1, drawn.stream().filter("◈"::equals).count());
		// The portal is 10 blocks ahead of Steve at z -20.
		assertTrue(drawn.containsAll(List.of("Exit Portal", "10m")));
	}

	@Test
	void theMapCenterIsMarkedAboveTheOriginInAGame() {
		ticks(5);
		assertFalse(drawnStrings().contains("✦"));

		enterGame();
		ticks(5);
		// The origin is 20 blocks from Steve along z.
		assertTrue(drawnStrings().containsAll(List.of("✦", "Map Center", "20m")));
		// With the HUD hidden, nothing is drawn at all.
		client.gui.hud.setHidden(true);
		assertTrue(drawn().isEmpty());
	}
}
