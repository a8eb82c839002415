/*
 * Hooks the start of ItemCooldowns.addCooldown for a group and tick count, so
 * AbilityCooldownTracker stores the end time as each cooldown is added.
 */
package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.ability.AbilityCooldownTracker;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemCooldowns;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Tells {@link AbilityCooldownTracker} when a cooldown the server set on an item group ends.
 */
@Mixin(ItemCooldowns.class)
public class ItemCooldownsMixin {

	/**
	 * Picks the overload that takes an Identifier and an int by its descriptor; not cancellable,
	 * so the game still sets the cooldown.
	 */
	@Inject(method = "addCooldown(Lnet/minecraft/resources/Identifier;I)V", at = @At("HEAD"))
	private void ravengardPlus$recordCooldown(Identifier group, int ticks, CallbackInfo callbackInfo) {
		// A cooldown of 140 ticks ends 7 seconds on, at 50 ms per tick.
		AbilityCooldownTracker.onCooldownAdded(group, ticks);
	}
}
