// Stand-in for Minecraft's MinecraftServer: the dedicated server's start, its worlds and ticks, its commands and its console.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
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
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.WorldType;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.DimensionManager;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.world.WorldEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.server.FMLServerStartingEvent;
import net.minecraftforge.fml.loading.FMLPaths;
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
	private WorldInfo worldInfo;
	private final PlayerList playerList = new PlayerList();
	private ServerPlayerEntity operator;
	// server.properties' spawn-animals, read at start: on unless it says false.
	private boolean spawnAnimals;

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
	 * Reads server.properties, asks the mods for their dimensions, creates a world for each dimension, lets the mods
	 * register their commands, then logs the console's operator in at the overworld spawn.
	 */
	public void start() {
		ServerLifecycleHooks.handleServerAboutToStart(this);
		Properties properties = readProperties();
		worldInfo = new WorldInfo(parseSeed(properties.getProperty("level-seed", "")), levelType(properties.getProperty("level-type", "")));
		spawnAnimals = !"false".equalsIgnoreCase(properties.getProperty("spawn-animals", "true").trim());
		DimensionManager.fireRegister();
		for (DimensionType type : DimensionType.getAll())
			worlds.put(type, new ServerWorld(this, worldInfo, type));
		for (ServerWorld world : worlds.values())
			MinecraftForge.EVENT_BUS.post(new WorldEvent.Load(world));
		ServerWorld overworld = func_71218_a(DimensionType.field_223227_a_);
		BlockPos spawn = overworld.func_175694_M();
		operator = new ServerPlayerEntity(overworld);
		operator.func_70107_b(spawn.func_177958_n() + 0.5D, spawn.func_177956_o(), spawn.func_177952_p() + 0.5D);
		MinecraftForge.EVENT_BUS.post(new FMLServerStartingEvent(this));
		playerList.logIn(operator);
	}

	/**
	 * The game directory's server.properties; a missing file counts as empty.
	 */
	private Properties readProperties() {
		Properties properties = new Properties();
		Path path = FMLPaths.GAMEDIR.get().resolve("server.properties");
		// A missing file is left missing here, where the dedicated server writes one with
		// defaults.
		if (Files.exists(path)) {
			try (InputStream input = Files.newInputStream(path)) {
				properties.load(input);
			} catch (IOException exception) {
				throw new UncheckedIOException(exception);
			}
		}
		return properties;
	}

	/**
	 * A number is the seed itself, other text is hashed, and no text picks one at random.
	 */
	private static long parseSeed(String text) {
		text = text.trim();
		if (text.isEmpty())
			return new Random().nextLong();
		try {
			// A seed of 0 is kept here; the dedicated server treats 0 as unset and picks one at
			// random.
			return Long.parseLong(text);
		} catch (NumberFormatException exception) {
			return text.hashCode();
		}
	}

	/**
	 * The world type named by level-type; an unknown or missing name is the default type.
	 */
	private static WorldType levelType(String name) {
		WorldType type = WorldType.func_77130_a(name.trim());
		return type == null ? WorldType.field_77137_b : type;
	}

	public ServerWorld func_71218_a(DimensionType type) {
		return worlds.get(type);
	}

	public Iterable<ServerWorld> func_212370_w() {
		return worlds.values();
	}

	public boolean func_71268_U() {
		return spawnAnimals;
	}

	public PlayerList func_184103_al() {
		return playerList;
	}

	/**
	 * The overworld's rules, which every dimension shares.
	 */
	public GameRules func_200252_aR() {
		return func_71218_a(DimensionType.field_223227_a_).func_82736_K();
	}

	public Difficulty func_147135_j() {
		return worldInfo.func_176130_y();
	}

	/**
	 * A locked difficulty changes only when forced.
	 */
	public void func_147139_a(Difficulty difficulty, boolean forced) {
		// Unlike Minecraft, hardcore does not force hard, and players are not sent the new
		// difficulty.
		if (forced || !worldInfo.func_176123_z())
			worldInfo.func_176144_a(difficulty);
	}

	public void func_213209_d(boolean locked) {
		worldInfo.func_180783_e(locked);
	}

	/**
	 * One server tick: every world in turn, with the mods told before and after.
	 */
	public void func_71217_p(BooleanSupplier hasTimeLeft) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
		for (ServerWorld world : worlds.values())
			world.func_72835_b(hasTimeLeft);
		MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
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
			// Matched as text here, not run as Minecraft's stop command.
			if (line.equals("stop") || line.equals("/stop"))
				break;
			if (!line.isEmpty())
				commands.func_197059_a(func_195573_aM(), line);
		}
		console.println("Stopping the server");
	}

	public Commands func_195571_aL() {
		return commands;
	}

	/**
	 * The console runs commands as its operator player, at level 4.
	 */
	public CommandSource func_195573_aM() {
		// Minecraft's console source has no entity and sits at the overworld spawn.
		return new CommandSource(this, operator.func_213303_ch(), (ServerWorld) operator.field_70170_p, 4, operator, this);
	}

	@Override
	public void func_145747_a(ITextComponent component) {
		console.println(component.getString());
	}
}
