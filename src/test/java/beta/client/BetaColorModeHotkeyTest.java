/*
 * Checks, on a running client with a single-player Beta world, which tint the block and item
 * colour handlers give to grass, foliage-tinted blocks and void grass. Expected values come from
 * BetaClimateColors in Beta biomes, from vanilla biome and foliage colours in a plain client world
 * or with no world, and from a fixed number for void grass.
 */
package beta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import beta.biome.BetaSimpleBiome;
import beta.worldgen.BetaBiomeType;
import beta.worldgen.BetaClimateColors;
import net.mcreator.asdf1234.block.VoidGrassBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.color.BlockColors;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.FoliageColors;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

class BetaColorModeHotkeyTest {
	private static Minecraft minecraft;
	private static BlockColors colors;

	// A single-player game on a beta173 world, seed 1234.
	@BeforeAll
	static void boot() throws IOException {
		// A new temporary game directory each run, so files left by earlier runs cannot affect the
		// world.
		Path gameDir = Files.createTempDirectory("asdf1234-client");
		// Written as ISO-8859-1, the encoding that Properties streams use.
		Files.write(gameDir.resolve("server.properties"), "level-type=beta173\nlevel-seed=1234\n".getBytes(StandardCharsets.ISO_8859_1));
		// The paths are set before the mod loader runs, so loading uses the temporary directory.
		FMLPaths.loadAbsolutePaths(gameDir);
		ModLoader.load(Dist.CLIENT);
		minecraft = Minecraft.func_71410_x();
		minecraft.func_71371_a();
		colors = minecraft.func_184125_al();
	}

	// I6: grass blocks take the Beta climate colour of their column in a Beta biome and the biome's vanilla colour
	// elsewhere; void grass is 0xE6F3B2 on its first layer, as a block and as an item.
	@Test
	void grassTakesTheBetaClimateColourAndVoidGrassItsOwn() {
		// The integrated server's overworld, generated with the beta173 type and seed from the
		// setup.
		ServerWorld beta = minecraft.func_71401_C().func_71218_a(DimensionType.field_223227_a_);
		BlockState grass = Blocks.field_196658_i.func_176223_P();
		// Each column must report a BetaSimpleBiome, whose Beta type then selects the expected
		// climate colour.
		for (BlockPos pos : new BlockPos[] {new BlockPos(40, 70, -300), new BlockPos(-2000, 70, 900)}) {
			Biome biome = beta.func_226691_t_(pos);
			assertTrue(biome instanceof BetaSimpleBiome);
			BetaBiomeType type = ((BetaSimpleBiome) biome).getBetaType();
			// Expected and actual values use the same x, z and Beta type, so this ties the handler
			// to BetaClimateColors rather than to a fixed number.
			assertEquals(BetaClimateColors.getGrassColorForCoords(pos.func_177958_n(), pos.func_177952_p(), type), colors.func_228054_a_(grass, beta, pos, 0));
			assertEquals(BetaClimateColors.getFoliageColorForCoords(pos.func_177958_n(), pos.func_177952_p(), type),
					colors.func_228054_a_(Blocks.field_196645_X.func_176223_P(), beta, pos, 0));
		}
		// Two columns far apart lie in different climates.
		assertNotEquals(colors.func_228054_a_(grass, beta, new BlockPos(40, 70, -300), 0), colors.func_228054_a_(grass, beta, new BlockPos(-2000, 70, 900), 0));

		// A client world built directly on the overworld type is not the Beta server world, so
		// vanilla colours are expected for the same position.
		ClientWorld plains = new ClientWorld(DimensionType.field_223227_a_);
		BlockPos pos = new BlockPos(40, 70, -300);
		assertEquals(Biomes.field_76772_c.func_225528_a_(40, -300), colors.func_228054_a_(grass, plains, pos, 0));
		assertEquals(FoliageColors.func_77466_a(), colors.func_228054_a_(Blocks.field_196645_X.func_176223_P(), plains, pos, 0));
		// With neither a world nor a position, the foliage handler falls back to the plain foliage
		// colour.
		assertEquals(FoliageColors.func_77468_c(), colors.func_228054_a_(Blocks.field_196642_W.func_176223_P(), null, null, 0));
		// -1 means no tint; this block gets none even inside the Beta world.
		assertEquals(-1, colors.func_228054_a_(Blocks.field_196608_cF.func_176223_P(), beta, pos, 0));

		// Void grass gets the same fixed colour on layer 0 with no world at all. Layer 1 stays
		// untinted, and the item colours mirror the block's.
		assertEquals(0xE6F3B2, colors.func_228054_a_(VoidGrassBlock.block.func_176223_P(), null, null, 0));
		assertEquals(-1, colors.func_228054_a_(VoidGrassBlock.block.func_176223_P(), null, null, 1));
		assertEquals(0xE6F3B2, minecraft.getItemColors().func_186728_a(new ItemStack(VoidGrassBlock.block), 0));
		assertEquals(-1, minecraft.getItemColors().func_186728_a(new ItemStack(VoidGrassBlock.block), 1));
	}
}
