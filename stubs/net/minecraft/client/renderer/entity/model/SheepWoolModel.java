// Stand-in for Minecraft's SheepWoolModel: only what the mod calls.
package net.minecraft.client.renderer.entity.model;

import net.minecraft.entity.passive.SheepEntity;

// The fleece: a sheep's quadruped grown a little on every side, with legs of 12.
public class SheepWoolModel<T extends SheepEntity> extends QuadrupedModel<T> {
	/**
	 * Lacks Minecraft's grazing head motion.
	 */
	public SheepWoolModel() {
		super(12, 0.5F);
	}
}
