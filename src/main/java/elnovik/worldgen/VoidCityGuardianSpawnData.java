/*
 * Keeps a per-world registry of Void City guardian spawn groups, each identified by its spawn type
 * and exact center block, and saves it as an NBT list under "Groups". Public static methods check
 * their arguments, fetch the world's instance through get, and hand off to synchronized instance
 * methods that read or change groupsByKey. Registering an existing key merges into the stored
 * group. Recording a cooldown for an unknown group creates a placeholder group. Queries return
 * GuardianSpawnGroup snapshots, so callers never hold the live mutable SpawnGroup; put and
 * addRespawnCooldown call func_76185_a after they change a group.
 */
package elnovik.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Tracks all Void City guardian spawn groups in the world.
 *
 * Respawn cooldowns are stored per guardian slot and saved with the world, so
 * they survive world load/unload.
 */
public final class VoidCityGuardianSpawnData extends WorldSavedData {
    /**
     * Passed both to the super constructor and to the lookup in get, so changing it makes get look
     * under a different entry than the one holding earlier groups.
     */
    private static final String DATA_NAME = "asdf1234_void_city_guardian_spawns_v1";

    /**
     * Keys look like "MAIN:10,64,-20". Insertion order is kept, and it sets both the order in
     * which getSpawnGroupsNear picks groups and the order of the saved list.
     */
    private final Map<String, SpawnGroup> groupsByKey = new LinkedHashMap<String, SpawnGroup>();

    public VoidCityGuardianSpawnData() {
        super(DATA_NAME);
    }

    public VoidCityGuardianSpawnData(String name) {
        super(name);
    }

    public static boolean registerMainSpawnGroup(IWorld world, BlockPos center, MutableBoundingBox bounds, int guardianSpawnCount) {
        return registerSpawnGroup(world, SpawnType.MAIN, center, bounds, guardianSpawnCount);
    }

    public static boolean registerMediumSpawnGroup(IWorld world, BlockPos center, MutableBoundingBox bounds, int guardianSpawnCount) {
        return registerSpawnGroup(world, SpawnType.MEDIUM, center, bounds, guardianSpawnCount);
    }

    public static boolean registerSmallSpawnGroup(IWorld world, BlockPos center, MutableBoundingBox bounds, int guardianSpawnCount) {
        return registerSpawnGroup(world, SpawnType.SMALL, center, bounds, guardianSpawnCount);
    }

    /**
     * Returns true only when a new group was added. Invalid input and an already registered type
     * and center both give false, even if the existing group was updated.
     */
    private static boolean registerSpawnGroup(IWorld world, SpawnType type, BlockPos center, MutableBoundingBox bounds, int guardianSpawnCount) {
        // A world whose func_201672_e result is not a ServerWorld, a null argument, or a count of
        // zero or less ends here without touching saved data.
        if (!(world != null && world.func_201672_e() instanceof ServerWorld)
                || type == null || center == null || bounds == null || guardianSpawnCount <= 0) {
            return false;
        }

        return get((ServerWorld) world.func_201672_e()).put(type, center, bounds, guardianSpawnCount);
    }

    public static void addGuardianRespawnCooldown(ServerWorld world, SpawnType type, BlockPos center, int slot, long expiresAtTick) {
        // A negative slot is ignored. expiresAtTick is stored as given, with no check.
        if (world == null || type == null || center == null || slot < 0) {
            return;
        }

        get(world).addRespawnCooldown(type, center, slot, expiresAtTick);
    }

    public static List<GuardianSpawnGroup> getSpawnGroupsNear(ServerWorld world, List<BlockPos> centers, int radiusBlocks, int maxCount) {
        // Invalid input yields a new empty list rather than null, so callers can iterate the
        // result directly.
        if (world == null || centers == null || centers.isEmpty() || radiusBlocks < 0 || maxCount <= 0) {
            return new ArrayList<GuardianSpawnGroup>();
        }

        return get(world).getSpawnGroupsNear(centers, radiusBlocks, maxCount);
    }

    @Nullable
    public static GuardianSpawnGroup findSpawnGroup(ServerWorld world, SpawnType type, BlockPos center) {
        // Matching is exact on type and on all three center coordinates. A group of another type
        // at the same center counts as a different group.
        if (world == null || type == null || center == null) {
            return null;
        }

        return get(world).findGroup(type, center);
    }

    private static VoidCityGuardianSpawnData get(ServerWorld world) {
        // Every static entry point reaches the instance methods through this lookup.
        return world.func_217481_x().func_215752_a(VoidCityGuardianSpawnData::new, DATA_NAME);
    }

    private synchronized boolean put(SpawnType type, BlockPos center, MutableBoundingBox bounds, int guardianSpawnCount) {
        SpawnGroup group = new SpawnGroup(type, center, bounds, Math.max(0, guardianSpawnCount));
        String key = group.key();
        SpawnGroup existing = groupsByKey.get(key);

        // Merging keeps the same SpawnGroup object, so its recorded cooldowns survive
        // re-registration. The count only rises: stored 3 with a new 5 gives 5, but a new 2 keeps
        // 3. The bounds are replaced whenever they differ.
        if (existing != null) {
            boolean changed = false;

            if (guardianSpawnCount > existing.guardianSpawnCount) {
                existing.guardianSpawnCount = guardianSpawnCount;
                changed = true;
            }

            if (existing.updateBounds(bounds)) {
                changed = true;
            }

            if (changed) {
                this.func_76185_a();
            }

            // The result stays false even when the count or bounds changed, so a true result
            // always means the key was new.
            return false;
        }

        groupsByKey.put(key, group);
        this.func_76185_a();
        return true;
    }

    private synchronized void addRespawnCooldown(SpawnType type, BlockPos center, int slot, long expiresAtTick) {
        SpawnGroup group = groupsByKey.get(SpawnGroup.key(type, center));

        // With no registered group, a placeholder is built with one-block bounds at the center and
        // the type's default count. A later registerSmallSpawnGroup with count 4 at the same
        // center merges into it: the count goes from 1 to 4 and the bounds are replaced.
        if (group == null) {
            group = new SpawnGroup(type, center, new MutableBoundingBox(
                    center.func_177958_n(),
                    center.func_177956_o(),
                    center.func_177952_p(),
                    center.func_177958_n(),
                    center.func_177956_o(),
                    center.func_177952_p()
            ), defaultSpawnCount(type));
            groupsByKey.put(group.key(), group);
        }

        // Overwrites any earlier expiry for the slot, so a later call can move it earlier as well
        // as later.
        group.setCooldown(slot, expiresAtTick);
        this.func_76185_a();
    }

    private synchronized List<GuardianSpawnGroup> getSpawnGroupsNear(List<BlockPos> centers, int radiusBlocks, int maxCount) {
        List<GuardianSpawnGroup> groups = new ArrayList<GuardianSpawnGroup>();
        // The cast to long keeps the square from overflowing int. A radius of 50000 gives
        // 2500000000, which is past the int maximum.
        long maxDistanceSq = (long) radiusBlocks * radiusBlocks;

        for (SpawnGroup group : groupsByKey.values()) {
            // Groups with a count of zero are skipped. Y is ignored, so only horizontal distance
            // from the group center counts, not the bounds.
            if (group.guardianSpawnCount <= 0 || !isHorizontallyNearAny(group, centers, maxDistanceSq)) {
                continue;
            }

            groups.add(group.snapshot());

            // Stops once maxCount groups are found. The result therefore follows map insertion
            // order, not nearness, when more groups are in range.
            if (groups.size() >= maxCount) {
                break;
            }
        }

        return groups;
    }

    @Nullable
    private synchronized GuardianSpawnGroup findGroup(SpawnType type, BlockPos center) {
        SpawnGroup group = groupsByKey.get(SpawnGroup.key(type, center));
        return group == null ? null : group.snapshot();
    }

    /**
     * Example: a group at x=100, z=0 and a center at x=130, z=40 give dx=-30 and dz=-40, so
     * 900+1600=2500. With radius 50 the limit is also 2500, and the group is included.
     */
    private static boolean isHorizontallyNearAny(SpawnGroup group, List<BlockPos> centers, long maxDistanceSq) {
        for (BlockPos center : centers) {
            // Long differences keep dx*dx from overflowing when coordinates are far apart.
            long dx = (long) group.centerX - center.func_177958_n();
            long dz = (long) group.centerZ - center.func_177952_p();

            if (dx * dx + dz * dz <= maxDistanceSq) {
                return true;
            }
        }

        return false;
    }

    /**
     * Used for placeholder groups and for saved groups with no stored count: MAIN 5, MEDIUM 3,
     * anything else 1.
     */
    private static int defaultSpawnCount(SpawnType type) {
        if (type == SpawnType.MAIN) {
            return 5;
        }
        if (type == SpawnType.MEDIUM) {
            return 3;
        }
        return 1;
    }

    @Override
    public synchronized void func_76184_a(CompoundNBT nbt) {
        // Clearing first makes the loaded list replace the map instead of adding to it. If two
        // saved entries share a key, the later one wins.
        groupsByKey.clear();
        ListNBT groups = nbt.func_150295_c("Groups", 10);

        for (int i = 0; i < groups.size(); i++) {
            SpawnGroup group = SpawnGroup.read(groups.func_150305_b(i));
            groupsByKey.put(group.key(), group);
        }
    }

    @Override
    public synchronized CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT groups = new ListNBT();

        for (SpawnGroup group : groupsByKey.values()) {
            groups.add(group.write());
        }

        nbt.func_218657_a("Groups", groups);
        return nbt;
    }

    public enum SpawnType {
        MAIN,
        MEDIUM,
        SMALL;

        /**
         * An unknown name falls back to MEDIUM, so such a group loads with a MEDIUM key and a
         * MEDIUM default count.
         */
        static SpawnType read(String name) {
            for (SpawnType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }

            return MEDIUM;
        }
    }

    /**
     * Detached copy handed to callers. The bounds box is rebuilt and the cooldown map is a fresh
     * copy from getCooldowns, so changing either does not reach the stored group.
     */
    public static final class GuardianSpawnGroup {
        public final SpawnType type;
        public final BlockPos center;
        public final MutableBoundingBox bounds;
        public final int guardianSpawnCount;
        public final Map<Integer, Long> respawnCooldownsBySlot;

        private GuardianSpawnGroup(SpawnType type, BlockPos center, MutableBoundingBox bounds, int guardianSpawnCount, Map<Integer, Long> respawnCooldownsBySlot) {
            this.type = type;
            this.center = center.func_185334_h();
            this.bounds = new MutableBoundingBox(
                    bounds.field_78897_a,
                    bounds.field_78895_b,
                    bounds.field_78896_c,
                    bounds.field_78893_d,
                    bounds.field_78894_e,
                    bounds.field_78892_f
            );
            this.guardianSpawnCount = guardianSpawnCount;
            this.respawnCooldownsBySlot = respawnCooldownsBySlot;
        }

        /**
         * Returns 0 for a slot with no recorded cooldown.
         */
        public long getCooldownUntilTick(int slot) {
            Long expiresAtTick = respawnCooldownsBySlot.get(slot);
            return expiresAtTick == null ? 0L : expiresAtTick.longValue();
        }
    }

    /**
     * Live stored record. The center fields are final because they form the map key, while the
     * bounds and count change through put.
     */
    private static final class SpawnGroup {
        private final SpawnType type;
        private final int centerX;
        private final int centerY;
        private final int centerZ;

        private int minX;
        private int minY;
        private int minZ;
        private int maxX;
        private int maxY;
        private int maxZ;
        private int guardianSpawnCount;

        /**
         * Maps slot to expiry tick. Insertion order sets the order of the saved "RespawnCooldowns"
         * list.
         */
        private final Map<Integer, Long> respawnCooldownsBySlot = new LinkedHashMap<Integer, Long>();

        private SpawnGroup(SpawnType type, BlockPos center, MutableBoundingBox bounds, int guardianSpawnCount) {
            this.type = type;
            this.centerX = center.func_177958_n();
            this.centerY = center.func_177956_o();
            this.centerZ = center.func_177952_p();

            this.minX = bounds.field_78897_a;
            this.minY = bounds.field_78895_b;
            this.minZ = bounds.field_78896_c;
            this.maxX = bounds.field_78893_d;
            this.maxY = bounds.field_78894_e;
            this.maxZ = bounds.field_78892_f;
            // Negative counts, such as one read from saved data, are clamped to 0, which
            // getSpawnGroupsNear then skips.
            this.guardianSpawnCount = Math.max(0, guardianSpawnCount);
        }

        /**
         * Reports whether any coordinate changed, so put calls func_76185_a only when the stored
         * bounds really moved.
         */
        private boolean updateBounds(MutableBoundingBox bounds) {
            if (bounds.field_78897_a == minX
                    && bounds.field_78895_b == minY
                    && bounds.field_78896_c == minZ
                    && bounds.field_78893_d == maxX
                    && bounds.field_78894_e == maxY
                    && bounds.field_78892_f == maxZ) {
                return false;
            }

            this.minX = bounds.field_78897_a;
            this.minY = bounds.field_78895_b;
            this.minZ = bounds.field_78896_c;
            this.maxX = bounds.field_78893_d;
            this.maxY = bounds.field_78894_e;
            this.maxZ = bounds.field_78892_f;
            return true;
        }

        private void setCooldown(int slot, long expiresAtTick) {
            respawnCooldownsBySlot.put(slot, expiresAtTick);
        }

        private Map<Integer, Long> getCooldowns() {
            return new LinkedHashMap<Integer, Long>(respawnCooldownsBySlot);
        }

        private String key() {
            return key(type, centerX, centerY, centerZ);
        }

        private static String key(SpawnType type, BlockPos center) {
            return key(type, center.func_177958_n(), center.func_177956_o(), center.func_177952_p());
        }

        /**
         * Example: SMALL at (12, 70, -5) gives "SMALL:12,70,-5". The comma separators and the sign
         * kept on negative numbers keep distinct positions apart.
         */
        private static String key(SpawnType type, int x, int y, int z) {
            return type.name() + ":" + x + "," + y + "," + z;
        }

        private BlockPos centerPos() {
            return new BlockPos(centerX, centerY, centerZ);
        }

        private MutableBoundingBox bounds() {
            return new MutableBoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
        }

        private GuardianSpawnGroup snapshot() {
            return new GuardianSpawnGroup(type, centerPos(), bounds(), guardianSpawnCount, getCooldowns());
        }

        /**
         * Stores every field plus one Slot/ExpiresAtTick compound per cooldown. read expects these
         * same key names.
         */
        private CompoundNBT write() {
            CompoundNBT tag = new CompoundNBT();
            tag.func_74778_a("Type", type.name());
            tag.func_74768_a("CenterX", centerX);
            tag.func_74768_a("CenterY", centerY);
            tag.func_74768_a("CenterZ", centerZ);
            tag.func_74768_a("MinX", minX);
            tag.func_74768_a("MinY", minY);
            tag.func_74768_a("MinZ", minZ);
            tag.func_74768_a("MaxX", maxX);
            tag.func_74768_a("MaxY", maxY);
            tag.func_74768_a("MaxZ", maxZ);
            tag.func_74768_a("GuardianSpawnCount", guardianSpawnCount);

            ListNBT cooldowns = new ListNBT();

            for (Map.Entry<Integer, Long> entry : respawnCooldownsBySlot.entrySet()) {
                CompoundNBT cooldown = new CompoundNBT();
                cooldown.func_74768_a("Slot", entry.getKey().intValue());
                cooldown.func_74772_a("ExpiresAtTick", entry.getValue().longValue());
                cooldowns.add(cooldown);
            }

            tag.func_218657_a("RespawnCooldowns", cooldowns);
            return tag;
        }

        private static SpawnGroup read(CompoundNBT tag) {
            // A missing "Type" gives MEDIUM, the same fallback SpawnType.read uses for unknown
            // names.
            SpawnType type = tag.func_74764_b("Type") ? SpawnType.read(tag.func_74779_i("Type")) : SpawnType.MEDIUM;
            BlockPos center = new BlockPos(
                    tag.func_74762_e("CenterX"),
                    tag.func_74762_e("CenterY"),
                    tag.func_74762_e("CenterZ")
            );
            // Each missing bound falls back to the matching center coordinate, so a tag without
            // bounds loads as a one-block box at the center.
            MutableBoundingBox bounds = new MutableBoundingBox(
                    tag.func_150297_b("MinX", 99) ? tag.func_74762_e("MinX") : center.func_177958_n(),
                    tag.func_150297_b("MinY", 99) ? tag.func_74762_e("MinY") : center.func_177956_o(),
                    tag.func_150297_b("MinZ", 99) ? tag.func_74762_e("MinZ") : center.func_177952_p(),
                    tag.func_150297_b("MaxX", 99) ? tag.func_74762_e("MaxX") : center.func_177958_n(),
                    tag.func_150297_b("MaxY", 99) ? tag.func_74762_e("MaxY") : center.func_177956_o(),
                    tag.func_150297_b("MaxZ", 99) ? tag.func_74762_e("MaxZ") : center.func_177952_p()
            );
            // A missing count takes the type's default. A stored value is passed on as is and then
            // clamped by the constructor.
            int guardianSpawnCount = tag.func_150297_b("GuardianSpawnCount", 99)
                    ? tag.func_74762_e("GuardianSpawnCount")
                    : defaultSpawnCount(type);
            SpawnGroup group = new SpawnGroup(type, center, bounds, guardianSpawnCount);
            ListNBT cooldowns = tag.func_150295_c("RespawnCooldowns", 10);

            for (int i = 0; i < cooldowns.size(); i++) {
                CompoundNBT cooldown = cooldowns.func_150305_b(i);
                // Cooldowns go through setCooldown, so a slot listed twice keeps its last expiry.
                group.setCooldown(cooldown.func_74762_e("Slot"), cooldown.func_74763_f("ExpiresAtTick"));
            }

            return group;
        }
    }
}
