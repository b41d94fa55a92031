// Stand-in for Minecraft's IHasArm: only what the mod calls.
package net.minecraft.client.renderer.entity.model;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.util.HandSide;

// A model with arms: it moves the pose to the given arm, where a held item goes.
public interface IHasArm {
	void func_225599_a_(HandSide side, MatrixStack matrixStack);
}
