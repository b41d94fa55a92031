/*
 * Runs OffhandRestrictionHooks.sanitizePlayerOffhand on a player at login, respawn and dimension
 * change, and again at the end of every player tick. The three event handlers cover those moments,
 * and the tick handler repeats the same check without pause.
 */
package elnovik.init;

import elnovik.util.OffhandRestrictionHooks;

import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OffhandRestrictionHandler {
	private OffhandRestrictionHandler() {
	}

	@SubscribeEvent
	public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
		OffhandRestrictionHooks.sanitizePlayerOffhand(event.getPlayer());
	}

	@SubscribeEvent
	public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
		OffhandRestrictionHooks.sanitizePlayerOffhand(event.getPlayer());
	}

	@SubscribeEvent
	public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		OffhandRestrictionHooks.sanitizePlayerOffhand(event.getPlayer());
	}

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// Handling only the END phase makes the call run once per tick instead of twice; worlds
		// whose field_72995_K flag is set are skipped.
		if (event.phase == TickEvent.Phase.END && !event.player.field_70170_p.field_72995_K) {
			OffhandRestrictionHooks.sanitizePlayerOffhand(event.player);
		}
	}
}
