// Stand-in for Minecraft's LeavesBlock: only what the mod calls.
package net.minecraft.block;

public class LeavesBlock extends Block {
	/**
	 * Unlike Minecraft's leaves, there is no distance or persistent property and no decay.
	 */
	public LeavesBlock(Block.Properties properties) {
		super(properties);
	}
}
