package elnovik.util;

import java.lang.reflect.Method;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.minecraft.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Lets common code hand item properties to client-only setup without loading any client class on a
 * dedicated server.
 */
public final class ClientOnlyHooks {
	/**
	 * Named as a string so the class is only looked up, and loaded, on the physical client.
	 */
	private static final String CLIENT_SETUP_CLASS = "net.mcreator.asdf1234.client.ModClientSetup";

	private ClientOnlyHooks() {
	}

	/**
	 * Calls the static ModClientSetup method of this name with the properties, on the physical
	 * client only; on a dedicated server the properties are left unchanged.
	 */
	public static void configureItemProperties(String hookName, Item.Properties properties) {
		// This is the physical side, so single-player, with its integrated server, still runs the
		// hook.
		if (FMLEnvironment.dist != Dist.CLIENT)
			return;
		try {
			// getMethod only finds public methods, so the hook must be public, static and take
			// exactly Item.Properties.
			Method hook = Class.forName(CLIENT_SETUP_CLASS).getMethod(hookName, Item.Properties.class);
			// The receiver is null because the hook is static. An exception from the hook arrives
			// wrapped in InvocationTargetException and is logged below.
			hook.invoke(null, properties);
		} catch (ReflectiveOperationException exception) {
			// A missing hook only loses the client-side item setup, so the item is still registered.
			Asdf1234Mod.LOGGER.error("Client item hook {}.{} failed", CLIENT_SETUP_CLASS, hookName, exception);
		}
	}
}
