// Stand-in for Minecraft's Items: the few items the example and the tests hand out.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
	public static final Item AIR = register("air");
	public static final Item PAPER = register("paper");
	public static final Item STICK = register("stick");

	private Items() {
	}

	private static Item register(String name) {
		return BuiltInRegistries.ITEM.register(Identifier.withDefaultNamespace(name), new Item());
	}
}
