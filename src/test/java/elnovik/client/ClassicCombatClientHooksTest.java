package elnovik.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.matrix.MatrixStack;

import elnovik.procedures.ClassicCombatHandler;
import elnovik.procedures.WorldDifficultyModeHandler;
import net.mcreator.asdf1234.TestClient;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.settings.AttackIndicatorStatus;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.dimension.DimensionType;

class ClassicCombatClientHooksTest {
	/**
	 * Row-major 4 x 4, so a translation sits at indexes 3, 7 and 11.
	 */
	private static final float[] IDENTITY = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

	// G5 (hooks): with classic combat off every hook passes the host's value through; with it on the textures, the
	// attack indicator, the sword overlay and cooldown, and, while a sword block is shown, the arm pose, the swing
	// and the first-person transforms change as the code says.
	@Test
	void hooksFollowTheClassicCombatRuleAndTheSwordBlock() {
		Minecraft minecraft = TestClient.boot();
		ClientWorld world = new ClientWorld(DimensionType.field_223227_a_);
		ClientPlayerEntity player = new ClientPlayerEntity(world, null);
		// The hooks take no world, yet the rule set on this world switches them, so it must be the
		// client's current world and player.
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = player;
		ItemStack sword = new ItemStack(Items.field_151040_l);
		player.func_184611_a(Hand.MAIN_HAND, sword);
		ResourceLocation inventory = new ResourceLocation("textures/gui/container/inventory.png");
		ResourceLocation creativeInventory = new ResourceLocation("textures/gui/container/creative_inventory/tab_inventory.png");
		ResourceLocation creativeItems = new ResourceLocation("textures/gui/container/creative_inventory/tab_items.png");

		// Rule off: each hook hands back the very object it was given.
		assertSame(AttackIndicatorStatus.CROSSHAIR, ClassicCombatClientHooks.getAttackIndicatorStatus(AttackIndicatorStatus.CROSSHAIR));
		assertSame(inventory, ClassicCombatClientHooks.getInventoryTexture(inventory));
		assertSame(creativeInventory, ClassicCombatClientHooks.getCreativeInventoryTexture(creativeInventory));
		assertSame(BipedModel.ArmPose.BLOCK, ClassicCombatClientHooks.getClassicSwordArmPose(player, Hand.MAIN_HAND, BipedModel.ArmPose.BLOCK));

		world.func_82736_K().func_223585_a(WorldDifficultyModeHandler.CLASSIC_COMBAT_RULE).func_223570_a(true, null);
		assertSame(AttackIndicatorStatus.OFF, ClassicCombatClientHooks.getAttackIndicatorStatus(AttackIndicatorStatus.CROSSHAIR));
		assertEquals(new ResourceLocation("asdf1234", "textures/gui/inventoryclassic.png"), ClassicCombatClientHooks.getInventoryTexture(inventory));
		assertEquals(new ResourceLocation("asdf1234", "textures/gui/tab_inventoryclassic.png"),
				ClassicCombatClientHooks.getCreativeInventoryTexture(creativeInventory));
		// Only the inventory tab texture is swapped; other tab textures pass through.
		assertSame(creativeItems, ClassicCombatClientHooks.getCreativeInventoryTexture(creativeItems));

		// Swords draw no slot overlay; other stacks do.
		ItemRenderer itemRenderer = new ItemRenderer();
		ItemStack stick = new ItemStack(Items.field_151055_y);
		// A copy is still a sword, and it draws no overlay either.
		ClassicCombatClientHooks.renderCreativeTabItemOverlay(itemRenderer, minecraft.field_71466_p, sword.func_77946_l(), 0, 0);
		ClassicCombatClientHooks.renderCreativeTabItemOverlay(itemRenderer, minecraft.field_71466_p, stick, 18, 0);
		assertEquals(List.of(stick), itemRenderer.getDrawnOverlays());

		// A sword's cooldown shows only on the very stack the player holds, not on an equal copy.
		CooldownTracker cooldowns = new CooldownTracker();
		// A 25-tick cooldown on the sword item, just started.
		cooldowns.func_185145_a(Items.field_151040_l, 25);
		// The held stack itself shows the full 1.0; an equal copy at the next line shows 0.
		assertEquals(1.0F, ClassicCombatClientHooks.getClassicInventorySwordCooldown(cooldowns, Items.field_151040_l, 0.0F, sword));
		assertEquals(0.0F, ClassicCombatClientHooks.getClassicInventorySwordCooldown(cooldowns, Items.field_151040_l, 0.0F, sword.func_77946_l()));

		// No block yet: a sword's vanilla BLOCK pose drops to ITEM, the swing runs, and the camera transform is the model's.
		assertSame(BipedModel.ArmPose.ITEM, ClassicCombatClientHooks.getClassicSwordArmPose(player, Hand.MAIN_HAND, BipedModel.ArmPose.BLOCK));
		ClassicCombatClientHooks.swingArmUnlessClassicSwordBlock(player, Hand.MAIN_HAND);
		assertSame(Hand.MAIN_HAND, player.field_184622_au);
		// Cleared so that a second swing can be seen to be held back.
		player.field_184622_au = null;
		MatrixStack blockPose = new MatrixStack();
		ClassicCombatClientHooks.applyClassicSwordBlockTransform(blockPose, player, Hand.MAIN_HAND, sword);
		// No block yet, so the pose stays the identity.
		assertArrayEquals(IDENTITY, blockPose.getPose());

		assertSame(ActionResultType.SUCCESS, ClassicCombatHandler.onClassicSwordRightClick(Items.field_151040_l, world, player, Hand.MAIN_HAND).func_188397_a());
		// Once blocking, even an ITEM pose is shown as BLOCK.
		assertSame(BipedModel.ArmPose.BLOCK, ClassicCombatClientHooks.getClassicSwordArmPose(player, Hand.MAIN_HAND, BipedModel.ArmPose.ITEM));
		ClassicCombatClientHooks.swingArmUnlessClassicSwordBlock(player, Hand.MAIN_HAND);
		assertNull(player.field_184622_au);

		// The held-sword pose: a left main arm gets the mirror image (across X) of the right-handed one; the off hand none.
		float[] right = blockPose(player, Hand.MAIN_HAND, sword);
		// A non-identity pose is needed, or the mirror check below would pass trivially.
		assertFalse(java.util.Arrays.equals(IDENTITY, right));
		player.func_184819_a(HandSide.LEFT);
		assertArrayEquals(mirrored(right), blockPose(player, Hand.MAIN_HAND, sword), 1.0E-5F);
		assertArrayEquals(IDENTITY, blockPose(player, Hand.OFF_HAND, sword));
		// Back to the right hand for the first-person checks below.
		player.func_184819_a(HandSide.RIGHT);

		// First person while blocking: the model's own transform goes to a throwaway stack, the legacy one (moved to
		// 0, 0.25, 0.125 and scaled 1.7) to the real stack, mirrored for the left hand.
		IBakedModel perspectiveModel = new IBakedModel() {
		};
		IBakedModel model = movingModel(perspectiveModel);
		MatrixStack firstPerson = new MatrixStack();
		assertSame(perspectiveModel, ClassicCombatClientHooks.handleClassicSwordCameraTransforms(firstPerson, model,
				ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, false, sword));
		float[] legacy = firstPerson.getPose();
		// No 5 along X here: the model's own move went to the throwaway stack.
		assertArrayEquals(new float[] {0.0F, 0.25F, 0.125F}, new float[] {legacy[3], legacy[7], legacy[11]}, 1.0E-6F);
		for (int column = 0; column < 3; column++)
			assertEquals(1.7F, Math.sqrt(legacy[column] * legacy[column] + legacy[4 + column] * legacy[4 + column] + legacy[8 + column] * legacy[8 + column]), 1.0E-5F);
		MatrixStack leftHand = new MatrixStack();
		ClassicCombatClientHooks.handleClassicSwordCameraTransforms(leftHand, model, ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND, true, sword);
		assertArrayEquals(mirrored(legacy), leftHand.getPose(), 1.0E-5F);

		// Another sword in the hand shows no block at once, before any tick clears the state.
		ItemStack diamondSword = new ItemStack(Items.field_151048_u);
		player.func_184611_a(Hand.MAIN_HAND, diamondSword);
		assertSame(BipedModel.ArmPose.ITEM, ClassicCombatClientHooks.getClassicSwordArmPose(player, Hand.MAIN_HAND, BipedModel.ArmPose.BLOCK));
		MatrixStack vanilla = new MatrixStack();
		assertSame(perspectiveModel, ClassicCombatClientHooks.handleClassicSwordCameraTransforms(vanilla, model,
				ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND, false, diamondSword));
		// A sword that is not being blocked takes the model's own transform on the real stack: 5
		// along X at index 3.
		assertArrayEquals(new float[] {1, 0, 0, 5, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, vanilla.getPose());
	}

	private static float[] blockPose(ClientPlayerEntity player, Hand hand, ItemStack stack) {
		MatrixStack matrixStack = new MatrixStack();
		ClassicCombatClientHooks.applyClassicSwordBlockTransform(matrixStack, player, hand, stack);
		return matrixStack.getPose();
	}

	// A model whose own camera transform moves 5 along X, and that hands over another model to draw.
	private static IBakedModel movingModel(IBakedModel drawn) {
		return new IBakedModel() {
			@Override
			public IBakedModel handlePerspective(ItemCameraTransforms.TransformType transformType, MatrixStack matrixStack) {
				// Moves whatever stack it is given, so the stack that shows the 5 reveals where
				// the model's transform went.
				matrixStack.func_227861_a_(5.0D, 0.0D, 0.0D);
				return drawn;
			}
		};
	}

	// The pose seen in a mirror across X: flip X, apply, flip X back.
	private static float[] mirrored(float[] pose) {
		// result = S * pose * S with S = diag(-1, 1, 1, 1): the X translation at index 3 flips,
		// and the Y translation at 7 keeps its sign.
		float[] sign = {-1, 1, 1, 1};
		float[] result = new float[16];
		for (int row = 0; row < 4; row++)
			for (int column = 0; column < 4; column++)
				result[row * 4 + column] = sign[row] * sign[column] * pose[row * 4 + column];
		return result;
	}
}
