// Stand-in for Minecraft's KeyMapping: a named action bound to a key, held down or clicked.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
	private static final Map<String, KeyMapping> ALL = new LinkedHashMap<>();

	private InputConstants.Key key;
	private boolean isDown;
	private int clickCount;

	public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
		this.key = type.getOrCreate(keyCode);
		ALL.put(name, this);
	}

	/** The mapping registered under {@code name}, as the controls screen lists it. */
	public static KeyMapping get(String name) {
		return ALL.get(name);
	}

	public static void click(InputConstants.Key key) {
		ALL.values().stream().filter(mapping -> mapping.key.equals(key)).forEach(mapping -> mapping.clickCount++);
	}

	public static void set(InputConstants.Key key, boolean down) {
		ALL.values().stream().filter(mapping -> mapping.key.equals(key)).forEach(mapping -> mapping.isDown = down);
	}

	public static void releaseAll() {
		ALL.values().forEach(mapping -> mapping.isDown = false);
	}

	public boolean isDown() {
		return isDown;
	}

	public boolean consumeClick() {
		if (clickCount == 0) return false;
		clickCount--;
		return true;
	}

	/**
	 * Only keysym bindings match here; Minecraft also matches a scancode binding when the event's
	 * key code is unknown.
	 */
	public boolean matches(KeyEvent event) {
		return key.getType() == InputConstants.Type.KEYSYM && key.getValue() == event.key();
	}

	public boolean isUnbound() {
		return key.equals(InputConstants.UNKNOWN);
	}

	/** As the controls screen rebinds it. */
	public void setKey(InputConstants.Key key) {
		this.key = key;
	}

	public Component getTranslatedKeyMessage() {
		return key.getDisplayName();
	}

	/** A group of mappings on the controls screen. */
	public record Category(Identifier id) {
		public static Category register(Identifier id) {
			return new Category(id);
		}
	}
}
