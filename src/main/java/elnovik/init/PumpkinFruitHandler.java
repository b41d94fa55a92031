package elnovik.init;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class PumpkinFruitHandler {
	private PumpkinFruitHandler() {
	}

	/**
	 * Whether an attached pumpkin stem should stay attached to the carved pumpkin
	 * in its facing direction.
	 */
	public static boolean shouldStayAttached(BlockState stem, Direction facing, BlockState neighbor) {
		// All three must hold: attached pumpkin stem, facing matches the stem, and the neighbor is
		// a carved pumpkin.
		return stem.func_177230_c() == Blocks.field_196711_ds && stem.func_196959_b(HorizontalBlock.field_185512_D)
				&& facing == stem.func_177229_b(HorizontalBlock.field_185512_D)
				&& neighbor.func_177230_c() == Blocks.field_196625_cS;
	}

	/**
	 * Replaces the pumpkin grown by an attached stem with a carved pumpkin facing
	 * away from the stem.
	 */
	@SubscribeEvent
	public static void onCropGrow(BlockEvent.CropGrowEvent.Post event) {
		BlockState stem = event.getState();
		// Only attached pumpkin stems have a facing; any other crop growth is ignored.
		if (stem.func_177230_c() != Blocks.field_196711_ds || !stem.func_196959_b(HorizontalBlock.field_185512_D)) {
			return;
		}
		Direction facing = stem.func_177229_b(HorizontalBlock.field_185512_D);

		BlockPos fruitPos = event.getPos().func_177972_a(facing);
		IWorld level = event.getWorld();
		// Skips the swap when the block in front is not a plain pumpkin, so nothing else grown or
		// placed there is overwritten.
		if (level.func_180495_p(fruitPos).func_177230_c() != Blocks.field_150423_aK) {
			return;
		}

		// Flag 3 notifies neighbors and sends the change to clients; the carved pumpkin takes the
		// stem's facing.
		level.func_180501_a(fruitPos, Blocks.field_196625_cS.func_176223_P()
				.func_206870_a(HorizontalBlock.field_185512_D, facing), 3);
	}
}
