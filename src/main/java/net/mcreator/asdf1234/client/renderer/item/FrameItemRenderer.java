/*
 * Draws a frame item as a one-by-one frame board, using the same texture and the same placement
 * transform as the wall frame block renderer.
 */
package net.mcreator.asdf1234.client.renderer.item;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.mcreator.asdf1234.client.model.FrameBoardModel;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

// A frame's item shows a one-block board.
public class FrameItemRenderer extends ItemStackTileEntityRenderer {
    /**
     * This is the same path as the wall frame renderer's texture, so the item and the block look
     * alike.
     */
    private static final ResourceLocation FRAME_TEXTURE = new ResourceLocation("asdf1234", "textures/blocks/frame.png");

    private final FrameBoardModel model = new FrameBoardModel(1, 1);

    @Override
    public void func_228364_a_(ItemStack stack, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, int packedOverlay) {
        // The matrix is pushed here and popped at the end, so the flip does not leak into whatever
        // renders after the item.
        matrixStack.func_227860_a_();
        matrixStack.func_227861_a_(0.5D, 1.5D, 0.5D);
        // The axes flip after a move of 1.5 up. A model point at y 1.5, which is 24 sixteenths,
        // lands at 1.5 - 1.5 = 0, the bottom of the block, and a point at y 0 lands at 1.5.
        matrixStack.func_227862_a_(1.0F, -1.0F, -1.0F);
        model.func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228640_c_(FRAME_TEXTURE)), packedLight, packedOverlay,
                1.0F, 1.0F, 1.0F, 1.0F);
        matrixStack.func_227865_b_();
    }
}
