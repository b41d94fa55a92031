package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.block.SkyGateBlocks;
import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

class OverworldSkyGateGeneratorTest {
	// C3: decorating Beta overworld chunks 1500+ blocks from spawn builds a marble gate site from skyworld_gate_01
	// (4 generated anchors and 10 frames, open inside) at y 70 or higher, and records it in OverworldSkyGateData.
	@Test
	void betaDecorationBuildsAndRecordsSkyGates() {
		ServerWorld world = TestServer.overworld("level-type=beta173\nlevel-seed=1234\n");
		OverworldSkyGateData data = OverworldSkyGateData.get(world);
		OverworldSkyGateData.StoredGate gate = null;
		// Chunk x 100 onward is x 1600 blocks onward, past the 1500-block minimum. The scan stops
		// at the first generated gate found.
		for (int chunkX = 100; chunkX < 160 && gate == null; chunkX++) {
			for (int chunkZ = 0; chunkZ < 24; chunkZ++)
				world.func_212866_a_(chunkX, chunkZ);
			// Gates reserved by hand in the other test lie far beyond the scanned chunks.
			gate = data.getGates().stream().filter(stored -> stored.anchorChunkX < 1000).findFirst().orElse(null);
		}
		assertNotNull(gate, "no gate generated");

		assertTrue(gate.centerY >= 70);
		// The scanned chunks start at 1600 blocks, so this only rules out a gate near spawn.
		assertTrue(Math.hypot(gate.centerX, gate.centerZ) > 1000);
		int anchors = 0;
		int frames = 0;
		// The 7 by 7 by 5 box from centreY up holds the whole ring. A 4 wide, 5 tall ring has 14
		// edge blocks: 4 corner anchors and 10 frames.
		for (int x = gate.centerX - 3; x <= gate.centerX + 3; x++) {
			for (int z = gate.centerZ - 3; z <= gate.centerZ + 3; z++) {
				for (int y = gate.centerY; y < gate.centerY + 5; y++) {
					BlockState state = world.func_180495_p(new BlockPos(x, y, z));
					if (state.func_177230_c() == SkyGateBlocks.SKY_GATE_ANCHOR) {
						assertTrue(state.func_177229_b(SkyGateBlocks.SkyGateAnchorBlock.GENERATED));
						anchors++;
					} else if (state.func_177230_c() == SkyGateBlocks.SKY_GATE_FRAME) {
						frames++;
					}
				}
			}
		}
		assertEquals(4, anchors);
		assertEquals(10, frames);
		// Centre, two blocks up, is inside the opening and has to be air.
		assertTrue(world.func_180495_p(new BlockPos(gate.centerX, gate.centerY + 2, gate.centerZ)).func_196958_f());
	}

	// Reservations: one gate per anchor chunk, and centres must lie strictly more than the spacing apart.
	@Test
	void reservationsKeepGatesApart() {
		OverworldSkyGateData data = OverworldSkyGateData.get(TestServer.overworld("level-type=beta173\nlevel-seed=1234\n"));
		// The arguments are the anchor chunk x and z, the centre x, y and z, and the spacing.
		assertTrue(data.tryReserve(6000, 6000, 96000, 80, 96000, 1000));
		// The anchor chunk is already used, so this is refused even though the centres are 3000
		// blocks apart on each axis.
		assertFalse(data.tryReserve(6000, 6000, 99000, 80, 99000, 1000));
		// The centres are exactly 1000 apart, which does not exceed the spacing; 1001 on the next
		// line does.
		assertFalse(data.tryReserve(6062, 6000, 97000, 80, 96000, 1000));
		assertTrue(data.tryReserve(6062, 6000, 97001, 80, 96000, 1000));
		assertTrue(data.hasAnchor(6062, 6000));
	}
}
