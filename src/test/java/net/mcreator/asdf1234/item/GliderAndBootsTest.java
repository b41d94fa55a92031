/*
 * Uses the glider from a server player's main hand twice: first with the chest slot empty, then
 * with a glider already in it. It then reads both items' durability limits and repair matches.
 */
package net.mcreator.asdf1234.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.world.server.ServerWorld;

class GliderAndBootsTest {
	// H5: using the glider puts it in an empty chest slot and fails on an occupied one; the boots and the glider
	// wear down over 768 and 432 uses and are repaired with the flying sheep hoof and moth dust respectively.
	@Test
	void gliderEquipsAndBothRepairWithTheirMaterials() {
		ServerWorld world = TestServer.overworld();
		// The player is never added to the world; it only holds and equips the items.
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(GliderItem.block));
		ActionResult<ItemStack> result = GliderItem.block.func_77659_a(world, player, Hand.MAIN_HAND);
		assertEquals(ActionResultType.SUCCESS, result.func_188397_a());
		assertTrue(player.func_184586_b(Hand.MAIN_HAND).func_190926_b());
		assertSame(GliderItem.block, player.func_184582_a(EquipmentSlotType.CHEST).func_77973_b());

		player.func_184201_a(EquipmentSlotType.MAINHAND, new ItemStack(GliderItem.block));
		result = GliderItem.block.func_77659_a(world, player, Hand.MAIN_HAND);
		// The failed use must leave the held stack as it was, still one glider in the main hand.
		assertEquals(ActionResultType.FAIL, result.func_188397_a());
		assertEquals(1, player.func_184586_b(Hand.MAIN_HAND).func_190916_E());

		assertEquals(768, DoubleJumpBootsItem.block.func_77612_l());
		assertEquals(432, GliderItem.block.func_77612_l());
		ItemStack boots = new ItemStack(DoubleJumpBootsItem.block);
		ItemStack glider = new ItemStack(GliderItem.block);
		ItemStack hoof = new ItemStack(FlyingSheepHoofItem.block);
		ItemStack mothDust = new ItemStack(MothDustItem.MOTH_DUST);
		// Each item is tested with its own repair material and with the other's, so swapping the
		// two materials would fail.
		assertTrue(DoubleJumpBootsItem.block.func_82789_a(boots, hoof));
		assertFalse(DoubleJumpBootsItem.block.func_82789_a(boots, mothDust));
		assertTrue(GliderItem.block.func_82789_a(glider, mothDust));
		assertFalse(GliderItem.block.func_82789_a(glider, hoof));
	}
}
