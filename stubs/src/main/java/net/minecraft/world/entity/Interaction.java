// Stand-in for Minecraft's Interaction entity: an invisible box of a set width and height that players click.
package net.minecraft.world.entity;

public class Interaction extends Entity {
	public Interaction() {
		super(EntityType.INTERACTION);
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}
}
