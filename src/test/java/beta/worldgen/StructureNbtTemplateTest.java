package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.block.SkyGateBlocks;
import net.minecraft.util.Rotation;

class StructureNbtTemplateTest {
	// The gate templates read from their .nbt files: a cached 4x5x1 ring whose quarter turns swap width and depth,
	// keep every block inside the turned footprint, and find the solid bottom row in every turned column.
	@Test
	void gateTemplateTurnsWithinItsFootprint() {
		TestServer.overworld();
		StructureNbtTemplate template = StructureNbtTemplate.load("skyworld_gate_open_01");
		// The second load returns the very same object, not an equal copy.
		assertSame(template, StructureNbtTemplate.load("skyworld_gate_open_01"));
		assertEquals(5, template.getSizeY());
		// 20 = 4 x 5 x 1, so every cell of the box is listed, the interior included.
		assertEquals(20, template.getBlocks().size());
		long anchors = template.getBlocks().stream().filter(block -> block.state.func_177230_c() == SkyGateBlocks.SKY_GATE_ANCHOR).count();
		assertEquals(4, anchors);

		for (Rotation rotation : Rotation.values()) {
			StructureNbtTemplate.RotatedDimensions dimensions = template.getRotatedDimensions(rotation);
			boolean quarterTurn = rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90;
			// A quarter turn swaps the 4 and the 1.
			assertEquals(quarterTurn ? 1 : 4, dimensions.width);
			assertEquals(quarterTurn ? 4 : 1, dimensions.depth);
			boolean[][] covered = new boolean[dimensions.width][dimensions.depth];
			for (StructureNbtTemplate.TemplateBlock block : template.getBlocks()) {
				int[] turned = template.rotateXZ(block.x, block.z, rotation);
				assertTrue(turned[0] >= 0 && turned[0] < dimensions.width && turned[1] >= 0 && turned[1] < dimensions.depth);
				covered[turned[0]][turned[1]] = true;
			}
			for (int x = 0; x < dimensions.width; x++)
				for (int z = 0; z < dimensions.depth; z++) {
					assertTrue(covered[x][z]);
					// Every column of the ring, interior included, has a solid block in row 0.
					assertEquals(0, template.getLowestSolidY(x, z, rotation));
				}
			// A column just past the footprint gives -1.
			assertEquals(-1, template.getLowestSolidY(dimensions.width, 0, rotation));
		}
		// Clockwise: the template's first column (x 0) ends up at the turned footprint's north end for a quarter
		// turn clockwise and at its south end for one counter-clockwise.
		assertEquals(0, template.rotateXZ(0, 0, Rotation.CLOCKWISE_90)[1]);
		assertEquals(3, template.rotateXZ(0, 0, Rotation.COUNTERCLOCKWISE_90)[1]);
		// A half turn sends x 0 to the far end, 4 - 1 = 3.
		assertEquals(3, template.rotateXZ(0, 0, Rotation.CLOCKWISE_180)[0]);
	}
}
