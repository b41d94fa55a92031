/*
 * Registers a dyeable boots item built on an inline armor material. The material gives durability
 * only to the feet slot, and every other numeric value is zero. Repairs use the flying sheep hoof
 * item. When worn on the feet, the item contributes no attribute modifiers and always renders with
 * one fixed texture.
 */
package net.mcreator.asdf1234.item;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.Entity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.DyeableArmorItem;
import net.minecraft.item.IArmorMaterial;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Rarity;
import net.minecraft.item.crafting.Ingredient;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class DoubleJumpBootsItem extends Asdf1234ModElements.ModElement {
	private static final int DOUBLE_JUMP_BOOTS_DURABILITY = 768;

	@ObjectHolder("asdf1234:double_jump_boots")
	public static final Item block = null;

	private static final IArmorMaterial DOUBLE_JUMP_MATERIAL = new IArmorMaterial() {
		@Override public int func_200896_a(EquipmentSlotType slot) {
			// Other slots get zero durability from the material. The item properties also set 768
			// directly, so both sources agree.
			return slot == EquipmentSlotType.FEET ? DOUBLE_JUMP_BOOTS_DURABILITY : 0;
		}
		// Protection, enchantability and toughness are all zero in this material.
		@Override public int func_200902_b(EquipmentSlotType slot) { return 0; }
		@Override public int func_200900_a() { return 0; }
		@Override public SoundEvent func_200899_b() { return SoundEvents.field_187728_s; }
		@Override public Ingredient func_200898_c() {
			// The ingredient is built on each call, so it reads the hoof holder's current value
			// rather than its value when the class loaded.
			return Ingredient.func_199804_a(new IItemProvider[]{FlyingSheepHoofItem.block});
		}
		@Override public String func_200897_d() { return "asdf1234:double_jump_boots"; }
		@Override public float func_200901_e() { return 0.0f; }
	};

	public DoubleJumpBootsItem(Asdf1234ModElements instance) {
		super(instance, 234);
	}

	@Override
	public void initElements() {
		elements.items.add(ItemCustom::new);
	}

	public static class ItemCustom extends DyeableArmorItem {
		public ItemCustom() {
			super(DOUBLE_JUMP_MATERIAL, EquipmentSlotType.FEET, new Item.Properties()
					.func_200916_a(ItemGroup.field_78037_j).func_200918_c(DOUBLE_JUMP_BOOTS_DURABILITY)
					.func_208103_a(Rarity.UNCOMMON));
			setRegistryName("double_jump_boots");
		}

		@Override
		public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
			// Every argument is ignored, so dyed and undyed stacks and every layer type share this
			// one path.
			return "asdf1234:textures/models/doublejump_model_texture.png";
		}

		// The boots grant no attribute modifiers when worn
		@Override
		public Multimap<String, AttributeModifier> func_111205_h(EquipmentSlotType equipmentSlot) {
			// Each call returns a new empty multimap for the feet slot. Any other slot defers to
			// the superclass.
			if (equipmentSlot == EquipmentSlotType.FEET) {
				return HashMultimap.create();
			}
			return super.func_111205_h(equipmentSlot);
		}
	}
}
