// Stand-in for Minecraft's Enchantment: only what the mod calls.
package net.minecraft.enchantment;

import net.minecraftforge.registries.ForgeRegistryEntry;

// Known by its registry name, which is what an item's enchantment tag stores.
public class Enchantment extends ForgeRegistryEntry<Enchantment> {
}
