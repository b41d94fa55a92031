// Stand-in for Minecraft's World: blocks kept per chunk, tile entities, entities and game time.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.dimension.Dimension;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World implements IWorld {
	public final boolean field_72995_K;
	public final Random field_73012_v = new Random();
	public final Dimension field_73011_w;
	private final Map<Long, Chunk> chunks = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected long gameTime;
	protected final WorldInfo field_72986_A;

	/**
	 * A world of its own, such as the client's, keeps its own info with the default rules.
	 */
	protected World(Dimension dimension, boolean isRemote) {
		this(new WorldInfo(), dimension, isRemote);
	}

	protected World(WorldInfo info, Dimension dimension, boolean isRemote) {
		this.field_72986_A = info;
		this.field_73011_w = dimension;
		this.field_72995_K = isRemote;
	}

	public GameRules func_82736_K() {
		return field_72986_A.func_82574_x();
	}

	public WorldInfo func_72912_H() {
		return field_72986_A;
	}

	/**
	 * Only a server world has a server.
	 */
	@Nullable
	public MinecraftServer func_73046_m() {
		return null;
	}

	@Override
	public boolean func_201670_d() {
		return field_72995_K;
	}

	public Dimension func_201675_m() {
		return field_73011_w;
	}

	@Override
	public World func_201672_e() {
		return this;
	}

	/**
	 * Makes a chunk that is not there yet; the client world's chunks start empty.
	 */
	protected void generateChunk(ChunkPos pos, Chunk chunk) {
	}

	public Chunk func_212866_a_(int chunkX, int chunkZ) {
		return chunks.computeIfAbsent(ChunkPos.func_77272_a(chunkX, chunkZ), key -> {
			Chunk chunk = new Chunk(Blocks.field_150350_a.func_176223_P());
			generateChunk(new ChunkPos(chunkX, chunkZ), chunk);
			return chunk;
		});
	}

	public Chunk func_175726_f(BlockPos pos) {
		return func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
	}

	@Override
	public BlockState func_180495_p(BlockPos pos) {
		return func_175726_f(pos).func_180495_p(pos);
	}

	@Nullable
	@Override
	public TileEntity func_175625_s(BlockPos pos) {
		return func_175726_f(pos).func_177434_r().get(pos);
	}

	public boolean func_175656_a(BlockPos pos, BlockState state) {
		return func_180501_a(pos, state, 3);
	}

	/**
	 * The old block hears that it was replaced, then a new block with a tile entity gets a fresh one.
	 */
	public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() >= func_72940_L())
			return false;
		pos = pos.func_185334_h();
		BlockState old = func_175726_f(pos).func_177436_a(pos, state, false);
		if (old == state)
			return false;
		old.func_196947_b(this, pos, state, false);
		if (old.func_177230_c() != state.func_177230_c() && state.hasTileEntity() && func_175625_s(pos) == null) {
			TileEntity tileEntity = state.createTileEntity(this);
			if (tileEntity != null)
				func_175690_a(pos, tileEntity);
		}
		func_184138_a(pos, old, state, flags);
		return true;
	}

	public boolean func_217377_a(BlockPos pos, boolean isMoving) {
		return func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3 | (isMoving ? 64 : 0));
	}

	public void func_175690_a(BlockPos pos, @Nullable TileEntity tileEntity) {
		pos = pos.func_185334_h();
		if (tileEntity == null) {
			func_175713_t(pos);
			return;
		}
		tileEntity.func_226984_a_(this, pos);
		func_175726_f(pos).func_177434_r().put(pos, tileEntity);
	}

	public void func_175713_t(BlockPos pos) {
		TileEntity removed = func_175726_f(pos).func_177434_r().remove(pos);
		if (removed != null)
			removed.func_145843_s();
	}

	/**
	 * Block updates reach clients; the stand-in has none to tell.
	 */
	public void func_184138_a(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
	}

	public int func_72940_L() {
		return 256;
	}

	public long func_82737_E() {
		return gameTime;
	}

	/**
	 * Sound and particle events are for players' screens: nothing to show here.
	 */
	public void func_217379_c(int type, BlockPos pos, int data) {
	}

	public void func_195594_a(IParticleData particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
	}

	public void func_184148_a(@Nullable PlayerEntity player, double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch) {
	}

	/**
	 * Adds the entity unless it is already here or a listener cancels its EntityJoinWorldEvent.
	 */
	public boolean func_217376_c(Entity entity) {
		if (entities.contains(entity))
			return false;
		if (MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(entity, this)))
			return false;
		entity.field_70170_p = this;
		entities.add(entity);
		return true;
	}

	public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) {
		List<T> found = new ArrayList<>();
		for (Entity entity : entities)
			if (type.isInstance(entity) && !entity.field_70128_L && entity.func_174813_aQ().func_72326_a(box))
				found.add(type.cast(entity));
		return found;
	}

	public List<? extends PlayerEntity> func_217369_A() {
		List<PlayerEntity> players = new ArrayList<>();
		for (Entity entity : entities)
			if (entity instanceof PlayerEntity)
				players.add((PlayerEntity) entity);
		return players;
	}

	@Nullable
	public PlayerEntity func_217371_b(UUID uuid) {
		for (PlayerEntity player : func_217369_A())
			if (player.func_110124_au().equals(uuid))
				return player;
		return null;
	}

	/**
	 * The nearest player within the distance (any distance when it is negative) that the predicate accepts.
	 */
	@Nullable
	public PlayerEntity func_190525_a(double x, double y, double z, double distance, @Nullable Predicate<Entity> predicate) {
		PlayerEntity nearest = null;
		double best = -1.0D;
		for (PlayerEntity player : func_217369_A()) {
			if (predicate != null && !predicate.test(player))
				continue;
			double distanceSq = player.func_70092_e(x, y, z);
			if ((distance < 0.0D || distanceSq < distance * distance) && (best < 0.0D || distanceSq < best)) {
				best = distanceSq;
				nearest = player;
			}
		}
		return nearest;
	}

	/**
	 * One game tick: the ticking tile entities, then the entities; removed ones leave the world.
	 */
	protected void tickWorld() {
		gameTime++;
		for (Chunk chunk : new ArrayList<>(chunks.values()))
			for (TileEntity tileEntity : new ArrayList<>(chunk.func_177434_r().values()))
				if (tileEntity instanceof ITickableTileEntity && !tileEntity.func_145837_r())
					((ITickableTileEntity) tileEntity).func_73660_a();
		for (Entity entity : new ArrayList<>(entities))
			if (!entity.field_70128_L)
				entity.func_70071_h_();
		entities.removeIf(entity -> entity.field_70128_L);
	}
}
