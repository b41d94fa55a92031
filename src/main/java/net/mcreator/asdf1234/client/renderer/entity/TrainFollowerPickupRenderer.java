/*
 * Gives the pickup entity one fixed texture; the constructor only passes the shared render manager
 * on to the base class.
 */
package net.mcreator.asdf1234.client.renderer.entity;

import net.mcreator.asdf1234.entity.TrainFollowerPickupEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;

// A plain renderer for the pickup marker; it has no model of its own.
public class TrainFollowerPickupRenderer extends EntityRenderer<TrainFollowerPickupEntity.CustomEntity> {
    /**
     * The "namespace:path" string is split at the colon into the mod's namespace and the texture
     * path.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("asdf1234:textures/entity/train_follower_pickup.png");

    public TrainFollowerPickupRenderer(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation func_110775_a(TrainFollowerPickupEntity.CustomEntity entity) {
        // Every pickup gets the same location, whatever its state.
        return TEXTURE;
    }
}
