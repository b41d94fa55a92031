/*
 * Binds the shared start store to dungeon plans by giving it their NBT form. Each world gets its
 * instance from its saved-data storage under DATA_NAME.
 */
package beta.worldgen;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;

/**
 * Saved dungeon starts and plans of one dimension.
 */
final class DungeonStructureData extends StructureStartData<DungeonPlan> {

    private static final String DATA_NAME = "asdf1234_dungeons_v1";

    private DungeonStructureData() {
        super(DATA_NAME);
    }

    static DungeonStructureData get(ServerWorld world) {
        // The private constructor is passed as the factory, with the same name it passes to the
        // base class.
        return world.func_217481_x().func_215752_a(DungeonStructureData::new, DATA_NAME);
    }

    DungeonPlan getPlan(String id, int anchorChunkX, int anchorChunkZ) {
        // Null both when the anchor has no start and when its start holds no plan.
        return getStoredPlan(id, anchorChunkX, anchorChunkZ);
    }

    @Override
    CompoundNBT writePlan(DungeonPlan plan) {
        return plan.write();
    }

    @Override
    DungeonPlan readPlan(CompoundNBT tag) {
        return DungeonPlan.read(tag);
    }
}
