// Stand-in for Minecraft's PlayerModel: only what the mod calls.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.entity.LivingEntity;

// A biped whose arms are three pixels wide instead of four when slim.
public class PlayerModel<T extends LivingEntity> extends BipedModel<T> {
	public PlayerModel(float delta, boolean slimArms) {
		// Minecraft's player model also has sleeve, jacket and trouser parts.
		super(delta);
		if (slimArms) {
			field_178723_h = new net.minecraft.client.renderer.model.ModelRenderer(this);
			field_178723_h.func_78793_a(-5.0F, 2.5F, 0.0F);
			field_178723_h.func_78784_a(40, 16).func_228303_a_(-2.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, delta, false);
			field_178724_i = new net.minecraft.client.renderer.model.ModelRenderer(this);
			field_178724_i.func_78793_a(5.0F, 2.5F, 0.0F);
			field_178724_i.func_78784_a(32, 48).func_228303_a_(-1.0F, -2.0F, -2.0F, 3.0F, 12.0F, 4.0F, delta, false);
		}
	}
}
