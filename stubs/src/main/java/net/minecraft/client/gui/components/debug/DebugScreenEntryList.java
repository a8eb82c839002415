// Stand-in for Minecraft's DebugScreenEntryList: which debug entries are on; the stand-in has no debug menu to turn one on.
package net.minecraft.client.gui.components.debug;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class DebugScreenEntryList {
	private final Set<Identifier> enabled = new HashSet<>();

	public boolean isCurrentlyEnabled(Identifier entry) {
		return enabled.contains(entry);
	}
}
