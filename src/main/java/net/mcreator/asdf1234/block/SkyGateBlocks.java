/*
 * Registers two gate blocks and their block items, and makes both report changes to
 * SkyWorldPortalManager.scheduleGateCheck so the manager can re-evaluate the gate around any frame
 * or anchor position. The frame is a rotated pillar that pistons cannot move. The anchor extends
 * the crystal block with a GENERATED flag; when the flag is set, the anchor switches to the same
 * fixed hardness and resistance the frame always uses. Each block schedules a check from three
 * hooks: after its inherited handling in func_220082_b and func_220069_a, and in func_196243_a
 * only when the position is taken by a different block.
 */
package net.mcreator.asdf1234.block;

import beta.worldgen.SkyWorldPortalManager;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.RotatedPillarBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.Entity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.state.BooleanProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class SkyGateBlocks extends Asdf1234ModElements.ModElement {

	/**
	 * The frame's properties use these two values, and generated anchors return them directly from
	 * their overrides, so both report the same pair.
	 */
	private static final float GENERATED_GATE_HARDNESS = -1f;
	private static final float GENERATED_GATE_RESISTANCE = 3600000f;

	/**
	 * Forge's ObjectHolder injection fills this after asdf1234:sky_gate_frame is registered, so
	 * code must read it only after block registration.
	 */
	@ObjectHolder("asdf1234:sky_gate_frame")
	public static final Block SKY_GATE_FRAME = null;

	@ObjectHolder("asdf1234:sky_gate_anchor")
	public static final Block SKY_GATE_ANCHOR = null;

	public SkyGateBlocks(Asdf1234ModElements instance) {
		super(instance, 903);
	}

	@Override
	public void initElements() {
		elements.blocks.add(SkyGateFrameBlock::new);
		elements.blocks.add(SkyGateAnchorBlock::new);
		// The item suppliers defer reading the holder fields, which are still null while this
		// method runs.
		elements.items.add(() -> createBlockItem(SKY_GATE_FRAME));
		elements.items.add(() -> createBlockItem(SKY_GATE_ANCHOR));
	}

	/**
	 * The item copies the block's registry name, so the item id always matches the block id.
	 */
	private static Item createBlockItem(Block block) {
		return new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78031_c)).setRegistryName(block.getRegistryName());
	}


	public static class SkyGateFrameBlock extends RotatedPillarBlock {
		public SkyGateFrameBlock() {
			super(Block.Properties.func_200950_a(Blocks.field_196770_fj).func_200948_a(GENERATED_GATE_HARDNESS, GENERATED_GATE_RESISTANCE));
			setRegistryName("sky_gate_frame");
		}

		@Override
		public PushReaction func_149656_h(BlockState state) {
			// PushReaction.BLOCK stops pistons from moving the frame.
			return PushReaction.BLOCK;
		}

		@Override
		public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) {
			super.func_220082_b(state, world, pos, oldState, isMoving);
			// Runs after the inherited handling, so every change here reaches the manager as a
			// gate check at pos.
			SkyWorldPortalManager.scheduleGateCheck(world, pos);
		}

		@Override
		public void func_220069_a(BlockState state, World world, BlockPos pos, Block blockIn, BlockPos fromPos, boolean isMoving) {
			super.func_220069_a(state, world, pos, blockIn, fromPos, isMoving);
			SkyWorldPortalManager.scheduleGateCheck(world, pos);
		}

		@Override
		public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
			super.func_196243_a(state, world, pos, newState, isMoving);
			// Comparing blocks rather than states skips changes that only alter a property, such
			// as a new axis value, and leaves only replacement by another block.
			if (state.func_177230_c() != newState.func_177230_c()) {
				SkyWorldPortalManager.scheduleGateCheck(world, pos);
			}
		}
	}

	public static class SkyGateAnchorBlock extends VoidCrystalBlocks.CrystalBlock {
		/**
		 * This is false in the default state, so only states that explicitly set it use the fixed
		 * gate values below.
		 */
		public static final BooleanProperty GENERATED = BooleanProperty.func_177716_a("generated");

		public SkyGateAnchorBlock() {
			super("sky_gate_anchor", 8);
			// This depends on GENERATED being added in func_206840_a, since a default state can
			// only carry properties the container knows.
			this.func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(GENERATED, false));
		}

		@Override
		protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
			super.func_206840_a(builder);
			// It is appended after the inherited properties, so the crystal's own properties stay
			// in the container alongside GENERATED.
			builder.func_206894_a(GENERATED);
		}

		// Anchors placed by gate generation are unbreakable
		@Override
		public float func_176195_g(BlockState state, IBlockReader worldIn, BlockPos pos) {
			if (state.func_177229_b(GENERATED)) {
				return GENERATED_GATE_HARDNESS;
			}
			return super.func_176195_g(state, worldIn, pos);
		}

		@Override
		public float getExplosionResistance(BlockState state, IWorldReader world, BlockPos pos, @Nullable Entity exploder, Explosion explosion) {
			// This mirrors the hardness override: generated anchors take the gate resistance, and
			// others keep whatever the crystal block returns.
			if (state.func_177229_b(GENERATED)) {
				return GENERATED_GATE_RESISTANCE;
			}
			return super.getExplosionResistance(state, world, pos, exploder, explosion);
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// Ignores the loot context and the GENERATED flag, returning exactly one anchor item
			// for every state.
			return Collections.singletonList(new ItemStack(this));
		}

		@Override
		public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) {
			super.func_220082_b(state, world, pos, oldState, isMoving);
			// Uses the same three triggers as the frame, so anchor changes reach the manager in
			// the same way.
			SkyWorldPortalManager.scheduleGateCheck(world, pos);
		}

		@Override
		public void func_220069_a(BlockState state, World world, BlockPos pos, Block blockIn, BlockPos fromPos, boolean isMoving) {
			super.func_220069_a(state, world, pos, blockIn, fromPos, isMoving);
			SkyWorldPortalManager.scheduleGateCheck(world, pos);
		}

		@Override
		public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
			super.func_196243_a(state, world, pos, newState, isMoving);
			if (state.func_177230_c() != newState.func_177230_c()) {
				SkyWorldPortalManager.scheduleGateCheck(world, pos);
			}
		}
	}
}
