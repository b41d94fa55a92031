// Stand-in for Forge's ForgeEventFactory: only what the mod calls.
package net.minecraftforge.event;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Hand;

public class ForgeEventFactory {
	/**
	 * Forge tells listeners through PlayerDestroyItemEvent that a player's item broke; nothing in the mod
	 * listens for it, so the stand-in has no such event.
	 */
	public static void onPlayerDestroyItem(PlayerEntity player, ItemStack original, Hand hand) {
	}
}
