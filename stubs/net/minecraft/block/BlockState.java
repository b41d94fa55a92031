// Stand-in for Minecraft's BlockState: only what the mod calls.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.common.collect.ImmutableMap;

import net.minecraft.block.material.Material;
import net.minecraft.fluid.IFluidState;
import net.minecraft.entity.Entity;
import net.minecraft.state.IProperty;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorld;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;

/**
 * A block plus its fixed map of property values; most calls here hand this state straight to its
 * block, so behaviour lives in the block classes, and reading or setting a property the block
 * lacks throws, as in Minecraft.
 */
public class BlockState {
	private final Block block;
	private final ImmutableMap<IProperty<?>, Comparable<?>> values;

	public BlockState(Block block, ImmutableMap<IProperty<?>, Comparable<?>> values) {
		this.block = block;
		this.values = values;
	}

	public Block func_177230_c() {
		return block;
	}

	public Material func_185904_a() {
		return block.material;
	}

	public boolean func_196959_b(IProperty<?> property) {
		return values.containsKey(property);
	}

	public <T extends Comparable<T>> T func_177229_b(IProperty<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null)
			throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
		return property.func_177699_b().cast(value);
	}

	/**
	 * The block's own state holding the new value; states are shared, so the result compares by identity.
	 */
	public <T extends Comparable<T>, V extends T> BlockState func_206870_a(IProperty<T> property, V value) {
		if (!values.containsKey(property))
			throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
		if (!property.func_177700_c().contains(value))
			throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + block + ", it is not an allowed value");
		Map<IProperty<?>, Comparable<?>> changed = new HashMap<>(values);
		changed.put(property, value);
		return block.func_176194_O().stateWith(changed);
	}

	public BlockState func_185907_a(Rotation rotation) {
		return block.func_185499_a(this, rotation);
	}

	public boolean isAir(IBlockReader world, BlockPos pos) {
		return block.isAir(this, world, pos);
	}

	public boolean func_196955_c(IWorldReader world, BlockPos pos) {
		return block.func_196260_a(this, world, pos);
	}

	public int func_185906_d() {
		return block.lightValue;
	}

	public boolean func_196958_f() {
		return block.material == Material.field_151579_a;
	}

	/**
	 * The world and position are ignored here, whereas Minecraft passes them on to the block's own
	 * check.
	 */
	public boolean func_200015_d(IBlockReader world, BlockPos pos) {
		return block.isOpaqueCube();
	}

	public boolean func_200132_m() {
		return block.isOpaqueCube();
	}

	public boolean func_215686_e(IBlockReader world, BlockPos pos) {
		return block.func_220081_d(this, world, pos);
	}

	// The outline shape, with no entity to ask about.
	public VoxelShape func_196954_c(IBlockReader world, BlockPos pos) {
		// A null selection context is passed where Minecraft passes its empty dummy context, so a
		// block's shape method that reads the context gets null here.
		return block.func_220053_a(this, world, pos, null);
	}

	public BlockRenderType func_185901_i() {
		return block.func_149645_b(this);
	}

	public IFluidState func_204520_s() {
		return block.func_204507_t(this);
	}

	public void func_196947_b(World world, BlockPos pos, BlockState newState, boolean isMoving) {
		block.func_196243_a(this, world, pos, newState, isMoving);
	}

	public void func_215705_a(World world, BlockPos pos, BlockState oldState, boolean isMoving) {
		block.func_220082_b(this, world, pos, oldState, isMoving);
	}

	public void func_215697_a(World world, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
		block.func_220069_a(this, world, pos, fromBlock, fromPos, isMoving);
	}

	public BlockState func_196956_a(Direction facing, BlockState facingState, IWorld world, BlockPos currentPos, BlockPos facingPos) {
		return block.func_196271_a(this, facing, facingState, world, currentPos, facingPos);
	}

	public void func_196950_a(World world, BlockPos pos, Entity entity) {
		block.func_196262_a(this, world, pos, entity);
	}

	public boolean hasTileEntity() {
		return block.hasTileEntity(this);
	}

	@Nullable
	public TileEntity createTileEntity(IBlockReader world) {
		return block.createTileEntity(this, world);
	}

	@Override
	public String toString() {
		return block + (values.isEmpty() ? "" : values.toString());
	}
}
