// Stand-in for Fabric API's ClientReceiveMessageEvents: each listener may replace an incoming game message before it is shown.
package net.fabricmc.fabric.api.client.message.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.network.chat.Component;

public final class ClientReceiveMessageEvents {
	public static final Event<ModifyGame> MODIFY_GAME = new Event<>(listeners -> (message, overlay) -> {
		for (ModifyGame listener : listeners) message = listener.modifyReceivedGameMessage(message, overlay);
		return message;
	});

	private ClientReceiveMessageEvents() {
	}

	@FunctionalInterface
	public interface ModifyGame {
		Component modifyReceivedGameMessage(Component message, boolean overlay);
	}
}
