// Stand-in for Minecraft's PlayerInteractionManager: only what the mod calls.
package net.minecraft.server.management;

import net.minecraft.block.BlockState;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

// A server player's use of blocks.
public class PlayerInteractionManager {
	/**
	 * The player uses the block that the hit names: Forge's right-click event first, whose cancellation answers
	 * instead; then the block's own use.
	 */
	public ActionResultType func_219441_a(PlayerEntity player, World world, ItemStack stack, Hand hand, BlockRayTraceResult hit) {
		BlockPos pos = hit.func_216350_a();
		PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
		if (MinecraftForge.EVENT_BUS.post(event))
			return event.getCancellationResult();
		// Minecraft also runs spectator, sneaking and held-item steps, which are skipped here.
		BlockState state = world.func_180495_p(pos);
		return state.func_177230_c().func_225533_a_(state, world, pos, player, hand, hit);
	}
}
