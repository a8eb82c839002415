// Stand-in for Fabric API's ItemTooltipCallback: fired by ItemStack.getTooltipLines once the game's own lines are built.
package net.fabricmc.fabric.api.client.item.v1;

import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

@FunctionalInterface
public interface ItemTooltipCallback {
	Event<ItemTooltipCallback> EVENT = new Event<>(listeners -> (stack, context, type, lines) -> listeners.forEach(listener -> listener.getTooltip(stack, context, type, lines)));

	void getTooltip(ItemStack stack, Item.TooltipContext tooltipContext, TooltipFlag tooltipType, List<Component> lines);
}
