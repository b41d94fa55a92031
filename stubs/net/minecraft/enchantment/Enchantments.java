// Stand-in for Minecraft's Enchantments: only the vanilla enchantments that the mod names.
package net.minecraft.enchantment;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class Enchantments {
	public static final Enchantment field_185296_A = register("mending");

	private static Enchantment register(String name) {
		Enchantment enchantment = new Enchantment().setRegistryName(new ResourceLocation("minecraft", name));
		ForgeRegistries.ENCHANTMENTS.register(enchantment);
		return enchantment;
	}
}
