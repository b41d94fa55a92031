package beta.worldgen;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.IChunk;

/**
 * Beta-style worm caves. Every chunk within RANGE chunks may start a few tunnels, each a chain of
 * ellipsoids wandering by seeded steps; a chunk carves whatever parts of them cross it, so
 * tunnels join seamlessly across chunk borders.
 */
public class BetaCaveGenerator {
    /**
     * This also bounds tunnel length, which is at most 112 steps, or seven chunks.
     */
    private static final int RANGE = 8;
    /**
     * Carved blocks below this height (above yOffset) fill with lava.
     */
    private static final int LAVA_LEVEL = 10;

    private final long seed;
    private final int yOffset;

    /**
     * yOffset is the world y that the caves' own y 0 maps to.
     */
    public BetaCaveGenerator(long seed, int yOffset) {
        this.seed = seed;
        this.yOffset = yOffset;
    }

    public void carveChunk(IChunk chunk, int chunkX, int chunkZ) {
        // A fresh Random per call, so the result never depends on which chunks were carved before.
        Random random = new Random(this.seed);
        // Forcing each multiplier odd makes multiplication by it one-to-one over 64-bit longs.
        long xMultiplier = random.nextLong() / 2L * 2L + 1L;
        long zMultiplier = random.nextLong() / 2L * 2L + 1L;
        for (int sourceX = chunkX - RANGE; sourceX <= chunkX + RANGE; sourceX++) {
            for (int sourceZ = chunkZ - RANGE; sourceZ <= chunkZ + RANGE; sourceZ++) {
                // The seed depends only on the world seed and the source chunk, so every chunk
                // that replays a source sees the same tunnels.
                Random sourceRandom = new Random((long) sourceX * xMultiplier ^ (long) sourceZ * zMultiplier ^ this.seed);
                startCaves(sourceRandom, sourceX, sourceZ, chunk, chunkX, chunkZ);
            }
        }
    }

    /**
     * Most chunks start nothing; one in fifteen starts a few caves, some of them with a round room
     * from which several tunnels leave.
     */
    private void startCaves(Random random, int sourceX, int sourceZ, IChunk chunk, int chunkX, int chunkZ) {
        // The triple nesting skews the count low: 0 to 39, mostly small.
        int caves = random.nextInt(random.nextInt(random.nextInt(40) + 1) + 1);
        // The draws above happen even when the count is dropped, which keeps every later draw in
        // step.
        if (random.nextInt(15) != 0) {
            caves = 0;
        }
        for (int i = 0; i < caves; i++) {
            double x = sourceX * 16 + random.nextInt(16);
            // Start y is 0 to 126, biased toward the bottom.
            double y = random.nextInt(random.nextInt(120) + 8);
            double z = sourceZ * 16 + random.nextInt(16);
            int tunnels = 1;
            if (random.nextInt(4) == 0) {
                // The room gets width 1 to 7, half the vertical radius and its own seed; step and
                // length -1 let carveTunnel pick both.
                carveTunnel(random.nextLong(), chunk, chunkX, chunkZ, x, y, z, 1.0F + random.nextFloat() * 6.0F, 0.0F, 0.0F, -1, -1, 0.5D);
                // A room adds 0 to 3 extra tunnels from the same point.
                tunnels += random.nextInt(4);
            }
            for (int t = 0; t < tunnels; t++) {
                float yaw = random.nextFloat() * (float) Math.PI * 2.0F;
                // Pitch stays within ±0.25 radians.
                float pitch = (random.nextFloat() - 0.5F) * 2.0F / 8.0F;
                float width = random.nextFloat() * 2.0F + random.nextFloat();
                // Each tunnel draws its own seed, so its path never depends on the chunk being
                // carved.
                carveTunnel(random.nextLong(), chunk, chunkX, chunkZ, x, y, z, width, yaw, pitch, 0, 0, 1.0D);
            }
        }
    }

    /**
     * Walks one tunnel from step to length, carving where it crosses the chunk. step -1 marks a
     * room: one wide squat ellipsoid at the start point. A wide tunnel splits into two side
     * tunnels part way along and ends there.
     */
    private void carveTunnel(long tunnelSeed, IChunk chunk, int chunkX, int chunkZ, double x, double y, double z,
                             float width, float yaw, float pitch, int step, int length, double verticalScale) {
        double centreX = chunkX * 16 + 8;
        double centreZ = chunkZ * 16 + 8;
        float yawChange = 0.0F;
        float pitchChange = 0.0F;
        Random random = new Random(tunnelSeed);
        if (length <= 0) {
            // maxLength is 112, and nextInt(28) makes the length 85 to 112.
            int maxLength = RANGE * 16 - 16;
            length = maxLength - random.nextInt(maxLength / 4);
        }
        boolean room = false;
        if (step == -1) {
            // A room sits at mid-length, where the sine term peaks, giving a radius of 1.5 +
            // width.
            step = length / 2;
            room = true;
        }
        // The branch point falls between a quarter and three quarters of the length.
        int branchStep = random.nextInt(length / 2) + length / 4;
        // A steep tunnel holds its pitch longer, damping it by 0.92 per step against 0.7.
        boolean steep = random.nextInt(6) == 0;

        for (; step < length; step++) {
            // The radius swells from 1.5 at the ends to 1.5 + width at mid-length.
            double radiusH = 1.5D + Math.sin(step * Math.PI / length) * width;
            double radiusV = radiusH * verticalScale;
            float cosPitch = (float) Math.cos(pitch);
            x += Math.cos(yaw) * cosPitch;
            y += Math.sin(pitch);
            z += Math.sin(yaw) * cosPitch;
            pitch *= steep ? 0.92F : 0.7F;
            pitch += pitchChange * 0.1F;
            yaw += yawChange * 0.1F;
            pitchChange *= 0.9F;
            yawChange *= 0.75F;
            pitchChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;

            // Both branches start at this step and share the length, so their radius continues the
            // parent's curve; they turn a quarter turn each way.
            if (!room && step == branchStep && width > 1.0F) {
                carveTunnel(random.nextLong(), chunk, chunkX, chunkZ, x, y, z, random.nextFloat() * 0.5F + 0.5F,
                        yaw - (float) Math.PI / 2.0F, pitch / 3.0F, step, length, 1.0D);
                carveTunnel(random.nextLong(), chunk, chunkX, chunkZ, x, y, z, random.nextFloat() * 0.5F + 0.5F,
                        yaw + (float) Math.PI / 2.0F, pitch / 3.0F, step, length, 1.0D);
                return;
            }
            // Ordinary tunnels skip about one step in four, while a room always carves.
            if (room || random.nextInt(4) != 0) {
                // Stop once the rest of the tunnel can no longer reach this chunk.
                double dx = x - centreX;
                double dz = z - centreZ;
                double stepsLeft = length - step;
                double reach = width + 2.0F + 16.0F;
                // A step moves at most one block across, so this loose test only stops tunnels
                // that are clearly out of reach.
                if (dx * dx + dz * dz - stepsLeft * stepsLeft > reach * reach) {
                    return;
                }
                carveEllipsoid(chunk, chunkX, chunkZ, x, y, z, radiusH, radiusV);
                if (room) {
                    return;
                }
            }
        }
    }

    /**
     * Clears stone, dirt and grass inside the ellipsoid's part in this chunk, unless water touches
     * it. A flattened floor (below -0.7 of the vertical radius) stays; exposed dirt under carved
     * grass becomes grass.
     */
    private void carveEllipsoid(IChunk chunk, int chunkX, int chunkZ, double x, double y, double z, double radiusH, double radiusV) {
        int baseX = chunkX * 16;
        int baseZ = chunkZ * 16;
        // A cheap bounds test before any block work.
        if (x < baseX - 16.0D - radiusH * 2.0D || z < baseZ - 16.0D - radiusH * 2.0D
                || x > baseX + 32.0D + radiusH * 2.0D || z > baseZ + 32.0D + radiusH * 2.0D) {
            return;
        }
        // One block of margin on each side, clamped to the chunk's local 0..16, exclusive at the
        // top.
        int minX = Math.max((int) Math.floor(x - radiusH) - baseX - 1, 0);
        int maxX = Math.min((int) Math.floor(x + radiusH) - baseX + 1, 16);
        // Never carves y 0 and never above 119 in the caves' own height.
        int minY = Math.max((int) Math.floor(y - radiusV) - 1, 1);
        int maxY = Math.min((int) Math.floor(y + radiusV) + 1, 120);
        int minZ = Math.max((int) Math.floor(z - radiusH) - baseZ - 1, 0);
        int maxZ = Math.min((int) Math.floor(z + radiusH) - baseZ + 1, 16);
        if (minX >= maxX || minZ >= maxZ || minY >= maxY) {
            return;
        }

        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int localX = minX; localX < maxX; localX++) {
            for (int localZ = minZ; localZ < maxZ; localZ++) {
                // Also scans one block above and below the carved range; any water aborts the
                // whole ellipsoid, so caves never break into it.
                for (int cy = maxY + 1; cy >= minY - 1; cy--) {
                    if (cy < 0 || cy >= 128) {
                        continue;
                    }
                    // Cave y plus yOffset gives world y.
                    pos.func_181079_c(localX, cy + this.yOffset, localZ);
                    if (chunk.func_180495_p(pos).func_177230_c() == Blocks.field_150355_j) {
                        return;
                    }
                }
            }
        }

        BlockState air = Blocks.field_150350_a.func_176223_P();
        BlockState lava = Blocks.field_150353_l.func_176223_P();
        for (int localX = minX; localX < maxX; localX++) {
            double nx = (localX + baseX + 0.5D - x) / radiusH;
            for (int localZ = minZ; localZ < maxZ; localZ++) {
                double nz = (localZ + baseZ + 0.5D - z) / radiusH;
                if (nx * nx + nz * nz >= 1.0D) {
                    continue;
                }
                for (int cy = maxY - 1; cy >= minY; cy--) {
                    double ny = (cy + 0.5D - y) / radiusV;
                    // Cells at or below -0.7 of the vertical radius stay, keeping a flat floor.
                    if (ny <= -0.7D || nx * nx + ny * ny + nz * nz >= 1.0D) {
                        continue;
                    }
                    pos.func_181079_c(localX, cy + this.yOffset, localZ);
                    Block block = chunk.func_180495_p(pos).func_177230_c();
                    // Only stone, dirt and grass give way; every other block stays.
                    if (block != Blocks.field_150348_b && block != Blocks.field_150346_d && block != Blocks.field_196658_i) {
                        continue;
                    }
                    // LAVA_LEVEL is compared in cave y, before yOffset is added.
                    chunk.func_177436_a(pos, cy < LAVA_LEVEL ? lava : air, false);
                    if (block == Blocks.field_196658_i) {
                        // The loop runs downward, so this dirt is visited next and, being grass
                        // now, may itself be carved.
                        pos.func_181079_c(localX, cy - 1 + this.yOffset, localZ);
                        if (chunk.func_180495_p(pos).func_177230_c() == Blocks.field_150346_d) {
                            chunk.func_177436_a(pos, Blocks.field_196658_i.func_176223_P(), false);
                        }
                    }
                }
            }
        }
    }
}
