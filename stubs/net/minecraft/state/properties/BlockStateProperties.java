// Stand-in for Minecraft's BlockStateProperties: only what the mod calls.
package net.minecraft.state.properties;

import net.minecraft.state.BooleanProperty;

public class BlockStateProperties {
	public static final BooleanProperty field_208196_w = BooleanProperty.func_177716_a("snowy");
	public static final BooleanProperty field_208198_y = BooleanProperty.func_177716_a("waterlogged");
}
