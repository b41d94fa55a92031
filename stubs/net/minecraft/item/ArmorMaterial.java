// Stand-in for Minecraft's ArmorMaterial: the vanilla armour materials whose pieces the mod names.
package net.minecraft.item;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;

// Per-slot values are given as helmet, chestplate, leggings, boots.
public enum ArmorMaterial implements IArmorMaterial {
	/**
	 * Vanilla also has a turtle material, which is left out here.
	 */
	LEATHER("leather", new int[] { 55, 80, 75, 65 }, new int[] { 1, 3, 2, 1 }, 15, "item.armor.equip_leather", 0.0F),
	CHAIN("chainmail", new int[] { 165, 240, 225, 195 }, new int[] { 2, 5, 4, 1 }, 12, "item.armor.equip_chain", 0.0F),
	IRON("iron", new int[] { 165, 240, 225, 195 }, new int[] { 2, 6, 5, 2 }, 9, "item.armor.equip_iron", 0.0F),
	GOLD("gold", new int[] { 77, 112, 105, 91 }, new int[] { 2, 5, 3, 1 }, 25, "item.armor.equip_gold", 0.0F),
	DIAMOND("diamond", new int[] { 363, 528, 495, 429 }, new int[] { 3, 8, 6, 3 }, 10, "item.armor.equip_diamond", 2.0F);

	private final String name;
	private final int[] durability;
	private final int[] defense;
	private final int enchantability;
	private final SoundEvent equipSound;
	private final float toughness;

	ArmorMaterial(String name, int[] durability, int[] defense, int enchantability, String equipSound, float toughness) {
		this.name = name;
		this.durability = durability;
		this.defense = defense;
		this.enchantability = enchantability;
		this.equipSound = new SoundEvent(new ResourceLocation(equipSound));
		this.toughness = toughness;
	}

	private static int index(EquipmentSlotType slot) {
		switch (slot) {
		case HEAD:
			return 0;
		case CHEST:
			return 1;
		case LEGS:
			return 2;
		case FEET:
			return 3;
		default:
			// A hand slot throws here. Vanilla indexes its arrays by the slot's own index, so a
			// hand slot gives the feet value.
			throw new IllegalArgumentException("Not an armour slot: " + slot);
		}
	}

	@Override
	public int func_200896_a(EquipmentSlotType slot) {
		return durability[index(slot)];
	}

	@Override
	public int func_200902_b(EquipmentSlotType slot) {
		return defense[index(slot)];
	}

	@Override
	public int func_200900_a() {
		return enchantability;
	}

	@Override
	public SoundEvent func_200899_b() {
		return equipSound;
	}

	// The repair items (leather, ingots, diamond) are not among the stand-in's Items, so nothing repairs these.
	@Override
	public Ingredient func_200898_c() {
		return Ingredient.func_199804_a();
	}

	@Override
	public String func_200897_d() {
		return name;
	}

	@Override
	public float func_200901_e() {
		return toughness;
	}
}
