/*
 * Defines the sky portal block, a NetherPortalBlock variant that delegates survival and entity
 * handling to SkyWorldPortalManager. On each neighbour-driven state update, it keeps its state
 * only while the manager accepts the position for the current axis; otherwise it becomes the
 * default state of Blocks.field_150350_a. Entities that pass three checks go either to the
 * entity's own position method or to the manager, depending on world.field_72995_K. The client
 * hook adds an occasional sound and four particles per call, and client setup assigns the render
 * layer.
 */
package net.mcreator.asdf1234.block;

import beta.worldgen.SkyWorldPortalManager;

import elnovik.init.SkyPortalParticleTypes;

import java.util.Random;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.NetherPortalBlock;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.RenderTypeLookup;
import net.minecraft.entity.Entity;
import net.minecraft.util.Direction;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class SkyPortalBlock extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:sky_portal")
	public static final Block SKY_PORTAL = null;

	public SkyPortalBlock(Asdf1234ModElements instance) {
		super(instance, 907);
	}

	@Override
	public void initElements() {
		elements.blocks.add(CustomBlock::new);
	}

	@SuppressWarnings("deprecation")
	@OnlyIn(Dist.CLIENT)
	@Override
	public void clientLoad(FMLClientSetupEvent event) {
		// This runs at client setup, by which point registration has filled SKY_PORTAL.
		RenderTypeLookup.setRenderLayer(SKY_PORTAL, RenderType.func_228645_f_());
	}

	public static class CustomBlock extends NetherPortalBlock {
		public CustomBlock() {
			// Copies the properties of Blocks.field_150427_aO rather than defining new ones.
			super(Block.Properties.func_200950_a(Blocks.field_150427_aO));
			setRegistryName("sky_portal");
		}

		// No random-tick behaviour, unlike the nether portal
		@Override
		public void func_225534_a_(BlockState state, ServerWorld world, BlockPos pos, Random random) {
		}

		@Override
		public BlockState func_196271_a(BlockState state, Direction facing, BlockState facingState, IWorld world, BlockPos currentPos, BlockPos facingPos) {
			// field_176550_a is the axis property inherited from NetherPortalBlock, and the
			// manager judges validity per axis.
			Direction.Axis axis = state.func_177229_b(field_176550_a);
			// The facing and facingState arguments are ignored, and each update asks the manager
			// about this position again.
			return SkyWorldPortalManager.isValidPortalBlock(world, currentPos, axis) ? state : Blocks.field_150350_a.func_176223_P();
		}

		@Override
		public void func_196262_a(BlockState state, World world, BlockPos pos, Entity entity) {
			// All three entity checks must pass before either branch runs.
			if (!entity.func_184218_aH() && !entity.func_184207_aI() && entity.func_184222_aU()) {
				if (world.field_72995_K) {
					entity.func_181015_d(pos);
				} else {
					// Nothing is moved here; the manager is only told which entity is inside the
					// portal at which position.
					SkyWorldPortalManager.markEntityInsidePortal(entity, pos);
				}
			}
		}

		@OnlyIn(Dist.CLIENT)
		@Override
		public void func_180655_c(BlockState state, World world, BlockPos pos, Random random) {
			// About one call in 100 plays the sound at volume 0.5 and a pitch from 0.8 up to 1.2,
			// since nextFloat in [0,1) is scaled by 0.4 and shifted by 0.8.
			if (random.nextInt(100) == 0) {
				world.func_184134_a((double) pos.func_177958_n() + 0.5D, (double) pos.func_177956_o() + 0.5D, (double) pos.func_177952_p() + 0.5D,
						SoundEvents.field_187810_eg, SoundCategory.BLOCKS, 0.5F,
						random.nextFloat() * 0.4F + 0.8F, false);
			}

			for (int i = 0; i < 4; ++i) {
				double x = pos.func_177958_n() + random.nextFloat();
				double y = pos.func_177956_o() + random.nextFloat();
				double z = pos.func_177952_p() + random.nextFloat();
				double xSpeed = ((double) random.nextFloat() - 0.5D) * 0.5D;
				double ySpeed = ((double) random.nextFloat() - 0.5D) * 0.5D;
				double zSpeed = ((double) random.nextFloat() - 0.5D) * 0.5D;
				// side is -1 or +1, because nextInt(2) gives 0 or 1, which is then doubled and
				// reduced by one.
				int side = random.nextInt(2) * 2 - 1;

				// If this block sits at either neighbour, particles pin to z = block z + 0.5 ±
				// 0.25 and move along z at up to 2 in the sign of side; for example, side -1 gives
				// z + 0.25 and zSpeed in (-2, 0]. Otherwise the same rule applies on x.
				if (world.func_180495_p(pos.func_177976_e()).func_177230_c() == this || world.func_180495_p(pos.func_177974_f()).func_177230_c() == this) {
					z = (double) pos.func_177952_p() + 0.5D + 0.25D * (double) side;
					zSpeed = random.nextFloat() * 2.0F * (float) side;
				} else {
					x = (double) pos.func_177958_n() + 0.5D + 0.25D * (double) side;
					xSpeed = random.nextFloat() * 2.0F * (float) side;
				}

				world.func_195594_a(SkyPortalParticleTypes.SKY_PORTAL, x, y, z, xSpeed, ySpeed, zSpeed);
			}
		}
	}
}
