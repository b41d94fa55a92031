// Stand-in for Minecraft's Container: only what the mod calls.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.IInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIntArray;
import net.minecraft.util.IWorldPosCallable;
import net.minecraft.util.NonNullList;
import net.minecraft.world.World;

public abstract class Container {
	// The stack each slot held when the container was last synced; nobody is sent the changes here.
	public final NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
	public final List<Slot> field_75151_b = new ArrayList<>();
	@Nullable
	private final ContainerType<?> type;
	// The int values the container keeps in step (server to client).
	private final List<IIntArray> trackedInts = new ArrayList<>();

	protected Container() {
		this(null, 0);
	}

	protected Container(@Nullable ContainerType<?> type, int windowId) {
		this.type = type;
	}

	public ContainerType<?> func_216957_a() {
		return type;
	}

	protected Slot func_75146_a(Slot slot) {
		field_75151_b.add(slot);
		field_75153_a.add(ItemStack.field_190927_a);
		return slot;
	}

	protected void func_216961_a(IIntArray array) {
		trackedInts.add(array);
	}

	// Records a copy of every slot whose stack changed since the last sync.
	public void func_75142_b() {
		for (int i = 0; i < field_75151_b.size(); i++) {
			ItemStack current = field_75151_b.get(i).func_75211_c();
			if (!ItemStack.func_77989_b(field_75153_a.get(i), current))
				field_75153_a.set(i, current.func_77946_l());
		}
	}

	public abstract boolean func_75145_c(PlayerEntity player);

	// Shift-click: unless a container moves the stack, the slot's own stack comes back, and the host's click loop asks again.
	public ItemStack func_82846_b(PlayerEntity player, int index) {
		return field_75151_b.get(index).func_75211_c();
	}

	public void func_75134_a(PlayerEntity player) {
	}

	// The block is still there and the player within 8 blocks of its centre.
	protected static boolean func_216963_a(IWorldPosCallable callable, PlayerEntity player, Block block) {
		return callable.func_221484_a((world, pos) -> world.func_180495_p(pos).func_177230_c() == block
				&& player.func_70092_e(pos.func_177958_n() + 0.5D, pos.func_177956_o() + 0.5D, pos.func_177952_p() + 0.5D) <= 64.0D, true);
	}

	// Gives the inventory's stacks back to the player (what does not fit is dropped) and empties it.
	protected void func_193327_a(PlayerEntity player, World world, IInventory inventory) {
		for (int i = 0; i < inventory.func_70302_i_(); i++) {
			ItemStack stack = inventory.func_70301_a(i);
			if (!stack.func_190926_b()) {
				inventory.func_70299_a(i, ItemStack.field_190927_a);
				player.field_71071_by.func_191975_a(world, stack);
			}
		}
	}

	/**
	 * Moves the stack into the slots from start to end (exclusive), backwards when reverse: first onto equal stacks,
	 * then into empty slots. True when anything moved.
	 */
	protected boolean func_75135_a(ItemStack stack, int start, int end, boolean reverse) {
		boolean moved = false;
		for (int pass = 0; pass < 2 && !stack.func_190926_b(); pass++) {
			for (int n = 0; n < end - start && !stack.func_190926_b(); n++) {
				Slot slot = field_75151_b.get(reverse ? end - 1 - n : start + n);
				ItemStack inSlot = slot.func_75211_c();
				if (pass == 0 && !inSlot.func_190926_b() && inSlot.func_77973_b() == stack.func_77973_b()
						&& Objects.equals(inSlot.func_77978_p(), stack.func_77978_p())) {
					int room = inSlot.func_77976_d() - inSlot.func_190916_E();
					int taken = Math.min(room, stack.func_190916_E());
					if (taken > 0) {
						inSlot.func_190920_e(inSlot.func_190916_E() + taken);
						stack.func_190918_g(taken);
						slot.func_75218_e();
						moved = true;
					}
				} else if (pass == 1 && inSlot.func_190926_b() && slot.func_75214_a(stack)) {
					slot.func_75215_d(stack.func_77979_a(Math.min(stack.func_190916_E(), stack.func_77976_d())));
					moved = true;
				}
			}
		}
		return moved;
	}
}
