/*
 * Gives the blocker entity one fixed texture; the constructor only passes the shared render
 * manager on to the base class.
 */
package net.mcreator.asdf1234.client.renderer.entity;

import net.mcreator.asdf1234.entity.TrainMinecartBlockerEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;

// A plain renderer for the blocker; it has no model of its own.
public class TrainMinecartBlockerRenderer extends EntityRenderer<TrainMinecartBlockerEntity.CustomEntity> {
    /**
     * The string is split at the colon into the mod's namespace and the path of the texture inside
     * it.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("asdf1234:textures/entity/train_minecart_blocker.png");

    public TrainMinecartBlockerRenderer(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation func_110775_a(TrainMinecartBlockerEntity.CustomEntity entity) {
        // Every blocker gets the same location, whatever its state.
        return TEXTURE;
    }
}
