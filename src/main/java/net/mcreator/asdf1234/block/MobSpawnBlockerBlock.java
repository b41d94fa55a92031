/*
 * Registers the mob spawn blocker block and vetoes living spawn checks near any placed blocker.
 * onCheckSpawn scans a cube 2*RADIUS+1 blocks on a side around the spawn position, 17 for a RADIUS
 * of 8. It skips columns whose chunk is not present and sets DENY on the first blocker it finds.
 * It subscribes on the Forge event bus, where spawn checks fire, not on the mod bus used for
 * registration.
 */
package net.mcreator.asdf1234.block;

import java.util.Collections;
import java.util.List;

import net.mcreator.asdf1234.Asdf1234ModElements;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.SoundType;
import net.minecraft.block.material.Material;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.storage.loot.LootContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ObjectHolder;

@Asdf1234ModElements.ModElement.Tag
public class MobSpawnBlockerBlock extends Asdf1234ModElements.ModElement {
	@ObjectHolder("asdf1234:mob_spawn_blocker")
	public static final Block block = null;

	// Spawns are refused within this many blocks of a blocker on every axis.
	private static final int RADIUS = 8;

	public MobSpawnBlockerBlock(Asdf1234ModElements instance) {
		super(instance, 214);
		// Without this registration onCheckSpawn never sees spawn events.
		MinecraftForge.EVENT_BUS.register(this);
	}

	@Override
	public void initElements() {
		elements.blocks.add(() -> new CustomBlock());
		elements.items.add(() -> new BlockItem(block, new Item.Properties().func_200916_a(ItemGroup.field_78031_c))
				.setRegistryName(block.getRegistryName()));
	}

	@SubscribeEvent
	public void onCheckSpawn(LivingSpawnEvent.CheckSpawn event) {
		IWorld world = event.getWorld();
		// With the holder still null there is no block to look for, so the scan is skipped.
		if (block == null || world.func_201670_d())
			return;
		// The event's coordinates are doubles; the BlockPos made from them is floored to whole
		// block coordinates.
		BlockPos center = new BlockPos(event.getX(), event.getY(), event.getZ());
		// With RADIUS 8 each axis runs over 17 offsets, so at most 17*17*17 = 4913 positions are
		// read.
		for (int dx = -RADIUS; dx <= RADIUS; dx++) {
			for (int dz = -RADIUS; dz <= RADIUS; dz++) {
				// Only chunks already there are read, so a spawn check never makes new ones.
				if (!world.func_217354_b((center.func_177958_n() + dx) >> 4, (center.func_177952_p() + dz) >> 4))
					continue;
				for (int dy = -RADIUS; dy <= RADIUS; dy++) {
					if (world.func_180495_p(center.func_177982_a(dx, dy, dz)).func_177230_c() == block) {
						// The first match settles the check, so the rest of the cube is not read.
						event.setResult(Event.Result.DENY);
						return;
					}
				}
			}
		}
	}

	public static class CustomBlock extends Block {
		public CustomBlock() {
			super(Block.Properties.func_200945_a(Material.field_151576_e).func_200947_a(SoundType.field_185851_d).func_200948_a(3f, 6f));
			setRegistryName("mob_spawn_blocker");
		}

		@Override
		public List<ItemStack> func_220076_a(BlockState state, LootContext.Builder builder) {
			// The loot result is kept if it is non-empty; otherwise the block drops one of itself.
			List<ItemStack> dropsOriginal = super.func_220076_a(state, builder);
			if (!dropsOriginal.isEmpty())
				return dropsOriginal;
			return Collections.singletonList(new ItemStack(this));
		}
	}
}
