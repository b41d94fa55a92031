package beta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.screen.VideoSettingsScreen;
import net.minecraft.client.gui.widget.Widget;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.gui.widget.list.OptionsRowList;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLPaths;

class BetaCaveFogVideoSettingsButtonTest {
	private static Path gameDir;
	private static Minecraft minecraft;
	private static int bootReloads;
	private static List<String> bootOptionsTxt;

	// A first start: options.txt holds a render distance of 6 and there is no client options file yet.
	@BeforeAll
	static void boot() throws IOException {
		// A fresh directory each run makes this a first start.
		gameDir = Files.createTempDirectory("asdf1234-client");
		// Starting below 16 shows that the default was applied.
		Files.write(gameDir.resolve("options.txt"), List.of("renderDistance:6"));
		// Paths must point at the temp directory before the mod loads and reads its config.
		FMLPaths.loadAbsolutePaths(gameDir);
		ModLoader.load(Dist.CLIENT);
		minecraft = Minecraft.func_71410_x();
		// Taken right after loading, so the count holds only the reload caused by applying the
		// default.
		bootReloads = minecraft.field_71438_f.getReloadCount();
		// Read before any test saves options, so it shows what the first load wrote.
		bootOptionsTxt = Files.readAllLines(gameDir.resolve("options.txt"));
	}

	// I2: the first load sets the render distance to 16 (saved in options.txt, the renderers reloaded) and notes that
	// in the client options file; the Video Settings screen gets the mod's nine buttons, and "Cave Fog" flips the
	// option and saves it.
	@Test
	void videoSettingsButtonsSaveTheClientOptions() throws IOException {
		assertEquals(16, minecraft.field_71474_y.field_151451_c);
		assertEquals(List.of("renderDistance:16"), bootOptionsTxt);
		assertEquals(1, bootReloads);
		assertEquals("true", clientOptions().getProperty("renderDistanceDefaultApplied"));
		assertEquals("true", clientOptions().getProperty("caveFogEnabled"));

		List<Widget> widgets = openVideoSettings();
		assertEquals(List.of("Cave Fog: ON", "Advancement pop-up: OFF", "Biome Colors: Beta 1.7.3", "Water Style: Old",
				"S. Lighting Style: Smooth", "Beta Sky Color: ON", "Mono Lighting: ON", "Status Effect GUI: Inventory",
				"Dropped Items: 2D", ""), labels(widgets));
		// Widget 0 is Cave Fog, the first label above.
		Button caveFog = (Button) widgets.get(0);
		caveFog.onPress();
		assertEquals("Cave Fog: OFF", caveFog.getMessage());
		assertFalse(BetaClientOptions.isCaveFogEnabled());
		assertEquals("false", clientOptions().getProperty("caveFogEnabled"));
		// The second press restores ON, so the other test sees the boot state.
		caveFog.onPress();
		assertEquals("Cave Fog: ON", caveFog.getMessage());
		assertEquals("true", clientOptions().getProperty("caveFogEnabled"));
		// The default was applied once: the saves since left the render distance alone.
		assertEquals(16, minecraft.field_71474_y.field_151451_c);
	}

	// The rows sit in two 150-wide columns around the middle, 25 apart, the last slot hidden; each press cycles its
	// option, saves it under its key and relabels; reopening the screen shows the stored state.
	@Test
	void buttonsCycleTheirOptionsAndShowTheStoredState() throws IOException {
		List<Widget> widgets = openVideoSettings();
		// The window is 427x240 at GUI scale 2: columns at 213 - 155 and 213 + 5, rows from 32.
		assertEquals(List.of(58, 218, 58, 218), List.of(widgets.get(0).x, widgets.get(1).x, widgets.get(8).x, widgets.get(9).x));
		// Rows are 25 apart: widget 2 sits at 32 + 25 = 57, widget 9 in the fifth row at 32 + 4 *
		// 25 = 132.
		assertEquals(List.of(32, 32, 57, 132), List.of(widgets.get(0).y, widgets.get(1).y, widgets.get(2).y, widgets.get(9).y));
		assertEquals(150, widgets.get(9).getWidth());
		// Nine buttons leave the tenth slot empty, so it exists but can neither be seen nor
		// pressed.
		assertFalse(widgets.get(9).visible || widgets.get(9).active);

		Button popups = (Button) widgets.get(1);
		List<String> popupLabels = new ArrayList<>();
		// Starting from OFF, three presses go ON, NO TEXT, OFF and leave the mode as found. The
		// label and the stored value differ in case and spelling.
		for (int press = 0; press < 3; press++) {
			popups.onPress();
			popupLabels.add(popups.getMessage() + "=" + clientOptions().getProperty("achievementPopupMode"));
		}
		assertEquals(List.of("Advancement pop-up: ON=on", "Advancement pop-up: NO TEXT=no_text", "Advancement pop-up: OFF=off"),
				popupLabels);

		int reloads = minecraft.field_71438_f.getReloadCount();
		Button lighting = (Button) widgets.get(4);
		lighting.onPress();
		assertEquals("S. Lighting Style: Blocky", lighting.getMessage());
		assertEquals("blockier", clientOptions().getProperty("betaSmoothLightingMode"));
		// Changing the lighting style reloads the renderers exactly once.
		assertEquals(reloads + 1, minecraft.field_71438_f.getReloadCount());

		Button dropped = (Button) widgets.get(8);
		dropped.onPress();
		assertEquals("3d", clientOptions().getProperty("droppedItemRenderMode"));
		assertFalse(BetaClientOptions.shouldRenderDroppedItemsAs2D());

		List<String> reopened = labels(openVideoSettings());
		assertEquals("S. Lighting Style: Blocky", reopened.get(4));
		assertEquals("Dropped Items: 3D", reopened.get(8));
		lighting.onPress();
		dropped.onPress();
		// The second press puts dropped items back to 2D.
		assertTrue(BetaClientOptions.shouldRenderDroppedItemsAs2D());
	}

	private static List<Widget> openVideoSettings() {
		// No parent screen: the test only reads the widgets and never closes the screen.
		VideoSettingsScreen screen = new VideoSettingsScreen(null, minecraft.field_71474_y);
		minecraft.func_147108_a(screen);
		// The buttons live in the options list among the screen's children; without one the test
		// fails.
		for (IGuiEventListener child : screen.children())
			if (child instanceof OptionsRowList)
				return ((OptionsRowList) child).getWidgets();
		throw new AssertionError("No options list");
	}

	private static List<String> labels(List<Widget> widgets) {
		List<String> labels = new ArrayList<>();
		for (Widget widget : widgets)
			labels.add(widget.getMessage());
		return labels;
	}

	private static Properties clientOptions() throws IOException {
		Properties properties = new Properties();
		// Read from disk on every call, so the assertions check what was saved, not what is held
		// in memory.
		try (InputStream input = Files.newInputStream(gameDir.resolve("config/asdf1234-client.properties"))) {
			properties.load(input);
		}
		return properties;
	}
}
