// Stand-in for Minecraft's ClientPacketListener: the connection's online players and the chat it sends (recorded, no network).
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ClientPacketListener {
	/** Every chat line sent, in order. */
	public final List<String> sentChat = new ArrayList<>();
	private final Map<UUID, PlayerInfo> players = new LinkedHashMap<>();

	public void sendChat(String message) {
		sentChat.add(message);
	}

	/** As the server's player list update adds a player. */
	public void addPlayer(GameProfile profile) {
		players.put(profile.id(), new PlayerInfo(profile));
	}

	public Collection<PlayerInfo> getOnlinePlayers() {
		return players.values();
	}
}
