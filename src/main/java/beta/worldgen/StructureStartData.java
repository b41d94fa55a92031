/*
 * Stores structure starts in a two-level map, from structure id to packed anchor chunk, and saves
 * them as one flat list with a compound per start. Subclasses supply only the plan's NBT form
 * through writePlan and readPlan. Every public query and both NBT methods are synchronized on the
 * instance, so loading, saving and lookups do not interleave. Linked maps keep insertion order, so
 * getPlans and saving list starts in the order they were first stored.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Saved structure starts of one dimension, keyed by structure id and anchor chunk. A start is
 * pending while its structure is still being placed; a finished start without a plan means the
 * anchor holds no structure.
 */
abstract class StructureStartData<P> extends WorldSavedData {

    /**
     * One anchor's state: whether placement is still under way, and the plan, which may be null.
     */
    private static final class Start<P> {
        final boolean pending;
        final P plan;

        Start(boolean pending, P plan) {
            this.pending = pending;
            this.plan = plan;
        }
    }

    /** Structure id, then packed anchor chunk. */
    private final Map<String, Map<Long, Start<P>>> starts = new LinkedHashMap<>();

    StructureStartData(String name) {
        super(name);
    }

    abstract CompoundNBT writePlan(P plan);

    abstract P readPlan(CompoundNBT tag);

    /**
     * Not synchronized itself; it is private and each caller here already holds the lock.
     */
    private Start<P> find(String id, int anchorChunkX, int anchorChunkZ) {
        Map<Long, Start<P>> byAnchor = this.starts.get(id);
        return byAnchor == null ? null : byAnchor.get(ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ));
    }

    /**
     * Null means either no start or a start without a plan; hasStart tells the two apart.
     */
    synchronized P getStoredPlan(String id, int anchorChunkX, int anchorChunkZ) {
        Start<P> start = find(id, anchorChunkX, anchorChunkZ);
        return start == null ? null : start.plan;
    }

    synchronized boolean isPendingStart(String id, int anchorChunkX, int anchorChunkZ) {
        Start<P> start = find(id, anchorChunkX, anchorChunkZ);
        return start != null && start.pending;
    }

    synchronized boolean hasStart(String id, int anchorChunkX, int anchorChunkZ) {
        return find(id, anchorChunkX, anchorChunkZ) != null;
    }

    /** Every stored plan of the structure, pending or finished. */
    synchronized List<P> getPlans(String id) {
        // A new list on each call, so callers can walk it after the lock is released.
        List<P> plans = new ArrayList<>();
        Map<Long, Start<P>> byAnchor = this.starts.get(id);
        if (byAnchor != null) {
            for (Start<P> start : byAnchor.values()) {
                // Starts without a plan are passed over, so the list holds only real plans.
                if (start.plan != null) {
                    plans.add(start.plan);
                }
            }
        }
        return plans;
    }

    @Override
    public synchronized void func_76184_a(CompoundNBT nbt) {
        // Clearing first makes loading replace the contents instead of merging with them.
        this.starts.clear();
        // NBT type 10 is a compound tag.
        ListNBT list = nbt.func_150295_c("starts", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundNBT tag = list.func_150305_b(i);
            // A start saved without a plan key reads back with a null plan.
            P plan = tag.func_150297_b("plan", 10) ? readPlan(tag.func_74775_l("plan")) : null;
            // A repeated id and anchor in the saved list keeps the later entry, since put replaces
            // the earlier one.
            this.starts.computeIfAbsent(tag.func_74779_i("id"), id -> new LinkedHashMap<>())
                    .put(ChunkKeyUtil.pack(tag.func_74762_e("anchorChunkX"), tag.func_74762_e("anchorChunkZ")),
                            new Start<>(tag.func_74767_n("pending"), plan));
        }
    }

    @Override
    public synchronized CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT list = new ListNBT();
        for (Map.Entry<String, Map<Long, Start<P>>> byId : this.starts.entrySet()) {
            for (Map.Entry<Long, Start<P>> entry : byId.getValue().entrySet()) {
                CompoundNBT tag = new CompoundNBT();
                tag.func_74778_a("id", byId.getKey());
                tag.func_74768_a("anchorChunkX", ChunkKeyUtil.unpackX(entry.getKey()));
                tag.func_74768_a("anchorChunkZ", ChunkKeyUtil.unpackZ(entry.getKey()));
                // Saving the flag keeps an unfinished start pending after a reload.
                tag.func_74757_a("pending", entry.getValue().pending);
                // No plan key is written for a null plan, which is how load knows to restore null.
                if (entry.getValue().plan != null) {
                    tag.func_218657_a("plan", writePlan(entry.getValue().plan));
                }
                list.add(tag);
            }
        }
        nbt.func_218657_a("starts", list);
        return nbt;
    }
}
