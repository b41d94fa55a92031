// Stand-in for Minecraft's MinecraftServer: the dedicated server's start, its worlds and ticks, its commands and its console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.ICommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

public class MinecraftServer implements ICommandSource {
	private static final long TICK_MILLIS = 50L;
	/**
	 * The console reader hands this on at the end of input.
	 */
	private static final String END_OF_INPUT = "\0";
	private final Commands commands = new Commands();
	private final PrintStream console;
	private final Map<DimensionType, ServerWorld> worlds = new LinkedHashMap<>();
	private ServerPlayerEntity operator;

	public MinecraftServer(PrintStream console) {
		this.console = console;
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		Configurator.setRootLevel(Level.INFO);
		ModLoader.load(Dist.DEDICATED_SERVER);
		MinecraftServer server = new MinecraftServer(System.out);
		server.start();
		server.runConsole(new BufferedReader(new InputStreamReader(System.in)));
	}

	/**
	 * Creates the worlds, puts the console's operator at the overworld spawn and lets the mods register their
	 * commands.
	 */
	public void start() {
		ServerLifecycleHooks.handleServerAboutToStart(this);
		for (DimensionType type : new DimensionType[] { DimensionType.field_223227_a_, DimensionType.field_223228_b_, DimensionType.field_223229_c_ })
			worlds.put(type, new ServerWorld(this, type));
		ServerWorld overworld = func_71218_a(DimensionType.field_223227_a_);
		BlockPos spawn = overworld.func_175694_M();
		operator = new ServerPlayerEntity(overworld);
		operator.func_70107_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D);
		overworld.func_217376_c(operator);
		MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(this));
	}

	public ServerWorld func_71218_a(DimensionType type) {
		return worlds.get(type);
	}

	public Iterable<ServerWorld> func_212370_w() {
		return worlds.values();
	}

	/**
	 * One server tick: every world in turn.
	 */
	public void func_71217_p(BooleanSupplier hasTimeLeft) {
		for (ServerWorld world : worlds.values())
			world.func_72835_b(hasTimeLeft);
	}

	/**
	 * Runs each line as a command until "stop" or the end of input, ticking 20 times a second while it waits.
	 */
	public void runConsole(BufferedReader input) throws InterruptedException {
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try {
				for (String line; (line = input.readLine()) != null;)
					lines.add(line);
			} catch (IOException exception) {
				console.println(exception);
			}
			lines.add(END_OF_INPUT);
		}, "Server console handler");
		reader.setDaemon(true);
		reader.start();
		for (;;) {
			console.print("> ");
			console.flush();
			String line;
			while ((line = lines.poll(TICK_MILLIS, TimeUnit.MILLISECONDS)) == null)
				func_71217_p(() -> false);
			if (line == END_OF_INPUT)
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
	 * The console runs commands as its operator player, at level 4.
	 */
	public CommandSource getCommandSource() {
		return new CommandSource(this, operator.func_213303_ch(), (ServerWorld) operator.field_70170_p, 4, operator, this);
	}

	@Override
	public void func_145747_a(ITextComponent component) {
		console.println(component.getString());
	}
}
