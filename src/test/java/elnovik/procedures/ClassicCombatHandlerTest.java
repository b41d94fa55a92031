package elnovik.procedures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.ItemUseContext;
import net.minecraft.item.Items;
import net.minecraft.item.UseAction;
import net.minecraft.item.crafting.ShapedRecipe;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

/**
 * Classic combat is on for every test and off after it, since the overworld and its rules are
 * shared.
 */
class ClassicCombatHandlerTest {
	private static final Item IRON_SWORD = Items.field_151040_l;
	// Far from the spawn, one player per test, each in its own place.
	private static double nextX = 6000.5D;
	private ServerWorld world;

	@BeforeEach
	void start() {
		world = TestServer.overworld();
		setClassicCombat(true);
	}

	@AfterEach
	void reset() {
		setClassicCombat(false);
	}

	// G2: with the rule on, the player's attack with an iron sword deals the classic 5 + 2 (tier) = 7 to a zombie and
	// the vanilla attack does not run (it would reset the recharge); with the rule off the vanilla attack deals 6.
	@Test
	void classicIronSwordHitReplacesTheVanillaAttack() {
		ServerPlayerEntity player = player(IRON_SWORD);
		// Twenty ticks fill the attack recharge before the hit.
		tick(20);

		ZombieEntity zombie = zombie(player, 2.0D);
		player.func_71059_n(zombie);
		// A zombie has 20 health; 20 - 7 = 13.
		assertEquals(13.0F, zombie.func_110143_aJ(), 1.0E-5F);
		// Still full: the classic hit replaced the vanilla attack, which would reset it to 0.
		assertEquals(1.0F, player.func_184825_o(0.0F), 1.0E-5F);
		// One hit costs one point of durability.
		assertEquals(1, player.func_184614_ca().func_77952_i());

		setClassicCombat(false);
		ZombieEntity other = zombie(player, 2.0D);
		player.func_71059_n(other);
		// The vanilla attack deals 6: 20 - 6 = 14, and the recharge drops to 0.
		assertEquals(14.0F, other.func_110143_aJ(), 1.0E-5F);
		assertEquals(0.0F, player.func_184825_o(0.0F), 1.0E-5F);
	}

	// G3: a sword right-click blocks a hit from the front; the block lasts 8 ticks and then, at the END of the
	// player's tick, a 25-tick cooldown stops the next block. Off-hand right-clicks are refused with FAIL.
	@Test
	void swordBlockStopsAFrontalHitThenCoolsDown() {
		ServerPlayerEntity player = player(IRON_SWORD);
		// One block in front, as yaw 0 faces +z.
		ZombieEntity front = zombie(player, 1.0D);

		assertEquals(ActionResultType.SUCCESS, ClassicCombatHandler.onClassicSwordRightClick(IRON_SWORD, world, player, Hand.MAIN_HAND).func_188397_a());
		// A blocked hit returns false and health stays at 20.
		assertFalse(player.func_70097_a(DamageSource.func_76358_a(front), 4.0F));
		assertEquals(20.0F, player.func_110143_aJ(), 1.0E-5F);
		// The blocked hit still wears the sword, to 2.
		assertEquals(2, player.func_184614_ca().func_77952_i());
		// Damage with no position, such as a fall, is no hit: it goes through the block and spares the sword.
		assertTrue(player.func_70097_a(DamageSource.field_76379_h, 3.0F));
		assertEquals(17.0F, player.func_110143_aJ(), 1.0E-5F);
		assertEquals(2, player.func_184614_ca().func_77952_i());

		// After 7 ticks the block is still running; the 8th ends it and sets the cooldown.
		tick(7);
		assertFalse(player.func_184811_cZ().func_185141_a(IRON_SWORD));
		tick(1);
		assertTrue(player.func_184811_cZ().func_185141_a(IRON_SWORD));
		assertEquals(ActionResultType.FAIL, ClassicCombatHandler.onClassicSwordRightClick(IRON_SWORD, world, player, Hand.MAIN_HAND).func_188397_a());

		PlayerInteractEvent.RightClickItem offhand = new PlayerInteractEvent.RightClickItem(player, Hand.OFF_HAND);
		// A post returning true means the event was cancelled.
		assertTrue(MinecraftForge.EVENT_BUS.post(offhand));
		assertEquals(ActionResultType.FAIL, offhand.getCancellationResult());
	}

	// Base by weapon (bare hand 1, diamond sword 5 + 3), Smite against the undead and Bane against arthropods at 2.5 a
	// level, Sharpness at 1.25 a level against anything, and x1.5 on the base only for a falling, non-blind player.
	@Test
	void classicDamageFollowsWeaponEnchantmentsAndCriticals() {
		assertEquals(1.0F, classicDamage(ItemStack.field_190927_a, false), 1.0E-5F);
		assertEquals(8.0F, classicDamage(new ItemStack(Items.field_151048_u), false), 1.0E-5F);
		// Every enchanted stack is an iron sword, base 7: 7 + 3 * 2.5 against an undead zombie.
		assertEquals(14.5F, classicDamage(enchanted("smite", 3), false), 1.0E-5F);
		assertEquals(7.0F + 2.5F, classicDamage(enchanted("sharpness", 2), false), 1.0E-5F);
		// The critical multiplies only the base: 7 * 1.5 + 1.25.
		assertEquals(10.5F + 1.25F, classicDamage(enchanted("sharpness", 1), true), 1.0E-5F);

		ServerPlayerEntity player = player(IRON_SWORD);
		player.func_184611_a(Hand.MAIN_HAND, enchanted("bane_of_arthropods", 2));
		SpiderEntity spider = EntityType.field_200748_an.func_200721_a(world);
		spider.func_70107_b(player.func_226277_ct_(), 64.0D, player.func_226281_cx_() + 2.0D);
		float health = spider.func_110143_aJ();
		player.func_71059_n(spider);
		// Bane of Arthropods at level 2 adds 2 * 2.5 = 5 against a spider.
		assertEquals(7.0F + 5.0F, health - spider.func_110143_aJ(), 1.0E-5F);

		ServerPlayerEntity blind = player(IRON_SWORD);
		falling(blind);
		blind.func_195064_c(new EffectInstance(Effects.field_76440_q, 100));
		ZombieEntity zombie = zombie(blind, 2.0D);
		blind.func_71059_n(zombie);
		// Blindness cancels the critical: a plain 20 - 7.
		assertEquals(13.0F, zombie.func_110143_aJ(), 1.0E-5F);
	}

	// Only hits from in front are blocked, a hit during the block is ignored as an attack, and a cooldown ends after
	// 25 ticks. All four off-hand interactions are refused in classic mode, none with the rule off or in the main hand.
	@Test
	void blockIsFrontalOnlyAndOffhandRefusalFollowsTheRule() {
		ServerPlayerEntity player = player(IRON_SWORD);
		ZombieEntity behind = zombie(player, -1.0D);
		ClassicCombatHandler.onClassicSwordRightClick(IRON_SWORD, world, player, Hand.MAIN_HAND);
		// A hit from behind goes through: 20 - 4 = 16.
		assertTrue(player.func_70097_a(DamageSource.func_76358_a(behind), 4.0F));
		assertEquals(16.0F, player.func_110143_aJ(), 1.0E-5F);

		ZombieEntity target = zombie(player, 2.0D);
		player.func_71059_n(target);
		// An attack made while blocking deals nothing.
		assertEquals(20.0F, target.func_110143_aJ(), 1.0E-5F);

		// 8 ticks of block and 24 of cooldown: still cooling; the 25th tick clears it.
		tick(8 + 24);
		assertTrue(player.func_184811_cZ().func_185141_a(IRON_SWORD));
		tick(1);
		assertEquals(ActionResultType.SUCCESS, ClassicCombatHandler.onClassicSwordRightClick(IRON_SWORD, world, player, Hand.MAIN_HAND).func_188397_a());

		ServerPlayerEntity other = player(IRON_SWORD);
		// The off hand holds a sword too, so the refusal comes from the hand, not the item.
		other.func_184611_a(Hand.OFF_HAND, new ItemStack(IRON_SWORD));
		assertEquals(ActionResultType.FAIL, ClassicCombatHandler.onClassicSwordRightClick(IRON_SWORD, world, other, Hand.OFF_HAND).func_188397_a());
		PlayerInteractEvent[] offhand = { new PlayerInteractEvent.RightClickItem(other, Hand.OFF_HAND),
				new PlayerInteractEvent.EntityInteract(other, Hand.OFF_HAND), new PlayerInteractEvent.EntityInteractSpecific(other, Hand.OFF_HAND) };
		for (PlayerInteractEvent event : offhand)
			assertTrue(MinecraftForge.EVENT_BUS.post(event), event.getClass().getSimpleName());
		// A block used through the host's interaction: refused with the off hand, passed on with the main hand.
		BlockRayTraceResult hit = new BlockRayTraceResult(other.func_213303_ch(), Direction.UP, new BlockPos(other), false);
		assertEquals(ActionResultType.FAIL, other.field_71134_c.func_219441_a(other, world, ItemStack.field_190927_a, Hand.OFF_HAND, hit));
		// PASS in the main hand, since the handler has nothing of its own to do there.
		assertEquals(ActionResultType.PASS, other.field_71134_c.func_219441_a(other, world, ItemStack.field_190927_a, Hand.MAIN_HAND, hit));
		setClassicCombat(false);
		// With the rule off, the off hand is no longer cancelled.
		assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(other, Hand.OFF_HAND)));
	}

	// The direct hooks: the shield recipe stops matching, tools show no re-equip dip, a blocking sword uses for 8
	// ticks with the BLOCK action, and a sword used on a block passes the click on; with the rule off they keep the
	// original answers. A diamond sword, because a block by any player marks that sword type as blocking for good.
	@Test
	void hooksFollowTheRule() {
		Item diamondSword = Items.field_151048_u;
		ServerPlayerEntity player = player(diamondSword);
		ShapedRecipe shield = new ShapedRecipe(new ResourceLocation("minecraft", "shield"), "", 3, 3, NonNullList.func_191196_a(),
				new ItemStack(Items.field_185159_cQ));
		ShapedRecipe bow = new ShapedRecipe(new ResourceLocation("minecraft", "bow"), "", 3, 3, NonNullList.func_191196_a(), new ItemStack(Items.field_151031_f));
		// Both recipes have empty ingredients and differ only in id and result.
		assertFalse(ClassicCombatHandler.shouldAllowShieldRecipeMatch(shield, world, true));
		assertTrue(ClassicCombatHandler.shouldAllowShieldRecipeMatch(bow, world, true));
		// 1.0 whatever progress is passed in, so there is no dip.
		assertEquals(1.0F, ClassicCombatHandler.getClassicToolEquipProgress(player, 0.5F), 1.0E-5F);
		assertEquals(ActionResultType.PASS, ClassicCombatHandler.onClassicSwordUseOnBlock(diamondSword, new ItemUseContext(player, Hand.MAIN_HAND)));

		ItemStack sword = player.func_184614_ca();
		// Before any block, the default length passes through unchanged.
		assertEquals(72000, ClassicCombatHandler.getClassicSwordUseDuration(sword, 72000));
		ClassicCombatHandler.onClassicSwordRightClick(diamondSword, world, player, Hand.MAIN_HAND);
		assertEquals(8, ClassicCombatHandler.getClassicSwordUseDuration(sword, 72000));
		assertEquals(UseAction.BLOCK, ClassicCombatHandler.getClassicSwordUseAction(sword, UseAction.NONE));

		setClassicCombat(false);
		assertTrue(ClassicCombatHandler.shouldAllowShieldRecipeMatch(shield, world, true));
		assertEquals(player.func_184825_o(0.5F), ClassicCombatHandler.getClassicToolEquipProgress(player, 0.5F), 1.0E-5F);
		// Null means the hook does not step in with the rule off.
		assertNull(ClassicCombatHandler.onClassicSwordUseOnBlock(diamondSword, new ItemUseContext(player, Hand.MAIN_HAND)));
		assertNull(ClassicCombatHandler.onClassicSwordRightClick(diamondSword, world, player, Hand.MAIN_HAND));
	}

	// The health a fresh zombie loses to one classic hit with the stack, from a player on the ground or falling.
	private float classicDamage(ItemStack stack, boolean falling) {
		ServerPlayerEntity player = player(IRON_SWORD);
		player.func_184611_a(Hand.MAIN_HAND, stack);
		if (falling)
			falling(player);
		ZombieEntity zombie = zombie(player, 2.0D);
		float health = zombie.func_110143_aJ();
		player.func_71059_n(zombie);
		return health - zombie.func_110143_aJ();
	}

	private static void falling(ServerPlayerEntity player) {
		// Fall distance above 0 and off the ground gives the falling state the critical needs.
		player.field_70143_R = 1.0F;
		player.field_70122_E = false;
	}

	private ServerPlayerEntity player(Item held) {
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		// Yaw 0 and pitch 0, so "in front" is +z.
		player.func_70012_b(nextX, 64.0D, 0.5D, 0.0F, 0.0F);
		nextX += 100.0D;
		player.func_184611_a(Hand.MAIN_HAND, new ItemStack(held));
		world.func_217376_c(player);
		return player;
	}

	// A zombie that is not in the world (so it does not act), the distance in front of the player (yaw 0 looks +z).
	private ZombieEntity zombie(LivingEntity player, double inFront) {
		ZombieEntity zombie = EntityType.field_200725_aD.func_200721_a(world);
		zombie.func_70107_b(player.func_226277_ct_(), 64.0D, player.func_226281_cx_() + inFront);
		return zombie;
	}

	private static ItemStack enchanted(String enchantment, int level) {
		CompoundNBT entry = new CompoundNBT();
		entry.func_74778_a("id", "minecraft:" + enchantment);
		entry.func_74768_a("lvl", level);
		ListNBT enchantments = new ListNBT();
		enchantments.add(entry);
		CompoundNBT tag = new CompoundNBT();
		tag.func_218657_a("Enchantments", enchantments);
		ItemStack stack = new ItemStack(IRON_SWORD);
		// Enchantments are written as raw NBT ids and levels on an iron sword.
		stack.func_77982_d(tag);
		return stack;
	}

	private void setClassicCombat(boolean value) {
		world.func_73046_m().func_200252_aR().func_223585_a(WorldDifficultyModeHandler.CLASSIC_COMBAT_RULE).func_223570_a(value, world.func_73046_m());
	}

	private void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			world.func_72835_b(() -> true);
	}
}
