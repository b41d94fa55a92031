/*
 * Supplies client-side tint functions for the blocks it registers, and sets BetaClimateColors
 * options once at client setup. The nested subscriber runs on the client mod event bus: setup
 * writes shared static flags and a preset into BetaClimateColors, and the two color events attach
 * the static methods below to block and item colors. Grass and foliage lookups use
 * BetaClimateColors when the biome at the sampled position is a BetaSimpleBiome, and the vanilla
 * biome blend otherwise. Grass sampling may first move to the lower half of a two-part plant, then
 * to a hashed, offset position.
 */
package beta.client;

import beta.biome.BetaSimpleBiome;
import beta.worldgen.BetaBiomeType;
import beta.worldgen.BetaClimateColors;

import net.mcreator.asdf1234.block.VoidGrassBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.DoubleBlockHalf;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.FoliageColors;
import net.minecraft.world.GrassColors;
import net.minecraft.world.ILightReader;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeColors;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ColorHandlerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Registers Beta-style grass and foliage colors through Forge's color handler events.
 */
public final class BetaColorModeHotkey {
	/**
	 * Fixed RGB tint for VoidGrassBlock, used for tint index 0 of both the placed block and its
	 * item; every other index gets -1, which leaves that layer untinted.
	 */
	private static final int VOID_GRASS_COLOR = 0xE6F3B2;

	private BetaColorModeHotkey() {
	}

	/**
	 * Forge registers this class on the client-only mod bus, so its handlers run during client
	 * startup and never on a dedicated server.
	 */
	@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
	public static final class ClientSetupEvents {
		private ClientSetupEvents() {
		}

		@SubscribeEvent
		public static void onClientSetup(FMLClientSetupEvent event) {
			// These calls change process-wide static settings. The preset is read from
			// BetaClientOptions only here, so this method does not pick up later changes to that
			// option.
			BetaClimateColors.setUseGrassTextureColormap(true);
			BetaClimateColors.setUseFoliageTextureColormap(true);
			BetaClimateColors.setUseLegacyGrassColdWetColor(false);
			BetaClimateColors.setTextureColormapPreset(BetaClientOptions.getTextureColormapPreset());
		}

		@SubscribeEvent
		public static void onRegisterBlockColors(ColorHandlerEvent.Block event) {
			// One handler serves all five listed blocks; getGrassSamplePos then decides per block
			// state where the color is sampled.
			event.getBlockColors().func_186722_a(BetaColorModeHotkey::getGrassColor, Blocks.field_196658_i, Blocks.field_150349_c, Blocks.field_196804_gh, Blocks.field_196554_aH, Blocks.field_196805_gi);
			// When VoidGrassBlock has no block instance, no handler is attached for it.
			if (VoidGrassBlock.block != null) {
				event.getBlockColors().func_186722_a(BetaColorModeHotkey::getVoidGrassColor, VoidGrassBlock.block);
			}
			// A color of -1 sets every channel to full, which multiplies the texture by white and
			// leaves it unchanged.
			event.getBlockColors().func_186722_a(BetaColorModeHotkey::getUntintedColor, Blocks.field_196608_cF);
			event.getBlockColors().func_186722_a(BetaColorModeHotkey::getFoliageColor, Blocks.field_196642_W, Blocks.field_196645_X, Blocks.field_196647_Y, Blocks.field_196648_Z, Blocks.field_196572_aa, Blocks.field_196574_ab);
		}

		@SubscribeEvent
		public static void onRegisterItemColors(ColorHandlerEvent.Item event) {
			if (VoidGrassBlock.block != null) {
				event.getItemColors().func_199877_a(BetaColorModeHotkey::getVoidGrassItemColor, VoidGrassBlock.block.func_199767_j());
			}
		}
	}

	/**
	 * With no world or position, returns the grass colormap entry for temperature 0.5 and humidity
	 * 1.0.
	 */
	private static int getGrassColor(BlockState state, ILightReader world, BlockPos pos, int tintIndex) {
		if (world == null || pos == null) {
			return GrassColors.func_77480_a(0.5, 1.0);
		}

		BlockPos samplePos = getGrassSamplePos(state, pos);
		// Only an IWorldReader can give the biome, so other ILightReader views skip straight to
		// the vanilla blend. For Beta biomes only the x and z of the sample position reach
		// BetaClimateColors.
		if (world instanceof IWorldReader) {
			Biome biome = ((IWorldReader) world).func_226691_t_(samplePos);
			if (biome instanceof BetaSimpleBiome) {
				BetaBiomeType betaType = ((BetaSimpleBiome) biome).getBetaType();
				return BetaClimateColors.getGrassColorForCoords(samplePos.func_177958_n(), samplePos.func_177952_p(), betaType);
			}
		}

		return BiomeColors.func_228358_a_(world, samplePos);
	}

	/**
	 * Unlike grass, foliage is sampled at the block's own position, with no half or jitter
	 * adjustment.
	 */
	private static int getFoliageColor(BlockState state, ILightReader world, BlockPos pos, int tintIndex) {
		if (world == null || pos == null) {
			return getVanillaFoliageFallback(state, world, pos);
		}
		if (world instanceof IWorldReader) {
			Biome biome = ((IWorldReader) world).func_226691_t_(pos);
			if (biome instanceof BetaSimpleBiome) {
				BetaBiomeType betaType = ((BetaSimpleBiome) biome).getBetaType();
				return BetaClimateColors.getFoliageColorForCoords(pos.func_177958_n(), pos.func_177952_p(), betaType);
			}
		}
		return getVanillaFoliageFallback(state, world, pos);
	}

	private static int getUntintedColor(BlockState state, ILightReader world, BlockPos pos, int tintIndex) {
		return -1;
	}

	private static int getVoidGrassColor(BlockState state, ILightReader world, BlockPos pos, int tintIndex) {
		return tintIndex == 0 ? VOID_GRASS_COLOR : -1;
	}

	private static int getVoidGrassItemColor(ItemStack stack, int tintIndex) {
		return tintIndex == 0 ? VOID_GRASS_COLOR : -1;
	}

	/**
	 * Chooses the position whose biome colors a grass-type block. For example, the upper half of a
	 * two-part plant at (0, 65, 0) first moves to (0, 64, 0). It then shifts by the jitter hash,
	 * if the block is one of the four jittered plants.
	 */
	private static BlockPos getGrassSamplePos(BlockState state, BlockPos pos) {
		BlockPos basePos = pos;
		// The property check guards against states of these blocks that lack the half property;
		// reading a missing property would throw.
		if ((state.func_177230_c() == Blocks.field_196804_gh || state.func_177230_c() == Blocks.field_196805_gi)
			&& state.func_196959_b(BlockStateProperties.field_208163_P)
			&& state.func_177229_b(BlockStateProperties.field_208163_P) == DoubleBlockHalf.UPPER) {
			basePos = pos.func_177977_b();
		}

		if (!isBetaStyleJitteredGrassPlant(state)) {
			return basePos;
		}

		int x = basePos.func_177958_n();
		int y = basePos.func_177956_o();
		int z = basePos.func_177952_p();
		// The hash adds 0 to 31 in x and z. For example, (0, 64, 0) gives jitter 64, then
		// 173333959360; bits 14 and up give 9 and bits 24 and up give 27, so the color is sampled
		// at (9, 64, 27). The y value is kept unchanged.
		long jitter = x * 3129871 + z * 6129781 + y;
		jitter = jitter * jitter * 42317861L + jitter * 11L;
		int jitteredX = x + (int) (jitter >> 14 & 31L);
		int jitteredZ = z + (int) (jitter >> 24 & 31L);
		return new BlockPos(jitteredX, y, jitteredZ);
	}

	private static boolean isBetaStyleJitteredGrassPlant(BlockState state) {
		return state.func_177230_c() == Blocks.field_150349_c
			|| state.func_177230_c() == Blocks.field_196804_gh
			|| state.func_177230_c() == Blocks.field_196554_aH
			|| state.func_177230_c() == Blocks.field_196805_gi;
	}

	/**
	 * The two blocks checked first get fixed FoliageColors values at any position. Other blocks
	 * get the default foliage color when there is no world context, and the blended biome foliage
	 * color when there is.
	 */
	private static int getVanillaFoliageFallback(BlockState state, ILightReader world, BlockPos pos) {
		if (state.func_177230_c() == Blocks.field_196645_X) {
			return FoliageColors.func_77466_a();
		}
		if (state.func_177230_c() == Blocks.field_196647_Y) {
			return FoliageColors.func_77469_b();
		}
		if (world == null || pos == null) {
			return FoliageColors.func_77468_c();
		}
		return BiomeColors.func_228361_b_(world, pos);
	}
}
