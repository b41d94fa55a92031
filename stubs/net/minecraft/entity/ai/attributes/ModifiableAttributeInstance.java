// Stand-in for Minecraft's ModifiableAttributeInstance: only what the mod calls.
package net.minecraft.entity.ai.attributes;

public class ModifiableAttributeInstance implements IAttributeInstance {
	private final IAttribute attribute;
	private double baseValue;

	public ModifiableAttributeInstance(IAttribute attribute) {
		this.attribute = attribute;
		this.baseValue = attribute.func_111110_b();
	}

	@Override
	public void func_111128_a(double baseValue) {
		this.baseValue = baseValue;
	}

	/**
	 * No modifiers are applied in the stand-in, so the value is the base kept inside the attribute's range.
	 */
	@Override
	public double func_111126_e() {
		return attribute.func_111109_a(baseValue);
	}
}
