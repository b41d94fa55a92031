// Stand-in for Minecraft's HeldItemLayer: only what the mod calls.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.IEntityRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.entity.model.IHasArm;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.Hand;
import net.minecraft.util.HandSide;

/**
 * The items in the entity's hands, each at its arm: the main hand is the right, the other hand the left. Nothing is
 * drawn; the pose is only moved to the arm.
 */
public class HeldItemLayer<T extends LivingEntity, M extends EntityModel<T> & IHasArm> extends LayerRenderer<T, M> {
	public HeldItemLayer(IEntityRenderer<T, M> entityRenderer) {
		super(entityRenderer);
	}

	@Override
	public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, T entity, float limbSwing,
			float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
		for (Hand hand : Hand.values()) {
			if (entity.func_184586_b(hand).func_190926_b())
				continue;
			matrixStack.func_227860_a_();
			// The main hand is always the right here; Minecraft follows the entity's primary hand.
			func_215332_c().func_225599_a_(hand == Hand.MAIN_HAND ? HandSide.RIGHT : HandSide.LEFT, matrixStack);
			matrixStack.func_227865_b_();
		}
	}
}
