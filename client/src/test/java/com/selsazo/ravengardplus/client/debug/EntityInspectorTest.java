/*
 * Binds the inspector key, and checks the reply when nothing is looked at and the chat lines and
 * clipboard text for the nearest entity in the player's line of sight.
 */
package com.selsazo.ravengardplus.client.debug;

import static com.mojang.blaze3d.platform.InputConstants.KEY_K;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.platform.InputConstants;
import com.selsazo.ravengardplus.client.ClientTest;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.Test;

class EntityInspectorTest extends ClientTest {

	@Test
	void theInspectorKeyPrintsCopiesAndLogsWhatIsKnownOfTheEntityLookedAt() {
		// The key starts unbound, so the test binds it to K.
		KeyMapping inspect = KeyMapping.get("key.ravengard-plus.inspect_entity");
		assertTrue(inspect.isUnbound());
		inspect.setKey(InputConstants.Type.KEYSYM.getOrCreate(KEY_K));

		// tap presses the key, ticks, releases it and ticks again, so exactly one inspection runs.
		tap(KEY_K);
		assertEquals(List.of("No entity found where you are looking."), chat());

		// After the move, Grunt stands 5 blocks ahead of Steve on his line of sight, the zombie at
		// z -5 is farther along the same line, and the one at x 3 is off to the side.
		LivingEntity grunt = add(new LivingEntity(EntityType.ZOMBIE), 0, 64, -10);
		grunt.setCustomName(Component.literal("Grunt"));
		add(new LivingEntity(EntityType.ZOMBIE), 0, 64, -5);
		add(new LivingEntity(EntityType.ZOMBIE), 3, 64, -15);
		grunt.setPos(0, 64, -15);
		tap(KEY_K);
		List<String> chat = chat();
		// Index 1, because the first message is the earlier "No entity found" reply.
		assertEquals("Entity minecraft:zombie (copied to clipboard)", chat.get(1));
		assertTrue(chat.containsAll(List.of("Custom name: \"Grunt\"", "Position: 0.00 64.00 -15.00, block 0, 64, -15, 5.0 blocks away", "Ping: Mob: Grunt")));
		// The copied text starts with the type line, then the entity's id and UUID.
		assertTrue(client.keyboardHandler.getClipboard().startsWith("Type: minecraft:zombie\nId: " + grunt.getId() + ", UUID " + grunt.getUUID() + "\n"));
	}

	private List<String> chat() {
		return client.gui.getChat().messages.stream().map(Component::getString).toList();
	}
}
