// Stand-in for Minecraft's CommandSource: who runs a command, where, with what permission level, and where feedback goes.
package net.minecraft.command;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.Vec3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

/**
 * Feedback goes only to the source: the logging flag is ignored, whereas Minecraft also relays
 * such feedback to operators, and errors arrive as plain text after "[error] " rather than as
 * Minecraft's red component.
 */
public class CommandSource {
	private static final SimpleCommandExceptionType REQUIRES_PLAYER = new SimpleCommandExceptionType(
			new StringTextComponent("A player is required to run this command here"));
	private final ICommandSource source;
	private final Vec3d pos;
	private final ServerWorld world;
	private final int permissionLevel;
	@Nullable
	private final Entity entity;
	private final MinecraftServer server;

	public CommandSource(ICommandSource source, Vec3d pos, ServerWorld world, int permissionLevel, @Nullable Entity entity, MinecraftServer server) {
		this.source = source;
		this.pos = pos;
		this.world = world;
		this.permissionLevel = permissionLevel;
		this.entity = entity;
		this.server = server;
	}

	public boolean func_197034_c(int level) {
		return permissionLevel >= level;
	}

	public MinecraftServer func_197028_i() {
		return server;
	}

	public ServerWorld func_197023_e() {
		return world;
	}

	public Vec3d func_197036_d() {
		return pos;
	}

	public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
		if (!(entity instanceof ServerPlayerEntity))
			throw REQUIRES_PLAYER.create();
		return (ServerPlayerEntity) entity;
	}

	public void func_197030_a(ITextComponent message, boolean allowLogging) {
		source.func_145747_a(message);
	}

	public void func_197021_a(ITextComponent message) {
		source.func_145747_a(new StringTextComponent("[error] " + message.getString()));
	}
}
