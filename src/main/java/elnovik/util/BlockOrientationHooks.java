/*
 * Rewrites block states at placement so stairs sit as plain bottom-half stairs, chosen pillar
 * blocks stand upright, barrels face up, and waterlogging is cleared or hidden. Each method takes
 * a state and returns either a changed copy or the same state. Null and non-matching states pass
 * through unchanged, so the calls can be chained in any order.
 */
package elnovik.util;

import net.minecraft.block.BarrelBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.block.StairsBlock;
import net.minecraft.fluid.Fluids;
import net.minecraft.fluid.IFluidState;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.Half;
import net.minecraft.state.properties.StairsShape;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;

// Normalizes placed block states: bottom straight stairs, vertical pillars, upward barrels and no waterlogging.
public final class BlockOrientationHooks {
	/**
	 * Identifier of one block from the asdf1234 namespace that is forced upright alongside logs
	 * and wood.
	 */
	private static final ResourceLocation SKY_GATE_FRAME_ID = new ResourceLocation("asdf1234", "sky_gate_frame");

	private BlockOrientationHooks() {
	}

	public static BlockState normalizeStairPlacement(BlockState state) {
		// Each property is checked before it is set, because setting a property the state does not
		// have would throw.
		if (state != null && state.func_177230_c() instanceof StairsBlock) {
			if (state.func_196959_b(StairsBlock.field_176308_b))
				state = state.func_206870_a(StairsBlock.field_176308_b, Half.BOTTOM);
			if (state.func_196959_b(StairsBlock.field_176310_M))
				state = state.func_206870_a(StairsBlock.field_176310_M, StairsShape.STRAIGHT);
		}
		return state;
	}

	public static BlockState normalizePillarPlacement(BlockState state) {
		if (state != null && state.func_196959_b(RotatedPillarBlock.field_176298_M) && shouldForceVerticalPillar(state.func_177230_c()))
			return state.func_206870_a(RotatedPillarBlock.field_176298_M, Direction.Axis.Y);
		return state;
	}

	public static BlockState normalizeBarrelPlacement(BlockState state) {
		if (state != null && state.func_177230_c() instanceof BarrelBlock && state.func_196959_b(BarrelBlock.field_220092_a))
			return state.func_206870_a(BarrelBlock.field_220092_a, Direction.UP);
		return state;
	}

	/**
	 * Only a state whose waterlogged flag is true is copied; a false or absent flag returns the
	 * same instance.
	 */
	public static BlockState stripWaterlogging(BlockState state) {
		if (state != null && state.func_196959_b(BlockStateProperties.field_208198_y)
				&& state.func_177229_b(BlockStateProperties.field_208198_y))
			return state.func_206870_a(BlockStateProperties.field_208198_y, Boolean.FALSE);
		return state;
	}

	/**
	 * Uses the same test as stripWaterlogging but on the fluid side, returning a fixed default
	 * fluid state so the stored water is not exposed.
	 */
	public static IFluidState hideWaterloggedFluid(IFluidState fluidState, BlockState state) {
		if (state != null && state.func_196959_b(BlockStateProperties.field_208198_y)
				&& state.func_177229_b(BlockStateProperties.field_208198_y))
			return Fluids.field_204541_a.func_207188_f();
		return fluidState;
	}

	/**
	 * Keys on the property existing, not on its value: any block that can be waterlogged yields
	 * false even when dry, and a null state keeps the original answer.
	 */
	public static boolean disallowWaterloggedContainer(boolean original, BlockState state) {
		return original && (state == null || !state.func_196959_b(BlockStateProperties.field_208198_y));
	}

	/**
	 * Matches one vanilla block by identity, then the asdf1234 frame by id, then any namespace
	 * whose path contains "log" or "wood" as a substring. So "oak_log" and "stripped_birch_wood"
	 * match, as would any path that merely contains those letters. Blocks without a registry name
	 * are never forced.
	 */
	private static boolean shouldForceVerticalPillar(Block block) {
		if (block == Blocks.field_150407_cf)
			return true;

		ResourceLocation id = block.getRegistryName();
		if (id == null)
			return false;
		if (SKY_GATE_FRAME_ID.equals(id))
			return true;
		String path = id.func_110623_a();
		return path.contains("log") || path.contains("wood");
	}
}
