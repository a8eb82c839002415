// Stand-in for Minecraft's Mannequin: a player-shaped figure.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class Mannequin extends LivingEntity {
	public Mannequin() {
		super(EntityType.MANNEQUIN);
	}
}
