/*
 * Drives the ping wheel's context slot and the name helpers behind it. After entering a game and
 * holding the ping key for four ticks, the test moves the cursor onto that slot. It then places
 * mobs, displays, portals and a block five blocks out, and contextAt turns the player towards each
 * one and reads the label. The helpers at and display share one placement rule, so each target
 * lines up with the yaw later passed to contextAt. Order matters, since a later entity such as the
 * mannequin changes what an earlier one is called. The second test calls PingContext's static
 * clean and prettify directly.
 */
package com.selsazo.ravengardplus.client.ping;

import static com.mojang.blaze3d.platform.InputConstants.KEY_V;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.authlib.GameProfile;
import com.selsazo.ravengardplus.client.ClientTest;

import java.util.UUID;

import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Interaction;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.Mannequin;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** What the wheel's context slot names, as the player turns to things five blocks away. */
class PingContextTest extends ClientTest {

	@Test
	void theWheelNamesWhatTheCrosshairRestsOn() {
		enterGame();
		ticks(5);
		key(KEY_V, KeyboardHandler.PRESS);
		ticks(4);
		// Moves the wheel cursor onto the context slot, whose label is the last text drawn in each
		// frame.
		client.mouseHandler.onMove(0, 0, -100);

		LivingEntity golem = at(0, 64, new LivingEntity(EntityType.ZOMBIE));
		golem.setCustomName(Component.literal("§cStone Golem \uE001 190/300"));
		// The colour code, the glyph and the health count are stripped from the custom name.
		assertEquals("Mob: Stone Golem", contextAt(0));
		client.gui.hud.getBossOverlay().update(new LerpingBossEvent(UUID.randomUUID(), Component.literal("The Stone Golem")));
		// With a boss bar showing, the same zombie is named by the bar's title instead.
		assertEquals("Boss: The Stone Golem", contextAt(0));

		Interaction body = at(30, 64, new Interaction());
		body.setHeight(2);
		itemDisplay("entity/golem_boss_2/body", 0, 0, 0).startRiding(body);
		// The item display riding the interaction supplies the name, from the golem_boss_2 part of
		// its model path as prettify renders it.
		assertEquals("Boss: Golem Boss", contextAt(30));

		ItemStack sword = new ItemStack(Items.STICK);
		sword.set(DataComponents.CUSTOM_NAME, Component.literal("§6Iron Sword"));
		at(60, 65.4, new ItemEntity(sword));
		assertEquals("Item: Iron Sword", contextAt(60));

		Player enemy = at(90, 64, new Player(new GameProfile(UUID.randomUUID(), "Alex")));
		assertEquals("Enemy player", contextAt(90));
		enemy.setGlowingTag(true);
		// Once glowing, the same player no longer counts as an enemy and the slot falls back to
		// Nothing here.
		assertEquals("Nothing here", contextAt(90));

		display(120, "item/gameplay/altar/resurrection");
		assertEquals("Fountain", contextAt(120));
		at(150, 64, new Mannequin());
		assertEquals("Fallen teammate", contextAt(150));
		// The fountain's label changes once a mannequin exists, so this check has to come after
		// the mannequin is placed.
		assertEquals("Revive at the fountain", contextAt(120));

		display(180, "item/gameplay/chests/golem/big");
		assertEquals("Loot: Golem Chest", contextAt(180));
		display(-150, "item/gameplay/chests/wooden");
		assertEquals("Loot: Chest", contextAt(-150));
		display(-120, "item/gameplay/lootbag");
		assertEquals("Loot: Loot Bag", contextAt(-120));
		display(-90, "item/gameplay/portals/miniboss/gate");
		assertEquals("Boss portal", contextAt(-90));
		Interaction portal = at(-60, 64, new Interaction());
		portal.setWidth(1.2F);
		portal.setHeight(2.5F);
		// An interaction of this width and height reads as the exit portal.
		assertEquals("Exit portal", contextAt(-60));

		display(-30, "entity/");
		// A model path with nothing after entity/ names nothing.
		assertEquals("Nothing here", contextAt(-30));
		// The block sits where at would place something for yaw −15: x = 5 sin 15° ≈ 1.29 and z =
		// −20 + 5 cos 15° ≈ −15.17. Facing it, contextAt(-15) finds only a block.
		level.setSolidBlock(BlockPos.containing(5 * Math.sin(Math.toRadians(15)), 65, -20 + 5 * Math.cos(Math.toRadians(15))));
		assertEquals("Over here", contextAt(-15));
	}

	@Test
	void namesAreCleanedAndModelTypesPrettified() {
		// Clean drops the § codes, the star, the health count and the heart, and everything after
		// the line break, and it collapses the double space.
		assertEquals("Stone Golem", PingContext.clean("§c§lStone  §rGolem ★ 190/300 ❤\nLevel 5"));
		// A leading glyph is dropped while the apostrophe and the hyphen stay.
		assertEquals("Bob's Crypt-Keeper", PingContext.clean("\uE010 Bob's Crypt-Keeper"));
		assertEquals("Stone Golem", PingContext.prettify("stone_golem_2"));
		// Prettify drops the trailing number, splits on underscores, skips the empty part between
		// the doubled ones and capitalises each word.
		assertEquals("A B", PingContext.prettify("a__b_3"));
	}

	/** Turns the player to {@code yaw} and reads the wheel's label after a tick. */
	private String contextAt(float yaw) {
		player.setYRot(yaw);
		// One tick lets the mod work out the new target before the frame is read.
		client.tick();
		return client.frame().texts.getLast().text();
	}

	/** Places an entity five blocks from the player towards {@code yaw}. */
	private <T extends Entity> T at(float yaw, double y, T entity) {
		double radians = Math.toRadians(yaw);
		// With x = −5 sin(yaw) and z = −20 + 5 cos(yaw), yaw 0 gives (0, y, −15) and yaw 90 gives
		// (−5, y, −20).
		return add(entity, -5 * Math.sin(radians), y, -20 + 5 * Math.cos(radians));
	}

	/** An item display at eye height five blocks towards {@code yaw}. */
	private void display(float yaw, String model) {
		double radians = Math.toRadians(yaw);
		itemDisplay(model, -5 * Math.sin(radians), 65.5, -20 + 5 * Math.cos(radians));
	}
}
