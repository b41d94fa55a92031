/*
 * Registers void_grass, a bush-type plant with a block item. It can stay only on top of one
 * vanilla block and never drops anything.
 */
package net.mcreator.asdf1234.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.BushBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class VoidGrassBlock extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:void_grass")
	public static final Block block = null;

	public VoidGrassBlock(Asdf1234ModElements instance) {
		super(instance, 901);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		elements.items
				.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(net.minecraft.item.ItemGroup.field_78031_c))
						.setRegistryName(block.getRegistryName()));
	}

	public static class CustomBlock extends BushBlock {
		/**
		 * The shape spans 2 to 14 pixels on x and z and is 13 pixels tall, and it serves as the
		 * outline shape.
		 */
		private static final VoxelShape SHAPE = Block.func_208617_a(2.0D, 0.0D, 2.0D, 14.0D, 13.0D, 14.0D);

		public CustomBlock() {
			super(Block.Properties.func_200945_a(Material.field_151582_l).func_200942_a().func_200943_b(0.0F)
					.func_200947_a(SoundType.field_185850_c).func_222380_e());
			setRegistryName("void_grass");
		}

		@Override
		public OffsetType func_176218_Q() {
			// The XYZ offset type shifts each placed plant by a position-dependent amount along
			// all three axes.
			return OffsetType.XYZ;
		}

		@Override
		public VoxelShape func_220053_a(BlockState state, net.minecraft.world.IBlockReader worldIn, BlockPos pos, ISelectionContext context) {
			return SHAPE;
		}

		@Override
		public boolean func_196260_a(BlockState state, net.minecraft.world.IWorldReader worldIn, BlockPos pos) {
			// Placement and survival are valid only when the block at pos.func_177977_b() is
			// field_150377_bs. No other ground is accepted.
			return worldIn.func_180495_p(pos.func_177977_b()).func_177230_c() == net.minecraft.block.Blocks.field_150377_bs;
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// Always returns an empty list, whatever tool or context breaks the plant.
			return Collections.emptyList();
		}
	}
}
