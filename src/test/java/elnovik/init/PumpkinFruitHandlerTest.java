/*
 * Tests PumpkinFruitHandler both through the crop-growth event and by calling shouldStayAttached
 * directly. The event tests place a stem and its neighbours by hand and post a grow event,
 * skipping any real growth. They then compare block states by identity; this works because each
 * combination of property values maps to one shared state instance. Each case uses its own far-off
 * position, so they don't overlap in the shared overworld.
 */
package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.world.BlockEvent;

class PumpkinFruitHandlerTest {
	// F6: after an attached pumpkin stem facing east grows, the pumpkin east of it becomes a carved pumpkin
	// facing east.
	@Test
	void grownPumpkinBecomesCarvedPumpkinFacingTheStemsWay() {
		ServerWorld world = TestServer.overworld();
		BlockPos stemPos = new BlockPos(6000, 64, 6000);
		BlockState stem = attachedStem(Direction.EAST);
		world.func_175656_a(stemPos, stem);
		// The plain pumpkin goes one block east, the side the stem faces.
		world.func_175656_a(stemPos.func_177972_a(Direction.EAST), Blocks.field_150423_aK.func_176223_P());

		// Posted directly: the handler reacts to the event alone, with no random growth needed.
		MinecraftForge.EVENT_BUS.post(new BlockEvent.CropGrowEvent.Post(world, stemPos, stem));

		// Expected: the carved-pumpkin block with its horizontal facing set to EAST, matching the
		// stem's direction.
		assertSame(Blocks.field_196625_cS.func_176223_P().func_206870_a(HorizontalBlock.field_185512_D, Direction.EAST),
				world.func_180495_p(stemPos.func_177972_a(Direction.EAST)));
	}

	// Only the block the stem faces is swapped, only when it is a plain pumpkin, and only for an attached
	// pumpkin stem.
	@Test
	void onlyThePumpkinInFrontOfAnAttachedStemIsCarved() {
		ServerWorld world = TestServer.overworld();
		BlockState pumpkin = Blocks.field_150423_aK.func_176223_P();
		BlockState stone = Blocks.field_150348_b.func_176223_P();

		BlockPos stemPos = new BlockPos(6010, 64, 6000);
		// This stem faces south, so only the south neighbour is a candidate.
		BlockState stem = attachedStem(Direction.SOUTH);
		world.func_175656_a(stemPos, stem);
		// A plain pumpkin behind the stem, on the north side, must be left alone.
		world.func_175656_a(stemPos.func_177972_a(Direction.NORTH), pumpkin);
		// The block the stem faces is stone, not a pumpkin, so nothing may change there.
		world.func_175656_a(stemPos.func_177972_a(Direction.SOUTH), stone);
		MinecraftForge.EVENT_BUS.post(new BlockEvent.CropGrowEvent.Post(world, stemPos, stem));
		assertSame(pumpkin, world.func_180495_p(stemPos.func_177972_a(Direction.NORTH)));
		assertSame(stone, world.func_180495_p(stemPos.func_177972_a(Direction.SOUTH)));

		BlockPos dirtPos = new BlockPos(6020, 64, 6000);
		world.func_175656_a(dirtPos, Blocks.field_150346_d.func_176223_P());
		world.func_175656_a(dirtPos.func_177972_a(Direction.NORTH), pumpkin);
		// The event names a non-stem block, so the pumpkin north of it stays as it is.
		MinecraftForge.EVENT_BUS.post(new BlockEvent.CropGrowEvent.Post(world, dirtPos, Blocks.field_150346_d.func_176223_P()));
		assertSame(pumpkin, world.func_180495_p(dirtPos.func_177972_a(Direction.NORTH)));
	}

	// F9: the stem stays attached only to the carved pumpkin it faces.
	@Test
	void attachedStemStaysAttachedToTheCarvedPumpkinItFaces() {
		BlockState carved = Blocks.field_196625_cS.func_176223_P();
		// True only when the stem's facing, the direction asked about and a carved pumpkin all
		// agree.
		assertTrue(PumpkinFruitHandler.shouldStayAttached(attachedStem(Direction.EAST), Direction.EAST, carved));
		// Same carved pumpkin, but asked about the side opposite the stem's facing.
		assertFalse(PumpkinFruitHandler.shouldStayAttached(attachedStem(Direction.EAST), Direction.WEST, carved));
		// A plain pumpkin in front of the stem does not keep it attached.
		assertFalse(PumpkinFruitHandler.shouldStayAttached(attachedStem(Direction.EAST), Direction.EAST, Blocks.field_150423_aK.func_176223_P()));
	}

	private static BlockState attachedStem(Direction facing) {
		// The stem's default state with only its horizontal facing changed.
		return Blocks.field_196711_ds.func_176223_P().func_206870_a(HorizontalBlock.field_185512_D, facing);
	}
}
