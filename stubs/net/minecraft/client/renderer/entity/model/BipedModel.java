// Stand-in for Minecraft's BipedModel: only what the mod calls.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.entity.LivingEntity;

public class BipedModel<T extends LivingEntity> {
	public enum ArmPose {
		ITEM, BLOCK
	}
}
