// Stand-in for Minecraft's IBakedModel: only what the mod calls.
package net.minecraft.client.renderer.model;

import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.annotation.Nullable;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.Direction;

/**
 * A model ready to draw. Unless a model says otherwise it has no quads, is flat, is drawn from its quads and has no
 * particle sprite.
 */
public interface IBakedModel {
	// The quads facing a culled side, or with side null those drawn always.
	default List<BakedQuad> func_200117_a(@Nullable BlockState state, @Nullable Direction side, Random random) {
		return Collections.emptyList();
	}

	// Whether the model is drawn in 3D in GUIs (a block), not flat.
	default boolean func_177556_c() {
		return false;
	}

	// Whether the model is drawn by code (a chest, a shield) instead of its quads.
	default boolean func_188618_c() {
		return false;
	}

	@Nullable
	default TextureAtlasSprite func_177554_e() {
		return null;
	}

	/**
	 * Forge's: applies the model's transform for the view to the stack and gives the model to draw. The stand-in's models
	 * carry no camera transforms, so by default the stack is left as it is and the model draws itself.
	 */
	default IBakedModel handlePerspective(ItemCameraTransforms.TransformType transformType, MatrixStack matrixStack) {
		return this;
	}
}
