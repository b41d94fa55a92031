/*
 * Draws the void moth with its own model and takes the texture from the entity class, so both
 * point to one location.
 */
package net.mcreator.asdf1234.client.renderer.entity;

import net.mcreator.asdf1234.client.model.VoidMothModel;
import net.mcreator.asdf1234.entity.VoidMothEntity;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.util.ResourceLocation;

public class VoidMothRenderer extends MobRenderer<VoidMothEntity.CustomEntity, VoidMothModel<VoidMothEntity.CustomEntity>> {
    public VoidMothRenderer(EntityRendererManager renderManager) {
        // 0.5 is the shadow radius, smaller than the guardian's.
        super(renderManager, new VoidMothModel<>(), 0.5f);
    }

    @Override
    public ResourceLocation func_110775_a(VoidMothEntity.CustomEntity entity) {
        // Every moth gets the same texture, whatever its state.
        return VoidMothEntity.VOID_MOTH_TEXTURE;
    }
}
