/*
 * Decides which stacks may sit in the off-hand and enforces it. The validity check feeds both the
 * swap-hands guard and sanitizePlayerOffhand, which moves a rejected stack back into the inventory
 * or drops it. Classic combat mode, read from WorldDifficultyModeHandler for the player or, on a
 * client, for the integrated server, refuses every non-empty stack.
 */
package elnovik.util;

import elnovik.procedures.WorldDifficultyModeHandler;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Hand;

// Restricts the off-hand slot to shields, and disables it entirely under classic combat.
public final class OffhandRestrictionHooks {
	private OffhandRestrictionHooks() {
	}

	/**
	 * An empty stack is always accepted so clearing the slot is never refused; the shield test
	 * runs only when classic mode is off.
	 */
	public static boolean isValidOffhandItem(net.minecraft.entity.player.PlayerEntity player, ItemStack stack) {
		if (stack.func_190926_b())
			return true;
		if (isClassicOffhandDisabled(player))
			return false;
		return stack.isShield(player);
	}

	/**
	 * Passing null skips the classic-mode check, because isClassicOffhandDisabled returns false
	 * for a null player, which leaves only the shield test.
	 */
	public static boolean isValidOffhandItem(ItemStack stack) {
		return isValidOffhandItem(null, stack);
	}

	// Blocks the swap for spectators, under classic combat, when both hands are
	// empty, or when the main-hand item is not allowed in the off-hand.
	public static boolean shouldBlockHeldItemSwap(ServerPlayerEntity player) {
		if (player.func_175149_v() || isClassicOffhandDisabled(player))
			return true;

		ItemStack mainHandStack = player.func_184586_b(Hand.MAIN_HAND);
		ItemStack offhandStack = player.func_184586_b(Hand.OFF_HAND);
		// Swapping two empty hands would change nothing, so it is blocked as well.
		if (mainHandStack.func_190926_b() && offhandStack.func_190926_b())
			return true;
		// Only the main-hand stack is tested, since it is the one that lands in the off-hand.
		return !isValidOffhandItem(player, mainHandStack);
	}

	public static boolean isClassicOffhandDisabled(net.minecraft.entity.player.PlayerEntity player) {
		return player != null && WorldDifficultyModeHandler.isClassicCombatEnabled(player);
	}

	public static boolean isClassicOffhandDisabledForClient(net.minecraft.entity.player.PlayerEntity player) {
		// Also honors the integrated server's setting, so a singleplayer client applies classic
		// mode even when the player check alone returns false.
		return isClassicOffhandDisabled(player) || isIntegratedServerClassicCombatEnabled();
	}

	// Looked up reflectively so this class can load without the client classes.
	private static boolean isIntegratedServerClassicCombatEnabled() {
		try {
			Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft");
			Object minecraft = minecraftClass.getMethod("getInstance").invoke(null);
			Object server = minecraftClass.getMethod("getIntegratedServer").invoke(minecraft);
			// With no integrated server the instanceof test fails and false is returned; where the
			// client class is absent, the catch returns false.
			return server instanceof MinecraftServer
					&& WorldDifficultyModeHandler.isClassicCombatEnabled((MinecraftServer) server);
		} catch (ReflectiveOperationException | LinkageError exception) {
			return false;
		}
	}

	public static void sanitizePlayerOffhand(net.minecraft.entity.player.PlayerEntity player) {
		ItemStack offhandStack = player.func_184586_b(Hand.OFF_HAND);
		if (isValidOffhandItem(player, offhandStack))
			return;

		// The copy is taken before the slot is emptied so the removed items survive for
		// reinsertion.
		ItemStack removedStack = offhandStack.func_77946_l();
		player.func_184611_a(Hand.OFF_HAND, ItemStack.field_190927_a);

		if (player instanceof ServerPlayerEntity)
			player.field_71071_by.func_191975_a(player.field_70170_p, removedStack);
		else {
			// Adding to the inventory shrinks the stack by what fits, and anything left over is
			// dropped.
			player.field_71071_by.func_70441_a(removedStack);
			if (!removedStack.func_190926_b())
				player.func_71019_a(removedStack, false);
		}

		// Marks the inventory changed and refreshes the open container so the emptied slot is
		// synced.
		player.field_71071_by.func_70296_d();
		if (player.field_71070_bA != null)
			player.field_71070_bA.func_75142_b();
	}
}
