/*
 * Registers six marble blocks, each a CustomBlock that differs only in registry name, and one item
 * per block. initElements queues the six block suppliers and then six item suppliers. Each item
 * supplier reads its static holder when called, so items can be built only after the matching
 * block is registered. createBlockItem names each item after its block, so block and item ids
 * match.
 */
package net.mcreator.asdf1234.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.registries.ObjectHolder;

/**
 * The Sky World's marble family; world generation compares these blocks by identity and places their
 * default states.
 */
@Asdf1234ModElements.ModElement.Tag
public class MarbleBlocks extends Asdf1234ModElements.ModElement {
	/**
	 * Each holder stays null if no block is registered under its id; the item supplier for it
	 * would then throw in createBlockItem.
	 */
	@ObjectHolder("asdf1234:marble")
	public static final Block MARBLE = null;
	@ObjectHolder("asdf1234:marble_bricks")
	public static final Block MARBLE_BRICKS = null;
	@ObjectHolder("asdf1234:mossy_marble_bricks")
	public static final Block MOSSY_MARBLE_BRICKS = null;
	@ObjectHolder("asdf1234:cracked_marble_bricks")
	public static final Block CRACKED_MARBLE_BRICKS = null;
	@ObjectHolder("asdf1234:marble_pillar")
	public static final Block MARBLE_PILLAR = null;
	@ObjectHolder("asdf1234:mossy_marble_pillar")
	public static final Block MOSSY_MARBLE_PILLAR = null;

	public MarbleBlocks(Asdf1234ModElements instance) {
		super(instance, 906);
	}

	@Override
	public void initElements() {
		// The names must match the object holder ids above.
		elements.blocks.add(() -> new CustomBlock("marble"));
		elements.blocks.add(() -> new CustomBlock("marble_bricks"));
		elements.blocks.add(() -> new CustomBlock("mossy_marble_bricks"));
		elements.blocks.add(() -> new CustomBlock("cracked_marble_bricks"));
		elements.blocks.add(() -> new CustomBlock("marble_pillar"));
		elements.blocks.add(() -> new CustomBlock("mossy_marble_pillar"));
		// Each lambda reads its holder field at call time, so the value seen is whatever the
		// holder holds then.
		elements.items.add(() -> createBlockItem(MARBLE));
		elements.items.add(() -> createBlockItem(MARBLE_BRICKS));
		elements.items.add(() -> createBlockItem(MOSSY_MARBLE_BRICKS));
		elements.items.add(() -> createBlockItem(CRACKED_MARBLE_BRICKS));
		elements.items.add(() -> createBlockItem(MARBLE_PILLAR));
		elements.items.add(() -> createBlockItem(MOSSY_MARBLE_PILLAR));
	}

	private static Item createBlockItem(Block block) {
		// Marble items use creative tab field_78030_b, while the frames, glass, blocker and
		// station here use field_78031_c.
		return new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78030_b)).setRegistryName(block.getRegistryName());
	}

	/**
	 * Every marble variant is stone-like: the same hardness, blast resistance and sound as stone.
	 */
	public static class CustomBlock extends Block {
		public CustomBlock(String registryName) {
			super(Block.Properties.func_200945_a(Material.field_151576_e).func_200947_a(SoundType.field_185851_d).func_200948_a(1.5f, 6f));
			setRegistryName(registryName);
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// The loot result is kept if it is non-empty; otherwise the block drops one of itself.
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this));
		}
	}
}
