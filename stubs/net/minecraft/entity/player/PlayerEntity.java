// Stand-in for Minecraft's PlayerEntity: only what the mod calls.
package net.minecraft.entity.player;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;

public abstract class PlayerEntity extends LivingEntity {
	// The game mode: the server player's own, or what the server last told the client.
	protected GameType gameType = GameType.SURVIVAL;
	// Respawn points per dimension, and whether each holds without a bed.
	private final Map<DimensionType, BlockPos> spawnPoints = new HashMap<>();
	private final Map<DimensionType, Boolean> spawnForced = new HashMap<>();
	private HandSide primaryHand = HandSide.RIGHT;
	// The player's equipment lives here: the selected hotbar slot is the main hand.
	public final PlayerInventory field_71071_by = new PlayerInventory(this);
	public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
	public final PlayerContainer field_71069_bz;
	// The open container; the player's own inventory when no other is open.
	public Container field_71070_bA;
	private final CooldownTracker cooldownTracker = new CooldownTracker();
	// The experience level and how far the bar toward the next one is filled (0 to 1).
	public int field_71068_ca;
	public float field_71106_cc;

	protected PlayerEntity(World world) {
		super(EntityType.field_200729_aH, world);
		field_71069_bz = new PlayerContainer(field_71071_by, !world.field_72995_K, this);
		field_71070_bA = field_71069_bz;
	}

	// The experience points from this level to the next: 7 + 2 per level, then 5 per level from 15 and 9 from 30.
	public int func_71050_bK() {
		if (field_71068_ca >= 30)
			return 112 + (field_71068_ca - 30) * 9;
		return field_71068_ca >= 15 ? 37 + (field_71068_ca - 15) * 5 : 7 + field_71068_ca * 2;
	}

	@Override
	protected float func_213348_b(Pose pose, EntitySize size) {
		// One height for every pose, unlike Minecraft, which lowers the eyes when crouching,
		// swimming or sleeping.
		return 1.62F;
	}

	// A bare hand hits for 1, at 4 attacks a second when fully recharged.
	@Override
	protected void func_110147_ax() {
		super.func_110147_ax();
		func_110140_aT().func_111150_b(SharedMonsterAttributes.field_111264_e).func_111128_a(1.0D);
		func_110140_aT().func_111150_b(SharedMonsterAttributes.field_188790_f);
	}

	/**
	 * The player's melee attack. Forge posts AttackEntityEvent first, and a cancelled one stops the attack. The hit
	 * deals the attack damage attribute (held weapon included) plus the enchantment bonus against the target's
	 * kind, both weakened when the attack has not recharged; then the weapon wears.
	 */
	public void func_71059_n(Entity target) {
		if (MinecraftForge.EVENT_BUS.post(new AttackEntityEvent(this, target)))
			return;
		if (!target.func_70075_an() || target.func_85031_j(this))
			return;
		ItemStack stack = func_184614_ca();
		if (!stack.func_190926_b() && stack.func_77973_b().onLeftClickEntity(stack, this, target))
			return;
		// No criticals, sweeps, knockback or fire aspect here, unlike Minecraft's attack.
		float damage = (float) func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e();
		CreatureAttribute kind = target instanceof LivingEntity ? ((LivingEntity) target).func_70668_bt() : CreatureAttribute.field_223222_a_;
		float bonus = EnchantmentHelper.func_152377_a(stack, kind);
		float strength = func_184825_o(0.5F);
		damage *= 0.2F + strength * strength * 0.8F;
		bonus *= strength;
		func_184821_cY();
		if (damage <= 0.0F && bonus <= 0.0F)
			return;
		if (target.func_70097_a(DamageSource.func_76365_a(this), damage + bonus) && target instanceof LivingEntity && !stack.func_190926_b()) {
			stack.func_77961_a((LivingEntity) target, this);
			if (stack.func_190926_b())
				func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
		}
	}

	// Ticks a full recharge of the attack takes.
	public float func_184818_ct() {
		return (float) (1.0D / func_110148_a(SharedMonsterAttributes.field_188790_f).func_111126_e() * 20.0D);
	}

	// How far the attack has recharged since the last swing, from 0 to 1.
	public float func_184825_o(float adjustTicks) {
		return Math.max(0.0F, Math.min(1.0F, (field_184617_aD + adjustTicks) / func_184818_ct()));
	}

	public void func_184821_cY() {
		field_184617_aD = 0;
	}

	public CooldownTracker func_184811_cZ() {
		return cooldownTracker;
	}

	// Critical and enchanted hits show particles to the players around: nothing to show here.
	public void func_71009_b(Entity target) {
	}

	public void func_71047_c(Entity target) {
	}

	// The stand-in has no stats file, so statistics are not kept.
	public void func_195067_a(ResourceLocation stat, int amount) {
	}

	// The stand-in has no hunger, so exhaustion is not kept.
	public void func_71020_j(float exhaustion) {
	}

	public SoundCategory func_184176_by() {
		return SoundCategory.PLAYERS;
	}

	/**
	 * Forge tells the mods before and after each player tick.
	 */
	@Override
	public void func_70071_h_() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
		super.func_70071_h_();
		cooldownTracker.func_185144_a();
		MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
	}

	@Override
	public ItemStack func_184582_a(EquipmentSlotType slot) {
		if (slot == EquipmentSlotType.MAINHAND)
			return field_71071_by.func_70448_g();
		if (slot == EquipmentSlotType.OFFHAND)
			return field_71071_by.field_184439_c.get(0);
		return field_71071_by.field_70460_b.get(slot.func_188454_b());
	}

	@Override
	public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
		if (slot == EquipmentSlotType.MAINHAND)
			field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
		else if (slot == EquipmentSlotType.OFFHAND)
			field_71071_by.field_184439_c.set(0, stack);
		else
			field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
	}

	/**
	 * Drops the stack into the world just below the eyes; the trace flag only names the thrower, which nothing reads here.
	 */
	@Nullable
	public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) {
		if (stack.func_190926_b())
			return null;
		// No throw motion or pickup delay, unlike Minecraft, which tosses the stack along the
		// look.
		ItemEntity item = new ItemEntity(field_70170_p, func_226277_ct_(), func_226278_cu_() + func_70047_e() - 0.3D, func_226281_cx_(), stack);
		field_70170_p.func_217376_c(item);
		return item;
	}

	@Override
	public boolean func_175149_v() {
		return gameType == GameType.SPECTATOR;
	}

	public boolean func_184812_l_() {
		return gameType == GameType.CREATIVE;
	}

	public HandSide func_184591_cq() {
		return primaryHand;
	}

	public void func_184819_a(HandSide side) {
		primaryHand = side;
	}

	/**
	 * Sets (or with a null position clears) the respawn point in the dimension; the message flag only
	 * decides whether the player is told, and nothing is shown here.
	 */
	public void setSpawnPoint(@Nullable BlockPos pos, boolean forced, boolean sendMessage, DimensionType dimension) {
		if (pos == null) {
			spawnPoints.remove(dimension);
			spawnForced.remove(dimension);
			return;
		}
		spawnPoints.put(dimension, pos.func_185334_h());
		spawnForced.put(dimension, forced);
	}

	@Nullable
	public BlockPos getBedLocation(DimensionType dimension) {
		return spawnPoints.get(dimension);
	}

	public boolean isSpawnForced(DimensionType dimension) {
		return spawnForced.getOrDefault(dimension, false);
	}
}
