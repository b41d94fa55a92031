/*
 * Keeps structure guardian groups topped up near players by respawning void guardians into
 * numbered slots once each slot's death cooldown has passed. Every 40 game ticks the world tick
 * handler gathers nearby spawn groups, works out which slots of each group are free, picks a floor
 * block for each free slot and spawns the guardians, within a cap per pass. Each guardian's group
 * type, group center and slot live in its persistent NBT data; the slot counting, the position
 * scoring and the death handler all read those tags back. A death puts a five-minute cooldown on
 * that slot in VoidCityGuardianSpawnData, which gates the slot when free slots are next counted.
 */
package elnovik.worldgen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.mcreator.asdf1234.entity.VoidGuardianEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// ============================================================
//  ★ 虚空城守卫刷新管理器 (Void City Guardian Spawn Manager) ★
// ============================================================
@Mod.EventBusSubscriber(modid = "asdf1234")
public final class VoidCityGuardianSpawnManager {

    /**
     * Persistent-data keys. The flag and center key must both be present for a guardian to count
     * as a structure guardian at all.
     */
    private static final String STRUCTURE_GUARDIAN_TAG = "VoidCityStructureGuardian";
    private static final String SPAWN_TYPE_TAG = "VoidCityGuardianSpawnType";
    private static final String SPAWN_CENTER_TAG = "VoidCityGuardianSpawnCenter";
    private static final String SPAWN_SLOT_TAG = "VoidCityGuardianSpawnSlot";
    private static final long PROCESS_INTERVAL_TICKS = 40;
    /**
     * 6000 ticks, which is five minutes at the standard 20 ticks per second.
     */
    private static final long RESPAWN_COOLDOWN_TICKS = 20 * 60 * 5;
    /**
     * Groups are only fetched within this many blocks of a listed player, so distant structures
     * cost nothing.
     */
    private static final int PLAYER_PROCESS_RADIUS_BLOCKS = 192;
    private static final int MAX_SPAWN_GROUPS_PER_PASS = 256;
    /**
     * Shared budget across all groups in one pass, not a limit per group.
     */
    private static final int MAX_GUARDIAN_SPAWNS_PER_PASS = 8;
    private static final int MAX_SPAWN_CANDIDATES = 1024;
    /**
     * First-pass grid spacing; a denser pass with step 1 follows only when this one yields too few
     * or too flat candidates.
     */
    private static final int CANDIDATE_SAMPLE_STRIDE = 3;
    private static final int MAX_CANDIDATES_PER_Y_LEVEL = 48;
    /**
     * Serves both as the height of a y band in the spread test and as the least height difference
     * wanted between guardians.
     */
    private static final int MIN_VERTICAL_SEPARATION = 4;
    private static final int MAX_CEILING_SCAN_BLOCKS = 10;

    private VoidCityGuardianSpawnManager() {}

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        // Runs once per tick at the END phase and only on the server side.
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) return;

        ServerWorld world = (ServerWorld) event.world;
        // Skips the pass when the player collection, iterated later as ServerPlayerEntity, is
        // empty.
        if (world.func_217369_A().isEmpty()) return;
        if (!world.func_82736_K().func_223586_b(GameRules.field_223601_d)) return;
        // With an interval of 40, the work runs on game times 0, 40, 80 and so on, not every tick.
        if (world.func_82737_E() % PROCESS_INTERVAL_TICKS != 0L) return;

        List<BlockPos> playerPositions = getPlayerPositions(world);
        // Can still be empty when every player is filtered out by func_175149_v.
        if (playerPositions.isEmpty()) return;

        List<VoidCityGuardianSpawnData.GuardianSpawnGroup> groups =
                VoidCityGuardianSpawnData.getSpawnGroupsNear(world, playerPositions,
                        PLAYER_PROCESS_RADIUS_BLOCKS, MAX_SPAWN_GROUPS_PER_PASS);
        // Collected once and reused for every group; guardians spawned earlier in this loop are
        // not in it.
        List<VoidGuardianEntity.CustomEntity> livingGuardians = getLivingGuardians(world);
        int spawnedThisPass = 0;
        long gameTime = world.func_82737_E();

        for (VoidCityGuardianSpawnData.GuardianSpawnGroup group : groups) {
            if (spawnedThisPass >= MAX_GUARDIAN_SPAWNS_PER_PASS) break;

            List<Integer> openSlots = findOpenSlots(group, livingGuardians, gameTime);
            if (openSlots.isEmpty()) continue;
            // Drops slots from the end so this group can't go past the pass budget; with 5 already
            // spawned and 6 open slots, 3 remain.
            while (openSlots.size() > MAX_GUARDIAN_SPAWNS_PER_PASS - spawnedThisPass) {
                openSlots.remove(openSlots.size() - 1);
            }

            List<SpawnSlotPosition> spawnPositions =
                    findGuardianSpawnPositions(world, group, openSlots, livingGuardians);
            // The budget grows by guardians actually added, which may be fewer than the positions
            // found.
            spawnedThisPass += spawnGuardians(world, group, spawnPositions);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof VoidGuardianEntity.CustomEntity)
                || !(event.getEntityLiving().field_70170_p instanceof ServerWorld)) return;

        VoidGuardianEntity.CustomEntity guardian =
                (VoidGuardianEntity.CustomEntity) event.getEntityLiving();
        GuardianAssignment assignment = getGuardianAssignment(guardian);
        // Guardians with no slot tag read as slot -1 and start no cooldown.
        if (assignment == null || assignment.slot < 0) return;

        ServerWorld world = (ServerWorld) guardian.field_70170_p;
        VoidCityGuardianSpawnData.addGuardianRespawnCooldown(world, assignment.type,
                assignment.center, assignment.slot,
                world.func_82737_E() + RESPAWN_COOLDOWN_TICKS);
    }

    /**
     * Tries each chosen position once and returns how many guardians the world accepted.
     */
    private static int spawnGuardians(ServerWorld world,
                                      VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                      List<SpawnSlotPosition> spawnPositions) {
        int spawned = 0;
        Random random = world.field_73012_v;

        for (SpawnSlotPosition spawnPosition : spawnPositions) {
            if (spawnGuardian(world, random, group, spawnPosition)) spawned++;
        }
        return spawned;
    }

    private static boolean spawnGuardian(ServerWorld world, Random random,
                                         VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                         SpawnSlotPosition spawnPosition) {
        VoidGuardianEntity.CustomEntity guardian = VoidGuardianEntity.ENTITY_TYPE.func_200721_a(world);
        if (guardian == null) return false;

        BlockPos spawnPos = spawnPosition.pos;
        // Tags are written before the placement checks; a guardian that fails them is never added,
        // so those tags go nowhere.
        writeGuardianAssignment(guardian, group, spawnPosition.slot);
        // Centers the entity on the block in x and z, with a random yaw and zero pitch.
        guardian.func_70012_b((double) spawnPos.func_177958_n() + 0.5D,
                (double) spawnPos.func_177956_o(), (double) spawnPos.func_177952_p() + 0.5D,
                random.nextFloat() * 360.0F, 0.0F);

        // Needs the chunks around the block loaded and the world's func_226669_j_ check passed
        // before the guardian is set up.
        if (!hasLoadedCollisionArea(world, spawnPos) || !world.func_226669_j_(guardian)) return false;

        guardian.func_213386_a(world, world.func_175649_E(spawnPos), SpawnReason.STRUCTURE, null, null);
        // Success is whatever func_217376_c returns for adding the entity.
        return world.func_217376_c(guardian);
    }

    private static List<VoidGuardianEntity.CustomEntity> getLivingGuardians(ServerWorld world) {
        List<VoidGuardianEntity.CustomEntity> guardians = new ArrayList<VoidGuardianEntity.CustomEntity>();
        // Scans every entity in the world, keeping those that pass func_70089_S and are
        // CustomEntity instances.
        world.getEntities().filter(Entity::func_70089_S)
                .filter(VoidGuardianEntity.CustomEntity.class::isInstance)
                .map(VoidGuardianEntity.CustomEntity.class::cast)
                .forEach(guardians::add);
        return guardians;
    }

    private static List<BlockPos> getPlayerPositions(ServerWorld world) {
        List<BlockPos> positions = new ArrayList<BlockPos>();
        for (ServerPlayerEntity player : world.func_217369_A()) {
            // Players for which func_175149_v is true neither trigger nor center any group search.
            if (!player.func_175149_v()) positions.add(new BlockPos(player));
        }
        return positions;
    }

    /**
     * Marks the group's slots held by living guardians, repairs bad slot tags, and returns the
     * free slots that are off cooldown, in ascending order.
     */
    private static List<Integer> findOpenSlots(VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                               List<VoidGuardianEntity.CustomEntity> livingGuardians,
                                               long gameTime) {
        boolean[] occupiedSlots = new boolean[group.guardianSpawnCount];
        List<VoidGuardianEntity.CustomEntity> unassignedGuardians =
                new ArrayList<VoidGuardianEntity.CustomEntity>();

        for (VoidGuardianEntity.CustomEntity guardian : livingGuardians) {
            GuardianAssignment assignment = getGuardianAssignment(guardian);
            if (assignment == null) continue;
            // Guardians belong to a group only when both spawn type and center match.
            if (assignment.type != group.type || !assignment.center.equals(group.center)) continue;

            int slot = assignment.slot;
            // A negative, out-of-range or already-taken slot sends the guardian to be re-slotted,
            // so two guardians never share one slot.
            if (slot < 0 || slot >= occupiedSlots.length || occupiedSlots[slot]) {
                unassignedGuardians.add(guardian);
                continue;
            }

            occupiedSlots[slot] = true;
        }

        // Hands those guardians the lowest free slots and rewrites their tags; any beyond the
        // group's capacity stay untouched but fill no slot. Example: count 3 with slots 0, 0 and
        // -1 gives the second guardian slot 1 and the third slot 2, leaving none open.
        for (VoidGuardianEntity.CustomEntity guardian : unassignedGuardians) {
            int slot = firstFreeSlot(occupiedSlots);
            if (slot < 0) break;
            occupiedSlots[slot] = true;
            writeGuardianAssignment(guardian, group, slot);
        }

        List<Integer> openSlots = new ArrayList<Integer>();
        for (int slot = 0; slot < group.guardianSpawnCount; slot++) {
            // A cooldown tick equal to the current game time already counts as expired.
            if (!occupiedSlots[slot] && group.getCooldownUntilTick(slot) <= gameTime) {
                openSlots.add(Integer.valueOf(slot));
            }
        }
        return openSlots;
    }

    private static int firstFreeSlot(boolean[] occupiedSlots) {
        for (int slot = 0; slot < occupiedSlots.length; slot++) {
            if (!occupiedSlots[slot]) return slot;
        }
        return -1;
    }

    /**
     * Overwrites all four tags, so a re-slotted guardian keeps a consistent record.
     */
    private static void writeGuardianAssignment(VoidGuardianEntity.CustomEntity guardian,
                                                VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                                int slot) {
        CompoundNBT data = guardian.getPersistentData();
        data.func_74757_a(STRUCTURE_GUARDIAN_TAG, true);
        data.func_74778_a(SPAWN_TYPE_TAG, group.type.name());
        // Center is packed into one long and decoded with BlockPos.func_218283_e when read.
        data.func_74772_a(SPAWN_CENTER_TAG, group.center.func_218275_a());
        data.func_74768_a(SPAWN_SLOT_TAG, slot);
    }

    private static GuardianAssignment getGuardianAssignment(VoidGuardianEntity.CustomEntity guardian) {
        CompoundNBT data = guardian.getPersistentData();
        // Null means the guardian is not tied to any group and is ignored by slot counting and
        // death cooldowns.
        if (!data.func_74767_n(STRUCTURE_GUARDIAN_TAG) || !data.func_150297_b(SPAWN_CENTER_TAG, 99)) {
            return null;
        }

        int slot = data.func_150297_b(SPAWN_SLOT_TAG, 99) ? data.func_74762_e(SPAWN_SLOT_TAG) : -1;

        return new GuardianAssignment(
                VoidCityGuardianSpawnData.SpawnType.read(data.func_74779_i(SPAWN_TYPE_TAG)),
                BlockPos.func_218283_e(data.func_74763_f(SPAWN_CENTER_TAG)), slot);
    }

    /**
     * Returns at most one position per open slot; a slot with no usable candidate is left for a
     * later pass.
     */
    private static List<SpawnSlotPosition> findGuardianSpawnPositions(ServerWorld world,
                                                                      VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                                                      List<Integer> openSlots,
                                                                      List<VoidGuardianEntity.CustomEntity> livingGuardians) {
        List<SpawnSlotPosition> positions = new ArrayList<SpawnSlotPosition>();
        Set<BlockPos> occupiedPositions = getOccupiedGuardianBlocks(group, livingGuardians);
        List<BlockPos> candidates = collectGuardianSpawnCandidates(world, group, true);
        // Ceiling-covered floor is tried first; uncovered floor is appended only when that list is
        // too short or too flat, so covered spots stay ahead in iteration order.
        if (candidates.size() < openSlots.size() || needsMoreHeightSpread(candidates, openSlots.size())) {
            mergeCandidates(candidates, collectGuardianSpawnCandidates(world, group, false));
        }

        for (Integer slot : openSlots) {
            // First choice keeps a height gap from every guardian; the fallback drops that rule
            // but still avoids occupied blocks.
            BlockPos pos = chooseGuardianSpawnCandidate(group, candidates, occupiedPositions, slot.intValue(), true);
            if (pos == null) {
                pos = chooseGuardianSpawnCandidate(group, candidates, occupiedPositions, slot.intValue(), false);
            }
            if (pos == null) continue;

            positions.add(new SpawnSlotPosition(slot.intValue(), pos));
            // Each chosen block joins the occupied set so later slots in this call score and space
            // away from it.
            occupiedPositions.add(pos);
        }

        return positions;
    }

    private static Set<BlockPos> getOccupiedGuardianBlocks(VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                                           List<VoidGuardianEntity.CustomEntity> livingGuardians) {
        Set<BlockPos> positions = new HashSet<BlockPos>();
        for (VoidGuardianEntity.CustomEntity guardian : livingGuardians) {
            GuardianAssignment assignment = getGuardianAssignment(guardian);
            if (assignment == null) continue;
            if (assignment.type != group.type || !assignment.center.equals(group.center)) continue;

            // Uses where the guardian stands now, not where it was spawned.
            positions.add(new BlockPos(guardian).func_185334_h());
        }
        return positions;
    }

    private static List<BlockPos> collectGuardianSpawnCandidates(ServerWorld world,
                                                                 VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                                                 boolean requireCeiling) {
        List<BlockPos> candidates = new ArrayList<BlockPos>();
        Set<BlockPos> seen = new HashSet<BlockPos>();
        collectGuardianSpawnCandidates(world, group, requireCeiling, CANDIDATE_SAMPLE_STRIDE, candidates, seen);

        // Refills the same lists with a step-1 grid; the shared seen set stops the dense pass from
        // re-adding stride-3 points.
        if (candidates.size() < group.guardianSpawnCount || needsMoreHeightSpread(candidates, group.guardianSpawnCount)) {
            collectGuardianSpawnCandidates(world, group, requireCeiling, 1, candidates, seen);
        }

        return candidates;
    }

    /**
     * True only when there are enough candidates but they span fewer than min(3, desiredCount)
     * four-block y bands. Example: desired 5, candidates at y 64, 65 and 70 give bands 16, 16 and
     * 17, two bands, so true.
     */
    private static boolean needsMoreHeightSpread(List<BlockPos> candidates, int desiredCount) {
        // A lack of candidates is handled by the caller's own size test, so it does not count
        // here.
        if (desiredCount <= 1 || candidates.size() < desiredCount) return false;

        Set<Integer> yBands = new HashSet<Integer>();
        for (BlockPos candidate : candidates) {
            yBands.add(Integer.valueOf(Math.floorDiv(candidate.func_177956_o(), MIN_VERTICAL_SEPARATION)));
            if (yBands.size() >= Math.min(3, desiredCount)) return false;
        }

        return true;
    }

    private static void collectGuardianSpawnCandidates(ServerWorld world,
                                                       VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                                       boolean requireCeiling,
                                                       int sampleStep,
                                                       List<BlockPos> candidates,
                                                       Set<BlockPos> seen) {
        MutableBoundingBox bounds = group.bounds;
        // Shrinks each horizontal side by one block when the box is at least three wide, keeping
        // samples off the outer shell.
        int minX = insetMin(bounds.field_78897_a, bounds.field_78893_d);
        int maxX = insetMax(bounds.field_78897_a, bounds.field_78893_d);
        int minY = Math.max(1, bounds.field_78895_b + 1);
        // Stays three below world height so the block, the one above and part of the ceiling scan
        // stay inside the world; if the range comes out inverted, no level is scanned.
        int maxY = Math.min(world.func_72940_L() - 3, Math.max(minY, bounds.field_78894_e - 2));
        int minZ = insetMin(bounds.field_78896_c, bounds.field_78892_f);
        int maxZ = insetMax(bounds.field_78896_c, bounds.field_78892_f);
        // Center is clamped into the sampling box so the search starts inside it even when the
        // group center lies outside.
        int centerX = MathHelper.func_76125_a(group.center.func_177958_n(), minX, maxX);
        int centerY = MathHelper.func_76125_a(group.center.func_177956_o(), minY, maxY);
        int centerZ = MathHelper.func_76125_a(group.center.func_177952_p(), minZ, maxZ);
        int ySpan = maxY - minY;
        int xOffset = sampleOffset(centerX, minX, sampleStep);
        int zOffset = sampleOffset(centerZ, minZ, sampleStep);

        // Offsets 0, -1, +1, -2, +2 ... up to ±ySpan reach every level in range from any clamped
        // center, nearest levels first, until the candidate cap is hit.
        for (int yOffsetIndex = 0; yOffsetIndex <= ySpan * 2 && candidates.size() < MAX_SPAWN_CANDIDATES; yOffsetIndex++) {
            int y = centerY + alternatingOffset(yOffsetIndex);
            if (y < minY || y > maxY) continue;

            List<BlockPos> levelCandidates = new ArrayList<BlockPos>();
            for (int x = minX + xOffset; x <= maxX; x += sampleStep) {
                for (int z = minZ + zOffset; z <= maxZ; z += sampleStep) {
                    BlockPos pos = new BlockPos(x, y, z);
                    if (!isOpenFloorSpace(world, pos, requireCeiling)) continue;

                    levelCandidates.add(pos.func_185334_h());
                }
            }

            // Each level adds at most 48 evenly spread points, so one wide floor can't fill the
            // cap on its own.
            addDistributedLevelCandidates(levelCandidates, candidates, seen);
        }
    }

    /**
     * Aligns the grid so it passes through the center. Example: min 10, center 17, step 3 gives
     * offset 1 and x values 11, 14, 17.
     */
    private static int sampleOffset(int center, int min, int sampleStep) {
        return sampleStep <= 1 ? 0 : Math.floorMod(center - min, sampleStep);
    }

    private static void addDistributedLevelCandidates(List<BlockPos> levelCandidates,
                                                      List<BlockPos> candidates,
                                                      Set<BlockPos> seen) {
        if (levelCandidates.isEmpty() || candidates.size() >= MAX_SPAWN_CANDIDATES) return;

        int remainingCapacity = MAX_SPAWN_CANDIDATES - candidates.size();
        int take = Math.min(remainingCapacity, Math.min(MAX_CANDIDATES_PER_Y_LEVEL, levelCandidates.size()));
        for (int i = 0; i < take && candidates.size() < MAX_SPAWN_CANDIDATES; i++) {
            // Spreads picks evenly over the level list; size 100 with take 48 picks indices 0, 2,
            // 4 ... 97. The long cast keeps the product from overflowing.
            int index = (int) ((long) i * levelCandidates.size() / take);
            BlockPos pos = levelCandidates.get(index);
            if (seen.add(pos)) candidates.add(pos);
        }
    }

    private static void mergeCandidates(List<BlockPos> candidates, List<BlockPos> extraCandidates) {
        // Appends extra candidates in order, skipping any already present.
        Set<BlockPos> seen = new HashSet<BlockPos>(candidates);
        for (BlockPos pos : extraCandidates) {
            if (seen.add(pos)) candidates.add(pos);
        }
    }

    private static BlockPos chooseGuardianSpawnCandidate(VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                                         List<BlockPos> candidates,
                                                         Set<BlockPos> occupiedPositions,
                                                         int slot,
                                                         boolean requireDistinctHeight) {
        BlockPos best = null;
        // Starts below every finite score so any allowed candidate wins; on equal scores the
        // earlier candidate stays.
        double bestScore = -Double.MAX_VALUE;

        for (BlockPos candidate : candidates) {
            if (occupiedPositions.contains(candidate)) continue;
            if (requireDistinctHeight && !hasDistinctHeight(candidate, occupiedPositions)) continue;

            double score = guardianSpawnScore(group, candidate, occupiedPositions, slot);
            if (score > bestScore) {
                bestScore = score;
                best = candidate;
            }
        }

        return best;
    }

    private static boolean hasDistinctHeight(BlockPos candidate, Set<BlockPos> occupiedPositions) {
        for (BlockPos occupied : occupiedPositions) {
            if (Math.abs(candidate.func_177956_o() - occupied.func_177956_o()) < MIN_VERTICAL_SEPARATION) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds spacing bonuses to the slot score: squared horizontal distance to the nearest occupied
     * block, capped at 900, times 1.5, plus vertical distance, capped at 24, times 12. Example: 10
     * blocks across and 4 up gives 150 + 48 = 198. The two nearest distances may come from
     * different guardians.
     */
    private static double guardianSpawnScore(VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                             BlockPos candidate,
                                             Set<BlockPos> occupiedPositions,
                                             int slot) {
        double score = preferredSlotScore(group, candidate, slot);
        if (occupiedPositions.isEmpty()) return score;

        double nearestHorizontalDistanceSq = Double.MAX_VALUE;
        int nearestVerticalDistance = Integer.MAX_VALUE;
        for (BlockPos occupied : occupiedPositions) {
            double dx = candidate.func_177958_n() - occupied.func_177958_n();
            double dz = candidate.func_177952_p() - occupied.func_177952_p();
            nearestHorizontalDistanceSq = Math.min(nearestHorizontalDistanceSq, dx * dx + dz * dz);
            nearestVerticalDistance = Math.min(nearestVerticalDistance,
                    Math.abs(candidate.func_177956_o() - occupied.func_177956_o()));
        }

        score += Math.min(nearestHorizontalDistanceSq, 900.0D) * 1.5D;
        score += Math.min(nearestVerticalDistance, 24) * 12.0D;
        return score;
    }

    private static double preferredSlotScore(VoidCityGuardianSpawnData.GuardianSpawnGroup group,
                                              BlockPos candidate,
                                              int slot) {
        MutableBoundingBox bounds = group.bounds;
        int count = Math.max(1, group.guardianSpawnCount);
        // Slots sit evenly on an ellipse around the center at 28% of the box extent (at least 2
        // blocks); with 4 slots, slot 1 points along +z.
        double angle = (Math.PI * 2.0D * slot) / count;
        double targetX = group.center.func_177958_n() + Math.cos(angle) * Math.max(2.0D,
                (bounds.field_78893_d - bounds.field_78897_a) * 0.28D);
        double targetZ = group.center.func_177952_p() + Math.sin(angle) * Math.max(2.0D,
                (bounds.field_78892_f - bounds.field_78896_c) * 0.28D);
        // Stacks slots by index from two above the box bottom to two below its top, so slot order
        // also sets preferred height.
        double targetY = preferredSlotY(bounds, slot, count);
        double dx = candidate.func_177958_n() + 0.5D - targetX;
        double dy = candidate.func_177956_o() - targetY;
        double dz = candidate.func_177952_p() + 0.5D - targetZ;
        // Height misses cost twice as much per squared block as horizontal ones; the jitter, below
        // 1, breaks ties the same way on every pass.
        return -(dx * dx + dz * dz) * 0.04D - (dy * dy) * 0.08D + deterministicJitter(candidate, slot);
    }

    private static double preferredSlotY(MutableBoundingBox bounds, int slot, int count) {
        double minY = bounds.field_78895_b + 2.0D;
        double maxY = bounds.field_78894_e - 2.0D;
        // One slot, or a box too short for the margins, targets the middle height of the box.
        if (maxY <= minY || count <= 1) return (bounds.field_78895_b + bounds.field_78894_e) * 0.5D;
        return minY + (maxY - minY) * slot / (count - 1);
    }

    private static double deterministicJitter(BlockPos pos, int slot) {
        // One linear congruential step on the packed position mixed with the slot; bits 24 to 33
        // give a value in [0, 1023/1024].
        long seed = pos.func_218275_a() ^ ((long) slot * 341873128712L);
        seed = seed * 6364136223846793005L + 1442695040888963407L;
        return ((seed >>> 24) & 1023L) / 1024.0D;
    }

    private static int alternatingOffset(int index) {
        if (index == 0) return 0;
        // Index 1 gives -1, 2 gives +1, 3 gives -2, 4 gives +2.
        return ((index + 1) / 2) * ((index % 2 == 0) ? 1 : -1);
    }

    private static boolean isOpenFloorSpace(ServerWorld world, BlockPos pos, boolean requireCeiling) {
        // Needs the block and the one above to pass func_175623_d and the block below to fail it,
        // with loaded chunks around it and, if asked, a ceiling.
        return pos.func_177956_o() > 0
                && pos.func_177956_o() < world.func_72940_L() - 2
                && hasLoadedCollisionArea(world, pos)
                && world.func_175623_d(pos)
                && world.func_175623_d(pos.func_177984_a())
                && !world.func_175623_d(pos.func_177977_b())
                && (!requireCeiling || hasCeilingWithin(world, pos));
    }

    /**
     * Looks 2 to 10 blocks up; a block failing func_175623_d is a ceiling, while reaching world
     * height or an unloaded chunk first counts as none.
     */
    private static boolean hasCeilingWithin(ServerWorld world, BlockPos pos) {
        for (int dy = 2; dy <= MAX_CEILING_SCAN_BLOCKS; dy++) {
            BlockPos ceiling = pos.func_177981_b(dy);
            if (ceiling.func_177956_o() >= world.func_72940_L() || !hasLoadedCollisionArea(world, ceiling)) {
                return false;
            }
            if (!world.func_175623_d(ceiling)) return true;
        }
        return false;
    }

    private static int insetMin(int min, int max) {
        return (max - min >= 2) ? min + 1 : min;
    }

    private static int insetMax(int min, int max) {
        return (max - min >= 2) ? max - 1 : max;
    }

    /**
     * Covers the block and its eight horizontal neighbours, which can span up to four chunks.
     */
    private static boolean hasLoadedCollisionArea(ServerWorld world, BlockPos pos) {
        return areChunksLoaded(world, pos.func_177958_n() - 1, pos.func_177952_p() - 1,
                pos.func_177958_n() + 1, pos.func_177952_p() + 1);
    }

    private static boolean areChunksLoaded(ServerWorld world,
                                           int minX, int minZ,
                                           int maxX, int maxZ) {
        // Arithmetic shift floors negative coordinates, so block -1 maps to chunk -1, not 0.
        int minChunkX = minX >> 4;
        int maxChunkX = maxX >> 4;
        int minChunkZ = minZ >> 4;
        int maxChunkZ = maxZ >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!world.func_217354_b(chunkX, chunkZ)) return false;
            }
        }

        return true;
    }

    /**
     * Pairs an open slot with its chosen block for spawning.
     */
    private static final class SpawnSlotPosition {
        private final int slot;
        private final BlockPos pos;

        private SpawnSlotPosition(int slot, BlockPos pos) {
            this.slot = slot;
            this.pos = pos.func_185334_h();
        }
    }

    /**
     * Decoded form of a guardian's tags; slot is -1 when the slot tag is absent.
     */
    private static final class GuardianAssignment {
        private final VoidCityGuardianSpawnData.SpawnType type;
        private final BlockPos center;
        private final int slot;

        private GuardianAssignment(VoidCityGuardianSpawnData.SpawnType type, BlockPos center, int slot) {
            this.type = type;
            this.center = center.func_185334_h();
            this.slot = slot;
        }
    }
}
