package elnovik.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.DamageSource;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;

/**
 * The tests share one server, so every switch of the classic rule is undone in finally.
 */
class ArmorEffectivenessHandlerTest {
	// G4: a worn diamond chestplate (8 armour, 2 toughness, applied by the host's tick) against 10 damage from a zombie:
	// timed combat 8.4, classic 6.8; at half durability the armour counts as 6, so classic gives 7.6.
	@Test
	void wornChestplateReducesDamageByCondition() {
		ServerWorld world = TestServer.overworld();
		GameRules.BooleanValue classic = world.func_73046_m().func_200252_aR().func_223585_a(WorldDifficultyModeHandler.CLASSIC_COMBAT_RULE);
		ServerPlayerEntity player = wearing(world, new ItemStack(Items.field_151163_ad));
		DamageSource zombieHit = DamageSource.func_76358_a(EntityType.field_200725_aD.func_200721_a(world));
		try {
			// Vanilla formula: 10 / (2 + 2/4) = 4, armour 8 - 4 = 4 points, 10 * (1 - 4/25) = 8.4.
			assertEquals(8.4F, ArmorEffectivenessHandler.applyArmorCalculations(player, zombieHit, 10.0F), 1.0E-4F);
			classic.func_223570_a(true, world.func_73046_m());
			// Classic takes 4% a point: 10 * (1 - 8 * 0.04) = 6.8.
			assertEquals(6.8F, ArmorEffectivenessHandler.applyArmorCalculations(player, zombieHit, 10.0F), 1.0E-4F);

			ItemStack chestplate = player.func_184582_a(EquipmentSlotType.CHEST);
			// Half worn gives a multiplier of 0.75: 8 * 0.75 = 6 points, 10 * (1 - 0.24) = 7.6.
			chestplate.func_196085_b(chestplate.func_77958_k() / 2);
			assertEquals(7.6F, ArmorEffectivenessHandler.applyArmorCalculations(player, zombieHit, 10.0F), 1.0E-4F);
		} finally {
			// Reset even when an assertion fails, because later tests read the same rule.
			classic.func_223570_a(false, world.func_73046_m());
		}
	}

	// The condition curve between its points, the armour cap of 20 in classic mode, and damage that bypasses armour.
	@Test
	void conditionCurveCapAndUnblockableDamage() {
		ServerWorld world = TestServer.overworld();
		ItemStack chestplate = new ItemStack(Items.field_151163_ad);
		int max = chestplate.func_77958_k();
		// Damage equal to the maximum leaves no durability, which gives the 0.30 floor.
		chestplate.func_196085_b(max);
		assertEquals(0.30F, ArmorEffectivenessHandler.getConditionMultiplier(chestplate), 1.0E-4F);
		// 5/8 left sits halfway between 50% (0.75) and 75% (0.90).
		chestplate.func_196085_b(max - max * 5 / 8);
		assertEquals(0.825F, ArmorEffectivenessHandler.getConditionMultiplier(chestplate), 1.0E-4F);
		// Damage past the maximum is clamped to the same floor, not driven below it.
		chestplate.func_196085_b(max + 50);
		assertEquals(0.30F, ArmorEffectivenessHandler.getConditionMultiplier(chestplate), 1.0E-4F);
		// This item gets no scaling at all: 1.0.
		assertEquals(1.0F, ArmorEffectivenessHandler.getConditionMultiplier(new ItemStack(Items.field_151055_y)), 1.0E-4F);

		GameRules.BooleanValue classic = world.func_73046_m().func_200252_aR().func_223585_a(WorldDifficultyModeHandler.CLASSIC_COMBAT_RULE);
		ZombieEntity zombie = EntityType.field_200725_aD.func_200721_a(world);
		ServerPlayerEntity player = wearing(world, new ItemStack(Items.field_151161_ac), new ItemStack(Items.field_151163_ad),
				new ItemStack(Items.field_151173_ae), new ItemStack(Items.field_151175_af));
		try {
			classic.func_223570_a(true, world.func_73046_m());
			// 3 + 8 + 6 + 3 = 20 points: a fifth of the damage is left.
			assertEquals(2.0F, ArmorEffectivenessHandler.applyArmorCalculations(player, DamageSource.func_76358_a(zombie), 10.0F), 1.0E-4F);
			// This source bypasses armour, so the full 10 passes through even at 20 points.
			assertEquals(10.0F, ArmorEffectivenessHandler.applyArmorCalculations(player, DamageSource.field_76379_h, 10.0F), 1.0E-4F);
		} finally {
			classic.func_223570_a(false, world.func_73046_m());
		}
	}

	// A player at spawn wearing the pieces (head, chest, legs, feet by their own slots), after one world tick.
	private static ServerPlayerEntity wearing(ServerWorld world, ItemStack... pieces) {
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		// The first tick lets the host apply the worn pieces' armour and toughness before any
		// damage is computed.
		player.func_70107_b(0.5D, 64.0D, 0.5D);
		world.func_217376_c(player);
		// Each piece goes to the slot it names itself, so the argument order does not matter.
		for (ItemStack piece : pieces)
			player.func_184201_a(piece.func_77973_b().getEquipmentSlot(piece), piece);
		world.func_72835_b(() -> true);
		return player;
	}
}
