package net.mcreator.asdf1234.client.renderer.tileentity;

import net.mcreator.asdf1234.client.model.FrameBoardModel;
import net.minecraft.client.renderer.tileentity.TileEntityRendererDispatcher;
import net.minecraft.tileentity.TileEntity;

// The one-block frame: a wall frame with a 1x1 board.
public class Frame1x1Renderer extends WallFrameRenderer<TileEntity> {
    public Frame1x1Renderer(TileEntityRendererDispatcher dispatcher) {
        // The board size and the span are passed separately, so the two 1s here must change
        // together.
        super(dispatcher, new FrameBoardModel(1, 1), 1, 1);
    }
}
