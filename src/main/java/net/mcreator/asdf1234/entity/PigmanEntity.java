/*
 * Registers a creature type with a spawn egg and defines how it moves. It runs from any player it
 * can see within 5 blocks. Otherwise it wanders, kept near a rectangle whose integer corners are
 * read from its persistent NBT data. The bounds helpers on CustomEntity all read the same four
 * min/max keys, so those keys only mean something when they are written together. The wander goal
 * sets flags and a ready-built path while it decides whether to start, uses them when it starts,
 * and clears them on reset.
 */
package net.mcreator.asdf1234.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.Pose;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.pathfinding.Path;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityPredicates;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

@Asdf1234ModElements.ModElement.Tag
public class PigmanEntity extends Asdf1234ModElements.ModElement {

	/**
	 * Built once when the class loads; every supplier handed out by initElements returns this same
	 * instance.
	 */
	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();
	public static final ResourceLocation PIGMAN_TEXTURE = new ResourceLocation("asdf1234", "textures/entity/pigman.png");
	/**
	 * The bounds below are honoured only when this flag is true and all four min/max integers are
	 * present.
	 */
	public static final String TEMPLE_PIGMAN_TAG = "asdf1234SkyWorldTemplePigman";
	public static final String TEMPLE_ANCHOR_CHUNK_X_TAG = "asdf1234SkyWorldTempleAnchorX";
	public static final String TEMPLE_ANCHOR_CHUNK_Z_TAG = "asdf1234SkyWorldTempleAnchorZ";
	/**
	 * Corners are inclusive block coordinates: the distance helpers add 1 to each max so the whole
	 * max block counts as inside.
	 */
	public static final String TEMPLE_BOUNDS_MIN_X_TAG = "asdf1234SkyWorldTempleMinX";
	public static final String TEMPLE_BOUNDS_MIN_Z_TAG = "asdf1234SkyWorldTempleMinZ";
	public static final String TEMPLE_BOUNDS_MAX_X_TAG = "asdf1234SkyWorldTempleMaxX";
	public static final String TEMPLE_BOUNDS_MAX_Z_TAG = "asdf1234SkyWorldTempleMaxZ";

	public PigmanEntity(Asdf1234ModElements instance) {
		super(instance, 211);
	}

	private static EntityType<CustomEntity> createEntityType() {
		EntityType<CustomEntity> type = EntityType.Builder
				.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.CREATURE).setShouldReceiveVelocityUpdates(true)
				.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CustomEntity::new)
				.<CustomEntity>func_220321_a(0.6F, 1.8F).func_206830_a("pigman");
		type.setRegistryName("pigman");
		return type;
	}

	@Override
	public void initElements() {
		elements.entities.add(() -> ENTITY_TYPE);
		elements.items.add(() -> new SpawnEggItem(ENTITY_TYPE, 14260876, 8076853, new Item.Properties().func_200916_a(ItemGroup.field_78026_f))
				.setRegistryName("pigman_spawn_egg"));
	}

	public static class CustomEntity extends CreatureEntity {

		private static final double WALK_SPEED = 0.34D;
		private static final double WANDER_SPEED = 0.55D;
		private static final double FLEE_SPEED = 1.0D;
		/**
		 * Fleeing starts only within 5 blocks but continues until 7, so the pigman does not switch
		 * between fleeing and wandering at a single distance.
		 */
		private static final double FLEE_TRIGGER_DISTANCE = 5.0D;
		private static final double FLEE_CONTINUE_DISTANCE = 7.0D;
		/**
		 * Wander targets must fall inside the rectangle grown by 12 blocks; a pigman more than 24
		 * outside it returns at TEMPLE_HARD_RETURN_SPEED instead of the wander speed.
		 */
		private static final int TEMPLE_ROAM_MARGIN_BLOCKS = 12;
		private static final int TEMPLE_HARD_RETURN_MARGIN_BLOCKS = 24;
		private static final int TEMPLE_WANDER_TARGET_ATTEMPTS = 10;
		private static final int TEMPLE_RETURN_HORIZONTAL_RANGE = 12;
		private static final int TEMPLE_RETURN_VERTICAL_RANGE = 7;
		private static final double TEMPLE_HARD_RETURN_SPEED = 0.75D;

		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(PigmanEntity.ENTITY_TYPE, world);
		}

		public CustomEntity(EntityType<? extends CreatureEntity> type, World world) {
			super(type, world);
			this.field_70728_aV = 0;
			this.func_110163_bv();
		}

		@Override
		protected void func_184651_r() {
			// Pigmen flee from nearby players and otherwise wander within their temple bounds.
			this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
			// Priority 1 outranks the wander goal at 5, so when both want to move, fleeing wins.
			this.field_70714_bg.func_75776_a(1, new FleeNearbyPlayerGoal(this));
			this.field_70714_bg.func_75776_a(5, new TempleBoundedWanderGoal(this, WANDER_SPEED));
			this.field_70714_bg.func_75776_a(6, new LookAtGoal(this, PlayerEntity.class, 8.0F));
			this.field_70714_bg.func_75776_a(7, new LookRandomlyGoal(this));
		}

		@Override
		protected void func_110147_ax() {
			super.func_110147_ax();
			this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0D);
			this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(WALK_SPEED);
			this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
		}

		@Override
		protected float func_213348_b(Pose poseIn, EntitySize sizeIn) {
			return 1.62F;
		}

		@Override
		public boolean func_213397_c(double distanceToClosestPlayer) {
			return false;
		}

		@Nullable
		@Override
		protected SoundEvent func_184639_G() {
			return SoundEvents.field_187697_dL;
		}

		@Override
		protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
			return SoundEvents.field_187703_dN;
		}

		@Override
		protected SoundEvent func_184615_bR() {
			return SoundEvents.field_187700_dM;
		}

		@Override
		public IPacket<?> func_213297_N() {
			return NetworkHooks.getEntitySpawningPacket(this);
		}

		private boolean hasTempleRoamBounds() {
			CompoundNBT persistentData = this.getPersistentData();
			// A missing bound makes this false, and the pigman then wanders freely rather than
			// treating the absent keys as zero coordinates.
			return persistentData.func_74767_n(TEMPLE_PIGMAN_TAG) && persistentData.func_150297_b(TEMPLE_BOUNDS_MIN_X_TAG, 99)
					&& persistentData.func_150297_b(TEMPLE_BOUNDS_MIN_Z_TAG, 99) && persistentData.func_150297_b(TEMPLE_BOUNDS_MAX_X_TAG, 99)
					&& persistentData.func_150297_b(TEMPLE_BOUNDS_MAX_Z_TAG, 99);
		}

		private boolean isWithinTempleRoamBounds(Vec3d position, int margin) {
			return this.isWithinTempleRoamBounds(position.field_72450_a, position.field_72449_c, margin);
		}

		private boolean isWithinTempleRoamBounds(double x, double z, int margin) {
			// A point exactly on the grown edge has distance 0, so it counts as inside.
			return this.getDistanceSqOutsideTempleRoamBounds(x, z, margin) <= 0.0D;
		}

		private boolean isOutsideTempleRoamBounds(int margin) {
			return !this.isWithinTempleRoamBounds(this.func_226277_ct_(), this.func_226281_cx_(), margin);
		}

		/**
		 * The comparison is strict, so an accepted candidate is always nearer the rectangle than
		 * the pigman's current spot, never level with it.
		 */
		private boolean isCloserToTempleRoamBounds(Vec3d position, int margin) {
			return this.getDistanceSqOutsideTempleRoamBounds(position.field_72450_a, position.field_72449_c, margin) < this
					.getDistanceSqOutsideTempleRoamBounds(this.func_226277_ct_(), this.func_226281_cx_(), margin);
		}

		private Vec3d getNearestTempleRoamPoint(int margin) {
			CompoundNBT persistentData = this.getPersistentData();
			// Adding 0.5 puts the clamp limits on block centres. With min 100, max 110 and margin
			// 12, X is clamped to 88.5..122.5, which lies inside the 88..123 range the distance
			// test uses.
			double minX = persistentData.func_74762_e(TEMPLE_BOUNDS_MIN_X_TAG) - margin + 0.5D;
			double minZ = persistentData.func_74762_e(TEMPLE_BOUNDS_MIN_Z_TAG) - margin + 0.5D;
			double maxX = persistentData.func_74762_e(TEMPLE_BOUNDS_MAX_X_TAG) + margin + 0.5D;
			double maxZ = persistentData.func_74762_e(TEMPLE_BOUNDS_MAX_Z_TAG) + margin + 0.5D;

			return new Vec3d(clamp(this.func_226277_ct_(), minX, maxX), this.func_226278_cu_(), clamp(this.func_226281_cx_(), minZ, maxZ));
		}

		private double getDistanceSqOutsideTempleRoamBounds(double x, double z, int margin) {
			CompoundNBT persistentData = this.getPersistentData();
			double minX = persistentData.func_74762_e(TEMPLE_BOUNDS_MIN_X_TAG) - margin;
			double minZ = persistentData.func_74762_e(TEMPLE_BOUNDS_MIN_Z_TAG) - margin;
			// The +1 makes max cover its whole block: with max 110 and margin 12, x up to 123.0 is
			// inside.
			double maxX = persistentData.func_74762_e(TEMPLE_BOUNDS_MAX_X_TAG) + margin + 1.0D;
			double maxZ = persistentData.func_74762_e(TEMPLE_BOUNDS_MAX_Z_TAG) + margin + 1.0D;

			double dx = 0.0D;
			double dz = 0.0D;
			// Each axis gap is zero when x or z lies within range on that axis. The squared sum is
			// the squared distance to the nearest point of the rectangle. For example, x = 80 with
			// minX 88 and z in range gives 64.
			if (x < minX) {
				dx = minX - x;
			} else if (x > maxX) {
				dx = x - maxX;
			}
			if (z < minZ) {
				dz = minZ - z;
			} else if (z > maxZ) {
				dz = z - maxZ;
			}
			return dx * dx + dz * dz;
		}

		private static double clamp(double value, double min, double max) {
			if (value < min) {
				return min;
			}
			return value > max ? max : value;
		}

		private Vec3d getTempleCenterPosition() {
			CompoundNBT persistentData = this.getPersistentData();
			// With min 100 and max 110 this gives (100 + 110 + 1) * 0.5 = 105.5, the middle of
			// blocks 100 through 110.
			double centerX = (
					persistentData.func_74762_e(TEMPLE_BOUNDS_MIN_X_TAG) + persistentData.func_74762_e(TEMPLE_BOUNDS_MAX_X_TAG) + 1.0D) * 0.5D;
			double centerZ = (
					persistentData.func_74762_e(TEMPLE_BOUNDS_MIN_Z_TAG) + persistentData.func_74762_e(TEMPLE_BOUNDS_MAX_Z_TAG) + 1.0D) * 0.5D;
			return new Vec3d(centerX, this.func_226278_cu_(), centerZ);
		}

		private static class TempleBoundedWanderGoal extends WaterAvoidingRandomWalkingGoal {

			private final CustomEntity pigman;
			/**
			 * Set when the chosen target is a return target; func_75253_b then ends the goal as
			 * soon as the pigman is back within the 12-block margin.
			 */
			private boolean returningToTemple;
			private boolean hardReturningToTemple;
			@Nullable
			private Path path;

			private TempleBoundedWanderGoal(CustomEntity pigman, double speed) {
				super(pigman, speed);
				this.pigman = pigman;
			}

			@Override
			public boolean func_75250_a() {
				// All three values are reset at every check, so a return path from an earlier
				// check never reaches func_75249_e.
				this.returningToTemple = false;
				this.hardReturningToTemple = false;
				this.path = null;
				// When the pigman is outside, a real path is built here. If none is found, the
				// goal does not start on this check.
				if (this.pigman.hasTempleRoamBounds() && this.pigman.isOutsideTempleRoamBounds(TEMPLE_ROAM_MARGIN_BLOCKS)) {
					this.returningToTemple = true;
					this.hardReturningToTemple = this.pigman.isOutsideTempleRoamBounds(TEMPLE_HARD_RETURN_MARGIN_BLOCKS);
					return this.prepareTempleReturnPath();
				}
				return super.func_75250_a();
			}

			@Override
			public boolean func_75253_b() {
				// The return ends on re-entering the margin rather than after walking all the way
				// to the target.
				if (this.returningToTemple && this.pigman.isWithinTempleRoamBounds(this.pigman.func_226277_ct_(), this.pigman.func_226281_cx_(),
						TEMPLE_ROAM_MARGIN_BLOCKS)) {
					return false;
				}
				return super.func_75253_b();
			}

			@Override
			public void func_75249_e() {
				double moveSpeed = this.hardReturningToTemple ? TEMPLE_HARD_RETURN_SPEED : this.field_75454_e;
				// Only a return decided in func_75250_a leaves a path here. Random targets are
				// pathed from the coordinate fields instead.
				if (this.path != null) {
					this.field_75457_a.func_70661_as().func_75484_a(this.path, moveSpeed);
				} else {
					this.field_75457_a.func_70661_as().func_75492_a(this.field_75455_b, this.field_75456_c, this.field_75453_d, moveSpeed);
				}
			}

			@Override
			public void func_75251_c() {
				// Cleared so that the next run starts without any leftover return state.
				this.path = null;
				this.returningToTemple = false;
				this.hardReturningToTemple = false;
				super.func_75251_c();
			}

			@Nullable
			@Override
			protected Vec3d func_190864_f() {
				if (!this.pigman.hasTempleRoamBounds()) {
					return super.func_190864_f();
				}
				// This branch sets the return flags, as func_75250_a does, so continuation and
				// speed follow the return rules.
				if (this.pigman.isOutsideTempleRoamBounds(TEMPLE_ROAM_MARGIN_BLOCKS)) {
					this.returningToTemple = true;
					this.hardReturningToTemple = this.pigman.isOutsideTempleRoamBounds(TEMPLE_HARD_RETURN_MARGIN_BLOCKS);
					return this.getNearestTempleReturnPosition();
				}

				// Up to 10 random picks are tried. A pick is kept only if it lies inside the grown
				// rectangle.
				for (int attempt = 0; attempt < TEMPLE_WANDER_TARGET_ATTEMPTS; attempt++) {
					Vec3d randomPosition = super.func_190864_f();
					if (randomPosition != null && this.pigman.isWithinTempleRoamBounds(randomPosition, TEMPLE_ROAM_MARGIN_BLOCKS)) {
						return randomPosition;
					}
				}
				// The fallback always yields a point, because getTempleReturnPosition ends on a
				// non-null nearest point.
				return this.getTempleReturnPosition();
			}

			/**
			 * Tries up to 10 return positions, each itself up to 10 random picks. If none can be
			 * pathed, it paths straight to the nearest roam point.
			 */
			private boolean prepareTempleReturnPath() {
				for (int attempt = 0; attempt < TEMPLE_WANDER_TARGET_ATTEMPTS; attempt++) {
					Vec3d returnPosition = this.getTempleReturnPosition();
					if (returnPosition != null && this.preparePathTo(returnPosition)) {
						return true;
					}
				}
				return this.preparePathTo(this.getNearestTempleReturnPosition());
			}

			private boolean preparePathTo(Vec3d target) {
				this.path = this.field_75457_a.func_70661_as().func_225466_a(target.field_72450_a, target.field_72448_b, target.field_72449_c,
						1);
				if (this.path == null) {
					return false;
				}
				// The target is also copied into the parent's coordinate fields, so the coordinate
				// branch of func_75249_e has the same target.
				this.field_75455_b = target.field_72450_a;
				this.field_75456_c = target.field_72448_b;
				this.field_75453_d = target.field_72449_c;
				return true;
			}

			@Nullable
			private Vec3d getTempleReturnPosition() {
				Vec3d nearestRoamPoint = this.getNearestTempleReturnPosition();
				for (int attempt = 0; attempt < TEMPLE_WANDER_TARGET_ATTEMPTS; attempt++) {
					// Random positions are drawn within 12 blocks horizontally and 7 vertically of
					// the nearest roam point. One is accepted if it is inside, or closer to the
					// rectangle than the pigman is now.
					Vec3d returnPosition = RandomPositionGenerator.func_75464_a(this.pigman, TEMPLE_RETURN_HORIZONTAL_RANGE,
							TEMPLE_RETURN_VERTICAL_RANGE, nearestRoamPoint);
					if (returnPosition != null && (this.pigman.isWithinTempleRoamBounds(returnPosition, TEMPLE_ROAM_MARGIN_BLOCKS) || this.pigman
							.isCloserToTempleRoamBounds(returnPosition, TEMPLE_ROAM_MARGIN_BLOCKS))) {
						return returnPosition;
					}
				}
				return nearestRoamPoint;
			}

			private Vec3d getNearestTempleReturnPosition() {
				Vec3d nearestRoamPoint = this.pigman.getNearestTempleRoamPoint(TEMPLE_ROAM_MARGIN_BLOCKS);
				// If the clamped point fails the distance test, the rectangle's centre is used
				// instead. This can happen when a stored min exceeds its max, because the clamp
				// then returns a limit outside the range.
				return this.pigman.isWithinTempleRoamBounds(nearestRoamPoint, TEMPLE_ROAM_MARGIN_BLOCKS) ? nearestRoamPoint
						: this.pigman.getTempleCenterPosition();
			}

		}

		private static class FleeNearbyPlayerGoal extends Goal {

			private final CustomEntity pigman;
			@Nullable
			private PlayerEntity avoidTarget;
			@Nullable
			private Path path;

			private FleeNearbyPlayerGoal(CustomEntity pigman) {
				this.pigman = pigman;
				// Claims MOVE, so it excludes the wander goal while it runs.
				this.func_220684_a(EnumSet.of(Goal.Flag.MOVE));
			}

			@Override
			public boolean func_75250_a() {
				this.avoidTarget = this.pigman.field_70170_p
						.func_190525_a(this.pigman.func_226277_ct_(), this.pigman.func_226278_cu_(), this.pigman.func_226281_cx_(),
								FLEE_TRIGGER_DISTANCE, EntityPredicates.field_188444_d);
				// A player hidden from view does not trigger fleeing, even within range.
				if (this.avoidTarget == null || !this.pigman.func_70685_l(this.avoidTarget)) {
					return false;
				}

				// Picks a random spot up to 8 blocks horizontally and 4 vertically, away from the
				// player's position.
				Vec3d fleePos = RandomPositionGenerator.func_75461_b(this.pigman, 8, 4, this.avoidTarget.func_213303_ch());
				// Squared distances are compared: a spot no farther from the player than the
				// pigman is now is rejected.
				if (fleePos == null || this.avoidTarget.func_70092_e(fleePos.field_72450_a, fleePos.field_72448_b,
						fleePos.field_72449_c) <= this.avoidTarget.func_70068_e(this.pigman)) {
					return false;
				}

				this.path = this.pigman.func_70661_as().func_225466_a(fleePos.field_72450_a, fleePos.field_72448_b, fleePos.field_72449_c, 0);
				return this.path != null;
			}

			@Override
			public boolean func_75253_b() {
				// 7 squared is 49. Fleeing stops when the path finishes or the player is 7 or more
				// blocks away.
				return this.avoidTarget != null && !this.pigman.func_70661_as().func_75500_f()
						&& this.pigman.func_70068_e(this.avoidTarget) < FLEE_CONTINUE_DISTANCE * FLEE_CONTINUE_DISTANCE;
			}

			@Override
			public void func_75249_e() {
				// The path is non-null here, because the goal only starts after a path was built.
				this.pigman.func_70661_as().func_75484_a(this.path, FLEE_SPEED);
			}

			@Override
			public void func_75251_c() {
				this.avoidTarget = null;
				this.path = null;
			}

		}

	}

}
