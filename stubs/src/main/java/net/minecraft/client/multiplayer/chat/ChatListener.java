// Stand-in for Minecraft's ChatListener: where incoming game messages arrive, pass Fabric's modify callbacks and reach the chat.
package net.minecraft.client.multiplayer.chat;

import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatListener {
	private final Minecraft minecraft;

	public ChatListener(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	/** The stand-in has no action bar, so overlay messages are not shown. */
	public void handleSystemMessage(Component message, boolean overlay) {
		// Fabric's ALLOW_GAME and GAME callbacks never run here.
		Component shown = ClientReceiveMessageEvents.MODIFY_GAME.invoker().modifyReceivedGameMessage(message, overlay);
		if (!overlay) minecraft.gui.getChat().addMessage(shown);
	}
}
