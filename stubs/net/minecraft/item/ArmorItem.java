// Stand-in for Minecraft's ArmorItem: only what the mod calls.
package net.minecraft.item;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.common.collect.Multimap;

import net.minecraft.dispenser.IDispenseItemBehavior;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;

public class ArmorItem extends Item {
	/**
	 * This has no body here, unlike vanilla's behaviour, which puts the armour on an entity in
	 * front of the dispenser.
	 */
	public static final IDispenseItemBehavior field_96605_cw = new IDispenseItemBehavior() {
	};

	protected final IArmorMaterial material;
	protected final EquipmentSlotType slot;
	// Not final: the mod writes it through reflection.
	protected int damageReduceAmount;
	protected final float toughness;

	public ArmorItem(IArmorMaterial material, EquipmentSlotType slot, Item.Properties properties) {
		super(properties.defaultMaxDamage(material.func_200896_a(slot)));
		this.material = material;
		this.slot = slot;
		this.damageReduceAmount = material.func_200902_b(slot);
		this.toughness = material.func_200901_e();
	}

	public int func_200881_e() {
		return damageReduceAmount;
	}

	@Override
	public EquipmentSlotType getEquipmentSlot(ItemStack stack) {
		return slot;
	}

	@Override
	public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
		return material.func_200898_c().test(repair) || super.func_82789_a(toRepair, repair);
	}

	/**
	 * Worn in its own slot, the piece adds its armour points and toughness.
	 */
	@Override
	public Multimap<String, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
		Multimap<String, AttributeModifier> modifiers = super.func_111205_h(slot);
		if (slot == this.slot) {
			// This id is hashed from the slot's name, unlike vanilla's fixed per-slot UUIDs.
			UUID id = UUID.nameUUIDFromBytes(("armor:" + slot).getBytes(StandardCharsets.UTF_8));
			modifiers.put("generic.armor", new AttributeModifier(id, "Armor modifier", damageReduceAmount, AttributeModifier.Operation.ADDITION));
			modifiers.put("generic.armorToughness", new AttributeModifier(id, "Armor toughness", toughness, AttributeModifier.Operation.ADDITION));
		}
		return modifiers;
	}
}
