// Stand-in for Minecraft's ServerPlayerEntity: only what the mod calls.
package net.minecraft.entity.player;

import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;

public class ServerPlayerEntity extends PlayerEntity {
	public ServerPlayNetHandler field_71135_a = new ServerPlayNetHandler();

	public ServerPlayerEntity(ServerWorld world) {
		super(world);
	}

	public void func_71033_a(GameType gameType) {
		this.gameType = gameType;
	}
}
