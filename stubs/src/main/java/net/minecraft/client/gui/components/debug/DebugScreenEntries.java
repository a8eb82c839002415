// Stand-in for Minecraft's DebugScreenEntries: the ids of debug entries.
package net.minecraft.client.gui.components.debug;

import net.minecraft.resources.Identifier;

public final class DebugScreenEntries {
	public static final Identifier ENTITY_HITBOXES = Identifier.withDefaultNamespace("entity_hitboxes");

	private DebugScreenEntries() {
	}
}
