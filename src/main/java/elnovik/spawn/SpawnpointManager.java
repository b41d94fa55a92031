package elnovik.spawn;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

/**
 * Makes a placed Resurrector its owner's respawn point, and takes that back when the block goes.
 */
public final class SpawnpointManager {
	private SpawnpointManager() {
	}

	/**
	 * The owner respawns standing on the block, in the block's dimension, even though it is no bed.
	 */
	public static void registerPlacedSpawnpoint(ServerPlayerEntity player, ServerWorld world, BlockPos pos) {
		// The respawn point is the space above the block, e.g. a block at y 64 gives y 65.
		player.setSpawnPoint(pos.func_177984_a(), true, false, world.func_201675_m().func_186058_p());
	}

	/**
	 * Clears the owner's respawn point only while it still points at this block; a Resurrector placed later
	 * keeps its own.
	 */
	public static void handleSpawnpointRemoved(ServerWorld world, BlockPos pos, @Nullable UUID ownerUuid) {
		if (ownerUuid == null)
			return;
		DimensionType dimension = world.func_201675_m().func_186058_p();
		// The owner may be in any dimension, so every loaded world is searched; an owner who is
		// offline is not found and keeps the point.
		for (ServerWorld anyWorld : world.func_73046_m().func_212370_w()) {
			PlayerEntity owner = anyWorld.func_217371_b(ownerUuid);
			// Compares against the position above the block, as registerPlacedSpawnpoint stored
			// it, in the block's dimension.
			if (owner != null && pos.func_177984_a().equals(owner.getBedLocation(dimension)))
				owner.setSpawnPoint(null, false, false, dimension);
		}
	}
}
