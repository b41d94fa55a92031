/*
 * Sets the magma block's hardness and resistance to 3.0 during common setup by writing straight
 * into Block fields through reflection. Both Field handles are resolved once at class load, first
 * by SRG name and then by development name. Each handle is made accessible and its final flag is
 * cleared where possible. A handle that cannot be found stays null, and setBlockStrength then logs
 * a warning instead of writing.
 */
package elnovik.init;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class VanillaBlockTuning {
	private static final float MAGMA_BLOCK_HARDNESS = 3.0F;
	private static final float MAGMA_BLOCK_RESISTANCE = 3.0F;
	private static final Field BLOCK_HARDNESS_FIELD = findBlockFloatField("field_149782_v", "blockHardness");
	private static final Field BLOCK_RESISTANCE_FIELD = findBlockFloatField("field_149781_w", "blockResistance");

	private VanillaBlockTuning() {
	}

	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		Block magmaBlock = Blocks.field_196814_hQ;
		setBlockStrength(magmaBlock, MAGMA_BLOCK_HARDNESS, MAGMA_BLOCK_RESISTANCE);
	}

	private static void setBlockStrength(Block block, float hardness, float resistance) {
		// Both handles are required: if either is null, neither value is written, so a missing
		// field never leaves only one of the two changed.
		if (BLOCK_HARDNESS_FIELD == null || BLOCK_RESISTANCE_FIELD == null) {
			Asdf1234Mod.LOGGER.warn("Failed to resolve vanilla block hardness/resistance fields; magma block strength was not updated");
			return;
		}

		// If the resistance write throws after the hardness write worked, the new hardness stays
		// in place and the exception is only logged.
		try {
			BLOCK_HARDNESS_FIELD.setFloat(block, hardness);
			BLOCK_RESISTANCE_FIELD.setFloat(block, resistance);
			Asdf1234Mod.LOGGER.info("Set vanilla block '{}' hardness to {} and resistance to {}",
					block.getRegistryName(), hardness, resistance);
		} catch (IllegalAccessException | IllegalArgumentException exception) {
			Asdf1234Mod.LOGGER.warn("Failed to update vanilla block '{}' hardness/resistance", block.getRegistryName(),
					exception);
		}
	}

	private static Field findBlockFloatField(String srgName, String developmentName) {
		Field field = null;
		try {
			// Any RuntimeException from the SRG lookup falls back to the development name; null
			// comes back only when both lookups fail.
			field = ObfuscationReflectionHelper.findField(Block.class, srgName);
		} catch (RuntimeException ignored) {
			try {
				field = Block.class.getDeclaredField(developmentName);
			} catch (NoSuchFieldException exception) {
				Asdf1234Mod.LOGGER.warn("Failed to resolve Block field '{}' / '{}'", srgName, developmentName,
						exception);
				return null;
			}
		}

		makeWritable(field);
		return field;
	}

	private static void makeWritable(Field field) {
		field.setAccessible(true);
		try {
			Field modifiersField = Field.class.getDeclaredField("modifiers");
			modifiersField.setAccessible(true);
			modifiersField.setInt(field, field.getModifiers() & ~Modifier.FINAL);
		} catch (NoSuchFieldException | IllegalAccessException ignored) {
			// The modifiers stay unchanged when they cannot be reached.
		}
	}
}
