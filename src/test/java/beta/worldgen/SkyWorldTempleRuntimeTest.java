package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.block.MarbleBlocks;
import net.minecraft.block.Block;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

class SkyWorldTempleRuntimeTest {
	/**
	 * Any chest item outside this list fails the test.
	 */
	private static final List<Item> LOOT = Arrays.asList(Items.field_151042_j, Items.field_151043_k, Items.field_151025_P, Items.field_151034_e,
			Items.field_151083_be, Items.field_196102_ba, Items.field_151055_y, Items.field_151079_bi, Items.field_151040_l, Items.field_151035_b,
			Items.field_151036_c, Items.field_151037_a, Items.field_151019_K);

	// D5: with a player at an anchor chunk (one whose plan draws the chest template) on flat ground, the world tick plans
	// the temple there and places it: marble foundation, pillars from the template, and a chest holding temple loot.
	@Test
	void templeIsPlannedNearPlayerAndPlacedWithFilledChest() {
		ServerWorld sky = SkyWorldTempleTestSupport.skyWorld();
		SkyWorldTempleData data = SkyWorldTempleData.get(sky);
		int[] anchor = chestAnchorClearOfRuins(sky);
		// Chunk centre: chunk * 16 + 8.
		int centerX = anchor[0] * 16 + 8;
		int centerZ = anchor[1] * 16 + 8;
		ServerPlayerEntity player = new ServerPlayerEntity(sky);
		player.func_70107_b(centerX + 0.5D, 65.0D, centerZ + 0.5D);
		sky.func_217376_c(player);
		// Stops as soon as the anchor is placed, at most 20 ticks.
		for (int tick = 0; tick < 20 && !data.isPlaced(anchor[0], anchor[1]); tick++)
			sky.func_72835_b(() -> true);

		assertTrue(data.isPlaced(anchor[0], anchor[1]));
		SkyWorldTemplePlan plan = data.getPlan(anchor[0], anchor[1]);
		assertEquals("skyworld_temple_01_withchest", plan.templateName);
		assertEquals(65, plan.originY);
		assertSame(MarbleBlocks.MARBLE_PILLAR, block(sky, plan.originX, 66, plan.originZ + 8));
		// One below the plan's origin y of 65, the top layer of the flattened ground; any of the
		// three brick kinds passes.
		Block foundation = block(sky, plan.originX + 4, 64, plan.originZ + 4);
		assertTrue(foundation == MarbleBlocks.MARBLE_BRICKS || foundation == MarbleBlocks.MOSSY_MARBLE_BRICKS
				|| foundation == MarbleBlocks.CRACKED_MARBLE_BRICKS, foundation.toString());
		TileEntity chest = sky.func_175625_s(new BlockPos(plan.originX + 4, 66, plan.originZ + 4));
		List<ItemStack> stacks = contents((ChestTileEntity) chest);
		assertTrue(stacks.size() >= 4, stacks.toString());
		for (ItemStack stack : stacks)
			assertTrue(LOOT.contains(stack.func_77973_b()), stack.toString());
	}

	// An anchor whose temple could only stand within 1000 blocks of a recorded arrival is marked failed on the next pass,
	// before its terrain is looked at.
	@Test
	void anchorNearArrivalFails() {
		ServerWorld sky = SkyWorldTempleTestSupport.skyWorld();
		SkyWorldTempleData data = SkyWorldTempleData.get(sky);
		// Far from the other tests' anchors, and the ground here is never flattened, since the
		// anchor fails before its terrain matters.
		int[] anchor = anchorFrom(sky, 2000, 2000);
		// 500 blocks east of the anchor chunk's corner, well inside 1000 of any site the temple
		// could take.
		data.recordArrival(anchor[0] * 16 + 500, anchor[1] * 16);
		ServerPlayerEntity player = new ServerPlayerEntity(sky);
		player.func_70107_b(anchor[0] * 16 + 8.5D, 100.0D, anchor[1] * 16 + 8.5D);
		sky.func_217376_c(player);
		// Each pass works out at most one anchor that is ready, counting other players' ones, so give it a few passes.
		for (int tick = 0; tick < 200 && !data.hasStart(anchor[0], anchor[1]); tick++)
			sky.func_72835_b(() -> true);
		// A start with no plan is the failed mark.
		assertTrue(data.hasStart(anchor[0], anchor[1]));
		assertNull(data.getPlan(anchor[0], anchor[1]));
	}

	// The loot is fixed by world seed, anchor and chest position, whatever the chest held before: filling empties it
	// first.
	@Test
	void chestLootIsFixedAndReplacesOldContents() {
		// Only starts the server; the plan is built by hand and never placed.
		SkyWorldTempleTestSupport.skyWorld();
		SkyWorldTemplePlan plan = new SkyWorldTemplePlan(3, -2, "skyworld_temple_01_withchest", Rotation.NONE, 40, 70, -30);
		ChestTileEntity fresh = new ChestTileEntity();
		ChestTileEntity used = new ChestTileEntity();
		// A leftover stack that filling must wipe out.
		used.func_70299_a(13, new ItemStack(Items.field_151025_P, 5));
		SkyWorldTempleChestLoot.fill(fresh, 42L, plan, 7L);
		SkyWorldTempleChestLoot.fill(used, 42L, plan, 7L);

		assertTrue(contents(fresh).size() >= 4);
		// Slot by slot, items and counts alike, so slot 13's old stack cannot survive.
		for (int slot = 0; slot < fresh.func_70302_i_(); slot++) {
			assertSame(fresh.func_70301_a(slot).func_77973_b(), used.func_70301_a(slot).func_77973_b());
			assertEquals(fresh.func_70301_a(slot).func_190916_E(), used.func_70301_a(slot).func_190916_E());
		}
		ChestTileEntity otherChest = new ChestTileEntity();
		// Only the last argument differs from the fills above.
		SkyWorldTempleChestLoot.fill(otherChest, 42L, plan, 8L);
		// toString of every slot, empty ones included, so a move to another slot also counts as a
		// difference.
		assertNotEquals(slots(fresh), slots(otherChest));
	}

	/**
	 * The first anchor chunk from chunk 0, 0 along +x whose plan draws the chest template (the first of the plan random's
	 * draws picks it, one in three) and with no ruins within 150 blocks of any temple centre it may choose.
	 */
	private static int[] chestAnchorClearOfRuins(ServerWorld sky) {
		long seed = sky.func_72905_C();
		// No upper bound: this returns on the first match or never.
		for (int chunkX = 0;; chunkX++)
			for (int chunkZ = -8; chunkZ <= 8; chunkZ++) {
				// The chest template is chosen when the plan random's first draw, nextInt(3),
				// gives 0.
				if (!SkyWorldTemplePlanner.isAttemptChunk(seed, chunkX, chunkZ)
						|| VillageSpawnSelector.createPlanRandom(seed, SkyWorldTemplePlanner.STRUCTURE_ID, chunkX, chunkZ).nextInt(3) != 0)
					continue;
				int centerX = chunkX * 16 + 8;
				int centerZ = chunkZ * 16 + 8;
				SkyWorldTempleTestSupport.flatten(sky, centerX - 72, centerZ - 72, centerX + 72, centerZ + 72, 64);
				// The radius is 150 widened by 64 + 4, so it covers 150 blocks around any centre
				// the plan may choose.
				if (!SkyWorldRuinsData.get(sky).hasRuinWithin(centerX, centerZ, 150 + 64 + 4))
					return new int[] {chunkX, chunkZ};
			}
	}

	private static int[] anchorFrom(ServerWorld sky, int chunkX, int chunkZ) {
		// Walks +x along one chunk row and returns the first attempt chunk, possibly the start
		// itself.
		for (int x = chunkX;; x++)
			if (SkyWorldTemplePlanner.isAttemptChunk(sky.func_72905_C(), x, chunkZ))
				return new int[] {x, chunkZ};
	}

	private static Block block(ServerWorld world, int x, int y, int z) {
		return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
	}

	private static List<ItemStack> contents(ChestTileEntity chest) {
		assertNotNull(chest);
		List<ItemStack> stacks = new ArrayList<>();
		// Empty slots are left out.
		for (int slot = 0; slot < chest.func_70302_i_(); slot++)
			if (!chest.func_70301_a(slot).func_190926_b())
				stacks.add(chest.func_70301_a(slot));
		return stacks;
	}

	private static List<String> slots(ChestTileEntity chest) {
		List<String> slots = new ArrayList<>();
		for (int slot = 0; slot < chest.func_70302_i_(); slot++)
			slots.add(chest.func_70301_a(slot).toString());
		return slots;
	}
}
