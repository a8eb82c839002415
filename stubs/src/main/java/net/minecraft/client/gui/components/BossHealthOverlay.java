// Stand-in for Minecraft's BossHealthOverlay: the boss bars on the HUD, by their UUID.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class BossHealthOverlay {
	private final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();

	/** As a boss event packet adds or changes a bar. */
	public void update(LerpingBossEvent event) {
		events.put(event.getId(), event);
	}
}
