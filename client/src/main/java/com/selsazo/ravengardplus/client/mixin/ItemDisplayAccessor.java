package com.selsazo.ravengardplus.client.mixin;

import net.minecraft.world.entity.Display;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes {@link net.minecraft.world.entity.Display.ItemDisplay#getItemStack()} so an item
 * display's item can be read.
 */
@Mixin(Display.ItemDisplay.class)
public interface ItemDisplayAccessor {

	/**
	 * The prefixed name keeps this invoker from clashing with the target's own getItemStack.
	 */
	@Invoker("getItemStack")
	ItemStack ravengardPlus$getItemStack();
}
