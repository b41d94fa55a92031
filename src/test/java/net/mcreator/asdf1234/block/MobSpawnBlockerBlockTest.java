/*
 * Places one spawn blocker in the shared flat overworld, then posts a spawn check for a new zombie
 * at three points and reads the result the Forge event bus leaves on each event.
 */
package net.mcreator.asdf1234.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

class MobSpawnBlockerBlockTest {
	// A placed blocker refuses spawn checks within 8 blocks on every axis and leaves those farther off alone.
	@Test
	void blockerDeniesSpawnsOnlyWithinItsRange() {
		ServerWorld world = TestServer.overworld();
		BlockPos blocker = new BlockPos(200, 100, 200);
		world.func_175656_a(blocker, MobSpawnBlockerBlock.block.func_176223_P());
		// Measured from the blocker at (200,100,200), this point is 8 off on every axis (+8, -8,
		// -8) and is denied. The next two are 9 off, on x alone and on y alone, and are not
		// denied.
		assertEquals(Event.Result.DENY, check(world, 208, 92, 192));
		assertNotEquals(Event.Result.DENY, check(world, 209, 100, 200));
		assertNotEquals(Event.Result.DENY, check(world, 200, 109, 200));
	}

	private static Event.Result check(ServerWorld world, double x, double y, double z) {
		ZombieEntity zombie = EntityType.field_200725_aD.func_200721_a(world);
		LivingSpawnEvent.CheckSpawn event = new LivingSpawnEvent.CheckSpawn(zombie, world, x + 0.5, y, z + 0.5);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getResult();
	}
}
