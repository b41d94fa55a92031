// Stand-in for Minecraft's EnchantmentData: only what the mod calls.
package net.minecraft.enchantment;

// An enchantment with a level, as the enchanting table offers it.
public class EnchantmentData {
	public final Enchantment field_76302_b;
	public final int field_76309_c;

	public EnchantmentData(Enchantment enchantment, int level) {
		this.field_76302_b = enchantment;
		this.field_76309_c = level;
	}
}
