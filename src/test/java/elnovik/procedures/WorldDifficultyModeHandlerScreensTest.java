package elnovik.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.gui.IGuiEventListener;
import net.minecraft.client.gui.screen.CreateWorldScreen;
import net.minecraft.client.gui.screen.OptionsScreen;
import net.minecraft.client.gui.screen.Screen;
import net.minecraft.client.gui.screen.ShareToLanScreen;
import net.minecraft.client.gui.widget.button.Button;
import net.minecraft.client.network.play.ClientPlayNetHandler;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.network.IPacket;
import net.minecraft.network.play.client.CSetDifficultyPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.WorldType;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.client.event.GuiScreenEvent;
import net.minecraftforge.common.MinecraftForge;

/**
 * Screens are inspected through their fields by reflection, so the field names here must match the
 * screen classes.
 */
class WorldDifficultyModeHandlerScreensTest {
	private static Minecraft minecraft;

	@BeforeAll
	static void boot() {
		minecraft = TestClient.boot();
	}

	// G5: a new world's screen selects the mod's world type "beta173"; its
	// more options view gets a second page with the mod's four options in the vanilla buttons' places; the choices
	// reach the new single-player world's rules, and the combat mode synced to the client ends with the session.
	@Test
	void createWorldOptionsPageSetsTheNewWorldsRules() throws ReflectiveOperationException {
		CreateWorldScreen screen = new CreateWorldScreen(null);
		minecraft.func_147108_a(screen);
		// The chosen type is held as an index into the world type table, hence the cast.
		assertEquals("beta173", WorldType.field_77139_a[(int) get(screen, "field_146331_K")].func_211888_a());
		// Buttons are found by their current labels, so all are looked up before any press changes
		// them.
		Button mode = button(screen, "Monsters allowed");
		Button sprinting = button(screen, "Sprinting: On");
		Button beds = button(screen, "Beds: On");
		Button combat = button(screen, "Combat: Timed");
		Button next = button(screen, ">");
		Button mapType = get(screen, "field_146320_D");
		// The mod's buttons stay hidden until the more-options view is opened.
		assertFalse(mode.visible || next.visible);

		((Button) get(screen, "field_146324_A")).onPress();
		// Text exists only once a frame is drawn, so each page check draws one.
		List<String> text = frame(screen);
		assertTrue(text.contains("Page 1/2"), text.toString());
		// On the first page only forward paging is possible.
		assertTrue(next.visible && next.active && !button(screen, "<").active);
		assertTrue(mapType.visible);
		assertFalse(mode.visible || sprinting.visible || beds.visible || combat.visible);

		next.onPress();
		text = frame(screen);
		assertTrue(text.contains("Page 2/2") && text.contains("Beds off disables phantoms"), text.toString());
		assertFalse(mapType.visible);
		assertTrue(mode.active && sprinting.active && beds.active && combat.active);
		// Beds takes the map type button's place, which is hidden on this page.
		assertEquals(mapType.x, beds.x);
		assertEquals(mapType.y, beds.y);

		// One press each moves every option one step; the expected labels below fix that order.
		mode.onPress();
		sprinting.onPress();
		beds.onPress();
		combat.onPress();
		assertEquals("Peaceful Sprinting: Off Beds: Off Combat: Classic",
				String.join(" ", mode.getMessage(), sprinting.getMessage(), beds.getMessage(), combat.getMessage()));
		assertTrue(frame(screen).contains("With sword parrying"));

		((Button) get(screen, "field_195355_B")).onPress();
		assertNull(minecraft.field_71462_r);
		MinecraftServer server = minecraft.func_71401_C();
		assertTrue(minecraft.func_71356_B());
		assertFalse(WorldDifficultyModeHandler.isSprintingEnabled(server));
		assertFalse(WorldDifficultyModeHandler.areBedsEnabled(server));
		assertTrue(WorldDifficultyModeHandler.isClassicCombatEnabled(server));
		assertEquals(Difficulty.PEACEFUL, server.func_147135_j());
		assertTrue(server.func_71218_a(DimensionType.field_223227_a_).func_72912_H().func_176123_z());

		// The client world's own copy of the rule is off; the value synced at login says classic until logout.
		ClientWorld world = joinWorld(Difficulty.PEACEFUL);
		assertTrue(WorldDifficultyModeHandler.isClassicCombatEnabled(world));
		// Ending the session drops the synced value, so the world's own rule, off, answers again.
		minecraft.func_213254_o();
		assertFalse(WorldDifficultyModeHandler.isClassicCombatEnabled(world));
	}

	// In a Monsters-allowed world the options screen's difficulty button goes from Hard to Easy, past Peaceful; a
	// locked difficulty keeps it off.
	@Test
	void optionsDifficultyButtonSkipsPeaceful() throws ReflectiveOperationException {
		// No cheats, so the mod's difficulty rules apply.
		createWorld(false);
		ClientWorld world = joinWorld(Difficulty.HARD);
		OptionsScreen screen = new OptionsScreen(null, minecraft.field_71474_y);
		minecraft.func_147108_a(screen);
		Button difficulty = get(screen, "field_175357_i");
		assertTrue(difficulty.active);

		difficulty.onPress();
		// The screen's own field and the packet to the server must both move to Easy.
		assertEquals(Difficulty.EASY, get(screen, "field_213062_f"));
		assertEquals(Difficulty.EASY, lastSentDifficulty());
		// The label is built by the screen's own formatter, so the two always match.
		assertEquals(screen.func_175355_a(Difficulty.EASY), difficulty.getMessage());
		difficulty.onPress();
		// After Easy the cycle goes on normally.
		assertEquals(Difficulty.NORMAL, lastSentDifficulty());

		world.func_72912_H().func_180783_e(true);
		// Reopening rebuilds the buttons, so the button is looked up again below.
		minecraft.func_147108_a(screen);
		assertFalse(((Button) get(screen, "field_175357_i")).active);
	}

	// Cheats (like hardcore) keep vanilla difficulty: the mode button is off, and the new world's options screen
	// still cycles to Peaceful.
	@Test
	void cheatsKeepVanillaDifficulty() throws ReflectiveOperationException {
		createWorld(true);
		joinWorld(Difficulty.HARD);
		OptionsScreen screen = new OptionsScreen(null, minecraft.field_71474_y);
		minecraft.func_147108_a(screen);
		((Button) get(screen, "field_175357_i")).onPress();
		// With cheats, the cycle from Hard reaches Peaceful.
		assertEquals(Difficulty.PEACEFUL, lastSentDifficulty());
	}

	// Enter (or numpad Enter) creates the world too, so it captures the chosen options.
	@Test
	void enterKeyCapturesTheOptions() throws ReflectiveOperationException {
		CreateWorldScreen screen = new CreateWorldScreen(null);
		minecraft.func_147108_a(screen);
		button(screen, "Beds: On").onPress();
		// The key event is posted directly, so the create button is never pressed.
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.KeyboardKeyPressedEvent.Pre(screen, 335));
		// The handler's pending statics show that the choices were captured; these names must
		// match its fields.
		assertEquals(Boolean.FALSE, get(WorldDifficultyModeHandler.class, "pendingBedsForNextWorld"));
		assertEquals("MONSTERS_ALLOWED", get(WorldDifficultyModeHandler.class, "pendingModeForNextWorld").toString());
	}

	// The LAN screen loses its allow-cheats button and opens with cheats off.
	@Test
	void lanScreenHasNoCheatsButton() throws ReflectiveOperationException {
		ShareToLanScreen screen = new ShareToLanScreen(null);
		minecraft.func_147108_a(screen);
		Button cheats = get(screen, "field_146596_f");
		// Removed from the children, so it can neither be clicked nor found by button().
		assertFalse(screen.children().contains(cheats));
		assertFalse(cheats.visible || cheats.active);
		assertEquals(Boolean.FALSE, get(screen, "field_146600_i"));
	}

	/**
	 * Creates a world with the default options, optionally with cheats on (their button is on the first page).
	 */
	private static void createWorld(boolean cheats) throws ReflectiveOperationException {
		CreateWorldScreen screen = new CreateWorldScreen(null);
		minecraft.func_147108_a(screen);
		if (cheats)
			((Button) get(screen, "field_146321_E")).onPress();
		((Button) get(screen, "field_195355_B")).onPress();
	}

	/**
	 * Installs a fresh client world with the given difficulty and a player on it, without
	 * connecting.
	 */
	private static ClientWorld joinWorld(Difficulty difficulty) {
		ClientWorld world = new ClientWorld(DimensionType.field_223227_a_);
		world.func_72912_H().func_176144_a(difficulty);
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = new ClientPlayerEntity(world, new ClientPlayNetHandler());
		return world;
	}

	private static Difficulty lastSentDifficulty() {
		// Expects at least one sent packet and a difficulty packet last; otherwise this throws.
		List<IPacket<?>> sent = minecraft.func_147114_u().getSentPackets();
		return ((CSetDifficultyPacket) sent.get(sent.size() - 1)).func_218773_b();
	}

	/**
	 * One drawn frame of the screen, as the game posts it; returns the text drawn.
	 */
	private static List<String> frame(Screen screen) {
		// Cleared first so that only this frame's text is returned.
		minecraft.field_71466_p.getDrawnText().clear();
		// Both phases are posted, as in a real frame, so handlers on either run.
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Pre(screen));
		MinecraftForge.EVENT_BUS.post(new GuiScreenEvent.DrawScreenEvent.Post(screen));
		return minecraft.field_71466_p.getDrawnText();
	}

	private static Button button(Screen screen, String label) {
		for (IGuiEventListener child : screen.children())
			if (child instanceof Button && label.equals(((Button) child).getMessage()))
				return (Button) child;
		// Fails the test instead of returning null.
		throw new AssertionError("No button " + label);
	}

	@SuppressWarnings("unchecked")
	private static <T> T get(Object owner, String name) throws ReflectiveOperationException {
		// A Class owner means a static field, read with a null instance.
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		// Only the type's own fields are found, not inherited ones.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(owner instanceof Class ? null : owner);
	}
}
