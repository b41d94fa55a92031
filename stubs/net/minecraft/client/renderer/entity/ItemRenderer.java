// Stand-in for Minecraft's ItemRenderer: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.util.ResourceLocation;

// The dropped item's renderer; nothing is drawn.
public class ItemRenderer extends EntityRenderer<ItemEntity> {
	public ItemRenderer(EntityRendererManager renderManager, net.minecraft.client.renderer.ItemRenderer itemRenderer) {
		super(renderManager);
		this.field_76989_e = 0.15F;
		this.field_76987_f = 0.75F;
	}

	@Override
	public ResourceLocation func_110775_a(ItemEntity entity) {
		return AtlasTexture.field_110575_b;
	}
}
