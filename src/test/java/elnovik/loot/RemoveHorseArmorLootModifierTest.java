/*
 * Runs the global loot modifiers over a hand-built drop list and checks that only the two block
 * stacks survive, with their counts and in their original order.
 */
package elnovik.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.common.ForgeHooks;

class RemoveHorseArmorLootModifierTest {
	// F7: the global loot modifier read from the mod's data strips all four horse armours and keeps the rest.
	@Test
	void generatedLootLosesHorseArmour() {
		TestServer.overworld();
		// Copied into an ArrayList because List.of is immutable.
		List<ItemStack> loot = new ArrayList<>(List.of(new ItemStack(Items.field_222110_op), new ItemStack(Blocks.field_150348_b, 5),
				new ItemStack(Items.field_151138_bX), new ItemStack(Items.field_151136_bY), new ItemStack(Items.field_151125_bZ),
				new ItemStack(Blocks.field_196814_hQ, 2)));
		List<ItemStack> kept = ForgeHooks.modifyLoot(loot, new LootContext());
		// Comparing toString output checks count and item together; the order must match the
		// input, with the four removed stacks left out.
		assertEquals(List.of("5 minecraft:stone", "2 minecraft:magma_block"), kept.stream().map(ItemStack::toString).collect(Collectors.toList()));
	}
}
