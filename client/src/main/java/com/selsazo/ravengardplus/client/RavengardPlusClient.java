/*
 * Loads the saved settings, registers three keys under one shared category, and then hooks the
 * mod's parts into the client's events. Each end-of-tick callback runs the minimap reader, then
 * the door, exit-portal and teammate-glow trackers, then the ping wheel, and finally polls the
 * inspector key. Game chat messages pass through the ping markers, and item tooltips get the
 * ignore list's lines. The ping wheel and ignore keys are handed to their owners, while the
 * inspector key is only polled here.
 */
package com.selsazo.ravengardplus.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.selsazo.ravengardplus.client.config.RavengardConfig;
import com.selsazo.ravengardplus.client.debug.EntityInspector;
import com.selsazo.ravengardplus.client.door.DoorTracker;
import com.selsazo.ravengardplus.client.item.IgnoredItems;
import com.selsazo.ravengardplus.client.minimap.MinimapReader;
import com.selsazo.ravengardplus.client.ping.PingMarkers;
import com.selsazo.ravengardplus.client.ping.PingWheel;
import com.selsazo.ravengardplus.client.portal.ExitPortalTracker;
import com.selsazo.ravengardplus.client.team.TeammateGlowTracker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/** Starts the mod: loads the settings, registers its keys and hooks its parts into the game. */
public class RavengardPlusClient implements ClientModInitializer {

	/**
	 * Registered once, when the class loads, under the mod's namespace; all three keys below are
	 * grouped under it in the controls screen.
	 */
	private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(Identifier.fromNamespaceAndPath("ravengard-plus", "main"));

	@Override
	public void onInitializeClient() {
		// Must run before any part reads the settings; with no file yet the defaults stand.
		RavengardConfig.HANDLER.load();

		// Defaults to V and I; players can rebind both.
		KeyMapping pingWheel = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.ravengard-plus.ping_wheel", InputConstants.Type.KEYSYM, InputConstants.KEY_V, CATEGORY));
		KeyMapping ignoreItem = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.ravengard-plus.ignore_item", InputConstants.Type.KEYSYM, InputConstants.KEY_I, CATEGORY));
		// The inspector is a debugging aid, so it starts unbound.
		KeyMapping inspectEntity = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.ravengard-plus.inspect_entity", InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), CATEGORY));
		// These two parts read their own key, so they must get it before the first tick or key
		// event reaches them.
		PingWheel.setKey(pingWheel);
		IgnoredItems.setKey(ignoreItem);

		// Runs after each client tick, also while no world is loaded.
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// The minimap is read first, since the others read its reading.
			MinimapReader.tick(client);
			DoorTracker.tick(client);
			ExitPortalTracker.tick(client);
			TeammateGlowTracker.tick(client);
			PingWheel.tick(client);
			// consumeClick drains one queued press per call, so two presses within one tick
			// inspect twice; results go only to the local chat.
			while (inspectEntity.consumeClick()) {
				EntityInspector.inspect(client, message -> client.gui.getChat().addMessage(message));
			}
		});
		// Action bar messages are never pings.
		ClientReceiveMessageEvents.MODIFY_GAME.register((message, overlay) -> overlay ? message : PingMarkers.onChatMessage(message));
		// Only the stack and the tooltip lines are used; the context and flag type are ignored.
		ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> IgnoredItems.appendTooltip(stack, lines));
	}
}
