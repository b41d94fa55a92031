// Stand-in for Minecraft's ItemCameraTransforms: only what the mod calls.
package net.minecraft.client.renderer.model;

public class ItemCameraTransforms {
	public enum TransformType {
		/**
		 * Minecraft's enum also has GUI, GROUND, HEAD and others.
		 */
		FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND
	}
}
