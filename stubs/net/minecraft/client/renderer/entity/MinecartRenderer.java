// Stand-in for Minecraft's MinecartRenderer: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.entity.item.minecart.AbstractMinecartEntity;
import net.minecraft.util.ResourceLocation;

// The plain cart: its model is drawing only, so only its texture and shadow are here.
public class MinecartRenderer<T extends AbstractMinecartEntity> extends EntityRenderer<T> {
	private static final ResourceLocation MINECART_TEXTURE = new ResourceLocation("textures/entity/minecart.png");

	public MinecartRenderer(EntityRendererManager renderManager) {
		super(renderManager);
		this.field_76989_e = 0.7F;
	}

	@Override
	public ResourceLocation func_110775_a(T entity) {
		return MINECART_TEXTURE;
	}
}
