// Stand-in for Minecraft's ItemStackTileEntityRenderer: only what the mod calls.
package net.minecraft.client.renderer.tileentity;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.item.ItemStack;

// Draws an item whose model is built in code; the base draws nothing.
public class ItemStackTileEntityRenderer {
	public void func_228364_a_(ItemStack stack, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, int packedOverlay) {
	}
}
