/*
 * Checks that the ignore key toggles the hovered crown-priced item in the saved list, that
 * tooltips carry the matching hint only inside a container screen, and that the price is the first
 * number on the first lore line holding the label.
 */
package com.selsazo.ravengardplus.client.item;

import static com.mojang.blaze3d.platform.InputConstants.KEY_I;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsazo.ravengardplus.client.ClientTest;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.ItemLore;

import org.junit.jupiter.api.Test;

class IgnoredItemsTest extends ClientTest {

	@Test
	void theKeyTogglesTheHoveredCrownPricedItemInTheSavedIgnoreList() throws IOException {
		// A paper named "Gem" priced at 1,250 Crown, so its list entry is "minecraft:paper|Gem".
		ItemStack gem = lore(new ItemStack(Items.PAPER), "Rare", "Price: 1,250 Crown");
		gem.set(DataComponents.CUSTOM_NAME, Component.literal("Gem"));
		AbstractContainerScreen screen = new AbstractContainerScreen();
		client.setScreen(screen);
		screen.setHoveredSlot(new Slot(gem));
		// While a container screen hovers the item, the tooltip's last line is the ignore hint.
		assertEquals("Press I to ignore this item", tooltip(gem).getLast());

		// The press reaches IgnoredItems through the container screen mixin; the list changes and
		// is saved to the file at once.
		key(KEY_I, KeyboardHandler.PRESS);
		assertEquals(List.of("minecraft:paper|Gem"), config.crownReplacementIgnoredItems);
		assertTrue(Files.readString(CONFIG_FILE).contains("minecraft:paper|Gem"));
		assertEquals("Ignored: press I to stop ignoring", tooltip(gem).getLast());
		// A second press on the same item removes it again.
		key(KEY_I, KeyboardHandler.PRESS);
		assertTrue(config.crownReplacementIgnoredItems.isEmpty());

		// "Crowned king" holds the label but no number, so the stick has no price: the key does
		// nothing and the tooltip gains no hint.
		ItemStack stick = lore(new ItemStack(Items.STICK), "Crowned king");
		screen.setHoveredSlot(new Slot(stick));
		key(KEY_I, KeyboardHandler.PRESS);
		assertTrue(config.crownReplacementIgnoredItems.isEmpty());
		assertEquals(List.of("item.minecraft.stick", "Crowned king"), tooltip(stick));

		// With no screen open, the tooltip has only the name and lore lines.
		client.setScreen(null);
		assertEquals(List.of("Gem", "Rare", "Price: 1,250 Crown"), tooltip(gem));
	}

	@Test
	void thePriceIsTheFirstNumberOnTheFirstLoreLineWithTheLabel() {
		// The first line lacks the label, so the price comes from the second line, with the comma
		// dropped.
		assertEquals(1250.0, LoreValueParser.find(lore(new ItemStack(Items.PAPER), "Level 3", "Price: 1,250 Crown"), "Crown"));
		// Only the first number on the line counts, so 4 is ignored.
		assertEquals(2.5, LoreValueParser.find(lore(new ItemStack(Items.PAPER), "2.5 Crown, was 4"), "Crown"));
		// "Crown shop" is the first line with the label and has no number, so the 7 on the next
		// line is never read.
		assertEquals(-1.0, LoreValueParser.find(lore(new ItemStack(Items.PAPER), "Crown shop", "7 Crown"), "Crown"));
		// A stack with no lore at all also gives -1.
		assertEquals(-1.0, LoreValueParser.find(new ItemStack(Items.PAPER), "Crown"));
	}

	/**
	 * Each string becomes one literal lore line, in order.
	 */
	private static ItemStack lore(ItemStack stack, String... lines) {
		stack.set(DataComponents.LORE, new ItemLore(List.of(lines).stream().map(line -> (Component) Component.literal(line)).toList()));
		return stack;
	}

	private List<String> tooltip(ItemStack stack) {
		// The first line is the item's name, then any lore, then lines from the tooltip callback.
		return stack.getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
	}
}
