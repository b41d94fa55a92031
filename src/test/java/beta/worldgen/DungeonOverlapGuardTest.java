package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.gen.feature.template.TemplateManager;
import net.minecraft.world.server.ServerWorld;

class DungeonOverlapGuardTest {
	// A stronghold starting in chunk (102, 100) whose box reaches back over chunk (100, 100), which holds its reference:
	// bounds over that box meet it; bounds in the same chunk but beside the box, bounds over no reference, and a
	// mineshaft lookup over the same bounds pass.
	@Test
	void strongholdStartsOverTheBoundsAreMet() {
		ServerWorld world = TestServer.overworld();
		// The empty generation override means the start builds nothing; only its box is used. The
		// box is x 1600 to 1680 and z 1600 to 1605, so it begins in chunk (100, 100), two chunks
		// west of the start.
		StructureStart stronghold = new StructureStart(null, 102, 100, new MutableBoundingBox(1600, 20, 1600, 1680, 60, 1605), 0, 0L) {
			@Override
			public void func_214625_a(ChunkGenerator<?> generator, TemplateManager templateManager, int chunkX, int chunkZ, Biome biome) {
			}
		};
		world.func_212866_a_(102, 100).func_201584_a("Stronghold", stronghold);
		// A search over chunk (100, 100) can find this start only through this reference, because
		// the start's own chunk lies outside the bounds.
		world.func_212866_a_(100, 100).func_201583_a("Stronghold", ChunkPos.func_77272_a(102, 100));

		assertTrue(DungeonOverlapGuard.intersectsStronghold(world, new VillageBounds(1590, 1590, 1610, 1602)));
		// A Stronghold is registered here but no mineshaft, so the same bounds find nothing.
		assertFalse(DungeonOverlapGuard.intersectsMineshaft(world, new VillageBounds(1590, 1590, 1610, 1602)));
		// These bounds are in the referencing chunk but clear of the box's z 1600 to 1605.
		assertFalse(DungeonOverlapGuard.intersectsStronghold(world, new VillageBounds(1600, 1608, 1615, 1615)));
		assertFalse(DungeonOverlapGuard.intersectsStronghold(world, new VillageBounds(1700, 1600, 1720, 1605)));
	}
}
