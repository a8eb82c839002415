// Stand-in for Minecraft's EntityType: an entity kind's id and default size.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Takes no type parameter, unlike Minecraft's generic EntityType, and holds only eight kinds.
 */
public final class EntityType {
	public static final EntityType ARMOR_STAND = new EntityType("armor_stand", 0.5F, 1.975F);
	public static final EntityType INTERACTION = new EntityType("interaction", 1.0F, 1.0F);
	public static final EntityType ITEM = new EntityType("item", 0.25F, 0.25F);
	public static final EntityType ITEM_DISPLAY = new EntityType("item_display", 0.0F, 0.0F);
	public static final EntityType MANNEQUIN = new EntityType("mannequin", 0.6F, 1.8F);
	public static final EntityType PLAYER = new EntityType("player", 0.6F, 1.8F);
	public static final EntityType TEXT_DISPLAY = new EntityType("text_display", 0.0F, 0.0F);
	public static final EntityType ZOMBIE = new EntityType("zombie", 0.6F, 1.95F);

	private final Identifier id;
	private final float width;
	private final float height;

	private EntityType(String name, float width, float height) {
		this.id = Identifier.withDefaultNamespace(name);
		this.width = width;
		this.height = height;
	}

	public static Identifier getKey(EntityType type) {
		return type.id;
	}

	public Component getDescription() {
		return Component.translatable("entity." + id.getNamespace() + "." + id.getPath());
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}
}
