/*
 * Persists temple state for each world across saves: one start record per anchor chunk, a set of
 * arrival points, and a list of pigman respawn cooldown expiry ticks per anchor. A start is either
 * PLANNED, carrying a template, rotation, origin and placed flag, or FAILED, which only blocks its
 * anchor. toPlan turns PLANNED records into plans and yields null otherwise, so the query methods
 * skip failures. All three maps are keyed by ChunkKeyUtil.pack and guarded by the instance
 * monitor, and each mutating method calls func_76185_a after a change.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.Rotation;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

final class SkyWorldTempleData extends WorldSavedData {
    private static final String DATA_NAME = "asdf1234_skyworld_temples_v1";
    /**
     * On load, FAILED records saved with a lower failureVersion are dropped, which frees their
     * anchors for a new attempt; markFailed stamps new failures with this value.
     */
    private static final int CURRENT_FAILURE_VERSION = 2;

    private enum StartState {
        PLANNED,
        FAILED
    }

    /**
     * One record per anchor chunk; placed is only consulted for PLANNED records and failureVersion
     * only for FAILED ones.
     */
    private static final class StoredStart {
        final int anchorChunkX;
        final int anchorChunkZ;
        StartState state;
        String templateName;
        Rotation rotation;
        int originX;
        int originY;
        int originZ;
        boolean placed;
        int failureVersion;

        StoredStart(int anchorChunkX, int anchorChunkZ, StartState state) {
            this.anchorChunkX = anchorChunkX;
            this.anchorChunkZ = anchorChunkZ;
            this.state = state;
            // These defaults keep write from meeting a null name and let toPlan reject a record
            // that has no template.
            this.templateName = "";
            this.rotation = Rotation.NONE;
        }

        StoredStart(SkyWorldTemplePlan plan) {
            this(plan.anchorChunkX, plan.anchorChunkZ, StartState.PLANNED);
            this.templateName = plan.templateName;
            this.rotation = plan.rotation;
            this.originX = plan.originX;
            this.originY = plan.originY;
            this.originZ = plan.originZ;
        }

        SkyWorldTemplePlan toPlan() {
            // FAILED records and records with an empty template give null, which every query here
            // treats as no temple.
            if (state != StartState.PLANNED || templateName.isEmpty()) {
                return null;
            }
            return new SkyWorldTemplePlan(anchorChunkX, anchorChunkZ, templateName, rotation, originX, originY, originZ);
        }

        CompoundNBT write() {
            CompoundNBT tag = new CompoundNBT();
            tag.func_74768_a("anchorChunkX", anchorChunkX);
            tag.func_74768_a("anchorChunkZ", anchorChunkZ);
            tag.func_74778_a("state", state.name());
            tag.func_74778_a("template", templateName);
            tag.func_74778_a("rotation", rotation.name());
            tag.func_74768_a("originX", originX);
            tag.func_74768_a("originY", originY);
            tag.func_74768_a("originZ", originZ);
            tag.func_74757_a("placed", placed);
            tag.func_74768_a("failureVersion", failureVersion);
            return tag;
        }

        static StoredStart read(CompoundNBT tag) {
            StartState state;
            try {
                // An unrecognised state name reads as FAILED, so that entry blocks its anchor
                // instead of producing a plan; it survives load only if its stored failureVersion
                // is current.
                state = StartState.valueOf(tag.func_74779_i("state"));
            } catch (IllegalArgumentException ignored) {
                state = StartState.FAILED;
            }
            StoredStart start = new StoredStart(
                tag.func_74762_e("anchorChunkX"),
                tag.func_74762_e("anchorChunkZ"),
                state
            );
            start.templateName = tag.func_74779_i("template");
            try {
                // An unrecognised rotation name falls back to NONE instead of failing the whole
                // load.
                start.rotation = Rotation.valueOf(tag.func_74779_i("rotation"));
            } catch (IllegalArgumentException ignored) {
                start.rotation = Rotation.NONE;
            }
            start.originX = tag.func_74762_e("originX");
            start.originY = tag.func_74762_e("originY");
            start.originZ = tag.func_74762_e("originZ");
            start.placed = tag.func_74767_n("placed");
            start.failureVersion = tag.func_74762_e("failureVersion");
            return start;
        }
    }

    private static final class StoredArrival {
        final int x;
        final int z;

        StoredArrival(int x, int z) {
            this.x = x;
            this.z = z;
        }

        CompoundNBT write() {
            CompoundNBT tag = new CompoundNBT();
            tag.func_74768_a("x", x);
            tag.func_74768_a("z", z);
            return tag;
        }

        static StoredArrival read(CompoundNBT tag) {
            return new StoredArrival(tag.func_74762_e("x"), tag.func_74762_e("z"));
        }
    }

    /**
     * LinkedHashMap keeps insertion order, so saves write entries in the order they were added and
     * distance checks walk them in that order.
     */
    private final Map<Long, StoredStart> startsByAnchor = new LinkedHashMap<>();
    private final Map<Long, StoredArrival> arrivalsByPosition = new LinkedHashMap<>();
    /**
     * Each anchor can hold several pending expiry ticks; the length of its list is its active
     * cooldown count.
     */
    private final Map<Long, List<Long>> pigmanRespawnCooldownsByAnchor = new LinkedHashMap<>();

    private SkyWorldTempleData() {
        super(DATA_NAME);
    }

    static SkyWorldTempleData get(ServerWorld world) {
        // Looks the instance up under DATA_NAME, passing the private constructor as the factory.
        return world.func_217481_x().func_215752_a(SkyWorldTempleData::new, DATA_NAME);
    }

    @Override
    public synchronized void func_76184_a(CompoundNBT nbt) {
        // Clears first, so a load replaces the in-memory state instead of merging with it.
        startsByAnchor.clear();
        arrivalsByPosition.clear();
        pigmanRespawnCooldownsByAnchor.clear();
        ListNBT starts = nbt.func_150295_c("starts", 10);
        for (int i = 0; i < starts.size(); i++) {
            StoredStart start = StoredStart.read(starts.func_150305_b(i));
            // Stale failures are skipped here and therefore also vanish from the next save.
            if (start.state == StartState.FAILED && start.failureVersion < CURRENT_FAILURE_VERSION) {
                continue;
            }
            // A later entry with the same anchor overwrites an earlier one.
            startsByAnchor.put(ChunkKeyUtil.pack(start.anchorChunkX, start.anchorChunkZ), start);
        }
        ListNBT arrivals = nbt.func_150295_c("arrivalZones", 10);
        for (int i = 0; i < arrivals.size(); i++) {
            StoredArrival arrival = StoredArrival.read(arrivals.func_150305_b(i));
            arrivalsByPosition.put(ChunkKeyUtil.pack(arrival.x, arrival.z), arrival);
        }
        ListNBT pigmanCooldowns = nbt.func_150295_c("pigmanRespawnCooldowns", 10);
        for (int i = 0; i < pigmanCooldowns.size(); i++) {
            CompoundNBT cooldown = pigmanCooldowns.func_150305_b(i);
            // Cooldowns are stored flat, one entry per expiry tick, and regrouped by anchor here.
            long key = ChunkKeyUtil.pack(cooldown.func_74762_e("anchorChunkX"), cooldown.func_74762_e("anchorChunkZ"));
            pigmanRespawnCooldownsByAnchor.computeIfAbsent(key, unused -> new ArrayList<>())
                .add(Long.valueOf(cooldown.func_74763_f("expiryTick")));
        }
    }

    @Override
    public synchronized CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT starts = new ListNBT();
        for (StoredStart start : startsByAnchor.values()) {
            starts.add(start.write());
        }
        nbt.func_218657_a("starts", starts);
        ListNBT arrivals = new ListNBT();
        for (StoredArrival arrival : arrivalsByPosition.values()) {
            arrivals.add(arrival.write());
        }
        nbt.func_218657_a("arrivalZones", arrivals);
        ListNBT pigmanCooldowns = new ListNBT();
        for (Map.Entry<Long, List<Long>> entry : pigmanRespawnCooldownsByAnchor.entrySet()) {
            // The anchor coordinates are recovered from the map key, and each expiry tick is
            // written as its own compound with the anchor repeated.
            int anchorChunkX = ChunkKeyUtil.unpackX(entry.getKey().longValue());
            int anchorChunkZ = ChunkKeyUtil.unpackZ(entry.getKey().longValue());
            for (Long expiryTick : entry.getValue()) {
                // Null ticks are skipped; the expiry cleanup also removes them.
                if (expiryTick == null) {
                    continue;
                }
                CompoundNBT cooldown = new CompoundNBT();
                cooldown.func_74768_a("anchorChunkX", anchorChunkX);
                cooldown.func_74768_a("anchorChunkZ", anchorChunkZ);
                cooldown.func_74772_a("expiryTick", expiryTick.longValue());
                pigmanCooldowns.add(cooldown);
            }
        }
        nbt.func_218657_a("pigmanRespawnCooldowns", pigmanCooldowns);
        return nbt;
    }

    synchronized boolean hasStart(int anchorChunkX, int anchorChunkZ) {
        return startsByAnchor.containsKey(ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ));
    }

    synchronized SkyWorldTemplePlan getPlan(int anchorChunkX, int anchorChunkZ) {
        StoredStart start = startsByAnchor.get(ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ));
        return start == null ? null : start.toPlan();
    }

    synchronized void realizePlan(SkyWorldTemplePlan plan) {
        long key = ChunkKeyUtil.pack(plan.anchorChunkX, plan.anchorChunkZ);
        StoredStart existing = startsByAnchor.get(key);
        // A FAILED anchor stays failed, and the plan is ignored.
        if (existing != null && existing.state == StartState.FAILED) {
            return;
        }
        StoredStart stored = new StoredStart(plan);
        // Realizing a PLANNED anchor again replaces its template, rotation and origin but keeps
        // its placed flag, so a placed temple is not reported as unplaced.
        if (existing != null) {
            stored.placed = existing.placed;
        }
        startsByAnchor.put(key, stored);
        func_76185_a();
    }

    synchronized void markFailed(int anchorChunkX, int anchorChunkZ) {
        long key = ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ);
        // Overwrites whatever was stored, including a placed plan, with a bare FAILED record
        // carrying the current failureVersion.
        StoredStart failed = new StoredStart(anchorChunkX, anchorChunkZ, StartState.FAILED);
        failed.failureVersion = CURRENT_FAILURE_VERSION;
        startsByAnchor.put(key, failed);
        func_76185_a();
    }

    synchronized boolean isPlaced(int anchorChunkX, int anchorChunkZ) {
        StoredStart start = startsByAnchor.get(ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ));
        // Only a PLANNED record with placed set counts.
        return start != null && start.state == StartState.PLANNED && start.placed;
    }

    synchronized void markPlaced(int anchorChunkX, int anchorChunkZ) {
        StoredStart start = startsByAnchor.get(ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ));
        // Does nothing for a missing, FAILED or already placed anchor, so repeated calls do not
        // mark the data changed again.
        if (start == null || start.state != StartState.PLANNED || start.placed) {
            return;
        }
        start.placed = true;
        func_76185_a();
    }

    synchronized List<SkyWorldTemplePlan> getPlansForBounds(VillageBounds bounds) {
        List<SkyWorldTemplePlan> plans = new ArrayList<>();
        for (StoredStart start : startsByAnchor.values()) {
            SkyWorldTemplePlan plan = start.toPlan();
            // toPlan filters out failed and template-less records.
            if (plan != null && plan.getBounds().intersects(bounds)) {
                plans.add(plan);
            }
        }
        return plans;
    }

    synchronized boolean hasTempleWithin(SkyWorldTemplePlan candidate, int radiusBlocks) {
        // Distances are compared squared in long, because a 50000-block gap squares to 2.5
        // billion, past the int range. Example: radius 64 gives 4096, while offsets of 40 and 50
        // give 4100, which is outside.
        long radiusSquared = (long) radiusBlocks * radiusBlocks;
        int candidateX = candidate.getCenterX();
        int candidateZ = candidate.getCenterZ();
        for (StoredStart start : startsByAnchor.values()) {
            SkyWorldTemplePlan existing = start.toPlan();
            if (existing == null) {
                continue;
            }
            // The candidate's own anchor is skipped, so checking a plan that is already stored
            // does not match itself.
            if (existing.anchorChunkX == candidate.anchorChunkX && existing.anchorChunkZ == candidate.anchorChunkZ) {
                continue;
            }
            long dx = (long) candidateX - existing.getCenterX();
            long dz = (long) candidateZ - existing.getCenterZ();
            if (dx * dx + dz * dz <= radiusSquared) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike the overload above, this one excludes no anchor; the test is still inclusive at
     * exactly the radius.
     */
    synchronized boolean hasTempleWithin(int centerX, int centerZ, int radiusBlocks) {
        long radiusSquared = (long) radiusBlocks * radiusBlocks;
        for (StoredStart start : startsByAnchor.values()) {
            SkyWorldTemplePlan existing = start.toPlan();
            if (existing == null) {
                continue;
            }
            long dx = (long) centerX - existing.getCenterX();
            long dz = (long) centerZ - existing.getCenterZ();
            if (dx * dx + dz * dz <= radiusSquared) {
                return true;
            }
        }
        return false;
    }

    synchronized void recordArrival(int x, int z) {
        long key = ChunkKeyUtil.pack(x, z);
        // A repeat arrival at the same packed position is ignored and does not mark the data
        // changed.
        if (arrivalsByPosition.containsKey(key)) {
            return;
        }
        arrivalsByPosition.put(key, new StoredArrival(x, z));
        func_76185_a();
    }

    /**
     * Uses the same inclusive squared-long test as hasTempleWithin, against arrival points instead
     * of temple centres.
     */
    synchronized boolean isWithinArrivalRadius(int centerX, int centerZ, int radiusBlocks) {
        long radiusSquared = (long) radiusBlocks * radiusBlocks;
        for (StoredArrival arrival : arrivalsByPosition.values()) {
            long dx = (long) centerX - arrival.x;
            long dz = (long) centerZ - arrival.z;
            if (dx * dx + dz * dz <= radiusSquared) {
                return true;
            }
        }
        return false;
    }

    synchronized int getActivePigmanRespawnCooldownCount(int anchorChunkX, int anchorChunkZ, long gameTime) {
        // Prunes expired ticks for every anchor before counting. Example: ticks 100 and 250 at
        // gameTime 100 leave a count of 1, because a tick equal to gameTime has expired.
        cleanupExpiredPigmanRespawnCooldowns(gameTime);
        List<Long> expiryTicks = pigmanRespawnCooldownsByAnchor.get(ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ));
        return expiryTicks == null ? 0 : expiryTicks.size();
    }

    synchronized void addPigmanRespawnCooldown(int anchorChunkX, int anchorChunkZ, long expiryTick) {
        long key = ChunkKeyUtil.pack(anchorChunkX, anchorChunkZ);
        // Ticks are appended without deduplication, so two cooldowns with the same expiry count
        // twice.
        pigmanRespawnCooldownsByAnchor.computeIfAbsent(key, unused -> new ArrayList<>()).add(Long.valueOf(expiryTick));
        func_76185_a();
    }

    /**
     * Not synchronized itself; it is called only from the synchronized count method, which already
     * holds the lock.
     */
    private void cleanupExpiredPigmanRespawnCooldowns(long gameTime) {
        boolean changed = false;
        Iterator<Map.Entry<Long, List<Long>>> iterator = pigmanRespawnCooldownsByAnchor.entrySet().iterator();
        while (iterator.hasNext()) {
            List<Long> expiryTicks = iterator.next().getValue();
            int oldSize = expiryTicks.size();
            // Removes null ticks and ticks at or before gameTime.
            expiryTicks.removeIf(expiryTick -> expiryTick == null || expiryTick.longValue() <= gameTime);
            changed |= expiryTicks.size() != oldSize;
            // Anchors whose list becomes empty are removed, so the map keeps no empty lists.
            if (expiryTicks.isEmpty()) {
                iterator.remove();
                changed = true;
            }
        }
        // The data is marked changed only when something was actually removed.
        if (changed) {
            func_76185_a();
        }
    }
}
