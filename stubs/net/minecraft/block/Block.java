// Stand-in for Minecraft's Block: only what the mod calls.
package net.minecraft.block;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.block.material.Material;
import net.minecraft.block.material.PushReaction;
import net.minecraft.entity.Entity;
import net.minecraft.fluid.Fluids;
import net.minecraft.fluid.IFluidState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.state.StateContainer;
import net.minecraft.tags.Tag;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.Hand;
import net.minecraft.util.IItemProvider;
import net.minecraft.util.Direction;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Block extends ForgeRegistryEntry<Block> implements IItemProvider {
	// Every state of every block, numbered in the order the blocks were built (air first).
	private static final Map<BlockState, Integer> STATE_IDS = new IdentityHashMap<>();

	// Not final: the mod writes them through reflection.
	protected float field_149782_v;
	protected float field_149781_w;
	protected final Material material;
	protected final SoundType soundType;
	protected final int lightValue;
	protected final boolean blocksMovement;
	protected final boolean solid;
	protected final StateContainer<Block, BlockState> field_176227_L;
	private BlockState defaultState;

	public Block(Block.Properties properties) {
		this.field_149782_v = properties.hardness;
		this.field_149781_w = properties.resistance;
		this.material = properties.material;
		this.soundType = properties.soundType;
		this.lightValue = properties.lightValue;
		this.blocksMovement = properties.blocksMovement;
		this.solid = properties.solid;
		StateContainer.Builder<Block, BlockState> builder = new StateContainer.Builder<>(this);
		this.func_206840_a(builder);
		this.field_176227_L = builder.func_206893_a(BlockState::new);
		// Minecraft numbers states as blocks are registered; this stub numbers them as each block
		// is built, so a block that is built but never registered still takes ids.
		for (BlockState state : this.field_176227_L.func_177619_a())
			STATE_IDS.put(state, STATE_IDS.size());
		this.func_180632_j(this.field_176227_L.func_177621_b());
	}

	public static int func_196246_j(@Nullable BlockState state) {
		Integer id = state == null ? null : STATE_IDS.get(state);
		return id == null ? 0 : id;
	}

	public static VoxelShape func_208617_a(double x1, double y1, double z1, double x2, double y2, double z2) {
		return VoxelShapes.func_197873_a(x1 / 16.0D, y1 / 16.0D, z1 / 16.0D, x2 / 16.0D, y2 / 16.0D, z2 / 16.0D);
	}

	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
	}

	public StateContainer<Block, BlockState> func_176194_O() {
		return field_176227_L;
	}

	protected final void func_180632_j(BlockState state) {
		this.defaultState = state;
	}

	public final BlockState func_176223_P() {
		return defaultState;
	}

	@Override
	public Item func_199767_j() {
		return Item.field_179220_a.get(this);
	}

	public boolean isAir(BlockState state, IBlockReader world, BlockPos pos) {
		return material == Material.field_151579_a;
	}

	public boolean func_203417_a(Tag<Block> tag) {
		return tag.func_199685_a_(this);
	}

	// A full opaque cube: solid and blocking movement, the shapes left at their full-block defaults.
	boolean isOpaqueCube() {
		return solid && blocksMovement;
	}

	public boolean func_220081_d(BlockState state, IBlockReader world, BlockPos pos) {
		return material.func_76218_k() && isOpaqueCube();
	}

	public boolean func_200123_i(BlockState state, IBlockReader reader, BlockPos pos) {
		return !isOpaqueCube();
	}

	public int func_200011_d(BlockState state, IBlockReader world, BlockPos pos) {
		if (isOpaqueCube())
			return 15;
		return this.func_200123_i(state, world, pos) ? 0 : 1;
	}

	public float func_220080_a(BlockState state, IBlockReader world, BlockPos pos) {
		return this.func_220081_d(state, world, pos) ? 0.2F : 1.0F;
	}

	public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
		return VoxelShapes.func_197868_b();
	}

	public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
		return blocksMovement ? this.func_220053_a(state, world, pos, context) : VoxelShapes.func_197880_a();
	}

	public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
		return true;
	}

	public float func_176195_g(BlockState state, IBlockReader world, BlockPos pos) {
		return field_149782_v;
	}

	// Pistons are not part of the stand-in; every block answers the ordinary reaction unless it says otherwise.
	public PushReaction func_149656_h(BlockState state) {
		return PushReaction.NORMAL;
	}

	/**
	 * Called by a server world after this block was set where oldState was.
	 */
	public void func_220082_b(BlockState state, World world, BlockPos pos, BlockState oldState, boolean isMoving) {
	}

	/**
	 * Called when the block at fromPos next to this one changed and the change notified its neighbours.
	 */
	public void func_220069_a(BlockState state, World world, BlockPos pos, Block blockIn, BlockPos fromPos, boolean isMoving) {
	}

	/**
	 * The state this block takes after its neighbour on the facing side became facingState; the same state keeps it.
	 */
	public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos currentPos, BlockPos facingPos) {
		return state;
	}

	public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random random) {
	}

	/**
	 * Called each tick for every entity whose box overlaps this block.
	 */
	public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
	}

	@OnlyIn(Dist.CLIENT)
	public void func_180655_c(BlockState state, World world, BlockPos pos, Random random) {
	}

	public float getExplosionResistance(BlockState state, IWorldReader world, BlockPos pos, @Nullable Entity exploder, Explosion explosion) {
		return field_149781_w;
	}

	public boolean canDropFromExplosion(BlockState state, IBlockReader world, BlockPos pos, Explosion explosion) {
		return true;
	}

	/**
	 * Forge also calls the block's explosion-destroyed hook after setting air here; this stub only
	 * replaces the block.
	 */
	public void onBlockExploded(BlockState state, World world, BlockPos pos, Explosion explosion) {
		world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 3);
	}

	/**
	 * Forge's default turns the ender dragon away from dragon-immune blocks and withers away from
	 * blocks they cannot break; this stub answers true for every entity.
	 */
	public boolean canEntityDestroy(BlockState state, IBlockReader world, BlockPos pos, Entity entity) {
		return true;
	}

	public IFluidState func_204507_t(BlockState state) {
		return Fluids.field_204541_a.func_207188_f();
	}

	/**
	 * Forge answers true for blocks implementing ITileEntityProvider, and createTileEntity then
	 * asks them for one; this stub answers false and null for every block unless a subclass
	 * overrides both.
	 */
	public boolean hasTileEntity(BlockState state) {
		return false;
	}

	@Nullable
	public TileEntity createTileEntity(BlockState state, IBlockReader world) {
		return null;
	}

	public void func_180633_a(World world, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
	}

	/**
	 * Called by the world when the block at pos changes; the tile entity goes when the block does.
	 */
	public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
		if (this.hasTileEntity(state) && (state.func_177230_c() != newState.func_177230_c() || !newState.func_177230_c().hasTileEntity(newState)))
			world.func_175713_t(pos);
	}

	@Nullable
	public BlockState func_196258_a(BlockItemUseContext context) {
		return this.func_176223_P();
	}

	public BlockState func_185499_a(BlockState state, Rotation rotation) {
		return state;
	}

	public BlockState func_185471_a(BlockState state, Mirror mirror) {
		return state;
	}

	public BlockRenderType func_149645_b(BlockState state) {
		return BlockRenderType.MODEL;
	}

	public Block.OffsetType func_176218_Q() {
		return Block.OffsetType.NONE;
	}

	// A block that does nothing when used passes the use on.
	public ActionResultType func_225533_a_(BlockState state, World world, BlockPos pos, PlayerEntity player, Hand hand, BlockRayTraceResult hit) {
		return ActionResultType.PASS;
	}

	// The stand-in ships no loot tables, so a block drops nothing unless it says otherwise.
	public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
		return Collections.emptyList();
	}

	// "block.<namespace>.<path>"
	public String func_149739_a() {
		return "block." + getRegistryName().func_110624_b() + "." + getRegistryName().func_110623_a().replace('/', '.');
	}

	@Override
	public String toString() {
		return "Block{" + getRegistryName() + "}";
	}

	public enum OffsetType {
		NONE, XZ, XYZ
	}

	public static class Properties {
		private final Material material;
		private float hardness;
		private float resistance;
		private SoundType soundType = SoundType.field_185851_d;
		private int lightValue;
		private boolean blocksMovement = true;
		private boolean solid = true;

		private Properties(Material material) {
			this.material = material;
		}

		public static Block.Properties func_200945_a(Material material) {
			return new Block.Properties(material);
		}

		public static Block.Properties func_200950_a(Block block) {
			Block.Properties properties = new Block.Properties(block.material);
			properties.hardness = block.field_149782_v;
			properties.resistance = block.field_149781_w;
			properties.soundType = block.soundType;
			properties.lightValue = block.lightValue;
			properties.blocksMovement = block.blocksMovement;
			properties.solid = block.solid;
			return properties;
		}

		public Block.Properties func_200948_a(float hardness, float resistance) {
			this.hardness = hardness;
			this.resistance = Math.max(0.0F, resistance);
			return this;
		}

		public Block.Properties func_200943_b(float hardnessAndResistance) {
			return func_200948_a(hardnessAndResistance, hardnessAndResistance);
		}

		public Block.Properties func_200947_a(SoundType soundType) {
			this.soundType = soundType;
			return this;
		}

		public Block.Properties func_200951_a(int lightValue) {
			this.lightValue = lightValue;
			return this;
		}

		public Block.Properties func_226896_b_() {
			this.solid = false;
			return this;
		}

		public Block.Properties func_200942_a() {
			this.blocksMovement = false;
			this.solid = false;
			return this;
		}

		// The stand-in ships no loot tables, so a block drops nothing unless it says otherwise anyway.
		public Block.Properties func_222380_e() {
			return this;
		}
	}
}
