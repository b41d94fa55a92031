// Stand-in for Minecraft's ItemStack: only what the mod calls.
package net.minecraft.item;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack {
	public static final ItemStack field_190927_a = new ItemStack((IItemProvider) null);

	private final Item item;
	private int count;
	/**
	 * Minecraft keeps damage in the tag as "Damage"; here it lives outside the tag.
	 */
	private int damage;
	@Nullable
	private CompoundNBT tag;

	public ItemStack(IItemProvider item) {
		this(item, 1);
	}

	public ItemStack(IItemProvider item, int count) {
		this.item = item == null ? null : item.func_199767_j();
		this.count = count;
	}

	public boolean func_190926_b() {
		// Minecraft also counts an air item as empty; this stub does not.
		return this == field_190927_a || item == null || count <= 0;
	}

	public Item func_77973_b() {
		return item;
	}

	public int func_190916_E() {
		return func_190926_b() ? 0 : count;
	}

	public void func_190920_e(int count) {
		this.count = count;
	}

	public void func_190918_g(int amount) {
		func_190920_e(this.count - amount);
	}

	@Nullable
	public CompoundNBT func_77978_p() {
		return tag;
	}

	public void func_77982_d(@Nullable CompoundNBT tag) {
		this.tag = tag;
	}

	public ItemStack func_77946_l() {
		if (func_190926_b())
			return field_190927_a;
		ItemStack copy = new ItemStack(item, count);
		copy.damage = damage;
		copy.tag = tag == null ? null : tag.func_74737_b();
		return copy;
	}

	// Takes up to amount items off this stack into a new one.
	public ItemStack func_77979_a(int amount) {
		int taken = Math.min(amount, func_190916_E());
		if (taken <= 0)
			return field_190927_a;
		ItemStack split = func_77946_l();
		split.func_190920_e(taken);
		func_190918_g(taken);
		return split;
	}

	public int func_77976_d() {
		return item == null ? 64 : item.func_77639_j();
	}

	public boolean func_77984_f() {
		return !func_190926_b() && item.func_77612_l() > 0;
	}

	public int func_77958_k() {
		return item == null ? 0 : item.func_77612_l();
	}

	/**
	 * Adds the enchantment at that level to the stack's "Enchantments" list.
	 */
	public void func_77966_a(Enchantment enchantment, int level) {
		if (tag == null)
			tag = new CompoundNBT();
		if (!tag.func_150297_b("Enchantments", 9))
			tag.func_218657_a("Enchantments", new ListNBT());
		CompoundNBT entry = new CompoundNBT();
		entry.func_74778_a("id", String.valueOf(enchantment.getRegistryName()));
		// Minecraft writes lvl as a short; here it is an int.
		entry.func_74768_a("lvl", level);
		tag.func_150295_c("Enchantments", 10).add(entry);
	}

	// Whether the stack shows the enchantment glint: it holds enchantments.
	public boolean func_77962_s() {
		// Minecraft asks the item, so an enchanted book glows too; here it does not.
		return tag != null && tag.func_150297_b("Enchantments", 9) && !tag.func_150295_c("Enchantments", 10).isEmpty();
	}

	public int func_77952_i() {
		return damage;
	}

	public void func_196085_b(int damage) {
		this.damage = Math.max(0, damage);
	}

	/**
	 * Wears the stack by the amount on the server, unless a creative player holds it; when that uses up the
	 * durability, the callback runs and the stack loses one item. Unbreaking is not applied.
	 */
	public <T extends LivingEntity> void func_222118_a(int amount, T entity, Consumer<T> onBroken) {
		if (entity.field_70170_p.field_72995_K || !func_77984_f() || entity instanceof PlayerEntity && ((PlayerEntity) entity).func_184812_l_())
			return;
		damage += amount;
		if (damage >= func_77958_k()) {
			onBroken.accept(entity);
			func_190918_g(1);
			damage = 0;
		}
	}

	// After the stack's holder hit the target.
	public void func_77961_a(LivingEntity target, PlayerEntity attacker) {
		item.func_77644_a(this, target, attacker);
	}

	public int func_77988_m() {
		return func_190926_b() ? 0 : item.func_77626_a(this);
	}

	// Same item, count, damage and tag; two empty stacks are equal.
	public static boolean func_77989_b(ItemStack first, ItemStack second) {
		if (first.func_190926_b() || second.func_190926_b())
			return first.func_190926_b() && second.func_190926_b();
		return first.item == second.item && first.count == second.count && first.damage == second.damage && Objects.equals(first.tag, second.tag);
	}

	// Forge asks the item; every item but the vanilla shield answers no.
	public boolean isShield(@Nullable LivingEntity entity) {
		return !func_190926_b() && item == Items.field_185159_cQ;
	}

	public Multimap<String, AttributeModifier> func_111283_C(EquipmentSlotType slot) {
		return func_190926_b() ? HashMultimap.create() : item.func_111205_h(slot);
	}

	/**
	 * The name, then for each slot the item changes attributes in a header and one line per modifier (multiplying ones
	 * in percent); Forge's ItemTooltipEvent then gets the list. The host's advanced-tooltip flag is left out: nothing
	 * reads it.
	 */
	public List<ITextComponent> func_82840_a(@Nullable PlayerEntity player) {
		List<ITextComponent> lines = new ArrayList<>();
		if (!func_190926_b()) {
			lines.add(item.func_200295_i(this));
			for (EquipmentSlotType slot : EquipmentSlotType.values()) {
				Multimap<String, AttributeModifier> modifiers = func_111283_C(slot);
				if (modifiers.isEmpty())
					continue;
				lines.add(new StringTextComponent(""));
				lines.add(new TranslationTextComponent("item.modifiers." + slot.name().toLowerCase(Locale.ROOT)).func_211708_a(TextFormatting.GRAY));
				for (Map.Entry<String, AttributeModifier> entry : modifiers.entries()) {
					AttributeModifier modifier = entry.getValue();
					double amount = modifier.func_111164_d();
					if (modifier.func_220375_c() != AttributeModifier.Operation.ADDITION)
						amount *= 100.0D;
					int operation = modifier.func_220375_c().ordinal();
					ITextComponent name = new TranslationTextComponent("attribute.name." + entry.getKey());
					// Minecraft adds the player's base value to weapon damage and speed lines;
					// here the bare modifier shows.
					if (amount > 0.0D)
						lines.add(new TranslationTextComponent("attribute.modifier.plus." + operation, formatAmount(amount), name).func_211708_a(TextFormatting.BLUE));
					else if (amount < 0.0D)
						lines.add(new TranslationTextComponent("attribute.modifier.take." + operation, formatAmount(-amount), name).func_211708_a(TextFormatting.RED));
				}
			}
		}
		MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
		return lines;
	}

	// At most two decimals, none when whole: 8, 1.5.
	private static String formatAmount(double amount) {
		return new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(amount);
	}

	@Override
	public String toString() {
		return func_190916_E() + " " + (item == null ? "air" : item.getRegistryName());
	}
}
