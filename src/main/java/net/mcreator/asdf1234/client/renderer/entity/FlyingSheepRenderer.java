/*
 * Draws the flying sheep with its own model and texture, then adds one layer that poses a separate
 * fleece model from the same animation inputs. The layer draws that fleece over the body with the
 * vanilla sheep fur texture. It keeps its own model instance, so the fleece pose is recomputed
 * every frame rather than copied from the body model.
 */
package net.mcreator.asdf1234.client.renderer.entity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.mcreator.asdf1234.client.model.FlyingSheepModel;
import net.mcreator.asdf1234.client.model.FlyingSheepWoolModel;
import net.mcreator.asdf1234.entity.FlyingSheepEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ResourceLocation;

/**
 * The winged sheep, with its fleece drawn over it as a layer in the same pose.
 */
public class FlyingSheepRenderer extends MobRenderer<FlyingSheepEntity.CustomEntity, FlyingSheepModel<FlyingSheepEntity.CustomEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("asdf1234", "textures/entity/flying_sheep.png");
    /**
     * This location has no namespace, so it resolves to the game's own sheep fur texture.
     */
    private static final ResourceLocation WOOL_TEXTURE = new ResourceLocation("textures/entity/sheep/sheep_fur.png");

    public FlyingSheepRenderer(EntityRendererManager renderManager) {
        // 0.7 is the radius of the shadow drawn under the sheep.
        super(renderManager, new FlyingSheepModel<>(), 0.7f);
        func_177094_a(new WoolLayer(this));
    }

    @Override
    public ResourceLocation func_110775_a(FlyingSheepEntity.CustomEntity entity) {
        return TEXTURE;
    }

    private static class WoolLayer extends LayerRenderer<FlyingSheepEntity.CustomEntity, FlyingSheepModel<FlyingSheepEntity.CustomEntity>> {
        private final FlyingSheepWoolModel<FlyingSheepEntity.CustomEntity> woolModel = new FlyingSheepWoolModel<>();

        WoolLayer(FlyingSheepRenderer renderer) {
            super(renderer);
        }

        @Override
        public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, FlyingSheepEntity.CustomEntity entity,
                float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            // Animation state is set from the partial ticks first and the angles second, in the
            // same order the body model gets them, so the fleece lines up with the body.
            woolModel.func_212843_a_(entity, limbSwing, limbSwingAmount, partialTicks);
            woolModel.func_225597_a_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
            // The fleece is drawn untinted and opaque with the no-overlay value, because the layer
            // is not handed the entity's overlay.
            woolModel.func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228640_c_(WOOL_TEXTURE)), packedLight,
                    OverlayTexture.field_229196_a_, 1.0f, 1.0f, 1.0f, 1.0f);
        }
    }
}
