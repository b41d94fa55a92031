/*
 * Replaces natural spawning of a fixed set of land passive mob types with its own spawn pass and
 * despawn rule, in managed worlds only (beta overworld or sky world). On each interval tick the
 * spawn pass counts live tracked mobs plus recent player kills against a cap scaled by the number
 * of chunks near players. It then runs the vanilla creature spawner chunk by chunk inside a
 * thread-local context, so the spawn-check handlers let those spawns through and tag them wild.
 * Wild mobs age and despawn by player distance until breeding, feeding, saddling or the other
 * persistence tests tag them persistent. Per-mob state lives in three persistent-data keys;
 * per-world kill records live in a weak map.
 */
package beta.spawn;

import beta.worldgen.BetaWorldType;
import beta.worldgen.SkyWorldDimensions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.mcreator.asdf1234.entity.FlyingSheepEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.GameRules;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.spawner.WorldEntitySpawner;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BetaPassiveMobManager {

    /**
     * The world tick runs a spawn pass only when game time is an exact multiple of the interval,
     * so every 120 ticks normally and every 400 ticks in the sky world.
     */
    private static final int PASSIVE_SPAWN_INTERVAL_TICKS = 120;
    private static final int SKY_WORLD_PASSIVE_SPAWN_INTERVAL_TICKS = 400;

    /**
     * Cap is 10 * eligibleChunks / 289, floored, where 289 is the 17x17 chunk square around one
     * player at radius 8. One isolated player with all 289 chunks gives 10; two far-apart players
     * give 578 chunks and 20; 28 chunks gives 280 / 289 = 0, so no pass runs.
     */
    private static final int PASSIVE_CREATURE_CAP = 10;
    private static final int NATURAL_SPAWN_CHUNK_RADIUS = 8;
    private static final int NATURAL_SPAWN_CHUNK_DIVISOR = 17 * 17;

    /**
     * Squared distances are compared to avoid square roots: removal is unconditional beyond 256
     * blocks, and random removal applies only beyond 64 blocks.
     */
    private static final double BETA_SOFT_DESPAWN_DISTANCE_SQ = 64.0 * 64.0;
    private static final double BETA_HARD_DESPAWN_DISTANCE_SQ = 256.0 * 256.0;
    /**
     * A wild mob's age must pass 600 counted updates before it gets a 1 in 800 removal roll on
     * each update.
     */
    private static final int BETA_RANDOM_DESPAWN_MIN_AGE = 600;
    private static final int BETA_RANDOM_DESPAWN_ROLL = 800;

    /**
     * Each player kill of a tracked mob keeps counting toward the cap for 3600 ticks.
     */
    private static final int PASSIVE_KILL_GHOST_TICKS = 60 * 60;

    /**
     * Keys in each mob's persistent data, so the wild, persistent and age state survives a save
     * and reload.
     */
    private static final String WILD_PASSIVE_TAG = "asdf1234BetaWildPassive";
    private static final String PERSISTENT_PASSIVE_TAG = "asdf1234BetaPersistentPassive";
    private static final String WILD_DESPAWN_AGE_TAG = "asdf1234BetaWildPassiveAge";

    /**
     * Nesting depth per thread; a value above zero means a spawn is being made by this manager's
     * own pass.
     */
    private static final ThreadLocal<Integer> CUSTOM_NATURAL_SPAWN_DEPTH = ThreadLocal.withInitial(() -> 0);

    // Expiry ticks of player-killed passives, per chunk key; they keep counting toward the cap until expired.
    private static final Map<ServerWorld, Map<Long, List<Long>>> PENDING_KILLED_PASSIVE_GHOSTS_BY_CHUNK =
        new WeakHashMap<>();

    /**
     * Both sets are built once at class load; isTrackedLandPassive picks one by whether the mob's
     * world is the sky world.
     */
    private static final Set<EntityType<?>> OVERWORLD_LAND_PASSIVE_TYPES = createOverworldLandPassiveTypes();
    private static final Set<EntityType<?>> SKY_WORLD_LAND_PASSIVE_TYPES = createSkyWorldLandPassiveTypes();

    private BetaPassiveMobManager() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
        if (!(event.getEntityLiving() instanceof MobEntity)) {
            return;
        }

        MobEntity mob = (MobEntity) event.getEntityLiving();
        if (shouldBlockVanillaNaturalLandPassiveSpawn(mob, event.getWorld(), event.getSpawnReason())) {
            event.setResult(Event.Result.DENY);
            return;
        }

        markWildSpawnIfNeeded(mob, event.getWorld(), event.getSpawnReason());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onSpecialSpawn(LivingSpawnEvent.SpecialSpawn event) {
        if (!(event.getEntityLiving() instanceof MobEntity)) {
            return;
        }

        MobEntity mob = (MobEntity) event.getEntityLiving();
        if (shouldBlockVanillaNaturalLandPassiveSpawn(mob, event.getWorld(), event.getSpawnReason())) {
            event.setCanceled(true);
            return;
        }

        markWildSpawnIfNeeded(mob, event.getWorld(), event.getSpawnReason());
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        // Only the END phase is handled, so the pass runs once per world tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        if (!(event.world instanceof ServerWorld) || event.world.func_201670_d()) {
            return;
        }

        ServerWorld world = (ServerWorld) event.world;
        int spawnIntervalTicks = isSkyWorld(world)
            ? SKY_WORLD_PASSIVE_SPAWN_INTERVAL_TICKS
            : PASSIVE_SPAWN_INTERVAL_TICKS;
        // The pass needs a managed world, an interval boundary, the field_223601_d game rule
        // enabled, a server and func_71268_U true; if any fails, nothing spawns on this tick.
        if (!isManagedPassiveWorld(world)
            || world.func_82737_E() % spawnIntervalTicks != 0L
            || !world.func_82736_K().func_223586_b(GameRules.field_223601_d)
            || world.func_73046_m() == null
            || !world.func_73046_m().func_71268_U()) {
            return;
        }

        List<ChunkPos> eligibleChunks = collectEligibleSpawnChunks(world);
        if (eligibleChunks.isEmpty()) {
            return;
        }
        // Chunk keys are packed once so each entity's chunk lookup while counting is a hash
        // lookup.
        Set<Long> eligibleChunkKeys = createChunkKeySet(eligibleChunks);

        int passiveCap = (PASSIVE_CREATURE_CAP * eligibleChunks.size()) / NATURAL_SPAWN_CHUNK_DIVISOR;
        if (passiveCap <= 0) {
            return;
        }
        // Checked before shuffling so a pass at or over the cap does no more work.
        if (countTrackedLandPassives(world, eligibleChunkKeys) >= passiveCap) {
            return;
        }

        // Shuffling with the world's random order keeps the chunks visited first from being
        // favoured when the cap is reached partway through.
        Collections.shuffle(eligibleChunks, world.field_73012_v);
        BlockPos worldSpawn = world.func_175694_M();

        runWithCustomNaturalSpawnContext(() -> {
            for (ChunkPos chunkPos : eligibleChunks) {
                // Recounted before every chunk because each spawner call may add mobs; the loop
                // stops as soon as live mobs plus ghosts reach the cap.
                if (countTrackedLandPassives(world, eligibleChunkKeys) >= passiveCap) {
                    break;
                }

                // A null chunk is skipped rather than failing the pass.
                Chunk chunk = world.func_72863_F().func_225313_a(chunkPos.field_77276_a, chunkPos.field_77275_b);
                if (chunk == null) {
                    continue;
                }

                // Because this runs inside the custom context, the spawner's NATURAL spawn checks
                // are not denied and the new mobs get the wild tag.
                WorldEntitySpawner.func_226701_a_(EntityClassification.CREATURE, world, chunk, worldSpawn);
            }
            return null;
        });
    }

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        if (!(event.getEntityLiving() instanceof MobEntity)) {
            return;
        }

        MobEntity mob = (MobEntity) event.getEntityLiving();
        if (mob.field_70170_p.func_201670_d()
            || !isManagedPassiveWorld(mob.func_130014_f_())
            || !isWildLandPassive(mob)) {
            return;
        }

        // A wild mob that has become persistent keeps its wild tag, but its age is cleared on
        // every update so it can never reach the random roll.
        if (isPersistentLandPassive(mob)) {
            clearWildDespawnAge(mob);
            return;
        }

        // A saddled pig is converted to persistent on its first update after being saddled, and
        // aging stops.
        if (isSaddledPig(mob)) {
            markPersistentLandPassive(mob);
            return;
        }

        PlayerEntity closestPlayer = mob.field_70170_p.func_217362_a(mob, -1.0D);
        // When no closest player is returned, the age is left unchanged for this update.
        if (closestPlayer == null) {
            return;
        }

        double distanceSq = closestPlayer.func_70068_e(mob);
        // Example: a player 300 blocks away gives 90000, which is at least 65536, so the mob is
        // removed at once.
        if (distanceSq >= BETA_HARD_DESPAWN_DISTANCE_SQ) {
            mob.func_70106_y();
            return;
        }

        // A missing age key reads as 0, so the first update stores 1.
        int wildAge = mob.getPersistentData().func_74762_e(WILD_DESPAWN_AGE_TAG) + 1;
        // Example: at 100 blocks (10000 > 4096) with stored age 600, the new age 601 exceeds 600
        // and the mob is removed on a 1 in 800 roll; otherwise 601 is stored.
        if (wildAge > BETA_RANDOM_DESPAWN_MIN_AGE
            && mob.func_70681_au().nextInt(BETA_RANDOM_DESPAWN_ROLL) == 0
            && distanceSq > BETA_SOFT_DESPAWN_DISTANCE_SQ) {
            mob.func_70106_y();
            return;
        }

        // Within 64 blocks (for example 50 blocks, 2500 <= 4096) the age resets to 0, so only time
        // spent far from every player counts.
        if (distanceSq <= BETA_SOFT_DESPAWN_DISTANCE_SQ) {
            wildAge = 0;
        }
        mob.getPersistentData().func_74768_a(WILD_DESPAWN_AGE_TAG, wildAge);
    }

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getWorld().func_201670_d() || !(event.getTarget() instanceof MobEntity)) {
            return;
        }

        MobEntity mob = (MobEntity) event.getTarget();
        if (!isManagedPassiveWorld(mob.func_130014_f_()) || !isTrackedLandPassive(mob)) {
            return;
        }

        if (!shouldMarkPersistentFromItem(mob, event.getItemStack())) {
            return;
        }

        markPersistentLandPassive(mob);
    }

    @SubscribeEvent
    public static void onBabyEntitySpawn(BabyEntitySpawnEvent event) {
        // The child and both parents become persistent; the managed-world test uses parent A's
        // world. A null parent B fails the instanceof test and is skipped.
        if (!(event.getChild() instanceof MobEntity) || event.getParentA() == null || event.getParentA().field_70170_p.func_201670_d()) {
            return;
        }
        if (!isManagedPassiveWorld(event.getParentA().func_130014_f_())
            || !isTrackedLandPassive(event.getChild())) {
            return;
        }

        markPersistentLandPassive(event.getChild());
        if (event.getParentA() instanceof MobEntity) {
            markPersistentLandPassive(event.getParentA());
        }
        if (event.getParentB() instanceof MobEntity) {
            markPersistentLandPassive(event.getParentB());
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (!(event.getEntityLiving() instanceof MobEntity)
            || !(event.getEntityLiving().field_70170_p instanceof ServerWorld)
            || !(event.getSource().func_76346_g() instanceof PlayerEntity)) {
            return;
        }

        MobEntity mob = (MobEntity) event.getEntityLiving();
        ServerWorld world = (ServerWorld) mob.field_70170_p;
        if (!isManagedPassiveWorld(world) || !isTrackedLandPassive(mob)) {
            return;
        }

        addKilledPassiveGhost(world, new ChunkPos(mob.func_180425_c()));
    }

    /**
     * The own spawn pass is let through by the depth check; non-NATURAL reasons are never blocked.
     */
    private static boolean shouldBlockVanillaNaturalLandPassiveSpawn(MobEntity mob, IWorld world, SpawnReason spawnReason) {
        return !isCustomNaturalSpawnInProgress()
            && spawnReason == SpawnReason.NATURAL
            && isTrackedLandPassive(mob)
            && isManagedPassiveWorld(world);
    }

    private static void markWildSpawnIfNeeded(MobEntity mob, IWorld world, SpawnReason spawnReason) {
        if (mob == null || !isTrackedLandPassive(mob) || !isManagedPassiveWorld(world)) {
            return;
        }

        // Only NATURAL and CHUNK_GENERATION spawns are tagged wild, and tagging clears any
        // persistent tag and age.
        if (spawnReason == SpawnReason.NATURAL || spawnReason == SpawnReason.CHUNK_GENERATION) {
            markWildLandPassive(mob);
        }
    }

    /**
     * Builds the union of the 17x17 chunk squares around each qualifying player, keeping only
     * chunks that pass func_217354_b. The set removes overlaps between nearby players, and the
     * returned order is whatever the hash set yields, which the caller shuffles.
     */
    private static List<ChunkPos> collectEligibleSpawnChunks(ServerWorld world) {
        List<ServerPlayerEntity> players = world.func_217490_a(player ->
            player != null
                && player.func_70089_S()
                && !player.func_175149_v());
        // With no qualifying players the list is empty and the tick handler stops.
        if (players.isEmpty()) {
            return Collections.emptyList();
        }

        Set<ChunkPos> uniqueChunks = new HashSet<ChunkPos>();
        for (ServerPlayerEntity player : players) {
            int chunkX = player.field_70176_ah;
            int chunkZ = player.field_70164_aj;

            for (int offsetX = -NATURAL_SPAWN_CHUNK_RADIUS; offsetX <= NATURAL_SPAWN_CHUNK_RADIUS; ++offsetX) {
                for (int offsetZ = -NATURAL_SPAWN_CHUNK_RADIUS; offsetZ <= NATURAL_SPAWN_CHUNK_RADIUS; ++offsetZ) {
                    int candidateX = chunkX + offsetX;
                    int candidateZ = chunkZ + offsetZ;
                    if (world.func_217354_b(candidateX, candidateZ)) {
                        uniqueChunks.add(new ChunkPos(candidateX, candidateZ));
                    }
                }
            }
        }

        return new ArrayList<ChunkPos>(uniqueChunks);
    }

    // Live tracked passives in the given chunks plus recent player kills there.
    private static long countTrackedLandPassives(ServerWorld world, Set<Long> eligibleChunkKeys) {
        if (eligibleChunkKeys == null || eligibleChunkKeys.isEmpty()) {
            return 0L;
        }

        long liveTrackedPassives = world.getEntities()
            .filter(entity -> entity != null && entity.func_70089_S())
            .filter(entity -> isTrackedLandPassive(world, entity))
            .filter(entity -> eligibleChunkKeys.contains(packChunkKey(
                entity.func_180425_c().func_177958_n() >> 4,
                entity.func_180425_c().func_177952_p() >> 4)))
            .count();

        return liveTrackedPassives + countKilledPassiveGhosts(world, eligibleChunkKeys);
    }

    /**
     * Expired ghosts are purged before counting, so only kills younger than 3600 ticks in the
     * given chunks are summed.
     */
    private static int countKilledPassiveGhosts(ServerWorld world, Set<Long> eligibleChunkKeys) {
        Map<Long, List<Long>> killedGhostsByChunk = getKilledPassiveGhostsByChunk(world);
        cleanupExpiredKilledPassiveGhosts(killedGhostsByChunk, world.func_82737_E());

        int ghostCount = 0;
        for (Long chunkKey : eligibleChunkKeys) {
            List<Long> expiryTicks = killedGhostsByChunk.get(chunkKey);
            if (expiryTicks != null) {
                ghostCount += expiryTicks.size();
            }
        }
        return ghostCount;
    }

    /**
     * Each kill adds its own expiry entry, so three kills in one chunk count as three until each
     * expires.
     */
    private static void addKilledPassiveGhost(ServerWorld world, ChunkPos deathChunk) {
        Map<Long, List<Long>> killedGhostsByChunk = getKilledPassiveGhostsByChunk(world);
        cleanupExpiredKilledPassiveGhosts(killedGhostsByChunk, world.func_82737_E());

        Long chunkKey = packChunkKey(deathChunk.field_77276_a, deathChunk.field_77275_b);
        List<Long> expiryTicks = killedGhostsByChunk.computeIfAbsent(chunkKey, unused -> new ArrayList<Long>());
        expiryTicks.add(world.func_82737_E() + PASSIVE_KILL_GHOST_TICKS);
    }

    /**
     * Mutates the map in place: ticks at or before gameTime are removed, and chunks left with an
     * empty list are dropped.
     */
    private static void cleanupExpiredKilledPassiveGhosts(Map<Long, List<Long>> killedGhostsByChunk, long gameTime) {
        killedGhostsByChunk.entrySet().removeIf(entry -> {
            if (entry == null || entry.getValue() == null) {
                return true;
            }

            entry.getValue().removeIf(expiryTick -> expiryTick == null || expiryTick <= gameTime);
            return entry.getValue().isEmpty();
        });
    }

    /**
     * The map is keyed weakly by world, so a world's ghost records can be dropped once nothing
     * else references that world.
     */
    private static Map<Long, List<Long>> getKilledPassiveGhostsByChunk(ServerWorld world) {
        return PENDING_KILLED_PASSIVE_GHOSTS_BY_CHUNK.computeIfAbsent(world, unused -> new HashMap<Long, List<Long>>());
    }

    private static Set<Long> createChunkKeySet(List<ChunkPos> chunkPositions) {
        Set<Long> chunkKeys = new HashSet<Long>();
        for (ChunkPos chunkPos : chunkPositions) {
            if (chunkPos == null) {
                continue;
            }
            chunkKeys.add(packChunkKey(chunkPos.field_77276_a, chunkPos.field_77275_b));
        }
        return chunkKeys;
    }

    // X in the high 32 bits, Z in the low 32 bits.
    private static long packChunkKey(int chunkX, int chunkZ) {
        // The mask keeps a negative Z from sign-extending into the X half. Example: (1, -1) packs
        // to 0x00000001FFFFFFFF; without the mask the -1 would fill all 64 bits and the result
        // would be -1.
        return (((long) chunkX) << 32) | (chunkZ & 0xFFFFFFFFL);
    }

    /**
     * Non-server worlds are never treated as beta overworlds.
     */
    private static boolean isBetaOverworld(IWorld world) {
        return world instanceof ServerWorld && isBetaOverworld((ServerWorld) world);
    }

    private static boolean isBetaOverworld(World world) {
        return world instanceof ServerWorld && isBetaOverworld((ServerWorld) world);
    }

    private static boolean isBetaOverworld(ServerWorld world) {
        return world != null
            && BetaWorldType.isBetaWorld(world);
    }

    private static boolean isTrackedLandPassive(Entity entity) {
        return entity != null && isTrackedLandPassive(entity.func_130014_f_(), entity);
    }

    /**
     * The type set is chosen by the given world, so the same entity type can be tracked in one
     * world and not in another.
     */
    private static boolean isTrackedLandPassive(IWorld world, Entity entity) {
        if (entity == null || !(world instanceof ServerWorld)) {
            return false;
        }

        ServerWorld serverWorld = (ServerWorld) world;
        Set<EntityType<?>> trackedTypes = isSkyWorld(serverWorld)
            ? SKY_WORLD_LAND_PASSIVE_TYPES
            : OVERWORLD_LAND_PASSIVE_TYPES;
        return trackedTypes.contains(entity.func_200600_R());
    }

    private static boolean isWildLandPassive(Entity entity) {
        return isTrackedLandPassive(entity) && entity.getPersistentData().func_74767_n(WILD_PASSIVE_TAG);
    }

    /**
     * Persistent means the persistent tag is set, or any of func_104002_bU, func_145818_k_ or
     * func_110167_bD is true, or the mob is a WolfEntity for which func_70909_n is true.
     */
    private static boolean isPersistentLandPassive(Entity entity) {
        if (!(entity instanceof MobEntity) || !isTrackedLandPassive(entity)) {
            return false;
        }

        MobEntity mob = (MobEntity) entity;
        if (mob.getPersistentData().func_74767_n(PERSISTENT_PASSIVE_TAG)
            || mob.func_104002_bU()
            || mob.func_145818_k_()
            || mob.func_110167_bD()) {
            return true;
        }

        return mob instanceof WolfEntity && ((WolfEntity) mob).func_70909_n();
    }

    /**
     * Re-tagging a mob as wild starts its age from zero and drops any earlier persistent tag.
     */
    private static void markWildLandPassive(MobEntity mob) {
        mob.getPersistentData().func_74757_a(WILD_PASSIVE_TAG, true);
        mob.getPersistentData().func_82580_o(PERSISTENT_PASSIVE_TAG);
        clearWildDespawnAge(mob);
    }

    /**
     * Besides setting the tag, calls func_110163_bv on the mob and clears the age.
     */
    private static void markPersistentLandPassive(MobEntity mob) {
        mob.getPersistentData().func_74757_a(PERSISTENT_PASSIVE_TAG, true);
        mob.func_110163_bv();
        clearWildDespawnAge(mob);
    }

    private static void clearWildDespawnAge(MobEntity mob) {
        mob.getPersistentData().func_82580_o(WILD_DESPAWN_AGE_TAG);
    }

    /**
     * An empty or null stack never qualifies. Wolves qualify with field_151103_aS or any stack
     * func_70877_b accepts, pigs with field_151141_av, and other AnimalEntity mobs with any stack
     * func_70877_b accepts.
     */
    private static boolean shouldMarkPersistentFromItem(MobEntity mob, ItemStack stack) {
        if (stack == null || stack.func_190926_b()) {
            return false;
        }

        if (mob instanceof WolfEntity) {
            WolfEntity wolf = (WolfEntity) mob;
            return stack.func_77973_b() == Items.field_151103_aS || wolf.func_70877_b(stack);
        }

        if (mob instanceof PigEntity && stack.func_77973_b() == Items.field_151141_av) {
            return true;
        }

        return mob instanceof AnimalEntity && ((AnimalEntity) mob).func_70877_b(stack);
    }

    private static boolean isSaddledPig(MobEntity mob) {
        return mob instanceof PigEntity && ((PigEntity) mob).func_70901_n();
    }

    private static boolean isCustomNaturalSpawnInProgress() {
        return CUSTOM_NATURAL_SPAWN_DEPTH.get() > 0;
    }

    // Marks spawns made inside the supplier as this manager's own, so the vanilla-spawn block lets them through.
    private static <T> T runWithCustomNaturalSpawnContext(Supplier<T> supplier) {
        // Incremented before running, so spawn events fired synchronously by the supplier on this
        // thread see a depth above zero.
        CUSTOM_NATURAL_SPAWN_DEPTH.set(CUSTOM_NATURAL_SPAWN_DEPTH.get() + 1);
        try {
            return supplier.get();
        } finally {
            int depth = CUSTOM_NATURAL_SPAWN_DEPTH.get() - 1;
            if (depth <= 0) {
                CUSTOM_NATURAL_SPAWN_DEPTH.remove();
            } else {
                CUSTOM_NATURAL_SPAWN_DEPTH.set(depth);
            }
        }
    }

    private static boolean isManagedPassiveWorld(IWorld world) {
        return world instanceof ServerWorld && isManagedPassiveWorld((ServerWorld) world);
    }

    private static boolean isManagedPassiveWorld(World world) {
        return world instanceof ServerWorld && isManagedPassiveWorld((ServerWorld) world);
    }

    /**
     * A world is managed when it is the beta overworld or the sky world; every handler checks this
     * before acting.
     */
    private static boolean isManagedPassiveWorld(ServerWorld world) {
        return isBetaOverworld(world) || isSkyWorld(world);
    }

    private static boolean isSkyWorld(ServerWorld world) {
        // The sky-world test looks only at the dimension's type id, as passed to
        // SkyWorldDimensions.isSkyWorld.
        return world != null && SkyWorldDimensions.isSkyWorld(world.func_201675_m().func_186058_p());
    }

    private static Set<EntityType<?>> createOverworldLandPassiveTypes() {
        // Six types are tracked outside the sky world.
        Set<EntityType<?>> types = new HashSet<EntityType<?>>();
        types.add(EntityType.field_200737_ac);
        types.add(EntityType.field_200784_X);
        types.add(EntityType.field_200795_i);
        types.add(EntityType.field_200796_j);
        types.add(EntityType.field_200724_aC);
        types.add(EntityType.field_200736_ab);
        return types;
    }

    private static Set<EntityType<?>> createSkyWorldLandPassiveTypes() {
        // Two types are tracked in the sky world; field_200795_i is in both sets.
        Set<EntityType<?>> types = new HashSet<EntityType<?>>();
        types.add(EntityType.field_200795_i);
        types.add(FlyingSheepEntity.ENTITY_TYPE);
        return types;
    }
}
