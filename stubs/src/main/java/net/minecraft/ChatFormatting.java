// Stand-in for Minecraft's ChatFormatting: the named text colours the mod and the stand-in use.
package net.minecraft;

/**
 * Only six of Minecraft's formatting values.
 */
public enum ChatFormatting {
	DARK_GRAY(0x555555),
	GRAY(0xAAAAAA),
	RED(0xFF5555),
	GOLD(0xFFAA00),
	WHITE(0xFFFFFF),
	RESET(null);

	private final Integer color;

	ChatFormatting(Integer color) {
		this.color = color;
	}

	/** The RGB colour, or null for RESET. */
	public Integer getColor() {
		return color;
	}
}
