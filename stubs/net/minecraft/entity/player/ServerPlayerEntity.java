// Stand-in for Minecraft's ServerPlayerEntity: only what the mod calls.
package net.minecraft.entity.player;

import java.util.function.Function;

import net.minecraft.entity.Entity;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.util.ITeleporter;

public class ServerPlayerEntity extends PlayerEntity {
	public ServerPlayNetHandler field_71135_a = new ServerPlayNetHandler();
	public final PlayerInteractionManager field_71134_c = new PlayerInteractionManager();
	// Whether the player has seen the End poem; the mod sets it by reflection.
	private boolean seenCredits;

	public ServerPlayerEntity(ServerWorld world) {
		super(world);
	}

	public void func_71033_a(GameType gameType) {
		this.gameType = gameType;
		// Only the creative flag changes here. Minecraft also updates flight and invulnerability.
		field_71075_bZ.field_75098_d = gameType == GameType.CREATIVE;
	}

	/**
	 * Moves the player to the position; into another world it goes through changeDimension, placed
	 * there at the position rather than at a portal.
	 */
	public void func_200619_a(ServerWorld world, double x, double y, double z, float yaw, float pitch) {
		if (world != field_70170_p) {
			changeDimension(world.func_201675_m().func_186058_p(), new ITeleporter() {
				@Override
				public Entity placeEntity(Entity entity, ServerWorld currentWorld, ServerWorld destinationWorld, float placeYaw,
						Function<Boolean, Entity> repositionEntity) {
					return repositionEntity.apply(Boolean.FALSE);
				}
			});
		}
		func_70012_b(x, y, z, yaw, pitch);
	}
}
