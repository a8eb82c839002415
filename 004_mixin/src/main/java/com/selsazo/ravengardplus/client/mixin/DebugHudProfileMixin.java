package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.config.RavengardConfig;

import net.minecraft.class_11631;
import net.minecraft.class_11633;
import net.minecraft.class_2960;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Forces one debug entry on while the setting is enabled; every other entry keeps the value the
 * game computed.
 */
@Mixin(class_11633.class)
public class DebugHudProfileMixin {
    @Inject(method = "method_72772", at = @At("RETURN"), cancellable = true)
    private void ravengardPlus$alwaysEnableHitboxes(class_2960 entry, CallbackInfoReturnable<Boolean> callbackInfo) {
        // Runs at return, so the config is read on every call and turning the setting off restores
        // the game's own answer.
        if (RavengardConfig.HANDLER.instance().alwaysShowHitboxes && class_11631.field_61581.equals(entry)) {
            callbackInfo.setReturnValue(true);
        }
    }
}
