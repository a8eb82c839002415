// Stand-in for Minecraft's Component: text built from literal and translated pieces, each with a style.
package net.minecraft.network.chat;

import java.util.Optional;

public interface Component {
	static MutableComponent literal(String text) {
		return new MutableComponent(text, null);
	}

	static MutableComponent translatable(String key, Object... args) {
		return new MutableComponent(key, args);
	}

	static MutableComponent empty() {
		return literal("");
	}

	/** Walks the pieces in order with their resolved styles, until the consumer returns a value. */
	<T> Optional<T> visit(StyledContentConsumer<T> consumer, Style style);

	default String getString() {
		StringBuilder text = new StringBuilder();
		visit((style, piece) -> {
			text.append(piece);
			return Optional.empty();
		}, Style.EMPTY);
		return text.toString();
	}

	@FunctionalInterface
	interface StyledContentConsumer<T> {
		Optional<T> accept(Style style, String text);
	}
}
