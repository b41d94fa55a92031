// Stand-in for Minecraft's IBakedModel: only what the mod calls.
package net.minecraft.client.renderer.model;

import com.mojang.blaze3d.matrix.MatrixStack;

public interface IBakedModel {
	/**
	 * Forge's: applies the model's transform for the view to the stack and gives the model to draw. The stand-in's models
	 * carry no camera transforms, so by default the stack is left as it is and the model draws itself.
	 */
	default IBakedModel handlePerspective(ItemCameraTransforms.TransformType transformType, MatrixStack matrixStack) {
		return this;
	}
}
