package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Blocks;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

class SkyWorldDimensionsTest {
	// D1: asdf1234:sky_world is registered (mod dimension and dimension type), the server has its world, and that
	// world's chunks are floating islands: grass-topped land with nothing under it down to the void.
	@Test
	void skyWorldIsRegisteredAndFloats() {
		ServerWorld overworld = TestServer.overworld();
		ResourceLocation id = new ResourceLocation("asdf1234", "sky_world");
		assertTrue(ForgeRegistries.MOD_DIMENSIONS.containsKey(id));
		DimensionType type = DimensionType.func_193417_a(id);
		// The same type whether this call registers it or finds it, so either test class may run
		// first.
		assertSame(type, SkyWorldDimensions.registerOrGetDimension());
		assertTrue(SkyWorldDimensions.isSkyWorld(type));
		ServerWorld sky = overworld.func_73046_m().func_71218_a(type);
		assertTrue(sky.func_201675_m() instanceof SkyWorldDimension);

		int floating = 0;
		// Stops after the first chunk column that finds an island; every fourth block in x and z
		// gives 16 samples a chunk, 576 at most.
		for (int chunkX = 0; chunkX < 6 && floating == 0; chunkX++)
			for (int chunkZ = 0; chunkZ < 6; chunkZ++)
				for (int x = chunkX * 16; x < chunkX * 16 + 16; x += 4)
					for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z += 4)
						if (isFloatingIsland(sky, x, z))
							floating++;
		assertTrue(floating > 0);
	}

	/**
	 * A grass block with air somewhere under it, and nothing at the bottom of the world.
	 */
	private static boolean isFloatingIsland(ServerWorld world, int x, int z) {
		// A column with a block at y 0 reaches the bottom and cannot float.
		if (!world.func_175623_d(new BlockPos(x, 0, z)))
			return false;
		// Only the topmost grass block counts; the scan stops at it either way.
		for (int y = 127; y > 1; y--)
			if (world.func_180495_p(new BlockPos(x, y, z)).func_177230_c() == Blocks.field_196658_i) {
				for (int below = y - 1; below > 0; below--)
					if (world.func_175623_d(new BlockPos(x, below, z)))
						return true;
				// Solid from the grass down to y 1 is not an island, even with air at y 0.
				return false;
			}
		return false;
	}
}
