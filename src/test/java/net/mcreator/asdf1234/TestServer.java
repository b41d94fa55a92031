package net.mcreator.asdf1234;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.annotation.Nullable;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * Boots the mod on the dedicated server's side and starts the stand-in server once, for the tests that need a world.
 * The server's game directory is a fresh temporary one.
 */
public final class TestServer {
	private TestServer() {
	}

	/**
	 * A superflat overworld (the stand-in's flat terrain), seed 1234.
	 */
	public static ServerWorld overworld() {
		return overworld("level-type=flat\nlevel-seed=1234\n");
	}

	/**
	 * Starts with this server.properties text in the game directory (null: no file, as on a server's first start,
	 * where the mod's common setup picks the world type). Only the first start of a JVM takes its text.
	 */
	public static ServerWorld overworld(@Nullable String serverProperties) {
		// A running server means an earlier test started it; its world is reused, and this call's
		// properties are ignored.
		if (ServerLifecycleHooks.getCurrentServer() == null) {
			try {
				Path gameDir = Files.createTempDirectory("asdf1234-server");
				if (serverProperties != null)
					Files.write(gameDir.resolve("server.properties"), serverProperties.getBytes(StandardCharsets.ISO_8859_1));
				// The file must be written before the paths are set and the mod loads, since the
				// server reads it on start.
				FMLPaths.loadAbsolutePaths(gameDir);
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
			ModLoader.load(Dist.DEDICATED_SERVER);
			// Nothing here stops the server, so later calls find it running and reuse it.
			new MinecraftServer(System.out).start();
		}
		return ServerLifecycleHooks.getCurrentServer().func_71218_a(DimensionType.field_223227_a_);
	}

	/**
	 * Runs the dedicated server's start, in a fresh game directory, with this console input; returns what it printed.
	 */
	public static String console(String input) throws Exception {
		// A separate directory keeps the console run from reading a properties file written for
		// overworld.
		FMLPaths.loadAbsolutePaths(Files.createTempDirectory("asdf1234-console"));
		// The standard streams are swapped only for this run and restored in finally, even if main
		// throws, so later tests print normally.
		InputStream in = System.in;
		PrintStream out = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		try {
			System.setIn(new ByteArrayInputStream(input.getBytes(StandardCharsets.UTF_8)));
			// Autoflush puts every printed line in the buffer by the time main returns.
			System.setOut(new PrintStream(console, true, StandardCharsets.UTF_8));
			MinecraftServer.main(new String[0]);
		} finally {
			System.setIn(in);
			System.setOut(out);
		}
		return console.toString(StandardCharsets.UTF_8);
	}
}
