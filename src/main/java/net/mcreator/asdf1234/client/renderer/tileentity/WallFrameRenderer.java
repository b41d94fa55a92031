package net.mcreator.asdf1234.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;

/**
 * Draws a wall frame's board model, which covers width by height blocks from the frame's block.
 */
public class WallFrameRenderer<T extends TileEntity> extends TileEntityRenderer<T> {
    private static final ResourceLocation FRAME_TEXTURE = new ResourceLocation("asdf1234", "textures/blocks/frame.png");

    /**
     * Any model will do. Width and height only report the span and play no part in drawing.
     */
    private final Model model;
    private final int width;
    private final int height;

    public WallFrameRenderer(TileEntityRendererDispatcher dispatcher, Model model, int width, int height) {
        super(dispatcher);
        this.model = model;
        this.width = width;
        this.height = height;
    }

    @Override
    public void func_225616_a_(T tileEntity, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight,
            int packedOverlay) {
        // Push and pop are paired, so the next tile entity starts from the same stack.
        matrixStack.func_227860_a_();
        // Model space is upside down and centred on the block; the board's corner goes to the block's.
        matrixStack.func_227861_a_(0.5D, 1.5D, 0.5D);
        // After the flip, model y 24 lands at 0 and y -8 at 2, so a 2-high board rises from this
        // block. Board z 7 to 8 lands at 1/16 to 0, against one face.
        matrixStack.func_227862_a_(1.0F, -1.0F, -1.0F);
        model.func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228640_c_(FRAME_TEXTURE)), packedLight, packedOverlay,
                1.0F, 1.0F, 1.0F, 1.0F);
        matrixStack.func_227865_b_();
    }

    // The frame's span in blocks, which the picture inside it is laid over.
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
