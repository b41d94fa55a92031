package net.mcreator.asdf1234.client.model;

// The board of a frame 1 block wide and 2 high.
public class Frame1x2Model extends FrameBoardModel {
    public Frame1x2Model() {
        // Arguments are the width, then the height, in blocks.
        super(1, 2);
    }
}
