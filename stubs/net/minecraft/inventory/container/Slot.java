// Stand-in for Minecraft's Slot: only what the mod calls.
package net.minecraft.inventory.container;

import com.mojang.datafixers.util.Pair;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

// One place in a container that shows one index of an inventory.
public class Slot {
	private final int slotIndex;
	public final IInventory field_75224_c;

	// Where the slot is drawn is not kept: nothing is drawn.
	public Slot(IInventory inventory, int index, int x, int y) {
		this.field_75224_c = inventory;
		this.slotIndex = index;
	}

	public ItemStack func_75211_c() {
		return field_75224_c.func_70301_a(slotIndex);
	}

	public boolean func_75216_d() {
		return !func_75211_c().func_190926_b();
	}

	public void func_75215_d(ItemStack stack) {
		field_75224_c.func_70299_a(slotIndex, stack);
		func_75218_e();
	}

	public void func_75218_e() {
		field_75224_c.func_70296_d();
	}

	public boolean func_75214_a(ItemStack stack) {
		return true;
	}

	public boolean func_82869_a(PlayerEntity player) {
		return true;
	}

	@OnlyIn(Dist.CLIENT)
	public boolean func_111238_b() {
		return true;
	}

	// The empty-slot icon (atlas, sprite); a plain slot shows none.
	@OnlyIn(Dist.CLIENT)
	public Pair<ResourceLocation, ResourceLocation> func_225517_c_() {
		return null;
	}
}
