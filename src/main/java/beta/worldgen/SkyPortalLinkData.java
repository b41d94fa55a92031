/*
 * Persists the links between overworld portals and sky portals as saved data attached to the
 * overworld, allowing one Link per overworld portal and any number of Links per sky portal. Two
 * maps index the same Link objects by a string key built from an endpoint's axis and origin.
 * link() keeps both maps consistent when a portal is relinked, and loading rebuilds both maps from
 * a single saved list. Every method that touches the maps is synchronized or is called only from
 * one, and callers reach the shared instance through get().
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

final class SkyPortalLinkData extends WorldSavedData {
    private static final String DATA_NAME = "asdf1234_sky_portal_links_v1";

    /**
     * Pairs two portal endpoints with the arrival positions used on each side; instances do not
     * override equals, so the indexes compare them by identity.
     */
    static final class Link {
        final SkyWorldPortalManager.PortalEndpoint overworldPortal;
        final SkyWorldPortalManager.PortalEndpoint skyPortal;
        final BlockPos overworldArrival;
        final BlockPos skyArrival;

        Link(
                SkyWorldPortalManager.PortalEndpoint overworldPortal,
                SkyWorldPortalManager.PortalEndpoint skyPortal,
                BlockPos overworldArrival,
                BlockPos skyArrival) {
            this.overworldPortal = overworldPortal;
            this.skyPortal = skyPortal;
            // Endpoints are stored as passed, while both arrivals go through func_185334_h, so a
            // null arrival fails here with a NullPointerException.
            this.overworldArrival = overworldArrival.func_185334_h();
            this.skyArrival = skyArrival.func_185334_h();
        }

        CompoundNBT write() {
            CompoundNBT tag = new CompoundNBT();
            // Each endpoint is saved as its origin's long value plus its axis name, and each
            // arrival as a long value; read() reverses exactly these six keys.
            tag.func_74772_a("overworldPortal", overworldPortal.origin.func_218275_a());
            tag.func_74778_a("overworldAxis", overworldPortal.axis.func_176610_l());
            tag.func_74772_a("skyPortal", skyPortal.origin.func_218275_a());
            tag.func_74778_a("skyAxis", skyPortal.axis.func_176610_l());
            tag.func_74772_a("overworldArrival", overworldArrival.func_218275_a());
            tag.func_74772_a("skyArrival", skyArrival.func_218275_a());
            return tag;
        }

        static Link read(CompoundNBT tag) {
            Direction.Axis overworldAxis = readAxis(tag.func_74779_i("overworldAxis"));
            Direction.Axis skyAxis = readAxis(tag.func_74779_i("skyAxis"));
            return new Link(
                    new SkyWorldPortalManager.PortalEndpoint(
                            BlockPos.func_218283_e(tag.func_74763_f("overworldPortal")),
                            overworldAxis),
                    new SkyWorldPortalManager.PortalEndpoint(
                            BlockPos.func_218283_e(tag.func_74763_f("skyPortal")),
                            skyAxis),
                    BlockPos.func_218283_e(tag.func_74763_f("overworldArrival")),
                    BlockPos.func_218283_e(tag.func_74763_f("skyArrival")));
        }

        private static Direction.Axis readAxis(String name) {
            // Only "z", in any case, maps to Z; every other string, including an unexpected one,
            // falls back to X.
            return "z".equalsIgnoreCase(name) ? Direction.Axis.Z : Direction.Axis.X;
        }
    }

    /**
     * One Link per overworld key; a later put for the same key replaces the earlier Link.
     */
    private final Map<String, Link> byOverworldPortal = new LinkedHashMap<String, Link>();
    /**
     * Several overworld portals may share one sky portal, so each sky key holds a list in the
     * order the links were indexed; lists are removed once they become empty.
     */
    private final Map<String, List<Link>> bySkyPortal = new LinkedHashMap<String, List<Link>>();

    private SkyPortalLinkData() {
        super(DATA_NAME);
    }

    static SkyPortalLinkData get(MinecraftServer server) {
        // A null server and a missing overworld both end in the exception below, rather than in a
        // null return.
        ServerWorld overworld = server == null ? null : server.func_71218_a(DimensionType.field_223227_a_);
        if (overworld == null) {
            throw new IllegalStateException("Overworld is unavailable for Sky Portal link data");
        }
        return overworld.func_217481_x().func_215752_a(SkyPortalLinkData::new, DATA_NAME);
    }

    @Override
    public synchronized void func_76184_a(CompoundNBT nbt) {
        // Both indexes are cleared first so a reload replaces the current state instead of merging
        // into it.
        byOverworldPortal.clear();
        bySkyPortal.clear();

        ListNBT links = nbt.func_150295_c("links", 10);
        for (int i = 0; i < links.size(); i++) {
            Link link = Link.read(links.func_150305_b(i));
            index(link);
        }
    }

    @Override
    public synchronized CompoundNBT func_189551_b(CompoundNBT nbt) {
        ListNBT links = new ListNBT();
        // Only the overworld index is written, since every Link appears there once; the sky index
        // is rebuilt from the same list on load.
        for (Link link : byOverworldPortal.values()) {
            links.add(link.write());
        }
        nbt.func_218657_a("links", links);
        return nbt;
    }

    synchronized Link findFromOverworld(SkyWorldPortalManager.PortalEndpoint endpoint) {
        return endpoint == null ? null : byOverworldPortal.get(key(endpoint));
    }

    synchronized Link findFromSky(SkyWorldPortalManager.PortalEndpoint endpoint) {
        if (endpoint == null) {
            return null;
        }
        List<Link> links = bySkyPortal.get(key(endpoint));
        // With several links on one sky portal, the earliest one still indexed wins.
        return links == null || links.isEmpty() ? null : links.get(0);
    }

    synchronized List<SkyWorldPortalManager.PortalEndpoint> getSkyPortals() {
        List<SkyWorldPortalManager.PortalEndpoint> portals = new ArrayList<SkyWorldPortalManager.PortalEndpoint>();
        for (List<Link> links : bySkyPortal.values()) {
            if (!links.isEmpty()) {
                // Yields one endpoint per distinct sky key, taken from that key's first Link.
                portals.add(links.get(0).skyPortal);
            }
        }
        return portals;
    }

    synchronized Link link(
            SkyWorldPortalManager.PortalEndpoint overworldPortal,
            SkyWorldPortalManager.PortalEndpoint skyPortal,
            BlockPos overworldArrival,
            BlockPos skyArrival) {
        Link replacement = new Link(overworldPortal, skyPortal, overworldArrival, skyArrival);
        // Relinking an overworld portal drops its old Link from both maps before the new one is
        // indexed, so no stale entry stays under the old sky key.
        Link oldOverworld = byOverworldPortal.remove(key(overworldPortal));
        if (oldOverworld != null) {
            removeFromSkyIndex(oldOverworld);
        }
        index(replacement);
        // Called after every change so the new state is saved.
        func_76185_a();
        return replacement;
    }

    private void index(Link link) {
        byOverworldPortal.put(key(link.overworldPortal), link);
        bySkyPortal.computeIfAbsent(key(link.skyPortal), unused -> new ArrayList<Link>()).add(link);
    }

    private void removeFromSkyIndex(Link link) {
        String skyKey = key(link.skyPortal);
        List<Link> links = bySkyPortal.get(skyKey);
        if (links == null) {
            return;
        }
        // Removes the exact Link object, leaving other overworld portals' links to the same sky
        // portal in place.
        links.remove(link);
        if (links.isEmpty()) {
            bySkyPortal.remove(skyKey);
        }
    }

    private static String key(SkyWorldPortalManager.PortalEndpoint endpoint) {
        // The axis name and origin value joined by a colon, so an axis named x with origin value
        // 123 gives "x:123"; the same origin on the other axis gives a different key.
        return endpoint.axis.func_176610_l() + ":" + endpoint.origin.func_218275_a();
    }
}
