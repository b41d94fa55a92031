/*
 * A player render layer that draws one flat box on the player while the chest slot holds an item
 * the glider item class accepts. The box is built once in the constructor, sized against the
 * player model's texture, and drawn with the layer's matrix stack as given. The slot check runs on
 * every draw.
 */
package net.mcreator.asdf1234.client.renderer.layer;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.mcreator.asdf1234.item.GliderItem;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.util.ResourceLocation;

/**
 * Draws a flat glider wing across the player's back while a glider is worn in the chest slot.
 */
public class GliderLayer extends LayerRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("asdf1234", "textures/models/glider.png");

    /**
     * The wing is not a child of any player model part, so it does not follow the torso's own
     * angles.
     */
    private final ModelRenderer wing;

    public GliderLayer(PlayerRenderer renderer) {
        super(renderer);
        // The texture size is taken from the player model, so the glider texture's UVs are laid
        // out against that sheet.
        wing = new ModelRenderer(renderer.func_217764_d());
        // 32 pixels wide and 12 deep, one pixel thin, just behind the shoulders.
        wing.func_78784_a(0, 0).func_228303_a_(-16.0F, 0.0F, 2.0F, 32.0F, 1.0F, 12.0F, 0.0F, false);
    }

    @Override
    public void func_225628_a_(MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, AbstractClientPlayerEntity player,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
        // Checked on every draw, so taking the glider off hides the wing on the next frame.
        if (!GliderItem.isGlider(player.func_184582_a(EquipmentSlotType.CHEST))) {
            return;
        }
        // The wing is drawn untinted and opaque with the no-overlay value.
        wing.func_228309_a_(matrixStack, buffer.getBuffer(RenderType.func_228640_c_(TEXTURE)), packedLight,
                OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
