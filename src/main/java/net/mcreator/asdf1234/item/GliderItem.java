/*
 * Registers a single-stack, damageable chest item. It equips on use or from a dispenser and is
 * repaired with moth dust. The static checks go from isGlider to isGliderItem to resolveItem,
 * matching by identity when an item can be resolved and otherwise by registry name. That lets
 * callers recognise the glider before its holder is filled.
 */
package net.mcreator.asdf1234.item;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.DispenserBlock;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ArmorItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Rarity;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class GliderItem extends Asdf1234ModElements.ModElement {
	/**
	 * The one name used for registration, for the registry lookup, and for the fallback name
	 * comparison.
	 */
	public static final ResourceLocation REGISTRY_NAME = new ResourceLocation("asdf1234", "glider");

	@ObjectHolder("asdf1234:glider")
	public static final Item block = null;

	public GliderItem(Asdf1234ModElements instance) {
		super(instance, 243);
	}

	@Override
	public void initElements() {
		elements.items.add(ItemCustom::new);
	}

	public static boolean isGlider(ItemStack stack) {
		// Null or empty stacks return false before their item is read.
		return stack != null && !stack.func_190926_b() && isGliderItem(stack.func_77973_b());
	}

	public static boolean isGliderItem(Item item) {
		if (item == null) {
			return false;
		}
		Item registeredGlider = resolveItem();
		// The identity match comes first. If neither the holder nor the registry yields the
		// glider, the registry-name comparison below still recognises it.
		if (registeredGlider != null && item == registeredGlider) {
			return true;
		}
		return REGISTRY_NAME.equals(item.getRegistryName());
	}

	// Falls back to a registry lookup while the holder is not yet injected
	public static Item resolveItem() {
		if (block != null) {
			return block;
		}
		return ForgeRegistries.ITEMS.getValue(REGISTRY_NAME);
	}

	public static class ItemCustom extends Item {
		public ItemCustom() {
			// The stack size is capped at 1 and the durability set to 432.
			super(new Item.Properties().func_200916_a(ItemGroup.field_78029_e).func_200917_a(1).func_200918_c(432)
					.func_208103_a(Rarity.UNCOMMON));
			// Registers this item with the dispenser using ArmorItem's shared behaviour field.
			DispenserBlock.func_199774_a(this, ArmorItem.field_96605_cw);
			setRegistryName(REGISTRY_NAME);
		}

		@Override
		public EquipmentSlotType getEquipmentSlot(ItemStack stack) {
			return EquipmentSlotType.CHEST;
		}

		@Override
		public boolean canEquip(ItemStack stack, EquipmentSlotType slot, Entity entity) {
			// Only the chest slot accepts it, which matches getEquipmentSlot.
			return slot == EquipmentSlotType.CHEST;
		}

		@Override
		public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
			// Moth dust is checked first, by registry name, and any other item falls back to the
			// superclass rule.
			return MothDustItem.isMothDust(repair) || super.func_82789_a(toRepair, repair);
		}

		// Equips the glider into an empty chest slot
		@Override
		public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
			ItemStack heldStack = player.func_184586_b(hand);
			ItemStack chestStack = player.func_184582_a(EquipmentSlotType.CHEST);
			// An occupied chest slot makes the use fail, so a worn item is never overwritten or
			// lost.
			if (!chestStack.func_190926_b()) {
				return ActionResult.func_226251_d_(heldStack);
			}
			// The copy must be taken before the count is set to zero. Reversing the order would
			// equip an empty stack.
			player.func_184201_a(EquipmentSlotType.CHEST, heldStack.func_77946_l());
			heldStack.func_190920_e(0);
			return ActionResult.func_226248_a_(heldStack);
		}
	}
}
