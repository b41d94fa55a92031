package beta.worldgen;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;

/**
 * Saved village starts and plans of one dimension.
 */
final class VillageStructureData extends StructureStartData<VillagePlan> {

    /**
     * Saved data is looked up under this name, so renaming it starts every world with no village
     * data.
     */
    private static final String DATA_NAME = "asdf1234_villages_v1";

    private VillageStructureData() {
        super(DATA_NAME);
    }

    static VillageStructureData get(ServerWorld world) {
        // Loads the dimension's saved data under DATA_NAME, or makes an empty one the first time.
        return world.func_217481_x().func_215752_a(VillageStructureData::new, DATA_NAME);
    }

    /** There is one palette per village kind, so plans are kept by id and anchor alone. */
    VillagePlan getPlan(String id, VillagePalette palette, int anchorChunkX, int anchorChunkZ) {
        return getStoredPlan(id, anchorChunkX, anchorChunkZ);
    }

    @Override
    CompoundNBT writePlan(VillagePlan plan) {
        return plan.write();
    }

    @Override
    VillagePlan readPlan(CompoundNBT tag) {
        return VillagePlan.read(tag);
    }
}
