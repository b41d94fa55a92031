package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.util.NonNullList;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

class VanillaItemTuningTest {
	// F1: common setup gives the shield, bow and vanilla armour their beta durabilities, the golden chestplate 4 defence and the
	// cod egg its new colours, moves two items to the decorations tab and takes every unobtainable item out of its tab.
	@Test
	void commonSetupTunesVanillaItems() throws IllegalAccessException {
		// Called first because the tuned values below are only in place once the server is up.
		TestServer.overworld();
		assertEquals(235, Items.field_185159_cQ.func_77612_l());
		assertEquals(192, Items.field_151031_f.func_77612_l());
		Item[] armour = { Items.field_151024_Q, Items.field_151027_R, Items.field_151026_S, Items.field_151021_T, Items.field_151020_U,
				Items.field_151023_V, Items.field_151022_W, Items.field_151029_X, Items.field_151028_Y, Items.field_151030_Z,
				Items.field_151165_aa, Items.field_151167_ab, Items.field_151169_ag, Items.field_151171_ah, Items.field_151149_ai,
				Items.field_151151_aj, Items.field_151161_ac, Items.field_151163_ad, Items.field_151173_ae, Items.field_151175_af };
		// Paired with armour by index, so both arrays must keep the same length and order. A
		// mismatch fails with that item's registry name as the message.
		int[] durability = { 33, 48, 45, 39, 114, 144, 138, 126, 132, 192, 180, 156, 66, 96, 90, 78, 264, 384, 360, 312 };
		for (int i = 0; i < armour.length; i++)
			assertEquals(durability[i], armour[i].func_77612_l(), armour[i].getRegistryName().toString());
		assertEquals(4, ((ArmorItem) Items.field_151171_ah).func_200881_e());
		assertEquals(0x6A9D91, ObfuscationReflectionHelper.findField(SpawnEggItem.class, "field_195988_c").getInt(Items.field_203798_cB));
		assertEquals(0x42645C, ObfuscationReflectionHelper.findField(SpawnEggItem.class, "field_195989_d").getInt(Items.field_203798_cB));
		// Both of these items must now report the same tab object as the decorations tab, compared
		// by identity.
		assertSame(ItemGroup.field_78031_c, Items.field_222035_iX.func_77640_w());
		assertSame(ItemGroup.field_78031_c, Items.field_221749_dK.func_77640_w());
		for (Item item : VanillaUnobtainableItems.orderedItems())
			assertNull(item.func_77640_w());
	}

	// The mod has no setting for the unobtainable tab, so it is on and lists each item of the table once, in table order.
	@Test
	void unobtainableTabListsTheTable() {
		TestServer.overworld();
		assertTrue(CustomItemGroups.isUnobtainableTabEnabled());
		NonNullList<ItemStack> listed = NonNullList.func_191196_a();
		CustomItemGroups.UNOBTAINABLE_ITEMS.func_78018_a(listed);
		// LinkedHashSet drops repeated entries but keeps first-seen order, so this is the table in
		// order with each item once. The tab must list no duplicates.
		List<Item> expected = new ArrayList<>(new LinkedHashSet<>(VanillaUnobtainableItems.orderedItems()));
		// 458 distinct items; any change to the table changes this count.
		assertEquals(458, expected.size());
		assertEquals(expected, listed.stream().map(ItemStack::func_77973_b).collect(Collectors.toList()));
	}
}
