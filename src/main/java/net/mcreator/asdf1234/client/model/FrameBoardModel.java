/*
 * Builds a single box that forms a frame board of the given size in blocks and renders it with the
 * transforms, light and colour the caller passes. The two texture fields are set to 16 per block
 * before the ModelRenderer is made from this model.
 */
package net.mcreator.asdf1234.client.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.model.Model;
import net.minecraft.client.renderer.model.ModelRenderer;

/**
 * A picture frame's board: width by height blocks, one pixel deep, in sixteenths of a block.
 */
public class FrameBoardModel extends Model {
    private final ModelRenderer board;

    public FrameBoardModel(int width, int height) {
        // Worked example: a 2x1 board gets 32 by 16 here.
        field_78090_t = 16 * width;
        field_78089_u = 16 * height;
        board = new ModelRenderer(this);
        // The box spans x from -8 to -8 + 16 * width, y from 24 - 16 * height to 24, and z from 7
        // to 8. For 2x2 that is x -8..24 and y -8..24, so the board grows right and up from a
        // fixed bottom-left corner.
        board.func_78784_a(0, 0).func_228303_a_(-8.0F, 24.0F - 16.0F * height, 7.0F, 16.0F * width, 16.0F * height, 1.0F, 0.0F, false);
    }

    @Override
    public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay,
            float red, float green, float blue, float alpha) {
        board.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
}
