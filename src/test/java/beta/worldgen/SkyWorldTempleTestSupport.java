package beta.worldgen;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;

/**
 * The Sky World of the started test server, and flat ground in it where the temple rules accept any site.
 */
final class SkyWorldTempleTestSupport {
	private SkyWorldTempleTestSupport() {
	}

	static ServerWorld skyWorld() {
		return TestServer.overworld().func_73046_m().func_71218_a(SkyWorldDimensions.getDimensionType());
	}

	/**
	 * Loads the chunks over the area and two chunks around it first, so no later chunk decorates into it, then makes
	 * it grass at groundY over dirt, with nothing above.
	 */
	static void flatten(ServerWorld world, int minX, int minZ, int maxX, int maxZ, int groundY) {
		// With chunk coordinates, -16 >> 4 = -1, so the margin starts two chunks further at -3.
		for (int chunkX = (minX >> 4) - 2; chunkX <= (maxX >> 4) + 2; chunkX++)
			for (int chunkZ = (minZ >> 4) - 2; chunkZ <= (maxZ >> 4) + 2; chunkZ++)
				world.func_212866_a_(chunkX, chunkZ);
		BlockState air = Blocks.field_150350_a.func_176223_P();
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int x = minX; x <= maxX; x++)
			for (int z = minZ; z <= maxZ; z++) {
				// Clears from one below the surface height down to groundY + 1, so nothing is left
				// above the grass.
				for (int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z) - 1; y > groundY; y--)
					world.func_180501_a(pos.func_181079_c(x, y, z), air, 2 | 16);
				// Three layers of dirt: for groundY 64 that is y 61 to 63, with grass at 64.
				for (int y = groundY - 3; y < groundY; y++)
					world.func_180501_a(pos.func_181079_c(x, y, z), Blocks.field_150346_d.func_176223_P(), 2 | 16);
				world.func_180501_a(pos.func_181079_c(x, groundY, z), Blocks.field_196658_i.func_176223_P(), 2 | 16);
			}
	}
}
