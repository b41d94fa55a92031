// Stand-in for Minecraft's ServerPlayerEntity: only what the mod calls.
package net.minecraft.entity.player;

import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
	private GameType gameType = GameType.SURVIVAL;

	public ServerPlayerEntity(ServerWorld world) {
		super(world);
	}

	public void func_71033_a(GameType gameType) {
		this.gameType = gameType;
	}

	@Override
	public boolean func_175149_v() {
		return gameType == GameType.SPECTATOR;
	}

	@Override
	public boolean func_184812_l_() {
		return gameType == GameType.CREATIVE;
	}
}
