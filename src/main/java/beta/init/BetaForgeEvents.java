/*
 * Hooks the mod into the default Forge event bus for server-side setup. When a server starts, both
 * world-generation commands are registered on its command dispatcher, and each
 * RegisterDimensionsEvent makes SkyWorldDimensions register or look up its dimension.
 */
package beta.init;

import beta.worldgen.DivLocateCommand;
import beta.worldgen.SkyWorldCommand;
import beta.worldgen.SkyWorldDimensions;

import net.minecraftforge.event.world.RegisterDimensionsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;

@Mod.EventBusSubscriber(modid = BetaModBusEvents.MODID)
public final class BetaForgeEvents {
	private BetaForgeEvents() {
	}

	@SubscribeEvent
	public static void onServerStarting(FMLServerStartingEvent event) {
		DivLocateCommand.register(event.getCommandDispatcher());
		SkyWorldCommand.register(event.getCommandDispatcher());
	}

	@SubscribeEvent
	public static void onRegisterDimensions(RegisterDimensionsEvent event) {
		SkyWorldDimensions.registerOrGetDimension();
	}
}
