/*
 * Keeps structure patrol points near players stocked with void moths and tracks which numbered
 * slot each moth fills. Every 40 world ticks, onWorldTick takes the patrol points within range of
 * non-excluded players and finds each point's open slots. It picks spawn positions for those slots
 * and spawns moths, up to a shared per-pass budget. Slot ownership lives in each moth's persistent
 * NBT, written by writeMothAssignment and read back by getMothAssignment. onLivingDeath turns a
 * tagged moth's death into a respawn cooldown on its slot, and findOpenSlots honours that
 * cooldown.
 */
package elnovik.worldgen;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import net.mcreator.asdf1234.entity.VoidMothEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234")
public final class VoidCityMothSpawnManager {
    /**
     * These four NBT keys form one record: a flag marking a structure moth, the patrol type name,
     * the anchor position and the slot index. The readers trust the other three keys only when the
     * flag is set.
     */
    private static final String STRUCTURE_MOTH_TAG = "VoidCityStructureMoth";
    private static final String PATROL_TYPE_TAG = "VoidCityMothPatrolType";
    private static final String PATROL_ANCHOR_TAG = "VoidCityMothPatrolAnchor";
    private static final String PATROL_SLOT_TAG = "VoidCityMothPatrolSlot";
    /**
     * Timing is in world ticks. Passes run when game time is a multiple of 40, and a dead moth's
     * slot stays closed for 6000 ticks.
     */
    private static final long PROCESS_INTERVAL_TICKS = 40L;
    private static final long RESPAWN_COOLDOWN_TICKS = 6000L;
    private static final int PLAYER_PROCESS_RADIUS_BLOCKS = 192;
    /**
     * Per-pass limits: at most 256 patrol points are fetched and at most 8 moth positions are used
     * across all of them.
     */
    private static final int MAX_PATROL_POINTS_PER_PASS = 256;
    private static final int MAX_MOTH_SPAWNS_PER_PASS = 8;
    private static final int SPAWN_POSITION_ATTEMPTS = 48;
    /**
     * Spawn distance is the minimum plus a random part of the variation, so 12–24 blocks for
     * normal points and 7–14 for shrines. Height may vary by up to 9 blocks either way.
     */
    private static final double SPAWN_RADIUS_MIN = 12.0D;
    private static final double SPAWN_RADIUS_VARIATION = 12.0D;
    private static final double SHRINE_SPAWN_RADIUS_MIN = 7.0D;
    private static final double SHRINE_SPAWN_RADIUS_VARIATION = 7.0D;
    private static final int SPAWN_Y_VARIATION = 9;

    private VoidCityMothSpawnManager() {
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) {
            return;
        }
        ServerWorld world = (ServerWorld) event.world;
        // Passes are skipped when the world's player list is empty or the checked game rule is
        // false.
        if (world.func_217369_A().isEmpty() || !world.func_82736_K().func_223586_b(GameRules.field_223601_d)) {
            return;
        }
        if (world.func_82737_E() % PROCESS_INTERVAL_TICKS != 0L) {
            return;
        }

        List<BlockPos> playerPositions = getPlayerPositions(world);
        if (playerPositions.isEmpty()) {
            return;
        }

        List<VoidCityMothPatrolData.MothSpawnPoint> points = VoidCityMothPatrolData.getMothSpawnPointsNear(world,
                playerPositions, PLAYER_PROCESS_RADIUS_BLOCKS, MAX_PATROL_POINTS_PER_PASS);
        List<VoidMothEntity.CustomEntity> livingMoths = getLivingMoths(world);
        int spawnedThisPass = 0;
        long gameTime = world.func_82737_E();

        for (VoidCityMothPatrolData.MothSpawnPoint point : points) {
            if (spawnedThisPass >= MAX_MOTH_SPAWNS_PER_PASS) {
                break;
            }
            List<Integer> openSlots = findOpenSlots(world, point, livingMoths, gameTime);
            if (openSlots.isEmpty()) {
                continue;
            }
            // Drops slots from the end so only the remaining budget is used. For example, with 6
            // already counted and 4 open slots, the last two are removed and slots at the front of
            // the list are kept.
            while (openSlots.size() > MAX_MOTH_SPAWNS_PER_PASS - spawnedThisPass) {
                openSlots.remove(openSlots.size() - 1);
            }
            List<SpawnSlotPosition> spawnPositions = findMothSpawnPositions(world, world.field_73012_v, point,
                    openSlots);
            spawnMoths(world, point, spawnPositions);
            // The budget counts positions found, not moths that spawnMoth actually added, so a
            // rejected spawn still uses budget.
            spawnedThisPass += spawnPositions.size();
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof VoidMothEntity.CustomEntity)
                || !(event.getEntityLiving().field_70170_p instanceof ServerWorld)) {
            return;
        }

        ServerWorld world = (ServerWorld) event.getEntityLiving().field_70170_p;
        VoidMothEntity.CustomEntity moth = (VoidMothEntity.CustomEntity) event.getEntityLiving();
        MothAssignment assignment = getMothAssignment(world, moth);
        // Untagged moths resolved through the world fallback get slot 0. Tagged moths without a
        // stored slot read as -1 and set no cooldown.
        if (assignment == null || assignment.slot < 0) {
            return;
        }

        VoidCityMothPatrolData.addMothRespawnCooldown(world, assignment.type, assignment.anchor, assignment.slot,
                world.func_82737_E() + RESPAWN_COOLDOWN_TICKS);
    }

    private static void spawnMoths(ServerWorld world, VoidCityMothPatrolData.MothSpawnPoint point,
                                  List<SpawnSlotPosition> spawnPositions) {
        Random random = world.field_73012_v;

        for (SpawnSlotPosition spawnPosition : spawnPositions) {
            spawnMoth(world, random, point, spawnPosition);
        }
    }

    private static void spawnMoth(ServerWorld world, Random random, VoidCityMothPatrolData.MothSpawnPoint point,
                                  SpawnSlotPosition spawnPosition) {
        VoidMothEntity.CustomEntity moth = VoidMothEntity.ENTITY_TYPE.func_200721_a(world);
        if (moth == null) {
            return;
        }

        BlockPos spawnPos = spawnPosition.pos;
        // The anchor and slot tags are written before placement, so any moth that reaches the
        // world already belongs to this point and slot.
        moth.setStructurePatrolAnchor(point.pos);
        writeMothAssignment(moth, point, spawnPosition.slot);
        moth.func_70012_b(spawnPos.func_177958_n() + 0.5D, spawnPos.func_177956_o() + 0.5D,
                spawnPos.func_177952_p() + 0.5D, random.nextFloat() * 360.0F, 0.0F);
        // If the 5×5 column area is not loaded or the world rejects the moth, the entity is
        // abandoned without being added.
        if (!hasLoadedCollisionArea(world, spawnPos) || !world.func_226669_j_(moth)) {
            return;
        }

        moth.func_213386_a(world, world.func_175649_E(spawnPos), SpawnReason.STRUCTURE, null, null);
        world.func_217376_c(moth);
    }

    private static List<VoidMothEntity.CustomEntity> getLivingMoths(ServerWorld world) {
        List<VoidMothEntity.CustomEntity> moths = new ArrayList<>();
        // Collects every entity that passes func_70089_S and is a void moth, once per pass, and
        // shares the result across all points.
        world.getEntities()
                .filter(Entity::func_70089_S)
                .filter(VoidMothEntity.CustomEntity.class::isInstance)
                .map(VoidMothEntity.CustomEntity.class::cast)
                .forEach(moths::add);
        return moths;
    }

    private static List<BlockPos> getPlayerPositions(ServerWorld world) {
        List<BlockPos> positions = new ArrayList<>();
        for (ServerPlayerEntity player : world.func_217369_A()) {
            // Players for whom func_175149_v is true contribute no position.
            if (!player.func_175149_v()) {
                positions.add(new BlockPos(player));
            }
        }
        return positions;
    }

    /**
     * Builds an occupancy array of size mothSpawnCount. A moth with a unique, in-range slot marks
     * it. Duplicates, out-of-range slots and untagged moths are re-tagged into the lowest free
     * slots. Any moths left over once the array is full keep their old tags. Example with count 3
     * and moths tagged 0, 0 and untagged: the second moth becomes slot 1, the third slot 2, and
     * nothing is open.
     */
    private static List<Integer> findOpenSlots(ServerWorld world, VoidCityMothPatrolData.MothSpawnPoint point,
                                               List<VoidMothEntity.CustomEntity> livingMoths, long gameTime) {
        boolean[] occupiedSlots = new boolean[point.mothSpawnCount];
        List<VoidMothEntity.CustomEntity> unassignedMoths = new ArrayList<>();

        for (VoidMothEntity.CustomEntity moth : livingMoths) {
            if (!isAssignedToPatrolPoint(moth, point)) {
                continue;
            }
            int slot = getAssignedSlot(moth);
            if (slot >= 0 && slot < occupiedSlots.length && !occupiedSlots[slot]) {
                occupiedSlots[slot] = true;
            } else {
                unassignedMoths.add(moth);
            }
        }

        for (VoidMothEntity.CustomEntity moth : unassignedMoths) {
            int slot = firstFreeSlot(occupiedSlots);
            if (slot < 0) {
                break;
            }
            occupiedSlots[slot] = true;
            writeMothAssignment(moth, point, slot);
        }

        List<Integer> openSlots = new ArrayList<>();
        for (int slot = 0; slot < point.mothSpawnCount; slot++) {
            // A slot opens only if it is unoccupied and its cooldown tick has passed. A cooldown
            // equal to the current tick counts as expired.
            if (!occupiedSlots[slot] && point.getCooldownUntilTick(slot) <= gameTime) {
                openSlots.add(slot);
            }
        }
        return openSlots;
    }

    private static int firstFreeSlot(boolean[] occupiedSlots) {
        for (int slot = 0; slot < occupiedSlots.length; slot++) {
            if (!occupiedSlots[slot]) {
                return slot;
            }
        }
        return -1;
    }

    private static boolean isAssignedToPatrolPoint(VoidMothEntity.CustomEntity moth,
                                                  VoidCityMothPatrolData.MothSpawnPoint point) {
        // Passing null limits this to the NBT record, so no world lookup happens for every moth at
        // every point. Untagged moths match by their entity anchor, and a null anchor never
        // matches.
        MothAssignment assignment = getMothAssignment(null, moth);
        if (assignment != null) {
            return assignment.type == point.type && assignment.anchor.equals(point.pos);
        }

        BlockPos anchor = moth.getStructurePatrolAnchor();
        return point.pos.equals(anchor);
    }

    private static int getAssignedSlot(VoidMothEntity.CustomEntity moth) {
        CompoundNBT data = moth.getPersistentData();
        // Returns -1 unless the structure flag is set and the slot key passes the type check.
        return data.func_74767_n(STRUCTURE_MOTH_TAG) && data.func_150297_b(PATROL_SLOT_TAG, 99)
                ? data.func_74762_e(PATROL_SLOT_TAG)
                : -1;
    }

    private static void writeMothAssignment(VoidMothEntity.CustomEntity moth,
                                            VoidCityMothPatrolData.MothSpawnPoint point, int slot) {
        CompoundNBT data = moth.getPersistentData();
        data.func_74757_a(STRUCTURE_MOTH_TAG, true);
        data.func_74778_a(PATROL_TYPE_TAG, point.type.name());
        data.func_74772_a(PATROL_ANCHOR_TAG, point.pos.func_218275_a());
        data.func_74768_a(PATROL_SLOT_TAG, slot);
    }

    private static MothAssignment getMothAssignment(ServerWorld world, VoidMothEntity.CustomEntity moth) {
        CompoundNBT data = moth.getPersistentData();
        // The tagged path wins. Otherwise, with a world, the moth's entity anchor is resolved to a
        // spawn point and slot 0 is assumed.
        if (data.func_74767_n(STRUCTURE_MOTH_TAG) && data.func_150297_b(PATROL_ANCHOR_TAG, 99)) {
            return new MothAssignment(VoidCityMothPatrolData.PatrolType.read(data.func_74779_i(PATROL_TYPE_TAG)),
                    BlockPos.func_218283_e(data.func_74763_f(PATROL_ANCHOR_TAG)), getAssignedSlot(moth));
        }

        if (world == null) {
            return null;
        }

        BlockPos anchor = moth.getStructurePatrolAnchor();
        VoidCityMothPatrolData.MothSpawnPoint point = VoidCityMothPatrolData.findMothSpawnPoint(world, anchor);
        return point == null ? null : new MothAssignment(point.type, point.pos, 0);
    }

    /**
     * A slot whose search fails, or whose block is already taken by an earlier slot this pass,
     * gets no moth. The returned list can therefore be shorter than openSlots.
     */
    private static List<SpawnSlotPosition> findMothSpawnPositions(ServerWorld world, Random random,
                                                                  VoidCityMothPatrolData.MothSpawnPoint point,
                                                                  List<Integer> openSlots) {
        List<SpawnSlotPosition> positions = new ArrayList<>();
        Set<BlockPos> usedPositions = new HashSet<>();

        for (Integer slot : openSlots) {
            BlockPos pos = findMothSpawnPosition(world, random, point, slot);
            if (pos != null && usedPositions.add(pos)) {
                positions.add(new SpawnSlotPosition(slot, pos));
            }
        }

        return positions;
    }

    private static BlockPos findMothSpawnPosition(ServerWorld world, Random random,
                                                  VoidCityMothPatrolData.MothSpawnPoint point, int index) {
        BlockPos anchor = point.pos;
        double minRadius = point.type == VoidCityMothPatrolData.PatrolType.SHRINE
                ? SHRINE_SPAWN_RADIUS_MIN
                : SPAWN_RADIUS_MIN;
        double radiusVariation = point.type == VoidCityMothPatrolData.PatrolType.SHRINE
                ? SHRINE_SPAWN_RADIUS_VARIATION
                : SPAWN_RADIUS_VARIATION;

        for (int attempt = 0; attempt < SPAWN_POSITION_ATTEMPTS; attempt++) {
            // Slots are spread evenly around the anchor with a jitter of ±0.325 rad. With 4 slots,
            // slot 1 aims near π/2. Math.max guards against a zero count.
            double angle = (Math.PI * 2D) * index / Math.max(1, point.mothSpawnCount)
                    + (random.nextDouble() - 0.5D) * 0.65D;
            double radius = minRadius + random.nextDouble() * radiusVariation;
            int x = anchor.func_177958_n() + MathHelper.func_76128_c(Math.cos(angle) * radius);
            // nextInt(19) - 9 gives an offset from -9 to +9. The result is then clamped between 2
            // and the world's func_72940_L() minus 3.
            int y = anchor.func_177956_o() + random.nextInt(SPAWN_Y_VARIATION * 2 + 1) - SPAWN_Y_VARIATION;
            int z = anchor.func_177952_p() + MathHelper.func_76128_c(Math.sin(angle) * radius);
            BlockPos pos = new BlockPos(x, MathHelper.func_76125_a(y, 2, world.func_72940_L() - 3), z);
            if (isOpenLoadedSpace(world, pos)) {
                return pos;
            }
        }

        // After 48 failed ring attempts, scans straight up from the anchor, 0 to 16 blocks, and
        // returns the first open spot.
        for (int dy = 0; dy <= 16; dy++) {
            BlockPos fallback = anchor.func_177981_b(dy);
            if (isOpenLoadedSpace(world, fallback)) {
                return fallback;
            }
        }

        return null;
    }

    private static boolean isOpenLoadedSpace(ServerWorld world, BlockPos pos) {
        // Requires y strictly inside 0 and func_72940_L() - 1, a loaded surrounding area, and
        // func_175623_d to be true for both the block and the one above it.
        return pos.func_177956_o() > 0
                && pos.func_177956_o() < world.func_72940_L() - 1
                && hasLoadedCollisionArea(world, pos)
                && world.func_175623_d(pos)
                && world.func_175623_d(pos.func_177984_a());
    }

    private static boolean hasLoadedCollisionArea(ServerWorld world, BlockPos pos) {
        // Checks a 5×5 block square centred on pos. For x=17 that is x 15..19, which spans chunks
        // 0 and 1.
        return areChunksLoaded(world, pos.func_177958_n() - 2, pos.func_177952_p() - 2,
                pos.func_177958_n() + 2, pos.func_177952_p() + 2);
    }

    private static boolean areChunksLoaded(ServerWorld world, int minX, int minZ, int maxX, int maxZ) {
        // The arithmetic shift floors negative coordinates too: block -2 maps to chunk -1.
        int minChunkX = minX >> 4;
        int maxChunkX = maxX >> 4;
        int minChunkZ = minZ >> 4;
        int maxChunkZ = maxZ >> 4;

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!world.func_217354_b(chunkX, chunkZ)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Pairs a slot index with its chosen block so spawnMoth can tag the moth with the slot it was
     * placed for.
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
     * Identifies a moth's patrol point by type and anchor. A slot below 0 means no slot is
     * recorded.
     */
    private static final class MothAssignment {
        private final VoidCityMothPatrolData.PatrolType type;
        private final BlockPos anchor;
        private final int slot;

        private MothAssignment(VoidCityMothPatrolData.PatrolType type, BlockPos anchor, int slot) {
            this.type = type;
            this.anchor = anchor.func_185334_h();
            this.slot = slot;
        }
    }
}
