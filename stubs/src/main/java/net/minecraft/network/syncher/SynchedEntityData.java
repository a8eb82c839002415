// Stand-in for Minecraft's SynchedEntityData: the values the server set on an entity, by data id.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SynchedEntityData {
	private final Map<Integer, Object> values = new TreeMap<>();

	public void set(int id, Object value) {
		values.put(id, value);
	}

	@SuppressWarnings("unchecked")
	public <T> T get(int id) {
		return (T) values.get(id);
	}

	/** The values set so far, or null when none is. */
	public List<DataValue<?>> getNonDefaultValues() {
		// Values set to their default count here too.
		if (values.isEmpty()) return null;
		List<DataValue<?>> set = new ArrayList<>();
		values.forEach((id, value) -> set.add(new DataValue<>(id, value)));
		return set;
	}

	public record DataValue<T>(int id, T value) {
	}
}
