// Stand-in for Minecraft's Blocks: only the vanilla blocks that the mod reads.
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.fluid.Fluids;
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
			new SnowyDirtBlock(Block.Properties.func_200945_a(Material.field_151577_b).func_200943_b(0.6F).func_200947_a(SoundType.field_185850_c)));
	public static final Block field_150346_d = register("dirt", new Block(Block.Properties.func_200945_a(Material.field_151578_c).func_200943_b(0.5F)));
	public static final Block field_196696_di = register("stone_bricks",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(1.5F, 6.0F)));
	public static final Block field_150426_aN = register("glowstone", new Block(
			Block.Properties.func_200945_a(Material.field_151592_s).func_200943_b(0.3F).func_200947_a(SoundType.field_185853_f).func_200951_a(15)));
	public static final Block field_150377_bs = register("end_stone",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 9.0F)));
	/**
	 * Minecraft's magma block also gives off light level 3 and burns entities that stand on it;
	 * this one does neither.
	 */
	public static final Block field_196814_hQ = register("magma_block", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(0.5F, 0.5F)));
	public static final Block field_150423_aK = register("pumpkin",
			new Block(Block.Properties.func_200945_a(Material.field_151577_b).func_200943_b(1.0F)));
	public static final Block field_196625_cS = register("carved_pumpkin",
			new CarvedPumpkinBlock(Block.Properties.func_200945_a(Material.field_151577_b).func_200943_b(1.0F)));
	public static final Block field_196711_ds = register("attached_pumpkin_stem",
			new AttachedStemBlock(Block.Properties.func_200945_a(Material.field_151582_l).func_200942_a()));
	public static final Block field_150407_cf = register("hay_block",
			new RotatedPillarBlock(Block.Properties.func_200945_a(Material.field_151577_b).func_200943_b(0.5F)));
	// Natural terrain, ores, plants and liquids that world generation places.
	public static final Block field_150347_e = register("cobblestone",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(2.0F, 6.0F)));
	public static final Block field_150341_Y = register("mossy_cobblestone",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(2.0F, 6.0F)));
	/**
	 * A plain Block here, not Minecraft's spawner class, whose tile entity spawns mobs.
	 */
	public static final Block field_150474_ac = register("spawner",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200943_b(5.0F).func_226896_b_()));
	public static final Block field_150355_j = register("water", new FlowingFluidBlock(Fluids.field_204546_a,
			Block.Properties.func_200945_a(Material.field_151586_h).func_200942_a().func_200943_b(100.0F).func_222380_e()));
	public static final Block field_150353_l = register("lava", new FlowingFluidBlock(Fluids.field_204547_b,
			Block.Properties.func_200945_a(Material.field_151587_i).func_200942_a().func_200943_b(100.0F).func_200951_a(15).func_222380_e()));
	/**
	 * Sand and, two lines down, gravel are plain blocks here, so unlike Minecraft's they do not
	 * fall when nothing is under them.
	 */
	public static final Block field_150354_m = register("sand", new Block(Block.Properties.func_200945_a(Material.field_151595_p).func_200943_b(0.5F)));
	public static final Block field_150322_A = register("sandstone", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200943_b(0.8F)));
	public static final Block field_150351_n = register("gravel", new Block(Block.Properties.func_200945_a(Material.field_151595_p).func_200943_b(0.6F)));
	public static final Block field_150435_aG = register("clay", new Block(Block.Properties.func_200945_a(Material.field_151571_B).func_200943_b(0.6F)));
	public static final Block field_150458_ak = register("farmland", new Block(Block.Properties.func_200945_a(Material.field_151578_c).func_200943_b(0.6F)));
	public static final Block field_150365_q = register("coal_ore", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 3.0F)));
	public static final Block field_150366_p = register("iron_ore", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 3.0F)));
	public static final Block field_150352_o = register("gold_ore", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 3.0F)));
	public static final Block field_150450_ax = register("redstone_ore", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 3.0F)));
	public static final Block field_150482_ag = register("diamond_ore", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 3.0F)));
	public static final Block field_150369_x = register("lapis_ore", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 3.0F)));
	public static final Block field_150412_bA = register("emerald_ore", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 3.0F)));
	public static final Block field_150432_aD = register("ice", new Block(Block.Properties.func_200945_a(Material.field_151588_w).func_200943_b(0.5F).func_226896_b_()));
	/**
	 * Minecraft's snow is a layer block with a layers property from 1 to 8; this one has a single
	 * state.
	 */
	public static final Block field_150433_aE = register("snow", new Block(Block.Properties.func_200945_a(Material.field_151597_y).func_200942_a().func_200943_b(0.1F)));
	public static final Block field_150434_aF = register("cactus", new Block(Block.Properties.func_200945_a(Material.field_151570_A).func_200943_b(0.4F).func_226896_b_()));
	public static final Block field_150349_c = register("grass", new BushBlock(Block.Properties.func_200945_a(Material.field_151582_l).func_200942_a()));
	public static final Block field_196554_aH = register("fern", new BushBlock(Block.Properties.func_200945_a(Material.field_151582_l).func_200942_a()));
	/**
	 * Not a BushBlock here, so it lacks the grass-or-dirt check the bushes around it use;
	 * Minecraft's dead bush needs sand, terracotta or dirt beneath it.
	 */
	public static final Block field_196555_aI = register("dead_bush", new Block(Block.Properties.func_200945_a(Material.field_151582_l).func_200942_a()));
	public static final Block field_196605_bc = register("dandelion", new BushBlock(Block.Properties.func_200945_a(Material.field_151585_k).func_200942_a()));
	public static final Block field_196606_bd = register("poppy", new BushBlock(Block.Properties.func_200945_a(Material.field_151585_k).func_200942_a()));
	public static final Block field_150338_P = register("brown_mushroom",
			new Block(Block.Properties.func_200945_a(Material.field_151585_k).func_200942_a().func_200951_a(1)));
	public static final Block field_150337_Q = register("red_mushroom", new Block(Block.Properties.func_200945_a(Material.field_151585_k).func_200942_a()));
	public static final Block field_196608_cF = register("sugar_cane", new Block(Block.Properties.func_200945_a(Material.field_151585_k).func_200942_a()));
	public static final Block field_150357_h = register("bedrock", new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(-1.0F, 3600000.0F)));
	public static final Block field_196617_K = register("oak_log", new RotatedPillarBlock(Block.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.0F)));
	public static final Block field_196618_L = register("spruce_log", new RotatedPillarBlock(Block.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.0F)));
	public static final Block field_196619_M = register("birch_log", new RotatedPillarBlock(Block.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.0F)));
	public static final Block field_196642_W = register("oak_leaves", new LeavesBlock(Block.Properties.func_200945_a(Material.field_151584_j).func_200943_b(0.2F).func_226896_b_()));
	public static final Block field_196645_X = register("spruce_leaves", new LeavesBlock(Block.Properties.func_200945_a(Material.field_151584_j).func_200943_b(0.2F).func_226896_b_()));
	public static final Block field_196647_Y = register("birch_leaves", new LeavesBlock(Block.Properties.func_200945_a(Material.field_151584_j).func_200943_b(0.2F).func_226896_b_()));
	public static final Block field_196648_Z = register("jungle_leaves", new LeavesBlock(Block.Properties.func_200945_a(Material.field_151584_j).func_200943_b(0.2F).func_226896_b_()));
	public static final Block field_196572_aa = register("acacia_leaves", new LeavesBlock(Block.Properties.func_200945_a(Material.field_151584_j).func_200943_b(0.2F).func_226896_b_()));
	public static final Block field_196574_ab = register("dark_oak_leaves", new LeavesBlock(Block.Properties.func_200945_a(Material.field_151584_j).func_200943_b(0.2F).func_226896_b_()));

	public static final Block field_196660_k = register("coarse_dirt", new Block(Block.Properties.func_200945_a(Material.field_151578_c).func_200943_b(0.5F)));
	public static final Block field_196661_l = register("podzol", new Block(Block.Properties.func_200945_a(Material.field_151578_c).func_200943_b(0.5F)));
	/**
	 * Minecraft makes tall grass and large fern two blocks high with a half property; here each is
	 * a single-block bush.
	 */
	public static final Block field_196804_gh = register("tall_grass", new BushBlock(Block.Properties.func_200945_a(Material.field_151582_l).func_200942_a()));
	public static final Block field_196805_gi = register("large_fern", new BushBlock(Block.Properties.func_200945_a(Material.field_151582_l).func_200942_a()));
	// Sky gates: the frame copies chiseled quartz, the portal copies the nether portal; fire counts as an open gate.
	public static final Block field_196770_fj = register("chiseled_quartz_block",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200943_b(0.8F)));
	public static final Block field_150427_aO = register("nether_portal",
			new NetherPortalBlock(Block.Properties.func_200945_a(Material.field_151567_E).func_200942_a().func_200948_a(-1.0F, 0.0F).func_200951_a(11)));
	/**
	 * A plain block here: unlike Minecraft's fire it has no age and neither spreads nor burns out.
	 */
	public static final Block field_150480_ab = register("fire",
			new Block(Block.Properties.func_200945_a(Material.field_151581_o).func_200942_a().func_200951_a(15)));
	// Stronghold portals and the End's.
	public static final Block field_150378_br = register("end_portal_frame",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(-1.0F, 3600000.0F).func_200951_a(1)));
	public static final Block field_150384_bq = register("end_portal",
			new EndPortalBlock(Block.Properties.func_200945_a(Material.field_151567_E).func_200942_a().func_200948_a(-1.0F, 3600000.0F).func_200951_a(15)));
	// Temple chests.
	public static final Block field_150486_ae = register("chest",
			new ChestBlock(Block.Properties.func_200945_a(Material.field_151575_d).func_200943_b(2.5F).func_226896_b_()));
	// Void City: its bridge decks, and the connector (lime wool) and chest (spruce stairs) markers of its templates;
	// templates leave structure blocks out.
	public static final Block field_196806_hJ = register("end_stone_bricks",
			new Block(Block.Properties.func_200945_a(Material.field_151576_e).func_200948_a(3.0F, 9.0F)));
	public static final Block field_196561_aQ = register("lime_wool", new Block(Block.Properties.func_200945_a(Material.field_151580_n).func_200943_b(0.8F)));
	public static final Block field_150485_bF = register("spruce_stairs",
			new StairsBlock(field_196618_L.func_176223_P(), Block.Properties.func_200945_a(Material.field_151575_d).func_200948_a(2.0F, 3.0F)));
	public static final Block field_185779_df = register("structure_block",
			new Block(Block.Properties.func_200945_a(Material.field_151573_f).func_200948_a(-1.0F, 3600000.0F)));

	/**
	 * Registers the block and, except for air, attached stems, liquids, portals and fire, its block item under the
	 * same name.
	 */
	private static Block register(String name, Block block) {
		ResourceLocation key = new ResourceLocation("minecraft", name);
		ForgeRegistries.BLOCKS.register(block.setRegistryName(key));
		if (!name.equals("air") && !(block instanceof AttachedStemBlock) && !(block instanceof FlowingFluidBlock)
				&& !(block instanceof NetherPortalBlock) && !(block instanceof EndPortalBlock) && block.material != Material.field_151581_o)
			ForgeRegistries.ITEMS.register(new BlockItem(block, new Item.Properties()).setRegistryName(key));
		return block;
	}
}
