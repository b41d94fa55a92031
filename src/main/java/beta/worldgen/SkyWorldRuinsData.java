/*
 * Persists, per server world, each ruin the generator has reserved, keyed by the packed chunk
 * coordinates of its anchor chunk. Generation code first calls hasAnchor and hasRuinWithin as
 * cheap filters, then calls tryReserve, which repeats both checks and records the ruin in one
 * synchronized step. The save and load overrides turn the map into and out of a "ruins" list of
 * compounds holding four ints each.
 */
package beta.worldgen;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

final class SkyWorldRuinsData extends WorldSavedData {

    private static final String DATA_NAME = "asdf1234_skyworld_ruins_v1";

    /**
     * Insertion-ordered, so ruins are written back in the order they were reserved or loaded; the
     * key allows at most one ruin per anchor chunk.
     */
    private final Map<Long, StoredRuin> ruinsByAnchor = new LinkedHashMap<>();

    private SkyWorldRuinsData() {
        super(DATA_NAME);
    }

    static SkyWorldRuinsData get(ServerWorld world) {
        return world.func_217481_x()
                .func_215752_a(SkyWorldRuinsData::new, DATA_NAME);
    }

    @Override
    public synchronized void func_76184_a(CompoundNBT nbt) {
        // Clears first so loading replaces any entries; if two stored ruins share an anchor, the
        // later one in the list wins.
        ruinsByAnchor.clear();

        ListNBT ruins = nbt.func_150295_c("ruins", 10);
        for (int i = 0; i < ruins.size(); i++) {
            StoredRuin ruin = StoredRuin.read(ruins.func_150305_b(i));
            ruinsByAnchor.put(ChunkKeyUtil.pack(ruin.anchorChunkX, ruin.anchorChunkZ), ruin);
        }
    }

    @Override
    public synchronized CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT ruins = new ListNBT();

        for (StoredRuin ruin : ruinsByAnchor.values()) {
            ruins.add(ruin.write());
        }

        nbt.func_218657_a("ruins", ruins);

        return nbt;
    }

    synchronized boolean hasAnchor(int anchorChunkX, int anchorChunkZ) {
        return ruinsByAnchor.containsKey(ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ));
    }

    /**
     * Scans every ruin. The bound is inclusive, so with a radius of 550 a ruin exactly 550 blocks
     * away counts as within. Longs keep the squares from overflowing int for far-apart
     * coordinates.
     */
    synchronized boolean hasRuinWithin(int centerX, int centerZ, int radiusBlocks) {
        long radiusSquared = (long) radiusBlocks * radiusBlocks;

        for (StoredRuin existing : ruinsByAnchor.values()) {
            long dx = (long) centerX - existing.centerX;
            long dz = (long) centerZ - existing.centerZ;
            if (dx * dx + dz * dz <= radiusSquared) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false and changes nothing when the anchor chunk already holds a ruin or another
     * ruin's center lies within the minimum distance; otherwise it stores the ruin and returns
     * true.
     */
    synchronized boolean tryReserve(
            int anchorChunkX,
            int anchorChunkZ,
            int centerX,
            int centerZ,
            int minimumCenterDistanceBlocks
    ) {
        long anchorKey = ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ);
        if (ruinsByAnchor.containsKey(anchorKey)) {
            return false;
        }

        if (hasRuinWithin(centerX, centerZ, minimumCenterDistanceBlocks)) {
            return false;
        }

        ruinsByAnchor.put(anchorKey, new StoredRuin(anchorChunkX, anchorChunkZ, centerX, centerZ));
        func_76185_a();
        return true;
    }

    private static final class StoredRuin {
        final int anchorChunkX;
        final int anchorChunkZ;
        final int centerX;
        final int centerZ;

        StoredRuin(int anchorChunkX, int anchorChunkZ, int centerX, int centerZ) {
            this.anchorChunkX = anchorChunkX;
            this.anchorChunkZ = anchorChunkZ;
            this.centerX = centerX;
            this.centerZ = centerZ;
        }

        CompoundNBT write() {
            CompoundNBT tag = new CompoundNBT();
            tag.func_74768_a("anchorChunkX", anchorChunkX);
            tag.func_74768_a("anchorChunkZ", anchorChunkZ);
            tag.func_74768_a("centerX", centerX);
            tag.func_74768_a("centerZ", centerZ);
            return tag;
        }

        static StoredRuin read(CompoundNBT tag) {
            return new StoredRuin(
                    tag.func_74762_e("anchorChunkX"),
                    tag.func_74762_e("anchorChunkZ"),
                    tag.func_74762_e("centerX"),
                    tag.func_74762_e("centerZ")
            );
        }
    }
}
