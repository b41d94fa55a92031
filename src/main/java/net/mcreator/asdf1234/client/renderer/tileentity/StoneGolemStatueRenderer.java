package net.mcreator.asdf1234.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.mcreator.asdf1234.client.model.StoneGolemModel;
import net.mcreator.asdf1234.entity.StoneGolemEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.tileentity.TileEntityRenderer;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;

// The statue block is invisible, so the statue is the stone golem's model standing on the block.
public class StoneGolemStatueRenderer extends TileEntityRenderer<TileEntity> {
    /**
     * This model is never posed, so every statue shows the parts at the rotations they were built
     * with.
     */
    private final StoneGolemModel<StoneGolemEntity.CustomEntity> model = new StoneGolemModel<>();

    public StoneGolemStatueRenderer(TileEntityRendererDispatcher dispatcher) {
        super(dispatcher);
    }

    @Override
    public void func_225616_a_(TileEntity tileEntity, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight,
            int packedOverlay) {
        renderStatue(model, matrixStack, buffer, packedLight, packedOverlay);
    }

    // Model space is upside down with its feet at 24 sixteenths; this stands the model on the block, centred.
    public static void renderStatue(Model model, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, int packedOverlay) {
        // Push and pop are paired, so the caller's stack comes back unchanged.
        matrixStack.func_227860_a_();
        // After the flip, model y 24 maps to 1.5 - 24/16 = 0, which puts the feet on the block's
        // floor.
        matrixStack.func_227861_a_(0.5D, 1.5D, 0.5D);
        matrixStack.func_227862_a_(1.0F, -1.0F, -1.0F);
        // The statue uses the living golem's texture, so both look alike.
        model.func_225598_a_(matrixStack, buffer.getBuffer(RenderType.func_228640_c_(StoneGolemEntity.STONE_GOLEM_TEXTURE)), packedLight,
                packedOverlay, 1.0F, 1.0F, 1.0F, 1.0F);
        matrixStack.func_227865_b_();
    }
}
