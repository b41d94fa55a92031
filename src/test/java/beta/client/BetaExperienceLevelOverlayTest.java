package beta.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.client.MainWindow;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.VideoSettingsScreen;
import net.minecraft.client.gui.screen.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.PlayerController;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.world.GameType;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.gui.ForgeIngameGui;
import net.minecraftforge.common.MinecraftForge;

class BetaExperienceLevelOverlayTest {
	private static Minecraft minecraft;
	private static ClientPlayerEntity player;
	private static PlayerController controller;

	@BeforeAll
	static void boot() throws IOException {
		minecraft = TestClient.boot();
		ClientWorld world = new ClientWorld(DimensionType.field_223227_a_);
		player = new ClientPlayerEntity(world, null);
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = player;
		// The game mode set through this controller decides whether the survival or the creative
		// rules apply.
		controller = new PlayerController(minecraft, null);
		minecraft.field_71442_b = controller;
	}

	// I7: in survival the hotbar experience bar is cancelled, the rows above the hotbar drop to 32, and the inventory
	// draws "Level: 5 (8/17)"; in creative the bar stays and the level number shows above the hotbar.
	@Test
	void levelMovesFromTheHotbarIntoTheInventory() {
		controller.func_78746_a(GameType.SURVIVAL);
		player.field_71068_ca = 5;
		player.field_71106_cc = 0.5F;
		// Both heights start at 39, so the drop to 32 below shows that the handler lowered them by
		// 7.
		ForgeIngameGui.left_height = 39;
		ForgeIngameGui.right_height = 39;
		// The ALL element is never cancelled. The handler only lowers the row heights on it.
		assertFalse(hud(RenderGameOverlayEvent.ElementType.ALL).isCanceled());
		assertEquals(List.of(32, 32), List.of(ForgeIngameGui.left_height, ForgeIngameGui.right_height));
		assertTrue(hud(RenderGameOverlayEvent.ElementType.EXPERIENCE).isCanceled());
		// At level 5 the bar holds 17 points. A progress of 0.5 gives 8.5, shown as 8. Each part
		// of the text is a separate draw call.
		assertEquals(List.of("Level: ", "5", " (", "8", "/", "17", ")"), frame(new InventoryScreen(player)));

		controller.func_78746_a(GameType.CREATIVE);
		assertFalse(hud(RenderGameOverlayEvent.ElementType.EXPERIENCE).isCanceled());
		// Only creative draws the level number after the experience element.
		assertEquals(List.of("5"), hudPost());
		assertEquals(List.of(), frame(new InventoryScreen(player)));
	}

	// Level 0 shows no number above the creative hotbar; only the inventory, enchanting and anvil screens get the
	// text; the shown points never pass the bar's size (level 30: 112 points a level).
	@Test
	void levelTextFollowsTheLevelAndTheScreen() {
		controller.func_78746_a(GameType.CREATIVE);
		player.field_71068_ca = 0;
		assertEquals(List.of(), hudPost());

		controller.func_78746_a(GameType.ADVENTURE);
		player.field_71068_ca = 30;
		// A progress of 1.2 would give 134.4 of 112 points. The text still shows 112, so it never
		// passes the bar's size.
		player.field_71106_cc = 1.2F;
		assertTrue(hud(RenderGameOverlayEvent.ElementType.EXPERIENCE).isCanceled());
		assertEquals(List.of("Level: ", "30", " (", "112", "/", "112", ")"), frame(new InventoryScreen(player)));
		// Screens other than the inventory, enchanting and anvil ones get no level text.
		assertEquals(List.of(), frame(new VideoSettingsScreen(null, minecraft.field_71474_y)));
		assertEquals(List.of(), hudPost());
	}

	private static RenderGameOverlayEvent.Pre hud(RenderGameOverlayEvent.ElementType type) {
		// An 854 × 480 window at GUI scale 2.
		RenderGameOverlayEvent.Pre event = new RenderGameOverlayEvent.Pre(new MainWindow(854, 480, 2.0D), type);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	// The experience element was drawn; returns the text drawn after it.
	private static List<String> hudPost() {
		// The drawn text is cleared first, so only this event's text is returned.
		minecraft.field_71466_p.getDrawnText().clear();
		MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Post(new MainWindow(854, 480, 2.0D), RenderGameOverlayEvent.ElementType.EXPERIENCE));
		return List.copyOf(minecraft.field_71466_p.getDrawnText());
	}

	// The screen shown and one frame of it drawn, as the game posts it; returns the text drawn.
	private static List<String> frame(Screen screen) {
		minecraft.func_147108_a(screen);
		minecraft.field_71466_p.getDrawnText().clear();
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Pre(screen));
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen));
		List<String> text = List.copyOf(minecraft.field_71466_p.getDrawnText());
		// The screen is closed again, so later HUD checks and frames start with no screen open.
		minecraft.func_147108_a(null);
		return text;
	}
}
