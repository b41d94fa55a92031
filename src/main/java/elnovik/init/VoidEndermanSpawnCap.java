/*
 * Limits natural spawns of the entity type EntityType.field_200803_q in one dimension of a server
 * world. onCheckSpawn denies a spawn once living entities of that type plus active kill cooldowns
 * reach 30. onLivingDeath adds a cooldown entry each time a player-caused death of that type
 * happens there, so each such kill keeps a slot taken for 3600 game ticks. Both handlers read and
 * prune the same per-world list of expiry ticks.
 */
package elnovik.init;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VoidEndermanSpawnCap {
    private static final long VOID_ENDERMAN_CAP = 30L;
    /**
     * 20 * 60 * 3 = 3600 ticks; a kill at game tick 1000 stores expiry 4600 and holds its slot
     * until that tick.
     */
    private static final int KILLED_ENDERMAN_COOLDOWN_TICKS = 20 * 60 * 3;
    /**
     * Each list holds expiry ticks, not kill times. Weak keys let a world's list go once nothing
     * else references that world.
     */
    private static final Map<ServerWorld, List<Long>> KILLED_ENDERMAN_COOLDOWNS = new WeakHashMap<>();

    private VoidEndermanSpawnCap() {
    }

    /**
     * LOWEST priority runs this after other handlers. It only ever sets DENY, so a spawn under the
     * cap keeps whatever result earlier handlers chose.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
        if (event.getWorld().func_201670_d() || !(event.getWorld() instanceof ServerWorld)) {
            return;
        }
        // Spawns for any other reason, or of any other type, are never counted or denied here.
        if (event.getSpawnReason() != SpawnReason.NATURAL || event.getEntityLiving().func_200600_R() != EntityType.field_200803_q) {
            return;
        }

        ServerWorld world = (ServerWorld)event.getWorld();
        if (world.func_201675_m().func_186058_p() != DimensionType.field_223229_c_) {
            return;
        }

        // Endermen killed by players keep occupying a slot until their cooldown runs out
        long occupiedCooldownSlots = countActiveCooldowns(world);

        // limit(VOID_ENDERMAN_CAP) stops the scan after 30 matches, since any count at the cap
        // denies anyway.
        long livingEndermen = world.getEntities()
                .filter(entity -> entity.func_70089_S() && entity.func_200600_R() == EntityType.field_200803_q)
                .limit(VOID_ENDERMAN_CAP)
                .count();

        // With 25 living and 5 active cooldowns, 25 + 5 = 30 >= 30, so the spawn is denied; with 4
        // cooldowns it passes.
        if (livingEndermen + occupiedCooldownSlots >= VOID_ENDERMAN_CAP) {
            event.setResult(Event.Result.DENY);
        }
    }

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        if (event.getEntityLiving().field_70170_p.field_72995_K || !(event.getEntityLiving().field_70170_p instanceof ServerWorld)) {
            return;
        }
        if (event.getEntityLiving().func_200600_R() != EntityType.field_200803_q) {
            return;
        }
        // Only deaths whose source entity is a PlayerEntity reserve a slot; other deaths add no
        // entry.
        if (!(event.getSource().func_76346_g() instanceof PlayerEntity)) {
            return;
        }

        ServerWorld world = (ServerWorld)event.getEntityLiving().field_70170_p;
        if (world.func_201675_m().func_186058_p() != DimensionType.field_223229_c_) {
            return;
        }

        List<Long> cooldowns = getCooldowns(world);
        // Pruning before adding keeps the list from filling with stale entries when no spawn
        // checks run for a while.
        cleanupExpiredCooldowns(cooldowns, world.func_82737_E());
        cooldowns.add(world.func_82737_E() + KILLED_ENDERMAN_COOLDOWN_TICKS);
    }

    private static int countActiveCooldowns(ServerWorld world) {
        List<Long> cooldowns = getCooldowns(world);
        cleanupExpiredCooldowns(cooldowns, world.func_82737_E());
        return cooldowns.size();
    }

    private static List<Long> getCooldowns(ServerWorld world) {
        // The list is created on first use for a world, so counting and recording share one list.
        return KILLED_ENDERMAN_COOLDOWNS.computeIfAbsent(world, unused -> new ArrayList<>());
    }

    private static void cleanupExpiredCooldowns(List<Long> cooldowns, long gameTime) {
        // Expiry is inclusive: an entry with expiry 4600 is removed once game time reaches 4600.
        // Null entries are removed too.
        cooldowns.removeIf(expiryTick -> expiryTick == null || expiryTick <= gameTime);
    }
}
