/*
 * Defines a spawn point block with an owner-tracking tile entity, a block item, and the tile
 * entity type registration. When a server player places the block in a ServerWorld, the player's
 * UUID is stored in the tile entity and the position is registered with SpawnpointManager. When
 * the block is replaced by a different block, the owner is read back and the removal is reported
 * to the same manager. The block resists explosions and entities and drops itself when the loot
 * table yields nothing. Its tile entity saves the owner to NBT and sends it to clients in its
 * update packet and tag.
 */
package net.mcreator.asdf1234.block;

import elnovik.spawn.SpawnpointManager;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockReader;
import net.minecraft.world.IWorldReader;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class SpawnpointblockBlock extends Asdf1234ModElements.ModElement {
	/**
	 * The block and the tile entity type live in separate registries, so both holders can share
	 * the id asdf1234:spawnpointblock.
	 */
	@ObjectHolder("asdf1234:spawnpointblock")
	public static final Block block = null;

	@ObjectHolder("asdf1234:spawnpointblock")
	public static final TileEntityType<CustomTileEntity> tileEntityType = null;

	public SpawnpointblockBlock(Asdf1234ModElements instance) {
		super(instance, 205);
		// Registering this instance on the mod bus lets registerTileEntity receive the tile entity
		// registry event.
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		elements.items
				.add(() -> new NamedBlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78031_c)).setRegistryName(block.getRegistryName()));
	}

	@SubscribeEvent
	public void registerTileEntity(RegistryEvent.Register<TileEntityType<?>> event) {
		// This reads the injected block holder, relying on Forge registering blocks before tile
		// entity types.
		event.getRegistry().register(TileEntityType.Builder.func_223042_a(CustomTileEntity::new, block)
				.func_206865_a(null)
				.setRegistryName("spawnpointblock"));
	}
	public static class NamedBlockItem extends BlockItem {
		public NamedBlockItem(Block blockIn, Item.Properties builder) {
			super(blockIn, builder);
		}

		@Override //the item always shows this fixed name
		public ITextComponent func_200295_i(ItemStack stack) {
			return new StringTextComponent("Resurrector");
		}
	}


	public static class CustomBlock extends Block {
		private static final float EXPLOSION_RESISTANCE = 3600000f;
		/**
		 * The shape is full width but 0.875 high, which is 14 of 16 pixels; both shape overrides
		 * return it, so they always agree.
		 */
		private static final VoxelShape SHAPE = VoxelShapes.func_197873_a(0.0D, 0.0D, 0.0D, 1.0D, 0.875D, 1.0D);
		
		public CustomBlock() {
			// Hardness is 10, and getExplosionResistance below also returns the resistance
			// constant directly.
			super(Block.Properties.func_200945_a(Material.field_151576_e).func_200947_a(SoundType.field_185851_d).func_200948_a(10f, EXPLOSION_RESISTANCE).func_200951_a(0).func_226896_b_());
			setRegistryName("spawnpointblock");
		}

		@Override
		public boolean func_220081_d(BlockState state, IBlockReader worldIn, BlockPos pos) {
			return false;
		}

		@Override
		public boolean func_200123_i(BlockState state, IBlockReader reader, BlockPos pos) {
			return true;
		}

		@Override
		public VoxelShape func_220053_a(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
			return SHAPE;
		}

		@Override
		public VoxelShape func_220071_b(BlockState state, IBlockReader world, BlockPos pos, ISelectionContext context) {
			return SHAPE;
		}

		@Override
		public float getExplosionResistance(BlockState state, IWorldReader world, BlockPos pos, @Nullable Entity exploder, Explosion explosion) {
			return EXPLOSION_RESISTANCE;
		}

		@Override
		public boolean canDropFromExplosion(BlockState state, IBlockReader world, BlockPos pos, Explosion explosion) {
			// Explosions produce no drops, and together with the empty onBlockExploded, an
			// explosion neither removes nor drops the block.
			return false;
		}

		// Explosions leave the block in place
		@Override
		public void onBlockExploded(BlockState state, World world, BlockPos pos, Explosion explosion) {
		}

		@Override
		public boolean canEntityDestroy(BlockState state, IBlockReader world, BlockPos pos, Entity entity) {
			return false;
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// The loot table's result wins whenever it yields anything; only an empty list falls
			// back to one item of this block.
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this, 1));
		}

		@Override
		public boolean hasTileEntity(BlockState state) {
			return true;
		}

		@Nullable
		@Override
		public TileEntity createTileEntity(BlockState state, IBlockReader world) {
			return new CustomTileEntity();
		}

		@Override
		public void func_180633_a(World world, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
			super.func_180633_a(world, pos, state, placer, stack);
			// Only a server player placing the block in a ServerWorld sets an owner; other or null
			// placers leave the owner null, and the manager is not told.
			if (!world.field_72995_K && world instanceof ServerWorld && placer instanceof ServerPlayerEntity) {
				TileEntity tileEntity = world.func_175625_s(pos);
				// A missing or different tile entity skips setting the owner, but the manager is
				// still notified.
				if (tileEntity instanceof CustomTileEntity) {
					((CustomTileEntity) tileEntity).setOwner(((ServerPlayerEntity) placer).func_110124_au());
				}
				SpawnpointManager.registerPlacedSpawnpoint((ServerPlayerEntity) placer, (ServerWorld) world, pos);
			}
		}

		@Override
		public void func_196243_a(BlockState state, World world, BlockPos pos, BlockState newState, boolean isMoving) {
			// State-only changes skip both the manager and the inherited call; only replacement by
			// another block runs them.
			if (state.func_177230_c() != newState.func_177230_c()) {
				if (!world.field_72995_K && world instanceof ServerWorld) {
					TileEntity tileEntity = world.func_175625_s(pos);
					// The owner is read before the inherited call, which may discard the tile
					// entity; a missing tile entity passes a null owner.
					UUID ownerUuid = tileEntity instanceof CustomTileEntity ? ((CustomTileEntity) tileEntity).getOwner() : null;
					SpawnpointManager.handleSpawnpointRemoved((ServerWorld) world, pos, ownerUuid);
				}
				super.func_196243_a(state, world, pos, newState, isMoving);
			}
		}
	}

	public static class CustomTileEntity extends TileEntity {
		private static final String OWNER_TAG = "Owner";
		@Nullable
		private UUID owner;

		protected CustomTileEntity() {
			super(tileEntityType);
		}

		public void setOwner(UUID owner) {
			this.owner = owner;
			// func_70296_d marks the change for saving. The world call is skipped while the tile
			// entity has no world, and it passes the same state as old and new with flag 3, so the
			// block itself stays unchanged.
			this.func_70296_d();
			if (this.field_145850_b != null) {
				BlockState state = this.field_145850_b.func_180495_p(this.field_174879_c);
				this.field_145850_b.func_184138_a(this.field_174879_c, state, state, 3);
			}
		}

		@Nullable
		public UUID getOwner() {
			return owner;
		}

		@Override
		public void func_145839_a(CompoundNBT compound) {
			super.func_145839_a(compound);
			// A missing tag resets the owner to null, so loaded or synced data never keeps a stale
			// owner.
			owner = compound.func_186855_b(OWNER_TAG) ? compound.func_186857_a(OWNER_TAG) : null;
		}

		@Override
		public CompoundNBT func_189515_b(CompoundNBT compound) {
			super.func_189515_b(compound);
			// A null owner writes no tag, which func_145839_a reads back as null.
			if (owner != null) {
				compound.func_186854_a(OWNER_TAG, owner);
			}
			return compound;
		}

		@Override
		public SUpdateTileEntityPacket func_189518_D_() {
			// The packet uses type 0 and carries the full tag from func_189517_E_, which is the
			// same data func_189515_b saves.
			return new SUpdateTileEntityPacket(this.field_174879_c, 0, this.func_189517_E_());
		}

		@Override
		public CompoundNBT func_189517_E_() {
			return this.func_189515_b(new CompoundNBT());
		}

		@Override
		public void onDataPacket(NetworkManager network, SUpdateTileEntityPacket pkt) {
			// Applies the received tag through the normal load path, so the client's owner matches
			// the server's.
			this.func_145839_a(pkt.func_148857_g());
		}
	}
}
