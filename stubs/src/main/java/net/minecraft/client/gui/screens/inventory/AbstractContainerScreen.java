// Stand-in for Minecraft's AbstractContainerScreen: a container's slots, one of them under the mouse.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.world.inventory.Slot;

public class AbstractContainerScreen extends Screen {
	protected Slot hoveredSlot;

	/** As moving the mouse over a slot does. */
	public void setHoveredSlot(Slot slot) {
		hoveredSlot = slot;
	}

	/**
	 * No hotbar or drop keys here.
	 */
	@Override
	public boolean keyPressed(KeyEvent event) {
		return super.keyPressed(event);
	}
}
