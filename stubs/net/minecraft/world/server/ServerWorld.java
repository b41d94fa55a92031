// Stand-in for Minecraft's ServerWorld: one dimension of the server, its players and its saved data.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.boss.dragon.EnderDragonEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.template.TemplateManager;
import net.minecraft.world.spawner.WorldEntitySpawner;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerWorld extends World {
	private final MinecraftServer server;
	private final DimensionSavedDataManager savedData = new DimensionSavedDataManager();
	private final TemplateManager templateManager = new TemplateManager();
	private final ServerChunkProvider chunkProvider;
	@Nullable
	private BlockPos spawn;

	/**
	 * The server's dimensions share one info, so they share its rules and difficulty.
	 */
	public ServerWorld(MinecraftServer server, WorldInfo info, DimensionType type) {
		super(info, type, false);
		this.server = server;
		this.chunkProvider = new ServerChunkProvider(this, field_73011_w.func_186060_c());
	}

	@Override
	public MinecraftServer func_73046_m() {
		return server;
	}

	public DimensionSavedDataManager func_217481_x() {
		return savedData;
	}

	public TemplateManager func_184163_y() {
		return templateManager;
	}

	public ServerChunkProvider func_72863_F() {
		return chunkProvider;
	}

	@Override
	protected Chunk createChunk(int chunkX, int chunkZ) {
		return chunkProvider.makeChunk(chunkX, chunkZ);
	}

	@Override
	protected void onChunkAdded(Chunk chunk) {
		chunkProvider.decorate(chunk);
	}

	/**
	 * Above the ground at 0, 0, fixed the first time it is asked for.
	 */
	public BlockPos func_175694_M() {
		// Minecraft takes the spawn from the world info; this stub puts it at the motion-blocking
		// height at 0, 0.
		if (spawn == null)
			spawn = new BlockPos(0, func_201676_a(Heightmap.Type.MOTION_BLOCKING, 0, 0), 0);
		return spawn;
	}

	/**
	 * Takes the entity out of the world at once, as it leaves for another.
	 */
	public void func_217467_h(Entity entity) {
		entities.remove(entity);
	}

	@Override
	public List<ServerPlayerEntity> func_217369_A() {
		return func_217490_a(player -> true);
	}

	public List<ServerPlayerEntity> func_217490_a(Predicate<? super ServerPlayerEntity> predicate) {
		List<ServerPlayerEntity> players = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof ServerPlayerEntity && !entity.field_70128_L && predicate.test((ServerPlayerEntity) entity))
				players.add((ServerPlayerEntity) entity);
		return players;
	}

	// Every entity in the world, the removed ones that have not left yet included.
	public Stream<Entity> getEntities() {
		return new ArrayList<>(entities).stream();
	}

	// The living Ender dragons in the world.
	public List<EnderDragonEntity> func_217439_j() {
		List<EnderDragonEntity> dragons = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof EnderDragonEntity && entity.func_70089_S())
				dragons.add((EnderDragonEntity) entity);
		return dragons;
	}

	// Particles the server sends to the players around: nothing is shown here.
	public void func_195598_a(IParticleData particle, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
	}

	public void func_72835_b(BooleanSupplier hasTimeLeft) {
		// Forge posts the world tick events from the server around this call; this stub posts them
		// itself.
		MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, this));
		field_73011_w.updateWeather(this::tickWeather);
		field_73011_w.func_186059_r();
		tickWorld();
		WorldEntitySpawner.spawnCreatures(this);
		MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, this));
	}

	/**
	 * The host's own weather, which the stand-in keeps clear: the strengths stay where they are.
	 */
	private void tickWeather() {
		field_73003_n = field_73004_o;
		field_73018_p = field_73017_q;
	}
}
