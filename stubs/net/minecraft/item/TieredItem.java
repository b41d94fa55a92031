// Stand-in for Minecraft's TieredItem: only what the mod calls.
package net.minecraft.item;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import com.google.common.collect.Multimap;

import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;

// An item made of a tier, which lasts as long as the tier does.
public class TieredItem extends Item {
	private final IItemTier tier;

	public TieredItem(IItemTier tier, Item.Properties properties) {
		super(properties.defaultMaxDamage(tier.func_200926_a()));
		this.tier = tier;
	}

	public IItemTier func_200891_e() {
		return tier;
	}

	/**
	 * Held in the main hand, a weapon or tool adds its attack damage and changes the attack speed.
	 */
	protected static Multimap<String, AttributeModifier> withWeaponModifiers(Multimap<String, AttributeModifier> modifiers, EquipmentSlotType slot,
			float attackDamage, float attackSpeed) {
		if (slot == EquipmentSlotType.MAINHAND) {
			// Minecraft gives damage and speed separate fixed UUIDs; here both share one.
			UUID id = UUID.nameUUIDFromBytes("weapon:mainhand".getBytes(StandardCharsets.UTF_8));
			modifiers.put("generic.attackDamage", new AttributeModifier(id, "Weapon modifier", attackDamage, AttributeModifier.Operation.ADDITION));
			modifiers.put("generic.attackSpeed", new AttributeModifier(id, "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
		}
		return modifiers;
	}
}
