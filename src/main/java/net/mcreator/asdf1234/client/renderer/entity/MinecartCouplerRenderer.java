package net.mcreator.asdf1234.client.renderer.entity;

import net.mcreator.asdf1234.entity.MinecartCouplerEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;

// A plain renderer for the coupler between two carts; it has no model of its own.
public class MinecartCouplerRenderer extends EntityRenderer<MinecartCouplerEntity.CustomEntity> {
    /**
     * Namespace and path are in one string, split at the colon, so the file lives under this mod's
     * assets.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("asdf1234:textures/entity/minecart_coupler.png");

    public MinecartCouplerRenderer(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation func_110775_a(MinecartCouplerEntity.CustomEntity entity) {
        // All couplers share one texture.
        return TEXTURE;
    }
}
