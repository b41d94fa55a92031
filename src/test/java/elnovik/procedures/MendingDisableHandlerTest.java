/*
 * Checks MendingDisableHandler.getSanitizedCopy on two stacks whose NBT is built by hand. tagWith
 * writes a list of enchantment entries under a chosen key, and ids reads the id strings back from
 * that key in list order. The bow and the book differ mainly in which key holds the list.
 */
package elnovik.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

class MendingDisableHandlerTest {
	// F9: the sanitized copy loses Mending from an item's enchantments and from a book's stored ones, keeps the others and
	// leaves the original stack alone.
	@Test
	void sanitizedCopyDropsMending() {
		// Called only for its side effects; the returned world is not used.
		TestServer.overworld();
		ItemStack bow = new ItemStack(Items.field_151031_f);
		bow.func_77982_d(tagWith("Enchantments", "minecraft:mending", "minecraft:unbreaking"));
		// The book is a bare new Item, so the StoredEnchantments case is picked by the tag key
		// alone, not by the item's type.
		ItemStack book = new ItemStack(new Item(new Item.Properties()));
		book.func_77982_d(tagWith("StoredEnchantments", "minecraft:unbreaking", "minecraft:mending"));
		assertEquals(List.of("minecraft:unbreaking"), ids(MendingDisableHandler.getSanitizedCopy(bow), "Enchantments"));
		assertEquals(List.of("minecraft:unbreaking"), ids(MendingDisableHandler.getSanitizedCopy(book), "StoredEnchantments"));
		// Checked after both copies are made: the bow's own list still has both ids in their first
		// order, so getSanitizedCopy left its input unchanged.
		assertEquals(List.of("minecraft:mending", "minecraft:unbreaking"), ids(bow, "Enchantments"));
		// A null argument must still return a non-null stack, and func_190926_b() must hold on it.
		assertTrue(MendingDisableHandler.getSanitizedCopy(null).func_190926_b());
	}

	/**
	 * Every entry gets level 1, so only the ids tell entries apart, and they keep the order given.
	 */
	private static CompoundNBT tagWith(String key, String... ids) {
		ListNBT list = new ListNBT();
		for (String id : ids) {
			CompoundNBT entry = new CompoundNBT();
			entry.func_74778_a("id", id);
			entry.func_74768_a("lvl", 1);
			list.add(entry);
		}
		CompoundNBT tag = new CompoundNBT();
		tag.func_218657_a(key, list);
		return tag;
	}

	/**
	 * Keeps list order, so comparing against a List checks order as well as membership.
	 */
	private static List<String> ids(ItemStack stack, String key) {
		ListNBT list = stack.func_77978_p().func_150295_c(key, 10);
		return list.stream().map(entry -> ((CompoundNBT) entry).func_74779_i("id")).collect(Collectors.toList());
	}
}
