// Stand-in for Minecraft's DataComponentPatch: the data an item stack sets on top of its item's defaults.
package net.minecraft.core.component;

import java.util.Map;

public record DataComponentPatch(Map<DataComponentType<?>, Object> changes) {
	@Override
	public String toString() {
		return changes.toString();
	}
}
