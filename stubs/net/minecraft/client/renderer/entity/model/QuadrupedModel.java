// Stand-in for Minecraft's QuadrupedModel: only what the mod calls.
package net.minecraft.client.renderer.entity.model;

import com.google.common.collect.ImmutableList;

import net.minecraft.client.renderer.model.ModelRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.MathHelper;

/**
 * A head, a body lying along z and four legs of the given height; their boxes are drawing only.
 */
public class QuadrupedModel<T extends Entity> extends AgeableModel<T> {
	protected ModelRenderer field_78150_a;
	protected ModelRenderer field_78148_b;
	protected ModelRenderer field_78149_c;
	protected ModelRenderer field_78146_d;
	protected ModelRenderer field_78147_e;
	protected ModelRenderer field_78144_f;

	public QuadrupedModel(int legHeight, float delta) {
		super(false, 8.0F, 4.0F, 2.0F, 2.0F, 24.0F);
		float top = 24 - legHeight;
		field_78150_a = new ModelRenderer(this);
		field_78150_a.func_78793_a(0.0F, top - 6.0F, -8.0F);
		field_78148_b = new ModelRenderer(this);
		field_78148_b.func_78793_a(0.0F, top - 7.0F, 2.0F);
		field_78148_b.field_78795_f = (float) Math.PI / 2.0F;
		field_78149_c = leg(-3.0F, top, 7.0F);
		field_78146_d = leg(3.0F, top, 7.0F);
		field_78147_e = leg(-3.0F, top, -5.0F);
		field_78144_f = leg(3.0F, top, -5.0F);
	}

	private ModelRenderer leg(float x, float y, float z) {
		ModelRenderer leg = new ModelRenderer(this);
		leg.func_78793_a(x, y, z);
		return leg;
	}

	@Override
	protected Iterable<ModelRenderer> func_225602_a_() {
		return ImmutableList.of(field_78150_a);
	}

	@Override
	protected Iterable<ModelRenderer> func_225600_b_() {
		return ImmutableList.of(field_78148_b, field_78149_c, field_78146_d, field_78147_e, field_78144_f);
	}

	// The head follows the look (degrees to radians); diagonal legs swing together, against the other pair.
	@Override
	public void func_225597_a_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
			float headPitch) {
		field_78150_a.field_78795_f = headPitch * ((float) Math.PI / 180.0F);
		field_78150_a.field_78796_g = netHeadYaw * ((float) Math.PI / 180.0F);
		float swing = MathHelper.func_76134_b(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
		field_78149_c.field_78795_f = swing;
		field_78146_d.field_78795_f = -swing;
		field_78147_e.field_78795_f = -swing;
		field_78144_f.field_78795_f = swing;
	}
}
