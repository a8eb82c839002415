// Stand-in for Fabric API's KeyMappingHelper: adds a mod's key mapping to the game's.
package net.fabricmc.fabric.api.client.keymapping.v1;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
	private KeyMappingHelper() {
	}

	/** The stand-in game has no options screen: a mapping takes key presses from its construction on. */
	public static KeyMapping registerKeyMapping(KeyMapping keyMapping) {
		return keyMapping;
	}
}
