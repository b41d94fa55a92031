/*
 * Removes enchantments that MendingDisableHandler reports as blocked, editing the given list in
 * place and returning the same list so calls can chain; a null list returns null.
 */
package elnovik.util;

import elnovik.procedures.MendingDisableHandler;

import java.util.List;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.EnchantmentData;

public final class BlockedEnchantmentHooks {
	private BlockedEnchantmentHooks() {
	}

	public static List<EnchantmentData> filterBlockedEnchantmentData(List<EnchantmentData> enchantments) {
		if (enchantments == null)
			return null;
		// Null entries and entries with no enchantment are removed too; the list must be mutable,
		// since removeIf on an unmodifiable list throws.
		enchantments.removeIf(data -> data == null || data.field_76302_b == null
				|| MendingDisableHandler.isBlockedEnchantment(data.field_76302_b));
		return enchantments;
	}

	public static List<Enchantment> filterBlockedEnchantments(List<Enchantment> enchantments) {
		if (enchantments == null)
			return null;
		enchantments.removeIf(enchantment -> enchantment == null || MendingDisableHandler.isBlockedEnchantment(enchantment));
		return enchantments;
	}
}
