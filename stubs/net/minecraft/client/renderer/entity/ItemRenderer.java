// Stand-in for Minecraft's ItemRenderer: only what the mod calls.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.texture.AtlasTexture;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;

// The dropped item's renderer. Nothing is drawn: the stack of each dropped item it was asked to draw is kept.
public class ItemRenderer extends EntityRenderer<ItemEntity> {
	private final List<ItemStack> rendered = new ArrayList<>();

	public ItemRenderer(EntityRendererManager renderManager, net.minecraft.client.renderer.ItemRenderer itemRenderer) {
		super(renderManager);
		this.field_76989_e = 0.15F;
		this.field_76987_f = 0.75F;
	}

	@Override
	public void func_225623_a_(ItemEntity entity, float entityYaw, float partialTicks, MatrixStack matrixStack, IRenderTypeBuffer buffer,
			int packedLight) {
		rendered.add(entity.func_92059_d());
		super.func_225623_a_(entity, entityYaw, partialTicks, matrixStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation func_110775_a(ItemEntity entity) {
		return AtlasTexture.field_110575_b;
	}
}
