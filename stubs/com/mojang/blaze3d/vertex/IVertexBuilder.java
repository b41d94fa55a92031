// Stand-in for Minecraft's IVertexBuilder: only what the mod calls.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.renderer.Matrix3f;
import net.minecraft.client.renderer.Matrix4f;

/**
 * Where vertices go, one attribute at a time, each vertex closed by func_181675_d.
 */
public interface IVertexBuilder {
	// The position, put through the pose.
	IVertexBuilder func_227888_a_(Matrix4f matrix, float x, float y, float z);

	IVertexBuilder func_227885_a_(float red, float green, float blue, float alpha);

	IVertexBuilder func_225583_a_(float u, float v);

	// The overlay and the light, each packed as the renderer takes them.
	IVertexBuilder func_227891_b_(int overlay);

	IVertexBuilder func_227886_a_(int packedLight);

	// The normal, put through the pose's normal matrix.
	IVertexBuilder func_227887_a_(Matrix3f matrix, float x, float y, float z);

	void func_181675_d();
}
