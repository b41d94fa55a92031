// Stand-in for Minecraft's AbstractGlassBlock: only what the mod calls.
package net.minecraft.block;

public abstract class AbstractGlassBlock extends Block {
	protected AbstractGlassBlock(Block.Properties properties) {
		super(properties);
	}
}
