// Stand-in for Minecraft's ServerBossInfo: only what the mod calls.
package net.minecraft.world.server;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.entity.player.ServerPlayerEntity;

// A boss bar and the players it is shown to; nothing is drawn.
public class ServerBossInfo {
	private final Set<ServerPlayerEntity> players = new LinkedHashSet<>();
	private boolean visible = true;

	public void func_186760_a(ServerPlayerEntity player) {
		players.add(player);
	}

	public void func_201360_b() {
		players.clear();
	}

	public void func_186758_d(boolean visible) {
		this.visible = visible;
	}
}
