package net.mcreator.asdf1234.client.model;

import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;

/**
 * The trader is human-shaped, so the plain biped serves; its arms give the held-item layer a place for the item.
 */
public class TraderModel<T extends LivingEntity> extends BipedModel<T> {
    public TraderModel() {
        // Zero grows no box, so the model keeps the biped's standard size.
        super(0.0F);
    }
}
