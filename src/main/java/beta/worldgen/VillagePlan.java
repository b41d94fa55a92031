/*
 * Keeps a village's buildings as an unmodifiable list whose first entry is the centre. Its
 * footprint is the union of all buildings grown by a margin, which spacing and protection checks
 * compare. It is saved as a list of building compounds, so the centre stays first after a reload.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

/**
 * The buildings of one village; the first piece is the centre.
 */
final class VillagePlan {

    /**
     * Public but unmodifiable, so readers such as the validator can walk it without changing the
     * plan.
     */
    final List<VillagePiece> pieces;

    VillagePlan(List<VillagePiece> pieces) {
        // Copies first, so later changes to the caller's list do not reach the plan.
        this.pieces = Collections.unmodifiableList(new ArrayList<>(pieces));
    }

    boolean isEmpty() {
        return this.pieces.isEmpty();
    }

    VillagePiece getCenterPiece() {
        // Null for an empty plan; otherwise the first building, which the plan treats as the
        // centre.
        return this.pieces.isEmpty() ? null : this.pieces.get(0);
    }

    /** The footprints of all pieces grown by margin, or null for an empty plan. */
    VillageBounds getVillageBounds(int margin) {
        VillageBounds bounds = null;
        for (VillagePiece piece : this.pieces) {
            bounds = bounds == null ? piece.bounds : bounds.union(piece.bounds);
        }
        // The margin is added once, after the union: buildings at x 0..4 and 10..14 with margin 4
        // give -4..18.
        return bounds == null ? null : bounds.expanded(margin);
    }

    CompoundNBT write() {
        ListNBT list = new ListNBT();
        for (VillagePiece piece : this.pieces) {
            list.add(piece.write());
        }
        CompoundNBT tag = new CompoundNBT();
        tag.func_218657_a("pieces", list);
        return tag;
    }

    static VillagePlan read(CompoundNBT tag) {
        List<VillagePiece> pieces = new ArrayList<>();
        // Asks for compound entries, read back in saved order so the centre stays first.
        ListNBT list = tag.func_150295_c("pieces", 10);
        for (int i = 0; i < list.size(); i++) {
            pieces.add(VillagePiece.read(list.func_150305_b(i)));
        }
        return new VillagePlan(pieces);
    }
}
