/*
 * Static client hooks that change rendering while classic combat is on. They swap inventory
 * textures, force the attack indicator off, hide sword overlays and cooldowns, and pose a blocking
 * sword in the hand and on the arm. Most methods first call isClassicCombatEnabled, which reads
 * the client player and falls back to func_71401_C. When the mode is off, each returns the value
 * passed in or keeps the usual behaviour. No mutable state is held, so the hooks can be called in
 * any order.
 */
package elnovik.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import elnovik.procedures.ClassicCombatHandler;
import elnovik.procedures.WorldDifficultyModeHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.Quaternion;
import net.minecraft.client.renderer.Vector3f;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;
import net.minecraft.client.settings.AttackIndicatorStatus;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.SwordItem;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.ForgeHooksClient;

public final class ClassicCombatClientHooks {
    /**
     * Both classic textures live in the asdf1234 namespace. The inventory one replaces any texture
     * passed in, while the creative one replaces only the matching background.
     */
    private static final ResourceLocation CLASSIC_INVENTORY_TEXTURE =
            new ResourceLocation("asdf1234", "textures/gui/inventoryclassic.png");
    private static final ResourceLocation CLASSIC_CREATIVE_INVENTORY_TEXTURE =
            new ResourceLocation("asdf1234", "textures/gui/tab_inventoryclassic.png");
    private static final String CREATIVE_INVENTORY_BACKGROUND_PATH =
            "textures/gui/container/creative_inventory/tab_inventory.png";
    private static final float LEGACY_SWORD_BLOCK_EXTRA_LEFT = 0.10F;
    private static final float LEGACY_SWORD_BLOCK_EXTRA_UP = 0.20F;

    private ClassicCombatClientHooks() {
    }

    /**
     * While the mode is on, CLASSIC_INVENTORY_TEXTURE comes back for any input, null included;
     * otherwise the caller's texture is returned unchanged.
     */
    public static ResourceLocation getInventoryTexture(ResourceLocation originalTexture) {
        return isClassicCombatEnabled() ? CLASSIC_INVENTORY_TEXTURE : originalTexture;
    }

    public static ResourceLocation getCreativeInventoryTexture(ResourceLocation originalTexture) {
        // Only the func_110623_a value is compared, not the namespace, so a texture with that path
        // in any namespace is swapped; a null texture is passed straight back.
        if (isClassicCombatEnabled()
                && originalTexture != null
                && CREATIVE_INVENTORY_BACKGROUND_PATH.equals(originalTexture.func_110623_a())) {
            return CLASSIC_CREATIVE_INVENTORY_TEXTURE;
        }
        return originalTexture;
    }

    public static AttackIndicatorStatus getAttackIndicatorStatus(AttackIndicatorStatus originalStatus) {
        // While the mode is on, the indicator is forced OFF whatever the player's setting is.
        return isClassicCombatEnabled() ? AttackIndicatorStatus.OFF : originalStatus;
    }

    public static void renderCreativeTabItemOverlay(
            ItemRenderer itemRenderer,
            FontRenderer font,
            ItemStack stack,
            int x,
            int y) {
        // A null renderer or stack, or a stack for which func_190926_b holds, draws nothing.
        if (itemRenderer == null || stack == null || stack.func_190926_b()) {
            return;
        }
        // With the mode on, sword stacks skip the overlay call entirely; every other stack is
        // drawn through func_180453_a with a null text argument.
        if (isClassicCombatEnabled() && stack.func_77973_b() instanceof SwordItem) {
            return;
        }

        itemRenderer.func_180453_a(font, stack, x, y, null);
    }

    public static float getClassicInventorySwordCooldown(
            CooldownTracker cooldownTracker,
            Item item,
            float partialTicks,
            ItemStack renderedStack) {
        // A missing tracker or item reports 0, the same value used to hide a cooldown.
        if (cooldownTracker == null || item == null) {
            return 0.0F;
        }
        // A sword's cooldown is hidden only when the rendered stack is not one of the player's own
        // inventory instances. For example, a sword in the hotbar still reports the tracker value,
        // while a sword drawn from a copied stack reports 0.
        if (isClassicCombatEnabled()
                && item instanceof SwordItem
                && !isPlayerInventoryStack(renderedStack)) {
            return 0.0F;
        }
        return cooldownTracker.func_185143_a(item, partialTicks);
    }

    public static void applyClassicSwordBlockTransform(
            MatrixStack matrixStack,
            PlayerEntity player,
            Hand hand,
            ItemStack stack) {
        // Only a non-empty sword in the main hand, with the mode on, gets past this guard;
        // ClassicCombatHandler then decides whether the block visual is active.
        if (matrixStack == null
                || player == null
                || hand != Hand.MAIN_HAND
                || stack == null
                || stack.func_190926_b()
                || !(stack.func_77973_b() instanceof SwordItem)
                || !isClassicCombatEnabled()) {
            return;
        }
        if (!ClassicCombatHandler.isClassicSwordBlockVisualActive(player, hand, stack)) {
            return;
        }

        // side is 1 for a right-side render and -1 for a left one. It flips the sign of every
        // angle and of the sideways offset, so the first rotation is 45 degrees on the right and
        // -45 on the left, and the offset is -0.6 versus 0.6.
        int side = getRenderHandSide(player, hand) == HandSide.RIGHT ? 1 : -1;
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(side * 45.0F));
        // The 0.4 scale is pushed before the translation, so the later 0.6 and 0.4 offsets are
        // also shrunk by that factor when applied to the model; reordering these calls changes the
        // final pose.
        matrixStack.func_227862_a_(0.4F, 0.4F, 0.4F);
        matrixStack.func_227861_a_(side * -0.6F, 0.4F, 0.0D);
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(side * 30.0F));
        matrixStack.func_227863_a_(Vector3f.field_229179_b_.func_229187_a_(-80.0F));
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(side * 60.0F));
    }

    public static BipedModel.ArmPose getClassicSwordArmPose(
            AbstractClientPlayerEntity player,
            Hand hand,
            BipedModel.ArmPose originalPose) {
        // Without a player or hand, or with the mode off, the incoming pose is kept.
        if (player == null || hand == null || !isClassicCombatEnabled()) {
            return originalPose;
        }

        ItemStack stack = player.func_184586_b(hand);
        boolean classicBlocking = ClassicCombatHandler.isClassicSwordBlockVisualActive(player, hand, stack);
        // An active classic block wins and forces BLOCK. Otherwise a sword already in BLOCK is
        // demoted to ITEM, so swords show the blocking pose only through the classic path.
        if (classicBlocking) {
            return BipedModel.ArmPose.BLOCK;
        }
        if (stack.func_77973_b() instanceof SwordItem
                && originalPose == BipedModel.ArmPose.BLOCK) {
            return BipedModel.ArmPose.ITEM;
        }
        return originalPose;
    }

    public static void swingArmUnlessClassicSwordBlock(PlayerEntity player, Hand hand) {
        // The swing runs unless the handler reports that it should be suppressed for this player
        // and hand.
        if (!ClassicCombatHandler.shouldSuppressClassicSwordUseSwing(player, hand)) {
            player.func_184609_a(hand);
        }
    }

    public static IBakedModel handleClassicSwordCameraTransforms(
            MatrixStack matrixStack,
            IBakedModel model,
            ItemCameraTransforms.TransformType transformType,
            boolean leftHand,
            ItemStack stack) {
        // With no stack or model to adjust, the call goes straight to the Forge handler.
        if (matrixStack == null || model == null) {
            return ForgeHooksClient.handleCameraTransforms(matrixStack, model, transformType, leftHand);
        }

        // The player is read from the client singleton, not passed in; with no client or player
        // the special path is skipped.
        PlayerEntity player = net.minecraft.client.Minecraft.func_71410_x() == null
                ? null
                : net.minecraft.client.Minecraft.func_71410_x().field_71439_g;
        // Only first-person transforms qualify, and the block check always uses MAIN_HAND with the
        // given stack, even for FIRST_PERSON_LEFT_HAND.
        if (player != null
                && stack != null
                && (transformType == ItemCameraTransforms.TransformType.FIRST_PERSON_RIGHT_HAND
                || transformType == ItemCameraTransforms.TransformType.FIRST_PERSON_LEFT_HAND)
                && ClassicCombatHandler.isClassicSwordBlockVisualActive(player, Hand.MAIN_HAND, stack)) {
            // handlePerspective receives a fresh MatrixStack that is then dropped, so only its
            // returned model is used; the pose on matrixStack comes solely from the legacy
            // transform below.
            IBakedModel perspectiveModel = model.handlePerspective(transformType, new MatrixStack());
            applyLegacySwordFirstPersonModelTransform(matrixStack, leftHand);
            return perspectiveModel;
        }

        return ForgeHooksClient.handleCameraTransforms(matrixStack, model, transformType, leftHand);
    }

    private static void applyLegacySwordFirstPersonModelTransform(MatrixStack matrixStack, boolean leftHand) {
        // Translate, rotate, then scale: because the scale comes last it enlarges the model but
        // not the 0.25 and 0.125 offset. The angles mirror between hands, 135 and -25 on the left,
        // -135 and 25 on the right.
        matrixStack.func_227861_a_(0.0D, 0.25D, 0.125D);
        matrixStack.func_227863_a_(new Quaternion(
                0.0F,
                leftHand ? 135.0F : -135.0F,
                leftHand ? -25.0F : 25.0F,
                true));
        matrixStack.func_227862_a_(1.7F, 1.7F, 1.7F);
    }

    private static HandSide getRenderHandSide(PlayerEntity player, Hand hand) {
        // MAIN_HAND returns func_184591_cq directly, and any other hand takes func_188468_a of it;
        // applyClassicSwordBlockTransform only ever passes MAIN_HAND.
        return hand == Hand.MAIN_HAND
                ? player.func_184591_cq()
                : player.func_184591_cq().func_188468_a();
    }

    private static boolean isPlayerInventoryStack(ItemStack renderedStack) {
        // Null or empty stacks never count as inventory stacks.
        if (renderedStack == null || renderedStack.func_190926_b()) {
            return false;
        }

        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.func_71410_x();
        PlayerEntity player = minecraft == null ? null : minecraft.field_71439_g;
        if (player == null) {
            return false;
        }

        // Membership is tested by identity across field_70462_a, field_70460_b and field_184439_c,
        // so an equal but distinct stack, such as a copy, does not match.
        return containsStackByIdentity(player.field_71071_by.field_70462_a, renderedStack)
                || containsStackByIdentity(player.field_71071_by.field_70460_b, renderedStack)
                || containsStackByIdentity(player.field_71071_by.field_184439_c, renderedStack);
    }

    private static boolean containsStackByIdentity(Iterable<ItemStack> stacks, ItemStack renderedStack) {
        for (ItemStack inventoryStack : stacks) {
            if (inventoryStack == renderedStack) {
                return true;
            }
        }
        return false;
    }

    /**
     * The client player is checked first. If there is none, or the mode is off for it, the value
     * from func_71401_C decides, and when that is null the mode counts as off.
     */
    private static boolean isClassicCombatEnabled() {
        net.minecraft.client.Minecraft minecraft = net.minecraft.client.Minecraft.func_71410_x();
        if (minecraft == null) {
            return false;
        }

        PlayerEntity player = minecraft.field_71439_g;
        if (player != null && WorldDifficultyModeHandler.isClassicCombatEnabled(player)) {
            return true;
        }
        return minecraft.func_71401_C() != null
                && WorldDifficultyModeHandler.isClassicCombatEnabled(minecraft.func_71401_C());
    }
}
