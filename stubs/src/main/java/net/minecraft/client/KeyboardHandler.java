// Stand-in for Minecraft's KeyboardHandler: key presses go to the open screen, else to the key mappings; and the clipboard.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
	public static final int RELEASE = 0;
	public static final int PRESS = 1;

	private final Minecraft minecraft;
	/**
	 * An in-memory string that starts empty, not the system clipboard.
	 */
	private String clipboard = "";

	public KeyboardHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void keyPress(long window, int action, KeyEvent event) {
		if (minecraft.screen != null) {
			if (action != RELEASE) minecraft.screen.keyPressed(event);
			return;
		}
		InputConstants.Key key = InputConstants.getKey(event);
		KeyMapping.set(key, action != RELEASE);
		if (action == PRESS) KeyMapping.click(key);
	}

	public String getClipboard() {
		return clipboard;
	}

	public void setClipboard(String text) {
		clipboard = text;
	}
}
