/*
 * Draws the void guardian with its own model and takes the texture from the entity class, so the
 * entity and the renderer point to one location.
 */
package net.mcreator.asdf1234.client.renderer.entity;

import net.mcreator.asdf1234.client.model.VoidGuardianModel;
import net.mcreator.asdf1234.entity.VoidGuardianEntity;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.util.ResourceLocation;

public class VoidGuardianRenderer extends MobRenderer<VoidGuardianEntity.CustomEntity, VoidGuardianModel<VoidGuardianEntity.CustomEntity>> {
    public VoidGuardianRenderer(EntityRendererManager renderManager) {
        // 0.7 is the radius of the shadow drawn under the mob.
        super(renderManager, new VoidGuardianModel<>(), 0.7f);
    }

    @Override
    public ResourceLocation func_110775_a(VoidGuardianEntity.CustomEntity entity) {
        // Every guardian gets the same texture, whatever its state.
        return VoidGuardianEntity.VOID_GUARDIAN_TEXTURE;
    }
}
