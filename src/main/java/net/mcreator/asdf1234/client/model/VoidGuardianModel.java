/*
 * Builds and animates a two-legged, two-armed model whose parts all sit under a single root, and
 * only that root is drawn. Each frame, func_212843_a_ runs first and caches the entity's swing
 * progress in attackProgress. func_225597_a_ then zeroes every rotation and adds the walk swing,
 * the attack swing and a share of the head turn, in that order, because each later step uses += on
 * the values the earlier ones left.
 */
package net.mcreator.asdf1234.client.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.mcreator.asdf1234.entity.VoidGuardianEntity;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.util.math.MathHelper;

public class VoidGuardianModel<T extends VoidGuardianEntity.CustomEntity> extends EntityModel<T> {
    /**
     * Multiplies degrees into radians; the walk limits of 30 degrees come to about 0.524 rad.
     */
    private static final float DEG_TO_RAD = (float) Math.PI / 180.0F;
    private static final float WALK_ARM_SWING = 30.0F * DEG_TO_RAD;
    private static final float WALK_LEG_SWING = 30.0F * DEG_TO_RAD;

    /**
     * The root of the hierarchy and the only part passed to the draw call.
     */
    private final ModelRenderer bone;

    private final ModelRenderer leg1;
    private final ModelRenderer leg2;
    private final ModelRenderer upperBody;
    private final ModelRenderer arm1;
    private final ModelRenderer arm2;

    /**
     * Cached each frame by func_212843_a_; it is clamped to 0..1 only where it is used.
     */
    private float attackProgress;

    public VoidGuardianModel() {
        field_78090_t = 64;
        field_78089_u = 64;

        bone = new ModelRenderer(this);
        bone.func_78793_a(5.0F, 16.0F, -1.0F);


        leg1 = new ModelRenderer(this);
        leg1.func_78793_a(-2.0F, 0.0F, 1.0F);
        bone.func_78792_a(leg1);
        leg1.func_78784_a(44, 0).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, 0.0F, false);

        leg2 = new ModelRenderer(this);
        leg2.func_78793_a(-8.0F, 0.0F, 1.0F);
        bone.func_78792_a(leg2);
        leg2.func_78784_a(24, 44).func_228303_a_(-2.0F, 0.0F, -2.0F, 4.0F, 8.0F, 4.0F, 0.0F, false);

        upperBody = new ModelRenderer(this);
        upperBody.func_78793_a(-5.0F, -7.0F, 1.0F);
        bone.func_78792_a(upperBody);
        upperBody.func_78784_a(0, 44).func_228303_a_(-3.0F, -13.0F, -3.0F, 6.0F, 6.0F, 6.0F, 0.0F, false);
        upperBody.func_78784_a(0, 0).func_228303_a_(-7.0F, -7.0F, -4.0F, 14.0F, 14.0F, 8.0F, 0.0F, false);

        arm1 = new ModelRenderer(this);
        arm1.func_78793_a(10.0F, -4.0F, 0.0F);
        upperBody.func_78792_a(arm1);
        arm1.func_78784_a(0, 22).func_228303_a_(-3.0F, -3.0F, -3.0F, 6.0F, 16.0F, 6.0F, 0.0F, false);

        arm2 = new ModelRenderer(this);
        arm2.func_78793_a(-10.0F, -4.0F, 0.0F);
        upperBody.func_78792_a(arm2);
        arm2.func_78784_a(24, 22).func_228303_a_(-3.0F, -3.0F, -3.0F, 6.0F, 16.0F, 6.0F, 0.0F, false);
    }

    @Override
    public void func_212843_a_(T entityIn, float limbSwing, float limbSwingAmount, float partialTick) {
        super.func_212843_a_(entityIn, limbSwing, limbSwingAmount, partialTick);
        this.attackProgress = entityIn.func_70678_g(partialTick);
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                                  float netHeadYaw, float headPitch) {
        // The later steps add to the rotations, so without this reset the angles would keep
        // growing from frame to frame.
        resetPose();
        // Clamping keeps the walk swing within the 30-degree limits even if the amount runs above
        // 1.
        float walkBlend = MathHelper.func_76131_a(limbSwingAmount, 0.0F, 1.0F);
        applyWalkAnimation(limbSwing, walkBlend);
        applyAttackAnimation();
        // The upper body follows a quarter of the head yaw and 0.18 of the pitch; a yaw of 40
        // gives 10 degrees, about 0.175 rad.
        upperBody.field_78796_g += netHeadYaw * DEG_TO_RAD * 0.25F;
        upperBody.field_78795_f += headPitch * DEG_TO_RAD * 0.18F;
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
                       float red, float green, float blue, float alpha) {
        // Only bone is drawn; the legs and upper body are added under it, and the arms under the
        // upper body.
        bone.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    private void resetPose() {
        bone.field_78795_f = 0.0F;
        bone.field_78796_g = 0.0F;
        bone.field_78808_h = 0.0F;

        leg1.field_78795_f = 0.0F;
        leg1.field_78796_g = 0.0F;
        leg1.field_78808_h = 0.0F;
        leg2.field_78795_f = 0.0F;
        leg2.field_78796_g = 0.0F;
        leg2.field_78808_h = 0.0F;
        upperBody.field_78795_f = 0.0F;
        upperBody.field_78796_g = 0.0F;
        upperBody.field_78808_h = 0.0F;
        arm1.field_78795_f = 0.0F;
        arm1.field_78796_g = 0.0F;
        arm1.field_78808_h = 0.0F;
        arm2.field_78795_f = 0.0F;
        arm2.field_78796_g = 0.0F;
        arm2.field_78808_h = 0.0F;
    }

    private void applyWalkAnimation(float limbSwing, float walkBlend) {
        // A near-zero blend would produce a near-zero swing, so the step is skipped.
        if (walkBlend <= 0.0001F) {
            return;
        }
        // With walkBlend 1 and a sine of 1, arm1 and leg2 gain about 0.524 rad and arm2 and leg1
        // lose the same amount, so each pair of limbs moves in opposition.
        float swing = MathHelper.func_76126_a(limbSwing * 0.6662F) * walkBlend;
        arm1.field_78795_f += swing * WALK_ARM_SWING;
        arm2.field_78795_f -= swing * WALK_ARM_SWING;
        leg1.field_78795_f -= swing * WALK_LEG_SWING;
        leg2.field_78795_f += swing * WALK_LEG_SWING;
    }

    private void applyAttackAnimation() {
        float clampedAttack = MathHelper.func_76131_a(attackProgress, 0.0F, 1.0F);
        if (clampedAttack <= 0.0001F) {
            return;
        }
        // sin(p*pi) is 0 at p = 0, peaks at p = 0.5 and returns to 0 at p = 1, so both arms reach
        // -135 degrees (about -2.356 rad) mid-swing and rest at both ends.
        float attackAngle = -135.0F * DEG_TO_RAD * MathHelper.func_76126_a(clampedAttack * (float) Math.PI);
        arm1.field_78795_f += attackAngle;
        arm2.field_78795_f += attackAngle;
    }
}
