/*
 * Mod element that adds the custombedfoot block and its block item. The block has a horizontal
 * facing, a bed-height shape and drops itself when its loot gives nothing.
 */
package net.mcreator.asdf1234.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class CustombedfootBlock extends Asdf1234ModElements.ModElement {
	/**
	 * Forge's object holder fills this once the block is registered; it stays null before that, so
	 * the item supplier may only run at item registration, after blocks.
	 */
	@ObjectHolder("asdf1234:custombedfoot")
	public static final Block block = null;

	public CustombedfootBlock(Asdf1234ModElements instance) {
		super(instance, 213);
	}

	@Override
	public void initElements() {
		// Only suppliers are stored here; the block and item are built when the registry events
		// call them.
		elements.blocks.add(() -> new CustomBlock());
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78031_c))
				.setRegistryName(block.getRegistryName()));
	}

	public static class CustomBlock extends Block {
		public static final DirectionProperty FACING = HorizontalBlock.field_185512_D;
		// A bed is 9 pixels tall.
		private static final VoxelShape SHAPE = Block.func_208617_a(0.0D, 0.0D, 0.0D, 16.0D, 9.0D, 16.0D);

		public CustomBlock() {
			super(Block.Properties.func_200945_a(Material.field_151580_n).func_200943_b(0.2F).func_226896_b_());
			// The default state faces north; placement replaces that with the player's facing.
			func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
			setRegistryName("custombedfoot");
		}

		@Override
		public BlockState func_196258_a(BlockItemUseContext context) {
			// The foot points the way the player looks, as a bed placed from its foot end does.
			return this.func_176223_P().func_206870_a(FACING, context.func_195992_f());
		}

		@Override
		protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
			// Adds FACING to the state container; without it, neither the default state nor
			// placement could set the property.
			builder.func_206894_a(FACING);
		}

		@Override
		public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
			// A single shape for every facing, since the box fills the whole square.
			return SHAPE;
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			// The loot table's result wins whenever it gives anything; only an empty result falls
			// back to one item of this block.
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this));
		}
	}
}
