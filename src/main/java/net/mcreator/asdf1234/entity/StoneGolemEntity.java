/*
 * Defines the stone golem monster and its entity type, texture and awaken sound, which
 * initElements puts into the mod's shared entity list and sound map. A golem may carry a home
 * position and facing, set through setStatueHome and kept across saves. Two goals share its attack
 * target and navigator. ThrowRockGoal runs while a live target is within GUARD_RANGE and spawns
 * aimed rocks through throwRock, and ReturnHomeGoal walks it back when it has no target and has
 * strayed from home. The target itself comes from the vanilla nearest-player target goal.
 */
package net.mcreator.asdf1234.entity;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.entity.ai.goal.LookAtGoal;
import net.minecraft.entity.ai.goal.LookRandomlyGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.monster.MonsterEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraftforge.fml.network.FMLPlayMessages;
import net.minecraftforge.fml.network.NetworkHooks;

/**
 * Mod element for the stone golem that a StoneGolemStatueBlock wakes into: it guards the statue's spot
 * and throws rocks at its target.
 */
@Asdf1234ModElements.ModElement.Tag
public class StoneGolemEntity extends Asdf1234ModElements.ModElement {
	public static final EntityType<CustomEntity> ENTITY_TYPE = createEntityType();
	public static final ResourceLocation STONE_GOLEM_TEXTURE = new ResourceLocation("asdf1234", "textures/entity/stone_golem.png");
	/**
	 * Declared before AWAKEN_SOUND because static fields initialize in text order; with the two
	 * swapped, the sound event would be built from a null id.
	 */
	private static final ResourceLocation AWAKEN_SOUND_ID = new ResourceLocation("asdf1234", "entity.stone_golem.awaken");
	public static final SoundEvent AWAKEN_SOUND = new SoundEvent(AWAKEN_SOUND_ID);

	public StoneGolemEntity(Asdf1234ModElements instance) {
		super(instance, 209);
	}

	/**
	 * Besides the size, the builder turns on velocity updates and sets a 64-block tracking range
	 * with a 3-tick update interval.
	 */
	private static EntityType<CustomEntity> createEntityType() {
		// About as big as the statue model: wider than a block and almost three blocks tall.
		EntityType<CustomEntity> type = EntityType.Builder
				.<CustomEntity>func_220322_a(CustomEntity::new, EntityClassification.MONSTER).setShouldReceiveVelocityUpdates(true)
				.setTrackingRange(64).setUpdateInterval(3).setCustomClientFactory(CustomEntity::new)
				.<CustomEntity>func_220321_a(1.4F, 2.7F).func_206830_a("stone_golem");
		type.setRegistryName("stone_golem");
		return type;
	}

	@Override
	public void initElements() {
		elements.entities.add(() -> ENTITY_TYPE);
		// The sound goes into the shared map under the same id it was built with.
		Asdf1234ModElements.sounds.put(AWAKEN_SOUND_ID, AWAKEN_SOUND);
	}

	public static class CustomEntity extends MonsterEntity {
		private static final double WALK_SPEED = 0.2D;
		private static final double GUARD_RANGE = 16.0D;
		/**
		 * Damage is applied only through the rock: throwRock sets this value on each projectile,
		 * and the attribute below is given the same number.
		 */
		private static final float ROCK_DAMAGE = 6.0F;
		private static final float ROCK_VELOCITY = 1.2F;
		/**
		 * Ticks between throws, halved for the delay before the first rock, so the first throw
		 * comes after 20 ticks and later ones every 40.
		 */
		private static final int THROW_INTERVAL_TICKS = 40;
		/**
		 * Without a target the golem walks back once it is more than this far from its statue's spot.
		 */
		private static final double HOME_RADIUS = 2.0D;

		/**
		 * Null until setStatueHome is called; while null, ReturnHomeGoal never starts and no home
		 * keys are saved.
		 */
		@Nullable
		private BlockPos statueHome;
		private Direction statueFacing = Direction.NORTH;

		public CustomEntity(FMLPlayMessages.SpawnEntity packet, World world) {
			this(ENTITY_TYPE, world);
		}

		public CustomEntity(EntityType<? extends MonsterEntity> type, World world) {
			super(type, world);
			// Experience value of 10 points.
			this.field_70728_aV = 10;
		}

		public void setStatueHome(BlockPos pos, Direction facing) {
			// An immutable copy, so a mutable position the caller reuses cannot move the home
			// afterwards.
			this.statueHome = pos.func_185334_h();
			this.statueFacing = facing;
		}

		/**
		 * Lower numbers win. ThrowRockGoal claims MOVE and LOOK, so while it runs the looking
		 * goals stay idle. ReturnHomeGoal claims only MOVE, so looking can go on during the walk
		 * home.
		 */
		@Override
		protected void func_184651_r() {
			this.field_70714_bg.func_75776_a(1, new ThrowRockGoal(this));
			this.field_70714_bg.func_75776_a(2, new ReturnHomeGoal(this));
			this.field_70714_bg.func_75776_a(6, new LookAtGoal(this, PlayerEntity.class, 12.0F));
			this.field_70714_bg.func_75776_a(7, new LookRandomlyGoal(this));
			// Survival players that come within the guard range and can be seen become targets.
			this.field_70715_bh.func_75776_a(1, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 10, true, false, null));
		}

		@Override
		protected void func_110147_ax() {
			super.func_110147_ax();
			this.func_110148_a(SharedMonsterAttributes.field_111267_a).func_111128_a(60.0D);
			this.func_110148_a(SharedMonsterAttributes.field_111263_d).func_111128_a(WALK_SPEED);
			// The follow range bounds how far the target goal searches, so GUARD_RANGE limits
			// targeting as well as throwing.
			this.func_110148_a(SharedMonsterAttributes.field_111265_b).func_111128_a(GUARD_RANGE);
			this.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111128_a(ROCK_DAMAGE);
		}

		/**
		 * A woken golem replaces its statue, so it stays until killed.
		 */
		@Override
		public boolean func_213397_c(double distanceToClosestPlayer) {
			return false;
		}

		@Override
		public void func_213281_b(CompoundNBT compound) {
			super.func_213281_b(compound);
			if (this.statueHome != null) {
				// Both keys are written only when a home exists, and loading checks only for
				// StatueHome. A golem saved without a home therefore reloads with the default
				// NORTH facing.
				compound.func_74772_a("StatueHome", this.statueHome.func_218275_a());
				// Facing is stored as its horizontal index, 0 to 3, and the matching lookup turns
				// it back into a direction on load.
				compound.func_74768_a("StatueFacing", this.statueFacing.func_176736_b());
			}
		}

		@Override
		public void func_70037_a(CompoundNBT compound) {
			super.func_70037_a(compound);
			if (compound.func_74764_b("StatueHome"))
				this.setStatueHome(BlockPos.func_218283_e(compound.func_74763_f("StatueHome")), Direction.func_176731_b(compound.func_74762_e("StatueFacing")));
		}

		@Override
		public IPacket<?> func_213297_N() {
			return NetworkHooks.getEntitySpawningPacket(this);
		}

		private void throwRock(LivingEntity target) {
			// The rock starts wherever the shooter-taking constructor places it, so the offsets
			// below are measured from the rock, not from the golem.
			StoneGolemRockProjectileEntity.CustomEntity rock = new StoneGolemRockProjectileEntity.CustomEntity(StoneGolemRockProjectileEntity.ENTITY_TYPE,
					this, this.field_70170_p);
			double dx = target.func_226277_ct_() - rock.func_226277_ct_();
			// Aims at half the target's eye height above its feet, near the middle of its body.
			double dy = target.func_226278_cu_() + target.func_70047_e() * 0.5D - rock.func_226278_cu_();
			double dz = target.func_226281_cx_() - rock.func_226281_cx_();
			// Aim above the target by the drop that gravity gives over the flight time.
			double flightTicks = Math.sqrt(dx * dx + dz * dz) / ROCK_VELOCITY;
			double drop = 0.5D * StoneGolemRockProjectileEntity.CustomEntity.GRAVITY_VELOCITY * flightTicks * flightTicks;
			// The launch call normalizes the vector, so dx, dy + drop and dz set only the
			// direction; ROCK_VELOCITY sets the speed and 1.0 the spread.
			rock.func_70186_c(dx, dy + drop, dz, ROCK_VELOCITY, 1.0F);
			rock.setProjectileDamage(ROCK_DAMAGE);
			this.func_184609_a(Hand.MAIN_HAND);
			this.field_70170_p.func_217376_c(rock);
		}

		/**
		 * With a target within the guard range, stands and throws a rock every 2 seconds while it can see
		 * it, and walks toward it while it cannot.
		 */
		private static class ThrowRockGoal extends Goal {
			private final CustomEntity golem;
			/**
			 * Counts down on every tick the goal runs, whether or not the target is visible.
			 */
			private int throwCooldown;

			private ThrowRockGoal(CustomEntity golem) {
				this.golem = golem;
				this.func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
			}

			@Override
			public boolean func_75250_a() {
				LivingEntity target = this.golem.func_70638_az();
				// Compares squared distances (256 for 16 blocks) to skip a square root. With no
				// continue check overridden, this same test also decides when the goal stops.
				return target != null && target.func_70089_S() && this.golem.func_70068_e(target) <= GUARD_RANGE * GUARD_RANGE;
			}

			@Override
			public void func_75249_e() {
				// The first rock comes a second after the target is taken.
				this.throwCooldown = THROW_INTERVAL_TICKS / 2;
			}

			@Override
			public void func_75251_c() {
				// Drops any chase path so the golem stops walking once the target is lost or out
				// of range, leaving MOVE free for ReturnHomeGoal.
				this.golem.func_70661_as().func_75499_g();
			}

			@Override
			public void func_75246_d() {
				LivingEntity target = this.golem.func_70638_az();
				// The goal can still tick after the target is cleared.
				if (target == null)
					return;
				this.golem.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
				this.golem.func_70625_a(target, 30.0F, 30.0F);
				boolean canSee = this.golem.func_70685_l(target);
				if (canSee)
					this.golem.func_70661_as().func_75499_g();
				else if (this.golem.func_70661_as().func_75500_f())
					this.golem.func_70661_as().func_75492_a(target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(), 1.0D);
				// The decrement comes first in the condition, so it runs even while the target is
				// hidden. A cooldown that ran out while the target was unseen fires on the first
				// tick it is seen again.
				if (--this.throwCooldown <= 0 && canSee) {
					this.golem.throwRock(target);
					this.throwCooldown = THROW_INTERVAL_TICKS;
				}
			}
		}

		/**
		 * Without a target, walks back to the statue's spot and turns the way the statue faced.
		 */
		private static class ReturnHomeGoal extends Goal {
			private final CustomEntity golem;

			private ReturnHomeGoal(CustomEntity golem) {
				this.golem = golem;
				this.func_220684_a(EnumSet.of(Goal.Flag.MOVE));
			}

			@Override
			public boolean func_75250_a() {
				// Starts only with no target, a home, and a squared distance above 4 (2 blocks),
				// so a golem already at its spot does not keep re-pathing.
				return this.golem.func_70638_az() == null && this.golem.statueHome != null && this.distanceSqToHome() > HOME_RADIUS * HOME_RADIUS;
			}

			@Override
			public boolean func_75253_b() {
				// Continues while no target appears and the path is unfinished; any new target
				// ends it.
				return this.golem.func_70638_az() == null && !this.golem.func_70661_as().func_75500_f();
			}

			@Override
			public void func_75249_e() {
				BlockPos home = this.golem.statueHome;
				// Heads for the block's centre on x and z and its bottom on y. This relies on the
				// start check having found a non-null statueHome.
				this.golem.func_70661_as().func_75492_a(home.func_177958_n() + 0.5D, home.func_177956_o(), home.func_177952_p() + 0.5D, 1.0D);
			}

			@Override
			public void func_75251_c() {
				this.golem.func_70661_as().func_75499_g();
				// Turns to the statue's facing only if the walk ended within the radius, so a walk
				// cut short far from home keeps its yaw. Yaw, body yaw and head yaw all get the
				// facing's angle: south 0, west 90, north 180, east 270.
				if (this.distanceSqToHome() <= HOME_RADIUS * HOME_RADIUS) {
					float yaw = this.golem.statueFacing.func_185119_l();
					this.golem.field_70177_z = yaw;
					this.golem.func_181013_g(yaw);
					this.golem.func_70034_d(yaw);
				}
			}

			/**
			 * Squared distance to the centre-bottom of the home block, which both callers compare
			 * against HOME_RADIUS squared.
			 */
			private double distanceSqToHome() {
				BlockPos home = this.golem.statueHome;
				return this.golem.func_70092_e(home.func_177958_n() + 0.5D, home.func_177956_o(), home.func_177952_p() + 0.5D);
			}
		}
	}
}
