/*
 * Saves the settings, checks the file text, and reads it back; then checks that fields missing
 * from a file keep their defaults and that a broken file gives a fresh default instance.
 */
package com.selsazo.ravengardplus.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selsazo.ravengardplus.client.ClientTest;

import java.awt.Color;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

class RavengardConfigTest extends ClientTest {

	@Test
	void settingsAreSavedToTheConfigFileAndReadBack() throws IOException {
		// startClient deletes the file, and loading alone never writes one.
		assertFalse(Files.exists(CONFIG_FILE));
		config.doorColor = new Color(0x123456);
		config.doorIndicatorStyle = RavengardConfig.DoorIndicatorStyle.GLOW;
		config.pingDuration = 7;
		// Entries take the form of an item id, a bar, then the item's name.
		config.crownReplacementIgnoredItems.add("minecraft:paper|Gem");
		RavengardConfig.HANDLER.save();
		// The colour adapter writes the RGB as six upper-case hex digits after '#'.
		assertTrue(Files.readString(CONFIG_FILE).contains("\"doorColor\": \"#123456\""));

		// load replaces the instance, so each field is checked on the new object.
		RavengardConfig.HANDLER.load();
		RavengardConfig read = RavengardConfig.HANDLER.instance();
		assertEquals(0x123456, read.doorColor.getRGB() & 0xFFFFFF);
		assertEquals(RavengardConfig.DoorIndicatorStyle.GLOW, read.doorIndicatorStyle);
		assertEquals(7, read.pingDuration);
		assertEquals(List.of("minecraft:paper|Gem"), read.crownReplacementIgnoredItems);
	}

	@Test
	void settingsMissingFromTheFileOrAnUnreadableFileKeepTheDefaults() throws IOException {
		// Only two fields are given, so the range and door colour asserted below must be the
		// defaults 32 and 0x55FFFF.
		Files.writeString(CONFIG_FILE, "{\"pingDuration\": 3, \"mobHitboxColor\": \"#00FF00\"}");
		RavengardConfig.HANDLER.load();
		RavengardConfig read = RavengardConfig.HANDLER.instance();
		assertEquals(3, read.pingDuration);
		assertEquals(0x00FF00, read.mobHitboxColor.getRGB() & 0xFFFFFF);
		assertEquals(32, read.doorIndicatorRange);
		assertEquals(0x55FFFF, read.doorColor.getRGB() & 0xFFFFFF);

		// The brace is never closed and "teal" is no hex colour; load logs the error and keeps a
		// fresh default instance, so pingDuration is 5 again, not 3.
		Files.writeString(CONFIG_FILE, "{\"doorColor\": \"teal\"");
		RavengardConfig.HANDLER.load();
		assertEquals(5, RavengardConfig.HANDLER.instance().pingDuration);
	}
}
