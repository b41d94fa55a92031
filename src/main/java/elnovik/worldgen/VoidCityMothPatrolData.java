/*
 * Keeps a saved registry, one per world, of moth patrol points keyed by type and block position,
 * each holding a spawn count and per-slot respawn cooldown ticks. Static entry points check their
 * arguments, fetch the world's shared instance through get, and call synchronized instance methods
 * that read or change pointsByKey. Each change marks the data dirty so that func_189551_b writes
 * it out, and func_76184_a restores it. Queries hand out MothSpawnPoint snapshots whose cooldown
 * maps are copies, so callers cannot alter stored state through them.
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
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

/**
 * Saved locations of void-city moth patrol points.
 *
 * The data stores generic patrol positions, not moth entity IDs. A patrol
 * position may provide several moth spawns, and can carry a respawn cooldown
 * for each of its spawn slots.
 */
public final class VoidCityMothPatrolData extends WorldSavedData {
   /**
    * Name under which the data is saved and looked up; both the no-argument constructor and get
    * use it, so changing it leaves previously saved points unread.
    */
   private static final String DATA_NAME = "asdf1234_void_city_moth_patrols_v1";

   /**
    * Keyed by PatrolPoint.key, for example "MAIN:10,64,-3", so one position can hold one point of
    * each type. Insertion order sets the order of query results, which points survive a maxPoints
    * cutoff, and the order of the saved list.
    */
   private final Map<String, PatrolPoint> pointsByKey = new LinkedHashMap<>();

   public VoidCityMothPatrolData() {
      super(DATA_NAME);
   }

   public VoidCityMothPatrolData(String name) {
      super(name);
   }

    public static enum PatrolType {
        MAIN,
        MEDIUM,
        SHRINE;

        /**
         * Unknown text falls back to MEDIUM instead of failing, so a bad saved type still loads as
         * a usable point.
         */
        static PatrolType read(String value) {
            for (PatrolType type : values()) {
                if (type.name().equals(value)) {
                    return type;
                }
            }

            return MEDIUM;
        }
    }

   /**
    * Snapshot of a stored point, built fresh on each query; its cooldown map is a copy taken at
    * query time.
    */
   public static final class MothSpawnPoint {
      public final PatrolType type;
      public final BlockPos pos;
      public final int mothSpawnCount;
      public final Map<Integer, Long> respawnCooldownsBySlot;

      private MothSpawnPoint(PatrolType type, BlockPos pos, int mothSpawnCount, Map<Integer, Long> respawnCooldownsBySlot) {
         this.type = type;
         this.pos = pos.func_185334_h();
         this.mothSpawnCount = mothSpawnCount;
         this.respawnCooldownsBySlot = respawnCooldownsBySlot;
      }

      /**
       * Gives 0 when the slot has no recorded cooldown, so slot 2 with no entry reads as already
       * expired at any non-negative tick.
       */
      public long getCooldownUntilTick(int fleetSlot) {
         Long expiresAtTick = this.respawnCooldownsBySlot.get(fleetSlot);
         return expiresAtTick == null ? 0L : expiresAtTick;
      }
   }

   public static boolean registerMediumPatrolPoint(IWorld world, BlockPos pos) {
      return registerMediumPatrolPoint(world, pos, 0);
   }

   /**
    * Registers only when the world resolves to a server world; otherwise, or for a null position,
    * it returns false. A negative count is stored as 0.
    */
   public static boolean registerMediumPatrolPoint(IWorld world, BlockPos pos, int mothSpawnCount) {
      if (world == null || !(world.func_201672_e() instanceof ServerWorld) || pos == null) {
         return false;
      }

      return get((ServerWorld)world.func_201672_e()).put(PatrolType.MEDIUM, pos, mothSpawnCount);
   }

   public static boolean registerMediumPatrolPoint(ServerWorld world, BlockPos pos) {
      return registerMediumPatrolPoint(world, pos, 0);
   }

   public static boolean registerMediumPatrolPoint(ServerWorld world, BlockPos pos, int mothSpawnCount) {
      if (world == null || pos == null) {
         return false;
      }

      return get(world).put(PatrolType.MEDIUM, pos, mothSpawnCount);
   }

   public static boolean registerMainPatrolPoint(IWorld world, BlockPos pos) {
      return registerMainPatrolPoint(world, pos, 0);
   }

   public static boolean registerMainPatrolPoint(IWorld world, BlockPos pos, int mothSpawnCount) {
      if (world == null || !(world.func_201672_e() instanceof ServerWorld) || pos == null) {
         return false;
      }

      return get((ServerWorld)world.func_201672_e()).put(PatrolType.MAIN, pos, mothSpawnCount);
   }

   public static boolean registerShrinePatrolPoint(IWorld world, BlockPos pos, int mothSpawnCount) {
      if (world == null || !(world.func_201672_e() instanceof ServerWorld) || pos == null) {
         return false;
      }

      return get((ServerWorld)world.func_201672_e()).put(PatrolType.SHRINE, pos, mothSpawnCount);
   }

    @Deprecated
    public static boolean tryMarkMothsSpawned(IWorld world, PatrolType type, BlockPos pos) {
        return false;
    }

    @Deprecated
    public static boolean tryMarkMothsSpawned(ServerWorld world, PatrolType type, BlockPos pos) {
        return false;
    }

   /**
    * Negative slots are ignored. The expiry tick is stored as given and is not compared with the
    * current time here.
    */
   public static void addMothRespawnCooldown(ServerWorld world, PatrolType type, BlockPos pos, int mothFleetSlot, long expiresAtTick) {
      if (world == null || type == null || pos == null || mothFleetSlot < 0) {
         return;
      }

      get(world).addRespawnCooldown(type, pos, mothFleetSlot, expiresAtTick);
   }

   /**
    * A non-positive maxPoints returns an empty list without touching the saved data.
    */
   public static List<MothSpawnPoint> getMothSpawnPoints(ServerWorld world, int maxPoints) {
      if (world == null || maxPoints <= 0) {
         return new ArrayList<>();
      }

      return get(world).getMothSpawnPoints(maxPoints);
   }

   /**
    * Any invalid argument, including a negative radius or an empty center list, yields an empty
    * list.
    */
   public static List<MothSpawnPoint> getMothSpawnPointsNear(ServerWorld world, List<BlockPos> centers, int radiusBlocks, int maxPoints) {
      if (world == null || centers == null || centers.isEmpty() || radiusBlocks < 0 || maxPoints <= 0) {
         return new ArrayList<>();
      }

      return get(world).getMothSpawnPointsNear(centers, radiusBlocks, maxPoints);
   }

   @Nullable
   public static MothSpawnPoint findMothSpawnPoint(ServerWorld world, BlockPos pos) {
      if (world == null || pos == null) {
         return null;
      }

      return get(world).findPoint(pos);
   }

   @Nullable
   public static BlockPos findNearestPatrolPoint(World world, BlockPos pos, int radiusBlocks) {
      if (!(world instanceof ServerWorld) || pos == null) {
         return null;
      }

      return get((ServerWorld)world).findNearest(pos, radiusBlocks);
   }

   @Nullable
   public static BlockPos findNearestMediumPatrolPoint(World world, BlockPos pos, int radiusBlocks) {
      return findNearestPatrolPoint(world, pos, radiusBlocks);
   }

   /**
    * Fetches the world's shared instance under DATA_NAME, creating it with the no-argument
    * constructor when none exists yet.
    */
   private static VoidCityMothPatrolData get(ServerWorld world) {
      return world.func_217481_x().func_215752_a(VoidCityMothPatrolData::new, DATA_NAME);
   }

   /**
    * Returns true only for a new type and position. For an existing point it never lowers the
    * count: registering 2 after 5 keeps 5, while 7 after 5 raises it and marks the data dirty but
    * still returns false.
    */
   private synchronized boolean put(PatrolType type, BlockPos pos, int mothSpawnCount) {
      PatrolPoint point = new PatrolPoint(type, pos, Math.max(0, mothSpawnCount));
      String key = point.key();
      PatrolPoint existing = this.pointsByKey.get(key);
      if (existing != null) {
         if (mothSpawnCount > existing.mothSpawnCount) {
            existing.mothSpawnCount = mothSpawnCount;
            this.func_76185_a();
         }
         return false;
      }

      this.pointsByKey.put(key, point);
      this.func_76185_a();
      return true;
   }

   /**
    * Creates the point on demand with its type's default count when nothing is registered there,
    * so the cooldown is kept even for unregistered positions. A cooldown already set for the same
    * slot is overwritten.
    */
   private synchronized void addRespawnCooldown(PatrolType type, BlockPos pos, int mothFleetSlot, long expiresAtTick) {
      PatrolPoint point = this.pointsByKey.get(PatrolPoint.key(type, pos));
      if (point == null) {
         point = new PatrolPoint(type, pos, defaultSpawnCount(type));
         this.pointsByKey.put(point.key(), point);
      }

      point.setCooldown(mothFleetSlot, expiresAtTick);
      this.func_76185_a();
   }

   @Nullable
   private synchronized BlockPos findNearest(BlockPos centerPos, int radiusBlocks) {
      long maxDistanceSq = (long)radiusBlocks * (long)radiusBlocks;
      long bestDistanceSq = Long.MAX_VALUE;
      PatrolPoint best = null;

      for (PatrolPoint point : this.pointsByKey.values()) {
         long dx = (long)point.x - (long)centerPos.func_177958_n();
         long dy = (long)point.y - (long)centerPos.func_177956_o();
         long dz = (long)point.z - (long)centerPos.func_177952_p();
         long distanceSq = dx * dx + dy * dy + dz * dz;
         if (distanceSq <= maxDistanceSq && distanceSq < bestDistanceSq) {
            bestDistanceSq = distanceSq;
            best = point;
         }
      }

      return best == null ? null : best.toBlockPos();
   }

   private synchronized List<MothSpawnPoint> getMothSpawnPoints(int maxPoints) {
      List<MothSpawnPoint> points = new ArrayList<>();

      for (PatrolPoint point : this.pointsByKey.values()) {
         // Points with no moths are skipped, so they never appear in spawn results.
         if (point.mothSpawnCount <= 0) {
            continue;
         }

         points.add(new MothSpawnPoint(point.type, point.toBlockPos(), point.mothSpawnCount, point.getCooldowns()));
         if (points.size() >= maxPoints) {
            break;
         }
      }

      return points;
   }

   /**
    * Unlike findNearest, the distance here ignores height, so a point far above or below a center
    * still matches when it lies within the horizontal circle.
    */
   private synchronized List<MothSpawnPoint> getMothSpawnPointsNear(List<BlockPos> centers, int radiusBlocks, int maxPoints) {
      List<MothSpawnPoint> points = new ArrayList<>();
      long maxDistanceSq = (long)radiusBlocks * (long)radiusBlocks;

      for (PatrolPoint point : this.pointsByKey.values()) {
         if (point.mothSpawnCount <= 0 || !isHorizontallyNearAny(point, centers, maxDistanceSq)) {
            continue;
         }

         points.add(new MothSpawnPoint(point.type, point.toBlockPos(), point.mothSpawnCount, point.getCooldowns()));
         if (points.size() >= maxPoints) {
            break;
         }
      }

      return points;
   }

   /**
    * Returns on the first center in range. With radius 4 the limit is 16, so dx 2, dz 3 (13)
    * matches while dx 3, dz 3 (18) does not.
    */
   private static boolean isHorizontallyNearAny(PatrolPoint point, List<BlockPos> centers, long maxDistanceSq) {
      for (BlockPos centerPos : centers) {
         long dx = (long)point.x - (long)centerPos.func_177958_n();
         long dz = (long)point.z - (long)centerPos.func_177952_p();
         if (dx * dx + dz * dz <= maxDistanceSq) {
            return true;
         }
      }

      return false;
   }

   @Nullable
   private synchronized MothSpawnPoint findPoint(BlockPos pos) {
      for (PatrolPoint point : this.pointsByKey.values()) {
         if (point.x == pos.func_177958_n() && point.y == pos.func_177956_o() && point.z == pos.func_177952_p()) {
            return new MothSpawnPoint(point.type, point.toBlockPos(), point.mothSpawnCount, point.getCooldowns());
         }
      }

      return null;
   }

   /**
    * Count for a point created by a cooldown, or loaded without a stored count: 5 for MAIN and 3
    * for the other types.
    */
   private static int defaultSpawnCount(PatrolType type) {
      return type == PatrolType.MAIN ? 5 : 3;
   }

   @Override
   public synchronized void func_76184_a(CompoundNBT nbt) {
      this.pointsByKey.clear();
      ListNBT points = nbt.func_150295_c("Points", 10);

      for (int i = 0; i < points.size(); i++) {
         PatrolPoint point = PatrolPoint.read(points.func_150305_b(i));
         this.pointsByKey.put(point.key(), point);
      }
   }

   @Override
   public synchronized CompoundNBT func_189551_b(CompoundNBT nbt) {
      ListNBT points = new ListNBT();

      for (PatrolPoint point : this.pointsByKey.values()) {
         points.add(point.write());
      }

      nbt.func_218657_a("Points", points);
      return nbt;
   }

   /**
    * Stored, mutable record; after construction only mothSpawnCount and the cooldown map change.
    */
   private static final class PatrolPoint {
      private final PatrolType type;
      private final int x;
      private final int y;
      private final int z;
      private int mothSpawnCount;
      private final Map<Integer, Long> respawnCooldownsBySlot = new LinkedHashMap<>();

      private PatrolPoint(PatrolType type, BlockPos pos, int mothSpawnCount) {
         this(type, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), mothSpawnCount);
      }

      private PatrolPoint(PatrolType type, int x, int y, int z, int mothSpawnCount) {
         this.type = type;
         this.x = x;
         this.y = y;
         this.z = z;
         // Clamping here also covers negative counts read from saved data.
         this.mothSpawnCount = Math.max(0, mothSpawnCount);
      }

      private void setCooldown(int mothFleetSlot, long expiresAtTick) {
         this.respawnCooldownsBySlot.put(mothFleetSlot, expiresAtTick);
      }

      private Map<Integer, Long> getCooldowns() {
         // A copy, so snapshots do not share the live map, which changes under the data's lock.
         return new LinkedHashMap<>(this.respawnCooldownsBySlot);
      }

      private String key() {
         return key(this.type, this.x, this.y, this.z);
      }

      private static String key(PatrolType type, BlockPos pos) {
         return key(type, pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
      }

      private static String key(PatrolType type, int x, int y, int z) {
         // Type name first, then coordinates, e.g. SHRINE at (1,2,3) gives "SHRINE:1,2,3", which
         // keeps a shrine and a medium point at one position apart.
         return type.name() + ":" + x + "," + y + "," + z;
      }

      private BlockPos toBlockPos() {
         return new BlockPos(this.x, this.y, this.z);
      }

      /**
       * Each cooldown is saved as a Slot and ExpiresAtTick pair under RespawnCooldowns, the layout
       * read expects.
       */
      private CompoundNBT write() {
         CompoundNBT tag = new CompoundNBT();
         tag.func_74778_a("Type", this.type.name());
         tag.func_74768_a("X", this.x);
         tag.func_74768_a("Y", this.y);
         tag.func_74768_a("Z", this.z);
         tag.func_74768_a("MothSpawnCount", this.mothSpawnCount);

         ListNBT cooldowns = new ListNBT();
         for (Map.Entry<Integer, Long> entry : this.respawnCooldownsBySlot.entrySet()) {
            CompoundNBT cooldown = new CompoundNBT();
            cooldown.func_74768_a("Slot", entry.getKey());
            cooldown.func_74772_a("ExpiresAtTick", entry.getValue());
            cooldowns.add(cooldown);
         }

         tag.func_218657_a("RespawnCooldowns", cooldowns);
         return tag;
      }

      private static PatrolPoint read(CompoundNBT tag) {
         PatrolType type = tag.func_74764_b("Type")
            ? PatrolType.read(tag.func_74779_i("Type"))
            : PatrolType.MEDIUM;
         // A point saved without a count gets its type's default instead of 0, so it still
         // provides spawns.
         int mothSpawnCount = tag.func_150297_b("MothSpawnCount", 99)
            ? tag.func_74762_e("MothSpawnCount")
            : defaultSpawnCount(type);

         PatrolPoint point = new PatrolPoint(
            type,
            tag.func_74762_e("X"),
            tag.func_74762_e("Y"),
            tag.func_74762_e("Z"),
            mothSpawnCount
         );

         // A point saved without a cooldown list loads with no cooldowns, so every slot reads as
         // 0.
         ListNBT cooldowns = tag.func_150295_c("RespawnCooldowns", 10);
         for (int i = 0; i < cooldowns.size(); i++) {
            CompoundNBT cooldown = cooldowns.func_150305_b(i);
            point.setCooldown(cooldown.func_74762_e("Slot"), cooldown.func_74763_f("ExpiresAtTick"));
         }

         return point;
      }
   }
}
