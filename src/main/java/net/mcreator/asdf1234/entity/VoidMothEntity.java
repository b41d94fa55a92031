/*
 * Defines a flying hostile moth and registers its entity type, spawn egg and three sounds through
 * the mod element system. On the server, each tick of the entity runs a hand-written state machine
 * instead of AI goals. It keeps the moth aloft, refreshes a patrol anchor and picks or drops a
 * player target. It then circles above that target, swoops at it, orbits the anchor, or wanders
 * and hovers. Every movement mode ends in steerToward or hoverInPlace, which blend the current
 * motion toward a desired velocity, while patrolAnchorLockTicks keeps the current anchor fixed
 * during and shortly after a fight.
 */
package net.mcreator.asdf1234.entity;

import elnovik.init.GreenEndermanParticleHooks;
import elnovik.worldgen.VoidCityMothPatrolData;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.EntityPredicates;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Registration element for the moth. The entity type and sound events are created once, during
 * class initialisation, and initElements hands them to the shared element lists.
 */
@Asdf1234ModElements.ModElement.Tag
public class VoidMothEntity extends Asdf1234ModElements.ModElement {

	/**
	 * Built in a static initialiser so that registration, the spawn egg and the packet constructor
	 * all use this one type instance.
	 */
	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();
	public static final ResourceLocation VOID_MOTH_TEXTURE = new ResourceLocation("asdf1234", "textures/entity/void_moth.png");
	private static final ResourceLocation WING_SOUND_ID = new ResourceLocation("asdf1234", "entity.void_moth.wing");
	private static final ResourceLocation HURT_SOUND_ID = new ResourceLocation("asdf1234", "entity.void_moth.hurt");
	private static final ResourceLocation DEATH_SOUND_ID = new ResourceLocation("asdf1234", "entity.void_moth.death");
	public static final SoundEvent WING_SOUND = new SoundEvent(WING_SOUND_ID);
	public static final SoundEvent HURT_SOUND = new SoundEvent(HURT_SOUND_ID);
	public static final SoundEvent DEATH_SOUND = new SoundEvent(DEATH_SOUND_ID);

	public VoidMothEntity(Asdf1234ModElements instance) {
		super(instance, 910);
	}

	private static EntityType<CustomEntity> createEntityType() {
		// Monster-class entity with velocity updates on, tracking range 64 and an update interval
		// of 3. The custom client factory sends spawn packets to the packet constructor below. The
		// size is 1.4 by 1.8.
		EntityType<CustomEntity> type = EntityType.Builder.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MONSTER).setShouldReceiveVelocityUpdates(true).setTrackingRange(64)
				.setUpdateInterval(3).setCustomClientFactory(CustomEntity::new).func_220321_a(1.4f, 1.8f).func_206830_a("void_moth");
		type.setRegistryName("void_moth");
		return type;
	}

	@Override
	public void initElements() {
		// Entries are added as suppliers, so the type and egg objects are only handed over when
		// the element lists are processed.
		this.elements.entities.add(() -> ENTITY_TYPE);
		// Spawn egg for ENTITY_TYPE, with the two given colours, placed in the item group passed
		// to the properties.
		this.elements.items.add(() -> new SpawnEggItem(ENTITY_TYPE, 0x1F443E, 0x17A42A, new Item.Properties().func_200916_a(ItemGroup.field_78026_f))
				.setRegistryName("void_moth_spawn_egg"));
		registerSound(WING_SOUND_ID, WING_SOUND);
		registerSound(HURT_SOUND_ID, HURT_SOUND);
		registerSound(DEATH_SOUND_ID, DEATH_SOUND);
	}

	/**
	 * Stores the event in the shared static sound map under its id. Registering the same id twice
	 * keeps only the later event.
	 */
	private static void registerSound(ResourceLocation id, SoundEvent soundEvent) {
		Asdf1234ModElements.sounds.put(id, soundEvent);
	}

	/**
	 * The moth itself. Movement comes from setting motion directly each tick rather than from a
	 * navigator. All fields below are per-moth state that is read and written by the tick helpers.
	 */
	public static class CustomEntity extends MonsterEntity {

		private static final double TARGET_RADIUS = 16;
		/**
		 * Squared radii let range checks compare squared distances without a square root, for
		 * example 16 blocks becomes 256.
		 */
		private static final double TARGET_RADIUS_SQ = TARGET_RADIUS * TARGET_RADIUS;
		private static final double DAMAGE_AGGRO_RADIUS = 37;
		private static final double DAMAGE_AGGRO_RADIUS_SQ = DAMAGE_AGGRO_RADIUS * DAMAGE_AGGRO_RADIUS;
		/**
		 * Already squared: 2.75 means a melee reach of about 1.66 blocks from the moth's position.
		 */
		private static final double ATTACK_REACH_SQ = 2.75D;
		private static final double ATTACK_SPEED = 0.44D;
		private static final double WANDER_SPEED = 0.14D;
		private static final double PATROL_SPEED = 0.22D;
		private static final double PATROL_RETURN_SPEED = 0.30D;
		private static final double AGGRO_CIRCLE_SPEED = 0.32D;
		/**
		 * The fraction of the gap between current and desired velocity that is closed each tick.
		 * See approach.
		 */
		private static final double STEER_STRENGTH = 0.26D;
		/**
		 * Horizontal motion is multiplied by this on every hover tick, so 0.5 becomes 0.41 after
		 * one tick.
		 */
		private static final double IDLE_DRAG = 0.82D;
		private static final double HOVER_VERTICAL_SPEED = 0.035D;
		private static final int MIN_WANDER_DELAY_TICKS = 45;
		private static final int RANDOM_WANDER_DELAY_TICKS = 70;
		private static final int WANDER_HORIZONTAL_RANGE = 8;
		private static final int WANDER_VERTICAL_RANGE = 4;
		private static final int TARGET_FORGET_TICKS = 350;
		private static final double AGGRO_MAX_DISTANCE = 64;
		private static final double AGGRO_MAX_DISTANCE_SQ = AGGRO_MAX_DISTANCE * AGGRO_MAX_DISTANCE;
		/**
		 * Short circle used right after a new target is acquired, so the first swoop comes after
		 * about 10 ticks.
		 */
		private static final int AGGRO_CIRCLE_INITIAL_TICKS = 10;
		private static final int AGGRO_CIRCLE_MIN_TICKS = 160;
		private static final int AGGRO_CIRCLE_RANDOM_TICKS = 61;
		private static final int AGGRO_CIRCLE_MIN_RETARGET_TICKS = 14;
		private static final int AGGRO_CIRCLE_RANDOM_RETARGET_TICKS = 14;
		private static final float AGGRO_CIRCLE_MIN_RADIUS = 7F;
		private static final float AGGRO_CIRCLE_RANDOM_RADIUS = 3F;
		private static final float AGGRO_CIRCLE_BASE_HEIGHT = 8F;
		private static final float AGGRO_CIRCLE_RANDOM_HEIGHT = 4F;
		private static final float AGGRO_CIRCLE_VERTICAL_WAVE = 1.5F;
		/**
		 * Each retarget moves 20 degrees around the player, so a full lap takes 18 retargets.
		 */
		private static final float AGGRO_CIRCLE_STEP_DEGREES = 20F;
		private static final int PATROL_SEARCH_RADIUS = 192;
		private static final int PATROL_REFRESH_TICKS = 80;
		private static final int PATROL_MIN_RETARGET_TICKS = 18;
		private static final int PATROL_RANDOM_RETARGET_TICKS = 18;
		private static final float PATROL_MIN_RADIUS = 18F;
		private static final float PATROL_RANDOM_RADIUS = 15F;
		private static final float PATROL_VERTICAL_RANGE = 12F;
		private static final float PATROL_VERTICAL_WAVE = 3F;
		private static final float PATROL_ORBIT_STEP_DEGREES = 18F;
		private static final float ATTACK_DAMAGE = 6F;
		private static final float EXTRA_ATTACK_KNOCKBACK = 0.5F;
		private static final int WING_SOUND_INTERVAL_TICKS = 10;
		private static final float WING_SOUND_VOLUME = 0.45F;
		private static final float WING_SOUND_MIN_PITCH = 0.96F;
		private static final float WING_SOUND_PITCH_VARIATION = 0.08F;

		private int targetUnseenTicks;
		private int aggroCircleTicks;
		private int aggroCircleRetargetTicks;
		private int wanderDelay;
		private int patrolRefreshTicks;
		private int patrolRetargetTicks;
		/**
		 * While above zero, refreshPatrolAnchorIfNeeded keeps the current anchor instead of
		 * searching again. Combat raises it, and it drops by one each acting tick.
		 */
		private int patrolAnchorLockTicks;
		private float aggroCircleAngle;
		private float aggroCircleRadius;
		private float aggroCircleHeightOffset;
		/**
		 * Either 1 or -1. It is the sign applied to each angle step, so flipping it reverses the
		 * orbit.
		 */
		private float aggroCircleDirection = 1F;
		private float patrolAngle;
		private float patrolRadius;
		private float patrolHeightOffset;
		private float patrolDirection = 1F;
		private AttackPhase attackPhase = AttackPhase.CIRCLE;
		/**
		 * Set by setStructurePatrolAnchor or loaded from NBT. While it is true and an anchor
		 * exists, the anchor is never replaced by a search.
		 */
		private boolean hasStructurePatrolAnchor;
		@Nullable
		private Vec3d wanderTarget;
		@Nullable
		private Vec3d patrolTarget;
		@Nullable
		private Vec3d aggroCircleTarget;
		@Nullable
		private BlockPos patrolAnchor;
		@Nullable
		private PlayerEntity aggroTarget;

		/**
		 * Client-side constructor reached through the custom client factory. It delegates with the
		 * fixed type.
		 */
		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(ENTITY_TYPE, world);
		}

		/**
		 * Sets experience to 5, turns gravity off, and makes the first wander wait 45 ticks. Both
		 * orbit shapes are randomised so that angle and radius are set before the first retarget.
		 */
		public CustomEntity(EntityType<? extends MonsterEntity> type, World world) {
			super(type, world);
			this.field_70728_aV = 5;
			this.func_189654_d(true);
			this.wanderDelay = MIN_WANDER_DELAY_TICKS;
			randomizePatrolShape();
			randomizeAggroCircleShape();
		}

		/**
		 * A null anchor is ignored. The stored copy is made immutable, and the old targets are
		 * dropped so the next patrol tick picks a point around the new anchor. The structure flag
		 * stops searches from replacing it.
		 */
		public void setStructurePatrolAnchor(BlockPos anchor) {
			if (anchor == null)
				return;

			this.patrolAnchor = anchor.func_185334_h();
			this.patrolTarget = null;
			this.wanderTarget = null;
			this.hasStructurePatrolAnchor = true;
			this.patrolAnchorLockTicks = 536870911;
			randomizePatrolShape();
		}

		@Nullable
		public BlockPos getStructurePatrolAnchor() {
			// Returns an immutable copy, and only while the structure flag is set. An anchor found
			// by search alone gives null.
			return this.hasStructurePatrolAnchor && this.patrolAnchor != null ? this.patrolAnchor.func_185334_h() : null;
		}

		@Override
		protected void func_184651_r() {
		}

		@Override
		protected SoundEvent func_184601_bQ(DamageSource damageSourceIn) {
			return HURT_SOUND;
		}

		@Override
		protected SoundEvent func_184615_bR() {
			return DEATH_SOUND;
		}

		@Override
		protected void func_110147_ax() {
			super.func_110147_ax();
			ensureAttribute(SharedMonsterAttributes.field_111264_e);
			ensureAttribute(SharedMonsterAttributes.field_221120_g);
			this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20);
			this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(0.32);
			this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(TARGET_RADIUS);
			this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(ATTACK_DAMAGE);
			this.func_110148_a(SharedMonsterAttributes.field_221120_g).func_111128_a(0.5);
		}

		/**
		 * Adds the attribute to the map only when it is not already registered, so an existing
		 * instance is left as it is.
		 */
		private void ensureAttribute(IAttribute attribute) {
			if (this.func_110148_a(attribute) == null)
				this.func_110140_aT().func_111150_b(attribute);
		}

		@Override
		public boolean func_213397_c(double distanceToClosestPlayer) {
			return true;
		}

		@Override
		public void func_70636_d() {
			this.func_189654_d(true);
			this.field_70143_R = 0;
			super.func_70636_d();

			// On the client only particles are produced. All movement and targeting below runs on
			// the server.
			if (this.field_70170_p.field_72995_K) {
				spawnPortalParticles();
				return;
			}
			// Wing sound every 10 ticks, with pitch between 0.96 and 1.04.
			if (this.field_70173_aa % WING_SOUND_INTERVAL_TICKS == 0)
				this.func_184185_a(WING_SOUND, WING_SOUND_VOLUME, WING_SOUND_MIN_PITCH + this.field_70146_Z.nextFloat() * WING_SOUND_PITCH_VARIATION);

			// Dead or removed moths stop here, so their counters and motion stay frozen.
			if (!canAct())
				return;

			if (this.patrolRefreshTicks > 0)
				this.patrolRefreshTicks--;
			if (this.patrolAnchorLockTicks > 0)
				this.patrolAnchorLockTicks--;
			// Vertical motion is raised first, so steerToward blends from that lifted value.
			// hoverInPlace replaces it entirely.
			keepAirborne();
			// The anchor is refreshed before targeting, so a lock raised by this tick's combat
			// only affects the next refresh.
			refreshPatrolAnchorIfNeeded();
			updateAggroTarget(findVisiblePlayer());

			// Priority is target first, then anchor, then free wandering. With a target,
			// attackPhase chooses between swooping and circling.
			if (this.aggroTarget != null) {
				if (this.attackPhase == AttackPhase.SWOOP)
					attackRun(this.aggroTarget);
				else
					circleAbovePlayer(this.aggroTarget);
			} else if (this.patrolAnchor != null) {
				patrolAroundAnchor();
			} else {
				wanderOrHover();
			}

			// Runs last so the body faces the motion that was just set.
			faceMovement();
		}

		/**
		 * Two particles per client tick at random points around the body. Horizontal speeds fall
		 * in -1 to 1 and vertical speed is 0 or downward.
		 */
		private void spawnPortalParticles() {
			for (int i = 0; i < 2; i++) {
				double x = this.func_226282_d_(0.9D);
				double y = this.func_226279_cv_();
				double z = this.func_226287_g_(0.9D);
				double xSpeed = (this.field_70146_Z.nextDouble() - 0.5D) * 2.0D;
				double ySpeed = -this.field_70146_Z.nextDouble();
				double zSpeed = (this.field_70146_Z.nextDouble() - 0.5D) * 2.0D;
				this.field_70170_p.func_195594_a(GreenEndermanParticleHooks.getParticleType(), x, y, z, xSpeed, ySpeed, zSpeed);
			}
		}

		@Nullable
		private PlayerEntity findVisiblePlayer() {
			PlayerEntity player = this.field_70170_p.func_190525_a(this.func_226277_ct_(), this.func_226278_cu_(), this.func_226281_cx_(), TARGET_RADIUS, EntityPredicates.field_188444_d);
			if (player == null || !isValidAggroTarget(player) || !this.func_70685_l(player) || this.func_70068_e(player) > TARGET_RADIUS_SQ)
				return null;
			return player;
		}

		/**
		 * A newly seen player replaces the current target only if there is none or the current one
		 * is out of sight. Example: if the target hides behind a wall and another player is seen,
		 * the moth switches; if no one else is seen, 350 unseen ticks clear the target.
		 */
		private void updateAggroTarget(@Nullable PlayerEntity visiblePlayer) {
			if (visiblePlayer != null && (this.aggroTarget == null || (this.aggroTarget != visiblePlayer && !this.func_70685_l(this.aggroTarget))))
				acquireAggroTarget(visiblePlayer);

			if (this.aggroTarget == null)
				return;

			// Leaving the world, dying, or moving more than 64 blocks away (squared 4096) drops
			// the target at once.
			if (!isValidAggroTarget(this.aggroTarget) || this.func_70068_e(this.aggroTarget) > AGGRO_MAX_DISTANCE_SQ) {
				clearAggroTarget();
				return;
			}

			if (this.func_70685_l(this.aggroTarget)) {
				this.targetUnseenTicks = 0;
				this.patrolAnchorLockTicks = Math.max(this.patrolAnchorLockTicks, TARGET_FORGET_TICKS);
			} else if (++this.targetUnseenTicks >= TARGET_FORGET_TICKS) {
				clearAggroTarget();
			}
		}

		/**
		 * Only a different player resets the unseen counter and starts the short 10-tick circle.
		 * Repeating the call for the same player just extends the anchor lock.
		 */
		private void acquireAggroTarget(PlayerEntity player) {
			if (this.aggroTarget != player) {
				this.aggroTarget = player;
				this.func_70624_b(player);
				this.targetUnseenTicks = 0;
				startAggroCircle(AGGRO_CIRCLE_INITIAL_TICKS);
			}
			this.patrolAnchorLockTicks = Math.max(this.patrolAnchorLockTicks, TARGET_FORGET_TICKS);
		}

		/**
		 * Returns every combat field to its idle value, including phase CIRCLE. It also forces a
		 * new patrol point with a fresh shape.
		 */
		private void clearAggroTarget() {
			this.aggroTarget = null;
			this.func_70624_b(null);
			this.targetUnseenTicks = 0;
			this.aggroCircleTicks = 0;
			this.aggroCircleRetargetTicks = 0;
			this.aggroCircleTarget = null;
			this.attackPhase = AttackPhase.CIRCLE;
			this.patrolTarget = null;
			randomizePatrolShape();
		}

		/**
		 * A valid target is in the same world, alive, not removed, not a spectator and not in
		 * creative mode.
		 */
		private boolean isValidAggroTarget(PlayerEntity player) {
			return player != null && player.field_70170_p == this.field_70170_p && player.func_70089_S() && !player.field_70128_L && !player.func_175149_v() && !player.func_184812_l_();
		}

		/**
		 * One swoop tick. The moth aims at 55 percent of the player's eye height and heads there
		 * at attack speed. Any previous non-combat targets are cleared.
		 */
		private void attackRun(PlayerEntity player) {
			if (!canAct() || !isValidAggroTarget(player))
				return;

			this.wanderTarget = null;
			this.patrolTarget = null;
			this.aggroCircleTarget = null;
			if (this.patrolAnchor != null)
				this.patrolAnchorLockTicks = Math.max(this.patrolAnchorLockTicks, TARGET_FORGET_TICKS);

			this.func_70671_ap().func_75651_a(player, 35F, 35F);
			this.func_70625_a(player, 35F, 35F);

			Vec3d target = new Vec3d(player.func_226277_ct_(), player.func_226278_cu_() + player.func_70047_e() * 0.55D, player.func_226281_cx_());
			steerToward(target, ATTACK_SPEED, STEER_STRENGTH);

			// Bumping into a wall, or having a hurt timer above zero, aborts the swoop into a new
			// full circle without attacking.
			if (this.field_70123_F || this.field_70737_aN > 0) {
				startAggroCircle();
				return;
			}

			// Within reach it swings, hits once, then goes back to circling for 160 to 220 ticks.
			// This makes each swoop a single strike.
			if (this.func_70068_e(player) <= ATTACK_REACH_SQ) {
				this.func_184609_a(Hand.MAIN_HAND);
				this.func_70652_k(player);
				startAggroCircle();
				randomizePatrolShape();
			}
		}

		/**
		 * Circle length is 160 plus 0 to 60, so 160 to 220 ticks.
		 */
		private void startAggroCircle() {
			startAggroCircle(AGGRO_CIRCLE_MIN_TICKS + this.field_70146_Z.nextInt(AGGRO_CIRCLE_RANDOM_TICKS));
		}

		/**
		 * Resets to the circling phase and forces a new circle point. The lock is kept at least
		 * ticks plus 350, so a 10-tick circle locks the anchor for at least 360 ticks.
		 */
		private void startAggroCircle(int ticks) {
			this.attackPhase = AttackPhase.CIRCLE;
			this.aggroCircleTicks = ticks;
			this.aggroCircleRetargetTicks = 0;
			this.aggroCircleTarget = null;
			randomizeAggroCircleShape();
			this.patrolAnchorLockTicks = Math.max(this.patrolAnchorLockTicks, ticks + TARGET_FORGET_TICKS);
		}

		/**
		 * Counts the circle down. When it reaches zero the phase becomes SWOOP, and attackRun
		 * takes over from the next tick.
		 */
		private void circleAbovePlayer(PlayerEntity player) {
			this.wanderTarget = null;
			this.patrolTarget = null;
			this.func_70671_ap().func_75651_a(player, 35F, 35F);
			this.func_70625_a(player, 35F, 35F);

			if (this.aggroCircleTicks > 0)
				this.aggroCircleTicks--;

			if (this.aggroCircleTicks <= 0) {
				this.attackPhase = AttackPhase.SWOOP;
				this.aggroCircleTarget = null;
				return;
			}

			if (this.aggroCircleRetargetTicks > 0)
				this.aggroCircleRetargetTicks--;

			// A new circle point is chosen when there is none, the retarget timer runs out, the
			// moth is within 3 blocks of it, or it hit a wall.
			if (this.aggroCircleTarget == null || this.aggroCircleRetargetTicks <= 0 || isNear(this.aggroCircleTarget, 3D) || this.field_70123_F)
				updateAggroCircleTarget(player);

			if (this.aggroCircleTarget == null) {
				hoverInPlace();
				return;
			}

			steerToward(this.aggroCircleTarget, AGGRO_CIRCLE_SPEED, STEER_STRENGTH);
		}

		/**
		 * Each retarget may change the radius (1 in 5), the height (1 in 6) or the direction (1 in
		 * 18). It then steps the angle 20 degrees and places the point on that circle around the
		 * player.
		 */
		private void updateAggroCircleTarget(PlayerEntity player) {
			if (this.field_70146_Z.nextInt(5) == 0)
				this.aggroCircleRadius = AGGRO_CIRCLE_MIN_RADIUS + this.field_70146_Z.nextFloat() * AGGRO_CIRCLE_RANDOM_RADIUS;

			if (this.field_70146_Z.nextInt(6) == 0)
				this.aggroCircleHeightOffset = this.field_70146_Z.nextFloat() * AGGRO_CIRCLE_RANDOM_HEIGHT;

			if (this.field_70146_Z.nextInt(18) == 0)
				this.aggroCircleDirection = -this.aggroCircleDirection;

			this.aggroCircleAngle += this.aggroCircleDirection * AGGRO_CIRCLE_STEP_DEGREES * ((float) Math.PI / 180F);
			// Tick count plus entity id gives each moth its own phase, so a group does not bob in
			// step.
			double wave = MathHelper.func_76126_a((this.field_70173_aa + this.func_145782_y()) * 0.08F) * AGGRO_CIRCLE_VERTICAL_WAVE;
			double x = player.func_226277_ct_() + MathHelper.func_76134_b(this.aggroCircleAngle) * this.aggroCircleRadius;
			// Height above the player's eyes is 8, plus 0 to 4, plus or minus 1.5 from the wave,
			// so 6.5 to 13.5 blocks. It is then kept between 2 and the world height minus 2.
			double y = player.func_226278_cu_() + player.func_70047_e() + AGGRO_CIRCLE_BASE_HEIGHT + this.aggroCircleHeightOffset + wave;
			double z = player.func_226281_cx_() + MathHelper.func_76126_a(this.aggroCircleAngle) * this.aggroCircleRadius;
			y = MathHelper.func_151237_a(y, 2D, this.field_70170_p.func_72940_L() - 2D);

			this.aggroCircleTarget = new Vec3d(x, y, z);
			// The next forced retarget comes after 14 to 27 ticks.
			this.aggroCircleRetargetTicks = AGGRO_CIRCLE_MIN_RETARGET_TICKS + this.field_70146_Z.nextInt(AGGRO_CIRCLE_RANDOM_RETARGET_TICKS);
		}

		/**
		 * Random start angle in 0 to 2 pi, radius 7 to 10, height offset 0 to 4 and a random
		 * direction.
		 */
		private void randomizeAggroCircleShape() {
			this.aggroCircleAngle = this.field_70146_Z.nextFloat() * ((float) Math.PI * 2F);
			this.aggroCircleRadius = AGGRO_CIRCLE_MIN_RADIUS + this.field_70146_Z.nextFloat() * AGGRO_CIRCLE_RANDOM_RADIUS;
			this.aggroCircleHeightOffset = this.field_70146_Z.nextFloat() * AGGRO_CIRCLE_RANDOM_HEIGHT;
			this.aggroCircleDirection = this.field_70146_Z.nextBoolean() ? 1F : -1F;
		}

		/**
		 * Orbits the anchor with the same retarget rules as circling. Without an anchor it falls
		 * back to wandering.
		 */
		private void patrolAroundAnchor() {
			if (this.patrolAnchor == null) {
				wanderOrHover();
				return;
			}

			if (this.patrolRetargetTicks > 0)
				this.patrolRetargetTicks--;

			if (this.patrolTarget == null || this.patrolRetargetTicks <= 0 || isNear(this.patrolTarget, 3D) || this.field_70123_F)
				updatePatrolTarget();

			if (this.patrolTarget == null) {
				hoverInPlace();
				return;
			}

			// Fly back faster when more than 70 blocks away from the patrol center
			double distanceToAnchorSq = this.func_213303_ch().func_72436_e(getPatrolCenter());
			double speed = distanceToAnchorSq > 4900D ? PATROL_RETURN_SPEED : PATROL_SPEED;
			steerToward(this.patrolTarget, speed, STEER_STRENGTH);
		}

		/**
		 * Runs at most once per refresh interval. A structure anchor, or any anchor while the lock
		 * is above zero, is kept and only restarts the 80-tick wait.
		 */
		private void refreshPatrolAnchorIfNeeded() {
			if (this.patrolRefreshTicks > 0)
				return;

			if (this.hasStructurePatrolAnchor && this.patrolAnchor != null) {
				this.patrolRefreshTicks = PATROL_REFRESH_TICKS;
				return;
			}
			if (this.patrolAnchorLockTicks > 0 && this.patrolAnchor != null) {
				this.patrolRefreshTicks = PATROL_REFRESH_TICKS;
				return;
			}

			// A wait of 80 to 159 ticks spreads the searches of many moths over different ticks.
			this.patrolRefreshTicks = PATROL_REFRESH_TICKS + this.field_70146_Z.nextInt(PATROL_REFRESH_TICKS);
			BlockPos nearest = VoidCityMothPatrolData.findNearestPatrolPoint(this.field_70170_p, new BlockPos(this), PATROL_SEARCH_RADIUS);

			// With no patrol point within 192 blocks the anchor is dropped, so the moth wanders
			// from the next tick.
			if (nearest == null) {
				this.patrolAnchor = null;
				this.patrolTarget = null;
				return;
			}

			// A different point resets the targets and the orbit shape. The same point keeps the
			// orbit going without a jump.
			if (!nearest.equals(this.patrolAnchor)) {
				this.patrolAnchor = nearest.func_185334_h();
				this.patrolTarget = null;
				this.wanderTarget = null;
				randomizePatrolShape();
			}
		}

		/**
		 * Works like updateAggroCircleTarget but around the anchor centre: 18-degree steps, radius
		 * 18 to 33, and a retarget after 18 to 35 ticks.
		 */
		private void updatePatrolTarget() {
			if (this.patrolAnchor == null) {
				this.patrolTarget = null;
				return;
			}

			if (this.field_70146_Z.nextInt(6) == 0)
				this.patrolRadius = PATROL_MIN_RADIUS + this.field_70146_Z.nextFloat() * PATROL_RANDOM_RADIUS;

			if (this.field_70146_Z.nextInt(7) == 0)
				this.patrolHeightOffset = getRandomPatrolHeightOffset();

			if (this.field_70146_Z.nextInt(18) == 0)
				this.patrolDirection = -this.patrolDirection;

			this.patrolAngle += this.patrolDirection * PATROL_ORBIT_STEP_DEGREES * ((float) Math.PI / 180F);
			Vec3d center = getPatrolCenter();
			double x = center.field_72450_a + MathHelper.func_76134_b(this.patrolAngle) * this.patrolRadius;
			double y = center.field_72448_b + getPatrolVerticalOffset();
			double z = center.field_72449_c + MathHelper.func_76126_a(this.patrolAngle) * this.patrolRadius;
			y = MathHelper.func_151237_a(y, 2D, this.field_70170_p.func_72940_L() - 2D);

			this.patrolTarget = new Vec3d(x, y, z);
			this.patrolRetargetTicks = PATROL_MIN_RETARGET_TICKS + this.field_70146_Z.nextInt(PATROL_RANDOM_RETARGET_TICKS);
		}

		/**
		 * The block centre of the anchor. Without one it is the moth's own position.
		 */
		private Vec3d getPatrolCenter() {
			if (this.patrolAnchor == null)
				return this.func_213303_ch();

			return new Vec3d(this.patrolAnchor.func_177958_n() + 0.5D, this.patrolAnchor.func_177956_o() + 0.5D, this.patrolAnchor.func_177952_p() + 0.5D);
		}

		private double getPatrolWaveY() {
			// Sine wave of plus or minus 3 blocks. Its phase is set by tick count and entity id.
			return MathHelper.func_76126_a((this.field_70173_aa + this.func_145782_y()) * 0.07F) * PATROL_VERTICAL_WAVE;
		}

		private double getPatrolVerticalOffset() {
			// The random offset plus the wave is kept within plus or minus 12. For example, 11
			// plus 3 gives 12.
			return MathHelper.func_151237_a(this.patrolHeightOffset + getPatrolWaveY(), -PATROL_VERTICAL_RANGE, PATROL_VERTICAL_RANGE);
		}

		private float getRandomPatrolHeightOffset() {
			// Uniform in -12 to 12.
			return (this.field_70146_Z.nextFloat() * 2F - 1F) * PATROL_VERTICAL_RANGE;
		}

		/**
		 * Setting the retarget timer to zero makes the next patrol tick choose a point right away
		 * with the new shape.
		 */
		private void randomizePatrolShape() {
			this.patrolAngle = this.field_70146_Z.nextFloat() * ((float) Math.PI * 2F);
			this.patrolRadius = PATROL_MIN_RADIUS + this.field_70146_Z.nextFloat() * PATROL_RANDOM_RADIUS;
			this.patrolHeightOffset = getRandomPatrolHeightOffset();
			this.patrolDirection = this.field_70146_Z.nextBoolean() ? 1F : -1F;
			this.patrolRetargetTicks = 0;
		}

		/**
		 * A target that is reached (within 0.8 blocks), missing or blocked is dropped. The moth
		 * then hovers until the delay runs out and tries again.
		 */
		private void wanderOrHover() {
			if (this.wanderTarget == null || isNear(this.wanderTarget, 0.8D) || this.field_70123_F) {
				this.wanderTarget = null;
				if (this.wanderDelay > 0) {
					this.wanderDelay--;
					hoverInPlace();
					return;
				}
				this.wanderTarget = chooseWanderTarget();
				// The delay is reset to 45 to 114 ticks even when no target was found, so a failed
				// search waits before retrying.
				this.wanderDelay = MIN_WANDER_DELAY_TICKS + this.field_70146_Z.nextInt(RANDOM_WANDER_DELAY_TICKS);
			}

			// Wandering steers with three quarters of the normal strength, so its turns are
			// softer.
			if (this.wanderTarget != null)
				steerToward(this.wanderTarget, WANDER_SPEED, STEER_STRENGTH * 0.75D);
			else
				hoverInPlace();
		}

		@Nullable
		private Vec3d chooseWanderTarget() {
			for (int attempt = 0; attempt < 10; attempt++) {
				double x = this.func_226277_ct_() + this.field_70146_Z.nextInt(WANDER_HORIZONTAL_RANGE * 2 + 1) - WANDER_HORIZONTAL_RANGE + 0.5D;
				double y = this.func_226278_cu_() + this.field_70146_Z.nextInt(WANDER_VERTICAL_RANGE * 2 + 1) - WANDER_VERTICAL_RANGE;
				double z = this.func_226281_cx_() + this.field_70146_Z.nextInt(WANDER_HORIZONTAL_RANGE * 2 + 1) - WANDER_HORIZONTAL_RANGE + 0.5D;
				y = MathHelper.func_151237_a(y, 2D, this.field_70170_p.func_72940_L() - 2D);
				BlockPos pos = new BlockPos(x, y, z);

				if (this.field_70170_p.func_175623_d(pos) && this.field_70170_p.func_175623_d(pos.func_177984_a()))
					return new Vec3d(x, y, z);
			}
			return null;
		}

		/**
		 * Horizontal motion decays by 0.82 per call. Vertical motion is replaced by a small sine
		 * bob of at most 0.035.
		 */
		private void hoverInPlace() {
			Vec3d motion = this.func_213322_ci();
			double hoverY = MathHelper.func_76126_a((this.field_70173_aa + this.func_145782_y()) * 0.18F) * HOVER_VERTICAL_SPEED;
			this.func_213293_j(motion.field_72450_a * IDLE_DRAG, hoverY, motion.field_72449_c * IDLE_DRAG);
		}

		/**
		 * When the moth is on the ground, or the block just under its hitbox is not air, vertical
		 * motion is raised to at least 0.16. Otherwise it is left unchanged.
		 */
		private void keepAirborne() {
			Vec3d motion = this.func_213322_ci();
			double nextY = motion.field_72448_b;
			BlockPos feet = new BlockPos(this.func_226277_ct_(), this.func_174813_aQ().field_72338_b - 0.1D, this.func_226281_cx_());

			if (this.field_70122_E || !this.field_70170_p.func_175623_d(feet))
				nextY = Math.max(nextY, 0.16D);

			this.func_213293_j(motion.field_72450_a, nextY, motion.field_72449_c);
		}

		/**
		 * The desired velocity points at the target with length equal to speed. Each axis moves
		 * part of the way there. Example: from rest, with a desired x of 0.44 and strength 0.26,
		 * the next x is 0.1144. Vertical motion is limited to plus or minus 0.18.
		 */
		private void steerToward(Vec3d target, double speed, double strength) {
			Vec3d toTarget = target.func_178788_d(this.func_213303_ch());
			double distance = toTarget.func_72433_c();
			// A target at the moth's own position would mean dividing by almost zero, so the moth
			// hovers instead.
			if (distance < 0.0001D) {
				hoverInPlace();
				return;
			}

			Vec3d desired = toTarget.func_186678_a(speed / distance);
			Vec3d motion = this.func_213322_ci();
			double nextX = approach(motion.field_72450_a, desired.field_72450_a, strength);
			double nextY = approach(motion.field_72448_b, desired.field_72448_b, strength);
			double nextZ = approach(motion.field_72449_c, desired.field_72449_c, strength);
			this.func_213293_j(nextX, clamp(nextY, -0.18D, 0.18D), nextZ);
		}

		/**
		 * Compares squared distances, so radius 3 means a squared distance of at most 9.
		 */
		private boolean isNear(Vec3d target, double radius) {
			return this.func_213303_ch().func_72436_e(target) <= radius * radius;
		}

		/**
		 * Below 0.01 blocks per tick of horizontal speed the old facing is kept, which avoids
		 * jitter while hovering.
		 */
		private void faceMovement() {
			Vec3d motion = this.func_213322_ci();
			double horizontalMotionSq = motion.field_72450_a * motion.field_72450_a + motion.field_72449_c * motion.field_72449_c;
			if (horizontalMotionSq <= 0.0001D)
				return;

			// Converts atan2 from radians to degrees and subtracts 90. Motion along positive z
			// gives yaw 0, and along positive x gives yaw -90.
			float yaw = (float) (MathHelper.func_181159_b(motion.field_72449_c, motion.field_72450_a) * 57.2957763671875D) - 90F;
			this.field_70177_z = yaw;
			this.field_70761_aq = yaw;
			this.field_70759_as = yaw;
		}

		/**
		 * Linear step from current toward target. Strength 0 keeps current and strength 1 jumps
		 * straight to target.
		 */
		private static double approach(double current, double target, double strength) {
			return current + (target - current) * strength;
		}

		private static double clamp(double value, double min, double max) {
			return value < min ? min : value > max ? max : value;
		}

		@Override
		public void func_213281_b(CompoundNBT compound) {
			super.func_213281_b(compound);
			// Removes the PersistenceRequired key the parent may have written, so the saved tag
			// does not carry it.
			compound.func_82580_o("PersistenceRequired");
			if (this.patrolAnchor != null)
				compound.func_74772_a("PatrolAnchor", this.patrolAnchor.func_218275_a());
			compound.func_74776_a("PatrolAngle", this.patrolAngle);
			compound.func_74776_a("PatrolRadius", this.patrolRadius);
			compound.func_74776_a("PatrolHeightOffset", this.patrolHeightOffset);
			compound.func_74776_a("PatrolDirection", this.patrolDirection);
			compound.func_74757_a("StructurePatrolAnchor", this.hasStructurePatrolAnchor);
			compound.func_74768_a("PatrolAnchorLockTicks", this.patrolAnchorLockTicks);
			compound.func_74768_a("TargetUnseenTicks", this.targetUnseenTicks);
			compound.func_74778_a("AttackPhase", this.attackPhase.name());
			compound.func_74768_a("AggroCircleTicks", this.aggroCircleTicks);
			compound.func_74768_a("AggroCircleRetargetTicks", this.aggroCircleRetargetTicks);
			compound.func_74776_a("AggroCircleAngle", this.aggroCircleAngle);
			compound.func_74776_a("AggroCircleRadius", this.aggroCircleRadius);
			compound.func_74776_a("AggroCircleHeightOffset", this.aggroCircleHeightOffset);
			compound.func_74776_a("AggroCircleDirection", this.aggroCircleDirection);
		}

		@Override
		public void func_70037_a(CompoundNBT compound) {
			// The key is removed before the parent reads the tag, so the parent never sees it.
			compound.func_82580_o("PersistenceRequired");
			super.func_70037_a(compound);
			this.patrolAnchor = compound.func_74764_b("PatrolAnchor") ? BlockPos.func_218283_e(compound.func_74763_f("PatrolAnchor")) : null;
			this.patrolAngle = compound.func_74760_g("PatrolAngle");
			// A missing radius falls back to the minimum radius rather than 0.
			this.patrolRadius = compound.func_150297_b("PatrolRadius", 99) ? compound.func_74760_g("PatrolRadius") : PATROL_MIN_RADIUS;
			this.patrolHeightOffset = compound.func_74760_g("PatrolHeightOffset");
			// Direction is normalised to exactly 1 or -1. Only a stored negative number gives -1.
			this.patrolDirection = compound.func_150297_b("PatrolDirection", 99) && compound.func_74760_g("PatrolDirection") < 0F ? -1F : 1F;
			this.hasStructurePatrolAnchor = compound.func_74767_n("StructurePatrolAnchor");
			this.patrolAnchorLockTicks = compound.func_74762_e("PatrolAnchorLockTicks");
			this.targetUnseenTicks = compound.func_74762_e("TargetUnseenTicks");
			this.attackPhase = readAttackPhase(compound.func_74779_i("AttackPhase"));
			// When an AggroCircle key is missing, the PlayerOrbit key is used. If neither exists,
			// the integer or float getter returns 0.
			this.aggroCircleTicks = compound.func_150297_b("AggroCircleTicks", 99) ? compound.func_74762_e("AggroCircleTicks") : compound.func_74762_e("PlayerOrbitTicks");
			this.aggroCircleRetargetTicks = compound.func_150297_b("AggroCircleRetargetTicks", 99) ? compound.func_74762_e("AggroCircleRetargetTicks") : compound.func_74762_e("PlayerOrbitRetargetTicks");
			this.aggroCircleAngle = compound.func_150297_b("AggroCircleAngle", 99) ? compound.func_74760_g("AggroCircleAngle") : compound.func_74760_g("PlayerOrbitAngle");
			this.aggroCircleRadius = compound.func_150297_b("AggroCircleRadius", 99) ? compound.func_74760_g("AggroCircleRadius") : AGGRO_CIRCLE_MIN_RADIUS;
			this.aggroCircleHeightOffset = compound.func_150297_b("AggroCircleHeightOffset", 99) ? compound.func_74760_g("AggroCircleHeightOffset") : 0F;
			this.aggroCircleDirection = compound.func_150297_b("AggroCircleDirection", 99) && compound.func_74760_g("AggroCircleDirection") < 0F ? -1F : 1F;
		}

		@Override
		public boolean func_70097_a(DamageSource source, float amount) {
			this.field_70172_ad = 0;
			boolean damaged = super.func_70097_a(source, amount);
			// A hit from a nearby, visible, valid player makes that player the target and starts a
			// full circle. Any other damage only restarts the circle if a target already exists.
			if (damaged && canAct()) {
				PlayerEntity attacker = getDamageAggroPlayer(source);
				if (attacker != null) {
					acquireAggroTarget(attacker);
					startAggroCircle();
				} else if (this.aggroTarget != null) {
					startAggroCircle();
				}
			}
			return damaged;
		}

		@Nullable
		private PlayerEntity getDamageAggroPlayer(DamageSource source) {
			Entity attacker = source.func_76346_g();
			if (!(attacker instanceof PlayerEntity))
				return null;

			PlayerEntity player = (PlayerEntity) attacker;
			return isValidAggroTarget(player) && this.func_70068_e(player) <= DAMAGE_AGGRO_RADIUS_SQ && this.func_70685_l(player) ? player : null;
		}

		@Override
		public boolean func_70652_k(Entity entityIn) {
			if (!canAct() || entityIn == null || !entityIn.func_70089_S())
				return false;

			boolean attacked = entityIn.func_70097_a(DamageSource.func_76358_a(this), (float) this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e());
			if (attacked) {
				if (entityIn instanceof LivingEntity) {
					((LivingEntity) entityIn).func_70653_a(this, EXTRA_ATTACK_KNOCKBACK, MathHelper.func_76126_a(this.field_70177_z * ((float) Math.PI / 180F)), -MathHelper.func_76134_b(this.field_70177_z * ((float) Math.PI / 180F)));
					this.func_213317_d(this.func_213322_ci().func_216372_d(0.6D, 1.0D, 0.6D));
				}
				this.func_174815_a(this, entityIn);
			}
			return attacked;
		}

		/**
		 * Checks removed, alive and positive health together. All three must hold before any
		 * movement or attack runs.
		 */
		private boolean canAct() {
			return !this.field_70128_L && this.func_70089_S() && this.func_110143_aJ() > 0F;
		}

		@Override
		public boolean func_225503_b_(float distance, float damageMultiplier) {
			return false;
		}

		@Override
		protected int func_225508_e_(float distance, float damageMultiplier) {
			return 0;
		}

		@Override
		protected boolean func_225502_at_() {
			return false;
		}

		@Override
		public IPacket<?> func_213297_N() {
			return NetworkHooks.getEntitySpawningPacket(this);
		}

		/**
		 * Only the exact name SWOOP gives SWOOP. Any other value, including a missing key, gives
		 * CIRCLE.
		 */
		private static AttackPhase readAttackPhase(String name) {
			return "SWOOP".equals(name) ? AttackPhase.SWOOP : AttackPhase.CIRCLE;
		}

		/**
		 * CIRCLE orbits above the target until its timer ends. SWOOP dives at the target until it
		 * hits, collides or is hurt.
		 */
		private enum AttackPhase {
			CIRCLE, SWOOP
		}

	}

}
