/*
 * Tests the static BlockOrientationHooks functions on states of two shared ad hoc blocks, a stair
 * and a barrel, and on some vanilla blocks. Every check uses assertSame, so a hook must return the
 * block's shared state instance, not just an equal one. Expected states are built from a default
 * state with func_206870_a, so each can name the exact properties a hook should change or keep.
 * pillar builds a state with a chosen axis, and water supplies a fluid state that is not the empty
 * one, so a hidden fluid can be told apart from a kept one.
 */
package elnovik.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.block.BarrelBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.block.StairsBlock;
import net.minecraft.block.material.Material;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.Fluids;
import net.minecraft.fluid.IFluidState;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.state.properties.Half;
import net.minecraft.state.properties.StairsShape;
import net.minecraft.util.Direction;

class BlockOrientationHooksTest {
	/**
	 * Built once and shared by all tests. The expected stair states are derived from its default
	 * state.
	 */
	private static final Block STAIRS = new StairsBlock(Blocks.field_150348_b.func_176223_P(), properties()) {
	};
	/**
	 * The container case: it has no waterlogged property, so disallowWaterloggedContainer keeps a
	 * true answer for it.
	 */
	private static final Block BARREL = new BarrelBlock(properties());

	// F9: a placed stair becomes bottom/straight, a hay pillar stands on Y, a barrel faces up, and waterlogging is
	// stripped, hidden and refused for containers.
	@Test
	void hooksNormalisePlacedStates() {
		// Starts from a top, outer-left, waterlogged stair so that the two hooks differ.
		// normalizeStairPlacement resets half and shape but keeps the waterlogged flag, while
		// stripWaterlogging keeps half and shape and clears only the flag.
		BlockState wetTopStair = STAIRS.func_176223_P().func_206870_a(StairsBlock.field_176308_b, Half.TOP)
				.func_206870_a(StairsBlock.field_176310_M, StairsShape.OUTER_LEFT).func_206870_a(BlockStateProperties.field_208198_y, true);
		assertSame(STAIRS.func_176223_P().func_206870_a(BlockStateProperties.field_208198_y, true),
				BlockOrientationHooks.normalizeStairPlacement(wetTopStair));
		// The input's axis is X. The result must be the block's default state, whose axis is Y.
		assertSame(Blocks.field_150407_cf.func_176223_P(), BlockOrientationHooks.normalizePillarPlacement(pillar(Blocks.field_150407_cf, Direction.Axis.X)));
		assertSame(BARREL.func_176223_P().func_206870_a(BarrelBlock.field_220092_a, Direction.UP),
				BlockOrientationHooks.normalizeBarrelPlacement(BARREL.func_176223_P()));
		assertSame(STAIRS.func_176223_P().func_206870_a(StairsBlock.field_176308_b, Half.TOP).func_206870_a(StairsBlock.field_176310_M, StairsShape.OUTER_LEFT),
				BlockOrientationHooks.stripWaterlogging(wetTopStair));
		// Because the given state is waterlogged, the water is replaced by the empty fluid's
		// default state.
		assertSame(Fluids.field_204541_a.func_207188_f(), BlockOrientationHooks.hideWaterloggedFluid(water(), wetTopStair));
		// Stairs carry the waterlogged property, so even a true answer passed in comes back false.
		assertFalse(BlockOrientationHooks.disallowWaterloggedContainer(true, STAIRS.func_176223_P()));
	}

	// Pillars are forced upright only for hay, the sky gate frame and names containing "log" or "wood"; an
	// unnamed pillar keeps its axis.
	@Test
	void onlyLogWoodHayAndSkyGatePillarsAreForcedUpright() {
		// Each name holds "log" or "wood", or is the sky gate frame's id. A Z-axis input must come
		// back as the Y-axis state.
		for (String name : new String[] { "minecraft:birch_log", "minecraft:stripped_oak_wood", "asdf1234:sky_gate_frame" }) {
			Block block = new RotatedPillarBlock(properties()).setRegistryName(name);
			assertSame(pillar(block, Direction.Axis.Y), BlockOrientationHooks.normalizePillarPlacement(pillar(block, Direction.Axis.Z)), name);
		}
		Block quartz = new RotatedPillarBlock(properties()).setRegistryName("minecraft:quartz_pillar");
		// The name holds neither word, so the X axis is kept.
		assertSame(pillar(quartz, Direction.Axis.X), BlockOrientationHooks.normalizePillarPlacement(pillar(quartz, Direction.Axis.X)));
		Block unnamed = new RotatedPillarBlock(properties());
		// A block with no registry name is never forced upright.
		assertSame(pillar(unnamed, Direction.Axis.Z), BlockOrientationHooks.normalizePillarPlacement(pillar(unnamed, Direction.Axis.Z)));
	}

	// States without the property, dry states and null pass through unchanged; any waterloggable state is refused
	// as a container, other states keep the original answer.
	@Test
	void otherStatesPassThrough() {
		BlockState stone = Blocks.field_150348_b.func_176223_P();
		BlockState dryStair = STAIRS.func_176223_P().func_206870_a(StairsBlock.field_176308_b, Half.TOP);
		IFluidState water = water();
		assertSame(stone, BlockOrientationHooks.normalizeStairPlacement(stone));
		assertSame(stone, BlockOrientationHooks.normalizePillarPlacement(stone));
		// A stair passed to the barrel hook comes back as the same object.
		assertSame(dryStair, BlockOrientationHooks.normalizeBarrelPlacement(dryStair));
		assertSame(dryStair, BlockOrientationHooks.stripWaterlogging(dryStair));
		assertSame(water, BlockOrientationHooks.hideWaterloggedFluid(water, dryStair));
		// With a null state the fluid is returned as given.
		assertSame(water, BlockOrientationHooks.hideWaterloggedFluid(water, null));
		assertNull(BlockOrientationHooks.normalizeStairPlacement(null));
		assertNull(BlockOrientationHooks.stripWaterlogging(null));
		assertFalse(BlockOrientationHooks.disallowWaterloggedContainer(true, dryStair));
		// The barrel has no waterlogged property, so the incoming true passes through, and a null
		// state does the same.
		assertTrue(BlockOrientationHooks.disallowWaterloggedContainer(true, BARREL.func_176223_P()));
		assertTrue(BlockOrientationHooks.disallowWaterloggedContainer(true, null));
		// A false answer stays false whatever the state.
		assertFalse(BlockOrientationHooks.disallowWaterloggedContainer(false, BARREL.func_176223_P()));
	}

	/**
	 * Returns a new properties object on each call, so each block is built from its own.
	 */
	private static Block.Properties properties() {
		return Block.Properties.func_200945_a(Material.field_151576_e).func_200943_b(2.0F);
	}

	private static BlockState pillar(Block block, Direction.Axis axis) {
		return block.func_176223_P().func_206870_a(RotatedPillarBlock.field_176298_M, axis);
	}

	// A fluid state other than the empty one, standing for the water a waterlogged block holds.
	private static IFluidState water() {
		// An empty anonymous Fluid; its default state is not the empty fluid's, so the hiding
		// cases can be observed.
		return new Fluid() {
		}.func_207188_f();
	}
}
