// Stand-in for Minecraft's ModelRenderer: only what the mod calls.
package net.minecraft.client.renderer.model;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import net.minecraft.client.renderer.Quaternion;

/**
 * One part of a model: its child parts, turned about its pivot. Its boxes are drawing only, so none is kept.
 */
public class ModelRenderer {
	// The pivot, in sixteenths of a block.
	public float field_78800_c;
	public float field_78797_d;
	public float field_78798_e;
	// The turn about x, y and z, in radians.
	public float field_78795_f;
	public float field_78796_g;
	public float field_78808_h;
	public boolean field_78806_j = true;
	private final List<ModelRenderer> children = new ArrayList<>();

	/**
	 * The model is unused; Minecraft reads its texture size here.
	 */
	public ModelRenderer(Model model) {
	}

	public void func_78793_a(float x, float y, float z) {
		field_78800_c = x;
		field_78797_d = y;
		field_78798_e = z;
	}

	public ModelRenderer func_78784_a(int u, int v) {
		// Texture offsets are ignored here; Minecraft keeps them for the next box.
		return this;
	}

	public ModelRenderer func_228303_a_(float x, float y, float z, float width, float height, float depth, float delta,
			boolean mirror) {
		return this;
	}

	public void func_78792_a(ModelRenderer child) {
		children.add(child);
	}

	// Moves the pose to this part's pivot and turn, as its boxes and children are placed.
	public void func_228307_a_(MatrixStack matrixStack) {
		matrixStack.func_227861_a_(field_78800_c / 16.0F, field_78797_d / 16.0F, field_78798_e / 16.0F);
		if (field_78808_h != 0.0F)
			matrixStack.func_227863_a_(new Quaternion(0.0F, 0.0F, field_78808_h, false));
		if (field_78796_g != 0.0F)
			matrixStack.func_227863_a_(new Quaternion(0.0F, field_78796_g, 0.0F, false));
		if (field_78795_f != 0.0F)
			matrixStack.func_227863_a_(new Quaternion(field_78795_f, 0.0F, 0.0F, false));
	}

	// Nothing is drawn: the pose is only walked through this part and its children.
	public void func_228309_a_(MatrixStack matrixStack, IVertexBuilder buffer, int packedLight, int packedOverlay, float red,
			float green, float blue, float alpha) {
		if (!field_78806_j)
			return;
		matrixStack.func_227860_a_();
		func_228307_a_(matrixStack);
		for (ModelRenderer child : children)
			child.func_228309_a_(matrixStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
		matrixStack.func_227865_b_();
	}
}
