/*
 * Adjusts vanilla item data once during common setup by writing to fields of the item objects
 * through reflection. onCommonSetup runs each step in a fixed order: durability, one armor defense
 * value, spawn egg colors, then creative tab moves. The fields are looked up once in static
 * initializers. The creative tab field and the two spawn egg color fields can end up null, and
 * each step that needs them checks for null and logs a warning instead of failing. Each step logs
 * what it changed or why it left a value alone.
 */
package elnovik.init;

import java.lang.reflect.Field;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.Items;
import net.minecraft.item.SpawnEggItem;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class VanillaItemTuning {
	private static final int SHIELD_MAX_DAMAGE = 235;
	private static final int BOW_MAX_DAMAGE = 192;
	private static final int COD_SPAWN_EGG_PRIMARY_COLOR = 0x6A9D91;
	private static final int COD_SPAWN_EGG_SECONDARY_COLOR = 0x42645C;
	/**
	 * Holds the first field declared on Item whose type is ItemGroup. It is null when Item
	 * declares none, and then both creative tab steps are skipped.
	 */
	private static final Field ITEM_GROUP_FIELD = findItemGroupField();
	/**
	 * Both color fields are looked up by name through Forge's reflection helper. A lookup that
	 * throws leaves the field null, and setSpawnEggColors then does nothing.
	 */
	private static final Field SPAWN_EGG_PRIMARY_COLOR_FIELD = findSpawnEggColorField("field_195988_c");
	private static final Field SPAWN_EGG_SECONDARY_COLOR_FIELD = findSpawnEggColorField("field_195989_d");

	private VanillaItemTuning() {
	}

	/**
	 * Runs on the mod bus. The tab steps run last, and the unobtainable-tab step runs after the
	 * decoration step, so an item named by both steps ends up with no creative tab.
	 */
	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		setShieldDurability(SHIELD_MAX_DAMAGE);
		setItemDurability(Items.field_151031_f, BOW_MAX_DAMAGE);
		setSpawnEggColors((SpawnEggItem) Items.field_203798_cB, COD_SPAWN_EGG_PRIMARY_COLOR, COD_SPAWN_EGG_SECONDARY_COLOR);
		setBetaArmorDurabilities();
		setBetaArmorProtectionValues();
		moveItemsToDecorationTab();
		moveBlockedItemsToUnobtainableTab();
	}

	private static void setShieldDurability(int maxDamage) {
		setItemDurability(Items.field_185159_cQ, maxDamage);
	}

	private static void setBetaArmorDurabilities() {
		// The four numbers after the items are the new max damage for helmet, chestplate, leggings
		// and boots, in that order.
		setArmorDurabilitySet(Items.field_151024_Q, Items.field_151027_R, Items.field_151026_S, Items.field_151021_T, 33, 48, 45, 39);
		setArmorDurabilitySet(Items.field_151020_U, Items.field_151023_V, Items.field_151022_W, Items.field_151029_X, 114, 144, 138, 126);
		setArmorDurabilitySet(Items.field_151028_Y, Items.field_151030_Z, Items.field_151165_aa, Items.field_151167_ab, 132, 192, 180, 156);
		setArmorDurabilitySet(Items.field_151169_ag, Items.field_151171_ah, Items.field_151149_ai, Items.field_151151_aj, 66, 96, 90, 78);
		setArmorDurabilitySet(Items.field_151161_ac, Items.field_151163_ad, Items.field_151173_ae, Items.field_151175_af, 264, 384, 360, 312);
	}

	private static void setArmorDurabilitySet(Item helmet, Item chestplate, Item leggings, Item boots,
			int helmetMaxDamage, int chestplateMaxDamage, int leggingsMaxDamage, int bootsMaxDamage) {
		setItemDurability(helmet, helmetMaxDamage);
		setItemDurability(chestplate, chestplateMaxDamage);
		setItemDurability(leggings, leggingsMaxDamage);
		setItemDurability(boots, bootsMaxDamage);
	}

	private static void setBetaArmorProtectionValues() {
		// Only one armor item gets a new defense value. setArmorDefense ignores any item that is
		// not an ArmorItem.
		setArmorDefense(Items.field_151171_ah, 4);
	}

	// Locates the max damage field by matching its current value among the int fields of Item.
	private static void setItemDurability(Item item, int maxDamage) {
		// The current value from func_77612_l is the search key, so no field name is needed. For
		// example, with a current value of 100 and maxDamage 235, the first int field of Item
		// holding 100 becomes 235.
		int originalMaxDamage = item.func_77612_l();
		for (Field field : Item.class.getDeclaredFields()) {
			if (field.getType() != int.class) {
				continue;
			}

			try {
				field.setAccessible(true);
				if (field.getInt(item) != originalMaxDamage) {
					continue;
				}

				field.setInt(item, maxDamage);
				Asdf1234Mod.LOGGER.info("Set vanilla item '{}' durability from {} to {}", item.getRegistryName(), originalMaxDamage, maxDamage);
				// Returning at once means no later int field that holds the same value is changed.
				return;
			} catch (IllegalAccessException ignored) {
			}
		}

		// Reached when no int field held the value, or when every matching access threw
		// IllegalAccessException, which the loop swallows.
		Asdf1234Mod.LOGGER.warn("Failed to update vanilla item '{}' durability, keeping default value {}", item.getRegistryName(), originalMaxDamage);
	}

	// Locates the defense field by matching its current value among the int fields of ArmorItem.
	private static void setArmorDefense(Item item, int defenseValue) {
		if (!(item instanceof ArmorItem)) {
			return;
		}

		ArmorItem armorItem = (ArmorItem) item;
		// The search key comes from func_200881_e. Only fields declared directly on ArmorItem are
		// searched; inherited Item fields are not.
		int originalDefense = armorItem.func_200881_e();
		for (Field field : ArmorItem.class.getDeclaredFields()) {
			if (field.getType() != int.class) {
				continue;
			}

			try {
				field.setAccessible(true);
				if (field.getInt(item) != originalDefense) {
					continue;
				}

				field.setInt(item, defenseValue);
				Asdf1234Mod.LOGGER.info("Set vanilla armor '{}' defense from {} to {}", item.getRegistryName(), originalDefense, defenseValue);
				return;
			} catch (IllegalAccessException ignored) {
			}
		}

		Asdf1234Mod.LOGGER.warn("Failed to update vanilla armor '{}' defense, keeping default value {}", item.getRegistryName(), originalDefense);
	}

	private static void setSpawnEggColors(SpawnEggItem spawnEgg, int primaryColor, int secondaryColor) {
		// A null field means its lookup failed at class load. Both colors are then left untouched,
		// rather than setting only one of them.
		if (SPAWN_EGG_PRIMARY_COLOR_FIELD == null || SPAWN_EGG_SECONDARY_COLOR_FIELD == null) {
			Asdf1234Mod.LOGGER.warn("Failed to resolve spawn egg color fields, cod spawn egg colors were not updated");
			return;
		}

		try {
			SPAWN_EGG_PRIMARY_COLOR_FIELD.setInt(spawnEgg, primaryColor);
			SPAWN_EGG_SECONDARY_COLOR_FIELD.setInt(spawnEgg, secondaryColor);
			// Integer.toHexString drops leading zeros, so a color such as 0x00A0FF would log as
			// A0FF. The cod colors log as 6A9D91 and 42645C.
			Asdf1234Mod.LOGGER.info("Set cod spawn egg colors to #{}, #{}", Integer.toHexString(primaryColor).toUpperCase(), Integer.toHexString(secondaryColor).toUpperCase());
		} catch (IllegalAccessException | IllegalArgumentException exception) {
			Asdf1234Mod.LOGGER.warn("Failed to update cod spawn egg colors", exception);
		}
	}

	private static void moveBlockedItemsToUnobtainableTab() {
		if (ITEM_GROUP_FIELD == null) {
			Asdf1234Mod.LOGGER.warn("Failed to resolve the vanilla item creative-tab field, unobtainable tab migration skipped");
			return;
		}

		int movedCount = 0;
		for (Item item : VanillaUnobtainableItems.orderedItems()) {
			// The count includes items that already had no group, because any write that does not
			// throw returns true.
			if (removeFromDefaultCreativeTabs(item)) {
				movedCount++;
			}
		}

		// Only the log message depends on whether the custom tab is enabled. The items are removed
		// from the default tabs either way.
		if (CustomItemGroups.isUnobtainableTabEnabled()) {
			Asdf1234Mod.LOGGER.info("Removed {} vanilla items from the default creative tabs and exposed them through '{}'",
					movedCount, describeItemGroup(CustomItemGroups.UNOBTAINABLE_ITEMS));
		} else {
			Asdf1234Mod.LOGGER.info("Removed {} vanilla items from the default creative tabs while the unobtainable tab is disabled", movedCount);
		}
	}

	private static void moveItemsToDecorationTab() {
		if (ITEM_GROUP_FIELD == null) {
			Asdf1234Mod.LOGGER.warn("Failed to resolve the vanilla item creative-tab field, decoration-tab migration skipped");
			return;
		}

		// Both items go to ItemGroup.field_78031_c. An item that is already in that group is left
		// as it is and nothing is logged.
		moveItemToCreativeTab(Items.field_221749_dK, ItemGroup.field_78031_c);
		moveItemToCreativeTab(Items.field_222035_iX, ItemGroup.field_78031_c);
	}

	private static boolean removeFromDefaultCreativeTabs(Item item) {
		try {
			ItemGroup originalGroup = (ItemGroup) ITEM_GROUP_FIELD.get(item);
			// Writing null to the group field is the step that takes the item out of the default
			// tabs.
			ITEM_GROUP_FIELD.set(item, null);
			return true;
		} catch (IllegalAccessException ignored) {
			Asdf1234Mod.LOGGER.warn("Failed to remove vanilla item '{}' from the default creative tabs", item.getRegistryName());
			return false;
		}
	}

	private static void moveItemToCreativeTab(Item item, ItemGroup targetGroup) {
		try {
			ItemGroup originalGroup = (ItemGroup) ITEM_GROUP_FIELD.get(item);
			// This is a reference comparison, so moving an item to the group it already has
			// returns early without logging.
			if (originalGroup == targetGroup) {
				return;
			}

			ITEM_GROUP_FIELD.set(item, targetGroup);
			Asdf1234Mod.LOGGER.info("Moved vanilla item '{}' from creative tab '{}' to '{}'",
					item.getRegistryName(), describeItemGroup(originalGroup), describeItemGroup(targetGroup));
		} catch (IllegalAccessException ignored) {
			Asdf1234Mod.LOGGER.warn("Failed to move vanilla item '{}' to creative tab '{}'", item.getRegistryName(), describeItemGroup(targetGroup));
		}
	}

	private static String describeItemGroup(ItemGroup group) {
		// A null group, such as after removeFromDefaultCreativeTabs, is shown as "none". Otherwise
		// the text from the group's func_200300_c is used.
		return group != null ? group.func_200300_c() : "none";
	}

	private static Field findItemGroupField() {
		for (Field field : Item.class.getDeclaredFields()) {
			if (field.getType() == ItemGroup.class) {
				// Made accessible once here, so the later get and set calls need no further
				// setAccessible.
				field.setAccessible(true);
				return field;
			}
		}

		return null;
	}

	/**
	 * Unlike findItemGroupField, a failure here is caught and logged and returns null, so class
	 * initialization still completes.
	 */
	private static Field findSpawnEggColorField(String srgName) {
		try {
			Field field = ObfuscationReflectionHelper.findField(SpawnEggItem.class, srgName);
			field.setAccessible(true);
			return field;
		} catch (RuntimeException exception) {
			Asdf1234Mod.LOGGER.warn("Failed to resolve SpawnEggItem field '{}'", srgName, exception);
			return null;
		}
	}
}
