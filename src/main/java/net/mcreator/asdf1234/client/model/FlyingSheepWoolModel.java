/*
 * Reuses the stock sheep wool model and moves five of its inherited parts by the same fixed amount
 * on one axis, leaving everything else as the parent built it.
 */
package net.mcreator.asdf1234.client.model;

import net.minecraft.client.renderer.entity.model.SheepWoolModel;
import net.minecraft.entity.passive.SheepEntity;

public class FlyingSheepWoolModel<T extends SheepEntity> extends SheepWoolModel<T> {
	private static final float WOOL_FORWARD_OFFSET = -1.0F;

	public FlyingSheepWoolModel() {
		// This runs after the parent constructor has built these parts, so the shift is added to
		// their values once; a value of 2 becomes 1.
		this.field_78148_b.field_78798_e += WOOL_FORWARD_OFFSET;
		this.field_78149_c.field_78798_e += WOOL_FORWARD_OFFSET;
		this.field_78146_d.field_78798_e += WOOL_FORWARD_OFFSET;
		this.field_78147_e.field_78798_e += WOOL_FORWARD_OFFSET;
		this.field_78144_f.field_78798_e += WOOL_FORWARD_OFFSET;
	}
}
