package beta.worldgen;

/**
 * Packs two ints (chunk or block coordinates) into one long map key and back.
 */
final class ChunkKeyUtil {

    private ChunkKeyUtil() {
    }

    static long pack(int x, int z) {
        // z is masked so a negative z does not fill the high half with sign bits.
        return ((long) x << 32) | (z & 0xFFFFFFFFL);
    }

    static int unpackX(long key) {
        // The arithmetic shift restores x's sign. The cast in unpackZ restores z from the low
        // half.
        return (int) (key >> 32);
    }

    static int unpackZ(long key) {
        return (int) key;
    }
}
