package beta.worldgen;

import net.minecraft.block.material.Material;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;

/**
 * Ground heights for structure sites.
 */
final class SiteFinder {

    private SiteFinder() {
    }

    /**
     * The y of the top terrain block in the column: plants, snow layers and air above it are
     * passed over, while fluids and solid blocks (leaves included) count. Returns -1 for a column
     * with no such block.
     */
    static int getTerrainSurfaceY(IWorld world, int x, int z) {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        // The heightmap value is the first free y above the highest block, so the scan begins one
        // below it.
        for (int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z) - 1; y >= 0; y--) {
            Material material = world.func_180495_p(pos.func_181079_c(x, y, z)).func_185904_a();
            if (material.func_76220_a() || material.func_76224_d()) {
                return y;
            }
        }
        // Only reached when every block down to y 0 was passed over.
        return -1;
    }

    /**
     * The generator's estimate of the first free y above the surface, taken from its terrain shape
     * without generating the chunk, so far-off sites can be judged cheaply. A dimension without a
     * generator of its own (the host's flat terrain) has no terrain to plan on and gives -1.
     */
    static int getEstimatedSurfaceY(ServerWorld world, int x, int z) {
        ChunkGenerator<?> generator = world.func_72863_F().func_201711_g();
        // Unlike getTerrainSurfaceY, this is the free y above the ground, not the ground block
        // itself.
        return generator == null ? -1 : generator.func_222529_a(x, z, Heightmap.Type.WORLD_SURFACE);
    }
}
