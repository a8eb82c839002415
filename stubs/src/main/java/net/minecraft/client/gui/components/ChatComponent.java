// Stand-in for Minecraft's ChatComponent: the chat lines shown.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ChatComponent {
	/** Every line shown, oldest first. */
	public final List<Component> messages = new ArrayList<>();

	public void addMessage(Component message) {
		// Never trimmed; Minecraft keeps 100 lines.
		messages.add(message);
	}
}
