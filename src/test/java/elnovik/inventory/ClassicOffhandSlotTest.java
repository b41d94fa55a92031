package elnovik.inventory;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import elnovik.procedures.WorldDifficultyModeHandler;
import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;

class ClassicOffhandSlotTest {
	// F8: the classic off-hand slot takes a shield (or nothing) but refuses a stick; under classic combat it refuses the
	// shield as well and lets nothing be taken out, which shows it found its player in the container.
	@Test
	void slotTakesOnlyShieldsAndNothingUnderClassicCombat() {
		ServerWorld world = TestServer.overworld();
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		ClassicOffhandSlot slot = new ClassicOffhandSlot(player.field_71069_bz, player.field_71071_by, 40, 77, 62);
		assertFalse(slot.func_75214_a(new ItemStack(Items.field_151055_y)));
		assertTrue(slot.func_75214_a(new ItemStack(Items.field_185159_cQ)));
		// An empty stack is accepted in both modes, so clearing the slot stays allowed.
		assertTrue(slot.func_75214_a(ItemStack.field_190927_a));
		assertTrue(slot.func_82869_a(player));

		GameRules.BooleanValue classic = world.func_73046_m().func_200252_aR().func_223585_a(WorldDifficultyModeHandler.CLASSIC_COMBAT_RULE);
		// The rule applies to the whole server, so finally switches it back and other tests don't
		// run under classic combat.
		try {
			classic.func_223570_a(true, world.func_73046_m());
			assertFalse(slot.func_75214_a(new ItemStack(Items.field_185159_cQ)));
			assertTrue(slot.func_75214_a(ItemStack.field_190927_a));
			// Under classic combat, false here means nothing can be taken out.
			assertFalse(slot.func_82869_a(player));
		} finally {
			classic.func_223570_a(false, world.func_73046_m());
		}
	}
}
