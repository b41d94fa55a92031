package elnovik.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import elnovik.procedures.WorldDifficultyModeHandler.ClassicCombatSyncMessage;
import net.mcreator.asdf1234.Asdf1234Mod;
import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.PacketBuffer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

class WorldDifficultyModeHandlerTest {
	/**
	 * Each row holds the handler's field name, the rule's registered name and its default; reset()
	 * restores the defaults.
	 */
	private static final String[][] RULES = { { "DISABLE_PEACEFUL_RULE", "asdfDisablePeacefulDifficulty", "false" },
			{ "LOCK_TO_PEACEFUL_RULE", "asdfLockDifficultyToPeaceful", "false" }, { "SPRINTING_ENABLED_RULE", "asdfSprintingEnabled", "true" },
			{ "BEDS_ENABLED_RULE", "asdfBedsEnabled", "true" }, { "CLASSIC_COMBAT_RULE", "asdfClassicCombat", "false" } };
	private MinecraftServer server;

	@BeforeEach
	void start() {
		// reset() puts this server's rules and difficulty back after each test.
		server = TestServer.overworld().func_73046_m();
	}

	// Each test starts from the rules' defaults and a Normal, unlocked difficulty.
	@AfterEach
	void reset() throws ReflectiveOperationException {
		for (String[] rule : RULES)
			set(rule[0], Boolean.parseBoolean(rule[2]));
		server.func_213209_d(false);
		server.func_147139_a(Difficulty.NORMAL, true);
	}

	// G1: the five rules are registered under their names with their defaults; the lock rule makes the world
	// Peaceful, the disable rule lifts a Peaceful world to Easy within 20 server ticks, and a logging-in player is
	// sent the classic-combat rule's value.
	@Test
	void rulesEnforceDifficultyAndSyncCombat() throws ReflectiveOperationException {
		for (String[] rule : RULES) {
			GameRules.RuleKey<GameRules.BooleanValue> key = key(rule[0]);
			// A rule key's string form is its registered name.
			assertEquals(rule[1], key.toString());
			assertEquals(Boolean.parseBoolean(rule[2]), server.func_200252_aR().func_223586_b(key), rule[1]);
		}

		set("LOCK_TO_PEACEFUL_RULE", true);
		// 20 ticks is the window within which the handler enforces the rules.
		tickServer(20);
		assertEquals(Difficulty.PEACEFUL, server.func_147135_j());

		set("LOCK_TO_PEACEFUL_RULE", false);
		set("DISABLE_PEACEFUL_RULE", true);
		tickServer(20);
		assertEquals(Difficulty.EASY, server.func_147135_j());

		// Expects the test server to have at least one player online.
		ServerPlayerEntity player = server.func_184103_al().func_181057_v().get(0);
		set("CLASSIC_COMBAT_RULE", true);
		// Posting the login event directly triggers the sync without a real connection.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
		List<ClassicCombatSyncMessage> sent = sentTo(player);
		// Only the newest message is checked, since earlier syncs may have reached the same
		// player.
		assertTrue(classicCombat(sent.get(sent.size() - 1)));
	}

	// The lock rule wins over the disable rule; the disable rule leaves any difficulty but Peaceful alone.
	@Test
	void lockWinsAndDisableOnlyLiftsPeaceful() throws ReflectiveOperationException {
		set("DISABLE_PEACEFUL_RULE", true);
		server.func_147139_a(Difficulty.HARD, true);
		tickServer(20);
		// Hard is not Peaceful, so the disable rule leaves it alone.
		assertEquals(Difficulty.HARD, server.func_147135_j());

		set("LOCK_TO_PEACEFUL_RULE", true);
		tickServer(20);
		assertEquals(Difficulty.PEACEFUL, server.func_147135_j());
	}

	// The periodic sync sends only when the rule's value changed since the last message to the player.
	@Test
	void periodicSyncSendsOnlyChanges() throws ReflectiveOperationException {
		ServerPlayerEntity player = server.func_184103_al().func_181057_v().get(0);
		// A first pass lets any pending sync go out before counting.
		tickServer(20);
		int before = sentTo(player).size();
		// 40 further ticks with no change must send nothing.
		tickServer(40);
		assertEquals(before, sentTo(player).size());

		set("CLASSIC_COMBAT_RULE", !WorldDifficultyModeHandler.isClassicCombatEnabled(server));
		tickServer(20);
		List<ClassicCombatSyncMessage> sent = sentTo(player);
		assertEquals(before + 1, sent.size());
		assertEquals(WorldDifficultyModeHandler.isClassicCombatEnabled(server), classicCombat(sent.get(sent.size() - 1)));
	}

	// The sprinting mechanic of a player in a server world follows the sprinting rule.
	@Test
	void sprintingMechanicFollowsTheRule() throws ReflectiveOperationException {
		ServerPlayerEntity player = server.func_184103_al().func_181057_v().get(0);
		assertTrue(StaminaHandler.isSprintingMechanicEnabled(player));
		set("SPRINTING_ENABLED_RULE", false);
		assertFalse(StaminaHandler.isSprintingMechanicEnabled(player));
	}

	private void tickServer(int ticks) {
		for (int i = 0; i < ticks; i++)
			server.func_71217_p(() -> true);
	}

	private void set(String field, boolean value) throws ReflectiveOperationException {
		// Writes to the live rules, so the handler reads the new value at once, with no tick.
		server.func_200252_aR().func_223585_a(key(field)).func_223570_a(value, server);
	}

	@SuppressWarnings("unchecked")
	private static GameRules.RuleKey<GameRules.BooleanValue> key(String field) throws ReflectiveOperationException {
		// The rule keys are the handler's private statics.
		Field declared = WorldDifficultyModeHandler.class.getDeclaredField(field);
		declared.setAccessible(true);
		return (GameRules.RuleKey<GameRules.BooleanValue>) declared.get(null);
	}

	private static List<ClassicCombatSyncMessage> sentTo(ServerPlayerEntity player) {
		return Asdf1234Mod.PACKET_HANDLER.getSentMessages(player, ClassicCombatSyncMessage.class);
	}

	// Read back through the message's own encoder.
	private static boolean classicCombat(ClassicCombatSyncMessage message) {
		PacketBuffer buffer = new PacketBuffer();
		ClassicCombatSyncMessage.buffer(message, buffer);
		// Expects the flag to be the first thing the encoder writes.
		return buffer.readBoolean();
	}
}
