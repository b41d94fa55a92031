package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.dimension.EndDimension;
import net.minecraft.world.end.DragonFightManager;
import net.minecraft.world.server.ServerWorld;

class VanillaEnderDragonDisablerTest {
	// E5: once the End has loaded its dragon fight is marked over and an Ender dragon joining the End is cancelled
	// and removed; a player leaving the End for the overworld has seen the credits before it is placed there.
	@Test
	void noDragonAndNoEndPoem() throws ReflectiveOperationException {
		MinecraftServer server = TestServer.overworld().func_73046_m();
		ServerWorld end = server.func_71218_a(DimensionType.field_223229_c_);
		DragonFightManager fight = ((EndDimension) end.func_201675_m()).func_186063_s();
		// Fields are read by their plain names, searched up the class chain.
		assertEquals(Boolean.TRUE, read(fight, "dragonKilled"));
		assertEquals(Boolean.TRUE, read(fight, "previouslyKilled"));

		EnderDragonEntity dragon = EntityType.field_200802_p.func_200721_a(end);
		// Joining is refused, and the dragon is also marked removed.
		assertFalse(end.func_217376_c(dragon));
		assertTrue(dragon.field_70128_L);
		// The End lists no dragon afterwards.
		assertTrue(end.func_217439_j().isEmpty());

		ServerPlayerEntity player = new ServerPlayerEntity(end);
		end.func_217376_c(player);
		boolean[] seenOnArrival = new boolean[1];
		// This callback runs during the move, so the flag is read before the player is placed in
		// the overworld. Passing false means no portal is looked for or built.
		player.changeDimension(DimensionType.field_223227_a_, (entity, from, to, yaw, reposition) -> {
			seenOnArrival[0] = (Boolean) read(entity, "seenCredits");
			return reposition.apply(Boolean.FALSE);
		});
		assertSame(server.func_71218_a(DimensionType.field_223227_a_), player.field_70170_p);
		assertTrue(seenOnArrival[0]);
	}

	// A fight that the host restarts (not killed, a dragon id, a respawn under way, a boss bar shown to a player in
	// the End) is over again at the end of the End's tick, and the dragon it tried to spawn never joined.
	@Test
	void everyEndTickEndsARestartedFight() throws ReflectiveOperationException {
		ServerWorld end = TestServer.overworld().func_73046_m().func_71218_a(DimensionType.field_223229_c_);
		DragonFightManager fight = ((EndDimension) end.func_201675_m()).func_186063_s();
		ServerPlayerEntity player = new ServerPlayerEntity(end);
		// High above the End at the origin, so the player is in the End when the boss bar would be
		// shown.
		player.func_70012_b(0.5D, 200.0D, 0.5D, 0.0F, 0.0F);
		end.func_217376_c(player);
		// These writes fake a fight the host restarted. One End tick must undo every one of them.
		write(fight, "dragonKilled", false);
		write(fight, "previouslyKilled", false);
		write(fight, "scanForLegacyFight", true);
		write(fight, "dragonUniqueId", UUID.randomUUID());
		write(fight, "respawnStateTicks", 40);

		// The supplier always answers true, so this is one full End tick.
		end.func_72835_b(() -> true);

		assertTrue(end.func_217439_j().isEmpty());
		assertEquals(Boolean.TRUE, read(fight, "dragonKilled"));
		assertEquals(Boolean.TRUE, read(fight, "previouslyKilled"));
		assertEquals(Boolean.FALSE, read(fight, "scanForLegacyFight"));
		assertNull(read(fight, "dragonUniqueId"));
		assertEquals(0, read(fight, "respawnStateTicks"));
		Object bossInfo = read(fight, "bossInfo");
		assertEquals(Boolean.FALSE, read(bossInfo, "visible"));
		assertTrue(((Collection<?>) read(bossInfo, "players")).isEmpty());
	}

	private static Object read(Object target, String name) {
		try {
			return field(target, name).get(target);
		} catch (ReflectiveOperationException exception) {
			// Wrapped as AssertionError, so a missing or unreadable field fails the test without a
			// checked exception.
			throw new AssertionError(exception);
		}
	}

	private static void write(Object target, String name, Object value) throws ReflectiveOperationException {
		field(target, name).set(target, value);
	}

	private static Field field(Object target, String name) throws NoSuchFieldException {
		// Walks up the superclasses, since the field may be declared on a parent. The first field
		// with the name wins.
		for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass())
			for (Field field : type.getDeclaredFields())
				if (field.getName().equals(name)) {
					field.setAccessible(true);
					return field;
				}
		// Reached only when no class in the chain declares the name.
		throw new NoSuchFieldException(name);
	}
}
