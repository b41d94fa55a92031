/*
 * Searches the End for a generated Void City start that contains a shrine, then checks both its
 * piece layout and the blocks it leaves once built. The search walks square rings of placement
 * cells outward and takes the first valid start holding the shrine template. templates() groups
 * the start's pieces by template name, and the layout counts come from that map. Loading every
 * chunk under the start's bounding box triggers placement. After that, the test scans the blocks,
 * the chest contents and the item frames in the world.
 */
package elnovik.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.item.GliderItem;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.item.ItemFrameEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.feature.structure.StructurePiece;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.server.ServerWorld;

class VoidCityStructureTest {
	// E2: the nearest Void City with a shrine starts 900 blocks or more from (100, 0) and is laid out as eight big
	// parts, two or three mediums with two smalls each on bridges, and three or four ruins and shrine. As the End's
	// chunks around it generate, it is built: floors and bridge decks, no marker left, two or three main chests with
	// their diamonds and bottles, no Mending in any chest, and the glider framed on the shrine's pillar facing the city.
	@Test
	void cityFarFromTheArrivalIsLaidOutAndBuilt() {
		ServerWorld end = TestServer.overworld().func_73046_m().func_71218_a(DimensionType.field_223229_c_);
		StructureStart start = null;
		ChunkPos startChunk = null;
		for (int ring = 1; start == null && ring <= 4; ring++)
			for (int cellX = -ring; cellX <= ring && start == null; cellX++)
				for (int cellZ = -ring; cellZ <= ring && start == null; cellZ++) {
					// Skips inner cells, so each ring visits only its border and nearer rings are
					// searched first; ring 2 visits (2, 1) but not (1, 0).
					if (Math.max(Math.abs(cellX), Math.abs(cellZ)) != ring)
						continue;
					// Asks the structure for the start chunk of the cell at chunk coordinates
					// cellX * 63, cellZ * 63, so ring 1 probes chunks 63 away on each axis.
					ChunkPos candidate = VoidCityStructures.VOID_CITY.func_211744_a(end.func_72863_F().func_201711_g(), new SharedSeedRandom(),
							cellX * 63, cellZ * 63, 0, 0);
					// Loading the candidate chunk makes its structure starts available by name; a
					// missing or invalid start is passed over.
					StructureStart found = end.func_212866_a_(candidate.field_77276_a, candidate.field_77275_b).func_201585_a("asdf1234:VoidCity");
					if (found != null && found.func_75069_d() && templates(found).containsKey("asdf1234:void_shrine_01")) {
						start = found;
						startChunk = candidate;
					}
				}
		assertNotNull(start, "no city with a shrine in four rings of cells");
		// Distance runs from the start chunk's middle block to x = 100 and is compared squared to
		// avoid a root; chunk (60, 0) gives 968 - 100 = 868, which fails.
		long dx = startChunk.field_77276_a * 16L + 8L - 100L;
		long dz = startChunk.field_77275_b * 16L + 8L;
		assertTrue(dx * dx + dz * dz >= 900L * 900L, startChunk.toString());

		Map<String, List<StructurePiece>> templates = templates(start);
		// A missing template makes get return null and size() throw, which still fails the test.
		for (int part = 1; part <= 8; part++)
			assertEquals(1, templates.get(String.format("asdf1234:void_city_main_%02d", part)).size());
		int mediums = templates.get("asdf1234:void_city_medium_01").size();
		assertTrue(mediums == 2 || mediums == 3, "mediums " + mediums);
		assertEquals(mediums, templates.get("asdf1234:void_city_medium_02").size());
		assertEquals(2 * mediums, templates.get("asdf1234:void_city_small_01").size());
		// Each small sits on its own bridge, so bridges match smalls one to one.
		assertEquals(2 * mediums, templates.get("bridge").size());
		assertEquals(1, templates.get("asdf1234:void_shrine_01").size());
		// The shrine counts as one, and getOrDefault covers a city with no ruins; a total of 3 or
		// 4 means 2 or 3 ruins.
		int decorative = 1 + templates.getOrDefault("asdf1234:void_smallruins_01", List.of()).size();
		assertTrue(decorative == 3 || decorative == 4, "ruins and shrine " + decorative);

		MutableBoundingBox box = start.func_75071_a();
		// The shift floors negative coordinates too, so every chunk that touches the box is loaded
		// and the pieces inside it get placed.
		for (int chunkX = box.field_78897_a >> 4; chunkX <= box.field_78893_d >> 4; chunkX++)
			for (int chunkZ = box.field_78896_c >> 4; chunkZ <= box.field_78892_f >> 4; chunkZ++)
				end.func_212866_a_(chunkX, chunkZ);

		for (String name : templates.keySet())
			if (name.startsWith("asdf1234:void_city_"))
				for (StructurePiece piece : templates.get(name)) {
					// Each city piece's lowest corner must hold the floor block, which shows the
					// piece was really pasted.
					MutableBoundingBox bounds = piece.func_74874_b();
					assertEquals(Blocks.field_196806_hJ, block(end, new BlockPos(bounds.field_78897_a, bounds.field_78895_b, bounds.field_78896_c)), name);
				}
		for (StructurePiece bridge : templates.get("bridge")) {
			CompoundNBT tag = new CompoundNBT();
			((VoidCityBridgePiece) bridge).func_143011_b(tag);
			assertEquals(Blocks.field_196806_hJ, block(end, new BlockPos(tag.func_74762_e("SX"), tag.func_74762_e("SY"), tag.func_74762_e("SZ"))));
			assertEquals(Blocks.field_196806_hJ, block(end, new BlockPos(tag.func_74762_e("EX"), tag.func_74762_e("EY"), tag.func_74762_e("EZ"))));
		}
		BlockPos.Mutable pos = new BlockPos.Mutable();
		// Scans every block in the start's box for the two marker blocks, which must all have been
		// replaced.
		for (int x = box.field_78897_a; x <= box.field_78893_d; x++)
			for (int y = box.field_78895_b; y <= box.field_78894_e; y++)
				for (int z = box.field_78896_c; z <= box.field_78892_f; z++) {
					Block block = block(end, pos.func_181079_c(x, y, z));
					assertTrue(block != Blocks.field_196561_aQ && block != Blocks.field_150485_bF, "marker left at " + pos);
				}

		// Only chests holding 24 or more bottles count as main chests, and only those get the
		// range checks on bottles and diamonds.
		int mainChests = 0;
		for (int chunkX = box.field_78897_a >> 4; chunkX <= box.field_78893_d >> 4; chunkX++)
			for (int chunkZ = box.field_78896_c >> 4; chunkZ <= box.field_78892_f >> 4; chunkZ++)
				for (TileEntity tileEntity : end.func_212866_a_(chunkX, chunkZ).func_177434_r().values()) {
					if (!(tileEntity instanceof ChestTileEntity))
						continue;
					ChestTileEntity chest = (ChestTileEntity) tileEntity;
					int bottles = 0;
					int diamonds = 0;
					for (int slot = 0; slot < chest.func_70302_i_(); slot++) {
						ItemStack stack = chest.func_70301_a(slot);
						// The Mending check covers every chest, not just the main ones.
						assertTrue(!enchantmentIds(stack).contains("minecraft:mending"), stack + " in " + chest);
						if (stack.func_77973_b() == Items.field_151062_by)
							bottles += stack.func_190916_E();
						if (stack.func_77973_b() == Items.field_151045_i)
							diamonds += stack.func_190916_E();
					}
					if (bottles >= 24) {
						mainChests++;
						assertTrue(bottles <= 32 && diamonds >= 4 && diamonds <= 8, bottles + " bottles, " + diamonds + " diamonds");
					}
				}
		assertTrue(mainChests == 2 || mainChests == 3, "main chests " + mainChests);

		List<ItemFrameEntity> frames = new ArrayList<>();
		end.getEntities().filter(entity -> entity instanceof ItemFrameEntity).forEach(entity -> frames.add((ItemFrameEntity) entity));
		// Counts every item frame in the End, so exactly one frame must exist in the whole
		// dimension.
		assertEquals(1, frames.size());
		ItemFrameEntity frame = frames.get(0);
		assertEquals(GliderItem.resolveItem(), frame.func_82335_i().func_77973_b());
		Direction facing = frame.func_174811_aO();
		BlockPos at = new BlockPos(frame);
		// The block behind the frame, opposite its facing, must be the pillar block it hangs on.
		assertEquals(Blocks.field_196806_hJ, block(end, at.func_177972_a(facing.func_176734_d())));
		int towardX = startChunk.field_77276_a * 16 + 8 - at.func_177958_n();
		int towardZ = startChunk.field_77275_b * 16 + 8 - at.func_177952_p();
		// A positive dot product of the facing's x and z steps with the vector to the city's start
		// chunk means the frame faces the city; facing east (1, 0) with towardX = 30 gives 30.
		assertTrue(facing.func_82601_c() * towardX + facing.func_82599_e() * towardZ > 0, facing + " at " + at);
	}

	/**
	 * The start's pieces by template name; the bridges under "bridge".
	 */
	private static Map<String, List<StructurePiece>> templates(StructureStart start) {
		Map<String, List<StructurePiece>> templates = new HashMap<>();
		for (StructurePiece piece : start.func_186161_c()) {
			// Any piece that is not a VoidCityPiece is filed under "bridge".
			String name = "bridge";
			if (piece instanceof VoidCityPiece) {
				CompoundNBT tag = new CompoundNBT();
				((VoidCityPiece) piece).func_143011_b(tag);
				// The template name is read from the NBT the piece writes.
				name = tag.func_74779_i("Template");
			}
			templates.computeIfAbsent(name, key -> new ArrayList<>()).add(piece);
		}
		return templates;
	}

	private static Block block(ServerWorld world, BlockPos pos) {
		// Returns the block type at the position, dropping the state's properties.
		return world.func_180495_p(pos).func_177230_c();
	}

	private static List<String> enchantmentIds(ItemStack stack) {
		List<String> ids = new ArrayList<>();
		CompoundNBT tag = stack.func_77978_p();
		// A stack with no tag yields an empty list; enchanted items keep ids under Enchantments
		// and books keep them under StoredEnchantments, so both keys are read.
		if (tag != null)
			for (String key : List.of("Enchantments", "StoredEnchantments")) {
				ListNBT list = tag.func_150295_c(key, 10);
				for (int i = 0; i < list.size(); i++)
					ids.add(list.func_150305_b(i).func_74779_i("id"));
			}
		return ids;
	}
}
