/*
 * Keeps the rooms of one dungeon and derives their shared footprint, which the spacing and overlap
 * checks compare against. A plan is saved as a list of room compounds and read back in the same
 * order.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;

/**
 * The rooms of one dungeon; an empty plan means its anchor holds no dungeon.
 */
final class DungeonPlan {

    /**
     * Unmodifiable, so a plan handed out by the saved data cannot be changed by its callers.
     */
    private final List<DungeonPiece> pieces;

    DungeonPlan(List<DungeonPiece> pieces) {
        // Copies first, so later changes to the caller's list do not reach the plan.
        this.pieces = Collections.unmodifiableList(new ArrayList<>(pieces));
    }

    boolean isEmpty() {
        return this.pieces.isEmpty();
    }

    List<DungeonPiece> getPieces() {
        return this.pieces;
    }

    /** The footprints of all rooms together, or null for an empty plan. */
    VillageBounds getStructureBounds() {
        // Starts at null, so a plan with no rooms gives null; callers check for null before
        // comparing.
        VillageBounds bounds = null;
        for (DungeonPiece piece : this.pieces) {
            // Joins the rooms one by one: rooms at x 0..4 and 10..14 give 0..14, so the gap
            // between them counts as covered.
            bounds = bounds == null ? piece.getBounds() : bounds.union(piece.getBounds());
        }
        return bounds;
    }

    CompoundNBT write() {
        ListNBT list = new ListNBT();
        for (DungeonPiece piece : this.pieces) {
            list.add(piece.write());
        }
        CompoundNBT tag = new CompoundNBT();
        tag.func_218657_a("pieces", list);
        return tag;
    }

    static DungeonPlan read(CompoundNBT tag) {
        List<DungeonPiece> pieces = new ArrayList<>();
        // Asks for a list of compound entries, the form that write produces.
        ListNBT list = tag.func_150295_c("pieces", 10);
        for (int i = 0; i < list.size(); i++) {
            pieces.add(DungeonPiece.read(list.func_150305_b(i)));
        }
        return new DungeonPlan(pieces);
    }
}
