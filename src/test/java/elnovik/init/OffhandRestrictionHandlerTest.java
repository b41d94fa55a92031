/*
 * Runs the off-hand rule through real server world ticks. Items are placed in a player's off hand,
 * one world tick is run, and the test then looks where they ended up. Each test checks one of
 * three outcomes: the item moves to the main inventory, it stays in the off hand, or it drops into
 * the world when the main inventory is full.
 */
package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import elnovik.procedures.WorldDifficultyModeHandler;
import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.Hand;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;

class OffhandRestrictionHandlerTest {
	// F8: three sticks in a survival player's off hand are back in the main inventory after the next player tick; a shield
	// stays in the off hand.
	@Test
	void stickLeavesOffhandAtNextTickShieldStays() {
		ServerWorld world = TestServer.overworld();
		ServerPlayerEntity player = playerAtSpawn(world);
		// Three sticks go into the off hand, with an empty main inventory.
		player.func_184611_a(Hand.OFF_HAND, new ItemStack(Items.field_151055_y, 3));
		// A single world tick, which also ticks the player added by playerAtSpawn.
		world.func_72835_b(() -> true);
		assertTrue(player.func_184586_b(Hand.OFF_HAND).func_190926_b());
		// The whole stack of 3 lands in slot 0, the first free main slot.
		assertSame(Items.field_151055_y, player.field_71071_by.field_70462_a.get(0).func_77973_b());
		assertEquals(3, player.field_71071_by.field_70462_a.get(0).func_190916_E());

		player.func_184611_a(Hand.OFF_HAND, new ItemStack(Items.field_185159_cQ));
		// A shield placed in the off hand is kept there by the same tick.
		world.func_72835_b(() -> true);
		assertSame(Items.field_185159_cQ, player.func_184586_b(Hand.OFF_HAND).func_77973_b());
	}

	// Classic combat refuses the shield too; with no room left in the inventory the item is dropped at the player.
	@Test
	void classicCombatClearsShieldAndFullInventoryDrops() {
		ServerWorld world = TestServer.overworld();
		// The rule's value object is read from the server's game rules, so it can be switched on
		// and back off around a single tick.
		GameRules.BooleanValue classic = world.func_73046_m().func_200252_aR().func_223585_a(WorldDifficultyModeHandler.CLASSIC_COMBAT_RULE);
		ServerPlayerEntity player = playerAtSpawn(world);
		// Fills all 36 main slots, leaving no room for the shield.
		for (int i = 0; i < 36; i++)
			player.field_71071_by.field_70462_a.set(i, new ItemStack(Items.field_151031_f));
		player.func_184611_a(Hand.OFF_HAND, new ItemStack(Items.field_185159_cQ));
		try {
			classic.func_223570_a(true, world.func_73046_m());
			world.func_72835_b(() -> true);
		} finally {
			// Turned back off in finally, so later tests on the same server run without classic
			// combat even if the tick throws.
			classic.func_223570_a(false, world.func_73046_m());
		}
		assertTrue(player.func_184586_b(Hand.OFF_HAND).func_190926_b());
		// The box spans x and z from -2 to 3 and y from 62 to 68, around the player at 0.5, 64,
		// 0.5, so it catches the drop.
		List<ItemEntity> dropped = world.func_217357_a(ItemEntity.class, new AxisAlignedBB(-2.0D, 62.0D, -2.0D, 3.0D, 68.0D, 3.0D));
		// Exactly one item entity: the shield, with none of the bows that fill the inventory.
		assertEquals(1, dropped.size());
		assertSame(Items.field_185159_cQ, dropped.get(0).func_92059_d().func_77973_b());
	}

	private static ServerPlayerEntity playerAtSpawn(ServerWorld world) {
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_70107_b(0.5D, 64.0D, 0.5D);
		// Adding the player to the world is what lets the world tick reach it.
		world.func_217376_c(player);
		return player;
	}
}
