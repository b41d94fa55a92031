/*
 * Lays out and emits a floating city made of one large composite at the city position, a ring of
 * medium composites each bridged to two small composites, and several decorative ruins that may
 * include one shrine. buildCity runs many seeded layout attempts through buildLayoutAttempt, keeps
 * the one with the lowest scoreLayout result, then turns each building placement into template
 * pieces and each bridge into a bridge piece. The rotated geometry of each composite is measured
 * from its templates once per rotation and cached in GeometryCatalog, and each placement pairs
 * that geometry with a world origin and bounds. Placement checks use horizontal gaps between
 * bounding boxes and 2D intersection tests between bridge segments. All randomness starts from the
 * caller's Random, and each layout attempt receives its own Random seeded from it.
 */
package elnovik.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.block.StairsBlock;
import net.minecraft.util.Direction;
import net.minecraft.util.Mirror;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.gen.feature.structure.StructurePiece;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;
import net.minecraft.world.gen.feature.template.TemplateManager;

/**
 * Holds only static helpers and nested value types, and the private constructor prevents
 * instances.
 */
final class VoidCityPieces {

    /**
     * Eight templates form a 2x2x2 block: the pieces sit 21 blocks apart toward negative X, 29
     * apart in Y and 20 apart in Z. Each name at index i pairs with the offset at the same index.
     */
    private static final CompositeTemplate BIG = new CompositeTemplate(
            new String[]{
                    "void_city_main_01", "void_city_main_02", "void_city_main_03", "void_city_main_04",
                    "void_city_main_05", "void_city_main_06", "void_city_main_07", "void_city_main_08"},
            new BlockPos[]{
                    BlockPos.field_177992_a, new BlockPos(-21, 0, 0), new BlockPos(0, 29, 0),
                    new BlockPos(-21, 29, 0), new BlockPos(0, 0, 20), new BlockPos(-21, 0, 20),
                    new BlockPos(0, 29, 20), new BlockPos(-21, 29, 20)});
    /**
     * Two templates stacked 22 blocks apart vertically.
     */
    private static final CompositeTemplate MEDIUM = new CompositeTemplate(
            new String[]{"void_city_medium_01", "void_city_medium_02"},
            new BlockPos[]{BlockPos.field_177992_a, new BlockPos(0, 22, 0)});
    /**
     * Single-template composites placed at their own origin.
     */
    private static final CompositeTemplate SMALL = new CompositeTemplate(
            new String[]{"void_city_small_01"},
            new BlockPos[]{BlockPos.field_177992_a});
    private static final CompositeTemplate SMALL_RUINS = new CompositeTemplate(
            new String[]{"void_smallruins_01"},
            new BlockPos[]{BlockPos.field_177992_a});
    private static final CompositeTemplate SHRINE = new CompositeTemplate(
            new String[]{"void_shrine_01"},
            new BlockPos[]{BlockPos.field_177992_a});
    /**
     * Offset in the unrotated shrine template. addPieces rotates it with the shrine's rotation,
     * adds the origin, and then steps one block toward the city center to get the reward frame
     * position.
     */
    private static final BlockPos SHRINE_REWARD_PILLAR_MIDDLE = new BlockPos(4, 16, 4);

    /**
     * Each MIN_COUNT pairs with a COUNT_VARIATION as MIN + nextInt(VARIATION), so the result lies
     * in MIN..MIN+VARIATION-1. That gives 2 or 3 mediums and 3 or 4 decorative buildings.
     */
    private static final int MEDIUM_MIN_COUNT = 2;
    private static final int MEDIUM_COUNT_VARIATION = 2;
    private static final int DECORATIVE_SMALL_MIN_COUNT = 3;
    private static final int DECORATIVE_SMALL_COUNT_VARIATION = 2;
    private static final double SHRINE_CHANCE = 0.50D;
    /**
     * Moth counts are 5 or 6 for the big composite, 3 or 4 for each medium, and exactly 3 for the
     * shrine.
     */
    private static final int MAIN_MOTH_MIN_COUNT = 5;
    private static final int MAIN_MOTH_COUNT_VARIATION = 2;
    private static final int MEDIUM_MOTH_MIN_COUNT = 3;
    private static final int MEDIUM_MOTH_COUNT_VARIATION = 2;
    private static final int SHRINE_MOTH_COUNT = 3;
    /**
     * Desired chest counts are 2 or 3 for the big composite and 1 or 2 for a medium. The chance
     * values are compared against nextDouble, giving 20% for a small and 10% for ruins. Fewer
     * chests result when the geometry has fewer usable markers.
     */
    private static final int MAIN_CHEST_MIN_COUNT = 2;
    private static final int MAIN_CHEST_COUNT_VARIATION = 2;
    private static final int MEDIUM_CHEST_MIN_COUNT = 1;
    private static final int MEDIUM_CHEST_COUNT_VARIATION = 2;
    private static final double SMALL_CHEST_CHANCE = 0.20D;
    private static final double SMALL_RUINS_CHEST_CHANCE = 0.10D;
    /**
     * Guardian counts are 5 to 8 for the big composite and 3 or 4 for a medium. Each small or ruin
     * gets a single guardian half of the time.
     */
    private static final int MAIN_GUARDIAN_MIN_COUNT = 5;
    private static final int MAIN_GUARDIAN_COUNT_VARIATION = 4;
    private static final int MEDIUM_GUARDIAN_MIN_COUNT = 3;
    private static final int MEDIUM_GUARDIAN_COUNT_VARIATION = 2;
    private static final double SMALL_GUARDIAN_CHANCE = 0.50D;

    /**
     * The offset plus nextInt(25) puts a building's target Y between 12 below and 12 above the
     * city center Y. createPlacement turns that target Y into the bottom of the building's bounds.
     */
    private static final int MEDIUM_MIN_Y_OFFSET = -12;
    private static final int MEDIUM_Y_VARIATION = 25;
    private static final int SMALL_MIN_Y_OFFSET = -12;
    private static final int SMALL_Y_VARIATION = 25;
    /**
     * LAYOUT_ATTEMPTS counts whole-layout tries in buildCity, and the fallback tries four times as
     * many. PLACEMENT_CANDIDATES counts sampled positions for each medium assembly and for each
     * decorative building.
     */
    private static final int LAYOUT_ATTEMPTS = 64;
    private static final int PLACEMENT_CANDIDATES = 48;

    /**
     * Any two buildings whose horizontal edge gap is below 3 are rejected. Gaps from 3 up to 4
     * (the target minus the tolerance) are allowed but cost 5*(4-gap)^2, so a gap of exactly 3
     * adds 5. A building whose nearest non-big neighbour is more than 22 away adds
     * 0.16*(excess)^2.
     */
    private static final double MIN_EDGE_GAP = 3.0D;
    private static final double TARGET_EDGE_GAP = 7.0D;
    private static final double TARGET_GAP_TOLERANCE = 3.0D;
    private static final double MAX_NEIGHBOR_GAP = 22.0D;

    /**
     * Medium centers sit 48 to 60 blocks from the city center and within 0.22 radians of their
     * base angle. Bridge markers sit 22 to 36 blocks from the medium's connector. An attached
     * small's Y may differ from its medium by at most 6.
     */
    private static final double ASSEMBLY_RADIUS_MIN = 48.0D;
    private static final double ASSEMBLY_RADIUS_VARIATION = 12.0D;
    private static final double ASSEMBLY_ANGLE_JITTER = 0.22D;
    private static final int ATTACHED_MARKER_GAP_MIN = 22;
    private static final int ATTACHED_MARKER_GAP_VARIATION = 15;
    private static final int ATTACHED_SMALL_MAX_Y_DIFFERENCE = 6;

    /**
     * Decorative angles vary by plus or minus 0.15 radians. Decorative radii span 0.58 to 1.06
     * times the average medium radius, and the shrine is pushed a further 12 to 16 blocks out. The
     * clearance reward can lower a score by at most 18*0.12 = 2.16.
     */
    private static final double DECORATIVE_ANGLE_JITTER = 0.30D;
    private static final double DECORATIVE_RADIUS_MIN_FACTOR = 0.58D;
    private static final double DECORATIVE_RADIUS_MAX_FACTOR = 1.06D;
    private static final int SHRINE_RADIUS_OFFSET_MIN = 12;
    private static final int SHRINE_RADIUS_OFFSET_VARIATION = 5;
    private static final double DECORATIVE_CLEARANCE_REWARD_CAP = 18.0D;
    private static final double DECORATIVE_CLEARANCE_REWARD = 0.12D;

    /**
     * A medium must expose at least this many connectors, and exactly this many bridges are built
     * from each accepted medium.
     */
    private static final int MAX_BRIDGES_PER_MEDIUM = 2;

    private VoidCityPieces() {}

    /**
     * Consumes one nextDouble and returns true half of the time.
     */
    static boolean shouldIncludeShrine(Random random) {
        return random.nextDouble() < SHRINE_CHANCE;
    }

    static void buildCity(TemplateManager templateManager, BlockPos cityCenter, Random random,
            boolean includeShrine, List<StructurePiece> pieces) {
        // The geometry cache is local, so templates are measured again on every call.
        GeometryCatalog geometry = new GeometryCatalog(templateManager);
        int mediumCount = MEDIUM_MIN_COUNT + random.nextInt(MEDIUM_COUNT_VARIATION);
        int decorativeSmallCount = DECORATIVE_SMALL_MIN_COUNT + random.nextInt(DECORATIVE_SMALL_COUNT_VARIATION);
        // shrineIndex selects which decorative slot becomes the shrine. The value -1 matches no
        // loop index, so no shrine is placed.
        int shrineIndex = includeShrine ? random.nextInt(decorativeSmallCount) : -1;

        Layout best = null;
        // The outer Random advances by exactly one long per attempt, however many values the
        // attempt itself draws.
        for (int attempt = 0; attempt < LAYOUT_ATTEMPTS; attempt++) {
            Layout candidate = buildLayoutAttempt(geometry, cityCenter, mediumCount,
                    decorativeSmallCount, shrineIndex, new Random(random.nextLong()));
            // Lower scores are better. A null candidate means some building could not be placed or
            // the layout scored as infinite.
            if (candidate != null && (best == null || candidate.score < best.score)) {
                best = candidate;
            }
        }
        if (best == null) {
            best = buildFallbackLayout(geometry, cityCenter, mediumCount,
                    decorativeSmallCount, shrineIndex, random);
        }

        // Buildings are emitted in layout order (big, mediums, attached smalls, then decoratives)
        // and then bridges are emitted. addPieces draws from the outer Random, so this order
        // affects counts, loot seeds and guardians.
        for (BuildingPlacement placement : best.buildings) {
            placement.addPieces(templateManager, pieces, random);
        }
        for (BridgeConnection bridge : best.bridges) {
            pieces.add(bridge.createPiece());
        }
    }

    /**
     * Samples 48 positions around baseAngle and tries each of the four rotations at each position.
     * A candidate is dropped unless both of its first two connectors face the city center, it
     * clears existing buildings, and a small with a non-crossing bridge can be attached at each of
     * those connectors. Returns the lowest-scoring assembly, or null when no candidate survives.
     */
    private static MediumAssembly chooseMediumAssembly(GeometryCatalog catalog, Layout layout,
            double baseAngle, Random random) {
        MediumAssembly best = null;
        for (int attempt = 0; attempt < PLACEMENT_CANDIDATES; attempt++) {
            // (nextDouble - 0.5) * 0.44 keeps the angle within baseAngle plus or minus 0.22.
            double angle = baseAngle + (random.nextDouble() - 0.5D) * ASSEMBLY_ANGLE_JITTER * 2.0D;
            double radius = ASSEMBLY_RADIUS_MIN + random.nextDouble() * ASSEMBLY_RADIUS_VARIATION;
            int centerY = layout.center.func_177956_o() + MEDIUM_MIN_Y_OFFSET + random.nextInt(MEDIUM_Y_VARIATION);
            BlockPos center = radialPosition(layout.center, angle, radius, centerY);
            for (Rotation rotation : Rotation.values()) {
                BuildingPlacement medium = createPlacement(MEDIUM, catalog.get(MEDIUM, rotation), center, angle);
                if (!hasTwoInwardConnectors(medium, layout.center) ||
                        !hasMinimumClearance(medium, layout.buildings)) {
                    continue;
                }

                // reserved grows with each attached small, so the second small is checked against
                // the first one as well as the medium and all earlier buildings.
                List<BuildingPlacement> reserved = new ArrayList<>(layout.buildings);
                reserved.add(medium);
                List<BuildingPlacement> attachedSmalls = new ArrayList<>();
                List<BridgeConnection> bridges = new ArrayList<>();
                // An angle at the edge of the jitter costs 5, and the radius term is zero at the
                // 54-block midpoint. For example, radius 60 gives ((60-54)/12)^2 = 0.25.
                double score = square(angleDistance(angle, baseAngle) / ASSEMBLY_ANGLE_JITTER) * 5.0D;
                score += square((radius - (ASSEMBLY_RADIUS_MIN + ASSEMBLY_RADIUS_VARIATION * 0.5D))
                        / ASSEMBLY_RADIUS_VARIATION);

                boolean valid = true;
                // Both connectors must succeed. A single failure discards this rotation, including
                // the small already built for the first connector.
                for (int connectorIndex = 0; connectorIndex < MAX_BRIDGES_PER_MEDIUM; connectorIndex++) {
                    // The gap is drawn before the call, so every small rotation tried inside
                    // createAttachedSmall uses the same distance.
                    int markerGap = ATTACHED_MARKER_GAP_MIN + random.nextInt(ATTACHED_MARKER_GAP_VARIATION);
                    BridgeConnection bridge = createAttachedSmall(catalog, layout, medium,
                            connectorIndex, markerGap, random);
                    // Crossing is checked against bridges from earlier assemblies and against the
                    // bridge already built for this medium.
                    if (bridge == null || !hasMinimumClearance(bridge.smallPlacement, reserved) ||
                            crossesExisting(bridge, layout.bridges) || crossesExisting(bridge, bridges)) {
                        valid = false;
                        break;
                    }
                    reserved.add(bridge.smallPlacement);
                    attachedSmalls.add(bridge.smallPlacement);
                    bridges.add(bridge);
                    score += bridge.score;
                }
                if (!valid) {
                    continue;
                }

                MediumAssembly candidate = new MediumAssembly(medium, attachedSmalls, bridges, score);
                if (best == null || candidate.score < best.score) {
                    best = candidate;
                }
            }
        }
        return best;
    }

    /**
     * For each of the first two connectors in list order, the dot product of the outward direction
     * with the vector from the anchor to the city center must be positive. For example, an anchor
     * 60 blocks east of the center with outX = -1 gives (-1)*(-60) = 60, which passes. A
     * perpendicular connector gives 0 and fails.
     */
    private static boolean hasTwoInwardConnectors(BuildingPlacement medium, BlockPos cityCenter) {
        if (medium.geometry.connectors.size() < MAX_BRIDGES_PER_MEDIUM) {
            return false;
        }
        for (int i = 0; i < MAX_BRIDGES_PER_MEDIUM; i++) {
            BridgeAnchor anchor = medium.getBridgeAnchor(i);
            int towardBigX = cityCenter.func_177958_n() - anchor.pos.func_177958_n();
            int towardBigZ = cityCenter.func_177952_p() - anchor.pos.func_177952_p();
            if (anchor.outX * towardBigX + anchor.outZ * towardBigZ <= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Finds a small rotation whose first connector faces opposite the medium's connector, then
     * places that small so the connector lands markerGap blocks straight out from the medium's
     * anchor. Returns the first matching rotation, or null if none matches.
     */
    private static BridgeConnection createAttachedSmall(GeometryCatalog catalog, Layout layout,
            BuildingPlacement medium, int connectorIndex, int markerGap, Random random) {
        BridgeAnchor mediumAnchor = medium.getBridgeAnchor(connectorIndex);
        for (Rotation rotation : Rotation.values()) {
            CompositeGeometry geometry = catalog.get(SMALL, rotation);
            if (geometry.connectors.isEmpty()) {
                continue;
            }
            Connector smallConnector = geometry.connectors.get(0);
            if (smallConnector.outX != -mediumAnchor.outX || smallConnector.outZ != -mediumAnchor.outZ) {
                continue;
            }

            // The target uses only the X and Z of this point, and the small's height is chosen
            // separately below.
            BlockPos targetMarker = mediumAnchor.pos.func_177982_a(
                    mediumAnchor.outX * markerGap, 0, mediumAnchor.outZ * markerGap);
            // markerGap is at least 22, so in practice the limit is 6 and yDifference is
            // nextInt(13) - 6, which lies in -6..6.
            int maxYDifference = Math.min(ATTACHED_SMALL_MAX_Y_DIFFERENCE, markerGap);
            int yDifference = random.nextInt(maxYDifference * 2 + 1) - maxYDifference;
            int targetY = medium.center.func_177956_o() + yDifference;
            int minY = layout.center.func_177956_o() + SMALL_MIN_Y_OFFSET;
            int maxY = minY + SMALL_Y_VARIATION - 1;
            // Clamping keeps attached smalls in the same Y band that decorative buildings use: 12
            // below to 12 above the city center.
            targetY = Math.max(minY, Math.min(maxY, targetY));
            BuildingPlacement small = createPlacementAtConnector(SMALL, geometry, 0,
                    targetMarker.func_177958_n(), targetMarker.func_177952_p(), targetY, layout.center);
            BridgeAnchor smallAnchor = small.getBridgeAnchor(0);
            if (!areConnectorsStraightAndFacing(smallAnchor, mediumAnchor)) {
                continue;
            }
            // The gap is weighted fully and the vertical step between anchors by 0.35 per block.
            // For example, a gap of 30 with a 4-block height difference scores 31.4.
            double score = markerGap + Math.abs(smallAnchor.pos.func_177956_o() - mediumAnchor.pos.func_177956_o()) * 0.35D;
            return new BridgeConnection(small, smallAnchor, mediumAnchor, score);
        }
        return null;
    }

    /**
     * Solves the origin so that the chosen connector's rotated offset lands on markerX and
     * markerZ, then converts that origin back into the center that createPlacement expects. The
     * angle is measured from the city center with atan2(dz, dx), which matches the cos/sin
     * convention of radialPosition.
     */
    private static BuildingPlacement createPlacementAtConnector(CompositeTemplate composite,
            CompositeGeometry geometry, int connectorIndex, int markerX, int markerZ, int targetY,
            BlockPos cityCenter) {
        Connector connector = geometry.connectors.get(connectorIndex);
        int originX = markerX - connector.offset.func_177958_n();
        int originZ = markerZ - connector.offset.func_177952_p();
        BlockPos center = new BlockPos(originX + geometry.localCenterX, targetY,
                originZ + geometry.localCenterZ);
        double angle = Math.atan2(center.func_177952_p() - cityCenter.func_177952_p(),
                center.func_177958_n() - cityCenter.func_177958_n());
        return createPlacement(composite, geometry, center, angle);
    }

    /**
     * The anchors must point in opposite directions, share the coordinate across the bridge axis,
     * and have the small on the medium's outward side. For example, a medium anchor at x=10, z=5
     * with outX=1 and a small anchor at x=35, z=5 with outX=-1 give (35-10)*1 > 0, which passes.
     */
    private static boolean areConnectorsStraightAndFacing(BridgeAnchor small, BridgeAnchor medium) {
        if (small.outX != -medium.outX || small.outZ != -medium.outZ) {
            return false;
        }
        if (medium.outX != 0) {
            return small.pos.func_177952_p() == medium.pos.func_177952_p() &&
                    (small.pos.func_177958_n() - medium.pos.func_177958_n()) * medium.outX > 0;
        }
        return small.pos.func_177958_n() == medium.pos.func_177958_n() &&
                (small.pos.func_177952_p() - medium.pos.func_177952_p()) * medium.outZ > 0;
    }

    /**
     * Bridges that share an endpoint are skipped because their segments touch at that point and
     * would otherwise count as crossing. The test uses only X and Z, so bridges at different
     * heights can still be reported as crossing.
     */
    private static boolean crossesExisting(BridgeConnection candidate, List<BridgeConnection> existing) {
        for (BridgeConnection connection : existing) {
            if (candidate.sharesEndpoint(connection)) {
                continue;
            }
            if (segmentsIntersect(candidate.small.pos, candidate.medium.pos,
                    connection.small.pos, connection.medium.pos)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the orientation test: the segments cross when each segment's endpoints lie on different
     * sides of the other segment's line.
     */
    private static boolean segmentsIntersect(BlockPos a, BlockPos b, BlockPos c, BlockPos d) {
        long abC = orientation(a, b, c);
        long abD = orientation(a, b, d);
        long cdA = orientation(c, d, a);
        long cdB = orientation(c, d, b);
        if (Long.signum(abC) != Long.signum(abD) && Long.signum(cdA) != Long.signum(cdB)) {
            return true;
        }
        // These handle collinear cases, where an endpoint that lies on the other segment counts as
        // touching.
        return (abC == 0 && isOnSegment(a, b, c)) || (abD == 0 && isOnSegment(a, b, d)) ||
                (cdA == 0 && isOnSegment(c, d, a)) || (cdB == 0 && isOnSegment(c, d, b));
    }

    /**
     * Only a bounding-range check, so it is meaningful only after orientation has shown the point
     * is collinear with the segment.
     */
    private static boolean isOnSegment(BlockPos start, BlockPos end, BlockPos point) {
        return point.func_177958_n() >= Math.min(start.func_177958_n(), end.func_177958_n()) &&
                point.func_177958_n() <= Math.max(start.func_177958_n(), end.func_177958_n()) &&
                point.func_177952_p() >= Math.min(start.func_177952_p(), end.func_177952_p()) &&
                point.func_177952_p() <= Math.max(start.func_177952_p(), end.func_177952_p());
    }

    /**
     * Computes the cross product of (b-a) and (c-a) in the X/Z plane. The long casts keep the
     * products from overflowing int. For example, a=(0,0), b=(10,0), c=(5,3) gives 10*3 - 0*5 =
     * 30, and the sign tells which side of ab the point c lies on.
     */
    private static long orientation(BlockPos a, BlockPos b, BlockPos c) {
        return (long) (b.func_177958_n() - a.func_177958_n()) * (c.func_177952_p() - a.func_177952_p()) -
                (long) (b.func_177952_p() - a.func_177952_p()) * (c.func_177958_n() - a.func_177958_n());
    }

    private static Layout buildLayoutAttempt(GeometryCatalog catalog, BlockPos cityCenter,
            int mediumCount, int decorativeSmallCount, int shrineIndex, Random random) {
        Layout layout = new Layout(cityCenter);
        // The big composite takes a random rotation and a Y offset from -2 to +2, and its angle of
        // 0 is never used for sectoring because it is excluded there.
        BuildingPlacement big = createPlacement(BIG, catalog.random(BIG, random),
                cityCenter.func_177982_a(0, random.nextInt(5) - 2, 0), 0.0D);
        layout.buildings.add(big);
        List<MediumAssembly> assemblies = new ArrayList<>();
        double startAngle = random.nextDouble() * Math.PI * 2.0D;
        for (int i = 0; i < mediumCount; i++) {
            // Base angles are evenly spaced from a random start. With 3 mediums they lie 120
            // degrees apart.
            double baseAngle = startAngle + Math.PI * 2.0D * i / mediumCount;
            // Each call sees the earlier assemblies in layout, so clearance and bridge-crossing
            // checks include them.
            MediumAssembly assembly = chooseMediumAssembly(catalog, layout, baseAngle, random);
            if (assembly == null) {
                return null;
            }
            assemblies.add(assembly);
            layout.buildings.add(assembly.medium);
            layout.buildings.addAll(assembly.attachedSmalls);
            layout.bridges.addAll(assembly.bridges);
        }

        // The building list is rebuilt as big, all mediums, then all attached smalls. scoreLayout
        // treats index 0 as the big composite. The bridges list is left as accumulated.
        layout.buildings.clear();
        layout.buildings.add(big);
        for (MediumAssembly assembly : assemblies) {
            layout.buildings.add(assembly.medium);
        }
        for (MediumAssembly assembly : assemblies) {
            layout.buildings.addAll(assembly.attachedSmalls);
        }

        for (int i = 0; i < decorativeSmallCount; i++) {
            CompositeTemplate decorative = (i == shrineIndex) ? SHRINE : SMALL_RUINS;
            // Each decorative building sees the buildings placed before it, including earlier
            // decoratives.
            BuildingPlacement placement = chooseDecorativeBuilding(catalog, layout, decorative, random);
            if (placement == null) {
                return null;
            }
            layout.buildings.add(placement);
        }

        // Assembly scores add only 4% of their value on top of the whole-layout score.
        layout.score = scoreLayout(layout);
        for (MediumAssembly assembly : assemblies) {
            layout.score += assembly.score * 0.04D;
        }
        // scoreLayout returns positive infinity when two buildings are closer than the minimum
        // gap, and this check turns that into a failed attempt.
        if (!Double.isFinite(layout.score)) {
            return null;
        }
        return layout;
    }

    /**
     * Tries 48 random rotations and positions near a target angle and returns the lowest-scoring
     * one that clears every building, or null if none clears. The score favours staying near the
     * angle, staying near the middle of the radius band, and having more free space around the
     * building.
     */
    private static BuildingPlacement chooseDecorativeBuilding(GeometryCatalog catalog, Layout layout,
            CompositeTemplate composite, Random random) {
        BuildingPlacement best = null;
        double bestScore = Double.POSITIVE_INFINITY;
        // The target angle points into the emptiest quadrant, preferring the midpoint of the
        // widest angular gap.
        double baseAngle = decorativeGapTargetAngle(layout, random);
        // The radius band follows the actual medium ring. For example, an average medium radius of
        // 54 gives 31.3 to 57.2.
        double assemblyRadius = averageMediumRadius(layout);
        for (int attempt = 0; attempt < PLACEMENT_CANDIDATES; attempt++) {
            CompositeGeometry geometry = catalog.random(composite, random);
            double angle = baseAngle + (random.nextDouble() - 0.5D) * DECORATIVE_ANGLE_JITTER;
            double minimumRadius = assemblyRadius * DECORATIVE_RADIUS_MIN_FACTOR;
            double maximumRadius = assemblyRadius * DECORATIVE_RADIUS_MAX_FACTOR;
            // The shrine alone gets the extra radial push of 12 to 16 blocks, and preferredRadius
            // below shifts by the same amount.
            double radialOffset = composite == SHRINE ?
                    SHRINE_RADIUS_OFFSET_MIN + random.nextInt(SHRINE_RADIUS_OFFSET_VARIATION) : 0.0D;
            double radius = minimumRadius + random.nextDouble() * (maximumRadius - minimumRadius) + radialOffset;
            int y = layout.center.func_177956_o() + SMALL_MIN_Y_OFFSET + random.nextInt(SMALL_Y_VARIATION);
            BlockPos center = radialPosition(layout.center, angle, radius, y);
            BuildingPlacement candidate = createPlacement(composite, geometry, center, angle);
            if (!hasMinimumClearance(candidate, layout.buildings)) {
                continue;
            }

            double score = square(angleDistance(angle, baseAngle)) * 24.0D;
            double preferredRadius = ((minimumRadius + maximumRadius) * 0.5D) + radialOffset;
            // Math.max keeps the divisor at least 1 when the band is very narrow.
            score += square((radius - preferredRadius) / Math.max(1.0D, maximumRadius - minimumRadius));
            double clearance = minimumEdgeGap(candidate, layout.buildings);
            score -= Math.min(clearance, DECORATIVE_CLEARANCE_REWARD_CAP) * DECORATIVE_CLEARANCE_REWARD;
            if (score < bestScore) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Counts non-big buildings in each of four quadrants. If the midpoint of the widest angular
     * gap falls in a least-occupied quadrant, that midpoint is returned. Otherwise the center of a
     * randomly chosen least-occupied quadrant is returned.
     */
    private static double decorativeGapTargetAngle(Layout layout, Random random) {
        int[] occupancy = new int[4];
        for (BuildingPlacement placement : layout.buildings) {
            if (placement.composite != BIG) {
                occupancy[citySection(placement.angle)]++;
            }
        }
        int minimumOccupancy = Integer.MAX_VALUE;
        for (int value : occupancy) {
            minimumOccupancy = Math.min(minimumOccupancy, value);
        }
        double gapMidpoint = largestAngularGapMidpoint(layout.buildings, random);
        int gapSection = citySection(gapMidpoint);
        if (occupancy[gapSection] == minimumOccupancy) {
            return gapMidpoint;
        }

        List<Integer> emptiestSections = new ArrayList<>();
        for (int section = 0; section < occupancy.length; section++) {
            if (occupancy[section] == minimumOccupancy) {
                emptiestSections.add(section);
            }
        }
        int section = emptiestSections.get(random.nextInt(emptiestSections.size()));
        // Quadrant centers are at 45, 135, 225 and 315 degrees.
        return normalizeAngle((section + 0.5D) * Math.PI * 0.5D);
    }

    private static int citySection(double angle) {
        // Math.min keeps the index at 3 should the division reach 4 for angles just below a full
        // turn.
        return Math.min(3, (int) (normalizeAngle(angle) / (Math.PI * 0.5D)));
    }

    /**
     * Uses horizontal distance only and falls back to 48 when there are no mediums yet.
     */
    private static double averageMediumRadius(Layout layout) {
        double total = 0.0D;
        int count = 0;
        for (BuildingPlacement placement : layout.buildings) {
            if (placement.composite == MEDIUM) {
                double dx = placement.center.func_177958_n() - layout.center.func_177958_n();
                double dz = placement.center.func_177952_p() - layout.center.func_177952_p();
                total += Math.sqrt(dx * dx + dz * dz);
                count++;
            }
        }
        return count == 0 ? ASSEMBLY_RADIUS_MIN : total / count;
    }

    /**
     * Sums penalties: a hard rejection for any pair closer than 3, a cost for near pairs, a cost
     * for isolated buildings, a cost for uneven angular spacing of non-big buildings, and a slight
     * pull toward the center.
     */
    private static double scoreLayout(Layout layout) {
        double score = 0.0D;
        List<BuildingPlacement> nonBig = new ArrayList<>();
        for (int i = 0; i < layout.buildings.size(); i++) {
            BuildingPlacement first = layout.buildings.get(i);
            // Index 0 is the big composite in every layout this class builds. With only that
            // building, nonBig stays empty, the loops below add nothing, and the score is 0.
            if (i > 0) {
                nonBig.add(first);
            }
            for (int j = i + 1; j < layout.buildings.size(); j++) {
                double gap = edgeGap(first.bounds, layout.buildings.get(j).bounds);
                if (gap < MIN_EDGE_GAP) {
                    return Double.POSITIVE_INFINITY;
                }
                if (gap < TARGET_EDGE_GAP - TARGET_GAP_TOLERANCE) {
                    score += square((TARGET_EDGE_GAP - TARGET_GAP_TOLERANCE) - gap) * 5.0D;
                }
            }
        }
        for (BuildingPlacement placement : nonBig) {
            double nearest = Double.POSITIVE_INFINITY;
            for (BuildingPlacement other : nonBig) {
                if (placement != other) {
                    nearest = Math.min(nearest, edgeGap(placement.bounds, other.bounds));
                }
            }
            if (nearest > MAX_NEIGHBOR_GAP) {
                score += square(nearest - MAX_NEIGHBOR_GAP) * 0.16D;
            }
        }

        List<Double> angles = sortedAngles(nonBig);
        // Comfortable spacing is 0.52 to 1.48 of the even share. For example, 10 non-big buildings
        // give an ideal of 36 degrees and a comfortable range of about 18.7 to 53.3 degrees.
        double idealGap = Math.PI * 2.0D / angles.size();
        double minimumComfortableAngle = idealGap * 0.52D;
        double maximumComfortableAngle = idealGap * 1.48D;
        for (int i = 0; i < angles.size(); i++) {
            double next = angles.get((i + 1) % angles.size());
            // The last gap wraps around past a full turn back to the first angle.
            if (i == angles.size() - 1) {
                next += Math.PI * 2.0D;
            }
            double gap = next - angles.get(i);
            if (gap < minimumComfortableAngle) {
                score += square((minimumComfortableAngle - gap) / idealGap) * 80.0D;
            } else if (gap > maximumComfortableAngle) {
                score += square((gap - maximumComfortableAngle) / idealGap) * 95.0D;
            }
        }

        for (BuildingPlacement placement : nonBig) {
            double dx = placement.center.func_177958_n() - layout.center.func_177958_n();
            double dz = placement.center.func_177952_p() - layout.center.func_177952_p();
            // Each block of horizontal distance from the center costs 0.012, so a building at
            // radius 50 adds 0.6.
            score += Math.sqrt(dx * dx + dz * dz) * 0.012D;
        }
        return score;
    }

    /**
     * Returns false at the first building that comes within the minimum horizontal gap.
     */
    private static boolean hasMinimumClearance(BuildingPlacement candidate,
            List<BuildingPlacement> existing) {
        for (BuildingPlacement placement : existing) {
            if (edgeGap(candidate.bounds, placement.bounds) < MIN_EDGE_GAP) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns positive infinity for an empty list, and the caller caps that at 18.
     */
    private static double minimumEdgeGap(BuildingPlacement candidate, List<BuildingPlacement> existing) {
        double minimum = Double.POSITIVE_INFINITY;
        for (BuildingPlacement placement : existing) {
            minimum = Math.min(minimum, edgeGap(candidate.bounds, placement.bounds));
        }
        return minimum;
    }

    /**
     * Combines the X and Z gaps as a Euclidean distance and ignores Y, so buildings stacked above
     * one another count as touching. The fields read here match the minX, maxX, minZ and maxZ
     * arguments that createPlacement passes to the box constructor.
     */
    private static double edgeGap(MutableBoundingBox first, MutableBoundingBox second) {
        double gapX = axisGap(first.field_78897_a, first.field_78893_d,
                second.field_78897_a, second.field_78893_d);
        double gapZ = axisGap(first.field_78896_c, first.field_78892_f,
                second.field_78896_c, second.field_78892_f);
        return Math.sqrt(gapX * gapX + gapZ * gapZ);
    }

    /**
     * Counts the empty blocks between two inclusive ranges. For example, [0,10] and [14,20] give
     * 14-10-1 = 3. Adjacent ranges such as [0,10] and [11,20] give 0, and overlapping ranges also
     * give 0.
     */
    private static double axisGap(int firstMin, int firstMax, int secondMin, int secondMax) {
        if (firstMax < secondMin) {
            return secondMin - firstMax - 1.0D;
        }
        if (secondMax < firstMin) {
            return firstMin - secondMax - 1.0D;
        }
        return 0.0D;
    }

    /**
     * Returns the angle halfway across the widest empty arc between non-big buildings, or a random
     * angle if there are none. A single building yields a full-turn gap, so the midpoint lands on
     * the opposite side.
     */
    private static double largestAngularGapMidpoint(List<BuildingPlacement> buildings, Random random) {
        List<BuildingPlacement> candidates = new ArrayList<>();
        for (BuildingPlacement placement : buildings) {
            if (placement.composite != BIG) {
                candidates.add(placement);
            }
        }
        if (candidates.isEmpty()) {
            return random.nextDouble() * Math.PI * 2.0D;
        }

        List<Double> angles = sortedAngles(candidates);
        double largestGap = -1.0D;
        double midpoint = angles.get(0);
        for (int i = 0; i < angles.size(); i++) {
            double start = angles.get(i);
            double end = angles.get((i + 1) % angles.size());
            if (i == angles.size() - 1) {
                end += Math.PI * 2.0D;
            }
            double gap = end - start;
            if (gap > largestGap) {
                largestGap = gap;
                midpoint = normalizeAngle(start + gap * 0.5D);
            }
        }
        return midpoint;
    }

    private static List<Double> sortedAngles(List<BuildingPlacement> buildings) {
        List<Double> angles = new ArrayList<>();
        for (BuildingPlacement placement : buildings) {
            angles.add(normalizeAngle(placement.angle));
        }
        Collections.sort(angles);
        return angles;
    }

    /**
     * Java's % keeps the sign of the dividend, so negative remainders are shifted up into 0 to
     * 2*pi.
     */
    private static double normalizeAngle(double angle) {
        double fullCircle = Math.PI * 2.0D;
        double normalized = angle % fullCircle;
        return normalized < 0.0D ? normalized + fullCircle : normalized;
    }

    /**
     * Returns the shorter arc between the two angles, which is always between 0 and pi.
     */
    private static double angleDistance(double first, double second) {
        double difference = Math.abs(normalizeAngle(first) - normalizeAngle(second));
        return Math.min(difference, Math.PI * 2.0D - difference);
    }

    private static double square(double value) {
        return value * value;
    }

    /**
     * X follows cos and Z follows sin, and both are rounded to the nearest block.
     */
    private static BlockPos radialPosition(BlockPos cityCenter, double angle, double radius, int y) {
        int x = cityCenter.func_177958_n() + (int) Math.round(Math.cos(angle) * radius);
        int z = cityCenter.func_177952_p() + (int) Math.round(Math.sin(angle) * radius);
        return new BlockPos(x, y, z);
    }

    /**
     * Picks the axis that dominates the inward vector, with ties going to X. For example, an
     * outward angle of 0 gives an inward vector of (-1, 0) and therefore WEST.
     */
    private static Direction directionTowardCityCenter(double outwardAngle) {
        double towardX = -Math.cos(outwardAngle);
        double towardZ = -Math.sin(outwardAngle);
        if (Math.abs(towardX) >= Math.abs(towardZ)) {
            return towardX >= 0.0D ? Direction.EAST : Direction.WEST;
        }
        return towardZ >= 0.0D ? Direction.SOUTH : Direction.NORTH;
    }

    /**
     * The origin places the composite's horizontal center at the target X and Z and its lowest
     * block at the target Y. The bounds are then the geometry's bounds shifted by that origin, so
     * bounds minY equals the target Y.
     */
    private static BuildingPlacement createPlacement(CompositeTemplate composite, CompositeGeometry geometry,
            BlockPos targetCenter, double angle) {
        BlockPos origin = new BlockPos(
                targetCenter.func_177958_n() - geometry.localCenterX,
                targetCenter.func_177956_o() - geometry.minY,
                targetCenter.func_177952_p() - geometry.localCenterZ);
        MutableBoundingBox bounds = new MutableBoundingBox(
                geometry.minX + origin.func_177958_n(), geometry.minY + origin.func_177956_o(),
                geometry.minZ + origin.func_177952_p(), geometry.maxX + origin.func_177958_n(),
                geometry.maxY + origin.func_177956_o(), geometry.maxZ + origin.func_177952_p());
        return new BuildingPlacement(composite, geometry, targetCenter, origin, bounds, angle);
    }

    /**
     * Returns the first successful attempt of up to 256 without comparing scores. If every attempt
     * fails, the city is just the big composite with no rotation.
     */
    private static Layout buildFallbackLayout(GeometryCatalog catalog, BlockPos cityCenter,
            int mediumCount, int decorativeSmallCount, int shrineIndex, Random random) {
        for (int attempt = 0; attempt < LAYOUT_ATTEMPTS * 4; attempt++) {
            Layout candidate = buildLayoutAttempt(catalog, cityCenter, mediumCount,
                    decorativeSmallCount, shrineIndex, new Random(random.nextLong()));
            if (candidate != null) {
                return candidate;
            }
        }
        Layout layout = new Layout(cityCenter);
        BuildingPlacement big = createPlacement(BIG, catalog.get(BIG, Rotation.NONE), cityCenter, 0.0D);
        layout.buildings.add(big);
        layout.score = scoreLayout(layout);
        return layout;
    }

    /**
     * Holds one candidate city: its center, buildings in the order scoring and emitting rely on,
     * its bridges, and a score where lower is better.
     */
    private static final class Layout {
        private final BlockPos center;
        private final List<BuildingPlacement> buildings = new ArrayList<>();
        private final List<BridgeConnection> bridges = new ArrayList<>();
        private double score;

        private Layout(BlockPos center) {
            this.center = center;
        }
    }

    /**
     * Groups one medium with its attached smalls, their bridges and the assembly score, keeping
     * copies of the lists it is given.
     */
    private static final class MediumAssembly {
        private final BuildingPlacement medium;
        private final List<BuildingPlacement> attachedSmalls;
        private final List<BridgeConnection> bridges;
        private final double score;

        private MediumAssembly(BuildingPlacement medium, List<BuildingPlacement> attachedSmalls,
                List<BridgeConnection> bridges, double score) {
            this.medium = medium;
            this.attachedSmalls = new ArrayList<>(attachedSmalls);
            this.bridges = new ArrayList<>(bridges);
            this.score = score;
        }
    }

    /**
     * Pairs one rotated composite geometry with a world position. angle is the polar angle around
     * the city center and is used for quadrant counts, angular spacing and shrine facing.
     */
    private static final class BuildingPlacement {
        private final CompositeTemplate composite;
        private final CompositeGeometry geometry;
        private final BlockPos center;
        private final BlockPos origin;
        private final MutableBoundingBox bounds;
        private final double angle;

        private BuildingPlacement(CompositeTemplate composite, CompositeGeometry geometry,
                BlockPos center, BlockPos origin, MutableBoundingBox bounds, double angle) {
            this.composite = composite;
            this.geometry = geometry;
            this.center = center.func_185334_h();
            this.origin = origin.func_185334_h();
            this.bounds = bounds;
            this.angle = angle;
        }

        /**
         * Works out the moth patrol, guardian spawn, shrine reward frame and chest placements once
         * for the whole composite. It then emits one VoidCityPiece per template, each receiving
         * the composite's full bounds, the same spawn data, and only the chests whose pieceIndex
         * matches that template.
         */
        private void addPieces(TemplateManager templateManager, List<StructurePiece> pieces, Random random) {
            // The patrol center is the midpoint of the bounds on each axis, rounded down with
            // floorDiv.
            BlockPos mothPatrolCenter = composite == BIG || composite == MEDIUM || composite == SHRINE ?
                    new BlockPos(
                            Math.floorDiv(bounds.field_78897_a + bounds.field_78893_d, 2),
                            Math.floorDiv(bounds.field_78895_b + bounds.field_78894_e, 2),
                            Math.floorDiv(bounds.field_78896_c + bounds.field_78892_f, 2)) : null;
            VoidCityMothPatrolData.PatrolType mothPatrolType;
            if (composite == BIG) {
                mothPatrolType = VoidCityMothPatrolData.PatrolType.MAIN;
            } else if (composite == MEDIUM) {
                mothPatrolType = VoidCityMothPatrolData.PatrolType.MEDIUM;
            } else if (composite == SHRINE) {
                mothPatrolType = VoidCityMothPatrolData.PatrolType.SHRINE;
            } else {
                mothPatrolType = null;
            }
            int mothSpawnCount = composite == BIG ?
                    MAIN_MOTH_MIN_COUNT + random.nextInt(MAIN_MOTH_COUNT_VARIATION) :
                    composite == MEDIUM ?
                            MEDIUM_MOTH_MIN_COUNT + random.nextInt(MEDIUM_MOTH_COUNT_VARIATION) :
                            composite == SHRINE ? SHRINE_MOTH_COUNT : 0;
            BlockPos guardianSpawnCenter = composite == BIG || composite == MEDIUM ||
                    composite == SMALL || composite == SMALL_RUINS ?
                    new BlockPos(
                            Math.floorDiv(bounds.field_78897_a + bounds.field_78893_d, 2),
                            Math.floorDiv(bounds.field_78895_b + bounds.field_78894_e, 2),
                            Math.floorDiv(bounds.field_78896_c + bounds.field_78892_f, 2)) : null;
            VoidCityGuardianSpawnData.SpawnType guardianSpawnType = composite == BIG ?
                    VoidCityGuardianSpawnData.SpawnType.MAIN :
                    composite == MEDIUM ?
                            VoidCityGuardianSpawnData.SpawnType.MEDIUM :
                            composite == SMALL || composite == SMALL_RUINS ?
                                    VoidCityGuardianSpawnData.SpawnType.SMALL : null;
            int guardianSpawnCount = composite == BIG ?
                    MAIN_GUARDIAN_MIN_COUNT + random.nextInt(MAIN_GUARDIAN_COUNT_VARIATION) :
                    composite == MEDIUM ?
                            MEDIUM_GUARDIAN_MIN_COUNT + random.nextInt(MEDIUM_GUARDIAN_COUNT_VARIATION) :
                            (composite == SMALL || composite == SMALL_RUINS) && random.nextDouble() < SMALL_GUARDIAN_CHANCE ? 1 : 0;
            // With zero guardians the center and type are cleared, so the pieces carry no guardian
            // data at all.
            if (guardianSpawnCount <= 0) {
                guardianSpawnCenter = null;
                guardianSpawnType = null;
            }
            BlockPos rewardFramePos = null;
            Direction rewardFrameFacing = null;
            if (composite == SHRINE) {
                // The pillar offset is rotated about the zero pivot, just like the template
                // offsets, so it stays aligned with the rotated shrine.
                BlockPos pillarMiddle = origin.func_177971_a(Template.func_207669_a(SHRINE_REWARD_PILLAR_MIDDLE,
                        Mirror.NONE, geometry.rotation, BlockPos.field_177992_a));
                rewardFrameFacing = directionTowardCityCenter(angle);
                rewardFramePos = pillarMiddle.func_177972_a(rewardFrameFacing);
            }

            List<ChestMarker> selectedChestMarkers = selectChestMarkers(random);
            VoidCityChestLoot.Tier chestLootTier = getChestLootTier();
            // A loot seed is drawn for every selected chest before the shard chest is chosen.
            long[] chestLootSeeds = new long[selectedChestMarkers.size()];
            int[] glowingShardCounts = new int[selectedChestMarkers.size()];
            for (int i = 0; i < chestLootSeeds.length; i++) {
                chestLootSeeds[i] = random.nextLong();
            }
            // Only the big composite places glowing shards: one random selected chest gets 1 or 2,
            // and every other chest gets 0.
            if (composite == BIG && !selectedChestMarkers.isEmpty()) {
                int shardChest = random.nextInt(selectedChestMarkers.size());
                glowingShardCounts[shardChest] = 1 + random.nextInt(2);
            }
            for (int i = 0; i < composite.names.length; i++) {
                List<VoidCityPiece.ChestPlacement> chestPlacements = new ArrayList<>();
                for (int markerIndex = 0; markerIndex < selectedChestMarkers.size(); markerIndex++) {
                    ChestMarker marker = selectedChestMarkers.get(markerIndex);
                    if (marker.pieceIndex == i) {
                        chestPlacements.add(new VoidCityPiece.ChestPlacement(
                                origin.func_177971_a(marker.offset), marker.facing, chestLootTier,
                                chestLootSeeds[markerIndex], glowingShardCounts[markerIndex]));
                    }
                }
                pieces.add(new VoidCityPiece(templateManager, composite.names[i],
                        origin.func_177971_a(geometry.rotatedOffsets[i]), geometry.rotation,
                        mothPatrolCenter, mothPatrolType, mothSpawnCount,
                        guardianSpawnCenter, guardianSpawnType, bounds, guardianSpawnCount,
                        rewardFramePos, rewardFrameFacing, chestPlacements));
            }
        }

        /**
         * Draws the desired count for this composite type, shuffles the geometry's chest markers,
         * and keeps markers in that order until the count is reached. For the big composite a
         * marker is skipped when a chest is already selected at the same Y, so each chest sits on
         * a different level and fewer may be returned.
         */
        private List<ChestMarker> selectChestMarkers(Random random) {
            int desiredCount;
            if (composite == BIG) {
                desiredCount = MAIN_CHEST_MIN_COUNT + random.nextInt(MAIN_CHEST_COUNT_VARIATION);
            } else if (composite == MEDIUM) {
                desiredCount = MEDIUM_CHEST_MIN_COUNT + random.nextInt(MEDIUM_CHEST_COUNT_VARIATION);
            } else if (composite == SMALL) {
                desiredCount = random.nextDouble() < SMALL_CHEST_CHANCE ? 1 : 0;
            } else if (composite == SMALL_RUINS) {
                desiredCount = random.nextDouble() < SMALL_RUINS_CHEST_CHANCE ? 1 : 0;
            } else {
                desiredCount = 0;
            }
            // The chance draw above happens even when there are no markers, but the shuffle
            // happens only when at least one chest is wanted.
            if (desiredCount == 0 || geometry.chestMarkers.isEmpty()) {
                return Collections.emptyList();
            }
            List<ChestMarker> candidates = new ArrayList<>(geometry.chestMarkers);
            Collections.shuffle(candidates, random);
            List<ChestMarker> selected = new ArrayList<>();
            for (ChestMarker marker : candidates) {
                if (composite == BIG && containsChestAtY(selected, marker.offset.func_177956_o())) {
                    continue;
                }
                selected.add(marker);
                if (selected.size() >= desiredCount) {
                    break;
                }
            }
            return selected;
        }

        /**
         * The shrine gets a null tier, which is harmless because it never selects chests.
         */
        private VoidCityChestLoot.Tier getChestLootTier() {
            if (composite == BIG) {
                return VoidCityChestLoot.Tier.MAIN;
            }
            if (composite == MEDIUM) {
                return VoidCityChestLoot.Tier.MEDIUM;
            }
            if (composite == SMALL || composite == SMALL_RUINS) {
                return VoidCityChestLoot.Tier.SMALL;
            }
            return null;
        }

        private boolean containsChestAtY(List<ChestMarker> selected, int y) {
            for (ChestMarker marker : selected) {
                if (marker.offset.func_177956_o() == y) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The anchor's world position is the origin plus the connector's rotated offset, and it
         * keeps the connector's outward direction.
         */
        private BridgeAnchor getBridgeAnchor(int connectorIndex) {
            Connector connector = geometry.connectors.get(connectorIndex);
            return new BridgeAnchor(origin.func_177971_a(connector.offset), connector.outX, connector.outZ);
        }
    }

    /**
     * Lazily builds and caches geometry per composite and rotation. Row 4 serves SHRINE and any
     * other composite that is not one of the first four.
     */
    private static final class GeometryCatalog {
        private final TemplateManager templateManager;
        private final CompositeGeometry[][] geometries = new CompositeGeometry[5][Rotation.values().length];

        private GeometryCatalog(TemplateManager templateManager) {
            this.templateManager = templateManager;
        }

        /**
         * Every rotation is equally likely.
         */
        private CompositeGeometry random(CompositeTemplate composite, Random random) {
            return get(composite, Rotation.values()[random.nextInt(Rotation.values().length)]);
        }

        private CompositeGeometry get(CompositeTemplate composite, Rotation rotation) {
            int compositeIndex = composite == BIG ? 0 : composite == MEDIUM ? 1 :
                    composite == SMALL ? 2 : composite == SMALL_RUINS ? 3 : 4;
            int rotationIndex = rotation.ordinal();
            CompositeGeometry geometry = geometries[compositeIndex][rotationIndex];
            if (geometry == null) {
                geometry = new CompositeGeometry(templateManager, composite, rotation);
                geometries[compositeIndex][rotationIndex] = geometry;
            }
            return geometry;
        }
    }

    /**
     * Measures a composite under one rotation in coordinates relative to its origin: overall
     * bounds, horizontal center, connectors on its outer faces and chest markers.
     */
    private static final class CompositeGeometry {
        private final Rotation rotation;
        private final BlockPos[] rotatedOffsets;
        private final int minX;
        private final int minY;
        private final int minZ;
        private final int maxX;
        private final int maxY;
        private final int maxZ;
        private final int localCenterX;
        private final int localCenterZ;
        private final List<Connector> connectors;
        private final List<ChestMarker> chestMarkers;

        private CompositeGeometry(TemplateManager templateManager, CompositeTemplate composite,
                Rotation rotation) {
            this.rotation = rotation;
            rotatedOffsets = new BlockPos[composite.names.length];
            // The box starts from func_78887_a and is grown with func_78888_b by each rotated
            // piece's box.
            MutableBoundingBox bounds = MutableBoundingBox.func_78887_a();
            PlacementSettings settings = new PlacementSettings()
                    .func_186214_a(Mirror.NONE)
                    .func_186220_a(rotation);
            List<BlockPos> markerOffsets = new ArrayList<>();
            for (int i = 0; i < composite.names.length; i++) {
                Template template = templateManager.func_200220_a(composite.names[i]);
                // Each piece offset is rotated about the zero pivot, so the pieces keep their
                // relative layout after rotation.
                rotatedOffsets[i] = Template.func_207669_a(composite.offsets[i], Mirror.NONE, rotation, BlockPos.field_177992_a);
                bounds.func_78888_b(template.func_215388_b(settings, rotatedOffsets[i]));
                // Positions of one marker block type from every piece are collected, and a
                // position already in the list is not added again.
                for (Template.BlockInfo marker : template.func_215381_a(rotatedOffsets[i], settings, Blocks.field_196561_aQ)) {
                    if (!markerOffsets.contains(marker.field_186242_a)) {
                        markerOffsets.add(marker.field_186242_a.func_185334_h());
                    }
                }
            }
            minX = bounds.field_78897_a;
            minY = bounds.field_78895_b;
            minZ = bounds.field_78896_c;
            maxX = bounds.field_78893_d;
            maxY = bounds.field_78894_e;
            maxZ = bounds.field_78892_f;
            // floorDiv rounds toward negative infinity. For example, minX -21 and maxX 20 give
            // floorDiv(-1, 2) = -1.
            localCenterX = Math.floorDiv(minX + maxX, 2);
            localCenterZ = Math.floorDiv(minZ + maxZ, 2);
            connectors = new ArrayList<>();
            chestMarkers = new ArrayList<>();
            // Connectors keep the order in which their markers were found, and code elsewhere
            // relies on indices 0 and 1.
            for (BlockPos markerOffset : markerOffsets) {
                connectors.add(createConnector(markerOffset));
            }
            for (int i = 0; i < composite.names.length; i++) {
                Template template = templateManager.func_200220_a(composite.names[i]);
                // Chest markers come from a second block type whose stair facing property is
                // passed through func_176734_d to give the chest facing.
                for (Template.BlockInfo marker : template.func_215381_a(rotatedOffsets[i], settings, Blocks.field_150485_bF)) {
                    chestMarkers.add(new ChestMarker(i, marker.field_186242_a,
                            marker.field_186243_b.func_177229_b(StairsBlock.field_176309_a).func_176734_d()));
                }
            }
        }

        /**
         * The outward direction points to the side of the bounds nearest the marker, with ties
         * resolved in the order west, east, north, south. For example, a marker one block in from
         * minX and farther from every other side gives (-1, 0).
         */
        private Connector createConnector(BlockPos markerOffset) {
            int westDistance = markerOffset.func_177958_n() - minX;
            int eastDistance = maxX - markerOffset.func_177958_n();
            int northDistance = markerOffset.func_177952_p() - minZ;
            int southDistance = maxZ - markerOffset.func_177952_p();
            int nearest = Math.min(Math.min(westDistance, eastDistance), Math.min(northDistance, southDistance));
            if (westDistance == nearest) {
                return new Connector(markerOffset, -1, 0);
            }
            if (eastDistance == nearest) {
                return new Connector(markerOffset, 1, 0);
            }
            if (northDistance == nearest) {
                return new Connector(markerOffset, 0, -1);
            }
            return new Connector(markerOffset, 0, 1);
        }
    }

    /**
     * Records which template of the composite a chest belongs to, its position relative to the
     * composite origin, and its facing.
     */
    private static final class ChestMarker {
        private final int pieceIndex;
        private final BlockPos offset;
        private final Direction facing;

        private ChestMarker(int pieceIndex, BlockPos offset, Direction facing) {
            this.pieceIndex = pieceIndex;
            this.offset = offset.func_185334_h();
            this.facing = facing;
        }
    }

    /**
     * offset is relative to the composite origin after rotation, and outX/outZ form a unit
     * horizontal direction pointing away from the building.
     */
    private static final class Connector {
        private final BlockPos offset;
        private final int outX;
        private final int outZ;

        private Connector(BlockPos offset, int outX, int outZ) {
            this.offset = offset;
            this.outX = outX;
            this.outZ = outZ;
        }
    }

    /**
     * The world-space form of a connector.
     */
    private static final class BridgeAnchor {
        private final BlockPos pos;
        private final int outX;
        private final int outZ;

        private BridgeAnchor(BlockPos pos, int outX, int outZ) {
            this.pos = pos.func_185334_h();
            this.outX = outX;
            this.outZ = outZ;
        }
    }

    /**
     * Links one attached small to its medium. The two anchors are the bridge endpoints, and score
     * is the cost from createAttachedSmall.
     */
    private static final class BridgeConnection {
        private final BuildingPlacement smallPlacement;
        private final BridgeAnchor small;
        private final BridgeAnchor medium;
        private final double score;

        private BridgeConnection(BuildingPlacement smallPlacement, BridgeAnchor small,
                BridgeAnchor medium, double score) {
            this.smallPlacement = smallPlacement;
            this.small = small;
            this.medium = medium;
            this.score = score;
        }

        private VoidCityBridgePiece createPiece() {
            return new VoidCityBridgePiece(small.pos, small.outX, small.outZ,
                    medium.pos, medium.outX, medium.outZ);
        }

        /**
         * Compares positions only, in every pairing of the two anchors from each bridge.
         */
        private boolean sharesEndpoint(BridgeConnection other) {
            return small.pos.equals(other.small.pos) || small.pos.equals(other.medium.pos) ||
                    medium.pos.equals(other.small.pos) || medium.pos.equals(other.medium.pos);
        }
    }

    /**
     * Resolves each template name under the namespace asdf1234 and keeps a cloned offsets array,
     * so later writes to the caller's array do not affect it.
     */
    private static final class CompositeTemplate {
        private final ResourceLocation[] names;
        private final BlockPos[] offsets;

        private CompositeTemplate(String[] names, BlockPos[] offsets) {
            if (names.length != offsets.length) {
                throw new IllegalArgumentException("Every Void City piece needs one offset");
            }
            this.names = new ResourceLocation[names.length];
            for (int i = 0; i < names.length; i++) {
                this.names[i] = new ResourceLocation("asdf1234", names[i]);
            }
            this.offsets = offsets.clone();
        }
    }
}
