package beta.worldgen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.gen.WorldGenRegion;

/**
 * The village footprints that decoration of a chunk must keep clear of.
 */
final class VillageProtection {

    /** Free ground kept around each village's buildings. */
    private static final int PROTECTION_MARGIN = 4;
    /** Decoration of a chunk writes up to 15 blocks past its own 16 (lakes), and the sky gate site a few blocks before it. */
    private static final int DECORATION_REACH = 16;

    private VillageProtection() {
    }

    static ProtectionContext forChunk(WorldGenRegion region, int chunkX, int chunkZ,
                                      ClusterConfig config, VillagePalette palette) {
        // The chunk's own 16 by 16 blocks grown by DECORATION_REACH. For example, chunk 0 spans
        // -16..31.
        VillageBounds reach = new VillageBounds(chunkX * 16, chunkZ * 16, chunkX * 16 + 15, chunkZ * 16 + 15)
                .expanded(DECORATION_REACH);
        List<VillageBounds> protectedAreas = new ArrayList<>();
        // Every stored plan of the kind is scanned, and only those reaching the chunk are kept.
        for (VillagePlan plan : VillageStructureData.get(region.func_201672_e()).getPlans(config.id)) {
            VillageBounds area = plan.getVillageBounds(PROTECTION_MARGIN);
            // An empty plan has null bounds and protects nothing.
            if (area != null && area.intersects(reach)) {
                protectedAreas.add(area);
            }
        }
        return new ProtectionContext(protectedAreas);
    }

    static final class ProtectionContext {
        private final List<VillageBounds> areas;

        private ProtectionContext(List<VillageBounds> areas) {
            this.areas = areas;
        }

        boolean isEmpty() {
            return this.areas.isEmpty();
        }

        /**
         * Edges count as protected, since the areas' max corners are inclusive.
         */
        boolean isProtected(int x, int z) {
            for (VillageBounds area : this.areas) {
                if (area.contains(x, z)) {
                    return true;
                }
            }
            return false;
        }
    }
}
