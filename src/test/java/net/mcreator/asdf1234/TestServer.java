package net.mcreator.asdf1234;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * Boots the mod on the dedicated server's side and starts the stand-in server once, for the tests that need a world.
 */
public final class TestServer {
	private TestServer() {
	}

	public static ServerWorld overworld() {
		ModLoader.load(Dist.DEDICATED_SERVER);
		if (ServerLifecycleHooks.getCurrentServer() == null)
			new MinecraftServer(System.out).start();
		return ServerLifecycleHooks.getCurrentServer().func_71218_a(DimensionType.field_223227_a_);
	}
}
