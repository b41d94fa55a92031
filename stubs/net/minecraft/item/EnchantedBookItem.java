// Stand-in for Minecraft's EnchantedBookItem: only what the mod calls.
package net.minecraft.item;

import net.minecraft.enchantment.EnchantmentData;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

// A book that stores enchantments (under "StoredEnchantments") for an anvil to put on an item.
public class EnchantedBookItem extends Item {
	public EnchantedBookItem(Item.Properties properties) {
		super(properties);
	}

	public static ItemStack func_92111_a(EnchantmentData data) {
		ItemStack book = new ItemStack(Items.field_151134_bR);
		CompoundNBT entry = new CompoundNBT();
		entry.func_74778_a("id", String.valueOf(data.field_76302_b.getRegistryName()));
		// Minecraft stores lvl as a short; this stub writes an int.
		entry.func_74768_a("lvl", data.field_76309_c);
		ListNBT stored = new ListNBT();
		stored.add(entry);
		CompoundNBT tag = new CompoundNBT();
		tag.func_218657_a("StoredEnchantments", stored);
		book.func_77982_d(tag);
		return book;
	}
}
