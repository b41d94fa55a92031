/*
 * Registers the framed glass block and its item. The item supplier reads the block holder when it
 * runs, so it must run only after the block is registered, and it copies the block's registry
 * name.
 */
package net.mcreator.asdf1234.block;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.AbstractGlassBlock;
import net.minecraft.block.Block;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class FramedGlassBlock extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:framed_glass")
	public static final Block block = null;

	public FramedGlassBlock(Asdf1234ModElements instance) {
		super(instance, 212);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		// block is read when the supplier is called, not when it is queued.
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78031_c))
				.setRegistryName(block.getRegistryName()));
	}

	public static class CustomBlock extends AbstractGlassBlock {
		public CustomBlock() {
			// Glass strength and sound; not solid, so light passes and neighbours keep their faces.
			super(Block.Properties.func_200945_a(Material.field_151592_s).func_200947_a(SoundType.field_185853_f).func_200943_b(0.3F)
					.func_226896_b_());
			// Must match the holder id asdf1234:framed_glass, or block stays null and the item
			// supplier throws on getRegistryName.
			setRegistryName("framed_glass");
		}
	}
}
