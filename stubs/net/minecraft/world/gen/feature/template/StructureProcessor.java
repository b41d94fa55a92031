// Stand-in for Minecraft's StructureProcessor: only what the mod calls.
package net.minecraft.world.gen.feature.template;

/**
 * Decides, block by block, what of a template is placed.
 */
public abstract class StructureProcessor {
	/**
	 * Keeps or drops only; Minecraft's processors may also change the block.
	 */
	abstract boolean keeps(Template.BlockInfo info);
}
