/*
 * Builds a six-part golem from boxes and poses it each frame. The body is the root: the head, both
 * arms and both legs are added as its children, so they inherit its pivot and are drawn only
 * through it. The rotation method turns the head to the look angles and swings the limbs from one
 * cosine of the walk phase. The render method draws the body, which in turn draws its children.
 */
package net.mcreator.asdf1234.client.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

/**
 * A broad stone body with a small head, long arms and short legs, every part hung from the body's pivot.
 */
public class StoneGolemModel<T extends Entity> extends EntityModel<T> {
    /**
     * Converts the look angles, which arrive in degrees, to the radians that part rotations use;
     * 90 degrees gives about 1.571.
     */
    private static final float DEG_TO_RAD = (float) Math.PI / 180.0F;

    private final ModelRenderer body;
    private final ModelRenderer head;
    private final ModelRenderer armRight;
    private final ModelRenderer armLeft;
    private final ModelRenderer legRight;
    private final ModelRenderer legLeft;

    public StoneGolemModel() {
        // The sheet is 128 by 128 because the left arm at offset 60,58 spans 6 plus 30 rows of
        // texture, down to row 94.
        field_78090_t = 128;
        field_78089_u = 128;

        body = new ModelRenderer(this);
        // The pivots of the children below are offsets from this point, so moving it moves the
        // whole golem.
        body.func_78793_a(0.0F, -7.0F, 0.0F);
        body.func_78784_a(0, 40).func_228303_a_(-9.0F, -2.0F, -6.0F, 18.0F, 12.0F, 11.0F, 0.0F, false);
        // A narrower waist block under the torso; the legs pivot at its bottom edge, y 15.
        body.func_78784_a(0, 70).func_228303_a_(-4.5F, 10.0F, -3.0F, 9.0F, 5.0F, 6.0F, 0.0F, false);

        head = new ModelRenderer(this);
        head.func_78793_a(0.0F, -2.0F, -2.0F);
        body.func_78792_a(head);
        head.func_78784_a(0, 0).func_228303_a_(-4.0F, -12.0F, -5.5F, 8.0F, 10.0F, 8.0F, 0.0F, false);

        armRight = new ModelRenderer(this);
        // The arm pivots sit at the torso's side faces, x -9 and 9; the right box extends outward
        // to -13 and the left to 13.
        armRight.func_78793_a(-9.0F, 0.0F, 0.0F);
        body.func_78792_a(armRight);
        armRight.func_78784_a(60, 21).func_228303_a_(-4.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F, 0.0F, false);

        armLeft = new ModelRenderer(this);
        armLeft.func_78793_a(9.0F, 0.0F, 0.0F);
        body.func_78792_a(armLeft);
        armLeft.func_78784_a(60, 58).func_228303_a_(0.0F, -2.5F, -3.0F, 4.0F, 30.0F, 6.0F, 0.0F, false);

        legRight = new ModelRenderer(this);
        legRight.func_78793_a(-4.0F, 15.0F, 0.0F);
        body.func_78792_a(legRight);
        legRight.func_78784_a(37, 0).func_228303_a_(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F, 0.0F, false);

        legLeft = new ModelRenderer(this);
        legLeft.func_78793_a(5.0F, 15.0F, 0.0F);
        body.func_78792_a(legLeft);
        legLeft.func_78784_a(60, 0).func_228303_a_(-3.5F, -3.0F, -3.0F, 6.0F, 16.0F, 5.0F, 0.0F, false);
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The head is a child of the body, so these angles add to any rotation the body has.
        head.field_78796_g = netHeadYaw * DEG_TO_RAD;
        head.field_78795_f = headPitch * DEG_TO_RAD;
        // Each leg swings against the other and each arm against the leg on its side.
        float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * limbSwingAmount;
        // Legs swing 1.5 times as far as the arms. With limbSwing 0 and limbSwingAmount 0.5, swing
        // is cos(0)·0.5 = 0.5, giving the right leg -0.75 rad, the left leg 0.75, the right arm
        // 0.5 and the left arm -0.5. Standing still, limbSwingAmount is 0 and every angle is 0.
        legRight.field_78795_f = -1.5F * swing;
        legLeft.field_78795_f = 1.5F * swing;
        armRight.field_78795_f = swing;
        armLeft.field_78795_f = -swing;
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only the root is drawn, so a part that was never added to the body would not appear.
        body.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
