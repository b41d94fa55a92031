/*
 * Builds and animates a sheep-shaped model with a pair of two-segment wings on its back, for any
 * entity of the sheep type. The constructor creates each part once, with its texture offset and
 * box; the wing segments hang off a root under the body, while the head and legs stand alone. Each
 * frame, func_212843_a_ must run before func_225597_a_: it caches the head's vertical offset and
 * pitch from the entity, and the second call applies that pitch along with yaw and leg swing. The
 * two list overrides split the parts into head and body groups for the ageable base class to draw.
 */
package net.mcreator.asdf1234.client.model;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.AgeableModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.passive.SheepEntity;
import net.minecraft.util.math.MathHelper;

public class FlyingSheepModel<T extends SheepEntity> extends AgeableModel<T> {
	private final ModelRenderer head;
	private final ModelRenderer body;
	private final ModelRenderer legBackRight;
	private final ModelRenderer legBackLeft;
	private final ModelRenderer legFrontRight;
	private final ModelRenderer legFrontLeft;
	private final ModelRenderer wingRoot;
	private final ModelRenderer wingRight;
	private final ModelRenderer wingRightTip;
	private final ModelRenderer wingLeft;
	private final ModelRenderer wingLeftTip;

	/**
	 * Written by func_212843_a_ and read by func_225597_a_, so it carries the head pitch between
	 * the two calls; it is 0 until the first call.
	 */
	private float headRotationAngleX;

	public FlyingSheepModel() {
		super(false, 8.0F, 4.0F, 2.0F, 2.0F, 24.0F);
		this.field_78090_t = 128;
		this.field_78089_u = 128;
		this.body = new ModelRenderer(this);
		this.body.func_78793_a(-3.0F, 22.0F, 0.0F);
		this.body.func_78784_a(16, 8).func_228303_a_(-1.0F, -16.0F, -9.0F, 8.0F, 6.0F, 16.0F, 0.0F, false);
		this.wingRoot = new ModelRenderer(this);
		this.wingRoot.func_78793_a(-3.0F, -18.0F, 0.0F);
		// The wing root goes under body and into neither part list, so the wings are drawn only
		// through body.
		this.body.func_78792_a(this.wingRoot);
		this.wingRight = new ModelRenderer(this);
		this.wingRight.func_78793_a(7.0F, 2.0F, 0.0F);
		this.wingRoot.func_78792_a(this.wingRight);
		// Right and left segments use the same angle sizes with opposite signs on the last axis,
		// so the pair is mirrored; no per-frame method touches the wings, so these angles hold for
		// good.
		setRotationAngle(this.wingRight, 0.0F, 0.0F, 0.3927F);
		this.wingRight.func_78784_a(37, 48).func_228303_a_(-1.0F, -6.0F, -4.0F, 2.0F, 6.0F, 8.0F, 0.0F, false);
		this.wingRightTip = new ModelRenderer(this);
		this.wingRightTip.func_78793_a(0.0F, -6.0F, 0.0F);
		this.wingRight.func_78792_a(this.wingRightTip);
		setRotationAngle(this.wingRightTip, 0.0F, 0.0F, 1.9635F);
		this.wingRightTip.func_78784_a(29, 46).func_228303_a_(-1.0F, -10.0F, -4.0F, 2.0F, 10.0F, 8.0F, 0.0F, false);
		this.wingLeft = new ModelRenderer(this);
		this.wingLeft.func_78793_a(5.0F, 2.0F, 0.0F);
		this.wingRoot.func_78792_a(this.wingLeft);
		setRotationAngle(this.wingLeft, 0.0F, 0.0F, -0.3927F);
		this.wingLeft.func_78784_a(37, 48).func_228303_a_(-1.0F, -6.0F, -4.0F, 2.0F, 6.0F, 8.0F, 0.0F, false);
		this.wingLeftTip = new ModelRenderer(this);
		this.wingLeftTip.func_78793_a(0.0F, -6.0F, 0.0F);
		this.wingLeft.func_78792_a(this.wingLeftTip);
		setRotationAngle(this.wingLeftTip, 0.0F, 0.0F, -1.9635F);
		this.wingLeftTip.func_78784_a(29, 46).func_228303_a_(-1.0F, -10.0F, -4.0F, 2.0F, 10.0F, 8.0F, 0.0F, false);
		this.head = new ModelRenderer(this);
		this.head.func_78793_a(0.0F, 6.0F, -8.0F);
		this.head.func_78784_a(0, 0).func_228303_a_(-3.0F, -4.0F, -6.0F, 6.0F, 6.0F, 8.0F, 0.0F, false);
		this.legFrontLeft = new ModelRenderer(this);
		this.legFrontLeft.func_78793_a(3.0F, 12.0F, -6.0F);
		this.legFrontLeft.func_78784_a(0, 16).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F, false);
		this.legFrontRight = new ModelRenderer(this);
		this.legFrontRight.func_78793_a(-3.0F, 12.0F, -6.0F);
		this.legFrontRight.func_78784_a(0, 16).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F, false);
		this.legBackRight = new ModelRenderer(this);
		this.legBackRight.func_78793_a(-3.0F, 12.0F, 6.0F);
		this.legBackRight.func_78784_a(0, 16).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F, false);
		this.legBackLeft = new ModelRenderer(this);
		this.legBackLeft.func_78793_a(3.0F, 12.0F, 6.0F);
		this.legBackLeft.func_78784_a(0, 16).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 12.0F, 4.0F, 0.0F, false);
	}

	@Override
	protected Iterable<ModelRenderer> func_225602_a_() {
		// Only head is in this group, which the ageable base class handles apart from the body
		// group.
		return ImmutableList.of(this.head);
	}

	@Override
	protected Iterable<ModelRenderer> func_225600_b_() {
		// Body and all four legs form the second group; the wings come along through body.
		return ImmutableList.of(this.body, this.legBackRight, this.legBackLeft, this.legFrontRight, this.legFrontLeft);
	}

	@Override
	public void func_212843_a_(T entityIn, float limbSwing, float limbSwingAmount, float partialTick) {
		// With a factor f from the entity, the offset is 6 + 9f: f = 0 gives 6, the constructor's
		// value, and f = 1 gives 15.
		this.head.field_78797_d = 6.0F + entityIn.func_70894_j(partialTick) * 9.0F;
		this.headRotationAngleX = entityIn.func_70890_k(partialTick);
	}

	@Override
	public void func_225597_a_(T entityIn, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
		this.head.field_78795_f = this.headRotationAngleX;
		// Degrees times pi/180 gives radians; a yaw of 90 becomes about 1.571.
		this.head.field_78796_g = netHeadYaw * 0.017453292F;
		// Back right and front left share a phase and the other two are shifted by pi, so legs
		// move in diagonal pairs; with limbSwing 0 and limbSwingAmount 1, these two get 1.4 and
		// the other two get -1.4.
		this.legBackRight.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
		this.legBackLeft.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
		this.legFrontRight.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F + 3.1415927F) * 1.4F * limbSwingAmount;
		this.legFrontLeft.field_78795_f = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
	}

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
		// Delegates unchanged, so drawing follows the head and body groups above.
		super.func_225598_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
	}

	private static void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
		modelRenderer.field_78795_f = x;
		modelRenderer.field_78796_g = y;
		modelRenderer.field_78808_h = z;
	}
}
