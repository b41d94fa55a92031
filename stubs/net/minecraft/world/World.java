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
import net.minecraft.util.Direction;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.dimension.Dimension;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;

public abstract class World implements IWorld {
	public final boolean field_72995_K;
	public final Random field_73012_v = new Random();
	// Not final: the client may swap in its own dimension object.
	public Dimension field_73011_w;
	private final Map<Long, Chunk> chunks = new HashMap<>();
	protected final List<Entity> entities = new ArrayList<>();
	protected long gameTime;
	// The time of day; it runs with the game time.
	protected long dayTime;
	protected final WorldInfo field_72986_A;

	// The rain and thunder strengths of the last tick and of this one, from 0 to 1.
	public float field_73003_n;
	public float field_73004_o;
	public float field_73018_p;
	public float field_73017_q;

	/**
	 * A world of its own, such as the client's, keeps its own info with the default rules.
	 */
	protected World(DimensionType type, boolean isRemote) {
		this(new WorldInfo(), type, isRemote);
	}

	protected World(WorldInfo info, DimensionType type, boolean isRemote) {
		this.field_72986_A = info;
		this.field_72995_K = isRemote;
		this.field_73011_w = type.func_218270_a(this);
		this.field_73011_w.calculateInitialWeather();
	}

	public GameRules func_82736_K() {
		return field_72986_A.func_82574_x();
	}

	public WorldInfo func_72912_H() {
		return field_72986_A;
	}

	public DifficultyInstance func_175649_E(BlockPos pos) {
		return new DifficultyInstance();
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

	@Override
	public long func_72905_C() {
		return field_72986_A.func_76063_b();
	}

	/**
	 * Makes a chunk that is not there yet; the client world's chunks start empty.
	 */
	protected Chunk createChunk(int chunkX, int chunkZ) {
		return new Chunk(new ChunkPos(chunkX, chunkZ), Blocks.field_150350_a.func_176223_P());
	}

	/**
	 * Runs once a new chunk is in the world, so that work reaching into it finds it there.
	 */
	protected void onChunkAdded(Chunk chunk) {
	}

	public Chunk func_212866_a_(int chunkX, int chunkZ) {
		long key = ChunkPos.func_77272_a(chunkX, chunkZ);
		Chunk chunk = chunks.get(key);
		if (chunk == null) {
			chunk = createChunk(chunkX, chunkZ);
			chunks.put(key, chunk);
			onChunkAdded(chunk);
		}
		return chunk;
	}

	@Override
	public boolean func_217354_b(int chunkX, int chunkZ) {
		return chunks.containsKey(ChunkPos.func_77272_a(chunkX, chunkZ));
	}

	public Chunk func_175726_f(BlockPos pos) {
		return func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
	}

	@Override
	public BlockState func_180495_p(BlockPos pos) {
		return func_175726_f(pos).func_180495_p(pos);
	}

	/**
	 * The biome that generation gave the block's chunk; plains where it gave none (the stand-in's flat terrain).
	 */
	@Override
	public Biome func_226691_t_(BlockPos pos) {
		Biome biome = func_175726_f(pos).getBiome(pos);
		return biome != null ? biome : Biomes.field_76772_c;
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
	 * The old block hears that it was replaced, then a new block with a tile entity gets a fresh one and, on a
	 * server, the new block hears that it was added. Flag 1 tells the six neighbours the block changed; without
	 * flag 16 the neighbours also update their shapes against it (a neighbour turning to air is removed).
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
		if (!field_72995_K)
			state.func_215705_a(this, pos, old, (flags & 64) != 0);
		func_184138_a(pos, old, state, flags);
		if ((flags & 1) != 0)
			for (Direction direction : Direction.values())
				func_180495_p(pos.func_177972_a(direction)).func_215697_a(this, pos.func_177972_a(direction), state.func_177230_c(), pos, false);
		if ((flags & 16) == 0)
			updateNeighbourShapes(pos, state, flags & ~1);
		return true;
	}

	private void updateNeighbourShapes(BlockPos pos, BlockState state, int flags) {
		for (Direction direction : Direction.values()) {
			BlockPos neighbourPos = pos.func_177972_a(direction);
			BlockState neighbour = func_180495_p(neighbourPos);
			BlockState updated = neighbour.func_196956_a(direction.func_176734_d(), state, this, neighbourPos, pos);
			if (updated != neighbour)
				func_180501_a(neighbourPos, updated, updated.func_196958_f() ? 3 : flags & ~32);
		}
	}

	public boolean func_217377_a(BlockPos pos, boolean isMoving) {
		// Always air here; Minecraft leaves the block's fluid in its place, such as the water of a
		// waterlogged block.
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

	public long func_72820_D() {
		return dayTime;
	}

	// Set by the time command, and on a client by the server's time updates.
	public void func_72877_b(long time) {
		dayTime = time;
	}

	public float func_72826_c(float partialTicks) {
		return field_73011_w.func_76563_a(dayTime, partialTicks);
	}

	public float func_72867_j(float partialTicks) {
		return field_73003_n + (field_73004_o - field_73003_n) * partialTicks;
	}

	// Thunder shows only as far as it rains.
	public float func_72819_i(float partialTicks) {
		return (field_73018_p + (field_73017_q - field_73018_p) * partialTicks) * func_72867_j(partialTicks);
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

	public void func_184134_a(double x, double y, double z, SoundEvent sound, SoundCategory category, float volume, float pitch, boolean distanceDelay) {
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
		// Spectating players are found too, while Minecraft leaves them out of this two-argument
		// search.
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

	// The nearest player to the entity who is not spectating.
	@Nullable
	public PlayerEntity func_217362_a(Entity entity, double distance) {
		return func_190525_a(entity.func_226277_ct_(), entity.func_226278_cu_(), entity.func_226281_cx_(), distance, player -> !player.func_175149_v());
	}

	/**
	 * One game tick: the ticking tile entities, then the entities; removed ones leave the world.
	 */
	protected void tickWorld() {
		gameTime++;
		// The day time advances every tick here; Minecraft holds it while the doDaylightCycle rule
		// is off.
		dayTime++;
		// Tile entities tick before entities here; Minecraft ticks the entities first.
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
