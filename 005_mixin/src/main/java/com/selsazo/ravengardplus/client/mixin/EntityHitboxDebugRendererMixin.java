package com.selsazo.ravengardplus.client.mixin;

import com.google.common.collect.Iterables;
import com.selsazo.ravengardplus.client.config.RavengardConfig;

import net.minecraft.class_12155;
import net.minecraft.class_12179;
import net.minecraft.class_1297;
import net.minecraft.class_1531;
import net.minecraft.class_1657;
import net.minecraft.class_638;
import net.minecraft.class_8113;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_12155.class)
public class EntityHitboxDebugRendererMixin {

    /**
     * Wraps the entity list the debug renderer iterates; the filter is lazy, so the config is read
     * once per call but entities are tested as iteration proceeds.
     */
    @Redirect(method = "method_23109", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_638;method_18112()Ljava/lang/Iterable;"))
    private Iterable<class_1297> ravengardPlus$filterUnnecessaryHitboxes(class_638 world) {
        Iterable<class_1297> entities = world.method_18112();
        if (!RavengardConfig.HANDLER.instance().hideArmorStandHitboxes) return entities;

        return Iterables.filter(entities, entity -> {
            if (entity instanceof class_1531) return false;

            return !(entity instanceof class_8113.class_8122) && !(entity instanceof class_8113.class_8123);
        });
    }

    /**
     * Second guard for callers that reach the per-entity method directly; it skips the same three
     * types as the filter above.
     */
    @Inject(method = "method_75432", at = @At("HEAD"), cancellable = true)
    private void ravengardPlus$hideUnnecessaryHitboxes(class_1297 entity, float tickProgress, boolean serverEntity, CallbackInfo ci) {
        if (!RavengardConfig.HANDLER.instance().hideArmorStandHitboxes) return;

        if (entity instanceof class_1531 || entity instanceof class_8113.class_8122 || entity instanceof class_8113.class_8123) {
            ci.cancel();
        }
    }

    /**
     * Replaces only the first call to this static factory in the target method; later calls keep
     * the incoming rgb value. Mixin appends the target method's parameters after the call's own
     * argument, which is how the entity is available here.
     */
    @Redirect(method = "method_75432", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_12179;method_75535(I)Lnet/minecraft/class_12179;", ordinal = 0))
    private class_12179 ravengardPlus$colorHitbox(int rgb, class_1297 entity, float tickProgress, boolean serverEntity) {
        RavengardConfig config = RavengardConfig.HANDLER.instance();

        // Players get their own color and every other entity uses the mob color.
        var color = (entity instanceof class_1657) ? config.playerHitboxColor : config.mobHitboxColor;
        return class_12179.method_75535(color.getRGB());
    }
}
