/*
 * Registers an operator command whose five subcommands each report the nearest instance of one
 * generated structure kind to the command's position. Execution first checks the dimension, then
 * dispatches by kind to a search routine. The village, dungeon and ancient city searches walk
 * square rings of spacing-sized regions around the origin, map each region to an attempt anchor
 * chunk, and either read a stored plan or build a new one that must pass the listed rejection
 * checks. Sky gates come from stored gate data, and temples check stored plans before scanning
 * attempt chunks ring by ring. Every candidate goes through closer, which keeps the smallest
 * horizontal squared distance.
 */
package beta.worldgen;

import com.mojang.brigadier.CommandDispatcher;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;

public final class DivLocateCommand {
    /**
     * Largest Chebyshev ring, counted in regions rather than chunks, for the village, dungeon and
     * ancient city searches; those loops never stop early, so up to (2*24+1)^2 = 2401 regions are
     * examined per call.
     */
    private static final int MAX_REGION_SEARCH_RADIUS = 24;
    /**
     * Radius in chunks around the origin chunk for temple lookups, used both for the stored-plan
     * box and for the ring scan, which covers at most 65 by 65 chunks.
     */
    private static final int MAX_TEMPLE_CHUNK_SEARCH_RADIUS = 32;

    /**
     * Each constant is bound to one subcommand in register, and its display name is spliced into
     * the chat messages.
     */
    private enum StructureKind {
        ABANDONED_VILLAGE("abandoned village"),
        DUNGEON("dungeon"),
        ANCIENT_CITY("ancient city"),
        OVERWORLD_SKY_GATE("Sky Gate"),
        SKY_WORLD_TEMPLE("Sky World temple");

        final String displayName;

        StructureKind(String displayName) {
            this.displayName = displayName;
        }
    }

    /**
     * Candidate that carries the squared horizontal distance, so comparisons need no square root
     * until the final message is built.
     */
    private static final class LocateResult {
        final StructureKind kind;
        final BlockPos pos;
        final double distanceSq;

        LocateResult(StructureKind kind, BlockPos pos, double distanceSq) {
            this.kind = kind;
            this.pos = pos;
            this.distanceSq = distanceSq;
        }
    }

    private DivLocateCommand() {
    }

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The requirement check with level 2 gates the whole tree; each literal child runs execute
        // with a fixed kind, and the bare root has no executes, so it cannot run alone.
        dispatcher.register(Commands.func_197057_a("divlocate")
                .requires(source -> source.func_197034_c(2))
                .then(Commands.func_197057_a("abandoned_village")
                        .executes(ctx -> execute(ctx.getSource(), StructureKind.ABANDONED_VILLAGE)))
                .then(Commands.func_197057_a("dungeon")
                        .executes(ctx -> execute(ctx.getSource(), StructureKind.DUNGEON)))
                .then(Commands.func_197057_a("ancient_city")
                        .executes(ctx -> execute(ctx.getSource(), StructureKind.ANCIENT_CITY)))
                .then(Commands.func_197057_a("sky_gate")
                        .executes(ctx -> execute(ctx.getSource(), StructureKind.OVERWORLD_SKY_GATE)))
                .then(Commands.func_197057_a("skyworld_temple")
                        .executes(ctx -> execute(ctx.getSource(), StructureKind.SKY_WORLD_TEMPLE))));
    }

    /**
     * Returns 1 when a location is reported and 0 for a null world, a wrong dimension or no hit;
     * failures go back to the source as error messages and success as feedback.
     */
    private static int execute(CommandSource source, StructureKind kind) {
        ServerWorld world = source.func_197023_e();
        // Temples are the one kind restricted to the Sky World, and every other kind requires the
        // Overworld dimension type; both branches reject a null world before any search runs.
        if (kind == StructureKind.SKY_WORLD_TEMPLE) {
            if (world == null || !SkyWorldDimensions.isSkyWorld(world.func_201675_m().func_186058_p())) {
                source.func_197021_a(new StringTextComponent("The /divlocate skyworld_temple command only works in the Sky World."));
                return 0;
            }
        } else if (world == null || world.func_201675_m().func_186058_p() != DimensionType.field_223227_a_) {
            source.func_197021_a(new StringTextComponent("The /divlocate command only works in the Overworld."));
            return 0;
        }

        Vec3d sourcePos = source.func_197036_d();
        // Only X and Z of this position feed the chunk and distance math; its Y is used only as
        // the height reported for a village that has no center piece.
        BlockPos origin = new BlockPos(sourcePos.field_72450_a, sourcePos.field_72448_b, sourcePos.field_72449_c);
        LocateResult result = findNearest(world, origin, kind);
        if (result == null) {
            source.func_197021_a(new StringTextComponent("No valid " + kind.displayName + " found within the current search radius."));
            return 0;
        }

        // The printed distance comes from the horizontal squared distance alone, e.g. a hit 30
        // blocks east and 40 south gives 2500 and prints 50, whatever the height difference.
        int distance = MathHelper.func_76128_c(Math.sqrt(result.distanceSq));
        source.func_197030_a(new StringTextComponent("Nearest " + result.kind.displayName + " is at ["
                + result.pos.func_177958_n() + ", "
                + result.pos.func_177956_o() + ", "
                + result.pos.func_177952_p() + "] ("
                + distance + " blocks away)."), false);
        return 1;
    }

    /**
     * Returns null when the chosen search finds nothing; the default branch is never reached with
     * the current constants.
     */
    private static LocateResult findNearest(ServerWorld world, BlockPos origin, StructureKind kind) {
        switch (kind) {
            case ABANDONED_VILLAGE:
                return findNearestVillage(world, origin);
            case DUNGEON:
                return findNearestDungeon(world, origin);
            case ANCIENT_CITY:
                return findNearestAncientCity(world, origin);
            case OVERWORLD_SKY_GATE:
                return findNearestOverworldSkyGate(world, origin);
            case SKY_WORLD_TEMPLE:
                return findNearestSkyWorldTemple(world, origin);
            default:
                return null;
        }
    }

    /**
     * Checks every stored gate with no search radius, so this returns null only when the list of
     * gates is empty.
     */
    private static LocateResult findNearestOverworldSkyGate(ServerWorld world, BlockPos origin) {
        LocateResult best = null;
        for (OverworldSkyGateData.StoredGate gate : OverworldSkyGateData.get(world).getGates()) {
            int y = gate.centerY;
            // UNKNOWN_CENTER_Y marks a gate with no stored height; the surface height at the gate
            // center is used in its place.
            if (y == OverworldSkyGateData.UNKNOWN_CENTER_Y) {
                y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, gate.centerX, gate.centerZ);
            }
            best = closer(best, StructureKind.OVERWORLD_SKY_GATE, new BlockPos(gate.centerX, y, gate.centerZ), origin);
        }
        return best;
    }

    private static LocateResult findNearestSkyWorldTemple(ServerWorld world, BlockPos origin) {
        SkyWorldTempleData data = SkyWorldTempleData.get(world);
        // Shifting by 4 turns block into chunk coordinates and rounds down, so block -1 falls in
        // chunk -1, not 0.
        int originChunkX = origin.func_177958_n() >> 4;
        int originChunkZ = origin.func_177952_p() >> 4;
        LocateResult best = null;

        // Block box that spans the full edge chunks, e.g. origin chunk 0 gives X from -512 to 527;
        // it is used only to fetch stored plans.
        VillageBounds searchBounds = new VillageBounds(
                (originChunkX - MAX_TEMPLE_CHUNK_SEARCH_RADIUS) * 16,
                (originChunkZ - MAX_TEMPLE_CHUNK_SEARCH_RADIUS) * 16,
                (originChunkX + MAX_TEMPLE_CHUNK_SEARCH_RADIUS) * 16 + 15,
                (originChunkZ + MAX_TEMPLE_CHUNK_SEARCH_RADIUS) * 16 + 15
        );
        for (SkyWorldTemplePlan plan : data.getPlansForBounds(searchBounds)) {
            // An unplaced plan whose center lies inside the arrival exclusion radius is skipped,
            // while a placed plan is reported even inside that radius.
            if (!data.isPlaced(plan.anchorChunkX, plan.anchorChunkZ)
                    && data.isWithinArrivalRadius(plan.getCenterX(), plan.getCenterZ(), SkyWorldTemplePlanner.ARRIVAL_TEMPLE_EXCLUSION_RADIUS_BLOCKS)) {
                continue;
            }
            BlockPos locatePos = new BlockPos(plan.getCenterX(), plan.originY, plan.getCenterZ());
            best = closer(best, StructureKind.SKY_WORLD_TEMPLE, locatePos, origin);
        }
        // Any stored plan in the box wins outright and the ring scan is skipped, even if an
        // attempt chunk with no plan yet lies closer.
        if (best != null) {
            return best;
        }

        // Scan attempt chunks outward by Chebyshev ring and stop at the
        // first ring that yields a temple.
        for (int ring = 0; ring <= MAX_TEMPLE_CHUNK_SEARCH_RADIUS; ring++) {
            for (int chunkX = originChunkX - ring; chunkX <= originChunkX + ring; chunkX++) {
                for (int chunkZ = originChunkZ - ring; chunkZ <= originChunkZ + ring; chunkZ++) {
                    // Keeps only chunks on the ring's border, so each chunk is visited once over
                    // all rings; ring 0 is the origin chunk alone.
                    if (Math.max(Math.abs(chunkX - originChunkX), Math.abs(chunkZ - originChunkZ)) != ring) {
                        continue;
                    }
                    // Chunks that the planner does not count as attempt chunks for this world's
                    // seed are dropped before any plan lookup or build.
                    if (!SkyWorldTemplePlanner.isAttemptChunk(world.func_72905_C(), chunkX, chunkZ)) {
                        continue;
                    }
                    SkyWorldTemplePlan plan = getSkyWorldTempleLocatePlan(world, data, chunkX, chunkZ);
                    if (plan == null) {
                        continue;
                    }
                    BlockPos locatePos = new BlockPos(plan.getCenterX(), plan.originY, plan.getCenterZ());
                    best = closer(best, StructureKind.SKY_WORLD_TEMPLE, locatePos, origin);
                }
            }
            // The whole ring is finished before returning, so the nearest hit on that ring is
            // chosen rather than the first one found.
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    /**
     * Returns the temple plan for one anchor chunk, or null. Stored plans are returned unless they
     * are unplaced and inside the arrival radius. A recorded start with no stored plan gives null.
     * Otherwise a newly built plan must lie outside the arrival radius and keep the minimum
     * distance to other temples and to ruins.
     */
    private static SkyWorldTemplePlan getSkyWorldTempleLocatePlan(ServerWorld world, SkyWorldTempleData data,
                                                                  int anchorChunkX, int anchorChunkZ) {
        SkyWorldTemplePlan existing = data.getPlan(anchorChunkX, anchorChunkZ);
        if (existing != null) {
            return !data.isPlaced(anchorChunkX, anchorChunkZ)
                    && data.isWithinArrivalRadius(existing.getCenterX(), existing.getCenterZ(), SkyWorldTemplePlanner.ARRIVAL_TEMPLE_EXCLUSION_RADIUS_BLOCKS)
                    ? null
                    : existing;
        }
        // A start recorded without a stored plan returns null instead of building a new plan.
        if (data.hasStart(anchorChunkX, anchorChunkZ)) {
            return null;
        }
        SkyWorldTemplePlanner.BuildResult result = SkyWorldTemplePlanner.buildIfReady(world, anchorChunkX, anchorChunkZ);
        // A build that is not ready counts as no temple here, so the ring scan goes on with other
        // chunks.
        if (!result.isReady()) {
            return null;
        }
        SkyWorldTemplePlan plan = result.getPlan();
        if (plan == null
                || data.isWithinArrivalRadius(plan.getCenterX(), plan.getCenterZ(), SkyWorldTemplePlanner.ARRIVAL_TEMPLE_EXCLUSION_RADIUS_BLOCKS)
                || data.hasTempleWithin(plan, SkyWorldTemplePlanner.MIN_TEMPLE_CENTER_DISTANCE_BLOCKS)
                || SkyWorldRuinsData.get(world).hasRuinWithin(plan.getCenterX(), plan.getCenterZ(), SkyWorldTemplePlanner.MIN_TEMPLE_RUIN_DISTANCE_BLOCKS)) {
            return null;
        }
        return plan;
    }

    private static LocateResult findNearestVillage(ServerWorld world, BlockPos origin) {
        ClusterConfig config = BetaStructureDirector.ABANDONED_VILLAGE_DEBUG;
        VillagePalette palette = BetaStructureDirector.ABANDONED_VILLAGE_PALETTE;
        VillageStructureData data = VillageStructureData.get(world);

        int originChunkX = origin.func_177958_n() >> 4;
        int originChunkZ = origin.func_177952_p() >> 4;
        // floorDiv keeps negative chunks in the right region, e.g. with spacing 32 chunk -5 lands
        // in region -1, where plain division would give 0.
        int originRegionX = Math.floorDiv(originChunkX, config.spacing);
        int originRegionZ = Math.floorDiv(originChunkZ, config.spacing);

        LocateResult best = null;
        // Only membership of the packed anchor keys matters here; the insertion order is never
        // read.
        Set<Long> handledAnchors = new LinkedHashSet<Long>();

        for (int ring = 0; ring <= MAX_REGION_SEARCH_RADIUS; ring++) {
            for (int regionX = originRegionX - ring; regionX <= originRegionX + ring; regionX++) {
                for (int regionZ = originRegionZ - ring; regionZ <= originRegionZ + ring; regionZ++) {
                    if (Math.max(Math.abs(regionX - originRegionX), Math.abs(regionZ - originRegionZ)) != ring) {
                        continue;
                    }

                    // Each region has one attempt chunk; regions can share an anchor, so check each anchor once.
                    int[] anchor = VillageSpawnSelector.getAttemptChunk(world.func_72905_C(), regionX, regionZ, config);
                    long anchorKey = ChunkKeyUtil.pack(anchor[0], anchor[1]);
                    // add returns false for a key that is already present, which skips an anchor
                    // reached from a second region.
                    if (!handledAnchors.add(anchorKey)) {
                        continue;
                    }

                    VillagePlan plan = getVillageLocatePlan(world, data, config, palette, anchor[0], anchor[1]);
                    // An empty plan is treated like a missing one and adds no candidate.
                    if (plan == null || plan.isEmpty()) {
                        continue;
                    }
                    VillagePiece centerPiece = plan.getCenterPiece();
                    // Reports the center piece's site when the plan has one; otherwise the
                    // midpoint of getVillageBounds(0) at the caller's Y.
                    BlockPos locatePos = centerPiece != null
                            ? new BlockPos(centerPiece.site.x, centerPiece.site.y, centerPiece.site.z)
                            : centerOf(plan.getVillageBounds(0), origin.func_177956_o());
                    best = closer(best, StructureKind.ABANDONED_VILLAGE, locatePos, origin);
                }
            }
        }
        return best;
    }

    /**
     * Stored plans are returned as they are. A recorded start that is not pending gives null,
     * while a pending start goes on to a rebuild. A built plan must be non-empty, valid for the
     * config, clear of registered villages, outside the village exclusion radius and clear of
     * dungeons with the dungeon config's id.
     */
    private static VillagePlan getVillageLocatePlan(ServerWorld world, VillageStructureData data, ClusterConfig config,
                                                    VillagePalette palette, int anchorChunkX, int anchorChunkZ) {
        VillagePlan existing = data.getPlan(config.id, palette, anchorChunkX, anchorChunkZ);
        if (existing != null) {
            return existing;
        }
        boolean pending = data.isPendingStart(config.id, anchorChunkX, anchorChunkZ);
        if (data.hasStart(config.id, anchorChunkX, anchorChunkZ) && !pending) {
            return null;
        }

        VillagePlan plan = VillagePlanBuilder.getOrBuildPlan(world, config, palette, anchorChunkX, anchorChunkZ);
        if (plan == null
                || plan.isEmpty()
                || !VillagePlanValidator.isValid(plan, config)
                || VillageClusterPlacer.intersectsRegisteredVillage(world, data, config, palette, plan)
                || !VillageClusterPlacer.respectsVillageExclusionRadius(world, data, config, palette, plan)
                || DungeonOverlapGuard.intersectsDungeon(world, plan.getVillageBounds(0), BetaStructureDirector.DUNGEON_AIR_TEST.id)) {
            return null;
        }
        return plan;
    }

    /**
     * Same ring and anchor walk as the village search, except that the attempt chunk comes from
     * the region and config alone, without the world seed.
     */
    private static LocateResult findNearestDungeon(ServerWorld world, BlockPos origin) {
        DungeonConfig config = BetaStructureDirector.DUNGEON_AIR_TEST;
        DungeonStructureData data = DungeonStructureData.get(world);

        int originChunkX = origin.func_177958_n() >> 4;
        int originChunkZ = origin.func_177952_p() >> 4;
        int originRegionX = Math.floorDiv(originChunkX, config.spacing);
        int originRegionZ = Math.floorDiv(originChunkZ, config.spacing);

        LocateResult best = null;
        Set<Long> handledAnchors = new LinkedHashSet<Long>();

        for (int ring = 0; ring <= MAX_REGION_SEARCH_RADIUS; ring++) {
            for (int regionX = originRegionX - ring; regionX <= originRegionX + ring; regionX++) {
                for (int regionZ = originRegionZ - ring; regionZ <= originRegionZ + ring; regionZ++) {
                    if (Math.max(Math.abs(regionX - originRegionX), Math.abs(regionZ - originRegionZ)) != ring) {
                        continue;
                    }
                    int[] anchor = DungeonEntrancePlacer.getAttemptChunkForRegion(regionX, regionZ, config);
                    long anchorKey = ChunkKeyUtil.pack(anchor[0], anchor[1]);
                    if (!handledAnchors.add(anchorKey)) {
                        continue;
                    }

                    DungeonPlan plan = getDungeonLocatePlan(world, data, config, anchor[0], anchor[1]);
                    if (plan == null || plan.isEmpty()) {
                        continue;
                    }
                    BlockPos locatePos = findDungeonEntrance(plan, config);
                    best = closer(best, StructureKind.DUNGEON, locatePos, origin);
                }
            }
        }
        return best;
    }

    /**
     * Follows the village order: stored plan first, null for a recorded start that is not pending,
     * otherwise build and require a non-empty plan that respects the dungeon exclusion radius.
     */
    private static DungeonPlan getDungeonLocatePlan(ServerWorld world, DungeonStructureData data, DungeonConfig config,
                                                    int anchorChunkX, int anchorChunkZ) {
        DungeonPlan existing = data.getPlan(config.id, anchorChunkX, anchorChunkZ);
        if (existing != null) {
            return existing;
        }
        boolean pending = data.isPendingStart(config.id, anchorChunkX, anchorChunkZ);
        if (data.hasStart(config.id, anchorChunkX, anchorChunkZ) && !pending) {
            return null;
        }

        DungeonPlan plan = DungeonAirTestAssembler.buildPlan(world, anchorChunkX, anchorChunkZ, config);
        if (plan == null
                || plan.isEmpty()
                || !DungeonClusterPlacer.respectsDungeonExclusionRadius(world, data, config, plan)) {
            return null;
        }
        return plan;
    }

    /**
     * Chooses the origin of the first piece whose template equals the entrance template. Failing
     * that, it uses the bounds center at the first piece's Y, or 64 with no pieces. Without bounds
     * it falls back to the first piece's origin, or the BlockPos constant when there are no
     * pieces.
     */
    private static BlockPos findDungeonEntrance(DungeonPlan plan, DungeonConfig config) {
        for (DungeonPiece piece : plan.getPieces()) {
            if (piece.templateName.equals(config.entranceTemplate)) {
                return piece.origin;
            }
        }
        VillageBounds bounds = plan.getStructureBounds();
        if (bounds != null) {
            return centerOf(bounds, plan.getPieces().isEmpty() ? 64 : plan.getPieces().get(0).origin.func_177956_o());
        }
        return plan.getPieces().isEmpty() ? BlockPos.field_177992_a : plan.getPieces().get(0).origin;
    }

    private static LocateResult findNearestAncientCity(ServerWorld world, BlockPos origin) {
        // While generation is disabled no city is reported, not even one that is already stored.
        if (!AncientCityCavernGenerator.isGenerationEnabled()) {
            return null;
        }

        AncientCityConfig config = BetaStructureDirector.ANCIENT_CITY_DEBUG;
        AncientCityPlacementData data = AncientCityPlacementData.get(world);

        int originChunkX = origin.func_177958_n() >> 4;
        int originChunkZ = origin.func_177952_p() >> 4;
        int originRegionX = Math.floorDiv(originChunkX, config.spacing);
        int originRegionZ = Math.floorDiv(originChunkZ, config.spacing);

        LocateResult best = null;
        Set<Long> handledAnchors = new LinkedHashSet<Long>();

        for (int ring = 0; ring <= MAX_REGION_SEARCH_RADIUS; ring++) {
            for (int regionX = originRegionX - ring; regionX <= originRegionX + ring; regionX++) {
                for (int regionZ = originRegionZ - ring; regionZ <= originRegionZ + ring; regionZ++) {
                    if (Math.max(Math.abs(regionX - originRegionX), Math.abs(regionZ - originRegionZ)) != ring) {
                        continue;
                    }

                    int[] anchor = AncientCitySpawnSelector.getAttemptChunkForRegion(world.func_72905_C(), regionX, regionZ, config);
                    long anchorKey = ChunkKeyUtil.pack(anchor[0], anchor[1]);
                    if (!handledAnchors.add(anchorKey)) {
                        continue;
                    }

                    // A placement without bounds is skipped, because the reported spot is the
                    // center of those bounds at the placement's origin Y.
                    AncientCityPlacement placement = getAncientCityLocatePlacement(world, data, config, anchor[0], anchor[1]);
                    if (placement == null || placement.bounds == null) {
                        continue;
                    }
                    BlockPos locatePos = centerOf(placement.bounds, placement.originY);
                    best = closer(best, StructureKind.ANCIENT_CITY, locatePos, origin);
                }
            }
        }
        return best;
    }

    /**
     * Stored placements win, and a recorded start that is not pending gives null. Otherwise a
     * ready built placement must not intersect stronghold or mineshaft bounds and must respect the
     * city exclusion radius.
     */
    private static AncientCityPlacement getAncientCityLocatePlacement(ServerWorld world, AncientCityPlacementData data,
                                                                      AncientCityConfig config,
                                                                      int anchorChunkX, int anchorChunkZ) {
        AncientCityPlacement existing = data.getPlacement(config.id, anchorChunkX, anchorChunkZ);
        if (existing != null) {
            return existing;
        }
        boolean pending = data.isPendingStart(config.id, anchorChunkX, anchorChunkZ);
        if (data.hasStart(config.id, anchorChunkX, anchorChunkZ) && !pending) {
            return null;
        }

        AncientCityCavernGenerator.PlacementBuildResult result =
                AncientCityCavernGenerator.buildPlacementIfReady(world, world.func_72905_C(), anchorChunkX, anchorChunkZ, config);
        if (!result.isReady()) {
            return null;
        }
        AncientCityPlacement placement = result.getPlacement();
        if (placement == null
                || DungeonOverlapGuard.intersectsStronghold(world, placement.bounds)
                || DungeonOverlapGuard.intersectsMineshaft(world, placement.bounds)
                || !AncientCityClusterPlacer.respectsAncientCityExclusionRadius(world, data, config, placement)) {
            return null;
        }
        return placement;
    }

    /**
     * Distance ignores Y, so two hits at the same X and Z tie whatever their heights. Only a
     * strictly smaller value replaces the current best, so on a tie the earlier candidate in scan
     * order is kept.
     */
    private static LocateResult closer(LocateResult current, StructureKind kind, BlockPos pos, BlockPos origin) {
        double dx = pos.func_177958_n() - origin.func_177958_n();
        double dz = pos.func_177952_p() - origin.func_177952_p();
        double distanceSq = dx * dx + dz * dz;
        if (current == null || distanceSq < current.distanceSq) {
            return new LocateResult(kind, pos.func_185334_h(), distanceSq);
        }
        return current;
    }

    /**
     * Null bounds map to X and Z of zero. The midpoint uses (min + max) >> 1, which rounds down,
     * e.g. min -3 and max 0 gives -2.
     */
    private static BlockPos centerOf(VillageBounds bounds, int y) {
        if (bounds == null) {
            return new BlockPos(0, y, 0);
        }
        return new BlockPos((bounds.minX + bounds.maxX) >> 1, y, (bounds.minZ + bounds.maxZ) >> 1);
    }
}
