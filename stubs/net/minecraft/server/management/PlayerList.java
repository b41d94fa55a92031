// Stand-in for Minecraft's PlayerList: only what the mod calls.
package net.minecraft.server.management;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
	private final List<ServerPlayerEntity> players = new ArrayList<>();

	/**
	 * The stand-in's login: the player joins its world and the list, then the mods hear of it.
	 */
	public void logIn(ServerPlayerEntity player) {
		player.field_70170_p.func_217376_c(player);
		players.add(player);
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
	}

	public List<ServerPlayerEntity> func_181057_v() {
		return players;
	}
}
