/*
 * Spawns a flying sheep at (4000.5, 84, 4000.5) with a player 5 blocks east of it. It then ticks
 * the world until field_70122_E turns true, for at most 100 ticks, and checks where the sheep came
 * to rest and its health.
 */
package net.mcreator.asdf1234.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.registries.ForgeRegistries;

class FlyingSheepEntityTest {
	// H7: the flying sheep is registered as asdf1234:flying_sheep, spawns into a world, and lands from a fall unhurt.
	@Test
	void flyingSheepIsRegisteredAndSpawns() {
		ServerWorld world = TestServer.overworld();
		EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation("asdf1234", "flying_sheep"));
		assertSame(FlyingSheepEntity.ENTITY_TYPE, type);
		// A player nearby, or the sheep would despawn.
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_70107_b(4005.5D, 64.0D, 4000.5D);
		world.func_217376_c(player);
		FlyingSheepEntity.CustomEntity sheep = (FlyingSheepEntity.CustomEntity) type.func_200721_a(world);
		sheep.func_70107_b(4000.5D, 84.0D, 4000.5D);
		assertTrue(world.func_217376_c(sheep));
		// The box spans x and z from 3990 to 4010 and y from 60 to 90, so it holds the spawn
		// point. It must contain this sheep and no other.
		assertEquals(1, world.func_217357_a(FlyingSheepEntity.CustomEntity.class, new AxisAlignedBB(3990, 60, 3990, 4010, 90, 4010)).size());

		for (int tick = 0; tick < 100 && !sheep.field_70122_E; tick++)
			world.func_72835_b(() -> true);
		assertTrue(sheep.field_70122_E);
		// From y 84 the drop is 20 blocks; the sheep must end at y 64 with its two health readings
		// still equal.
		assertEquals(64.0D, sheep.func_226278_cu_(), 1.0E-6D);
		assertEquals(sheep.func_110138_aP(), sheep.func_110143_aJ(), 1.0E-6F);
	}
}
