/*
 * Registers void_slate and void_slate_bricks as CustomBlock instances. Each copies its properties
 * from a different vanilla block and gets a block item in one shared item group.
 */
package net.mcreator.asdf1234.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class VoidSlateBlock extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:void_slate")
	public static final Block block = null;
	@ObjectHolder("asdf1234:void_slate_bricks")
	public static final Block VOID_SLATE_BRICKS = null;

	public VoidSlateBlock(Asdf1234ModElements instance) {
		super(instance, 904);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock("void_slate", Block.Properties.func_200950_a(Blocks.field_150348_b)));
		elements.blocks.add(
				() -> new CustomBlock("void_slate_bricks", Block.Properties.func_200950_a(Blocks.field_196696_di)));
		// The holder named block refers to void_slate, so these two suppliers create one item per
		// registered block.
		elements.items.add(() -> createBlockItem(block));
		elements.items.add(() -> createBlockItem(VOID_SLATE_BRICKS));
	}

	/**
	 * The item takes its registry name from the block, so the block's holder must be filled when
	 * the supplier runs.
	 */
	private static Item createBlockItem(Block block) {
		return new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78030_b)).setRegistryName(block.getRegistryName());
	}

	public static class CustomBlock extends net.minecraft.block.Block {
		public CustomBlock(String registryName, Block.Properties properties) {
			super(properties);
			setRegistryName(registryName);
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// If the loot table yields nothing, the block drops one copy of itself instead.
			// Non-empty loot results are returned unchanged.
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this));
		}
	}
}
