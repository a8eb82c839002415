/*
 * Keeps DebugRenderer's renderer list in step with the alwaysShowHitboxes option. Before each
 * emitGizmos call it compares the option with the last value seen. It calls refreshRendererList
 * only when they differ, so the list is rebuilt once per toggle rather than on every call.
 */
package com.selsazo.ravengardplus.client.mixin;

import com.selsazo.ravengardplus.client.config.RavengardConfig;

import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.debug.DebugRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(DebugRenderer.class)
public class DebugRendererMixin {
    /**
     * Starts false, so if the option is already on, the first emitGizmos call still triggers one
     * rebuild.
     */
    @Unique
    private boolean ravengardPlus$alwaysShowHitboxes;

    @Inject(method = "emitGizmos", at = @At("HEAD"))
    private void ravengardPlus$refreshHitboxRenderer(Frustum frustum, double cameraX, double cameraY, double cameraZ,
                                                     float tickProgress, CallbackInfo callbackInfo) {
        boolean alwaysShowHitboxes = RavengardConfig.HANDLER.instance().alwaysShowHitboxes;
        // Rebuild the debug renderers only when the setting changes
        if (alwaysShowHitboxes != this.ravengardPlus$alwaysShowHitboxes) {
            // The cast through Object lets this code treat itself as the DebugRenderer it is mixed
            // into.
            this.ravengardPlus$alwaysShowHitboxes = alwaysShowHitboxes;
            ((DebugRenderer) (Object) this).refreshRendererList();
        }
    }
}
