// Stand-in for Minecraft's ServerWorld: one dimension of the server, its players and its saved data.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.dimension.Dimension;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.storage.DimensionSavedDataManager;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerWorld extends World {
	/**
	 * The flat stand-in terrain of a vanilla dimension reaches up to this height.
	 */
	private static final int GROUND_TOP = 63;
	private final MinecraftServer server;
	private final DimensionSavedDataManager savedData = new DimensionSavedDataManager();

	/**
	 * The server's dimensions share one info, so they share its rules and difficulty.
	 */
	public ServerWorld(MinecraftServer server, WorldInfo info, DimensionType type) {
		super(info, new Dimension(type), false);
		this.server = server;
	}

	@Override
	public MinecraftServer func_73046_m() {
		return server;
	}

	public DimensionSavedDataManager func_217481_x() {
		return savedData;
	}

	/**
	 * The block that the flat stand-in terrain of a vanilla dimension is made of.
	 */
	private BlockState groundState() {
		DimensionType type = field_73011_w.func_186058_p();
		if (type == DimensionType.field_223229_c_)
			return Blocks.field_150377_bs.func_176223_P();
		return Blocks.field_150348_b.func_176223_P();
	}

	@Override
	protected void generateChunk(ChunkPos pos, Chunk chunk) {
		BlockState ground = groundState();
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				for (int y = 0; y <= GROUND_TOP; y++)
					chunk.func_177436_a(new BlockPos(pos.field_77276_a * 16 + x, y, pos.field_77275_b * 16 + z), ground, false);
	}

	public BlockPos func_175694_M() {
		return new BlockPos(0, GROUND_TOP + 1, 0);
	}

	public List<ServerPlayerEntity> func_217490_a(Predicate<? super ServerPlayerEntity> predicate) {
		List<ServerPlayerEntity> players = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof ServerPlayerEntity && !entity.field_70128_L && predicate.test((ServerPlayerEntity) entity))
				players.add((ServerPlayerEntity) entity);
		return players;
	}

	// Particles the server sends to the players around: nothing is shown here.
	public void func_195598_a(IParticleData particle, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
	}

	public void func_72835_b(BooleanSupplier hasTimeLeft) {
		MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.START, this));
		tickWorld();
		MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, this));
	}
}
