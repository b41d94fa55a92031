// Stand-in for Minecraft's EnchantmentHelper: only what the mod calls.
package net.minecraft.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class EnchantmentHelper {
	// Type id of a compound tag, the element type of an enchantment list.
	private static final int COMPOUND_TAG = 10;

	/**
	 * The level the stack's "Enchantments" tag gives the enchantment, 0 when it has none.
	 */
	public static int func_77506_a(Enchantment enchantment, ItemStack stack) {
		if (stack.func_190926_b() || stack.func_77978_p() == null)
			return 0;
		ResourceLocation name = enchantment.getRegistryName();
		ListNBT enchantments = stack.func_77978_p().func_150295_c("Enchantments", COMPOUND_TAG);
		for (int i = 0; i < enchantments.size(); i++) {
			CompoundNBT entry = enchantments.func_150305_b(i);
			if (name != null && name.equals(new ResourceLocation(entry.func_74779_i("id"))))
				return entry.func_74762_e("lvl");
		}
		return 0;
	}

	/**
	 * Enchants the item as the enchanting table would at that level: one enchantment that suits it, then more that
	 * suit it while a roll of 0..49 stays within the level, which halves each time. Each gets the share of its
	 * maximum that the level is of 30. Treasure enchantments only when allowed.
	 */
	public static ItemStack func_77504_a(Random random, ItemStack stack, int level, boolean allowTreasure) {
		// Minecraft weighs picks by rarity and enchantability and skips incompatible pairs.
		List<Enchantment> candidates = new ArrayList<>();
		for (Enchantment enchantment : ForgeRegistries.ENCHANTMENTS.getValues())
			if (enchantment.func_92089_a(stack) && (allowTreasure || !enchantment.func_185261_e()))
				candidates.add(enchantment);
		for (int chance = level; !candidates.isEmpty(); chance /= 2) {
			Enchantment enchantment = candidates.remove(random.nextInt(candidates.size()));
			int max = enchantment.func_77325_b();
			stack.func_77966_a(enchantment, Math.max(1, Math.min(max, Math.round(level * max / 30.0F))));
			if (random.nextInt(50) > chance)
				break;
		}
		// A book stays a book here; Minecraft returns an enchanted book.
		return stack;
	}

	// Knockback and Fire Aspect work from the weapon in the main hand.
	public static int func_77501_a(LivingEntity entity) {
		return func_77506_a(Enchantments.field_180313_o, entity.func_184614_ca());
	}

	public static int func_90036_a(LivingEntity entity) {
		return func_77506_a(Enchantments.field_77334_n, entity.func_184614_ca());
	}

	/**
	 * The extra melee damage of the stack's enchantments against that kind of creature: Sharpness 1 at level 1
	 * and 0.5 for each level above, Smite (undead) and Bane of Arthropods 2.5 a level.
	 */
	public static float func_152377_a(ItemStack stack, CreatureAttribute creatureAttribute) {
		int sharpness = func_77506_a(Enchantments.field_185302_k, stack);
		float damage = sharpness > 0 ? 1.0F + (sharpness - 1) * 0.5F : 0.0F;
		if (creatureAttribute == CreatureAttribute.field_223223_b_)
			damage += func_77506_a(Enchantments.field_185303_l, stack) * 2.5F;
		if (creatureAttribute == CreatureAttribute.field_223224_c_)
			damage += func_77506_a(Enchantments.field_180312_n, stack) * 2.5F;
		return damage;
	}

	/**
	 * After the user is hurt by the attacker, its armour's enchantments answer (Thorns); the stand-in has no such
	 * enchantment, so nothing happens.
	 */
	public static void func_151384_a(LivingEntity user, Entity attacker) {
	}

	/**
	 * After the user hurts the target, its weapon's enchantments act on it (Bane of Arthropods slows arthropods);
	 * the stand-in has no status effect for that, so nothing happens.
	 */
	public static void func_151385_b(LivingEntity user, Entity target) {
	}
}
