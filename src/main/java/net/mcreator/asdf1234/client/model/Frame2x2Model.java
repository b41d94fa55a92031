package net.mcreator.asdf1234.client.model;

// The board of a frame 2 blocks wide and 2 high.
public class Frame2x2Model extends FrameBoardModel {
    /**
     * Two blocks each way makes a board of 32 by 32 sixteenths.
     */
    public Frame2x2Model() {
        super(2, 2);
    }
}
