/*
 * Sets the GENERATED property to true on the four corner anchors of a Sky World gate, found from
 * the portal origin along its width direction and up its height. Only blocks that are the sky gate
 * anchor, have that property and do not already have it true are changed, and calls outside the
 * Sky World do nothing.
 */
package beta.worldgen;

import net.mcreator.asdf1234.block.SkyGateBlocks;
import net.minecraft.block.BlockState;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

final class GeneratedSkyGateMarker {
    private static final int GATE_WIDTH = 4;
    private static final int GATE_HEIGHT = 5;

    private GeneratedSkyGateMarker() {
    }

    static void markGeneratedGate(ServerWorld world, SkyWorldPortalManager.PortalEndpoint portal) {
        if (world == null || portal == null || !SkyWorldDimensions.isSkyWorld(world.func_201675_m().func_186058_p())) {
            return;
        }
        // Axis X spans the width eastward and any other axis southward; the far corners are 3
        // blocks along that direction and the top corners 4 blocks above.
        Direction widthDirection = portal.axis == Direction.Axis.X
                ? Direction.EAST
                : Direction.SOUTH;
        BlockPos lowerFar = portal.origin.func_177967_a(widthDirection, GATE_WIDTH - 1);
        markGeneratedAnchor(world, portal.origin);
        markGeneratedAnchor(world, lowerFar);
        markGeneratedAnchor(world, portal.origin.func_177981_b(GATE_HEIGHT - 1));
        markGeneratedAnchor(world, lowerFar.func_177981_b(GATE_HEIGHT - 1));
    }

    private static void markGeneratedAnchor(ServerWorld world, BlockPos pos) {
        BlockState state = world.func_180495_p(pos);
        // Blocks that are not anchors, anchor states without the property, and anchors already
        // marked are all left as they are, so calling this again changes nothing.
        if (state.func_177230_c() != SkyGateBlocks.SKY_GATE_ANCHOR
                || !state.func_196959_b(SkyGateBlocks.SkyGateAnchorBlock.GENERATED)
                || Boolean.TRUE.equals(state.func_177229_b(SkyGateBlocks.SkyGateAnchorBlock.GENERATED))) {
            return;
        }
        world.func_180501_a(
                pos,
                state.func_206870_a(SkyGateBlocks.SkyGateAnchorBlock.GENERATED, true),
                18
        );
    }
}
