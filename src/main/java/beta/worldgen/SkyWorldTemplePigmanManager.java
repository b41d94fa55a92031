/*
 * Keeps each placed sky-world temple stocked with six to eight tagged pigmen. Every 120 game
 * ticks, at the end of a server world tick, it gathers the temple plans within ten chunks of each
 * player and counts the living pigmen tagged to each placed temple. It then spawns enough new ones
 * to reach a per-temple target derived from the world seed, less the deaths still on cooldown.
 * Deaths of tagged pigmen reach onLivingDeath, which records a cooldown in SkyWorldTempleData
 * keyed by the temple's anchor chunk. The persistent-data tags written by writeTemplePigmanData
 * link the two handlers: counting and cooldowns both read the anchor stored there.
 */
package beta.worldgen;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.asdf1234.entity.PigmanEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.GameRules;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234")
public final class SkyWorldTemplePigmanManager {
    /**
     * Passes run only on game ticks that are multiples of this, so at 20 ticks per second a pass
     * happens every six seconds.
     */
    private static final long PROCESS_INTERVAL_TICKS = 120L;
    /**
     * 3600 ticks; each dead temple pigman holds back one replacement for this long after its
     * death.
     */
    private static final long RESPAWN_COOLDOWN_TICKS = 1200L * 3L;
    /**
     * Together with the maximum this gives three possible targets, 6, 7 or 8, picked by
     * getTemplePigmanTarget.
     */
    private static final int MIN_PIGMEN_PER_TEMPLE = 6;
    private static final int MAX_PIGMEN_PER_TEMPLE = 8;
    /**
     * Chunks on each side of a player's chunk, so the scan square is 21 chunks, or 336 blocks,
     * across.
     */
    private static final int PLAYER_SCAN_RADIUS_CHUNKS = 10;
    /**
     * Width of the ring around the temple bounds that outdoor spawn picks are drawn from.
     */
    private static final int TEMPLE_SURROUNDING_RADIUS_BLOCKS = 8;
    private static final int SPAWN_POSITION_ATTEMPTS = 32;
    /**
     * Squared so it can be compared with squared distances without a square root; the limit is 8
     * blocks.
     */
    private static final double MIN_PLAYER_DISTANCE_SQUARED = 8.0D * 8.0D;

    private SkyWorldTemplePigmanManager() {
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        // Only the END phase on the server does work, so each world runs at most one pass per
        // tick.
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) {
            return;
        }

        ServerWorld world = (ServerWorld) event.world;
        // The pass is skipped unless the world is a sky world, has players, has the checked game
        // rule enabled and the game time falls on the interval; the modulo test limits the scan to
        // one tick in 120.
        if (!SkyWorldDimensions.isSkyWorld(world.func_201675_m().func_186058_p())
                || world.func_217369_A().isEmpty()
                || !world.func_82736_K().func_223586_b(GameRules.field_223601_d)
                || world.func_82737_E() % PROCESS_INTERVAL_TICKS != 0L) {
            return;
        }

        SkyWorldTempleData data = SkyWorldTempleData.get(world);
        // Anchor keys already handled in this pass; without it, a temple inside the scan squares
        // of several players would be handled once per player.
        Set<Long> handledTemples = new HashSet<>();

        for (ServerPlayerEntity player : world.func_217369_A()) {
            // Flooring before the shift puts negative coordinates in the right chunk: x = -0.5
            // floors to -1, and -1 >> 4 is chunk -1, where truncation would give chunk 0.
            int centerChunkX = MathHelper.func_76128_c(player.func_226277_ct_()) >> 4;
            int centerChunkZ = MathHelper.func_76128_c(player.func_226281_cx_()) >> 4;
            // Inclusive block bounds of the scan square; for a player in chunk 6 the X range runs
            // from (6-10)*16 = -64 to (6+10)*16+15 = 271.
            VillageBounds areaBounds = new VillageBounds(
                    (centerChunkX - PLAYER_SCAN_RADIUS_CHUNKS) * 16,
                    (centerChunkZ - PLAYER_SCAN_RADIUS_CHUNKS) * 16,
                    (centerChunkX + PLAYER_SCAN_RADIUS_CHUNKS) * 16 + 15,
                    (centerChunkZ + PLAYER_SCAN_RADIUS_CHUNKS) * 16 + 15);

            List<SkyWorldTemplePlan> plans = data.getPlansForBounds(areaBounds);
            for (SkyWorldTemplePlan plan : plans) {
                long anchorKey = ChunkKeyUtil.pack(plan.anchorChunkX, plan.anchorChunkZ);
                // add returns false for a temple already seen in this pass; plans not yet placed
                // in the world get no pigmen.
                if (!handledTemples.add(anchorKey) || !data.isPlaced(plan.anchorChunkX, plan.anchorChunkZ)) {
                    continue;
                }

                // Counting also rewrites the tags of each counted pigman.
                int pigmenAtTemple = countLivingTemplePigmen(world, plan);
                int cooldownCount = data.getActivePigmanRespawnCooldownCount(
                        plan.anchorChunkX, plan.anchorChunkZ, world.func_82737_E());
                int targetCount = getTemplePigmanTarget(world, plan);
                // Deaths still on cooldown count as present, so a killed pigman is not replaced
                // until its cooldown ends. Example: target 7, 4 alive and 2 cooldowns leaves 1 to
                // spawn; 8 alive gives a negative result and nothing spawns.
                int missingPigmen = targetCount - pigmenAtTemple - cooldownCount;
                if (missingPigmen <= 0) {
                    continue;
                }

                // Failed spawns are not retried here; the shortfall is counted again on the next
                // pass.
                spawnTemplePigmen(world, plan, missingPigmen);
            }
        }
    }

    /**
     * Turns the death of a tagged temple pigman in a sky world into a respawn cooldown for the
     * temple whose anchor is stored on the entity. Untagged pigmen and deaths outside a server
     * world are ignored, so only pigmen this class spawned or counted affect respawning.
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof PigmanEntity.CustomEntity)
                || !(event.getEntityLiving().field_70170_p instanceof ServerWorld)) {
            return;
        }

        ServerWorld world = (ServerWorld) event.getEntityLiving().field_70170_p;
        CompoundNBT entityData = event.getEntityLiving().getPersistentData();
        if (!SkyWorldDimensions.isSkyWorld(world.func_201675_m().func_186058_p())
                || !entityData.func_74767_n("asdf1234SkyWorldTemplePigman")) {
            return;
        }

        SkyWorldTempleData data = SkyWorldTempleData.get(world);
        // The stored value is the absolute game time at which the cooldown ends, 3600 ticks after
        // the death.
        data.addPigmanRespawnCooldown(
                entityData.func_74762_e("asdf1234SkyWorldTempleAnchorX"),
                entityData.func_74762_e("asdf1234SkyWorldTempleAnchorZ"),
                world.func_82737_E() + RESPAWN_COOLDOWN_TICKS);
    }

    /**
     * Scans every entity in the world, not only those near the temple, and keeps living custom
     * pigmen tagged with this temple's anchor. Each match has its tags written again from the
     * current plan, which keeps the stored bounds in line with the plan. A one-element array
     * serves as the counter because a lambda cannot assign a local variable.
     */
    private static int countLivingTemplePigmen(ServerWorld world, SkyWorldTemplePlan plan) {
        int[] count = new int[1];
        world.getEntities()
                .filter(Entity::func_70089_S)
                .filter(PigmanEntity.CustomEntity.class::isInstance)
                .filter(entity -> isAssignedToTemple(entity, plan.anchorChunkX, plan.anchorChunkZ))
                .forEach(entity -> {
                    writeTemplePigmanData(entity.getPersistentData(), plan);
                    count[0]++;
                });
        return count[0];
    }

    /**
     * A pigman belongs to a temple only if its marker flag is set and both stored anchor chunk
     * coordinates match; a missing flag reads as false, so untagged entities never match.
     */
    private static boolean isAssignedToTemple(Entity entity, int anchorChunkX, int anchorChunkZ) {
        CompoundNBT entityData = entity.getPersistentData();
        return entityData.func_74767_n("asdf1234SkyWorldTemplePigman")
                && entityData.func_74762_e("asdf1234SkyWorldTempleAnchorX") == anchorChunkX
                && entityData.func_74762_e("asdf1234SkyWorldTempleAnchorZ") == anchorChunkZ;
    }

    /**
     * Makes one spawn attempt and reports whether the pigman was added. It returns false when no
     * position is found, when the entity cannot be created, or when the entity would collide at
     * the chosen spot.
     */
    private static boolean spawnTemplePigman(ServerWorld world, SkyWorldTemplePlan plan) {
        BlockPos spawnPos = findSpawnPosition(world, plan);
        if (spawnPos == null) {
            return false;
        }

        PigmanEntity.CustomEntity pigman = PigmanEntity.ENTITY_TYPE.func_200721_a(world);
        if (pigman == null) {
            return false;
        }

        // Centers the entity on the block and gives it a random yaw in [0, 360).
        pigman.func_70012_b(spawnPos.func_177958_n() + 0.5D, spawnPos.func_177956_o(),
                spawnPos.func_177952_p() + 0.5D, world.field_73012_v.nextFloat() * 360.0F, 0.0F);

        if (!world.func_226669_j_(pigman)) {
            return false;
        }

        // Tags are written before the entity enters the world, so later passes count it for this
        // temple and its death starts a cooldown.
        CompoundNBT entityData = pigman.getPersistentData();
        writeTemplePigmanData(entityData, plan);
        // Initial spawn setup uses the STRUCTURE reason and the local difficulty at the spawn
        // position.
        pigman.func_213386_a(world, world.func_175649_E(spawnPos), SpawnReason.STRUCTURE, null, null);
        return world.func_217376_c(pigman);
    }

    /**
     * Writes the marker flag, the anchor chunk and the temple's inclusive block bounds into the
     * entity's persistent data; isAssignedToTemple and onLivingDeath read the flag and anchor
     * back.
     */
    private static void writeTemplePigmanData(CompoundNBT entityData, SkyWorldTemplePlan plan) {
        VillageBounds bounds = plan.getBounds();
        entityData.func_74757_a("asdf1234SkyWorldTemplePigman", true);
        entityData.func_74768_a("asdf1234SkyWorldTempleAnchorX", plan.anchorChunkX);
        entityData.func_74768_a("asdf1234SkyWorldTempleAnchorZ", plan.anchorChunkZ);
        entityData.func_74768_a("asdf1234SkyWorldTempleMinX", bounds.minX);
        entityData.func_74768_a("asdf1234SkyWorldTempleMinZ", bounds.minZ);
        entityData.func_74768_a("asdf1234SkyWorldTempleMaxX", bounds.maxX);
        entityData.func_74768_a("asdf1234SkyWorldTempleMaxZ", bounds.maxZ);
    }

    /**
     * Makes exactly count attempts; any of them may fail, so fewer pigmen can appear.
     */
    private static void spawnTemplePigmen(ServerWorld world, SkyWorldTemplePlan plan, int count) {
        for (int index = 0; index < count; index++) {
            spawnTemplePigman(world, plan);
        }
    }

    /**
     * The target depends only on the world seed and the anchor chunk, so a temple keeps the same
     * target across passes and restarts. The anchor coordinates are scaled by large multipliers
     * and XORed into the seed, then xor-shift and multiply rounds mix the bits. floorMod keeps the
     * remainder in 0..2 even for a negative value, so the result is 6, 7 or 8; a value of -4, for
     * example, gives 2 and a target of 8.
     */
    private static int getTemplePigmanTarget(ServerWorld world, SkyWorldTemplePlan plan) {
        long value = world.func_72905_C();
        value ^= (long) plan.anchorChunkX * 341873128712L;
        value ^= (long) plan.anchorChunkZ * 132897987541L;
        value = (value ^ (value >>> 33)) * -49064778989728563L;
        value = (value ^ (value >>> 33)) * -4265267296055464877L;
        value ^= value >>> 33;
        int range = MAX_PIGMEN_PER_TEMPLE - MIN_PIGMEN_PER_TEMPLE + 1;
        return MIN_PIGMEN_PER_TEMPLE + (int) Math.floorMod(value, range);
    }

    /**
     * Tries up to 32 random columns and returns the first valid feet position, or null. About two
     * picks in three fall inside the temple, one block in from its edges, and the rest fall in the
     * 8-block ring around it; ring picks that land inside the temple are thrown away and use up an
     * attempt.
     */
    private static BlockPos findSpawnPosition(ServerWorld world, SkyWorldTemplePlan plan) {
        VillageBounds templeBounds = plan.getBounds();
        VillageBounds surroundingBounds = templeBounds.expanded(TEMPLE_SURROUNDING_RADIUS_BLOCKS);

        for (int attempt = 0; attempt < SPAWN_POSITION_ATTEMPTS; attempt++) {
            // nextInt(3) returns 0 one time in three, and that case picks the outdoor ring.
            boolean insideTemple = world.field_73012_v.nextInt(3) != 0;
            int x;
            int z;

            if (insideTemple) {
                x = randomBetween(world, templeBounds.minX + 1, templeBounds.maxX - 1);
                z = randomBetween(world, templeBounds.minZ + 1, templeBounds.maxZ - 1);
            } else {
                x = randomBetween(world, surroundingBounds.minX, surroundingBounds.maxX);
                z = randomBetween(world, surroundingBounds.minZ, surroundingBounds.maxZ);
                if (contains(templeBounds, x, z)) {
                    continue;
                }
            }

            // Columns in chunks that are not loaded are skipped, so the block and heightmap reads
            // below never touch them.
            if (!world.func_217354_b(x >> 4, z >> 4)) {
                continue;
            }

            // Inside the temple the floor is searched just above the base height; outside, the
            // terrain surface is used.
            BlockPos foundPos = insideTemple
                    ? findInteriorSpawnPosition(world, plan.originY, x, z)
                    : findSurfaceSpawnPosition(world, x, z);
            if (foundPos != null && isFarEnoughFromPlayers(world, foundPos)) {
                return foundPos;
            }
        }

        return null;
    }

    /**
     * Checks feet heights from originY+1 to originY+4, lowest first, and returns the first safe
     * one.
     */
    private static BlockPos findInteriorSpawnPosition(ServerWorld world, int originY, int x, int z) {
        for (int y = originY + 1; y <= originY + 4; y++) {
            BlockPos feetPos = new BlockPos(x, y, z);
            if (isSafeSpawnPosition(world, feetPos)) {
                return feetPos;
            }
        }
        return null;
    }

    private static BlockPos findSurfaceSpawnPosition(ServerWorld world, int x, int z) {
        // This heightmap gives the first height above the top motion-blocking, non-leaf block, so
        // it is used directly as the feet height.
        int y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, x, z);
        BlockPos feetPos = new BlockPos(x, y, z);
        return isSafeSpawnPosition(world, feetPos) ? feetPos : null;
    }

    /**
     * A position is usable when y is from 1 to 254, the block below is solid, and both the feet
     * and head blocks are air; the upper limit keeps the head block at or below 255.
     */
    private static boolean isSafeSpawnPosition(ServerWorld world, BlockPos feetPos) {
        return feetPos.func_177956_o() > 0
                && feetPos.func_177956_o() < 255
                && world.func_180495_p(feetPos.func_177977_b()).func_200132_m()
                && world.func_175623_d(feetPos)
                && world.func_175623_d(feetPos.func_177984_a());
    }

    /**
     * Measures from the bottom center of the block; any counted player within 8 blocks rejects the
     * position.
     */
    private static boolean isFarEnoughFromPlayers(ServerWorld world, BlockPos pos) {
        double x = pos.func_177958_n() + 0.5D;
        double y = pos.func_177956_o();
        double z = pos.func_177952_p() + 0.5D;

        for (ServerPlayerEntity player : world.func_217369_A()) {
            // Spectators do not block spawning
            if (!player.func_175149_v() && player.func_70092_e(x, y, z) < MIN_PLAYER_DISTANCE_SQUARED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns a random integer in the inclusive range [min, max]; when the range is empty or holds
     * a single value, as when the one-block inset collapses a temple two blocks wide, it returns
     * min.
     */
    private static int randomBetween(ServerWorld world, int min, int max) {
        if (max <= min) {
            return min;
        }
        return min + world.field_73012_v.nextInt(max - min + 1);
    }

    /**
     * Inclusive on all four edges, matching how the scan builds its maximum coordinates.
     */
    private static boolean contains(VillageBounds bounds, int x, int z) {
        return x >= bounds.minX && x <= bounds.maxX && z >= bounds.minZ && z <= bounds.maxZ;
    }
}
