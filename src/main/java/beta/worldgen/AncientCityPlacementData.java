/*
 * Keeps a dimension's ancient city placements in the world's saved data under one fixed name.
 * writePlan and readPlan hand each placement to its own tag form, and getPlacement looks a plan up
 * by config id and anchor chunk.
 */
package beta.worldgen;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;

/**
 * Saved ancient city starts and placements of one dimension.
 */
final class AncientCityPlacementData extends StructureStartData<AncientCityPlacement> {

    private static final String DATA_NAME = "asdf1234_ancient_cities_v1";

    private AncientCityPlacementData() {
        super(DATA_NAME);
    }

    /**
     * The constructor reference supplies a new instance when none is stored yet.
     */
    static AncientCityPlacementData get(ServerWorld world) {
        return world.func_217481_x().func_215752_a(AncientCityPlacementData::new, DATA_NAME);
    }

    AncientCityPlacement getPlacement(String id, int anchorChunkX, int anchorChunkZ) {
        return getStoredPlan(id, anchorChunkX, anchorChunkZ);
    }

    @Override
    CompoundNBT writePlan(AncientCityPlacement placement) {
        return placement.write();
    }

    @Override
    AncientCityPlacement readPlan(CompoundNBT tag) {
        return AncientCityPlacement.read(tag);
    }
}
