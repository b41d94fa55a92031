// Stand-in for Minecraft's ChunkGeneratorType: only what the mod calls.
package net.minecraft.world.gen;

import java.util.function.Supplier;

/**
 * A kind of generator and the settings it starts from.
 */
public class ChunkGeneratorType<C extends GenerationSettings> {
	// The End's floating islands.
	public static final ChunkGeneratorType<EndGenerationSettings> field_206913_d = new ChunkGeneratorType<>(EndGenerationSettings::new);

	private final Supplier<C> settingsFactory;

	private ChunkGeneratorType(Supplier<C> settingsFactory) {
		this.settingsFactory = settingsFactory;
	}

	/**
	 * Fresh settings of this kind, which the caller may change.
	 */
	public C func_205483_a() {
		return settingsFactory.get();
	}
}
