package net.mcreator.asdf1234;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Boots the mod on the client's side once, in a fresh temporary game directory, for the client-side tests.
 */
public final class TestClient {
	private TestClient() {
	}

	public static Minecraft boot() {
		// Only the first call boots; later calls return the same instance, so all client tests
		// share one boot and one game directory per JVM.
		if (Minecraft.func_71410_x() == null) {
			try {
				FMLPaths.loadAbsolutePaths(Files.createTempDirectory("asdf1234-client"));
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
			ModLoader.load(Dist.CLIENT);
		}
		return Minecraft.func_71410_x();
	}
}
