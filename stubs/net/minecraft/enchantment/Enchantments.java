// Stand-in for Minecraft's Enchantments: only the vanilla enchantments that the mod names.
package net.minecraft.enchantment;

import java.util.function.Predicate;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.item.SwordItem;
import net.minecraft.item.ToolItem;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Each enchantment is registered under the minecraft namespace when the class loads. Which items
 * it fits depends only on these predicates, so the damage enchantments go only on swords and
 * Efficiency only on tools, whereas Minecraft also lets them go on axes and on shears.
 */
public class Enchantments {
	// The kinds of items enchantments go on.
	private static final Predicate<Item> WEAPON = item -> item instanceof SwordItem;
	private static final Predicate<Item> DIGGER = item -> item instanceof ToolItem;
	private static final Predicate<Item> ARMOR = item -> item instanceof ArmorItem;
	private static final Predicate<Item> BREAKABLE = item -> item.func_77612_l() > 0;

	public static final Enchantment field_185296_A = register("mending", 1, BREAKABLE, true);
	public static final Enchantment field_185302_k = register("sharpness", 5, WEAPON, false);
	public static final Enchantment field_185303_l = register("smite", 5, WEAPON, false);
	public static final Enchantment field_180312_n = register("bane_of_arthropods", 5, WEAPON, false);
	public static final Enchantment field_180313_o = register("knockback", 2, WEAPON, false);
	public static final Enchantment field_77334_n = register("fire_aspect", 2, WEAPON, false);
	// The ones Void City loot names.
	public static final Enchantment field_185304_p = register("looting", 3, WEAPON, false);
	public static final Enchantment field_185305_q = register("efficiency", 5, DIGGER, false);
	public static final Enchantment field_185306_r = register("silk_touch", 1, DIGGER, false);
	public static final Enchantment field_185307_s = register("unbreaking", 3, BREAKABLE, false);
	public static final Enchantment field_185308_t = register("fortune", 3, DIGGER, false);
	public static final Enchantment field_185309_u = register("power", 5, item -> item == Items.field_151031_f, false);
	public static final Enchantment field_180310_c = register("protection", 4, ARMOR, false);
	public static final Enchantment field_180309_e = register("feather_falling", 4, armor(EquipmentSlotType.FEET), false);
	public static final Enchantment field_185298_f = register("respiration", 3, armor(EquipmentSlotType.HEAD), false);

	private static Predicate<Item> armor(EquipmentSlotType slot) {
		return item -> item instanceof ArmorItem && ((ArmorItem) item).getEquipmentSlot(new ItemStack(item)) == slot;
	}

	private static Enchantment register(String name, int maxLevel, Predicate<Item> type, boolean treasure) {
		Enchantment enchantment = new Enchantment(maxLevel, type, treasure).setRegistryName(new ResourceLocation("minecraft", name));
		ForgeRegistries.ENCHANTMENTS.register(enchantment);
		return enchantment;
	}
}
