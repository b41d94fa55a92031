// Stand-in for Minecraft's LivingRenderer: only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.Quaternion;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;

/**
 * A living entity drawn as its model, posed from the entity, then its layers. The stand-in has no limb swing, so
 * the limbs are posed at rest.
 */
public abstract class LivingRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T>
		implements IEntityRenderer<T, M> {
	protected M field_77045_g;
	protected final List<LayerRenderer<T, M>> field_177097_h = new ArrayList<>();

	public LivingRenderer(EntityRendererManager renderManager, M model, float shadowSize) {
		super(renderManager);
		this.field_77045_g = model;
		this.field_76989_e = shadowSize;
	}

	public final boolean func_177094_a(LayerRenderer<T, M> layer) {
		return field_177097_h.add(layer);
	}

	@Override
	public M func_217764_d() {
		return field_77045_g;
	}

	// How far (degrees) a dying entity tips over on its side.
	protected float func_77037_a(T entity) {
		return 90.0F;
	}

	// Called with the pose before the model is drawn, to scale or move it.
	protected void func_225620_a_(T entity, MatrixStack matrixStack, float partialTickTime) {
	}

	@Override
	public void func_225623_a_(T entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer,
			int packedLight) {
		matrixStack.func_227860_a_();
		if (entity.field_70725_aQ > 0) {
			// Over the first 20 ticks of dying the tip grows to its full angle, fast at first.
			float progress = (float) Math.sqrt((entity.field_70725_aQ + partialTicks - 1.0F) / 20.0F * 1.6F);
			matrixStack.func_227863_a_(new Quaternion(0.0F, 0.0F, Math.min(progress, 1.0F) * func_77037_a(entity), true));
		}
		// Unlike Minecraft, no body-yaw turn, flip or lowering is applied, and the model's young
		// flag is never set.
		func_225620_a_(entity, matrixStack, partialTicks);
		float ageInTicks = entity.field_70173_aa + partialTicks;
		float netHeadYaw = entity.field_70759_as - entity.field_70761_aq;
		float headPitch = entity.field_70125_A;
		field_77045_g.func_212843_a_(entity, 0.0F, 0.0F, partialTicks);
		field_77045_g.func_225597_a_(entity, 0.0F, 0.0F, ageInTicks, netHeadYaw, headPitch);
		// Always no overlay, where Minecraft tints hurt or dying entities red.
		field_77045_g.func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228640_c_(func_110775_a(entity))), packedLight,
				OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
		for (LayerRenderer<T, M> layer : field_177097_h)
			layer.func_225628_a_(matrixStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTicks, ageInTicks, netHeadYaw,
					headPitch);
		matrixStack.func_227865_b_();
		super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}
}
