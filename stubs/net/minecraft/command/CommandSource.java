// Stand-in for Minecraft's CommandSource: who runs a command, with what permission level, and where feedback goes.
package net.minecraft.command;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class CommandSource {
	private final ICommandSource source;
	private final int permissionLevel;
	private final MinecraftServer server;

	public CommandSource(ICommandSource source, int permissionLevel, MinecraftServer server) {
		this.source = source;
		this.permissionLevel = permissionLevel;
		this.server = server;
	}

	public boolean func_197034_c(int level) {
		return permissionLevel >= level;
	}

	public MinecraftServer func_197028_i() {
		return server;
	}

	public void func_197030_a(ITextComponent message, boolean allowLogging) {
		source.func_145747_a(message);
	}

	public void func_197021_a(ITextComponent message) {
		source.func_145747_a(new StringTextComponent("[error] " + message.getString()));
	}
}
