package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.DamageSource;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

class VoidEndermanSpawnCapTest {
	private ServerWorld overworld;
	private ServerWorld end;

	// Each test starts from an End without Endermen and with every kill's slot run out.
	@BeforeEach
	void clearTheEnd() {
		overworld = TestServer.overworld();
		end = overworld.func_73046_m().func_71218_a(DimensionType.field_223229_c_);
		// Endermen left by earlier tests are removed so that the counts start from zero.
		end.getEntities().filter(entity -> entity instanceof EndermanEntity).forEach(entity -> entity.func_70106_y());
		// 3600 ticks is how long a player's kill holds its slot, so this many ticks runs out any
		// slot left by an earlier test.
		for (int tick = 0; tick < 3600; tick++)
			end.func_72835_b(() -> true);
	}

	// E6: with 29 living Endermen in the End a natural Enderman spawn goes ahead; one more killed by a player brings
	// the count to 30 and the next natural spawn is denied.
	@Test
	void naturalSpawnDeniedAtThirty() {
		for (int i = 0; i < 29; i++)
			end.func_217376_c(enderman(end, 2000 + i * 4));
		assertEquals(Event.Result.DEFAULT, checkSpawn(end, SpawnReason.NATURAL));

		ServerPlayerEntity player = new ServerPlayerEntity(end);
		EndermanEntity killed = enderman(end, 1900);
		end.func_217376_c(killed);
		// 1000 damage kills outright. Because a player made the kill, the dead Enderman still
		// holds a slot and the count reaches 30.
		killed.func_70097_a(DamageSource.func_76365_a(player), 1000.0F);
		assertEquals(Event.Result.DENY, checkSpawn(end, SpawnReason.NATURAL));
	}

	// Only natural spawns in the End are capped; a kill that no player made frees its slot at once, and a player's
	// kill keeps its slot for 3600 ticks.
	@Test
	void capRules() {
		for (int i = 0; i < 29; i++)
			end.func_217376_c(enderman(end, 3000 + i * 4));
		EndermanEntity fallen = enderman(end, 2900);
		end.func_217376_c(fallen);
		// This kill was not made by a player, so after one tick its slot is free and the count
		// stays at 29.
		fallen.func_70097_a(DamageSource.field_76379_h, 1000.0F);
		end.func_72835_b(() -> true);
		assertEquals(Event.Result.DEFAULT, checkSpawn(end, SpawnReason.NATURAL));

		EndermanEntity killed = enderman(end, 2800);
		end.func_217376_c(killed);
		killed.func_70097_a(DamageSource.func_76365_a(new ServerPlayerEntity(end)), 1000.0F);
		assertEquals(Event.Result.DENY, checkSpawn(end, SpawnReason.NATURAL));
		assertEquals(Event.Result.DEFAULT, checkSpawn(end, SpawnReason.CHUNK_GENERATION));
		assertEquals(Event.Result.DEFAULT, checkSpawn(overworld, SpawnReason.NATURAL));

		for (int tick = 0; tick < 3600; tick++)
			end.func_72835_b(() -> true);
		assertEquals(Event.Result.DEFAULT, checkSpawn(end, SpawnReason.NATURAL));
	}

	private static EndermanEntity enderman(ServerWorld world, int x) {
		EndermanEntity enderman = EntityType.field_200803_q.func_200721_a(world);
		enderman.func_70012_b(x + 0.5D, 200.0D, 0.5D, 0.0F, 0.0F);
		enderman.func_189654_d(true);
		return enderman;
	}

	private static Event.Result checkSpawn(ServerWorld world, SpawnReason reason) {
		// The event carries a new Enderman that is never added, so the checked mob does not count
		// toward the cap itself.
		LivingSpawnEvent.CheckSpawn event = new LivingSpawnEvent.CheckSpawn(enderman(world, 0), world, 0.5D, 200.0D, 0.5D, reason);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getResult();
	}
}
