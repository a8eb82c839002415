// Stand-in for Minecraft's DataComponents: the item data kinds the mod reads.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ItemLore;

/**
 * Holds only three of the many component types that Minecraft defines.
 */
public final class DataComponents {
	public static final DataComponentType<Component> CUSTOM_NAME = new DataComponentType<>("custom_name");
	public static final DataComponentType<Identifier> ITEM_MODEL = new DataComponentType<>("item_model");
	public static final DataComponentType<ItemLore> LORE = new DataComponentType<>("lore");

	private DataComponents() {
	}
}
