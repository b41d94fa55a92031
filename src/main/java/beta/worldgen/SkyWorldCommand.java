/*
 * Registers an operator command that moves the running player between the overworld and the Sky
 * World, plus weather subcommands that force the Sky World's clear or cloudy state for a chosen
 * time. Going into the Sky World, execute first searches around the player with findSafeSkyIsland,
 * then around 0,0 if the player is far out, and last builds a small platform. Coming back, it uses
 * findSafeSurface, or a position taken from the overworld itself if nothing is found. The island
 * search ranks each standable column by squared distance plus a penalty for missing nearby
 * support, and keeps the lowest score. Each arrival in the Sky World is recorded in
 * SkyWorldTempleData while holding SkyWorldStructureSpacing.RESERVATION_LOCK.
 */
package beta.worldgen;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;

public final class SkyWorldCommand {
    /**
     * Radius and step of the overworld ring search. With step 8 the rings sit at 0, 8, ..., 256,
     * which is 33 rings probing every eighth column. execute also uses the radius to decide
     * whether to retry the island search at the world origin.
     */
    private static final int OVERWORLD_SEARCH_RADIUS_BLOCKS = 256;
    private static final int OVERWORLD_SEARCH_STEP = 8;
    /**
     * Ring limit and chunk budget for the island search. The budget counts only chunks actually
     * scanned, so it can end the search before ring 64.
     */
    private static final int SKY_SEARCH_RADIUS_CHUNKS = 64;
    private static final int SKY_MAX_CHUNKS_TO_CHECK = 1024;
    /**
     * Rings 0 to 12 are scanned whatever the generator estimates. That is 25 by 25 = 625 chunks,
     * which fits in the 1024 budget.
     */
    private static final int SKY_DIRECT_SCAN_RADIUS_CHUNKS = 12;
    /**
     * After the first ring that holds a landing, scanning goes on until the ring two further out
     * is finished.
     */
    private static final int SKY_INTERIOR_LOOKAHEAD_CHUNKS = 2;
    /**
     * Highest ground Y tested in each column; the min with 254 in findSafeStandInColumn leaves it
     * at 160.
     */
    private static final int SKY_SAFE_SCAN_MAX_Y = 160;
    /**
     * A landing's support window is 7 by 7 columns, so at most 49 neighbours count. A neighbour
     * only counts when its height is within 4 blocks of the candidate's.
     */
    private static final int SKY_LANDING_SUPPORT_RADIUS = 3;
    private static final int SKY_LANDING_SUPPORT_HEIGHT_TOLERANCE = 4;
    private static final int SKY_MAX_LOCAL_LANDING_SUPPORT =
            (SKY_LANDING_SUPPORT_RADIUS * 2 + 1) * (SKY_LANDING_SUPPORT_RADIUS * 2 + 1);
    /**
     * Each missing support adds 6 to a score measured in squared blocks. A candidate with 40 of 49
     * gets +54, so it only beats a fully supported one that is more than 54 squared blocks farther
     * away.
     */
    private static final double SKY_EDGE_PENALTY_PER_MISSING_SUPPORT = 6.0D;
    /**
     * Ground layer of the fallback platform, taken from the generator's toWorldY(96); the player
     * lands one block above it.
     */
    private static final int SKY_FALLBACK_PLATFORM_Y =
            SkyWorldChunkGenerator.toWorldY(96);
    /**
     * The platform covers 7 by 7 columns, and headroom is cleared over the central 5 by 5.
     */
    private static final int SKY_FALLBACK_PLATFORM_RADIUS = 3;
    private static final int SKY_FALLBACK_CLEAR_RADIUS = 2;
    /**
     * Weather time used when no duration is given. The duration argument is in seconds and is
     * multiplied by 20, so its 1000000 maximum gives 20,000,000 ticks, which fits in an int.
     */
    private static final int SKY_MANUAL_WEATHER_DURATION_TICKS = 6000;

    private SkyWorldCommand() {
    }

    /**
     * The root node has a requirement predicate with argument 2. A bare command runs execute,
     * while weather clear or cloudy calls setSkyWeather with either the default time or the
     * argument. A duration of 0 becomes 1 tick in setCloudyWeather.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("skyworld")
                .requires(source -> source.func_197034_c(2))
                .executes(context -> execute(context.getSource()))
                .then(Commands.func_197057_a("weather")
                        .then(Commands.func_197057_a("clear")
                                .executes(context -> setSkyWeather(context.getSource(), false, SKY_MANUAL_WEATHER_DURATION_TICKS))
                                .then(Commands.func_197056_a("duration", IntegerArgumentType.integer(0, 1000000))
                                        .executes(context -> setSkyWeather(
                                                context.getSource(),
                                                false,
                                                IntegerArgumentType.getInteger(context, "duration") * 20))))
                        .then(Commands.func_197057_a("cloudy")
                                .executes(context -> setSkyWeather(context.getSource(), true, SKY_MANUAL_WEATHER_DURATION_TICKS))
                                .then(Commands.func_197056_a("duration", IntegerArgumentType.integer(0, 1000000))
                                        .executes(context -> setSkyWeather(
                                                context.getSource(),
                                                true,
                                                IntegerArgumentType.getInteger(context, "duration") * 20))))));
    }

    /**
     * Returns 0 to report failure when the Sky World is missing or has another dimension class,
     * and 1 on success.
     */
    private static int setSkyWeather(CommandSource source, boolean cloudy, int durationTicks) {
        ServerWorld skyWorld = getSkyWorld(source.func_197028_i());
        if (skyWorld == null || !(skyWorld.func_201675_m() instanceof SkyWorldDimension)) {
            source.func_197021_a(new StringTextComponent("Sky World dimension is not available."));
            return 0;
        }

        ((SkyWorldDimension)skyWorld.func_201675_m()).setCloudyWeather(cloudy, durationTicks);
        source.func_197030_a(new StringTextComponent(cloudy
                ? "Sky World weather set to cloudy."
                : "Sky World weather set to clear."), true);
        return 1;
    }

    private static int execute(CommandSource source) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        ServerWorld currentWorld = source.func_197023_e();
        MinecraftServer server = source.func_197028_i();
        DimensionType skyWorldType = SkyWorldDimensions.registerOrGetDimension();

        if (skyWorldType == null) {
            source.func_197021_a(new StringTextComponent("Sky World dimension is not registered."));
            return 0;
        }

        ServerWorld targetWorld;
        BlockPos targetPos;
        // Which way the player goes depends only on whether the current dimension type is the Sky
        // World.
        if (SkyWorldDimensions.isSkyWorld(currentWorld.func_201675_m().func_186058_p())) {
            // Leaving the Sky World: return to the overworld surface.
            targetWorld = server.func_71218_a(DimensionType.field_223227_a_);
            targetPos = findSafeSurface(
                    targetWorld,
                    MathHelper.func_76128_c(player.func_226277_ct_()),
                    MathHelper.func_76128_c(player.func_226281_cx_()));
            if (targetPos == null) {
                targetPos = targetWorld.func_175694_M();
            }
        } else {
            targetWorld = server.func_71218_a(skyWorldType);
            int originX = MathHelper.func_76128_c(player.func_226277_ct_());
            int originZ = MathHelper.func_76128_c(player.func_226281_cx_());
            targetPos = findSafeSkyIsland(targetWorld, originX, originZ);
            // Far from spawn, retry the search around the world origin.
            if (targetPos == null && (Math.abs(originX) > OVERWORLD_SEARCH_RADIUS_BLOCKS
                    || Math.abs(originZ) > OVERWORLD_SEARCH_RADIUS_BLOCKS)) {
                targetPos = findSafeSkyIsland(targetWorld, 0, 0);
            }
            // The platform is built at the player's own x/z, so a later search from here finds it,
            // though isLikelyFallbackPlatform keeps it from being picked as an island.
            if (targetPos == null) {
                targetPos = createFallbackPlatform(targetWorld, originX, originZ);
                source.func_197030_a(new StringTextComponent(
                                "No nearby natural Sky World island found quickly; created a small safety platform."),
                        false);
            }
        }

        if (targetWorld == null || targetPos == null) {
            source.func_197021_a(new StringTextComponent("Target world is not available."));
            return 0;
        }

        // Only trips into the Sky World are recorded. The shared lock keeps this record from
        // interleaving with other code that holds the same lock.
        if (!SkyWorldDimensions.isSkyWorld(currentWorld.func_201675_m().func_186058_p())) {
            synchronized (SkyWorldStructureSpacing.RESERVATION_LOCK) {
                SkyWorldTempleData.get(targetWorld).recordArrival(targetPos.func_177958_n(), targetPos.func_177952_p());
            }
        }

        // The player is placed at the centre of the block (x and z plus 0.5), and the player's two
        // rotation fields are passed through unchanged.
        player.func_200619_a(
                targetWorld,
                targetPos.func_177958_n() + 0.5D,
                targetPos.func_177956_o(),
                targetPos.func_177952_p() + 0.5D,
                player.field_70177_z,
                player.field_70125_A);
        source.func_197030_a(new StringTextComponent("Teleported to "
                + DimensionType.func_212678_a(targetWorld.func_201675_m().func_186058_p())
                + " at [" + targetPos.func_177958_n() + ", " + targetPos.func_177956_o() + ", "
                + targetPos.func_177952_p() + "]."), false);
        return 1;
    }

    private static ServerWorld getSkyWorld(MinecraftServer server) {
        DimensionType skyWorldType = SkyWorldDimensions.registerOrGetDimension();
        return skyWorldType == null ? null : server.func_71218_a(skyWorldType);
    }

    /**
     * Delegates to SkyWorldArrivalGateGenerator and returns the player position of the linked
     * result, or null if there is none.
     */
    public static BlockPos findOrCreateSafeSkyArrival(ServerWorld world, int originX, int originZ) {
        SkyWorldArrivalGateGenerator.ArrivalResult arrival =
                SkyWorldArrivalGateGenerator.findOrCreateLinked(world, originX, originZ);
        return arrival == null ? null : arrival.playerPos;
    }

    static BlockPos findSafeOverworldArrival(ServerWorld world, int originX, int originZ) {
        BlockPos safe = findSafeSurface(world, originX, originZ);
        // Falls back to a position from the world itself; it returns null only when the world is
        // null.
        return safe != null ? safe : (world == null ? null : world.func_175694_M());
    }

    /** Searches outward in square rings for the closest safe surface position. */
    private static BlockPos findSafeSurface(ServerWorld world, int originX, int originZ) {
        if (world == null) {
            return null;
        }

        // A ring returns as soon as it holds any hit, so an outer ring never replaces an inner
        // one. Within a ring, the candidate nearest the origin is kept.
        BlockPos best = null;
        double bestDistanceSq = Double.MAX_VALUE;
        for (int radius = 0; radius <= OVERWORLD_SEARCH_RADIUS_BLOCKS; radius += OVERWORLD_SEARCH_STEP) {
            for (int dx = -radius; dx <= radius; dx += OVERWORLD_SEARCH_STEP) {
                for (int dz = -radius; dz <= radius; dz += OVERWORLD_SEARCH_STEP) {
                    // Keeps only the ring's perimeter. At radius 8 the offsets are -8, 0 and 8 on
                    // each axis, and 8 of those 9 cells lie on the perimeter.
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                        continue;
                    }
                    int x = originX + dx;
                    int z = originZ + dz;
                    // The heightmap value is used directly as the feet position. Rejecting 1 and
                    // below and 255 and above keeps the block below and the block above inside the
                    // build range.
                    int y = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, x, z);
                    if (y <= 1 || y >= 255) {
                        continue;
                    }
                    BlockPos candidate = new BlockPos(x, y, z);
                    if (isSafeStandPosition(world, candidate)) {
                        double distanceSq = (double)dx * dx + (double)dz * dz;
                        if (distanceSq < bestDistanceSq) {
                            best = candidate;
                            bestDistanceSq = distanceSq;
                        }
                    }
                }
            }
            if (best != null) {
                return best;
            }
        }
        return null;
    }

    /**
     * Scans chunks in rings around the origin. Nearby chunks are always scanned; farther ones only when the
     * generator estimates land there. After the first hit, a few more rings are checked for a better landing.
     */
    private static BlockPos findSafeSkyIsland(ServerWorld world, int originX, int originZ) {
        if (world == null) {
            return null;
        }

        // If the world uses another generator this is null, and every chunk beyond the direct
        // radius is scanned with no land estimate, still limited by the budget.
        SkyWorldChunkGenerator generator = getSkyWorldGenerator(world);
        // Arithmetic shift floors toward negative infinity, so x=-1 maps to chunk -1, not 0.
        int originChunkX = originX >> 4;
        int originChunkZ = originZ >> 4;
        int scannedChunks = 0;
        int firstFoundRadius = -1;
        SafeLandingCandidate best = null;

        for (int radius = 0; radius <= SKY_SEARCH_RADIUS_CHUNKS; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
                        continue;
                    }
                    int chunkX = originChunkX + dx;
                    int chunkZ = originChunkZ + dz;
                    boolean directScan = radius <= SKY_DIRECT_SCAN_RADIUS_CHUNKS;
                    if (!directScan && generator != null) {
                        if (!generator.hasEstimatedLandInChunk(chunkX, chunkZ)) {
                            continue;
                        }
                    }

                    // Chunks skipped for lacking estimated land do not use up the budget. Running
                    // out returns the best landing found so far.
                    scannedChunks++;
                    if (scannedChunks > SKY_MAX_CHUNKS_TO_CHECK) {
                        return best == null ? null : best.pos;
                    }

                    SafeLandingCandidate candidate =
                            findSafeSurfaceInChunk(world, chunkX, chunkZ, originX, originZ);
                    if (candidate != null) {
                        if (firstFoundRadius < 0) {
                            firstFoundRadius = radius;
                        }
                        if (isBetterLanding(candidate, best)) {
                            best = candidate;
                        }
                    }
                }
            }
            // Example: a first hit in ring 5 returns once ring 7 is done. Ring 6 or 7 can still
            // supply a better-scoring landing.
            if (best != null && radius >= firstFoundRadius + SKY_INTERIOR_LOOKAHEAD_CHUNKS) {
                return best.pos;
            }
        }

        return best == null ? null : best.pos;
    }

    /**
     * Writes one block state at groundY-1 and another at groundY over 7 by 7 columns, then
     * overwrites a 5 by 5 by 4 volume above it. All writes use flag 3 and replace whatever was
     * there. Repeated calls rewrite the same blocks, and the feet position returned is groundY+1
     * at the centre.
     */
    private static BlockPos createFallbackPlatform(ServerWorld world, int originX, int originZ) {
        int centerX = originX;
        int centerZ = originZ;
        int groundY = SKY_FALLBACK_PLATFORM_Y;
        for (int dx = -SKY_FALLBACK_PLATFORM_RADIUS; dx <= SKY_FALLBACK_PLATFORM_RADIUS; dx++) {
            for (int dz = -SKY_FALLBACK_PLATFORM_RADIUS; dz <= SKY_FALLBACK_PLATFORM_RADIUS; dz++) {
                BlockPos pos = new BlockPos(centerX + dx, groundY, centerZ + dz);
                world.func_180501_a(pos.func_177977_b(), Blocks.field_150346_d.func_176223_P(), 3);
                world.func_180501_a(pos, Blocks.field_196658_i.func_176223_P(), 3);
            }
        }
        // Clear headroom above the platform.
        for (int dx = -SKY_FALLBACK_CLEAR_RADIUS; dx <= SKY_FALLBACK_CLEAR_RADIUS; dx++) {
            for (int dz = -SKY_FALLBACK_CLEAR_RADIUS; dz <= SKY_FALLBACK_CLEAR_RADIUS; dz++) {
                for (int dy = 1; dy <= 4; dy++) {
                    BlockPos pos = new BlockPos(centerX + dx, groundY + dy, centerZ + dz);
                    world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
                }
            }
        }
        return new BlockPos(centerX, groundY + 1, centerZ);
    }

    /**
     * Works in two passes over a 16 by 16 grid. The first stores one feet position per column and
     * drops columns on this origin's fallback platform. The second scores each stored column using
     * the whole grid. Support only counts columns inside this chunk, so columns near a chunk
     * border score lower.
     */
    private static SafeLandingCandidate findSafeSurfaceInChunk(ServerWorld world, int chunkX, int chunkZ,
            int originX, int originZ) {
        SafeLandingCandidate best = null;
        BlockPos[][] candidates = new BlockPos[16][16];
        int startX = chunkX << 4;
        int startZ = chunkZ << 4;
        world.func_212866_a_(chunkX, chunkZ);
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int x = startX + localX;
                int z = startZ + localZ;
                BlockPos candidate = findSafeStandInColumn(world, x, z);
                if (candidate != null && !isLikelyFallbackPlatform(world, candidate, originX, originZ)) {
                    candidates[localX][localZ] = candidate;
                }
            }
        }

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                BlockPos candidate = candidates[localX][localZ];
                if (candidate == null) {
                    continue;
                }
                int x = startX + localX;
                int z = startZ + localZ;
                double distanceSq = horizontalDistanceSq(x, z, originX, originZ);
                int supportScore = countLocalLandingSupport(candidates, localX, localZ, candidate);
                SafeLandingCandidate scored = new SafeLandingCandidate(candidate, distanceSq, supportScore);
                if (isBetterLanding(scored, best)) {
                    best = scored;
                }
            }
        }

        return best;
    }

    /**
     * Scans down from Y 160 and returns the feet position above the first valid ground with free
     * space. The highest match wins, so a floor above a cave is chosen over the cave.
     */
    private static BlockPos findSafeStandInColumn(ServerWorld world, int x, int z) {
        int maxY = Math.min(254, SKY_SAFE_SCAN_MAX_Y);
        BlockPos.Mutable groundPos = new BlockPos.Mutable();
        for (int y = maxY; y >= 1; y--) {
            groundPos.func_181079_c(x, y, z);
            BlockState ground = world.func_180495_p(groundPos);
            if (!isSafeGround(ground)) {
                continue;
            }
            BlockPos feetPos = new BlockPos(x, y + 1, z);
            if (isSafeStandPosition(world, feetPos)) {
                return feetPos;
            }
        }
        return null;
    }

    /** Counts nearby standable columns at a similar height, so landings away from island edges are preferred. */
    private static int countLocalLandingSupport(BlockPos[][] candidates, int localX, int localZ,
            BlockPos candidate) {
        // The candidate's own cell counts too, since its height difference is 0, so a lone column
        // scores 1 and the maximum is 49.
        int support = 0;
        for (int dx = -SKY_LANDING_SUPPORT_RADIUS; dx <= SKY_LANDING_SUPPORT_RADIUS; dx++) {
            int x = localX + dx;
            if (x < 0 || x >= 16) {
                continue;
            }
            for (int dz = -SKY_LANDING_SUPPORT_RADIUS; dz <= SKY_LANDING_SUPPORT_RADIUS; dz++) {
                int z = localZ + dz;
                if (z < 0 || z >= 16) {
                    continue;
                }
                BlockPos neighbor = candidates[x][z];
                if (neighbor != null
                        && Math.abs(neighbor.func_177956_o() - candidate.func_177956_o())
                                <= SKY_LANDING_SUPPORT_HEIGHT_TOLERANCE) {
                    support++;
                }
            }
        }
        return support;
    }

    /**
     * A lower score wins only by more than 0.0001. Scores within that margin are decided by the
     * smaller squared distance. A full tie keeps the earlier candidate.
     */
    private static boolean isBetterLanding(SafeLandingCandidate candidate, SafeLandingCandidate best) {
        if (best == null) {
            return true;
        }
        if (candidate.score + 0.0001D < best.score) {
            return true;
        }
        return Math.abs(candidate.score - best.score) <= 0.0001D
                && candidate.distanceSq < best.distanceSq;
    }

    /**
     * Example: squared distance 100 with support 45 gives 100 + (49 - 45) * 6 = 124.
     */
    private static double getLandingScore(double distanceSq, int supportScore) {
        return distanceSq
                + (SKY_MAX_LOCAL_LANDING_SUPPORT - supportScore) * SKY_EDGE_PENALTY_PER_MISSING_SUPPORT;
    }

    /**
     * Detects only a platform centred on this same origin. The feet must be at the platform Y plus
     * 1 and within its radius, and all 49 ground cells, and the cells under them, must hold the
     * two block types that createFallbackPlatform places.
     */
    private static boolean isLikelyFallbackPlatform(ServerWorld world, BlockPos feetPos,
            int originX, int originZ) {
        if (feetPos.func_177956_o() != SKY_FALLBACK_PLATFORM_Y + 1
                || Math.abs(feetPos.func_177958_n() - originX) > SKY_FALLBACK_PLATFORM_RADIUS
                || Math.abs(feetPos.func_177952_p() - originZ) > SKY_FALLBACK_PLATFORM_RADIUS) {
            return false;
        }

        for (int dx = -SKY_FALLBACK_PLATFORM_RADIUS; dx <= SKY_FALLBACK_PLATFORM_RADIUS; dx++) {
            for (int dz = -SKY_FALLBACK_PLATFORM_RADIUS; dz <= SKY_FALLBACK_PLATFORM_RADIUS; dz++) {
                BlockPos groundPos = new BlockPos(originX + dx, SKY_FALLBACK_PLATFORM_Y, originZ + dz);
                if (world.func_180495_p(groundPos).func_177230_c() != Blocks.field_196658_i
                        || world.func_180495_p(groundPos.func_177977_b()).func_177230_c() != Blocks.field_150346_d) {
                    return false;
                }
            }
        }
        return true;
    }

    private static SkyWorldChunkGenerator getSkyWorldGenerator(ServerWorld world) {
        if (world == null) {
            return null;
        }
        if (world.func_72863_F().func_201711_g() instanceof SkyWorldChunkGenerator) {
            return (SkyWorldChunkGenerator)world.func_72863_F().func_201711_g();
        }
        return null;
    }

    private static double horizontalDistanceSq(int x, int z, int originX, int originZ) {
        double dx = (double)x - originX;
        double dz = (double)z - originZ;
        return dx * dx + dz * dz;
    }

    /**
     * Checks the feet cell, the cell above it and the cell below it.
     */
    private static boolean isSafeStandPosition(ServerWorld world, BlockPos pos) {
        BlockState feet = world.func_180495_p(pos);
        BlockState head = world.func_180495_p(pos.func_177984_a());
        BlockState ground = world.func_180495_p(pos.func_177977_b());
        return isSafePlayerSpace(feet)
                && isSafePlayerSpace(head)
                && isSafeGround(ground);
    }

    private static boolean isSafePlayerSpace(BlockState state) {
        // Space and ground use the same material test with opposite results, and both must pass
        // the fluid-state check. Ground also rejects blocks in BlockTags.field_206952_E.
        return !state.func_185904_a().func_76230_c() && state.func_204520_s().func_206888_e();
    }

    private static boolean isSafeGround(BlockState state) {
        return state.func_185904_a().func_76230_c()
                && state.func_204520_s().func_206888_e()
                && !state.func_177230_c().func_203417_a(BlockTags.field_206952_E);
    }

    /**
     * Immutable. The score is fixed at construction from the distance and the support count.
     */
    private static final class SafeLandingCandidate {
        private final BlockPos pos;
        private final double distanceSq;
        private final double score;

        private SafeLandingCandidate(BlockPos pos, double distanceSq, int supportScore) {
            this.pos = pos;
            this.distanceSq = distanceSq;
            this.score = getLandingScore(distanceSq, supportScore);
        }
    }
}
