/*
 * Stores Void Portal links as saved data held by the overworld's storage: a set of known overworld
 * portal centers, a map from each return portal to its overworld portal, and a flag for the main
 * return portal. get fetches or creates the instance by DATA_NAME. func_76184_a replaces all state
 * from NBT, and func_189551_b writes the same three parts back. Mutators call func_76185_a only
 * when something changes. Positions are kept as packed longs, and every method is synchronized on
 * the instance.
 */
package elnovik.init;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

final class VoidPortalLinkData extends WorldSavedData {
    /**
     * get and the constructor share this key, so changing it leaves earlier saved links unread.
     */
    private static final String DATA_NAME = "asdf1234_void_portal_links_v1";

    // Packed position of a return portal -> center of the overworld portal it leads to
    private final Map<Long, BlockPos> returnLinks = new LinkedHashMap<Long, BlockPos>();
    /**
     * Insertion order is kept, so saves and getKnownOverworldPortals list portals in the order
     * they were first added; duplicates are ignored.
     */
    private final Set<Long> overworldPortals = new LinkedHashSet<Long>();
    /**
     * No method here clears this flag; only reloading from NBT can reset it.
     */
    private boolean mainReturnPortalGenerated;

    private VoidPortalLinkData() {
        super(DATA_NAME);
    }

    /**
     * A null server, or one with no world for DimensionType.field_223227_a_, throws
     * IllegalStateException instead of returning null.
     */
    static VoidPortalLinkData get(MinecraftServer server) {
        ServerWorld overworld = server == null ? null : server.func_71218_a(DimensionType.field_223227_a_);
        if (overworld == null) {
            throw new IllegalStateException("Overworld is unavailable for Void Portal link data");
        }
        return overworld.func_217481_x().func_215752_a(VoidPortalLinkData::new, DATA_NAME);
    }

    @Override
    public synchronized void func_76184_a(CompoundNBT nbt) {
        // Clearing first makes a load replace the held state rather than merge into it.
        this.returnLinks.clear();
        this.overworldPortals.clear();
        this.mainReturnPortalGenerated = nbt.func_74767_n("mainReturnPortalGenerated");

        // Type 10 is the NBT compound tag id, so each list is read as compounds holding the long
        // fields.
        ListNBT portals = nbt.func_150295_c("overworldPortals", 10);
        for (int i = 0; i < portals.size(); i++) {
            this.overworldPortals.add(portals.func_150305_b(i).func_74763_f("pos"));
        }

        ListNBT links = nbt.func_150295_c("returnLinks", 10);
        for (int i = 0; i < links.size(); i++) {
            CompoundNBT link = links.func_150305_b(i);
            // The key stays a raw long and the value is rebuilt with BlockPos.func_218283_e,
            // mirroring how func_189551_b writes each pair.
            this.returnLinks.put(link.func_74763_f("returnPortal"), BlockPos.func_218283_e(link.func_74763_f("overworldPortal")));
        }
    }

    @Override
    public synchronized CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT portals = new ListNBT();
        for (long packedPos : this.overworldPortals) {
            CompoundNBT portal = new CompoundNBT();
            portal.func_74772_a("pos", packedPos);
            portals.add(portal);
        }
        nbt.func_218657_a("overworldPortals", portals);

        ListNBT links = new ListNBT();
        for (Map.Entry<Long, BlockPos> entry : this.returnLinks.entrySet()) {
            CompoundNBT link = new CompoundNBT();
            link.func_74772_a("returnPortal", entry.getKey().longValue());
            link.func_74772_a("overworldPortal", entry.getValue().func_218275_a());
            links.add(link);
        }
        nbt.func_218657_a("returnLinks", links);
        nbt.func_74757_a("mainReturnPortalGenerated", this.mainReturnPortalGenerated);
        return nbt;
    }

    synchronized boolean isMainReturnPortalGenerated() {
        return this.mainReturnPortalGenerated;
    }

    synchronized void markMainReturnPortalGenerated() {
        if (!this.mainReturnPortalGenerated) {
            this.mainReturnPortalGenerated = true;
            this.func_76185_a();
        }
    }

    synchronized void recordOverworldPortal(BlockPos center) {
        if (center == null) {
            return;
        }
        // Set.add returns false for a packed position already present, so recording a known portal
        // triggers no func_76185_a call.
        if (this.overworldPortals.add(center.func_218275_a())) {
            this.func_76185_a();
        }
    }

    synchronized void linkGeneratedReturnPortal(BlockPos returnCenter, BlockPos overworldCenter) {
        if (returnCenter == null || overworldCenter == null) {
            return;
        }

        // Linking also registers the overworld portal as known, even if recordOverworldPortal was
        // never called for it.
        boolean addedPortal = this.overworldPortals.add(overworldCenter.func_218275_a());
        BlockPos oldTarget = this.returnLinks.put(returnCenter.func_218275_a(), overworldCenter.func_185334_h());
        // func_76185_a runs when the portal set grew or the target changed. No earlier link gives
        // null, which never equals, so a first link counts as a change. Relinking to the same
        // target changes nothing.
        if (addedPortal || !overworldCenter.equals(oldTarget)) {
            this.func_76185_a();
        }
    }

    synchronized BlockPos getLinkedOverworldPortal(BlockPos returnCenter) {
        // Returns null for a null argument or a return portal with no link.
        BlockPos target = returnCenter == null ? null : this.returnLinks.get(returnCenter.func_218275_a());
        return target == null ? null : target.func_185334_h();
    }

    synchronized List<BlockPos> getKnownOverworldPortals() {
        // A new list is built on each call, so changing it never touches the stored set.
        List<BlockPos> portals = new ArrayList<BlockPos>();
        for (long packedPos : this.overworldPortals) {
            portals.add(BlockPos.func_218283_e(packedPos));
        }
        return portals;
    }
}
