/*
 * Tests DebugCoordinatesHooks.filterLeftDebugInfo against one fixed set of left-hand debug lines.
 * Each case first calls join, which boots the test client and replaces its world, player and
 * controller, so no inventory item or game mode carries over from the case before. When
 * coordinates may be shown, the hook is expected to return the very list it was given. Otherwise
 * it returns a shorter list, with the message in place of the XYZ line and the other position
 * lines dropped.
 */
package elnovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.world.GameType;
import net.minecraft.world.dimension.DimensionType;

class DebugCoordinatesHooksTest {
	/**
	 * The null at index 5 is kept by the filter: the first test's expected list ends with it,
	 * after the biome line.
	 */
	private static final List<String> LINES = Arrays.asList("Minecraft 1.15.2", "XYZ: 1.500 / 64.000 / -2.500",
			"Block: 1 64 -3", "Chunk: 1 0 13 in 0 4 -1", "Biome: minecraft:plains", null, "Looking at block: 1 63 -3",
			"Looking at liquid: 2 63 -3");
	/**
	 * Expected in place of the XYZ line, always at index 1 of the filtered list.
	 */
	private static final String NO_COMPASS = "XYZ: You need a compass for the coordinates.";

	// A player in a fresh world of the type, with a controller in the game mode (none when null).
	private static ClientPlayerEntity join(DimensionType type, GameType gameType) {
		Minecraft minecraft = TestClient.boot();
		ClientWorld world = new ClientWorld(type);
		ClientPlayerEntity player = new ClientPlayerEntity(world, null);
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = player;
		// Cleared before the check below so that a null game mode leaves no controller from an
		// earlier join behind.
		minecraft.field_71442_b = null;
		if (gameType != null) {
			// Built with no connection; the game mode is set on it right after.
			minecraft.field_71442_b = new PlayerController(minecraft, null);
			minecraft.field_71442_b.func_78746_a(gameType);
		}
		return player;
	}

	// I12: a survival player with no compass sees no coordinates; the lines that carry positions are dropped.
	@Test
	void survivalPlayerWithoutCompassSeesNoCoordinates() {
		join(DimensionType.field_223227_a_, GameType.SURVIVAL);
		// Trace of the expected list: the XYZ line becomes NO_COMPASS; the Block, Chunk, Looking
		// at block and Looking at liquid lines are dropped; the version, biome and null lines
		// stay.
		assertEquals(Arrays.asList("Minecraft 1.15.2", NO_COMPASS, "Biome: minecraft:plains", null),
				DebugCoordinatesHooks.filterLeftDebugInfo(LINES));
	}

	// A compass anywhere the player holds things, creative, spectator, or no controller outside hardcore, shows the
	// coordinates; adventure hides them; in the End the biome line names the Void either way.
	@Test
	void compassGameModeAndTheEnd() {
		ClientPlayerEntity player = join(DimensionType.field_223227_a_, GameType.SURVIVAL);
		// Main inventory slot 30, well outside the hotbar, still counts.
		player.field_71071_by.field_70462_a.set(30, new ItemStack(Items.field_151111_aL));
		// assertSame, not assertEquals: when nothing is hidden the hook hands back the input list
		// itself.
		assertSame(LINES, DebugCoordinatesHooks.filterLeftDebugInfo(LINES));
		player = join(DimensionType.field_223227_a_, GameType.SURVIVAL);
		// Index 0 of a second inventory list; a fresh join first, so the earlier slot-30 stack is
		// gone.
		player.field_71071_by.field_184439_c.set(0, new ItemStack(Items.field_151111_aL));
		assertSame(LINES, DebugCoordinatesHooks.filterLeftDebugInfo(LINES));
		player = join(DimensionType.field_223227_a_, GameType.SURVIVAL);
		// The stack is placed through an inventory method rather than a list slot.
		player.field_71071_by.func_70437_b(new ItemStack(Items.field_151111_aL));
		assertSame(LINES, DebugCoordinatesHooks.filterLeftDebugInfo(LINES));

		join(DimensionType.field_223227_a_, GameType.CREATIVE);
		assertSame(LINES, DebugCoordinatesHooks.filterLeftDebugInfo(LINES));
		join(DimensionType.field_223227_a_, GameType.SPECTATOR);
		assertSame(LINES, DebugCoordinatesHooks.filterLeftDebugInfo(LINES));
		join(DimensionType.field_223227_a_, GameType.ADVENTURE);
		// Only index 1 is checked here; adventure mode yields the message just as survival does.
		assertEquals(NO_COMPASS, DebugCoordinatesHooks.filterLeftDebugInfo(LINES).get(1));

		player = join(DimensionType.field_223227_a_, null);
		// With no controller at all the lines are shown as they are.
		assertSame(LINES, DebugCoordinatesHooks.filterLeftDebugInfo(LINES));
		// Setting this world-info flag to true makes the no-controller case hide the coordinates
		// again.
		player.field_70170_p.func_72912_H().func_176119_g(true);
		assertEquals(NO_COMPASS, DebugCoordinatesHooks.filterLeftDebugInfo(LINES).get(1));

		player = join(DimensionType.field_223229_c_, GameType.SURVIVAL);
		// In this dimension the biome line is rewritten even when the coordinates are hidden.
		assertEquals(Arrays.asList("Minecraft 1.15.2", NO_COMPASS, "Biome: asdf1234:void", null),
				DebugCoordinatesHooks.filterLeftDebugInfo(LINES));
		player.field_71071_by.field_70462_a.set(0, new ItemStack(Items.field_151111_aL));
		// Compared with assertEquals, because the rewritten biome line makes the result a new list
		// even though every other line is kept.
		assertEquals(Arrays.asList("Minecraft 1.15.2", "XYZ: 1.500 / 64.000 / -2.500", "Block: 1 64 -3",
				"Chunk: 1 0 13 in 0 4 -1", "Biome: asdf1234:void", null, "Looking at block: 1 63 -3",
				"Looking at liquid: 2 63 -3"), DebugCoordinatesHooks.filterLeftDebugInfo(LINES));
	}
}
