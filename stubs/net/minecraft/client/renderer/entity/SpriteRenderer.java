// Stand-in for Minecraft's SpriteRenderer: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.ItemRenderer;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.entity.Entity;
import net.minecraft.util.ResourceLocation;

// An entity drawn as its item's flat sprite, from the item atlas; nothing is drawn.
public class SpriteRenderer<T extends Entity> extends EntityRenderer<T> {
	public SpriteRenderer(EntityRendererManager renderManager, ItemRenderer itemRenderer) {
		super(renderManager);
	}

	@Override
	public ResourceLocation func_110775_a(T entity) {
		return AtlasTexture.field_110575_b;
	}
}
