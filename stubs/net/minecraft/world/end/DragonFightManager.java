// Stand-in for Minecraft's DragonFightManager: only what the mod calls.
package net.minecraft.world.end;

import java.util.List;
import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.world.server.ServerBossInfo;
import net.minecraft.world.server.ServerWorld;

/**
 * The End's dragon fight. The mod sets these fields by reflection under these names, so none is final.
 */
public class DragonFightManager {
	private final ServerWorld world;
	private ServerBossInfo bossInfo = new ServerBossInfo();
	private boolean dragonKilled;
	private boolean previouslyKilled;
	// Whether to look for the fight of an older save first; the stand-in has none to find.
	private boolean scanForLegacyFight;
	private UUID dragonUniqueId;
	// The respawn sequence's stage and its ticks, and the crystals it uses; the stand-in never runs one.
	private Object respawnState;
	private int respawnStateTicks;
	private List<Entity> crystals;

	public DragonFightManager(ServerWorld world) {
		this.world = world;
	}

	/**
	 * Each End tick while the fight is on: the End's players see the boss bar, and a dragon is spawned above the
	 * island when there is none.
	 */
	public void func_186105_b() {
		// Vanilla also advances the respawn sequence and builds the exit portal here; this stub
		// does neither.
		if (dragonKilled)
			return;
		List<ServerPlayerEntity> players = world.func_217369_A();
		for (ServerPlayerEntity player : players)
			bossInfo.func_186760_a(player);
		if (players.isEmpty() || !world.func_217439_j().isEmpty())
			return;
		EnderDragonEntity dragon = EntityType.field_200802_p.func_200721_a(world);
		dragon.func_70012_b(0.0D, 128.0D, 0.0D, world.field_73012_v.nextFloat() * 360.0F, 0.0F);
		world.func_217376_c(dragon);
		dragonUniqueId = dragon.func_110124_au();
		bossInfo.func_186758_d(true);
	}
}
