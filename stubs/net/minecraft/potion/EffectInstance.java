// Stand-in for Minecraft's EffectInstance: only what the mod calls.
package net.minecraft.potion;

// An effect with the ticks it still lasts.
public class EffectInstance {
	private final Effect effect;
	private int duration;

	public EffectInstance(Effect effect, int duration) {
		this.effect = effect;
		this.duration = duration;
	}

	public Effect func_188419_a() {
		return effect;
	}

	// Counts one tick down; false once the effect has run out.
	public boolean func_76455_a() {
		return --duration > 0;
	}
}
