/*
 * Defines a statue block that, on a server world, spawns a stone golem when a qualifying player
 * comes near, and then wakes other statues close by in a chain. CustomBlock sets the statue's
 * facing, shape and drops, and gives every placed block a CustomTileEntity. The tile entity ticks,
 * looks for players on one tick in four, and calls wake the first time a player qualifies. wake
 * sets the awakened flag, builds and places the golem from the block's FACING, may target the
 * player, and then calls wakeNearbyStatues, which calls wake on each statue tile entity in range.
 * The awakened flag is saved, loaded and sent to clients with the tile entity data.
 */
package net.mcreator.asdf1234.block;

import elnovik.util.ClientOnlyHooks;

import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.mcreator.asdf1234.entity.StoneGolemEntity;
import net.minecraft.block.Block;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.HorizontalBlock;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.server.SUpdateTileEntityPacket;
import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.tileentity.ITickableTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.Direction;
import net.minecraft.util.Mirror;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.ISelectionContext;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.util.math.shapes.VoxelShapes;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class StoneGolemStatueBlock extends Asdf1234ModElements.ModElement {
	/**
	 * Both holders use the same registry name: one gets the block and one gets the tile entity
	 * type. Each stays null until the matching registry entry exists.
	 */
	@ObjectHolder("asdf1234:stone_golem_statue")
	public static final Block block = null;
	@ObjectHolder("asdf1234:stone_golem_statue")
	public static final TileEntityType<CustomTileEntity> tileEntityType = null;

	public StoneGolemStatueBlock(Asdf1234ModElements instance) {
		super(instance, 207);
		// Registering this object on the mod event bus is what lets the @SubscribeEvent method
		// registerTileEntity receive the tile entity registry event.
		FMLJavaModLoadingContext.get().getModEventBus().register(this);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		Item.Properties itemProperties = new Item.Properties();
		ClientOnlyHooks.configureItemProperties("configureStoneGolemStatueItemProperties", itemProperties);
		// The supplier reads block only when it runs, so the block holder must already be filled
		// by then.
		elements.items.add(() -> new BlockItem(block, itemProperties).setRegistryName(block.getRegistryName()));
	}

	@SubscribeEvent
	public void registerTileEntity(RegistryEvent.Register<TileEntityType<?>> event) {
		// The tile entity type is tied only to block, and its registry name matches the
		// tileEntityType holder.
		event.getRegistry().register(TileEntityType.Builder.func_223042_a(CustomTileEntity::new, new Block[]{block}).func_206865_a(null)
				.setRegistryName("stone_golem_statue"));
	}

	public static class CustomBlock extends Block {
		public static final DirectionProperty FACING = HorizontalBlock.field_185512_D;
		/**
		 * The shape runs from 0.125 to 0.875 on x and z, which is 12 of 16 pixels wide and
		 * centred, and it is full height. Both shape overrides return it.
		 */
		private static final VoxelShape SHAPE = VoxelShapes.func_197873_a(0.125D, 0.0D, 0.125D, 0.875D, 1.0D, 0.875D);

		public CustomBlock() {
			super(Block.Properties.func_200945_a(Material.field_151576_e).func_200947_a(SoundType.field_185851_d)
					.func_200948_a(50f, 1200f).func_226896_b_());
			// The default state faces NORTH. This depends on FACING being added in func_206840_a.
			func_180632_j(this.field_176227_L.func_177621_b().func_206870_a(FACING, Direction.NORTH));
			setRegistryName("stone_golem_statue");
		}

		@Override
		public BlockState func_196258_a(BlockItemUseContext context) {
			// At placement, FACING is set from the context's direction, so wake later orients the
			// golem the same way.
			return this.func_176223_P().func_206870_a(FACING, context.func_195992_f().func_176734_d());
		}

		@Override
		protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
			// FACING must be registered here. The default state, placement, rotation and mirroring
			// all read or set it.
			builder.func_206894_a(FACING);
		}

		@Override
		public BlockState func_185499_a(BlockState state, Rotation rot) {
			return state.func_206870_a(FACING, rot.func_185831_a(state.func_177229_b(FACING)));
		}

		@Override
		public BlockState func_185471_a(BlockState state, Mirror mirrorIn) {
			return state.func_185907_a(mirrorIn.func_185800_a(state.func_177229_b(FACING)));
		}

		@Override
		public BlockRenderType func_149645_b(BlockState state) {
			return BlockRenderType.INVISIBLE;
		}

		@Override
		public boolean func_220081_d(BlockState state, net.minecraft.world.IBlockReader worldIn, BlockPos pos) {
			return false;
		}

		@Override
		public boolean func_200123_i(BlockState state, net.minecraft.world.IBlockReader reader, BlockPos pos) {
			return true;
		}

		@Override
		public VoxelShape func_220053_a(BlockState state, net.minecraft.world.IBlockReader world, BlockPos pos, ISelectionContext context) {
			return SHAPE;
		}

		@Override
		public VoxelShape func_220071_b(BlockState state, net.minecraft.world.IBlockReader world, BlockPos pos, ISelectionContext context) {
			return SHAPE;
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// Falls back to dropping one statue item when the loot table produces nothing.
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this));
		}

		@Override
		public boolean hasTileEntity(BlockState state) {
			// Every statue has a tile entity, and the wake logic lives there.
			return true;
		}

		@Override
		public TileEntity createTileEntity(BlockState state, net.minecraft.world.IBlockReader world) {
			return new CustomTileEntity();
		}
	}

	public static class CustomTileEntity extends TileEntity implements ITickableTileEntity {
		private static final double WAKE_RADIUS = 6.0D;
		/**
		 * The box is centred on the origin and shifted to the block centre in shouldWakeFor. It is
		 * 12 blocks on each side.
		 */
		private static final AxisAlignedBB SEARCH_BOX = new AxisAlignedBB(-WAKE_RADIUS, -WAKE_RADIUS, -WAKE_RADIUS, WAKE_RADIUS, WAKE_RADIUS,
				WAKE_RADIUS);
		private static final int CHAIN_WAKE_RADIUS = 5;
		private static final int CHAIN_WAKE_VERTICAL_RANGE = 3;
		/**
		 * This value must equal CHAIN_WAKE_RADIUS squared (5 × 5 = 25) for the circle test in
		 * wakeNearbyStatues to match the radius.
		 */
		private static final int CHAIN_WAKE_RADIUS_SQ = 25;
		/**
		 * Once true, the tick does nothing and wake returns at once, so each statue spawns at most
		 * one golem. The flag also ends chain-wake cycles.
		 */
		private boolean awakened;

		public CustomTileEntity() {
			super(tileEntityType);
		}

		@Override
		public void func_73660_a() {
			// Work happens only on a ServerWorld and only while the statue is not awakened.
			if (awakened || this.field_145850_b == null || this.field_145850_b.field_72995_K || !(this.field_145850_b instanceof ServerWorld))
				return;

			// Spread the player search over ticks based on the block position
			long tickSalt = (this.field_174879_c.func_218275_a() & 3L);
			// For example, with tickSalt 2 the check passes at game times 10, 14, 18 and so on, so
			// neighbouring statues usually search on different ticks.
			if ((this.field_145850_b.func_82737_E() + tickSalt) % 4L != 0L)
				return;

			ServerWorld serverWorld = (ServerWorld) this.field_145850_b;
			double centerX = this.field_174879_c.func_177958_n() + 0.5D;
			double centerY = this.field_174879_c.func_177956_o() + 0.5D;
			double centerZ = this.field_174879_c.func_177952_p() + 0.5D;
			// Collects the players that pass shouldWakeFor. The first one in the list becomes the
			// golem's target.
			List<ServerPlayerEntity> nearbyPlayers = serverWorld
					.func_217490_a(player -> shouldWakeFor(player, centerX, centerY, centerZ));
			if (nearbyPlayers.isEmpty())
				return;

			this.wake(serverWorld, nearbyPlayers.get(0));
		}

		private void wake(ServerWorld serverWorld, @Nullable ServerPlayerEntity targetPlayer) {
			if (this.awakened)
				return;

			// The flag is set before anything else, so when a neighbour's wakeNearbyStatues calls
			// back into this statue, the call returns at once.
			this.awakened = true;
			double centerX = this.field_174879_c.func_177958_n() + 0.5D;
			double centerZ = this.field_174879_c.func_177952_p() + 0.5D;
			// The state is read before the world calls below, so FACING comes from the statue
			// itself. The yaw falls back to 0 if the state lacks FACING.
			BlockState state = serverWorld.func_180495_p(this.field_174879_c);
			float yaw = state.func_196959_b(CustomBlock.FACING) ? state.func_177229_b(CustomBlock.FACING).func_185119_l() : 0f;

			serverWorld.func_217379_c(2001, this.field_174879_c,
					net.minecraft.block.Block.func_196246_j(net.minecraft.block.Blocks.field_150348_b.func_176223_P()));
			serverWorld.func_217377_a(this.field_174879_c, false);

			StoneGolemEntity.CustomEntity stoneGolem = StoneGolemEntity.ENTITY_TYPE.func_200721_a(serverWorld);
			if (stoneGolem == null)
				return;

			// The golem is given this position and facing as its statue home.
			stoneGolem.setStatueHome(this.field_174879_c, state.func_177229_b(CustomBlock.FACING));
			// The golem is placed at the horizontal centre of the block, on the block's base y.
			// Its rotation fields all get the same yaw, so the golem starts out facing the way the
			// statue faced.
			stoneGolem.func_70012_b(centerX, this.field_174879_c.func_177956_o(), centerZ, yaw, 0f);
			stoneGolem.field_70126_B = yaw;
			stoneGolem.func_70034_d(yaw);
			stoneGolem.field_70758_at = yaw;
			stoneGolem.func_181013_g(yaw);
			stoneGolem.field_70760_ar = yaw;

			// These are the same two player checks that shouldWakeFor makes, plus func_70089_S.
			// The target is set only when all of them pass.
			if (targetPlayer != null && !targetPlayer.func_175149_v() && !targetPlayer.func_184812_l_() && targetPlayer.func_70089_S())
				stoneGolem.func_70624_b(targetPlayer);

			stoneGolem.func_213395_q(true);
			serverWorld.func_217376_c(stoneGolem);
			stoneGolem.func_184185_a(StoneGolemEntity.AWAKEN_SOUND, 1.2f, 0.95f + serverWorld.field_73012_v.nextFloat() * 0.1f);
			// The chain runs after the golem is added and passes on the same player. Each woken
			// neighbour runs its own wakeNearbyStatues, so a connected group of statues wakes
			// together.
			this.wakeNearbyStatues(serverWorld, targetPlayer);
		}

		// Wakes the other statues within a horizontal circle and a limited height around this one
		private void wakeNearbyStatues(ServerWorld serverWorld, @Nullable ServerPlayerEntity targetPlayer) {
			// The scan covers 11 × 7 × 11 offsets and keeps only those inside a circle of radius 5
			// in x and z. For example, (4, y, 3) gives 16 + 9 = 25 and is kept, while (4, y, 4)
			// gives 32 and is skipped.
			for (int xOffset = -CHAIN_WAKE_RADIUS; xOffset <= CHAIN_WAKE_RADIUS; xOffset++) {
				for (int yOffset = -CHAIN_WAKE_VERTICAL_RANGE; yOffset <= CHAIN_WAKE_VERTICAL_RANGE; yOffset++) {
					for (int zOffset = -CHAIN_WAKE_RADIUS; zOffset <= CHAIN_WAKE_RADIUS; zOffset++) {
						if ((xOffset == 0 && yOffset == 0 && zOffset == 0) || xOffset * xOffset + zOffset * zOffset > CHAIN_WAKE_RADIUS_SQ)
							continue;

						BlockPos nearbyPos = this.field_174879_c.func_177982_a(xOffset, yOffset, zOffset);
						// The block is checked before the tile entity lookup, and the instanceof
						// test guards the cast.
						if (serverWorld.func_180495_p(nearbyPos).func_177230_c() != block)
							continue;

						TileEntity nearbyTileEntity = serverWorld.func_175625_s(nearbyPos);
						if (nearbyTileEntity instanceof CustomTileEntity)
							((CustomTileEntity) nearbyTileEntity).wake(serverWorld, targetPlayer);
					}
				}
			}
		}

		/**
		 * The box intersection and the squared WAKE_RADIUS distance must both pass.
		 */
		private boolean shouldWakeFor(ServerPlayerEntity player, double centerX, double centerY, double centerZ) {
			// The box test is a cheap first filter, and the distance test keeps it to a sphere of
			// radius 6. For example, a player offset by (5, 0, 4) is inside the box but has a
			// squared distance of 41, which is over 36, so that player does not qualify.
			return !player.func_175149_v() && !player.func_184812_l_()
					&& player.func_174813_aQ().func_72326_a(SEARCH_BOX.func_72317_d(centerX, centerY, centerZ))
					&& player.func_70092_e(centerX, centerY, centerZ) <= WAKE_RADIUS * WAKE_RADIUS;
		}

		@Override
		public void func_145839_a(CompoundNBT compound) {
			super.func_145839_a(compound);
			this.awakened = compound.func_74767_n("Awakened");
		}

		@Override
		public CompoundNBT func_189515_b(CompoundNBT compound) {
			super.func_189515_b(compound);
			compound.func_74757_a("Awakened", this.awakened);
			return compound;
		}

		@Nullable
		@Override
		public SUpdateTileEntityPacket func_189518_D_() {
			// The update packet carries the full saved data, and onDataPacket reads it back, so
			// the client receives the awakened flag.
			return new SUpdateTileEntityPacket(this.field_174879_c, 0, this.func_189517_E_());
		}

		@Override
		public CompoundNBT func_189517_E_() {
			return this.func_189515_b(new CompoundNBT());
		}

		@Override
		public void onDataPacket(NetworkManager net, SUpdateTileEntityPacket pkt) {
			this.func_145839_a(pkt.func_148857_g());
		}

		@Override
		public AxisAlignedBB getRenderBoundingBox() {
			// The box runs from 0.75 below to 1.75 above the block on x and z, and from 0.25 below
			// to 3 above on y. That makes it 2.5 × 3.25 × 2.5, reaching well past the block's own
			// cell.
			return new AxisAlignedBB(this.field_174879_c.func_177958_n() - 0.75D, this.field_174879_c.func_177956_o() - 0.25D,
					this.field_174879_c.func_177952_p() - 0.75D, this.field_174879_c.func_177958_n() + 1.75D,
					this.field_174879_c.func_177956_o() + 3.0D, this.field_174879_c.func_177952_p() + 1.75D);
		}

		@Override
		public double func_145833_n() {
			// Returns 4096, the square of 64.
			return 64.0D * 64.0D;
		}
	}
}
