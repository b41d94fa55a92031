package net.mcreator.asdf1234.client.model;

// The board of a frame 2 blocks wide and 1 high.
public class Frame2x1Model extends FrameBoardModel {
    public Frame2x1Model() {
        // Arguments are the width, then the height, in blocks.
        super(2, 1);
    }
}
