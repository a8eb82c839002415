/*
 * Mixin accessor interface: casting a BossHealthOverlay to it exposes the overlay's private events
 * map, which holds the boss bars keyed by UUID.
 */
package com.selsazo.ravengardplus.client.mixin;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(BossHealthOverlay.class)
public interface BossHealthOverlayAccessor {

	/** The boss bars currently shown on the HUD. */
	@Accessor("events")
	Map<UUID, LerpingBossEvent> ravengardPlus$getEvents();
}
