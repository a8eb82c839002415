/*
 * Changes how method_75432 of class_12155 draws a hitbox for each entity it is given. When
 * hideArmorStandHitboxes is on, the call is cancelled for class_1531 instances. Otherwise the
 * first method_75535 call inside it is redirected so that the color comes from the config. Both
 * hooks read the current config instance on every call, so a changed option takes effect on the
 * next call.
 */
package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.config.RavengardConfig;

import net.minecraft.class_12155;
import net.minecraft.class_12179;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_12155.class)
public class EntityHitboxDebugRendererMixin {
    /**
     * Runs before the target body, so cancelling here skips the whole call for that entity,
     * including the color redirect below.
     */
    @Inject(method = "method_75432", at = @At("HEAD"), cancellable = true)
    private void ravengardPlus$hideArmorStandHitboxes(class_1297 entity, float tickProgress, boolean serverEntity,
                                                      CallbackInfo callbackInfo) {
        if (RavengardConfig.HANDLER.instance().hideArmorStandHitboxes && entity instanceof class_1531) {
            callbackInfo.cancel();
        }
    }

    // Replaces the first hitbox color with the configured player or mob color
    @Redirect(method = "method_75432", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/class_12179;method_75535(I)Lnet/minecraft/class_12179;",
            ordinal = 0))
    private class_12179 ravengardPlus$colorHitbox(int originalColor, class_1297 entity, float tickProgress,
                                                  boolean serverEntity) {
        RavengardConfig config = RavengardConfig.HANDLER.instance();
        // The game's own color is discarded and never reaches method_75535. class_1657 instances
        // get playerHitboxColor, and every other entity gets mobHitboxColor.
        return class_12179.method_75535(
                (entity instanceof class_1657 ? config.playerHitboxColor : config.mobHitboxColor).getRGB()
        );
    }
}
