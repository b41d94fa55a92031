// Stand-in for Minecraft's MobEntity: only what the mod calls.
package net.minecraft.entity;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.ai.controller.LookController;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;

public abstract class MobEntity extends LivingEntity {
	protected final GoalSelector field_70714_bg = new GoalSelector();
	protected final GoalSelector field_70715_bh = new GoalSelector();
	protected final PathNavigator field_70699_by;
	protected final LookController field_70749_g;
	protected int field_70728_aV;
	@Nullable
	private LivingEntity attackTarget;
	private boolean persistenceRequired;
	@Nullable
	private Entity leashHolder;
	private boolean aggressive;

	protected MobEntity(EntityType<? extends MobEntity> type, World world) {
		super(type, world);
		this.field_70699_by = new PathNavigator(this, world);
		this.field_70749_g = new LookController(this);
		if (world != null && !world.field_72995_K)
			func_184651_r();
	}

	protected void func_184651_r() {
	}

	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111265_b).func_111128_a(16.0D);
		func_110140_aT().func_111150_b(SharedMonsterAttributes.field_221120_g);
	}

	public PathNavigator func_70661_as() {
		return field_70699_by;
	}

	public LookController func_70671_ap() {
		return field_70749_g;
	}

	@Nullable
	public LivingEntity func_70638_az() {
		return attackTarget;
	}

	public void func_70624_b(@Nullable LivingEntity target) {
		this.attackTarget = target;
	}

	public void func_213395_q(boolean aggressive) {
		this.aggressive = aggressive;
	}

	public void func_110163_bv() {
		this.persistenceRequired = true;
	}

	public boolean func_104002_bU() {
		return persistenceRequired;
	}

	public boolean func_110167_bD() {
		return leashHolder != null;
	}

	// A lead ties the mob to its holder this way; null unties it.
	public void func_110162_b(@Nullable Entity holder, boolean sendAttachNotification) {
		this.leashHolder = holder;
	}

	// A mob's first spawn; plain mobs need nothing set up, and the group data passes on unchanged.
	@Nullable
	public ILivingEntityData func_213386_a(IWorld world, DifficultyInstance difficulty, SpawnReason reason, @Nullable ILivingEntityData spawnData,
			@Nullable CompoundNBT dataTag) {
		return spawnData;
	}

	/**
	 * Whether the mob may despawn when its nearest player is this far away (squared).
	 */
	public boolean func_213397_c(double distanceToClosestPlayerSq) {
		return true;
	}

	/**
	 * A mob that is not persistent and may despawn is removed once the nearest player is beyond 128 blocks.
	 */
	protected void func_70623_bb() {
		if (persistenceRequired)
			return;
		// Minecraft also despawns, now and then, a mob that has idled a while beyond 32 blocks;
		// this stub despawns only beyond 128.
		PlayerEntity player = field_70170_p.func_190525_a(func_226277_ct_(), func_226278_cu_(), func_226281_cx_(), -1.0D, null);
		if (player == null)
			return;
		double distanceSq = player.func_70068_e(this);
		if (distanceSq > 128.0D * 128.0D && func_213397_c(distanceSq))
			func_70106_y();
	}

	@Nullable
	protected SoundEvent func_184639_G() {
		return null;
	}

	/**
	 * Each server tick: despawn check, targets, goals, then the navigator and the look controller.
	 */
	@Override
	protected void func_70626_be() {
		func_70623_bb();
		if (field_70128_L)
			return;
		field_70715_bh.func_75774_a();
		field_70714_bg.func_75774_a();
		field_70699_by.func_75501_e();
		field_70749_g.func_75649_a();
	}

	/**
	 * Hits with the attack damage attribute, pushing the target back by the attack knockback attribute.
	 */
	@Override
	public boolean func_70652_k(Entity target) {
		// Minecraft also adds the held weapon's enchantment damage and knockback and sets the
		// target alight for fire aspect; this stub uses the attributes alone.
		float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
		IAttributeInstance knockbackAttribute = func_110148_a(SharedMonsterAttributes.field_221120_g);
		float knockback = knockbackAttribute == null ? 0.0F : (float) knockbackAttribute.func_111126_e();
		boolean hit = target.func_70097_a(DamageSource.func_76358_a(this), damage);
		if (hit) {
			if (knockback > 0.0F && target instanceof LivingEntity) {
				float yawRadians = field_70177_z * ((float) Math.PI / 180.0F);
				((LivingEntity) target).func_70653_a(this, knockback * 0.5F, MathHelper.func_76126_a(yawRadians), -MathHelper.func_76134_b(yawRadians));
				func_213317_d(func_213322_ci().func_216372_d(0.6D, 1.0D, 0.6D));
			}
			func_174815_a(this, target);
		}
		return hit;
	}

	/**
	 * Turns body and head toward the other entity's eyes, at most by the given degrees.
	 */
	public void func_70625_a(Entity other, float maxYawIncrease, float maxPitchIncrease) {
		double dx = other.func_226277_ct_() - func_226277_ct_();
		double dy = other.func_226278_cu_() + other.func_70047_e() - (func_226278_cu_() + func_70047_e());
		double dz = other.func_226281_cx_() - func_226281_cx_();
		double horizontal = Math.sqrt(dx * dx + dz * dz);
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
		float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontal));
		field_70125_A = turn(field_70125_A, pitch, maxPitchIncrease);
		field_70177_z = turn(field_70177_z, yaw, maxYawIncrease);
	}

	private static float turn(float current, float target, float maxChange) {
		float change = MathHelper.func_76142_g(target - current);
		return current + Math.max(-maxChange, Math.min(maxChange, change));
	}

	@Override
	public void func_213281_b(CompoundNBT compound) {
		super.func_213281_b(compound);
		compound.func_74757_a("PersistenceRequired", persistenceRequired);
	}

	@Override
	public void func_70037_a(CompoundNBT compound) {
		super.func_70037_a(compound);
		persistenceRequired = compound.func_74767_n("PersistenceRequired");
	}
}
