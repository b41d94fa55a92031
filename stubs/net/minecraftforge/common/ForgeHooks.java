// Stand-in for Forge's ForgeHooks: only what the mod calls.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.fluid.Fluid;
import net.minecraft.item.ItemStack;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fluids.FluidAttributes;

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
	 * The vanilla look of water (blue tint) and lava, which Forge gives the vanilla fluids.
	 */
	public static FluidAttributes createVanillaFluidAttributes(Fluid fluid) {
		if (FluidTags.field_206959_a.func_199685_a_(fluid))
			return FluidAttributes.builder(new ResourceLocation("block/water_still"), new ResourceLocation("block/water_flow"))
					.translationKey("block.minecraft.water").color(0xFF3F76E4).build(fluid);
		// Lava gets no light, density, viscosity or temperature here; Forge sets them, light level
		// 15.
		return FluidAttributes.builder(new ResourceLocation("block/lava_still"), new ResourceLocation("block/lava_flow"))
				.translationKey("block.minecraft.lava").build(fluid);
	}

	/**
	 * Whether the entity may go on to the dimension: false when a listener cancels its travel.
	 */
	public static boolean onTravelToDimension(Entity entity, DimensionType dimension) {
		return !MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(entity, dimension));
	}

	/**
	 * The event when the player's hit on the target is critical (listeners decide, the vanilla answer by
	 * default), null when it is not.
	 */
	public static CriticalHitEvent getCriticalHit(PlayerEntity player, Entity target, boolean vanillaCritical, float damageModifier) {
		// Unlike Forge, the event here is not given the target or the vanilla answer.
		CriticalHitEvent event = new CriticalHitEvent(player, damageModifier);
		MinecraftForge.EVENT_BUS.post(event);
		if (event.getResult() == Event.Result.ALLOW || vanillaCritical && event.getResult() == Event.Result.DEFAULT)
			return event;
		return null;
	}
}
