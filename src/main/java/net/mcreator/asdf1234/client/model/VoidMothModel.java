/*
 * Builds a moth-like model whose parts all hang under one root, which is the only part drawn, and
 * animates it with a wing beat and a slight turn. The constructor sets fixed angles on three side
 * parts. func_225597_a_ overwrites only the wing and root rotations each frame, so those fixed
 * angles stay. No state is kept between frames: the flap is computed directly from ageInTicks.
 */
package net.mcreator.asdf1234.client.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.mcreator.asdf1234.entity.VoidMothEntity;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.util.math.MathHelper;

public class VoidMothModel<T extends VoidMothEntity.CustomEntity> extends EntityModel<T> {
    /**
     * The largest wing angle, reached when the sine's magnitude is 1.
     */
    private static final float WING_FLAP_AMPLITUDE = 0.9599311F; //55 deg

    //the factor where every 20 ticks = one loop cast into radians (2.pi/20)
    private static final float WING_FLAP_SPEED = (float) (2 * Math.PI / 20);

    /**
     * The root that every other part is added under; turning it turns the whole model.
     */
    private final ModelRenderer bone;
    private final ModelRenderer cubeR1;
    private final ModelRenderer cubeR2;
    private final ModelRenderer cubeR3;
    private final ModelRenderer rightWing;
    private final ModelRenderer leftWing;

    public VoidMothModel() {
        field_78090_t = 128;
        field_78089_u = 128;

        bone = new ModelRenderer(this);
        bone.func_78793_a(0.0F, 11.0F, 1.0F);
        bone.func_78784_a(64, 41).func_228303_a_(0.0F, -17.0F, 0.0F, 5.0F, 5.0F, 2.0F, 0.0F, false);
        bone.func_78784_a(0, 71).func_228303_a_(-5.0F, -17.0F, 0.0F, 5.0F, 5.0F, 2.0F, 0.0F, false);
        bone.func_78784_a(64, 29).func_228303_a_(-3.0F, -12.0F, -2.0F, 6.0F, 6.0F, 6.0F, 0.0F, false);
        bone.func_78784_a(40, 48).func_228303_a_(-4.0F, -6.0F, -3.0F, 8.0F, 8.0F, 8.0F, 0.0F, false);

        cubeR1 = new ModelRenderer(this);
        cubeR1.func_78793_a(0.0F, 1.0F, 1.0F);
        bone.func_78792_a(cubeR1);
        // These angles are set once here and no per-frame method changes them; cubeR2 and cubeR3
        // mirror each other by opposite yaw signs.
        setRotationAngle(cubeR1, 0.3927F, 0.0F, 0.0F);
        cubeR1.func_78784_a(64, 16).func_228303_a_(-3.0F, 0.0F, -3.0F, 6.0F, 7.0F, 6.0F, 0.0F, false);

        cubeR2 = new ModelRenderer(this);
        cubeR2.func_78793_a(-1.0F, -2.0F, -3.0F);
        bone.func_78792_a(cubeR2);
        setRotationAngle(cubeR2, 0.0F, 0.3927F, 0.0F);
        cubeR2.func_78784_a(56, 64).func_228303_a_(-1.0F, -3.0F, -6.0F, 2.0F, 8.0F, 6.0F, 0.0F, false);

        cubeR3 = new ModelRenderer(this);
        cubeR3.func_78793_a(1.0F, -2.0F, -3.0F);
        bone.func_78792_a(cubeR3);
        setRotationAngle(cubeR3, 0.0F, -0.3927F, 0.0F);
        cubeR3.func_78784_a(40, 64).func_228303_a_(-1.0F, -3.0F, -6.0F, 2.0F, 8.0F, 6.0F, 0.0F, false);

        rightWing = new ModelRenderer(this);
        rightWing.func_78793_a(4.0F, -2.0F, 2.0F);
        bone.func_78792_a(rightWing);
        // The right box extends from 0 to 18 and the left from -17 to 1 relative to their pivots,
        // so equal rotations with opposite signs mirror them.
        rightWing.func_78784_a(0, 48).func_228303_a_(0.0F, -7.0F, -1.0F, 18.0F, 19.0F, 2.0F, 0.0F, false);

        leftWing = new ModelRenderer(this);
        leftWing.func_78793_a(-4.0F, -2.0F, 2.0F);
        bone.func_78792_a(leftWing);
        leftWing.func_78784_a(0, 80).func_228303_a_(-17.0F, -7.0F, -1.0F, 18.0F, 19.0F, 2.0F, 0.0F, false);
    }

    @Override
    public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        //flapping effect
        float flap = Math.abs(MathHelper.func_76126_a(ageInTicks * WING_FLAP_SPEED)) * WING_FLAP_AMPLITUDE;
        // abs folds the negative half of the sine, so the flap stays between 0 and the amplitude
        // and returns to 0 every 10 ticks: tick 5 gives sin(pi/2) = 1 and the full 0.96 rad, and
        // tick 10 gives 0; the opposite signs turn the wings as a mirrored pair.
        rightWing.field_78796_g = -flap;
        leftWing.field_78796_g = flap;

        //turn to match the move angle
        bone.field_78795_f = headPitch * 0.15F * 0.017453292F;
        // Both axes use 15 percent of the head angle, converted to radians; a yaw of 60 gives 9
        // degrees, about 0.157 rad.
        bone.field_78796_g = netHeadYaw * 0.15F * 0.017453292F;
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red, float green, float blue, float alpha) {
        // Only bone is drawn; every other part is reached through it.
        bone.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }

    /**
     * Sets all three rotation fields in one call; it is used only while building parts in the
     * constructor.
     */
    private static void setRotationAngle(ModelRenderer modelRenderer, float x, float y, float z) {
        modelRenderer.field_78795_f = x;
        modelRenderer.field_78796_g = y;
        modelRenderer.field_78808_h = z;
    }
}
