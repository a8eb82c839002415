// Stand-in for Minecraft's Style: of all text styling, the stand-in keeps the colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
	public static final Style EMPTY = new Style(null);

	private final TextColor color;

	private Style(TextColor color) {
		this.color = color;
	}

	public TextColor getColor() {
		return color;
	}

	public Style withColor(TextColor color) {
		return new Style(color);
	}

	public Style withColor(ChatFormatting format) {
		return withColor(TextColor.fromLegacyFormat(format));
	}

	public Style withColor(int rgb) {
		return withColor(TextColor.fromRgb(rgb));
	}

	/** This style over {@code parent}: what this one leaves unset comes from the parent. */
	public Style applyTo(Style parent) {
		return color == null ? parent : this;
	}
}
