// Stand-in for Minecraft's MinecraftServer: the dedicated server's start, its commands and its console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ICommandSource;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;

public class MinecraftServer implements ICommandSource {
	private final Commands commands = new Commands();
	private final PrintStream console;

	public MinecraftServer(PrintStream console) {
		this.console = console;
	}

	public static void main(String[] args) throws IOException {
		Configurator.setRootLevel(Level.INFO);
		ModLoader.load(Dist.DEDICATED_SERVER);
		MinecraftServer server = new MinecraftServer(System.out);
		server.start();
		server.runConsole(new BufferedReader(new InputStreamReader(System.in)));
	}

	/**
	 * Lets the mods register their commands.
	 */
	public void start() {
		MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(this));
	}

	/**
	 * Runs each line as a command until "stop" or the end of input.
	 */
	public void runConsole(BufferedReader input) throws IOException {
		for (;;) {
			console.print("> ");
			console.flush();
			String line = input.readLine();
			if (line == null)
				break;
			line = line.trim();
			if (line.equals("stop") || line.equals("/stop"))
				break;
			if (!line.isEmpty())
				commands.handleCommand(getCommandSource(), line);
		}
		console.println("Stopping the server");
	}

	public Commands getCommandManager() {
		return commands;
	}

	/**
	 * The console runs commands as an operator.
	 */
	public CommandSource getCommandSource() {
		return new CommandSource(this, 4, this);
	}

	@Override
	public void func_145747_a(ITextComponent component) {
		console.println(component.getString());
	}
}
