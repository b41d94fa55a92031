package elnovik.procedures;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

class ClassicCombatSyncClientTest {
	// G1, the client's part: the integrated server sends the classic-combat rule to a logging-in player, and the
	// client world reports the synced value rather than its own copy of the rule.
	@Test
	void clientWorldReportsTheSyncedRule() {
		Minecraft minecraft = TestClient.boot();
		ClientWorld world = new ClientWorld(DimensionType.field_223227_a_);
		minecraft.field_71441_e = world;
		// The world is set first; the server is read only after the next call.
		minecraft.func_71371_a();
		MinecraftServer server = minecraft.func_71401_C();
		// The client starts with the rule off.
		assertFalse(WorldDifficultyModeHandler.isClassicCombatEnabled(world));

		// Set only on the server; the client copy is never touched.
		server.func_200252_aR().func_223585_a(WorldDifficultyModeHandler.CLASSIC_COMBAT_RULE).func_223570_a(true, server);
		// The login is posted by hand so that the sync message goes out to the client's player.
		MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(server.func_184103_al().func_181057_v().get(0)));
		assertTrue(WorldDifficultyModeHandler.isClassicCombatEnabled(world));
		// The client's own copy of the rule is untouched: the value came through the message.
		assertFalse(world.func_82736_K().func_223586_b(WorldDifficultyModeHandler.CLASSIC_COMBAT_RULE));
	}
}
