// Stand-in for Minecraft's BipedModel: only what the mod calls.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.MathHelper;

/**
 * Head, body, two arms and two legs; their boxes are drawing only.
 */
public class BipedModel<T extends LivingEntity> extends EntityModel<T> implements IHasArm {
	/**
	 * Only two of Minecraft's arm poses exist in this stub.
	 */
	public enum ArmPose {
		ITEM, BLOCK
	}

	public ModelRenderer field_78116_c;
	public ModelRenderer field_78115_e;
	public ModelRenderer field_178723_h;
	public ModelRenderer field_178724_i;
	public ModelRenderer field_178721_j;
	public ModelRenderer field_178722_k;

	/**
	 * The delta is ignored here, unlike Minecraft, where it swells each box.
	 */
	public BipedModel(float delta) {
		field_78116_c = part(0.0F, 0.0F);
		field_78115_e = part(0.0F, 0.0F);
		field_178723_h = part(-5.0F, 2.0F);
		field_178724_i = part(5.0F, 2.0F);
		field_178721_j = part(-1.9F, 12.0F);
		field_178722_k = part(1.9F, 12.0F);
	}

	private ModelRenderer part(float pivotX, float pivotY) {
		ModelRenderer part = new ModelRenderer(this);
		part.func_78793_a(pivotX, pivotY, 0.0F);
		return part;
	}

	// The head follows the look (degrees to radians); each arm swings against the leg on its side.
	@Override
	public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		// Only the look and walk swing are set; Minecraft also poses arms, sneaking and swimming.
		field_78116_c.field_78795_f = headPitch * ((float) Math.PI / 180.0F);
		field_78116_c.field_78796_g = netHeadYaw * ((float) Math.PI / 180.0F);
		float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * limbSwingAmount;
		field_178723_h.field_78795_f = -swing;
		field_178724_i.field_78795_f = swing;
		field_178721_j.field_78795_f = swing * 1.4F;
		field_178722_k.field_78795_f = -swing * 1.4F;
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha) {
		for (ModelRenderer part : new ModelRenderer[] {field_78116_c, field_78115_e, field_178723_h, field_178724_i,
				field_178721_j, field_178722_k})
			part.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	@Override
	public void func_225599_a_(HandSide side, MatrixStack matrixStack) {
		(side == HandSide.LEFT ? field_178724_i : field_178723_h).func_228307_a_(matrixStack);
	}
}
