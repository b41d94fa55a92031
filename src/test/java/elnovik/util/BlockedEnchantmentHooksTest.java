/*
 * Checks the two BlockedEnchantmentHooks filters. Each edits the given list in place and returns
 * that same list object. The overworld is loaded first, for its side effects only.
 */
package elnovik.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.enchantment.Enchantments;

class BlockedEnchantmentHooksTest {
	// F9: both filters drop Mending and null entries in place and keep every other enchantment; null stays null.
	@Test
	void filtersDropMending() {
		TestServer.overworld();
		// A bare Enchantment standing for any enchantment that is not blocked.
		Enchantment other = new Enchantment();
		EnchantmentData kept = new EnchantmentData(other, 2);
		// Besides the blocked entry, a null element and an EnchantmentData whose enchantment is
		// null must both be removed.
		List<EnchantmentData> offers = new ArrayList<>(Arrays.asList(new EnchantmentData(Enchantments.field_185296_A, 1), kept, null,
				new EnchantmentData(null, 1)));
		// assertSame shows that no copy is made, so the next check inspects the mutated original.
		assertSame(offers, BlockedEnchantmentHooks.filterBlockedEnchantmentData(offers));
		assertEquals(List.of(kept), offers);
		List<Enchantment> enchantments = new ArrayList<>(Arrays.asList(Enchantments.field_185296_A, null, other));
		assertSame(enchantments, BlockedEnchantmentHooks.filterBlockedEnchantments(enchantments));
		assertEquals(List.of(other), enchantments);
		assertNull(BlockedEnchantmentHooks.filterBlockedEnchantmentData(null));
		assertNull(BlockedEnchantmentHooks.filterBlockedEnchantments(null));
	}
}
