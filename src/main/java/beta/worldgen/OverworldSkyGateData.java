/*
 * Keeps a per-world record of sky gates, keyed by anchor chunk, and saves it with the world.
 * tryReserve is the only path that adds gates: it rejects a taken anchor or a center too close to
 * an existing one. Loading rebuilds the map from a "gates" list, and saving writes it back in the
 * same order. Every member that touches the map is synchronized on the instance.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

final class OverworldSkyGateData extends WorldSavedData {
    private static final String DATA_NAME = "asdf1234_overworld_sky_gates_v1";

    /**
     * Used as centerY when a read tag lacks an int under that key; tryReserve ignores Y, so such
     * gates still count for spacing.
     */
    static final int UNKNOWN_CENTER_Y = Integer.MIN_VALUE;

    static final class StoredGate {
        final int anchorChunkX;
        final int anchorChunkZ;
        final int centerX;
        final int centerY;
        final int centerZ;

        StoredGate(int anchorChunkX, int anchorChunkZ, int centerX, int centerY, int centerZ) {
            this.anchorChunkX = anchorChunkX;
            this.anchorChunkZ = anchorChunkZ;
            this.centerX = centerX;
            this.centerY = centerY;
            this.centerZ = centerZ;
        }

        CompoundNBT write() {
            CompoundNBT tag = new CompoundNBT();
            tag.func_74768_a("anchorChunkX", this.anchorChunkX);
            tag.func_74768_a("anchorChunkZ", this.anchorChunkZ);
            tag.func_74768_a("centerX", this.centerX);
            tag.func_74768_a("centerY", this.centerY);
            tag.func_74768_a("centerZ", this.centerZ);
            return tag;
        }

        static StoredGate read(CompoundNBT tag) {
            // NBT type 3 is an int tag; older saves may lack centerY
            return new StoredGate(
                    tag.func_74762_e("anchorChunkX"),
                    tag.func_74762_e("anchorChunkZ"),
                    tag.func_74762_e("centerX"),
                    tag.func_150297_b("centerY", 3) ? tag.func_74762_e("centerY") : UNKNOWN_CENTER_Y,
                    tag.func_74762_e("centerZ"));
        }
    }

    /**
     * Insertion order is kept, so saves list gates in the order they were reserved or loaded.
     */
    private final Map<Long, StoredGate> gatesByAnchor = new LinkedHashMap<>();

    private OverworldSkyGateData() {
        super(DATA_NAME);
    }

    static OverworldSkyGateData get(ServerWorld world) {
        return world.func_217481_x().func_215752_a(OverworldSkyGateData::new, DATA_NAME);
    }

    @Override
    public synchronized void func_76184_a(CompoundNBT nbt) {
        // Clearing first makes a reload replace the map rather than merge into it; if two entries
        // share an anchor, the later one wins.
        this.gatesByAnchor.clear();
        // NBT type 10 is a compound tag
        ListNBT gates = nbt.func_150295_c("gates", 10);
        for (int i = 0; i < gates.size(); i++) {
            StoredGate gate = StoredGate.read(gates.func_150305_b(i));
            this.gatesByAnchor.put(ChunkKeyUtil.pack(gate.anchorChunkX, gate.anchorChunkZ), gate);
        }
    }

    @Override
    public synchronized CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT gates = new ListNBT();
        for (StoredGate gate : this.gatesByAnchor.values()) {
            gates.add(gate.write());
        }
        nbt.func_218657_a("gates", gates);
        return nbt;
    }

    synchronized boolean hasAnchor(int anchorChunkX, int anchorChunkZ) {
        return this.gatesByAnchor.containsKey(ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ));
    }

    synchronized List<StoredGate> getGates() {
        // Returns a copy, so callers can iterate while other threads reserve gates.
        return new ArrayList<StoredGate>(this.gatesByAnchor.values());
    }

    synchronized boolean tryReserve(
            int anchorChunkX,
            int anchorChunkZ,
            int centerX,
            int centerY,
            int centerZ,
            int minimumCenterDistanceBlocks) {
        long anchorKey = ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ);
        // One gate per anchor chunk, checked before any distance test.
        if (this.gatesByAnchor.containsKey(anchorKey)) {
            return false;
        }

        // A zero or negative minimum turns spacing off.
        if (minimumCenterDistanceBlocks > 0) {
            // The check uses squared distance in long math, so large coordinates cannot overflow.
            // Only X and Z count, and a gap exactly at the minimum fails. With a minimum of 64
            // (4096 squared), an existing center at (0, 0) and a new one at (40, 48) give 1600 +
            // 2304 = 3904, so the reservation is refused.
            long minimumDistanceSquared = (long) minimumCenterDistanceBlocks * (long) minimumCenterDistanceBlocks;
            for (StoredGate existing : this.gatesByAnchor.values()) {
                long dx = (long) centerX - (long) existing.centerX;
                long dz = (long) centerZ - (long) existing.centerZ;
                if ((dx * dx) + (dz * dz) <= minimumDistanceSquared) {
                    return false;
                }
            }
        }

        this.gatesByAnchor.put(anchorKey, new StoredGate(anchorChunkX, anchorChunkZ, centerX, centerY, centerZ));
        // Reached only after an insert; rejected attempts return earlier and change nothing.
        this.func_76185_a();
        return true;
    }
}
