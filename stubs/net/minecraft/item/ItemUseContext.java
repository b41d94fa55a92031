// Stand-in for Minecraft's ItemUseContext: only what the mod calls.
package net.minecraft.item;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.Hand;

// A player using the stack in one hand on a block. Which block is not kept: the mod does not ask.
public class ItemUseContext {
	private final PlayerEntity player;
	private final ItemStack stack;

	public ItemUseContext(PlayerEntity player, Hand hand) {
		this.player = player;
		this.stack = player.func_184586_b(hand);
	}

	public PlayerEntity func_195999_j() {
		return player;
	}

	public ItemStack func_195996_i() {
		return stack;
	}
}
