// Stand-in for Minecraft's Item: only what the mod calls.
package net.minecraft.item;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Supplier;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Item extends ForgeRegistryEntry<Item> implements IItemProvider {
	// Filled by each BlockItem, so a block knows its item.
	public static final Map<Block, Item> field_179220_a = new IdentityHashMap<>();

	// Not final: the mod writes the tab and the durability through reflection.
	private ItemGroup group;
	private final int maxStackSize;
	private int maxDamage;

	public Item(Item.Properties properties) {
		this.group = properties.group;
		this.maxStackSize = properties.maxStackSize;
		this.maxDamage = properties.maxDamage;
	}

	// The item's number: its place in the item registry, or -1 outside it.
	public static int func_150891_b(Item item) {
		int id = 0;
		for (Item registered : ForgeRegistries.ITEMS.getValues()) {
			if (registered == item)
				return id;
			id++;
		}
		return -1;
	}

	@Override
	public Item func_199767_j() {
		return this;
	}

	public int func_77639_j() {
		return maxStackSize;
	}

	public final int func_77612_l() {
		return maxDamage;
	}

	public ItemGroup func_77640_w() {
		return group;
	}

	public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
		return new ActionResult<>(ActionResultType.PASS, player.func_184586_b(hand));
	}

	public boolean func_82789_a(ItemStack toRepair, ItemStack repair) {
		return false;
	}

	/**
	 * Forge's hook before a player's attack with the stack: true stops the attack.
	 */
	public boolean onLeftClickEntity(ItemStack stack, PlayerEntity player, Entity entity) {
		return false;
	}

	// Called after the stack hit the target; true when that used the item.
	public boolean func_77644_a(ItemStack stack, LivingEntity target, LivingEntity attacker) {
		return false;
	}

	// How many ticks the item can be used (held down) for; 0 for an item that cannot.
	public int func_77626_a(ItemStack stack) {
		return 0;
	}

	/**
	 * The slot the item is worn in; null means the usual rule (main hand for a plain item).
	 */
	public EquipmentSlotType getEquipmentSlot(ItemStack stack) {
		return null;
	}

	public boolean canEquip(ItemStack stack, EquipmentSlotType slot, Entity entity) {
		EquipmentSlotType own = getEquipmentSlot(stack);
		return slot == (own != null ? own : EquipmentSlotType.MAINHAND);
	}

	public String getArmorTexture(ItemStack stack, Entity entity, EquipmentSlotType slot, String type) {
		return null;
	}

	// "item.<namespace>.<path>"
	public String func_77658_a() {
		return "item." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a().replace('/', '.');
	}

	// No language files are loaded, so a name is its translation key.
	public ITextComponent func_200295_i(ItemStack stack) {
		ResourceLocation name = getRegistryName();
		// Minecraft returns a TranslationTextComponent of the translation key; this stub gives
		// plain text instead.
		return new StringTextComponent(name == null ? "item.unregistered" : "item." + name.toString().replace(':', '.'));
	}

	public Multimap<String, AttributeModifier> func_111205_h(EquipmentSlotType slot) {
		return HashMultimap.create();
	}

	public static class Properties {
		private ItemGroup group;
		private int maxStackSize = 64;
		private int maxDamage;
		// Forge's: how the item's own renderer is made, kept for the client; the outer supplier is only called there.
		private Supplier<Callable<ItemStackTileEntityRenderer>> ister;

		public Item.Properties setISTER(Supplier<Callable<ItemStackTileEntityRenderer>> ister) {
			this.ister = ister;
			return this;
		}

		public Item.Properties func_200916_a(ItemGroup group) {
			this.group = group;
			return this;
		}

		// Rarity only colours the item's name, which is not drawn here.
		public Item.Properties func_208103_a(Rarity rarity) {
			// Minecraft keeps the rarity on the item; this stub drops the argument.
			return this;
		}

		public Item.Properties func_200917_a(int maxStackSize) {
			if (this.maxDamage > 0)
				throw new RuntimeException("Unable to have damage AND stack.");
			this.maxStackSize = maxStackSize;
			return this;
		}

		// A damageable item never stacks.
		public Item.Properties func_200918_c(int maxDamage) {
			this.maxDamage = maxDamage;
			this.maxStackSize = 1;
			return this;
		}

		// Used by ArmorItem: the material's durability unless the properties already give one.
		Item.Properties defaultMaxDamage(int maxDamage) {
			return this.maxDamage == 0 ? func_200918_c(maxDamage) : this;
		}
	}
}
