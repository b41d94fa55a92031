// Stand-in for Minecraft's PlayerInventory: only what the mod calls.
package net.minecraft.entity.player;

import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;

// The 36 main slots (the first 9 are the hotbar), the 4 armor slots (feet first) and the off hand: indices 0-35, 36-39, 40.
public class PlayerInventory implements IInventory {
	private static final int OFFHAND_INDEX = 40;

	public final NonNullList<ItemStack> field_70462_a = filled(36);
	public final NonNullList<ItemStack> field_70460_b = filled(4);
	public final NonNullList<ItemStack> field_184439_c = filled(1);
	// The selected hotbar slot.
	public int field_70461_c;
	public final PlayerEntity field_70458_d;
	private int timesChanged;
	// The stack held on the mouse cursor while a container screen is open.
	private ItemStack itemStack = ItemStack.field_190927_a;

	public PlayerInventory(PlayerEntity player) {
		this.field_70458_d = player;
	}

	private static NonNullList<ItemStack> filled(int size) {
		NonNullList<ItemStack> list = NonNullList.func_191196_a();
		for (int i = 0; i < size; i++)
			list.add(ItemStack.field_190927_a);
		return list;
	}

	public ItemStack func_70445_o() {
		return itemStack;
	}

	public void func_70437_b(ItemStack stack) {
		this.itemStack = stack;
	}

	public ItemStack func_70448_g() {
		return field_70461_c >= 0 && field_70461_c < 9 ? field_70462_a.get(field_70461_c) : ItemStack.field_190927_a;
	}

	@Override
	public int func_70302_i_() {
		return field_70462_a.size() + field_70460_b.size() + field_184439_c.size();
	}

	@Override
	public ItemStack func_70301_a(int index) {
		NonNullList<ItemStack> list = listOf(index);
		return list == null ? ItemStack.field_190927_a : list.get(indexIn(index));
	}

	public ITextComponent func_145748_c_() {
		return new TranslationTextComponent("container.inventory");
	}

	@Override
	public void func_70299_a(int index, ItemStack stack) {
		set(index, stack);
	}

	private void set(int index, ItemStack stack) {
		// An index outside 0 to 40 throws a NullPointerException in this stub, while Minecraft's
		// inventory ignores it.
		listOf(index).set(indexIn(index), stack);
	}

	private NonNullList<ItemStack> listOf(int index) {
		if (index < 0 || index > OFFHAND_INDEX)
			return null;
		return index < 36 ? field_70462_a : index < OFFHAND_INDEX ? field_70460_b : field_184439_c;
	}

	private static int indexIn(int index) {
		return index < 36 ? index : index < OFFHAND_INDEX ? index - 36 : 0;
	}

	@Override
	public void func_70296_d() {
		timesChanged++;
	}

	/**
	 * Moves as much of the stack as fits into the inventory, taking it out of the given stack; true when anything moved.
	 */
	public boolean func_70441_a(ItemStack stack) {
		if (stack.func_190926_b())
			return false;
		// Creative mode is ignored here, unlike Minecraft, which empties the stack in creative
		// mode and reports success. Only what fits is stored.
		int before = stack.func_190916_E();
		boolean stored = true;
		while (stored && !stack.func_190926_b())
			stored = storeSome(stack);
		return stack.func_190916_E() < before;
	}

	/**
	 * Puts the stack back into the inventory on the server; what does not fit is dropped at the player.
	 */
	public void func_191975_a(World world, ItemStack stack) {
		if (world.field_72995_K)
			return;
		while (!stack.func_190926_b()) {
			if (!storeSome(stack)) {
				field_70458_d.func_71019_a(stack, false);
				break;
			}
		}
	}

	// One step of storing: into a stack of the same kind with room, else into the first empty main slot; false when none.
	private boolean storeSome(ItemStack stack) {
		int slot = findStackWithRoom(stack);
		if (slot < 0)
			slot = firstEmptySlot();
		if (slot < 0)
			return false;
		ItemStack held = func_70301_a(slot);
		int moved;
		if (held.func_190926_b()) {
			moved = Math.min(stack.func_190916_E(), stack.func_77976_d());
			ItemStack placed = stack.func_77946_l();
			placed.func_190920_e(moved);
			set(slot, placed);
		} else {
			moved = Math.min(stack.func_190916_E(), held.func_77976_d() - held.func_190916_E());
			held.func_190920_e(held.func_190916_E() + moved);
		}
		stack.func_190918_g(moved);
		return true;
	}

	// The selected hotbar slot first, then the off hand, then the main slots in order.
	private int findStackWithRoom(ItemStack stack) {
		if (canAddTo(func_70301_a(field_70461_c), stack))
			return field_70461_c;
		if (canAddTo(func_70301_a(OFFHAND_INDEX), stack))
			return OFFHAND_INDEX;
		for (int i = 0; i < field_70462_a.size(); i++)
			if (canAddTo(field_70462_a.get(i), stack))
				return i;
		return -1;
	}

	private static boolean canAddTo(ItemStack held, ItemStack stack) {
		if (held.func_190926_b() || held.func_190916_E() >= held.func_77976_d())
			return false;
		ItemStack one = held.func_77946_l();
		one.func_190920_e(stack.func_190916_E());
		return ItemStack.func_77989_b(one, stack);
	}

	private int firstEmptySlot() {
		for (int i = 0; i < field_70462_a.size(); i++)
			if (field_70462_a.get(i).func_190926_b())
				return i;
		return -1;
	}
}
