package com.selsazo.ravengardplus.client.marker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsazo.ravengardplus.client.ClientTest;
import com.selsazo.ravengardplus.client.config.RavengardConfig;

import java.util.List;

import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Interaction;

import org.junit.jupiter.api.Test;

class MarkersTest extends ClientTest {

	@Test
	void doorPartsCloseTogetherAreMarkedAsOneDoorOrGlowInTheDoorColour() {
		Display.ItemDisplay left = itemDisplay("item/gameplay/doors/gate", 0, 64, -10);
		Display.ItemDisplay right = itemDisplay("item/gameplay/doors/gate", 2, 65, -10);
		Display.ItemDisplay chest = itemDisplay("item/gameplay/chests/gold", -3, 64, -10);
		ticks(1);
		List<String> drawn = drawnStrings();
		assertEquals(1, drawn.stream().filter("◆"::equals).count());
		assertTrue(drawn.contains("Door"));

		config.doorIndicatorStyle = RavengardConfig.DoorIndicatorStyle.GLOW;
		ticks(1);
		assertFalse(drawnStrings().contains("◆"));
		assertEquals(0x55FFFF, client.levelRenderer.outlines.get(left) & 0xFFFFFF);
		assertEquals(0x55FFFF, client.levelRenderer.outlines.get(right) & 0xFFFFFF);
		assertFalse(client.levelRenderer.outlines.containsKey(chest));

		config.doorIndicatorsEnabled = false;
		ticks(1);
		client.frame();
		assertTrue(client.levelRenderer.outlines.isEmpty());
	}

	@Test
	void exitPortalsAreMarkedWithTheirDistanceInAGame() {
		Interaction portal = add(new Interaction(), 0, 64, -10);
		portal.setWidth(1.2F);
		portal.setHeight(2.5F);
		add(new Interaction(), 2, 64, -10);
		ticks(5);
		assertFalse(drawnStrings().contains("◈"));

		enterGame();
		ticks(5);
		List<String> drawn = drawnStrings();
		assertEquals(1, drawn.stream().filter("◈"::equals).count());
		assertTrue(drawn.containsAll(List.of("Exit Portal", "10m")));
	}

	@Test
	void theMapCenterIsMarkedAboveTheOriginInAGame() {
		ticks(5);
		assertFalse(drawnStrings().contains("✦"));

		enterGame();
		ticks(5);
		assertTrue(drawnStrings().containsAll(List.of("✦", "Map Center", "20m")));
	}
}
