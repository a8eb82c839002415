// Stand-in for Minecraft's Display entities: size-less entities that show an item or a text.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public abstract class Display extends Entity {
	/** The data id of what a display shows. */
	private static final int DATA_CONTENT_ID = 23;

	protected Display(EntityType type) {
		super(type);
	}

	public static class ItemDisplay extends Display {
		public ItemDisplay() {
			super(EntityType.ITEM_DISPLAY);
			setItemStack(ItemStack.EMPTY);
		}

		private ItemStack getItemStack() {
			return entityData.get(DATA_CONTENT_ID);
		}

		public void setItemStack(ItemStack stack) {
			entityData.set(DATA_CONTENT_ID, stack);
		}
	}

	public static class TextDisplay extends Display {
		public TextDisplay() {
			super(EntityType.TEXT_DISPLAY);
			setText(Component.empty());
		}

		private Component getText() {
			return entityData.get(DATA_CONTENT_ID);
		}

		public void setText(Component text) {
			entityData.set(DATA_CONTENT_ID, text);
		}
	}
}
