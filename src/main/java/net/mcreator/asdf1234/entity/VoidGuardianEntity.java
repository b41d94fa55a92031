/*
 * Defines a hostile mob. Its entity type is built once when the class loads, and initElements
 * registers that type, a spawn egg and two sound events. The nested entity class supplies its
 * goals, attribute values, sounds, eye height and loot table. Two nested goal classes share the
 * entity's private player check and its distance constants. A player is acquired only inside a box
 * 12 blocks out horizontally and 4 blocks vertically, and only within 12 blocks straight-line
 * distance. While the target is held, wandering is held off and melee hits are spaced by a fixed
 * cooldown.
 */
package net.mcreator.asdf1234.entity;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.SwimGoal;
import net.minecraft.entity.ai.goal.WaterAvoidingRandomWalkingGoal;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.SpawnEggItem;
import net.minecraft.network.IPacket;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

@Asdf1234ModElements.ModElement.Tag
public class VoidGuardianEntity extends Asdf1234ModElements.ModElement {
	/**
	 * Built in the static initializer, so the registry supplier, the spawn egg and the packet
	 * constructor of CustomEntity all refer to this one instance.
	 */
	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();

	public static final ResourceLocation VOID_GUARDIAN_TEXTURE =
			new ResourceLocation("asdf1234", "textures/entity/void_guardian.png");

	public static final ResourceLocation VOID_GUARDIAN_LOOT_TABLE =
			new ResourceLocation("asdf1234", "entities/void_guardian");

	/**
	 * Each id is used both as the SoundEvent's name and as its key in the shared sounds map, so
	 * the two must stay identical.
	 */
	private static final ResourceLocation HURT_SOUND_ID = new ResourceLocation("asdf1234", "entity.void_guardian.hurt");
	private static final ResourceLocation DEATH_SOUND_ID = new ResourceLocation("asdf1234", "entity.void_guardian.death");

	public static final SoundEvent HURT_SOUND = new SoundEvent(HURT_SOUND_ID);
	public static final SoundEvent DEATH_SOUND = new SoundEvent(DEATH_SOUND_ID);

	public VoidGuardianEntity(Asdf1234ModElements instance) {
		super(instance, 911);
	}

	private static EntityType<CustomEntity> createEntityType() {
		// The server side builds entities through the (type, world) constructor, and the client
		// factory goes through the packet constructor. Both end up with ENTITY_TYPE. The size
		// comes from the nested WIDTH and HEIGHT constants.
		EntityType<CustomEntity> type = EntityType.Builder.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MONSTER)
				.setShouldReceiveVelocityUpdates(true)
				.setTrackingRange(64)
				.setUpdateInterval(3)
				.setCustomClientFactory(CustomEntity::new)
				.func_220321_a(CustomEntity.WIDTH, CustomEntity.HEIGHT)
				.func_206830_a("void_guardian");

		// The registry name is set on the finished type, because the builder call above is given
		// only the bare path.
		type.setRegistryName("void_guardian");
		return type;
	}

	@Override
	public void initElements() {
		// The supplier returns the static instance rather than building a new type, so the
		// registered type is the same object that the spawn egg and the client constructor use.
		elements.entities.add(() -> ENTITY_TYPE);
		// The two ints are the egg's colour arguments to SpawnEggItem, and the egg is bound to the
		// same ENTITY_TYPE.
		elements.items.add(() -> new SpawnEggItem(ENTITY_TYPE, 4086905, 1647677,
				new Item.Properties().func_200916_a(ItemGroup.field_78026_f)).setRegistryName("void_guardian_spawn_egg"));

		// Sounds go straight into the shared map during init, not through a supplier list like the
		// entity and the egg.
		registerSound(HURT_SOUND_ID, HURT_SOUND);
		registerSound(DEATH_SOUND_ID, DEATH_SOUND);
	}

	private static void registerSound(ResourceLocation id, SoundEvent soundEvent) {
		Asdf1234ModElements.sounds.put(id, soundEvent);
	}

	/**
	 * The mob itself. Its constants feed both the attribute setup and the goal classes below.
	 */
	public static class CustomEntity extends MonsterEntity {
		public static final float WIDTH = 0.9f;
		public static final float HEIGHT = 1.95f;

		private static final double TARGET_ACQUIRE_RADIUS = 12.0;
		/**
		 * The radius is squared once here (12 × 12 = 144) so the target predicate can compare it
		 * against a squared distance without taking a square root.
		 */
		private static final double TARGET_ACQUIRE_RADIUS_SQ = TARGET_ACQUIRE_RADIUS * TARGET_ACQUIRE_RADIUS;
		private static final double PURSUIT_RADIUS = 32.0;
		/**
		 * WALK_SPEED is written as the base attribute value. WANDER_SPEED and CHASE_SPEED are
		 * handed to the wandering goal and the melee goal.
		 */
		private static final double WALK_SPEED = 0.26;
		private static final double WANDER_SPEED = 0.58;
		private static final double CHASE_SPEED = 0.95;
		private static final float ATTACK_DAMAGE = 6.0f;
		/**
		 * The melee goal resets its counter to this value after every hit, so at most one hit
		 * lands per 40 ticks.
		 */
		private static final int ATTACK_COOLDOWN_TICKS = 40;

		/**
		 * The packet argument is ignored and the type is always ENTITY_TYPE, so client-side
		 * instances match the registered type.
		 */
		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(ENTITY_TYPE, world);
		}

		public CustomEntity(EntityType<? extends MonsterEntity> type, World world) {
			super(type, world);
			this.field_70728_aV = 5;
		}

		@Override
		protected void func_184651_r() {
			// The selector favours lower numbers. Swimming (0) and melee (1) therefore outrank
			// wandering (5) and the two look goals (6, 7).
			this.field_70714_bg.func_75776_a(0, new SwimGoal(this));
			this.field_70714_bg.func_75776_a(1, new VoidGuardianMeleeAttackGoal(this, CHASE_SPEED, true));
			// Wander only while no target is set
			this.field_70714_bg.func_75776_a(5, new WaterAvoidingRandomWalkingGoal(this, WANDER_SPEED) {
				@Override
				public boolean func_75250_a() {
					// The start check and the continue check apply the same null test. The goal
					// neither begins nor keeps running once func_70638_az returns a value.
					return CustomEntity.this.func_70638_az() == null && super.func_75250_a();
				}

				@Override
				public boolean func_75253_b() {
					return CustomEntity.this.func_70638_az() == null && super.func_75253_b();
				}
			});
			this.field_70714_bg.func_75776_a(6, new LookAtGoal(this, PlayerEntity.class, 16.0f));
			this.field_70714_bg.func_75776_a(7, new LookRandomlyGoal(this));

			// This is the only goal in the second selector, so players picked by
			// VoidGuardianPlayerTargetGoal are the only targets it sets.
			this.field_70715_bh.func_75776_a(1, new VoidGuardianPlayerTargetGoal(this));
		}

		@Override
		protected void func_110147_ax() {
			super.func_110147_ax();
			// The attribute is added first if it is absent. Without that, func_110148_a would
			// return null for it and the call that sets ATTACK_DAMAGE would fail.
			this.ensureAttribute(SharedMonsterAttributes.field_111264_e);
			this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(20.0);
			this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(WALK_SPEED);
			this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(PURSUIT_RADIUS);
			this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(ATTACK_DAMAGE);
		}

		/**
		 * The attribute is registered only when the lookup comes back null, so calling this twice
		 * does not add it twice.
		 */
		private void ensureAttribute(IAttribute attribute) {
			if (this.func_110148_a(attribute) == null) {
				this.func_110140_aT().func_111150_b(attribute);
			}
		}

		@Override
		public boolean func_213397_c(double distanceToClosestPlayer) {
			// Returns true for every distance, whatever value is passed in.
			return true;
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
		protected float func_213348_b(Pose poseIn, EntitySize sizeIn) {
			// A fixed 1.68 for every pose and size, below HEIGHT (1.95).
			return 1.68f;
		}

		@Override
		public ResourceLocation func_184647_J() {
			return VOID_GUARDIAN_LOOT_TABLE;
		}

		private boolean isValidCombatTarget(PlayerEntity player) {
			// The check is null-safe first. It then requires the very same field_70170_p instance
			// (compared by reference), requires func_70089_S to pass, and rejects the player if
			// any of the other three flags is set.
			return player != null
					&& player.field_70170_p == this.field_70170_p
					&& player.func_70089_S()
					&& !player.field_70128_L
					&& !player.func_175149_v()
					&& !player.func_184812_l_();
		}

		@Override
		public IPacket<?> func_213297_N() {
			// The spawn packet comes from NetworkHooks, which is what lets the client rebuild the
			// entity through the custom client factory set in createEntityType.
			return NetworkHooks.getEntitySpawningPacket(this);
		}

		private static class VoidGuardianPlayerTargetGoal extends NearestAttackableTargetGoal<PlayerEntity> {
			private final CustomEntity guardian;

			private VoidGuardianPlayerTargetGoal(CustomEntity guardian) {
				// The predicate adds the straight-line limit on top of the search box. For
				// example, a player offset (10, 0, 7) lies inside the 12-block box but has a
				// squared distance of 149, which is over 144, so it is rejected.
				super(guardian, PlayerEntity.class, 1, true, false,
						target -> target instanceof PlayerEntity
								&& guardian.isValidCombatTarget((PlayerEntity) target)
								&& guardian.func_70068_e(target) <= TARGET_ACQUIRE_RADIUS_SQ);
				this.guardian = guardian;
				this.func_190882_b(80);
			}

			@Override
			protected AxisAlignedBB func_188511_a(double targetDistance) {
				// The targetDistance argument is ignored. The search box is always the guardian's
				// own box grown by 12, 4, 12, so the larger PURSUIT_RADIUS attribute never widens
				// acquisition.
				return this.guardian.func_174813_aQ().func_72314_b(TARGET_ACQUIRE_RADIUS, 4.0, TARGET_ACQUIRE_RADIUS);
			}
		}

		private static class VoidGuardianMeleeAttackGoal extends MeleeAttackGoal {
			private VoidGuardianMeleeAttackGoal(CustomEntity guardian, double speedIn, boolean useLongMemory) {
				super(guardian, speedIn, useLongMemory);
			}

			@Override
			protected void func_190102_a(LivingEntity enemy, double distToEnemySqr) {
				// A hit needs all three conditions at once: the enemy within func_179512_a reach,
				// the cooldown at zero or below, and func_70685_l passing. If any one fails, the
				// tick passes without a swing.
				if (distToEnemySqr <= this.func_179512_a(enemy) && this.field_75439_d <= 0 && this.field_75441_b.func_70685_l(enemy)) {
					// The cooldown is reset before the swing and the hit, so it restarts whatever
					// the attack's outcome.
					this.field_75439_d = ATTACK_COOLDOWN_TICKS;
					this.field_75441_b.func_184609_a(Hand.MAIN_HAND);
					this.field_75441_b.func_70652_k(enemy);
				}
			}
		}
	}
}
