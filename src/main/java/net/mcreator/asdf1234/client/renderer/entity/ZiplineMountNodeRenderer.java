/*
 * Gives the mount node entity one fixed texture; the constructor only passes the shared render
 * manager on to the base class.
 */
package net.mcreator.asdf1234.client.renderer.entity;

import net.mcreator.asdf1234.entity.ZiplineMountNodeEntity;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererManager;
import net.minecraft.util.ResourceLocation;

// A plain renderer for the mount node; it has no model of its own.
public class ZiplineMountNodeRenderer extends EntityRenderer<ZiplineMountNodeEntity.CustomEntity> {
    /**
     * The string is split at the colon into the mod's namespace and the path of the texture inside
     * it.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("asdf1234:textures/entity/zipline_mount_node.png");

    public ZiplineMountNodeRenderer(EntityRendererManager renderManager) {
        super(renderManager);
    }

    @Override
    public ResourceLocation func_110775_a(ZiplineMountNodeEntity.CustomEntity entity) {
        // Every mount node gets the same location, whatever its state.
        return TEXTURE;
    }
}
