// Stand-in for Minecraft's ArmorStand.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Lacks the game's poses.
 */
public class ArmorStand extends LivingEntity {
	public ArmorStand() {
		super(EntityType.ARMOR_STAND);
	}
}
