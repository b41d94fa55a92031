// Stand-in for Forge's ForgeHooksClient: only what the mod calls.
package net.minecraftforge.client;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.model.IBakedModel;
import net.minecraft.client.renderer.model.ItemCameraTransforms;

public class ForgeHooksClient {
	/**
	 * The model puts its own transform for the view on the stack and names the model to draw. The stand-in's models
	 * carry no left/right-specific transforms, so the left-hand flag changes nothing here.
	 */
	public static IBakedModel handleCameraTransforms(MatrixStack matrixStack, IBakedModel model,
			ItemCameraTransforms.TransformType transformType, boolean leftHand) {
		return model.handlePerspective(transformType, matrixStack);
	}
}
