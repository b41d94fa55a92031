// Stand-in for Minecraft's ICommandSource: where a command's feedback goes.
package net.minecraft.command;

import net.minecraft.util.text.ITextComponent;

public interface ICommandSource {
	void func_145747_a(ITextComponent component);
}
