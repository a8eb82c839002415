/*
 * Checks the ability timers drawn beside the hotbar: their text, place, scale and colour, that
 * they vanish when a cooldown ends or the feature is off, and that an empty hand shows none.
 */
package com.selsazo.ravengardplus.client.ability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsazo.ravengardplus.client.ClientTest;

import java.awt.Color;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class AbilityCooldownTrackerTest extends ClientTest {

	@Test
	void theTimeLeftOnEachHandsAbilityShowsBesideTheHotbarUntilItsCooldownEnds() {
		player.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(Items.PAPER));
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
		// 1300 ticks make 65 seconds, drawn "1m 5s"; 140 ticks make 7 seconds, drawn "7s".
		player.getCooldowns().addCooldown(Identifier.withDefaultNamespace("paper"), 1300);
		player.getCooldowns().addCooldown(Identifier.withDefaultNamespace("stick"), 140);
		List<GuiGraphicsExtractor.Text> drawn = drawn();
		assertEquals(List.of("1m 5s", "7s"), drawn.stream().map(GuiGraphicsExtractor.Text::text).toList());
		// The offhand timer sits left of 240 and the main-hand timer right of it.
		assertEquals(240 - 123 - 15, drawn.get(0).x());
		assertEquals(240 + 136 - 6, drawn.get(1).x());
		assertEquals(270 - 69, drawn.get(1).y());

		// With a scale of 400 the text is drawn at 1.5, as asserted below.
		config.abilityCooldownScale = 400;
		config.abilityCooldownColor = new Color(0x00FF00);
		// After 140 ticks the stick's cooldown has run out in the game, so only the paper timer is
		// left.
		ticks(140);
		drawn = drawn();
		assertEquals(1, drawn.size());
		assertEquals(1.5F, drawn.getFirst().scale());
		// The colour is drawn with full alpha added to the setting's RGB.
		assertEquals(0xFF00FF00, drawn.getFirst().color());

		config.abilityCooldownEnabled = false;
		assertTrue(drawn().isEmpty());
	}

	@Test
	void anEmptyHandOrACooldownNotSetByTheServerShowsNoTimer() {
		// The offhand is empty and the stick has no cooldown, so neither hand has a timer.
		player.getCooldowns().addCooldown(Identifier.withDefaultNamespace("air"), 100);
		player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.STICK));
		assertTrue(drawn().isEmpty());
	}
}
