/*
 * Converts a slot bitmap between a BitSet and bytes, with bits numbered from the low end of each
 * byte. It also finds the one record file inside dir and creates dir when it is missing. A
 * record's payload is stored as a copy of its bytes.
 */
package app.stats;

import java.io.File;
import java.util.BitSet;

/**
 * The parts of a CircularRecordFile: the file records go to and the size of its slot bitmap
 * (byteCount, a multiple of 8, so a bitmap encodes back to exactly byteCount bytes).
 */
public class BitSetCodec {
    public final File dir;
    public final int byteCount;

    public BitSetCodec(File dir, int byteCount) {
        this.dir = dir;
        this.byteCount = byteCount;
    }

    /**
     * The record file in dir, or null when dir can't be made.
     */
    public File fileFor(long key) {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "records");
    }

    /** Bit i is bit (i % 8) of byte i / 8. */
    public static BitSet decode(byte[] bytes) {
        // For example, byte 0x05 at index 1 sets bits 8 and 10.
        BitSet bits = new BitSet(bytes.length << 3);
        for (int i = 0; i < bytes.length << 3; i++) {
            if ((bytes[i >> 3] & (1 << (i & 7))) != 0) {
                bits.set(i);
            }
        }
        return bits;
    }

    public static byte[] encode(BitSet bits) {
        // size() is the BitSet's capacity, a multiple of 64 bits, so a BitSet decoded from
        // byteCount bytes encodes back to byteCount bytes. The loop bound skips any set bit past
        // the array.
        byte[] bytes = new byte[bits.size() >> 3];
        for (int i = bits.nextSetBit(0); i >= 0 && i < bytes.length << 3; i = bits.nextSetBit(i + 1)) {
            bytes[i >> 3] |= (byte) (1 << (i & 7));
        }
        return bytes;
    }

    /** A record's payload as it is stored. */
    public static byte[] encodeRecord(byte[] data) {
        return data.clone();
    }
}
