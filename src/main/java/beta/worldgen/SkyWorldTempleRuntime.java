/*
 * Runs on the end phase of server ticks in a Sky World that has players, once every
 * PROCESS_INTERVAL_TICKS ticks. It works player by player in two steps: it turns nearby anchors
 * into stored plans through SkyWorldTemplePlanner, then places stored plans near the player
 * through SkyWorldTemplePlacer. SkyWorldTempleData keeps plans, placement state and failures
 * between passes, while SkyWorldRuinsData is only read. The counters and handled sets last one
 * pass and are shared by all players, so a pass finishes at most one site search and completes at
 * most one placement.
 */
package beta.worldgen;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Plans and places Sky World temples near players, a limited number per pass. A planned
 * structure waits until its entire footprint can be placed.
 */
@Mod.EventBusSubscriber(modid = "asdf1234")
public final class SkyWorldTempleRuntime {

    private static final long PROCESS_INTERVAL_TICKS = 10L;
    private static final int PLAYER_SCAN_RADIUS_CHUNKS = 8;
    private static final int MAX_REALIZATIONS_PER_PASS = 1;
    private static final int MAX_PLACEMENTS_PER_PASS = 1;

    private SkyWorldTempleRuntime() {
    }

    @SubscribeEvent
    public static void onWorldTick(TickEvent.WorldTickEvent event) {
        if (event.phase != TickEvent.Phase.END
                || !(event.world instanceof ServerWorld)) {
            return;
        }
        ServerWorld world = (ServerWorld) event.world;
        // The modulo test limits passes to ticks whose counter is a multiple of 10.
        if (!SkyWorldDimensions.isSkyWorld(world.func_201675_m().func_186058_p())
                || world.func_217369_A().isEmpty()
                || world.func_82737_E() % PROCESS_INTERVAL_TICKS != 0L) {
            return;
        }

        SkyWorldTempleData data = SkyWorldTempleData.get(world);
        SkyWorldRuinsData ruinsData = SkyWorldRuinsData.get(world);
        // Shared by all players in this pass, so an anchor or plan in range of several players is
        // handled only once.
        Set<Long> handledAnchors = new LinkedHashSet<>();
        Set<Long> handledPlans = new LinkedHashSet<>();
        int realizedCount = 0;
        int placedCount = 0;
        for (ServerPlayerEntity player : world.func_217369_A()) {
            // Shifting the integer block coordinate right by 4 divides by 16 rounding down, so
            // block −1 falls in chunk −1.
            int playerChunkX = MathHelper.func_76128_c(player.func_226277_ct_()) >> 4;
            int playerChunkZ = MathHelper.func_76128_c(player.func_226281_cx_()) >> 4;

            // Once the limit is reached, later players skip this step, but placement below still
            // runs for them.
            if (realizedCount < MAX_REALIZATIONS_PER_PASS) {
                List<int[]> nearbyAnchors = SkyWorldTemplePlanner.getRelevantAnchors(
                        world.func_72905_C(), playerChunkX, playerChunkZ);
                for (int[] anchor : nearbyAnchors) {
                    if (realizedCount >= MAX_REALIZATIONS_PER_PASS) {
                        break;
                    }
                    long anchorKey = ChunkKeyUtil.pack(anchor[0], anchor[1]);
                    // Anchors for which data.hasStart is true are skipped, as are anchors already
                    // seen this pass.
                    if (!handledAnchors.add(anchorKey) || data.hasStart(anchor[0], anchor[1])) {
                        continue;
                    }

                    /* Any anchor whose temple center is inside this radius is doomed even when
                     * its template origin is farther away. Reject it before scanning terrain. */
                    int anchorCenterX = anchor[0] * 16 + 8;
                    int anchorCenterZ = anchor[1] * 16 + 8;
                    // With 1000 and 112 this radius is 888 blocks; max keeps it from going
                    // negative if the reach ever exceeded the exclusion radius.
                    int guaranteedArrivalRadius = Math.max(0,
                            SkyWorldTemplePlanner.ARRIVAL_TEMPLE_EXCLUSION_RADIUS_BLOCKS
                                    - SkyWorldTemplePlanner.getMaxReachBlocks());
                    if (data.isWithinArrivalRadius(
                            anchorCenterX, anchorCenterZ, guaranteedArrivalRadius)) {
                        Asdf1234Mod.LOGGER.info(
                                "[SkyWorldTemple] Anchor chunk ({}, {}) rejected by a Sky World arrival exclusion zone",
                                anchor[0], anchor[1]);
                        data.markFailed(anchor[0], anchor[1]);
                        continue;
                    }

                    SkyWorldTemplePlanner.BuildResult buildResult =
                            SkyWorldTemplePlanner.buildIfReady(world, anchor[0], anchor[1]);
                    if (!buildResult.isReady()) {
                        /* The area is not loaded yet. Keep the anchor pending and retry later
                         * instead of blocking permanently or generating a partial structure. */
                        continue;
                    }
                    // Counts toward the limit whether the search found a plan or failed.
                    realizedCount++;
                    SkyWorldTemplePlan plan = buildResult.getPlan();
                    if (plan == null) {
                        Asdf1234Mod.LOGGER.info(
                                "[SkyWorldTemple] Anchor chunk ({}, {}) failed site search: {}",
                                anchor[0], anchor[1], buildResult.getFailureSummary());
                        data.markFailed(anchor[0], anchor[1]);
                        continue;
                    }
                    /* Conflict checks and the commit happen under the shared reservation lock. */
                    boolean arrivalConflict;
                    boolean templeConflict;
                    boolean ruinsConflict;
                    synchronized (SkyWorldStructureSpacing.RESERVATION_LOCK) {
                        arrivalConflict = data.isWithinArrivalRadius(
                                plan.getCenterX(), plan.getCenterZ(),
                                SkyWorldTemplePlanner.ARRIVAL_TEMPLE_EXCLUSION_RADIUS_BLOCKS);
                        // The && chains leave at most one flag true, checked in the order arrival,
                        // temple, ruins, which also decides the message logged below.
                        templeConflict = !arrivalConflict && data.hasTempleWithin(
                                plan, SkyWorldTemplePlanner.MIN_TEMPLE_CENTER_DISTANCE_BLOCKS);
                        ruinsConflict = !arrivalConflict && !templeConflict
                                && ruinsData.hasRuinWithin(plan.getCenterX(), plan.getCenterZ(),
                                SkyWorldTemplePlanner.MIN_TEMPLE_RUIN_DISTANCE_BLOCKS);
                        // Marking failed and realizing both happen before the lock is released, so
                        // code synchronizing on the same lock never sees the checks without the
                        // commit.
                        if (arrivalConflict || templeConflict || ruinsConflict) {
                            data.markFailed(anchor[0], anchor[1]);
                        } else {
                            data.realizePlan(plan);
                        }
                    }
                    // Logging happens after the lock is released, using the flags captured inside
                    // it.
                    if (arrivalConflict) {
                        Asdf1234Mod.LOGGER.info(
                                "[SkyWorldTemple] Anchor chunk ({}, {}) rejected: temple center is within {} blocks of a Sky World arrival",
                                anchor[0], anchor[1],
                                SkyWorldTemplePlanner.ARRIVAL_TEMPLE_EXCLUSION_RADIUS_BLOCKS);
                        continue;
                    }
                    if (templeConflict) {
                        Asdf1234Mod.LOGGER.info(
                                "[SkyWorldTemple] Anchor chunk ({}, {}) rejected: another temple is within {} blocks",
                                anchor[0], anchor[1],
                                SkyWorldTemplePlanner.MIN_TEMPLE_CENTER_DISTANCE_BLOCKS);
                    } else if (ruinsConflict) {
                        Asdf1234Mod.LOGGER.info(
                                "[SkyWorldTemple] Anchor chunk ({}, {}) rejected: a Sky World ruins is within {} blocks",
                                anchor[0], anchor[1],
                                SkyWorldTemplePlanner.MIN_TEMPLE_RUIN_DISTANCE_BLOCKS);
                    }
                }
            }

            if (placedCount >= MAX_PLACEMENTS_PER_PASS) {
                continue;
            }
            /* Scan wide enough to include any temple whose footprint reaches near the player. */
            int placementReachChunks = Math.max(PLAYER_SCAN_RADIUS_CHUNKS,
                    (SkyWorldTemplePlanner.getMaxReachBlocks() + 31) >> 4);
            // placementReachChunks is max(8, (112 + 31) >> 4) = 8, so for player chunk 0 the
            // square spans blocks −128 to 143 on each axis.
            VillageBounds nearbyBounds = new VillageBounds(
                    (playerChunkX - placementReachChunks) * 16,
                    (playerChunkZ - placementReachChunks) * 16,
                    (playerChunkX + placementReachChunks) * 16 + 15,
                    (playerChunkZ + placementReachChunks) * 16 + 15);
            List<SkyWorldTemplePlan> nearbyPlans = data.getPlansForBounds(nearbyBounds);
            for (SkyWorldTemplePlan plan : nearbyPlans) {
                if (placedCount >= MAX_PLACEMENTS_PER_PASS) {
                    break;
                }
                long planKey = ChunkKeyUtil.pack(plan.anchorChunkX, plan.anchorChunkZ);
                // Plans already placed, or already seen for an earlier player this pass, are
                // skipped.
                if (!handledPlans.add(planKey)
                        || data.isPlaced(plan.anchorChunkX, plan.anchorChunkZ)) {
                    continue;
                }
                // Rechecked at placement time with the full radius, so a plan whose center now
                // lies in an arrival zone is cancelled instead of placed.
                if (data.isWithinArrivalRadius(plan.getCenterX(), plan.getCenterZ(),
                        SkyWorldTemplePlanner.ARRIVAL_TEMPLE_EXCLUSION_RADIUS_BLOCKS)) {
                    Asdf1234Mod.LOGGER.info(
                            "[SkyWorldTemple] Planned temple at ({}, {}) cancelled by a Sky World arrival exclusion zone",
                            plan.getCenterX(), plan.getCenterZ());
                    data.markFailed(plan.anchorChunkX, plan.anchorChunkZ);
                    continue;
                }
                // A plan that cannot be placed whole yet is left unmarked and retried on a later
                // pass.
                if (!SkyWorldTemplePlacer.canPlaceEntirePlan(world, plan)) {
                    continue;
                }
                SkyWorldTemplePlacer.PlacementResult placementResult =
                        SkyWorldTemplePlacer.placeEntirePlan(world, plan, data);
                // Only successful placements count toward the limit, so after a failed placement
                // the next nearby plan may still be tried in this pass.
                if (placementResult.isSuccessful()) {
                    placedCount++;
                } else {
                    Asdf1234Mod.LOGGER.info(
                            "[SkyWorldTemple] Temple placement failed for anchor chunk ({}, {}) at origin ({}, {}, {}): {}",
                            plan.anchorChunkX, plan.anchorChunkZ,
                            plan.originX, plan.originY, plan.originZ,
                            placementResult.getFailureReason());
                    data.markFailed(plan.anchorChunkX, plan.anchorChunkZ);
                }
            }
        }
    }
}
