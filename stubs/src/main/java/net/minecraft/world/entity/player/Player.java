// Stand-in for Minecraft's Player: a player with a profile and item cooldowns.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemCooldowns;

public class Player extends LivingEntity {
	private final GameProfile profile;
	private final ItemCooldowns cooldowns = new ItemCooldowns();

	public Player(GameProfile profile) {
		super(EntityType.PLAYER);
		this.profile = profile;
		setUUID(profile.id());
	}

	public GameProfile getGameProfile() {
		return profile;
	}

	@Override
	public Component getName() {
		return Component.literal(profile.name());
	}

	@Override
	public String getScoreboardName() {
		return profile.name();
	}

	/** The stand-in has no game modes. */
	public boolean isSpectator() {
		return false;
	}

	public ItemCooldowns getCooldowns() {
		return cooldowns;
	}

	@Override
	public void tick() {
		// Only the cooldowns advance here, while Minecraft's player tick does much more.
		cooldowns.tick();
	}
}
