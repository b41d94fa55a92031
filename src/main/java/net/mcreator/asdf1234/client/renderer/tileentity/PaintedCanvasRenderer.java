package net.mcreator.asdf1234.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;

/**
 * This draws nothing, ignoring light, overlay and partial ticks, and leaves the matrix stack as it
 * was received.
 */
public class PaintedCanvasRenderer extends TileEntityRenderer<TileEntity> {
    public PaintedCanvasRenderer(TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    // The block model shows the canvas; its painted pixels would be drawn here, and nothing is drawn.
    @Override
    public void func_225616_a_(TileEntity tileEntity, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight,
            int packedOverlay) {
    }
}
