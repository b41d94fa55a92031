// Stand-in for Minecraft's AgeableModel: only what the mod calls.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;

/**
 * A model in two groups, head and body, which the young form draws apart: the head moved by the offsets (in
 * sixteenths) and shrunk by its divisor unless the head is kept large, the body shrunk and lowered.
 */
public abstract class AgeableModel<E extends Entity> extends EntityModel<E> {
	private final boolean keepHeadLarge;
	private final float childHeadOffsetY;
	private final float childHeadOffsetZ;
	private final float childHeadScale;
	private final float childBodyScale;
	private final float childBodyOffsetY;

	protected AgeableModel(boolean keepHeadLarge, float childHeadOffsetY, float childHeadOffsetZ, float childHeadScale,
			float childBodyScale, float childBodyOffsetY) {
		this.keepHeadLarge = keepHeadLarge;
		this.childHeadOffsetY = childHeadOffsetY;
		this.childHeadOffsetZ = childHeadOffsetZ;
		this.childHeadScale = childHeadScale;
		this.childBodyScale = childBodyScale;
		this.childBodyOffsetY = childBodyOffsetY;
	}

	protected abstract Iterable<ModelRenderer> func_225602_a_();

	protected abstract Iterable<ModelRenderer> func_225600_b_();

	@Override
	public void func_225598_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha) {
		if (!field_217114_e) {
			for (ModelRenderer part : func_225602_a_())
				part.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
			for (ModelRenderer part : func_225600_b_())
				part.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
			return;
		}
		matrixStack.func_227860_a_();
		if (!keepHeadLarge) {
			float scale = 1.5F / childHeadScale;
			matrixStack.func_227862_a_(scale, scale, scale);
		}
		matrixStack.func_227861_a_(0.0D, childHeadOffsetY / 16.0F, childHeadOffsetZ / 16.0F);
		for (ModelRenderer part : func_225602_a_())
			part.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		matrixStack.func_227865_b_();
		matrixStack.func_227860_a_();
		float scale = 1.0F / childBodyScale;
		matrixStack.func_227862_a_(scale, scale, scale);
		matrixStack.func_227861_a_(0.0D, childBodyOffsetY / 16.0F, 0.0D);
		for (ModelRenderer part : func_225600_b_())
			part.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		matrixStack.func_227865_b_();
	}
}
