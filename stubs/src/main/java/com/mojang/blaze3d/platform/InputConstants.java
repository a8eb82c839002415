// Stand-in for Blaze3D's InputConstants: keyboard keys by their GLFW key code.
package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
	public static final int KEY_I = 73;
	public static final int KEY_K = 75;
	public static final int KEY_V = 86;
	public static final int KEY_ESCAPE = 256;
	public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

	private InputConstants() {
	}

	public static Key getKey(KeyEvent event) {
		return Type.KEYSYM.getOrCreate(event.key());
	}

	public enum Type {
		KEYSYM;

		public Key getOrCreate(int value) {
			// A new Key each call; Minecraft caches one per code.
			return new Key(this, value);
		}
	}

	public record Key(Type type, int value) {
		public Type getType() {
			return type;
		}

		public int getValue() {
			return value;
		}

		/** A letter key shows its letter; there are no other names in the stand-in. */
		public Component getDisplayName() {
			return value < 0 ? Component.translatable("key.keyboard.unknown") : Component.literal(String.valueOf((char) value));
		}
	}
}
