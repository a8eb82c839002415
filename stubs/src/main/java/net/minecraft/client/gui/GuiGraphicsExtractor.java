// Stand-in for Minecraft's GuiGraphicsExtractor: records each text and sprite drawn, at its screen position after the pose.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {
	/** The texts drawn, in order; the colour is ARGB. */
	public final List<Text> texts = new ArrayList<>();
	/** The sprites drawn, in order; a sprite with no texture on the classpath is missing, as in the game's atlas. */
	public final List<Sprite> sprites = new ArrayList<>();
	private final int guiWidth;
	private final int guiHeight;
	private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

	public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
		this.guiWidth = guiWidth;
		this.guiHeight = guiHeight;
	}

	public int guiWidth() {
		return guiWidth;
	}

	public int guiHeight() {
		return guiHeight;
	}

	public Matrix3x2fStack pose() {
		return pose;
	}

	public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
		Vector2f at = pose.transformPosition(new Vector2f(x, y));
		// The shadow flag is not recorded; Minecraft draws a drop shadow when it is set.
		texts.add(new Text(text.getString(), at.x, at.y, scale(), color));
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		text(font, text, x - font.width(text) / 2, y, color, true);
	}

	public void centeredText(Font font, String text, int x, int y, int color) {
		centeredText(font, Component.literal(text), x, y, color);
	}

	public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
		Vector2f at = pose.transformPosition(new Vector2f(x, y));
		String texture = "assets/" + sprite.getNamespace() + "/textures/gui/sprites/" + sprite.getPath() + ".png";
		boolean missing = GuiGraphicsExtractor.class.getClassLoader().getResource(texture) == null;
		sprites.add(new Sprite(sprite, at.x, at.y, width * scale(), height * scale(), missing));
	}

	private float scale() {
		return (float) Math.sqrt(Math.abs(pose.determinant()));
	}

	public record Text(String text, float x, float y, float scale, int color) {
		public int alpha() {
			return color >>> 24;
		}
	}

	public record Sprite(Identifier id, float x, float y, float width, float height, boolean missing) {
	}
}
