/*
 * Changes the client's entity hitbox debug view. When the hide setting is on, armor stands, item
 * displays and text displays are dropped from the entity list the renderer walks, and are also
 * refused at the start of each per-entity hitbox call. The first stroke style of each hitbox is
 * recolored by whether the entity is a player. The config is read on every call, so a changed
 * setting applies at once.
 */
package com.selsazo.ravengardplus.client.mixin;

import com.google.common.collect.Iterables;
import com.selsazo.ravengardplus.client.config.RavengardConfig;

import net.minecraft.client.renderer.debug.EntityHitboxDebugRenderer;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Display;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(EntityHitboxDebugRenderer.class)
public class EntityHitboxDebugRendererMixin {

    @Redirect(method = "emitGizmos", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/ClientLevel;entitiesForRendering()Ljava/lang/Iterable;"))
    private Iterable<Entity> ravengardPlus$filterUnnecessaryHitboxes(ClientLevel world) {
        Iterable<Entity> entities = world.entitiesForRendering();
        // With the setting off, the level's iterable is returned untouched.
        if (!RavengardConfig.HANDLER.instance().hideArmorStandHitboxes) return entities;

        // Iterables.filter returns a lazy view, so this predicate runs while the renderer
        // iterates.
        return Iterables.filter(entities, entity -> {
            if (entity instanceof ArmorStand) return false;

            return !(entity instanceof Display.ItemDisplay) && !(entity instanceof Display.TextDisplay);
        });
    }

    @Inject(method = "showHitboxes", at = @At("HEAD"), cancellable = true)
    private void ravengardPlus$hideUnnecessaryHitboxes(Entity entity, float tickProgress, boolean serverEntity, CallbackInfo ci) {
        if (!RavengardConfig.HANDLER.instance().hideArmorStandHitboxes) return;

        if (entity instanceof ArmorStand || entity instanceof Display.ItemDisplay || entity instanceof Display.TextDisplay) {
            // Cancelling at HEAD skips the whole method body, so no outline is emitted for these
            // types.
            ci.cancel();
        }
    }

    /**
     * Only the first stroke(int) call is replaced. The vanilla rgb argument is ignored, and the
     * trailing parameters are the target method's own arguments.
     */
    @Redirect(method = "showHitboxes", at = @At(value = "INVOKE", target = "Lnet/minecraft/gizmos/GizmoStyle;stroke(I)Lnet/minecraft/gizmos/GizmoStyle;", ordinal = 0))
    private GizmoStyle ravengardPlus$colorHitbox(int rgb, Entity entity, float tickProgress, boolean serverEntity) {
        RavengardConfig config = RavengardConfig.HANDLER.instance();

        // All non-players, including the hidden types when hiding is off, get the mob color.
        var color = (entity instanceof Player) ? config.playerHitboxColor : config.mobHitboxColor;
        return GizmoStyle.stroke(color.getRGB());
    }
}
