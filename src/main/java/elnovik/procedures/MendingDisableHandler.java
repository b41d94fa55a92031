package elnovik.procedures;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class MendingDisableHandler {
	// Type id of a compound tag, the element type of an enchantment list.
	private static final int COMPOUND_TAG = 10;

	private MendingDisableHandler() {
	}

	public static boolean isBlockedEnchantment(Enchantment enchantment) {
		// Only this one enchantment is blocked.
		return enchantment == Enchantments.field_185296_A;
	}

	/**
	 * A copy of the stack without blocked enchantments, both applied ones ("Enchantments") and the
	 * ones an enchanted book stores ("StoredEnchantments"). The given stack is left as it is; a
	 * null stack gives the empty stack.
	 */
	public static ItemStack getSanitizedCopy(ItemStack stack) {
		if (stack == null)
			return ItemStack.field_190927_a;
		ItemStack copy = stack.func_77946_l();
		CompoundNBT tag = copy.func_77978_p();
		if (tag != null) {
			removeBlocked(tag, "Enchantments");
			removeBlocked(tag, "StoredEnchantments");
		}
		return copy;
	}

	// Entries whose id names no registered enchantment are kept as they are.
	private static void removeBlocked(CompoundNBT tag, String key) {
		// A missing key gives an empty list, so stacks without enchantments pass unchanged.
		ListNBT enchantments = tag.func_150295_c(key, COMPOUND_TAG);
		enchantments.removeIf(entry -> {
			Enchantment enchantment = ForgeRegistries.ENCHANTMENTS.getValue(new ResourceLocation(((CompoundNBT) entry).func_74779_i("id")));
			return enchantment != null && isBlockedEnchantment(enchantment);
		});
	}
}
