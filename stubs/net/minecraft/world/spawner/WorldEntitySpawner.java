// Stand-in for Minecraft's WorldEntitySpawner: only what the mod calls.
package net.minecraft.world.spawner;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ILivingEntityData;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.GameRules;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

public final class WorldEntitySpawner {
	// Natural spawns keep 24 blocks from every player and from the world spawn.
	private static final double MIN_DISTANCE_SQ = 24.0D * 24.0D;
	// A mob this far from every player that may despawn would go at once, so it is not spawned.
	private static final double DESPAWN_DISTANCE_SQ = 128.0D * 128.0D;
	/**
	 * A fixed cap of four for every kind, unlike Minecraft, which asks each mob for its own limit
	 * (four by default).
	 */
	private static final int MAX_SPAWNED_IN_CHUNK = 4;
	private static final int CREATURE_INTERVAL_TICKS = 400;
	private static final int CREATURE_CAP = 10;
	private static final int PLAYER_CHUNK_RADIUS = 8;

	private WorldEntitySpawner() {
	}

	/**
	 * One natural spawn attempt in the chunk: a random column and a random height up to just above its top
	 * block, then three packs of one to four tries, each try stepping up to five blocks sideways. A pack takes
	 * one kind from the biome's list; the chunk gets at most four mobs.
	 */
	public static void func_226701_a_(EntityClassification classification, ServerWorld world, Chunk chunk, BlockPos spawnPos) {
		Random random = world.field_73012_v;
		ChunkPos chunkPos = chunk.func_76632_l();
		int x = chunkPos.field_77276_a * 16 + random.nextInt(16);
		int z = chunkPos.field_77275_b * 16 + random.nextInt(16);
		int y = random.nextInt(chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE, x, z) + 2);
		if (y < 1 || isSolid(world, new BlockPos(x, y, z)))
			return;
		int spawned = 0;
		for (int pack = 0; pack < 3; pack++) {
			int packX = x;
			int packZ = z;
			Biome.SpawnListEntry entry = null;
			ILivingEntityData groupData = null;
			int tries = (int) Math.ceil(random.nextFloat() * 4.0F);
			for (int attempt = 0; attempt < tries; attempt++) {
				packX += random.nextInt(6) - random.nextInt(6);
				packZ += random.nextInt(6) - random.nextInt(6);
				BlockPos pos = new BlockPos(packX, y, packZ);
				double spawnX = packX + 0.5D;
				double spawnZ = packZ + 0.5D;
				PlayerEntity player = world.func_190525_a(spawnX, y, spawnZ, -1.0D, null);
				if (player == null)
					continue;
				double distanceSq = player.func_70092_e(spawnX, y, spawnZ);
				// A step into a chunk that is not loaded is skipped rather than making that chunk.
				if (distanceSq <= MIN_DISTANCE_SQ || distanceSq(spawnPos, spawnX, y, spawnZ) < MIN_DISTANCE_SQ
						|| !world.func_217354_b(packX >> 4, packZ >> 4))
					continue;
				if (entry == null) {
					entry = pickEntry(world, classification, pos, random);
					if (entry == null)
						break;
				}
				if (!canSpawnAt(entry.field_200702_b, world, pos, random))
					continue;
				Entity entity = entry.field_200702_b.func_200721_a(world);
				if (!(entity instanceof MobEntity))
					return;
				MobEntity mob = (MobEntity) entity;
				mob.func_70012_b(spawnX, y, spawnZ, random.nextFloat() * 360.0F, 0.0F);
				if (distanceSq > DESPAWN_DISTANCE_SQ && mob.func_213397_c(distanceSq))
					continue;
				LivingSpawnEvent.CheckSpawn check = new LivingSpawnEvent.CheckSpawn(mob, world, spawnX, y, spawnZ, SpawnReason.NATURAL);
				MinecraftForge.EVENT_BUS.post(check);
				if (check.getResult() == Event.Result.DENY)
					continue;
				if (!MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(mob, world, spawnX, y, spawnZ, SpawnReason.NATURAL)))
					groupData = mob.func_213386_a(world, world.func_175649_E(pos), SpawnReason.NATURAL, groupData, null);
				world.func_217376_c(mob);
				if (++spawned >= MAX_SPAWNED_IN_CHUNK)
					return;
			}
		}
	}

	/**
	 * The host's own creature pass, run by the server world each tick: every 400 ticks, when mob spawning and
	 * animals are on, each loaded chunk within 8 chunks of a player who is not spectating gets a natural spawn
	 * attempt, while the world holds fewer creatures than 10 for every 289 such chunks.
	 */
	public static void spawnCreatures(ServerWorld world) {
		if (world.func_82737_E() % CREATURE_INTERVAL_TICKS != 0L || !world.func_82736_K().func_223586_b(GameRules.field_223601_d)
				|| !world.func_73046_m().func_71268_U())
			return;
		Set<ChunkPos> chunks = new LinkedHashSet<>();
		for (ServerPlayerEntity player : world.func_217490_a(player -> !player.func_175149_v()))
			for (int dx = -PLAYER_CHUNK_RADIUS; dx <= PLAYER_CHUNK_RADIUS; dx++)
				for (int dz = -PLAYER_CHUNK_RADIUS; dz <= PLAYER_CHUNK_RADIUS; dz++)
					if (world.func_217354_b(player.field_70176_ah + dx, player.field_70164_aj + dz))
						chunks.add(new ChunkPos(player.field_70176_ah + dx, player.field_70164_aj + dz));
		long creatures = world.getEntities()
				.filter(entity -> entity.func_70089_S() && entity.func_200600_R().func_220339_d() == EntityClassification.CREATURE).count();
		if (creatures >= CREATURE_CAP * chunks.size() / 289)
			return;
		for (ChunkPos pos : chunks)
			func_226701_a_(EntityClassification.CREATURE, world, world.func_212866_a_(pos.field_77276_a, pos.field_77275_b), world.func_175694_M());
	}

	/**
	 * A kind from the biome's list at the position, by weight; null when the biome has none.
	 */
	@Nullable
	private static Biome.SpawnListEntry pickEntry(ServerWorld world, EntityClassification classification, BlockPos pos, Random random) {
		Biome biome = world.func_175726_f(pos).getBiome(pos);
		if (biome == null)
			return null;
		List<Biome.SpawnListEntry> entries = biome.func_76747_a(classification);
		int total = 0;
		for (Biome.SpawnListEntry entry : entries)
			total += entry.field_76292_a;
		if (total <= 0)
			return null;
		int roll = random.nextInt(total);
		for (Biome.SpawnListEntry entry : entries) {
			roll -= entry.field_76292_a;
			if (roll < 0)
				return entry;
		}
		return null;
	}

	/**
	 * The type's placement (on the ground: solid below, room for feet and head) and its own rule.
	 */
	private static boolean canSpawnAt(EntityType<?> type, ServerWorld world, BlockPos pos, Random random) {
		if (EntitySpawnPlacementRegistry.func_209344_a(type) == EntitySpawnPlacementRegistry.PlacementType.ON_GROUND
				&& (!isSolid(world, pos.func_177977_b()) || !isRoom(world, pos) || !isRoom(world, pos.func_177984_a())))
			return false;
		return EntitySpawnPlacementRegistry.func_223515_a(type, world, SpawnReason.NATURAL, pos, random);
	}

	// From the middle of the block.
	private static double distanceSq(BlockPos pos, double x, double y, double z) {
		double dx = pos.func_177958_n() + 0.5D - x;
		double dy = pos.func_177956_o() + 0.5D - y;
		double dz = pos.func_177952_p() + 0.5D - z;
		return dx * dx + dy * dy + dz * dz;
	}

	private static boolean isSolid(IWorld world, BlockPos pos) {
		return world.func_180495_p(pos).func_185904_a().func_76230_c();
	}

	private static boolean isRoom(IWorld world, BlockPos pos) {
		return !isSolid(world, pos) && world.func_180495_p(pos).func_204520_s().func_206888_e();
	}
}
