/*
 * Mixin invoker interface: casting a Display.TextDisplay to it calls the entity's getText method
 * and returns the shown Component.
 */
package com.selsazo.ravengardplus.client.mixin;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(Display.TextDisplay.class)
public interface TextDisplayAccessor {

	/** The text a text display shows. */
	@Invoker("getText")
	Component ravengardPlus$getText();
}
