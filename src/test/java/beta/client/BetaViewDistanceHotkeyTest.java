package beta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.VideoSettingsScreen;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.client.util.InputMappings;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

class BetaViewDistanceHotkeyTest {
	private static Path gameDir;
	private static Minecraft minecraft;
	private static int bootDistance;

	// A later start: the client options file says the render distance default was applied, and options.txt holds 2.
	@BeforeAll
	static void boot() throws IOException {
		gameDir = Files.createTempDirectory("asdf1234-client");
		// The stored 2 would be raised to 16 at start unless the config flag below says the
		// default was already applied.
		Files.write(gameDir.resolve("options.txt"), List.of("renderDistance:2"));
		Files.createDirectories(gameDir.resolve("config"));
		Files.write(gameDir.resolve("config/asdf1234-client.properties"), List.of("renderDistanceDefaultApplied=true"));
		FMLPaths.loadAbsolutePaths(gameDir);
		ModLoader.load(Dist.CLIENT);
		minecraft = Minecraft.func_71410_x();
		// Read right after loading, before any test changes the distance.
		bootDistance = minecraft.field_71474_y.field_151451_c;
		ClientWorld world = new ClientWorld(DimensionType.field_223227_a_);
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = new ClientPlayerEntity(world, null);
	}

	// I3: the G binding is registered; each press of G, taken at the end of a client tick, steps the render distance
	// 2, 4, 8, 16 and back to 2, saves it in options.txt and reloads the renderers. The saved 2 was not reset to 16.
	@Test
	void gKeyCyclesTheRenderDistance() throws IOException {
		List<String> bindings = new ArrayList<>();
		for (KeyBinding binding : minecraft.field_71474_y.field_74324_K)
			bindings.add(binding.toString());
		assertTrue(bindings.contains("key.asdf1234.cycle_view_distance"), bindings.toString());
		assertEquals(2, bootDistance);

		// Reset to 2 because JUnit does not fix the order of tests, and the other test leaves the
		// distance at 8.
		minecraft.field_71474_y.field_151451_c = 2;
		List<String> saved = new ArrayList<>();
		int reloads = minecraft.field_71438_f.getReloadCount();
		for (int press = 0; press < 4; press++) {
			pressG();
			clientTick();
			// options.txt must hold only the render distance line each time, or the list below
			// would gain extra lines.
			saved.addAll(Files.readAllLines(gameDir.resolve("options.txt")));
		}
		assertEquals(List.of("renderDistance:4", "renderDistance:8", "renderDistance:16", "renderDistance:2"), saved);
		// There is exactly one renderer reload per press.
		assertEquals(reloads + 4, minecraft.field_71438_f.getReloadCount());
	}

	// An odd distance goes to the next preset up; two presses in one tick step twice; a press at the tick's start
	// waits for its end; a press with a screen open is not taken, nor one made before a world is loaded until then.
	@Test
	void pressesAreTakenInGameAtTheTicksEnd() {
		// 10 lies between the presets 8 and 16, so one press gives 16.
		minecraft.field_71474_y.field_151451_c = 10;
		pressG();
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		assertEquals(10, minecraft.field_71474_y.field_151451_c);
		clientTick();
		assertEquals(16, minecraft.field_71474_y.field_151451_c);

		pressG();
		// Two presses in one tick both count: 16 → 2 → 4.
		pressG();
		clientTick();
		assertEquals(4, minecraft.field_71474_y.field_151451_c);

		minecraft.func_147108_a(new VideoSettingsScreen(null, minecraft.field_71474_y));
		pressG();
		// A press made while a screen is open is dropped, not kept until the screen closes.
		minecraft.func_147108_a(null);
		clientTick();
		assertEquals(4, minecraft.field_71474_y.field_151451_c);

		ClientWorld world = minecraft.field_71441_e;
		// With no world, the press is kept, and it takes effect on the first tick after the world
		// returns: 4 → 8.
		minecraft.field_71441_e = null;
		pressG();
		clientTick();
		assertEquals(4, minecraft.field_71474_y.field_151451_c);
		minecraft.field_71441_e = world;
		clientTick();
		assertEquals(8, minecraft.field_71474_y.field_151451_c);
		// Stepping the distance must not open a screen.
		assertNull(minecraft.field_71462_r);
	}

	private static void pressG() {
		// Feeds a G key press to the key bindings, as a real key event does.
		KeyBinding.func_197981_a(InputMappings.Type.KEYSYM.func_197944_a(GLFW.GLFW_KEY_G));
	}

	private static void clientTick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}
}
