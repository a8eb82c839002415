// Stand-in for Minecraft's MutableComponent: a literal or translated piece with its style and appended siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
	/** {@code %s}, {@code %2$s} and {@code %%} in a translation. */
	private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

	/** The literal text, or the translation key when {@code args} is not null. */
	private final String text;
	private final Object[] args;
	private final List<Component> siblings = new ArrayList<>();
	private Style style = Style.EMPTY;

	MutableComponent(String text, Object[] args) {
		this.text = text;
		this.args = args;
	}

	public MutableComponent append(Component sibling) {
		siblings.add(sibling);
		return this;
	}

	public MutableComponent withStyle(Style style) {
		this.style = style.applyTo(this.style);
		return this;
	}

	/**
	 * Keeps only the format's colour, so a format without one, such as bold, leaves the style
	 * unchanged here, while Minecraft applies it.
	 */
	public MutableComponent withStyle(ChatFormatting format) {
		return withStyle(Style.EMPTY.withColor(format));
	}

	public Style getStyle() {
		return style;
	}

	@Override
	public <T> Optional<T> visit(StyledContentConsumer<T> consumer, Style parent) {
		Style own = style.applyTo(parent);
		Optional<T> result = args == null ? consumer.accept(own, text) : visitTranslation(consumer, own);
		for (Component sibling : siblings) {
			if (result.isPresent()) break;
			result = sibling.visit(consumer, own);
		}
		return result;
	}

	private <T> Optional<T> visitTranslation(StyledContentConsumer<T> consumer, Style own) {
		String format = Language.getInstance().getOrDefault(text);
		Matcher matcher = ARGUMENT.matcher(format);
		int end = 0;
		int next = 0;
		Optional<T> result = Optional.empty();
		while (result.isEmpty() && matcher.find()) {
			result = consumer.accept(own, format.substring(end, matcher.start()));
			end = matcher.end();
			if (result.isPresent()) break;
			if (matcher.group(2).equals("%")) {
				result = consumer.accept(own, "%");
				continue;
			}
			int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
			Object arg = index < args.length ? args[index] : "";
			result = arg instanceof Component component ? component.visit(consumer, own) : consumer.accept(own, String.valueOf(arg));
		}
		return result.isPresent() ? result : consumer.accept(own, format.substring(end));
	}

	@Override
	public String toString() {
		// Gives the plain text, whereas Minecraft's toString shows the contents, style and
		// siblings.
		return getString();
	}
}
