// Stand-in for Minecraft's ChestTileEntity: only what the mod calls.
package net.minecraft.tileentity;

import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;

// A 27-slot chest. Its loot table (rolled by the host when a player first opens it) is only kept and saved.
public class ChestTileEntity extends TileEntity implements IInventory {
	private final ItemStack[] items = new ItemStack[27];
	@Nullable
	private ResourceLocation lootTable;
	private long lootTableSeed;

	public ChestTileEntity() {
		super(null);
		Arrays.fill(items, ItemStack.field_190927_a);
	}

	public void func_189404_a(@Nullable ResourceLocation lootTable, long seed) {
		this.lootTable = lootTable;
		this.lootTableSeed = seed;
	}

	public void func_174888_l() {
		Arrays.fill(items, ItemStack.field_190927_a);
	}

	@Override
	public int func_70302_i_() {
		return items.length;
	}

	@Override
	public ItemStack func_70301_a(int index) {
		return items[index];
	}

	public void func_70299_a(int index, ItemStack stack) {
		items[index] = stack;
	}

	/**
	 * Unlike Minecraft, writes neither an id nor, without a loot table, the items.
	 */
	@Override
	public CompoundNBT func_189515_b(CompoundNBT compound) {
		super.func_189515_b(compound);
		if (lootTable != null) {
			compound.func_74778_a("LootTable", lootTable.toString());
			compound.func_74772_a("LootTableSeed", lootTableSeed);
		}
		return compound;
	}
}
