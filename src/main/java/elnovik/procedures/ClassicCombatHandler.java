/*
 * Replaces player melee and sword use with a fixed-damage combat mode whenever
 * WorldDifficultyModeHandler reports it enabled. Forge events cancel the normal attack and run a
 * server-side hit with flat per-tool damage, enchantment bonuses, critical, knockback, fire and
 * durability handling. A right-click with a sword starts a short block, stored per player UUID in
 * one of two maps chosen by whether the player's world is the client one. That state is read by
 * the damage hook, by the tick hook that expires it and starts a shared sword cooldown, and by
 * public static hooks that adjust use duration, use action, swing, visuals and the shield recipe.
 * A nested client-only subscriber suppresses input during a block and rewrites item tooltips to
 * show the classic damage.
 */
package elnovik.procedures;

import java.util.HashSet;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.client.Minecraft;
import net.minecraft.enchantment.EnchantmentHelper;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.boss.dragon.EnderDragonPartEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.AxeItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.item.Items;
import net.minecraft.item.PickaxeItem;
import net.minecraft.item.ShovelItem;
import net.minecraft.item.SwordItem;
import net.minecraft.item.TieredItem;
import net.minecraft.item.UseAction;
import net.minecraft.item.crafting.ShapedRecipe;
import net.minecraft.network.play.server.SEntityVelocityPacket;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.potion.Effects;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.Stats;
import net.minecraft.util.ActionResult;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.InputUpdateEvent;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.CriticalHitEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Asdf1234ModElements.ModElement.Tag
public class ClassicCombatHandler extends Asdf1234ModElements.ModElement {

	/**
	 * Bare-hand damage, also returned for any held item that is not a sword, axe, pickaxe or
	 * shovel, and subtracted from tool damage to get the tooltip figure.
	 */
	private static final float PLAYER_BASE_ATTACK_DAMAGE = 1.0F;
	/**
	 * Sharpness bonus per level against any target; level 4 adds 5.0.
	 */
	private static final float SHARPNESS_DAMAGE_PER_LEVEL = 1.25F;
	/**
	 * Per-level bonus for Smite or Bane of Arthropods, added only against the matching creature
	 * attribute; level 3 adds 7.5.
	 */
	private static final float SPECIAL_DAMAGE_PER_LEVEL = 2.5F;
	/**
	 * Length of one block in world ticks: a block started at tick 100 stores expiresAt 108 and is
	 * active for ticks 100 through 107.
	 */
	private static final int SWORD_BLOCK_ACTIVE_TICKS = 8;
	/**
	 * Cooldown put on every sword item type in the inventory when a block ends by expiry or by the
	 * held item changing.
	 */
	private static final int SWORD_BLOCK_COOLDOWN_TICKS = 25;
	private static final int SWORD_BLOCK_DURABILITY_DAMAGE = 2;
	/**
	 * Use duration reported for a sword while a block is starting or active, equal to the active
	 * tick count.
	 */
	private static final int SWORD_BLOCK_USE_DURATION_TICKS = 8;
	/**
	 * Translation keys used to find attribute lines in tooltips; the speed and toughness checks
	 * also fall back to English text.
	 */
	private static final String ATTACK_DAMAGE_ATTRIBUTE_KEY = "attribute.name.generic.attackDamage";
	private static final String ATTACK_SPEED_ATTRIBUTE_KEY = "attribute.name.generic.attackSpeed";
	private static final String ARMOR_TOUGHNESS_ATTRIBUTE_KEY = "attribute.name.generic.armorToughness";
	/**
	 * Server-side block states keyed by player UUID; at most one entry per player, overwritten on
	 * start and removed on stop.
	 */
	private static final Map<UUID, SwordBlockState> SWORD_BLOCKS = new ConcurrentHashMap<>();
	/**
	 * Client-side twin of the map above, picked by getSwordBlocks when the player's world is the
	 * client one, so both sides of one game keep separate entries.
	 */
	private static final Map<UUID, SwordBlockState> CLIENT_SWORD_BLOCKS = new ConcurrentHashMap<>();
	// Set while the block is being started so the use duration hook applies before the state is visible as active
	private static final ThreadLocal<Boolean> STARTING_CLASSIC_SWORD_BLOCK = ThreadLocal.withInitial(() -> Boolean.FALSE);

	/**
	 * Passes 207 to the mod element base, then subscribes this instance to the Forge bus so the
	 * instance handlers below receive events from construction on.
	 */
	public ClassicCombatHandler(Asdf1234ModElements instance) {
		super(instance, 207);
		MinecraftForge.EVENT_BUS.register(this);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void onAttackEntity(AttackEntityEvent event) {
		PlayerEntity player = event.getPlayer();
		if (!WorldDifficultyModeHandler.isClassicCombatEnabled(player))
			return;

		// Cancelling here, at highest priority, stops the normal attack for every click while the
		// mode is on, whether or not a classic hit follows.
		event.setCanceled(true);
		// Attacking during an active block does nothing at all.
		if (isActiveClassicSwordBlock(player))
			return;
		// A stored block that is no longer active is cleared here without starting the cooldown;
		// only the server then goes on to deal the hit.
		stopClassicSwordBlock(player, false);
		if (player.field_70170_p.field_72995_K)
			return;
		performClassicAttack(player, event.getTarget());
	}

	/**
	 * On the server, an incoming hit covered by an active sword block is cancelled entirely rather
	 * than reduced, then costs the sword durability and pushes the attacker back.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public void onLivingAttack(LivingAttackEvent event) {
		if (!(event.getEntityLiving() instanceof PlayerEntity))
			return;
		PlayerEntity player = (PlayerEntity) event.getEntityLiving();
		if (player.field_70170_p.field_72995_K)
			return;
		if (!WorldDifficultyModeHandler.isClassicCombatEnabled(player))
			return;
		if (!willBlockWithClassicSword(player, event.getSource()))
			return;

		event.setCanceled(true);
		damageClassicBlockingSword(player);
		applyClassicSwordDeflect(player, event.getSource());
	}

	/**
	 * Each of the four interaction handlers refuses off-hand use while the mode is on; main-hand
	 * use passes through untouched.
	 */
	@SubscribeEvent
	public void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		cancelClassicOffhandUse(event);
	}

	@SubscribeEvent
	public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
		if (cancelClassicOffhandUse(event))
			return;
	}

	@SubscribeEvent
	public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		cancelClassicOffhandUse(event);
	}

	@SubscribeEvent
	public void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {
		cancelClassicOffhandUse(event);
	}

	/**
	 * Checks a stored block at the end of each player tick, on whichever side the event fires.
	 */
	@SubscribeEvent
	public void onPlayerTick(TickEvent.PlayerTickEvent event) {
		if (event.phase != TickEvent.Phase.END)
			return;

		SwordBlockState state = getSwordBlocks(event.player).get(event.player.func_110124_au());
		if (state == null)
			return;

		boolean expired = event.player.field_70170_p.func_82737_E() >= state.expiresAt;
		boolean canStartCooldown = isClassicCombatEnabledForLocalSide(event.player) && event.player.func_70089_S();
		boolean itemChanged = !state.matches(event.player);
		// Stops when the mode is off, func_70089_S is false, the block has expired or the held
		// item no longer matches. The cooldown starts only for expiry or item change while the
		// first two checks pass, so leaving the mode ends a block without a cooldown.
		if (!canStartCooldown || expired || itemChanged)
			stopClassicSwordBlock(event.player, canStartCooldown && (expired || itemChanged));
	}

	/**
	 * Deals one classic hit on the server. Damage is the flat tool value plus the enchantment
	 * bonus, and only the flat part is scaled by a critical: base 7 with Sharpness 2 and a 1.5
	 * critical gives 7 * 1.5 + 2.5 = 13.
	 */
	private static void performClassicAttack(PlayerEntity player, Entity targetEntity) {
		// A target that refuses attacks or rejects this attacker ends the hit with no sound or
		// effect.
		if (!targetEntity.func_70075_an() || targetEntity.func_85031_j(player))
			return;

		ItemStack heldStack = player.func_184614_ca();
		// The held item may claim the click itself, which ends the hit.
		if (!heldStack.func_190926_b() && heldStack.func_77973_b().onLeftClickEntity(heldStack, player, targetEntity))
			return;

		float baseDamage = getClassicBaseDamage(heldStack);
		CreatureAttribute creatureAttribute = targetEntity instanceof LivingEntity ? ((LivingEntity) targetEntity).func_70668_bt() : CreatureAttribute.field_223222_a_;
		float enchantmentDamage = getClassicEnchantmentDamage(heldStack, creatureAttribute);
		if (baseDamage <= 0.0F && enchantmentDamage <= 0.0F)
			return;

		// Sprinting adds one knockback level on top of the enchantment level and plays its own
		// sound.
		int knockback = EnchantmentHelper.func_77501_a(player);
		boolean sprintAttack = player.func_70051_ag();
		if (sprintAttack) {
			player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187721_dT,
					player.func_184176_by(), 1.0F, 1.0F);
			knockback++;
		}

		boolean vanillaCritical = isClassicCriticalHit(player, targetEntity);
		// A non-null event means the hit is critical; its modifier starts at 1.5 for a natural
		// critical and 1.0 otherwise, and other handlers may change it.
		CriticalHitEvent criticalHitEvent = ForgeHooks.getCriticalHit(player, targetEntity, vanillaCritical, vanillaCritical ? 1.5F : 1.0F);
		boolean critical = criticalHitEvent != null;
		if (critical)
			baseDamage *= criticalHitEvent.getDamageModifier();
		float attackDamage = baseDamage + enchantmentDamage;

		// Health is read before damage so the amount dealt for stats and particles can be taken as
		// a difference afterwards.
		float targetHealthBefore = 0.0F;
		boolean temporarilySetOnFire = false;
		int fireAspect = EnchantmentHelper.func_90036_a(player);
		if (targetEntity instanceof LivingEntity) {
			targetHealthBefore = ((LivingEntity) targetEntity).func_110143_aJ();
			// A target not already burning is lit for 1 before the hit and put out again if the
			// hit fails; fire aspect sets the real duration afterwards.
			if (fireAspect > 0 && !targetEntity.func_70027_ad()) {
				temporarilySetOnFire = true;
				targetEntity.func_70015_d(1);
			}
		}

		// Motion before the hit, restored for a player target once its new velocity has been sent.
		Vec3d originalMotion = targetEntity.func_213322_ci();
		// A false result means no damage landed: a different sound plays and no knockback,
		// durability loss, stats or fire follow.
		boolean damaged = targetEntity.func_70097_a(DamageSource.func_76365_a(player), attackDamage);
		if (!damaged) {
			player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187724_dU,
					player.func_184176_by(), 1.0F, 1.0F);
			if (temporarilySetOnFire)
				targetEntity.func_70066_B();
			return;
		}

		applyClassicAttackEffects(player, targetEntity, heldStack, knockback, originalMotion, critical, enchantmentDamage, targetHealthBefore, fireAspect);
	}

	/**
	 * Runs only after damage landed, in a fixed order: knockback, velocity sync, sounds and
	 * particles, enchantment hooks, durability, stats and fire, then func_71020_j(0.1F) on the
	 * attacker.
	 */
	private static void applyClassicAttackEffects(PlayerEntity player, Entity targetEntity, ItemStack heldStack, int knockback, Vec3d originalMotion, boolean critical,
			float enchantmentDamage, float targetHealthBefore, int fireAspect) {
		// Knockback is half a unit per level along the attacker's yaw, converted from degrees to
		// radians; sprint alone gives level 1 and strength 0.5. Living targets use their own
		// knockback call, others get a plain velocity add with 0.1 upward.
		if (knockback > 0) {
			if (targetEntity instanceof LivingEntity) {
				((LivingEntity) targetEntity).func_70653_a(player, knockback * 0.5F, MathHelper.func_76126_a(player.field_70177_z * 0.017453292F),
						-MathHelper.func_76134_b(player.field_70177_z * 0.017453292F));
			} else {
				targetEntity.func_70024_g(-MathHelper.func_76126_a(player.field_70177_z * 0.017453292F) * knockback * 0.5F, 0.1D,
						MathHelper.func_76134_b(player.field_70177_z * 0.017453292F) * knockback * 0.5F);
			}
			// After any knockback the attacker's horizontal motion drops to 60 percent and
			// sprinting switches off.
			player.func_213317_d(player.func_213322_ci().func_216372_d(0.6D, 1.0D, 0.6D));
			player.func_70031_b(false);
		}

		// For a server player target with the flag set, its velocity is sent to its connection,
		// the flag cleared and the pre-hit motion put back on the server copy.
		if (targetEntity instanceof ServerPlayerEntity && targetEntity.field_70133_I) {
			((ServerPlayerEntity) targetEntity).field_71135_a.func_147359_a(new SEntityVelocityPacket(targetEntity));
			targetEntity.field_70133_I = false;
			targetEntity.func_213317_d(originalMotion);
		}

		// A critical plays its own sound and a critical effect on the target; other hits play the
		// normal sound.
		if (critical) {
			player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187718_dS,
					player.func_184176_by(), 1.0F, 1.0F);
			player.func_71009_b(targetEntity);
		} else {
			player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187727_dV,
					player.func_184176_by(), 1.0F, 1.0F);
		}

		// Enchantment particles only appear when the enchantment bonus is above zero.
		if (enchantmentDamage > 0.0F)
			player.func_71047_c(targetEntity);

		player.func_130011_c(targetEntity);
		if (targetEntity instanceof LivingEntity)
			EnchantmentHelper.func_151384_a((LivingEntity) targetEntity, player);
		EnchantmentHelper.func_151385_b(player, targetEntity);
		damageHeldItem(player, heldStack, targetEntity);
		finishLivingTargetAttack(player, targetEntity, targetHealthBefore, fireAspect);
		player.func_71020_j(0.1F);
	}

	/**
	 * A dragon part is redirected to its parent so durability loss counts against a living entity.
	 * The stack is copied before damage so the destroy event gets it as it was before breaking;
	 * the main hand is then emptied.
	 */
	private static void damageHeldItem(PlayerEntity player, ItemStack heldStack, Entity targetEntity) {
		Entity damageTarget = targetEntity;
		if (damageTarget instanceof EnderDragonPartEntity)
			damageTarget = ((EnderDragonPartEntity) damageTarget).field_213852_b;
		if (player.field_70170_p.field_72995_K || heldStack.func_190926_b() || !(damageTarget instanceof LivingEntity))
			return;

		ItemStack originalStack = heldStack.func_77946_l();
		heldStack.func_77961_a((LivingEntity) damageTarget, player);
		if (heldStack.func_190926_b()) {
			ForgeEventFactory.onPlayerDestroyItem(player, originalStack, Hand.MAIN_HAND);
			player.func_184611_a(Hand.MAIN_HAND, ItemStack.field_190927_a);
		}
	}

	/**
	 * Damage dealt is health before minus health after, so reductions made by the target count.
	 * The stat adds ten times that, rounded: 6.5 adds 65. Fire is set to four per fire aspect
	 * level, so level 2 gives 8.
	 */
	private static void finishLivingTargetAttack(PlayerEntity player, Entity targetEntity, float targetHealthBefore, int fireAspect) {
		if (!(targetEntity instanceof LivingEntity))
			return;

		float damageDealt = targetHealthBefore - ((LivingEntity) targetEntity).func_110143_aJ();
		player.func_195067_a(Stats.field_188111_y, Math.round(damageDealt * 10.0F));
		if (fireAspect > 0)
			targetEntity.func_70015_d(fireAspect * 4);
		// Particles appear only on a server world and only above 2 damage, half the damage
		// truncated: 7 dealt gives 3 particles.
		if (player.field_70170_p instanceof ServerWorld && damageDealt > 2.0F) {
			int particleCount = (int) (damageDealt * 0.5D);
			((ServerWorld) player.field_70170_p).func_195598_a(ParticleTypes.field_197615_h, targetEntity.func_226277_ct_(), targetEntity.func_226283_e_(0.5D),
					targetEntity.func_226281_cx_(), particleCount, 0.1D, 0.0D, 0.1D, 0.2D);
		}
	}

	/**
	 * Flat damage by tool kind plus tier bonus, tested in the order sword, axe, pickaxe, shovel. A
	 * sword whose tier bonus is 3 does 8; an empty hand or any other item does 1.
	 */
	private static float getClassicBaseDamage(ItemStack stack) {
		if (stack.func_190926_b())
			return PLAYER_BASE_ATTACK_DAMAGE;

		Item item = stack.func_77973_b();
		int tierBonus = getClassicTierBonus(item);
		if (item instanceof SwordItem)
			return 5.0F + tierBonus;
		if (item instanceof AxeItem)
			return 4.0F + tierBonus;
		if (item instanceof PickaxeItem)
			return 3.0F + tierBonus;
		if (item instanceof ShovelItem)
			return 2.0F + tierBonus;
		return PLAYER_BASE_ATTACK_DAMAGE;
	}

	/**
	 * Tooltip number for the four tool kinds only, with bare-hand damage taken off, so the
	 * 8-damage sword shows 7. Null tells the tooltip code to leave the attack line alone.
	 */
	private static Float getClassicTooltipAttackDamage(ItemStack stack) {
		if (stack.func_190926_b())
			return null;

		Item item = stack.func_77973_b();
		if (!(item instanceof SwordItem) && !(item instanceof AxeItem) && !(item instanceof PickaxeItem) && !(item instanceof ShovelItem))
			return null;
		return getClassicBaseDamage(stack) - PLAYER_BASE_ATTACK_DAMAGE;
	}

	/**
	 * Rounds the tier's value and clamps at zero, so 2.5 gives 3 and a negative value gives 0;
	 * items without a tier add nothing.
	 */
	private static int getClassicTierBonus(Item item) {
		if (!(item instanceof TieredItem))
			return 0;

		return Math.max(0, Math.round(((TieredItem) item).func_200891_e().func_200929_c()));
	}

	/**
	 * Sharpness counts against any target; Smite and Bane count only when the creature attribute
	 * matches. Sharpness 1 and Smite 2 against the matching attribute give 1.25 + 5.0 = 6.25.
	 */
	private static float getClassicEnchantmentDamage(ItemStack stack, CreatureAttribute creatureAttribute) {
		int sharpness = EnchantmentHelper.func_77506_a(Enchantments.field_185302_k, stack);
		int smite = EnchantmentHelper.func_77506_a(Enchantments.field_185303_l, stack);
		int bane = EnchantmentHelper.func_77506_a(Enchantments.field_180312_n, stack);
		float damage = sharpness * SHARPNESS_DAMAGE_PER_LEVEL;
		if (creatureAttribute == CreatureAttribute.field_223223_b_)
			damage += smite * SPECIAL_DAMAGE_PER_LEVEL;
		if (creatureAttribute == CreatureAttribute.field_223224_c_)
			damage += bane * SPECIAL_DAMAGE_PER_LEVEL;
		return damage;
	}

	/**
	 * Every condition must hold, and the living-target test means a non-living target never gets a
	 * natural critical.
	 */
	private static boolean isClassicCriticalHit(PlayerEntity player, Entity targetEntity) {
		return player.field_70143_R > 0.0F && !player.field_70122_E && !player.func_70617_f_() && !player.func_70090_H() && !player.func_70644_a(Effects.field_76440_q)
				&& !player.func_184218_aH() && targetEntity instanceof LivingEntity;
	}

	/**
	 * Only the main hand can block, and not while any inventory sword is cooling down or a block
	 * is already active. The state is stored before the hand becomes active; on the client the
	 * held flag is also set so ClientEvents cancels further use clicks until onClientTick clears
	 * it.
	 */
	private static boolean tryStartClassicSwordBlock(PlayerEntity player, Hand hand, ItemStack stack) {
		if (hand != Hand.MAIN_HAND || hasClassicSwordBlockCooldown(player) || isActiveClassicSwordBlock(player))
			return false;

		getSwordBlocks(player).put(player.func_110124_au(), new SwordBlockState(hand, stack.func_77973_b(), player.field_70170_p.func_82737_E() + SWORD_BLOCK_ACTIVE_TICKS));
		STARTING_CLASSIC_SWORD_BLOCK.set(Boolean.TRUE);
		try {
			player.func_184598_c(hand);
		} finally {
			STARTING_CLASSIC_SWORD_BLOCK.set(Boolean.FALSE);
		}
		if (player.field_70170_p.field_72995_K)
			ClientEvents.markClassicSwordBlockUseHeld();
		return true;
	}

	/**
	 * Releases the active hand only while it is still the recorded hand, then optionally starts
	 * the shared cooldown.
	 */
	private static void finishClassicSwordBlock(PlayerEntity player, SwordBlockState state, boolean startCooldown) {
		if (isPlayerActivelyUsingState(player, state))
			player.func_184602_cy();
		if (startCooldown)
			applyClassicSwordBlockCooldown(player);
	}

	/**
	 * Any sword type in the inventory being on cooldown refuses a new block, so the cooldown on
	 * one sword locks blocking with all of them.
	 */
	private static boolean hasClassicSwordBlockCooldown(PlayerEntity player) {
		for (Item item : getInventorySwordItems(player))
			if (player.func_184811_cZ().func_185141_a(item))
				return true;
		return false;
	}

	private static void applyClassicSwordBlockCooldown(PlayerEntity player) {
		for (Item item : getInventorySwordItems(player))
			player.func_184811_cZ().func_185145_a(item, SWORD_BLOCK_COOLDOWN_TICKS);
	}

	/**
	 * Collects distinct sword item types from the inventory's three stack lists; the set holds one
	 * entry per type however many stacks carry it.
	 */
	private static Set<Item> getInventorySwordItems(PlayerEntity player) {
		Set<Item> swords = new HashSet<>();
		addInventorySwordItems(swords, player.field_71071_by.field_70462_a);
		addInventorySwordItems(swords, player.field_71071_by.field_70460_b);
		addInventorySwordItems(swords, player.field_71071_by.field_184439_c);
		return swords;
	}

	private static void addInventorySwordItems(Set<Item> swords, Iterable<ItemStack> stacks) {
		for (ItemStack stack : stacks)
			if (isSword(stack))
				swords.add(stack.func_77973_b());
	}

	/**
	 * Removing first makes stopping repeatable: a second call finds no entry and does nothing, so
	 * the cooldown cannot be applied twice for one block.
	 */
	private static void stopClassicSwordBlock(PlayerEntity player, boolean startCooldown) {
		SwordBlockState state = getSwordBlocks(player).remove(player.func_110124_au());
		if (state == null)
			return;
		finishClassicSwordBlock(player, state, startCooldown);
	}

	/**
	 * Chooses by the world's client flag, so each side reads and writes only its own map.
	 */
	private static Map<UUID, SwordBlockState> getSwordBlocks(PlayerEntity player) {
		return player.field_70170_p.field_72995_K ? CLIENT_SWORD_BLOCKS : SWORD_BLOCKS;
	}

	/**
	 * Requires an active block; a source for which func_94541_c returns true is never blocked.
	 */
	private static boolean willBlockWithClassicSword(PlayerEntity player, DamageSource source) {
		if (!isActiveClassicSwordBlock(player) || source.func_94541_c())
			return false;

		Vec3d damageLocation = source.func_188404_v();
		// A source with no position is blocked only when an entity caused it. Only sources
		// with a position have the facing test applied.
		if (damageLocation == null)
			return source.func_76364_f() != null;

		// Only block damage coming from in front of the player
		Vec3d lookVector = player.func_70676_i(1.0F);
		// The direction between the player and the damage point is normalised, then its vertical
		// part zeroed so only horizontal direction counts; only the sign of the dot product is
		// compared, so the length after zeroing does not matter.
		Vec3d hitVector = damageLocation.func_72444_a(player.func_213303_ch()).func_72432_b();
		hitVector = new Vec3d(hitVector.field_72450_a, 0.0D, hitVector.field_72449_c);
		return hitVector.func_72430_b(lookVector) < 0.0D;
	}

	/**
	 * Active means a stored state, a current tick before expiresAt and the recorded sword type
	 * still in the recorded hand.
	 */
	private static boolean isActiveClassicSwordBlock(PlayerEntity player) {
		SwordBlockState state = getSwordBlocks(player).get(player.func_110124_au());
		return state != null && player.field_70170_p.func_82737_E() < state.expiresAt && state.matches(player);
	}

	private static boolean isSword(ItemStack stack) {
		return !stack.func_190926_b() && stack.func_77973_b() instanceof SwordItem;
	}

	private static boolean isTool(ItemStack stack) {
		return !stack.func_190926_b() && stack.func_77973_b() instanceof TieredItem;
	}

	/**
	 * Costs the blocking sword two durability; if that breaks it, the hand is emptied, the destroy
	 * event gets the pre-break copy and the block ends without cooldown.
	 */
	private static void damageClassicBlockingSword(PlayerEntity player) {
		SwordBlockState state = getSwordBlocks(player).get(player.func_110124_au());
		if (state == null || !state.matches(player))
			return;

		ItemStack sword = player.func_184586_b(state.hand);
		ItemStack destroyedStack = sword.func_77946_l();
		sword.func_222118_a(SWORD_BLOCK_DURABILITY_DAMAGE, player, damagedPlayer -> damagedPlayer.func_213334_d(state.hand));
		if (sword.func_190926_b()) {
			player.func_184611_a(state.hand, ItemStack.field_190927_a);
			ForgeEventFactory.onPlayerDestroyItem(player, destroyedStack, state.hand);
			stopClassicSwordBlock(player, false);
		}
	}

	/**
	 * Only a living direct source is pushed, with strength 0.5 along the offset from player to
	 * source; the sound plays either way with a pitch drawn from 0.8 to 1.2.
	 */
	private static void applyClassicSwordDeflect(PlayerEntity player, DamageSource source) {
		Entity immediateSource = source.func_76364_f();
		if (immediateSource instanceof LivingEntity)
			((LivingEntity) immediateSource).func_70653_a(player, 0.5F, immediateSource.func_226277_ct_() - player.func_226277_ct_(),
					immediateSource.func_226281_cx_() - player.func_226281_cx_());
		player.field_70170_p.func_184148_a(null, player.func_226277_ct_(), player.func_226278_cu_(), player.func_226281_cx_(), SoundEvents.field_187767_eL,
				player.func_184176_by(), 1.0F, 0.8F + player.field_70170_p.field_73012_v.nextFloat() * 0.4F);
	}

	/**
	 * Checks the hand as well, so stopping a block never interrupts a use running in the other
	 * hand.
	 */
	private static boolean isPlayerActivelyUsingState(PlayerEntity player, SwordBlockState state) {
		return player.func_184587_cr() && player.func_184600_cs() == state.hand;
	}

	/**
	 * Hook for a sword's right-click. Null means the classic path does not apply; otherwise the
	 * held stack comes back with one result when a block starts and another when cooldown or an
	 * active block refuses it.
	 */
	public static ActionResult<ItemStack> onClassicSwordRightClick(Item item, World world, PlayerEntity player, Hand hand) {
		if (player == null || !(item instanceof SwordItem))
			return null;

		ItemStack stack = player.func_184586_b(hand);
		if (!isClassicCombatEnabledForLocalSide(player) || !isSword(stack) || stack.func_77973_b() != item)
			return null;
		return tryStartClassicSwordBlock(player, hand, stack) ? ActionResult.func_226248_a_(stack) : ActionResult.func_226251_d_(stack);
	}

	/**
	 * Reports PASS for a sword used on a block while the mode applies; null leaves the normal
	 * handling in place.
	 */
	public static ActionResultType onClassicSwordUseOnBlock(Item item, ItemUseContext context) {
		PlayerEntity player = context == null ? null : context.func_195999_j();
		if (player == null || !(item instanceof SwordItem))
			return null;

		ItemStack stack = context.func_195996_i();
		if (!isClassicCombatEnabledForLocalSide(player) || !isSword(stack) || stack.func_77973_b() != item)
			return null;
		return ActionResultType.PASS;
	}

	/**
	 * While the start flag is set, or while any stored block holds this item type, sword use lasts
	 * 8 ticks; otherwise the original duration stands.
	 */
	public static int getClassicSwordUseDuration(ItemStack stack, int originalDuration) {
		if (isSword(stack) && (Boolean.TRUE.equals(STARTING_CLASSIC_SWORD_BLOCK.get()) || isClassicSwordBlockActiveForItem(stack.func_77973_b())))
			return SWORD_BLOCK_USE_DURATION_TICKS;
		return originalDuration;
	}

	/**
	 * Turns a sword's use action into blocking only when it had none, keeping any action the item
	 * already defines.
	 */
	public static UseAction getClassicSwordUseAction(ItemStack stack, UseAction originalAction) {
		if (originalAction == UseAction.NONE && isSword(stack) && isClassicSwordBlockActiveForItem(stack.func_77973_b()))
			return UseAction.BLOCK;
		return originalAction;
	}

	/**
	 * Returns 1 for any tiered item in the main hand while the mode applies, otherwise the
	 * player's own value for partialTicks; with no player, partialTicks comes back unchanged.
	 */
	public static float getClassicToolEquipProgress(PlayerEntity player, float partialTicks) {
		if (player == null)
			return partialTicks;

		return isClassicCombatEnabledForLocalSide(player) && isTool(player.func_184614_ca()) ? 1.0F : player.func_184825_o(partialTicks);
	}

	/**
	 * Unlike isActiveClassicSwordBlock, this compares the stored item with the given stack instead
	 * of reading the hand.
	 */
	public static boolean isClassicSwordBlockVisualActive(PlayerEntity player, Hand hand, ItemStack stack) {
		if (player == null || hand != Hand.MAIN_HAND || stack == null || !isSword(stack) || !isClassicCombatEnabledForLocalSide(player))
			return false;

		SwordBlockState state = getSwordBlocks(player).get(player.func_110124_au());
		return state != null && player.field_70170_p.func_82737_E() < state.expiresAt && state.hand == hand && state.item == stack.func_77973_b();
	}

	/**
	 * Reads the stack from the hand itself and defers to the visual check.
	 */
	public static boolean shouldSuppressClassicSwordUseSwing(PlayerEntity player, Hand hand) {
		return player != null && isClassicSwordBlockVisualActive(player, hand, player.func_184586_b(hand));
	}

	/**
	 * Only a match that already succeeds and whose output is that one item is changed, and it is
	 * refused whenever the mode applies to the world.
	 */
	public static boolean shouldAllowShieldRecipeMatch(ShapedRecipe recipe, World world, boolean originalMatches) {
		if (!originalMatches || recipe == null || recipe.func_77571_b().func_77973_b() != Items.field_185159_cQ)
			return originalMatches;

		return !isClassicCombatEnabledForRecipe(world);
	}

	private static boolean isClassicSwordBlockActiveForItem(Item item) {
		// The maps are shared by all players. A block by any player marks that item type as blocking
		// for every holder.
		for (SwordBlockState state : SWORD_BLOCKS.values())
			if (state.item == item)
				return true;
		for (SwordBlockState state : CLIENT_SWORD_BLOCKS.values())
			if (state.item == item)
				return true;
		return false;
	}

	/**
	 * Sets FAIL as the result as well as cancelling; the return tells the caller the event was
	 * taken.
	 */
	private static boolean cancelClassicOffhandUse(PlayerInteractEvent event) {
		if (event.getHand() != Hand.OFF_HAND || !isClassicCombatEnabledForLocalSide(event.getPlayer()))
			return false;

		event.setCancellationResult(ActionResultType.FAIL);
		event.setCanceled(true);
		return true;
	}

	/**
	 * Reads the player's own setting first; on the client side it also accepts the integrated
	 * server's setting, so a single-player client agrees with its server.
	 */
	private static boolean isClassicCombatEnabledForLocalSide(PlayerEntity player) {
		if (WorldDifficultyModeHandler.isClassicCombatEnabled(player))
			return true;
		if (player == null || player.field_70170_p == null || !player.field_70170_p.field_72995_K)
			return false;
		return isIntegratedServerClassicCombatEnabled();
	}

	/**
	 * Same two-step check as above, keyed on a world for recipe matching.
	 */
	private static boolean isClassicCombatEnabledForRecipe(World world) {
		if (WorldDifficultyModeHandler.isClassicCombatEnabled(world))
			return true;
		if (world == null || !world.field_72995_K)
			return false;
		return isIntegratedServerClassicCombatEnabled();
	}

	// Looked up reflectively so this class can still load where the client classes are absent
	private static boolean isIntegratedServerClassicCombatEnabled() {
		try {
			Class<?> minecraftClass = Class.forName("net.minecraft.client.Minecraft");
			Object minecraft = minecraftClass.getMethod("getInstance").invoke(null);
			Object server = minecraftClass.getMethod("getIntegratedServer").invoke(minecraft);
			return server instanceof MinecraftServer && WorldDifficultyModeHandler.isClassicCombatEnabled((MinecraftServer) server);
		} catch (ReflectiveOperationException | LinkageError exception) {
			return false;
		}
	}

	/**
	 * Immutable record of one block: the hand, the sword item type and the tick it stops at.
	 */
	private static class SwordBlockState {

		private final Hand hand;
		private final Item item;
		private final long expiresAt;

		private SwordBlockState(Hand hand, Item item, long expiresAt) {
			this.hand = hand;
			this.item = item;
			this.expiresAt = expiresAt;
		}

		/**
		 * Compares item type only, so swapping to another stack of the same sword keeps the block
		 * alive.
		 */
		private boolean matches(PlayerEntity player) {
			ItemStack heldStack = player.func_184586_b(hand);
			return !heldStack.func_190926_b() && heldStack.func_77973_b() == item && heldStack.func_77973_b() instanceof SwordItem;
		}
	}

	/**
	 * Client-only subscriber on the Forge bus, registered through the annotation rather than by
	 * the constructor above.
	 */
	@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
	public static final class ClientEvents {

		/**
		 * Set when a client block starts and cleared by onClientTick once the tracked key binding
		 * is not down; while set, use clicks are cancelled.
		 */
		private static boolean classicSwordBlockUseHeld = false;

		private ClientEvents() {
		}

		@SubscribeEvent
		public static void onClassicSwordBlockClick(InputEvent.ClickInputEvent event) {
			if (event.getHand() != Hand.MAIN_HAND || !isLocalClassicSwordBlockInput())
				return;

			// With a sword in the main hand, an attack click during a visible block and a use
			// click while the held flag is set are both cancelled without a swing.
			if (event.isAttack() && isLocalClassicSwordBlockActive()) {
				event.setSwingHand(false);
				event.setCanceled(true);
			} else if (event.isUseItem() && classicSwordBlockUseHeld) {
				event.setSwingHand(false);
				event.setCanceled(true);
			}
		}

		private static void markClassicSwordBlockUseHeld() {
			classicSwordBlockUseHeld = true;
		}

		/**
		 * Releases a main-hand sword use that has no live block state, so keeping the use going
		 * after a block expires does not keep the sword raised.
		 */
		@SubscribeEvent
		public static void onInputUpdate(InputUpdateEvent event) {
			PlayerEntity player = event.getPlayer();
			if (player == null || !player.field_70170_p.field_72995_K || !isClassicCombatEnabledForLocalSide(player))
				return;
			if (!player.func_184587_cr() || player.func_184600_cs() != Hand.MAIN_HAND)
				return;

			ItemStack stack = player.func_184614_ca();
			if (isSword(stack) && !isClassicSwordBlockVisualActive(player, Hand.MAIN_HAND, stack))
				player.func_184602_cy();
		}

		/**
		 * Clears the held flag at tick end when the client, its settings or the key press is
		 * absent.
		 */
		@SubscribeEvent
		public static void onClientTick(TickEvent.ClientTickEvent event) {
			if (event.phase != TickEvent.Phase.END)
				return;

			Minecraft minecraft = Minecraft.func_71410_x();
			if (minecraft == null || minecraft.field_71474_y == null || !minecraft.field_71474_y.field_74313_G.func_151470_d())
				classicSwordBlockUseHeld = false;
		}

		/**
		 * Drops attack speed and armor toughness lines from every tooltip while the mode applies,
		 * and for the four tool kinds swaps the attack damage line for the classic figure.
		 */
		@SubscribeEvent
		public static void onItemTooltip(ItemTooltipEvent event) {
			PlayerEntity player = event.getPlayer();
			if (player == null || !isClassicCombatEnabledForTooltip(player))
				return;

			Float classicAttackDamage = getClassicTooltipAttackDamage(event.getItemStack());
			boolean replacedAttackDamage = false;
			ListIterator<ITextComponent> iterator = event.getToolTip().listIterator();
			while (iterator.hasNext()) {
				ITextComponent line = iterator.next();
				if (isAttackSpeedTooltipLine(line) || isArmorToughnessTooltipLine(line)) {
					iterator.remove();
				} else if (classicAttackDamage != null && containsAttributeKey(line, ATTACK_DAMAGE_ATTRIBUTE_KEY)) {
					// Only the first attack damage line is replaced; any later ones are removed so
					// the classic number appears once.
					if (replacedAttackDamage) {
						iterator.remove();
					} else {
						iterator.set(createClassicAttackDamageLine(classicAttackDamage));
						replacedAttackDamage = true;
					}
				}
			}
		}

		/**
		 * A leading space plus the plus-modifier translation with the formatted number and the
		 * attack damage name, coloured blue.
		 */
		private static ITextComponent createClassicAttackDamageLine(float damage) {
			return new StringTextComponent(" ")
					.func_150257_a(new TranslationTextComponent("attribute.modifier.plus.0", formatDamage(damage), new TranslationTextComponent(ATTACK_DAMAGE_ATTRIBUTE_KEY)))
					.func_211708_a(TextFormatting.BLUE);
		}

		private static boolean isLocalClassicSwordBlockInput() {
			Minecraft minecraft = Minecraft.func_71410_x();
			PlayerEntity player = minecraft == null ? null : minecraft.field_71439_g;
			return player != null && isClassicCombatEnabledForTooltip(player) && isSword(player.func_184614_ca());
		}

		private static boolean isLocalClassicSwordBlockActive() {
			Minecraft minecraft = Minecraft.func_71410_x();
			PlayerEntity player = minecraft == null ? null : minecraft.field_71439_g;
			return player != null && isClassicSwordBlockVisualActive(player, Hand.MAIN_HAND, player.func_184614_ca());
		}

		/**
		 * Whole values print without decimals: 7.0 gives "7". Others use two places with trailing
		 * zeros trimmed: 2.5 gives "2.50" then "2.5"; 2.004 gives "2.00", "2." and then "2".
		 */
		private static String formatDamage(float damage) {
			if (Math.abs(damage - Math.round(damage)) < 0.001F)
				return Integer.toString(Math.round(damage));

			String formatted = String.format(Locale.ROOT, "%.2f", damage);
			while (formatted.endsWith("0"))
				formatted = formatted.substring(0, formatted.length() - 1);
			return formatted.endsWith(".") ? formatted.substring(0, formatted.length() - 1) : formatted;
		}

		/**
		 * Like the side check above but without the client-world test before reading the
		 * integrated server.
		 */
		private static boolean isClassicCombatEnabledForTooltip(PlayerEntity player) {
			if (WorldDifficultyModeHandler.isClassicCombatEnabled(player))
				return true;
			Minecraft minecraft = Minecraft.func_71410_x();
			return minecraft != null && minecraft.func_71401_C() != null && WorldDifficultyModeHandler.isClassicCombatEnabled(minecraft.func_71401_C());
		}

		private static boolean isAttackSpeedTooltipLine(ITextComponent component) {
			return containsAttributeKey(component, ATTACK_SPEED_ATTRIBUTE_KEY) || containsTooltipText(component, "attack speed");
		}

		private static boolean isArmorToughnessTooltipLine(ITextComponent component) {
			return containsAttributeKey(component, ARMOR_TOUGHNESS_ATTRIBUTE_KEY) || containsTooltipText(component, "armor toughness");
		}

		/**
		 * Lower-cases the rendered text so the English fallback matches regardless of case.
		 */
		private static boolean containsTooltipText(ITextComponent component, String text) {
			return component.getString().toLowerCase(Locale.ROOT).contains(text);
		}

		/**
		 * Searches the translation key, then translation arguments and siblings recursively, so a
		 * key nested inside a modifier line still matches.
		 */
		private static boolean containsAttributeKey(ITextComponent component, String attributeKey) {
			if (component instanceof TranslationTextComponent) {
				TranslationTextComponent translation = (TranslationTextComponent) component;
				if (attributeKey.equals(translation.func_150268_i()))
					return true;
				for (Object argument : translation.func_150271_j())
					if (argument instanceof ITextComponent && containsAttributeKey((ITextComponent) argument, attributeKey))
						return true;
			}
			for (ITextComponent sibling : component.func_150253_a())
				if (containsAttributeKey(sibling, attributeKey))
					return true;
			// Last resort: the component's string form is searched for the key.
			return component.toString().contains(attributeKey);
		}
	}
}
