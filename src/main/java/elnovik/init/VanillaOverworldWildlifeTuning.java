/*
 * Keeps three entity types out of one dimension and sets every rabbit joining that dimension to
 * type 0. Blocked entities are stopped at three points: natural spawn checks are denied, special
 * spawns are canceled, and any that still join the world are canceled and removed. Each handler
 * first returns unless func_201670_d() is false and the world is a World whose dimension type is
 * DimensionType.field_223227_a_.
 */
package elnovik.init;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanillaOverworldWildlifeTuning {
	private static final int BROWN_RABBIT_TYPE = 0;

	private VanillaOverworldWildlifeTuning() {
	}

	/**
	 * Runs at highest priority, ahead of other handlers. func_70106_y is also called on the
	 * canceled entity.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
		if (event.getWorld().func_201670_d() || !isOverworld(event.getWorld())) {
			return;
		}

		if (isBlockedOverworldFish(event.getEntity().func_200600_R())) {
			event.setCanceled(true);
			event.getEntity().func_70106_y();
			return;
		}

		// Blocked types have already returned above. Every rabbit that gets here is set to
		// BROWN_RABBIT_TYPE, whatever type it had before.
		if (event.getEntity() instanceof RabbitEntity) {
			((RabbitEntity) event.getEntity()).func_175529_r(BROWN_RABBIT_TYPE);
		}
	}

	/**
	 * Lowest priority lets DENY overwrite any result set by handlers that ran earlier.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
		if (event.getWorld().func_201670_d() || !isOverworld(event.getWorld())) {
			return;
		}

		if (isBlockedOverworldFish(event.getEntityLiving().func_200600_R())) {
			event.setResult(Event.Result.DENY);
		}
	}

	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onSpecialSpawn(LivingSpawnEvent.SpecialSpawn event) {
		if (event.getWorld().func_201670_d() || !isOverworld(event.getWorld())) {
			return;
		}

		if (isBlockedOverworldFish(event.getEntityLiving().func_200600_R())) {
			event.setCanceled(true);
		}
	}

	private static boolean isBlockedOverworldFish(EntityType<?> entityType) {
		return entityType == EntityType.field_203778_ae
				|| entityType == EntityType.field_204262_at
				|| entityType == EntityType.field_203779_Z;
	}

	/**
	 * The instanceof check returns false for any other IWorld implementation, so those worlds
	 * never count as this dimension.
	 */
	private static boolean isOverworld(IWorld world) {
		return world instanceof World && ((World) world).func_201675_m().func_186058_p() == DimensionType.field_223227_a_;
	}
}
