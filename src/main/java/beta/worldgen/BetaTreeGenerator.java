package beta.worldgen;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.WorldGenRegion;

/**
 * Beta's trees by biome: forests mix in birch and big oaks, rainforests big oaks, taiga spruces
 * and thin pines, everywhere else oaks with an occasional big oak.
 */
public final class BetaTreeGenerator {
    /**
     * canGrow keeps the checked space under this height, and placeLeaves drops any leaf at or
     * above it.
     */
    private static final int MAX_Y = 128;
    private static final int FLAGS = 18;

    private BetaTreeGenerator() {
    }

    /**
     * Grows one tree whose trunk starts at root, the air block above the soil. Returns false and
     * places nothing when the soil is wrong or the tree's space is taken.
     */
    public static boolean generate(WorldGenRegion region, Random random, BlockPos root, BetaBiomeType biome) {
        if (biome == BetaBiomeType.TAIGA) {
            // In taiga, one tree in three is a pine.
            return random.nextInt(3) == 0 ? pine(region, random, root) : spruce(region, random, root);
        }
        if (biome == BetaBiomeType.FOREST && random.nextInt(5) == 0) {
            // This is drawn before the big-oak roll. In forests that gives a big oak 4/5 × 1/3 =
            // 4/15 of the time.
            return roundTree(region, root, 5 + random.nextInt(3), Blocks.field_196619_M, Blocks.field_196647_Y, random);
        }
        // Big oaks come one in 3 in forests and rainforests, and one in 10 elsewhere.
        int bigOakChance = biome == BetaBiomeType.FOREST || biome == BetaBiomeType.RAINFOREST ? 3 : 10;
        if (random.nextInt(bigOakChance) == 0) {
            return bigOak(region, random, root);
        }
        return roundTree(region, root, 4 + random.nextInt(3), Blocks.field_196617_K, Blocks.field_196642_W, random);
    }

    /**
     * Oak or birch: a trunk under four leaf layers, two of radius 2 then two of radius 1, with
     * corners dropped at random (always on the top layer).
     */
    private static boolean roundTree(WorldGenRegion region, BlockPos root, int height, Block log, Block leaves, Random random) {
        if (!canGrow(region, root, height, 2)) {
            return false;
        }
        // top is the highest log. Leaf layers run from two below it to one above it.
        int top = root.func_177956_o() + height - 1;
        for (int y = top - 2; y <= top + 1; y++) {
            int layer = y - top;
            int radius = layer < 0 ? 2 : 1;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    boolean corner = Math.abs(dx) == radius && Math.abs(dz) == radius;
                    // Short-circuit: top-layer corners are always skipped without drawing from
                    // random, so the draw sequence depends on the layer.
                    if (corner && (layer == 1 || random.nextInt(2) == 0)) {
                        continue;
                    }
                    placeLeaves(region, new BlockPos(root.func_177958_n() + dx, y, root.func_177952_p() + dz), leaves);
                }
            }
        }
        // The trunk is placed after the leaves so its logs overwrite the leaves placed in the
        // trunk column.
        placeTrunk(region, root, height, log);
        return true;
    }

    /**
     * Spruce: a cone of leaf rings whose radius grows downward and starts over every few layers.
     */
    private static boolean spruce(WorldGenRegion region, Random random, BlockPos root) {
        int height = 6 + random.nextInt(4);
        int bareTrunk = 1 + random.nextInt(2);
        int maxRadius = 2 + random.nextInt(2);
        if (!canGrow(region, root, height, maxRadius)) {
            return false;
        }
        // The tip sits one above the last log, at root + height - 1, so the radius-0 ring caps the
        // trunk.
        int top = root.func_177956_o() + height;
        int radius = 0;
        // Rings stop bareTrunk blocks above the root, leaving that much bare log at the base.
        for (int y = top; y >= root.func_177956_o() + bareTrunk; y--) {
            placeRing(region, root.func_177958_n(), y, root.func_177952_p(), radius, Blocks.field_196645_X);
            // With maxRadius 2 the radii from the top read 0, 1, 2, 1, 2, 1...; each restart is at
            // 1, not 0.
            radius = radius >= maxRadius ? 1 : radius + 1;
        }
        placeTrunk(region, root, height, Blocks.field_196618_L);
        return true;
    }

    /**
     * Pine: a tall bare trunk with a short leaf crown near its top.
     */
    private static boolean pine(WorldGenRegion region, Random random, BlockPos root) {
        int height = 7 + random.nextInt(5);
        int crown = 3 + random.nextInt(2);
        if (!canGrow(region, root, height, 2)) {
            return false;
        }
        int top = root.func_177956_o() + height;
        placeRing(region, root.func_177958_n(), top, root.func_177952_p(), 0, Blocks.field_196645_X);
        for (int i = 1; i <= crown; i++) {
            // The lowest crown ring is wider, radius 2, than the rings above it.
            placeRing(region, root.func_177958_n(), top - i, root.func_177952_p(), i == crown ? 2 : 1, Blocks.field_196645_X);
        }
        placeTrunk(region, root, height, Blocks.field_196618_L);
        return true;
    }

    /**
     * Big oak: a tall trunk crowned by a ball of leaves of radius 3 and a smaller ball lower
     * down on a random side.
     */
    private static boolean bigOak(WorldGenRegion region, Random random, BlockPos root) {
        int height = 8 + random.nextInt(5);
        if (!canGrow(region, root, height, 3)) {
            return false;
        }
        int top = root.func_177956_o() + height - 1;
        placeBall(region, root.func_177958_n(), top, root.func_177952_p(), 3);
        int side = random.nextInt(4);
        // The side ball sits 2 blocks off along one axis and 3 below the top.
        int sideX = side == 0 ? 2 : (side == 1 ? -2 : 0);
        int sideZ = side == 2 ? 2 : (side == 3 ? -2 : 0);
        placeBall(region, root.func_177958_n() + sideX, top - 3, root.func_177952_p() + sideZ, 2);
        placeTrunk(region, root, height, Blocks.field_196617_K);
        return true;
    }

    /**
     * Soil under the root must be grass or dirt, the tree must fit under y 128, and its trunk
     * column and crown footprint must be empty (air or leaves).
     */
    private static boolean canGrow(WorldGenRegion region, BlockPos root, int height, int radius) {
        int y0 = root.func_177956_o();
        // y0 >= 1 keeps the soil block in the world. The checked span reaches y0 + height + 1,
        // which stays under MAX_Y.
        if (y0 < 1 || y0 + height + 2 > MAX_Y) {
            return false;
        }
        Block soil = region.func_180495_p(root.func_177977_b()).func_177230_c();
        if (soil != Blocks.field_196658_i && soil != Blocks.field_150346_d) {
            return false;
        }
        for (int y = y0; y <= y0 + height + 1; y++) {
            // Lower levels check only the trunk column; the top five levels use the full square.
            // For height 5 at y0 64, levels 64 and 65 check the column and 66 to 70 check the
            // square.
            int r = y < y0 + height - 3 ? 0 : radius;
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    if (!isEmpty(region, new BlockPos(root.func_177958_n() + dx, y, root.func_177952_p() + dz))) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private static boolean isEmpty(WorldGenRegion region, BlockPos pos) {
        BlockState state = region.func_180495_p(pos);
        // Leaves count as empty, so a tree may grow through a neighbour's leaves.
        return state.isAir(region, pos) || state.func_177230_c().func_203417_a(BlockTags.field_206952_E);
    }

    /**
     * Logs from the root up; the soil under the trunk becomes dirt.
     */
    private static void placeTrunk(WorldGenRegion region, BlockPos root, int height, Block log) {
        region.func_180501_a(root.func_177977_b(), Blocks.field_150346_d.func_176223_P(), FLAGS);
        for (int i = 0; i < height; i++) {
            region.func_180501_a(root.func_177981_b(i), log.func_176223_P(), FLAGS);
        }
    }

    private static void placeRing(WorldGenRegion region, int x, int y, int z, int radius, Block leaves) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                // Radius 0 skips nothing, since its single block is technically a corner.
                if (radius > 0 && Math.abs(dx) == radius && Math.abs(dz) == radius) {
                    continue;
                }
                placeLeaves(region, new BlockPos(x + dx, y, z + dz), leaves);
            }
        }
    }

    private static void placeBall(WorldGenRegion region, int x, int y, int z, int radius) {
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dy = -radius; dy <= radius; dy++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // The +1 rounds the ball out: at radius 3, (3, 1, 0) is included because 9 + 1
                    // <= 10.
                    if (dx * dx + dy * dy + dz * dz <= radius * radius + 1) {
                        placeLeaves(region, new BlockPos(x + dx, y + dy, z + dz), Blocks.field_196642_W);
                    }
                }
            }
        }
    }

    /**
     * Leaves go only into air, so they never replace terrain or another tree's trunk.
     */
    private static void placeLeaves(WorldGenRegion region, BlockPos pos, Block leaves) {
        if (pos.func_177956_o() < MAX_Y && region.func_180495_p(pos).isAir(region, pos)) {
            region.func_180501_a(pos, leaves.func_176223_P(), FLAGS);
        }
    }
}
