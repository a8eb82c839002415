// Stand-in for Minecraft's Screen: a menu over the game that takes key presses; Escape closes it.
package net.minecraft.client.gui.screens;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.input.KeyEvent;

public class Screen {
	protected final Minecraft minecraft = Minecraft.getInstance();

	/** Whether the screen used the key. */
	public boolean keyPressed(KeyEvent event) {
		if (event.key() != InputConstants.KEY_ESCAPE) return false;
		minecraft.setScreen(null);
		return true;
	}
}
