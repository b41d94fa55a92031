/*
 * Keeps a world of dimension type field_223229_c_ free of EntityType.field_200802_p and holds its
 * DragonFightManager in a finished state. Entities of that type are refused at world join, natural
 * spawn checks and special spawns in any world where func_201670_d() is false. Existing dragons
 * get func_70106_y(), and the fight manager's private fields are rewritten through reflection
 * handles resolved at class load. This happens when a server world loads, when a player arrives in
 * field_223229_c_, and at the end of each tick of such a world.
 */
package elnovik.init;

import java.lang.reflect.Field;
import java.util.List;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.dimension.EndDimension;
import net.minecraft.world.end.DragonFightManager;
import net.minecraft.world.server.ServerBossInfo;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanillaEnderDragonDisabler {
	/**
	 * Each handle is looked up by development name; one that is missing stays null and is skipped
	 * by the setters, so the other fields are still written.
	 */
	private static final Field DRAGON_KILLED_FIELD = findField("dragonKilled");
	private static final Field PREVIOUSLY_KILLED_FIELD = findField("previouslyKilled");
	private static final Field DRAGON_UUID_FIELD = findField("dragonUniqueId");
	private static final Field SCAN_FOR_LEGACY_FIGHT_FIELD = findField("scanForLegacyFight");
	private static final Field RESPAWN_STATE_FIELD = findField("respawnState");
	private static final Field RESPAWN_STATE_TICKS_FIELD = findField("respawnStateTicks");
	private static final Field CRYSTALS_FIELD = findField("crystals");
	private static final Field BOSS_INFO_FIELD = findField("bossInfo");

	private VanillaEnderDragonDisabler() {
	}

	/**
	 * HIGHEST priority cancels the join before other handlers see it, and func_70106_y() is also
	 * called on the entity.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
		if (event.getWorld().func_201670_d() || event.getEntity().func_200600_R() != EntityType.field_200802_p) {
			return;
		}

		event.setCanceled(true);
		event.getEntity().func_70106_y();
	}

	/**
	 * LOWEST priority runs this handler last, so its DENY replaces any result chosen at a higher
	 * priority.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
		if (event.getWorld().func_201670_d() || event.getEntityLiving().func_200600_R() != EntityType.field_200802_p) {
			return;
		}

		event.setResult(Event.Result.DENY);
	}

	/**
	 * Also runs last, canceling the special spawn for the same entity type whatever earlier
	 * handlers did.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public static void onSpecialSpawn(LivingSpawnEvent.SpecialSpawn event) {
		if (event.getWorld().func_201670_d() || event.getEntityLiving().func_200600_R() != EntityType.field_200802_p) {
			return;
		}

		event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onWorldLoad(WorldEvent.Load event) {
		if (event.getWorld() instanceof ServerWorld) {
			enforceVoidEndState((ServerWorld) event.getWorld());
		}
	}

	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		// The player's current world is passed on, and enforceVoidEndState checks it again through
		// isTheEnd.
		if (event.getTo() != DimensionType.field_223229_c_ || !(event.getPlayer().field_70170_p instanceof ServerWorld)) {
			return;
		}

		enforceVoidEndState((ServerWorld) event.getPlayer().field_70170_p);
	}

	@SubscribeEvent
	public static void onWorldTick(TickEvent.WorldTickEvent event) {
		// Only the END phase of server worlds counts, so the reset runs once per tick per world.
		if (event.phase != TickEvent.Phase.END || !(event.world instanceof ServerWorld)) {
			return;
		}

		ServerWorld world = (ServerWorld) event.world;
		if (!isTheEnd(world)) {
			return;
		}

		// Runs after the world tick, so any dragon fight state touched during the tick is reset.
		removeExistingDragons(world);
		markDragonFightFinished(world);
	}

	private static void enforceVoidEndState(ServerWorld world) {
		if (!isTheEnd(world)) {
			return;
		}

		removeExistingDragons(world);
		markDragonFightFinished(world);
	}

	/**
	 * Null worlds, worlds where func_201670_d() is true, and any other dimension type give false.
	 */
	private static boolean isTheEnd(ServerWorld world) {
		return world != null && !world.func_201670_d()
				&& world.func_201675_m().func_186058_p() == DimensionType.field_223229_c_;
	}

	private static void removeExistingDragons(ServerWorld world) {
		List<EnderDragonEntity> dragons = world.func_217439_j();
		for (EnderDragonEntity dragon : dragons) {
			dragon.func_70106_y();
		}
	}

	/**
	 * Runs on every call, not once: both killed flags true, legacy scan off, respawn ticks 0, and
	 * dragon id, respawn state and crystals cleared. A ServerBossInfo then gets
	 * func_186758_d(false) and func_201360_b().
	 */
	private static void markDragonFightFinished(ServerWorld world) {
		// Non-EndDimension worlds and a null fight manager are left alone, even when isTheEnd
		// accepted the world.
		if (!(world.func_201675_m() instanceof EndDimension)) {
			return;
		}

		DragonFightManager fightManager = ((EndDimension) world.func_201675_m()).func_186063_s();
		if (fightManager == null) {
			return;
		}

		setBoolean(fightManager, DRAGON_KILLED_FIELD, true);
		setBoolean(fightManager, PREVIOUSLY_KILLED_FIELD, true);
		setBoolean(fightManager, SCAN_FOR_LEGACY_FIGHT_FIELD, false);
		setInt(fightManager, RESPAWN_STATE_TICKS_FIELD, 0);
		setValue(fightManager, DRAGON_UUID_FIELD, null);
		setValue(fightManager, RESPAWN_STATE_FIELD, null);
		setValue(fightManager, CRYSTALS_FIELD, null);
		Object bossInfo = getValue(fightManager, BOSS_INFO_FIELD);
		if (bossInfo instanceof ServerBossInfo) {
			((ServerBossInfo) bossInfo).func_186758_d(false);
			((ServerBossInfo) bossInfo).func_201360_b();
		}
	}

	private static Field findField(String name) {
		try {
			Field field = DragonFightManager.class.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (ReflectiveOperationException exception) {
			Asdf1234Mod.LOGGER.warn("Could not access DragonFightManager field '{}'.", name, exception);
			return null;
		}
	}

	/**
	 * Each setter skips a null handle and logs a failed write instead of throwing, so one bad
	 * field never stops the later writes.
	 */
	private static void setBoolean(Object target, Field field, boolean value) {
		if (field == null) {
			return;
		}
		try {
			field.setBoolean(target, value);
		} catch (IllegalAccessException | IllegalArgumentException exception) {
			Asdf1234Mod.LOGGER.warn("Could not update DragonFightManager field '{}'.", field.getName(), exception);
		}
	}

	private static void setInt(Object target, Field field, int value) {
		if (field == null) {
			return;
		}
		try {
			field.setInt(target, value);
		} catch (IllegalAccessException | IllegalArgumentException exception) {
			Asdf1234Mod.LOGGER.warn("Could not update DragonFightManager field '{}'.", field.getName(), exception);
		}
	}

	private static void setValue(Object target, Field field, Object value) {
		if (field == null) {
			return;
		}
		try {
			field.set(target, value);
		} catch (IllegalAccessException | IllegalArgumentException exception) {
			Asdf1234Mod.LOGGER.warn("Could not update DragonFightManager field '{}'.", field.getName(), exception);
		}
	}

	/**
	 * Returns null for a missing handle or a failed read, which makes markDragonFightFinished skip
	 * the boss info step.
	 */
	private static Object getValue(Object target, Field field) {
		if (field == null) {
			return null;
		}
		try {
			return field.get(target);
		} catch (IllegalAccessException | IllegalArgumentException exception) {
			Asdf1234Mod.LOGGER.warn("Could not read DragonFightManager field '{}'.", field.getName(), exception);
			return null;
		}
	}
}
