/*
 * Forces the entity hitbox debug entry to report as enabled while alwaysShowHitboxes is set. It
 * does this by replacing the result of DebugScreenEntryList.isCurrentlyEnabled after that result
 * has been computed. Other entries, and this entry with the option off, keep the value the method
 * returned.
 */
package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.config.RavengardConfig;

import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DebugScreenEntryList.class)
public class DebugHudProfileMixin {
    /**
     * Injecting at RETURN lets the normal check run first. A false result can be turned to true,
     * but a true result is never turned off.
     */
    @Inject(method = "isCurrentlyEnabled", at = @At("RETURN"), cancellable = true)
    private void ravengardPlus$alwaysEnableHitboxes(Identifier entry, CallbackInfoReturnable<Boolean> callbackInfo) {
        if (RavengardConfig.HANDLER.instance().alwaysShowHitboxes && DebugScreenEntries.ENTITY_HITBOXES.equals(entry)) {
            callbackInfo.setReturnValue(true);
        }
    }
}
