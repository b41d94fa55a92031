// Stand-in for Minecraft's LivingEntity: only what the mod calls.
package net.minecraft.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.ai.attributes.AbstractAttributeMap;
import net.minecraft.entity.ai.attributes.IAttribute;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
	private final AbstractAttributeMap attributes = new AbstractAttributeMap();
	private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);
	// Per slot, the stack whose attribute modifiers are applied now.
	private final Map<EquipmentSlotType, ItemStack> appliedEquipment = new EnumMap<>(EquipmentSlotType.class);
	private float health;
	// Damage taken by the last hit, which a hit within the resistance window must exceed.
	protected float field_110153_bc;
	public int field_70737_aN;
	public int field_70725_aQ;
	public float field_70759_as;
	public float field_70758_at;
	public float field_70761_aq;
	public float field_70760_ar;
	@Nullable
	public Hand field_184622_au;
	// Ticks since the last swing, which the attack cooldown is measured by.
	protected int field_184617_aD;
	// A swing of the arm lasts 6 ticks; its progress (0 to 1) now and a tick ago. -1 when not swinging.
	private int swingTicks = -1;
	private float swingProgress;
	private float prevSwingProgress;
	private final Map<Effect, EffectInstance> activeEffects = new HashMap<>();
	// The stack being used (held down) and its hand, with the ticks of use left.
	private ItemStack activeItemStack = ItemStack.field_190927_a;
	@Nullable
	private Hand activeHand;
	private int activeItemStackUseCount;

	protected LivingEntity(EntityType<? extends LivingEntity> type, World world) {
		super(type, world);
		func_110147_ax();
		func_70606_j(func_110138_aP());
	}

	protected void func_110147_ax() {
		attributes.func_111150_b(SharedMonsterAttributes.field_111267_a);
		attributes.func_111150_b(SharedMonsterAttributes.field_111263_d);
		attributes.func_111150_b(SharedMonsterAttributes.field_188791_g);
		attributes.func_111150_b(SharedMonsterAttributes.field_189429_h);
	}

	public Random func_70681_au() {
		return field_70146_Z;
	}

	public AbstractAttributeMap func_110140_aT() {
		return attributes;
	}

	@Nullable
	public IAttributeInstance func_110148_a(IAttribute attribute) {
		return attributes.func_111151_a(attribute);
	}

	// The armour points, rounded down.
	public int func_70658_aO() {
		return (int) Math.floor(func_110148_a(SharedMonsterAttributes.field_188791_g).func_111126_e());
	}

	public float func_110143_aJ() {
		return health;
	}

	public void func_70606_j(float health) {
		this.health = Math.max(0.0F, Math.min(func_110138_aP(), health));
	}

	public float func_110138_aP() {
		return (float) func_110148_a(SharedMonsterAttributes.field_111267_a).func_111126_e();
	}

	@Override
	public boolean func_70089_S() {
		return !field_70128_L && health > 0.0F;
	}

	@Override
	public boolean func_70075_an() {
		return !field_70128_L;
	}

	public ItemStack func_184582_a(EquipmentSlotType slot) {
		return equipment.getOrDefault(slot, ItemStack.field_190927_a);
	}

	public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
		equipment.put(slot, stack);
	}

	public CreatureAttribute func_70668_bt() {
		return CreatureAttribute.field_223222_a_;
	}

	public boolean func_70644_a(Effect effect) {
		return activeEffects.containsKey(effect);
	}

	// A new effect replaces the one of its kind.
	public boolean func_195064_c(EffectInstance effect) {
		// Minecraft merges with an existing effect and can refuse one the entity is immune to;
		// here it always replaces and returns true.
		activeEffects.put(effect.func_188419_a(), effect);
		return true;
	}

	// The stand-in has no climbable blocks, so nobody is ever on a ladder.
	public boolean func_70617_f_() {
		return false;
	}

	public ItemStack func_184614_ca() {
		return func_184582_a(EquipmentSlotType.MAINHAND);
	}

	// Shows the item breaking in that hand: nothing to show here.
	public void func_213334_d(Hand hand) {
	}

	// Nothing here reads whom the entity last attacked, so it is not kept.
	public void func_130011_c(Entity entity) {
	}

	/**
	 * Starts using the stack in the hand, as Forge does: an item with no use duration is not used.
	 */
	public void func_184598_c(Hand hand) {
		ItemStack stack = func_184586_b(hand);
		if (stack.func_190926_b() || func_184587_cr() || stack.func_77988_m() <= 0)
			return;
		activeItemStack = stack;
		activeHand = hand;
		activeItemStackUseCount = stack.func_77988_m();
	}

	public void func_184602_cy() {
		activeItemStack = ItemStack.field_190927_a;
		activeHand = null;
		activeItemStackUseCount = 0;
	}

	public boolean func_184587_cr() {
		return !activeItemStack.func_190926_b();
	}

	public Hand func_184600_cs() {
		return activeHand == null ? Hand.MAIN_HAND : activeHand;
	}

	public ItemStack func_184586_b(Hand hand) {
		return func_184582_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND);
	}

	public void func_184611_a(Hand hand, ItemStack stack) {
		func_184201_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack);
	}

	/**
	 * A slot whose stack changed since the last tick takes the old stack's attribute modifiers off and puts the new one's on.
	 */
	private void updateEquipmentModifiers() {
		for (EquipmentSlotType slot : EquipmentSlotType.values()) {
			ItemStack applied = appliedEquipment.getOrDefault(slot, ItemStack.field_190927_a);
			ItemStack current = func_184582_a(slot);
			if (ItemStack.func_77989_b(applied, current))
				continue;
			attributes.func_111148_a(applied.func_111283_C(slot));
			attributes.func_111147_b(current.func_111283_C(slot));
			appliedEquipment.put(slot, current.func_77946_l());
		}
	}

	public void func_70034_d(float yaw) {
		field_70759_as = yaw;
	}

	public void func_181013_g(float yaw) {
		field_70761_aq = yaw;
	}

	/**
	 * A hit starts 20 ticks of resistance; during the last 10 of them only a stronger hit lands, and only
	 * its excess over the previous one is dealt.
	 */
	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Forge asks first; a cancelled LivingAttackEvent means no damage.
		if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source)))
			return false;
		if (field_70170_p.field_72995_K || !func_70089_S())
			return false;
		if (field_70172_ad > 10) {
			if (amount <= field_110153_bc)
				return false;
			func_70665_d(source, amount - field_110153_bc);
		} else {
			field_70172_ad = 20;
			field_70737_aN = 10;
			func_70665_d(source, amount);
		}
		field_110153_bc = amount;
		field_70133_I = true;
		if (health <= 0.0F)
			func_70645_a(source);
		return true;
	}

	/**
	 * Minecraft also posts LivingHurtEvent and LivingDamageEvent here and takes armour, resistance
	 * and absorption off the amount; this stub subtracts the raw amount.
	 */
	protected void func_70665_d(DamageSource source, float amount) {
		func_70606_j(health - amount);
	}

	// Forge hears of the death first; the body stays for the death ticks either way.
	public void func_70645_a(DamageSource cause) {
		// Unlike Minecraft, a cancelled event does not stop the death here, and no loot drops.
		MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, cause));
	}

	/**
	 * The ratios point from this entity toward the attacker; the push goes the other way.
	 */
	public void func_70653_a(Entity attacker, float strength, double xRatio, double zRatio) {
		// Unlike Minecraft, no LivingKnockBackEvent is posted and knockback resistance is never
		// rolled.
		double length = Math.sqrt(xRatio * xRatio + zRatio * zRatio);
		if (length < 1.0E-4D)
			return;
		Vec3d motion = func_213322_ci();
		double x = motion.field_72450_a / 2.0D - xRatio / length * strength;
		double z = motion.field_72449_c / 2.0D - zRatio / length * strength;
		double y = field_70122_E ? Math.min(0.4D, motion.field_72448_b / 2.0D + strength) : motion.field_72448_b;
		func_213293_j(x, y, z);
	}

	/**
	 * A living entity has no melee attack of its own; mobs give it one.
	 */
	public boolean func_70652_k(Entity target) {
		return false;
	}

	public void func_184609_a(Hand hand) {
		field_184622_au = hand;
		swingTicks = 0;
	}

	public float func_70678_g(float partialTicks) {
		float progress = swingProgress - prevSwingProgress;
		// Back at the start of a new swing the progress wraps round from near 1 to 0.
		if (progress < 0.0F)
			progress++;
		return prevSwingProgress + progress * partialTicks;
	}

	/**
	 * Clear sight from eye to eye: every point along the line, a tenth of a block apart, is in air.
	 */
	public boolean func_70685_l(Entity other) {
		if (other.field_70170_p != field_70170_p)
			return false;
		double x = func_226277_ct_();
		double y = func_226278_cu_() + func_70047_e();
		double z = func_226281_cx_();
		double dx = other.func_226277_ct_() - x;
		double dy = other.func_226278_cu_() + other.func_70047_e() - y;
		double dz = other.func_226281_cx_() - z;
		int steps = (int) Math.ceil(Math.sqrt(dx * dx + dy * dy + dz * dz) * 10.0D);
		for (int step = 1; step < steps; step++) {
			double t = (double) step / steps;
			// Here any block but air blocks sight, even tall grass; Minecraft traces collision
			// shapes, which such plants lack.
			if (!field_70170_p.func_175623_d(new BlockPos(x + dx * t, y + dy * t, z + dz * t)))
				return false;
		}
		return true;
	}

	@Nullable
	protected SoundEvent func_184601_bQ(DamageSource source) {
		return null;
	}

	@Nullable
	protected SoundEvent func_184615_bR() {
		return null;
	}

	protected ResourceLocation func_184647_J() {
		ResourceLocation name = func_200600_R().getRegistryName();
		return new ResourceLocation(name.func_110624_b(), "entities/" + name.func_110623_a());
	}

	@Override
	public boolean func_225503_b_(float distance, float damageMultiplier) {
		int damage = func_225508_e_(distance, damageMultiplier);
		if (damage <= 0)
			return false;
		func_70097_a(DamageSource.field_76379_h, damage);
		return true;
	}

	// The first three blocks of a fall are free.
	protected int func_225508_e_(float distance, float damageMultiplier) {
		// Unlike Minecraft, Jump Boost is not taken off the distance here.
		return (int) Math.ceil((distance - 3.0F) * damageMultiplier);
	}

	@Override
	public void func_70071_h_() {
		// Forge asks first; a cancelled LivingUpdateEvent skips the whole tick.
		if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this)))
			return;
		super.func_70071_h_();
		updateEquipmentModifiers();
		field_70758_at = field_70759_as;
		field_70760_ar = field_70761_aq;
		if (field_70737_aN > 0)
			field_70737_aN--;
		if (field_70172_ad > 0)
			field_70172_ad--;
		field_184617_aD++;
		prevSwingProgress = swingProgress;
		if (swingTicks >= 0 && ++swingTicks >= 6)
			swingTicks = -1;
		swingProgress = Math.max(swingTicks, 0) / 6.0F;
		tickActiveItem();
		for (Iterator<EffectInstance> effects = activeEffects.values().iterator(); effects.hasNext();)
			if (!effects.next().func_76455_a())
				effects.remove();
		func_70636_d();
		// A dead entity lies for 20 ticks, then leaves the world.
		if (health <= 0.0F && ++field_70725_aQ >= 20)
			func_70106_y();
	}

	/**
	 * The server's AI decides, then the motion moves the entity, then gravity and drag change the motion.
	 */
	public void func_70636_d() {
		if (health > 0.0F && !field_70170_p.field_72995_K)
			func_70626_be();
		func_213315_a(func_213322_ci());
		Vec3d motion = func_213322_ci();
		double drag = field_70122_E ? 0.546D : 0.91D;
		double y = func_189652_ae() ? motion.field_72448_b : (motion.field_72448_b - 0.08D) * 0.98D;
		func_213293_j(motion.field_72450_a * drag, y, motion.field_72449_c * drag);
	}

	protected void func_70626_be() {
	}

	// A use ends when the stack leaves the hand or its duration runs out.
	private void tickActiveItem() {
		if (!func_184587_cr())
			return;
		if (func_184586_b(activeHand) != activeItemStack || --activeItemStackUseCount <= 0)
			func_184602_cy();
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	public void func_213281_b(CompoundNBT compound) {
		// Minecraft also saves effects, attributes and death time; here those are lost on reload.
		compound.func_74776_a("Health", health);
		compound.func_74768_a("HurtTime", field_70737_aN);
	}

	@Override
	public void func_70037_a(CompoundNBT compound) {
		if (compound.func_150297_b("Health", 99))
			func_70606_j(compound.func_74760_g("Health"));
		field_70737_aN = compound.func_74762_e("HurtTime");
	}
}
