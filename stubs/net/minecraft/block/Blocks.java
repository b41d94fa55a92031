// Stand-in for Minecraft's Blocks: only the vanilla blocks that the mod reads.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
	// Air comes first, so its state has id 0.
	public static final Block field_150350_a = register("air",
			new Block(Block.Properties.func_200945_a(Material.field_151579_a).func_200942_a().func_222380_e()));
	public static final Block field_150348_b = register("stone",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6.0F)));
	public static final Block field_196658_i = register("grass_block",
			new Block(Block.Properties.func_200945_a(Material.field_151577_b).func_200943_b(0.6F).func_200947_a(SoundType.field_185850_c)));
	public static final Block field_150346_d = register("dirt", new Block(Block.Properties.func_200945_a(Material.field_151578_c).func_200943_b(0.5F)));
	public static final Block field_196696_di = register("stone_bricks",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6.0F)));
	public static final Block field_150426_aN = register("glowstone", new Block(
			Block.Properties.func_200945_a(Material.field_151592_s).func_200943_b(0.3F).func_200947_a(SoundType.field_185853_f).func_200951_a(15)));
	public static final Block field_150377_bs = register("end_stone",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 9.0F)));
	public static final Block field_196814_hQ = register("magma_block", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(0.5F, 0.5F)));
	public static final Block field_150423_aK = register("pumpkin",
			new Block(Block.Properties.func_200945_a(Material.field_151577_b).func_200943_b(1.0F)));
	public static final Block field_196625_cS = register("carved_pumpkin",
			new CarvedPumpkinBlock(Block.Properties.func_200945_a(Material.field_151577_b).func_200943_b(1.0F)));
	public static final Block field_196711_ds = register("attached_pumpkin_stem",
			new AttachedStemBlock(Block.Properties.func_200945_a(Material.field_151582_l).func_200942_a()));
	public static final Block field_150407_cf = register("hay_block",
			new RotatedPillarBlock(Block.Properties.func_200945_a(Material.field_151577_b).func_200943_b(0.5F)));

	/**
	 * Registers the block and, except for air and attached stems, its block item under the same name.
	 */
	private static Block register(String name, Block block) {
		ResourceLocation key = new ResourceLocation("minecraft", name);
		ForgeRegistries.BLOCKS.register(block.setRegistryName(key));
		if (!name.equals("air") && !(block instanceof AttachedStemBlock))
			ForgeRegistries.ITEMS.register(new BlockItem(block, new Item.Properties()).setRegistryName(key));
		return block;
	}
}
