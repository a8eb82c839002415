package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.item.IgnoredItems;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Offers a key pressed in a container screen to {@link IgnoredItems} first, with the hovered slot.
 */
@Mixin(AbstractContainerScreen.class)
public class AbstractContainerScreenMixin {

	/**
	 * The slot under the cursor at the moment the key is pressed.
	 */
	@Shadow
	protected Slot hoveredSlot;

	/**
	 * Cancellable at HEAD, so a key the ignore list takes goes no further in the screen.
	 */
	@Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
	private void ravengardPlus$toggleIgnoredItem(KeyEvent keyEvent, CallbackInfoReturnable<Boolean> cir) {
		// A key that IgnoredItems declines reaches the screen unchanged.
		if (IgnoredItems.handleKey(keyEvent, hoveredSlot)) {
			cir.setReturnValue(true);
		}
	}
}
