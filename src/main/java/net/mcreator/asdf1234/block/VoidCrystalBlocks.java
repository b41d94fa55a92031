/*
 * Registers two crystal blocks built from one CrystalBlock class, one with light value 0 and one
 * with light value 8, each with a block item in the same item group. A glowing flag, derived from
 * the light value, switches several overrides to fixed results and chooses which shard the block
 * drops and how many.
 */
package net.mcreator.asdf1234.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.mcreator.asdf1234.item.VoidCrystalShardItems;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class VoidCrystalBlocks extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:void_crystal")
	public static final Block VOID_CRYSTAL = null;
	@ObjectHolder("asdf1234:glowing_void_crystal")
	public static final Block GLOWING_VOID_CRYSTAL = null;

	public VoidCrystalBlocks(Asdf1234ModElements instance) {
		super(instance, 902);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CrystalBlock("void_crystal", 0));
		elements.blocks.add(() -> new CrystalBlock("glowing_void_crystal", 8));
		// The item suppliers read the holders only when they run, so the blocks must be registered
		// by then.
		elements.items.add(() -> createBlockItem(VOID_CRYSTAL));
		elements.items.add(() -> createBlockItem(GLOWING_VOID_CRYSTAL));
	}

	private static Item createBlockItem(Block block) {
		return new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78030_b)).setRegistryName(block.getRegistryName());
	}

	public static class CrystalBlock extends Block {
		private final boolean glowing;

		public CrystalBlock(String registryName, int lightValue) {
			super(Block.Properties.func_200950_a(Blocks.field_150426_aN).func_200951_a(lightValue));
			// A light value of 0 gives a plain crystal, and 8 gives a glowing one. Any positive
			// value counts as glowing.
			this.glowing = lightValue > 0;
			setRegistryName(registryName);
		}

		@Override
		public boolean func_220081_d(BlockState state, IBlockReader world, BlockPos pos) {
			// A glowing crystal always returns false here, true for the next override, 0 for the
			// int override and 1.0F for the float override. A plain crystal defers each of these
			// to Block.
			return !glowing && super.func_220081_d(state, world, pos);
		}

		@Override
		public boolean func_200123_i(BlockState state, IBlockReader world, BlockPos pos) {
			return glowing || super.func_200123_i(state, world, pos);
		}

		@Override
		public int func_200011_d(BlockState state, IBlockReader world, BlockPos pos) {
			return glowing ? 0 : super.func_200011_d(state, world, pos);
		}

		@Override
		public float func_220080_a(BlockState state, IBlockReader world, BlockPos pos) {
			return glowing ? 1.0F : super.func_220080_a(state, world, pos);
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			Item shard = glowing ? VoidCrystalShardItems.GLOWING_CRYSTAL_SHARD : VoidCrystalShardItems.CRYSTAL_SHARD;
			// A glowing crystal drops exactly 1 shard. A plain one drops 1 + nextInt(3), which is
			// 1 to 3. The loot table is not consulted.
			int count = glowing ? 1 : 1 + builder.func_216018_a().field_73012_v.nextInt(3);
			return Collections.singletonList(new ItemStack(shard, count));
		}
	}
}
