/*
 * Draws the statue item by reusing the statue block's static drawing routine, with a golem model
 * of its own.
 */
package net.mcreator.asdf1234.client.renderer.item;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.mcreator.asdf1234.client.model.StoneGolemModel;
import net.mcreator.asdf1234.client.renderer.tileentity.StoneGolemStatueRenderer;
import net.mcreator.asdf1234.entity.StoneGolemEntity;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.tileentity.ItemStackTileEntityRenderer;
import net.minecraft.item.ItemStack;

// The statue's item shows the statue as the placed block does.
public class StoneGolemStatueItemRenderer extends ItemStackTileEntityRenderer {
    /**
     * Rotation angles are never set on this instance, so the golem stays in its default pose.
     */
    private final StoneGolemModel<StoneGolemEntity.CustomEntity> model = new StoneGolemModel<>();

    @Override
    public void func_228364_a_(ItemStack stack, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, int packedOverlay) {
        // Shares the block's transform and texture, so the item and the placed statue match.
        StoneGolemStatueRenderer.renderStatue(model, matrixStack, buffer, packedLight, packedOverlay);
    }
}
