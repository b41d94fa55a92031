package net.mcreator.asdf1234.client.renderer.entity;

import net.mcreator.asdf1234.entity.FurnaceBoatEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;

// A plain renderer: the boat is shown with the oak boat's texture and no model of its own.
public class FurnaceBoatRenderer extends EntityRenderer<FurnaceBoatEntity.CustomEntity> {
    /**
     * With no namespace, the path resolves in the game's resources. The old boat uses the same
     * one.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/boat/oak.png");

    public FurnaceBoatRenderer(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation func_110775_a(FurnaceBoatEntity.CustomEntity entity) {
        // Every furnace boat gets the same texture, whatever its state.
        return TEXTURE;
    }
}
