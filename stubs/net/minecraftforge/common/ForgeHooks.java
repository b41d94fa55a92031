// Stand-in for Forge's ForgeHooks: only what the mod calls.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;

public class ForgeHooks {
	private static LootModifierManager lootModifierManager;

	/**
	 * Reads the server's loot modifier data, as Forge does when the server is about to start.
	 */
	public static void loadLootModifiers() {
		LootModifierManager manager = new LootModifierManager();
		try {
			manager.load(Thread.currentThread().getContextClassLoader());
		} catch (IOException exception) {
			throw new UncheckedIOException(exception);
		}
		lootModifierManager = manager;
	}

	/**
	 * Where a loot table hands on what it generated: every global loot modifier in turn may change it. Without a
	 * started server there is no data, so nothing changes.
	 */
	public static List<ItemStack> modifyLoot(List<ItemStack> generatedLoot, LootContext context) {
		if (lootModifierManager == null)
			return generatedLoot;
		for (LootModifier modifier : lootModifierManager.getAllLootMods())
			generatedLoot = modifier.apply(generatedLoot, context);
		return generatedLoot;
	}

	/**
	 * The event when the player's hit on the target is critical (listeners decide, the vanilla answer by
	 * default), null when it is not.
	 */
	public static CriticalHitEvent getCriticalHit(PlayerEntity player, Entity target, boolean vanillaCritical, float damageModifier) {
		CriticalHitEvent event = new CriticalHitEvent(player, damageModifier);
		MinecraftForge.EVENT_BUS.post(event);
		if (event.getResult() == Event.Result.ALLOW || vanillaCritical && event.getResult() == Event.Result.DEFAULT)
			return event;
		return null;
	}
}
