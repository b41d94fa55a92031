// Stand-in for Minecraft's PlayerRenderer: only what the mod calls.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.util.ResourceLocation;

// A player drawn with the wide-armed or the slim-armed model; both use the one default skin.
public class PlayerRenderer extends LivingRenderer<AbstractClientPlayerEntity, PlayerModel<AbstractClientPlayerEntity>> {
	private static final ResourceLocation SKIN = new ResourceLocation("textures/entity/steve.png");

	public PlayerRenderer(EntityRendererManager renderManager, boolean slimArms) {
		// Unlike Minecraft, no armour, held-item or other layers are added.
		super(renderManager, new PlayerModel<>(0.0F, slimArms), 0.5F);
	}

	@Override
	public ResourceLocation func_110775_a(AbstractClientPlayerEntity entity) {
		return SKIN;
	}
}
