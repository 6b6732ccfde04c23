/*
 * Checks app.stats' circular record file. BitSetCodec(dir, 8) chooses the file and an 8-byte slot
 * bitmap, which gives 64 slots. CircularRecordFile writes each record into the slot after the
 * stored next-slot index and marks it in the bitmap. The tests read the raw file with
 * RandomAccessFile to check this layout: the 8-byte bitmap, then a 4-byte next-slot index, then
 * slots of 1500 bytes each. A header whose index is beyond the last slot makes the file be deleted
 * on the next write.
 */
package push;

import app.stats.BitSetCodec;
import app.stats.CircularRecordFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Job 4: the location and network record file (app.stats). Records fill fixed slots after the
 * slot bitmap and the next-slot index, wrap around after the last slot, and a corrupt header drops
 * the file.
 */
public class RecordFileTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void recordsFillSlotsAndWrapAround() throws Exception {
        BitSetCodec codec = new BitSetCodec(dir.getRoot(), 8);
        CircularRecordFile records = new CircularRecordFile(codec);
        // 64 writes fill every slot exactly once, so the next-slot index wraps back to 0.
        for (int i = 0; i < 64; i++) {
            records.writeRecord(1000 + i, new byte[]{(byte) i});
        }
        File file = codec.fileFor(0);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            byte[] bitmap = new byte[8];
            raf.readFully(bitmap);
            // All 64 bits set means every slot was marked as used.
            assertEquals(64, BitSetCodec.decode(bitmap).cardinality());
            assertEquals(0, raf.readInt()); // wrapped back to slot 0
            // Slot 5 starts after the 12-byte header at 5 × 1500 + 8 + 4 = 7512. In it, an int
            // reading 1 for these one-byte records is followed by the time 1000 + 5 and the
            // payload byte 5.
            raf.seek(5 * 1500 + 8 + 4);
            assertEquals(1, raf.readInt());
            assertEquals(1005, raf.readLong());
            assertEquals(5, raf.readByte());
        }
        // The 65th record overwrites slot 0 and moves the index to 1; slot 0's time sits 4 bytes
        // past the slot's leading int, at offset 16.
        records.writeRecord(2000, new byte[]{42});
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(8);
            assertEquals(1, raf.readInt());
            raf.seek(8 + 4 + 4);
            assertEquals(2000, raf.readLong());
        }
    }

    @Test
    public void corruptHeaderDropsTheFile() throws Exception {
        BitSetCodec codec = new BitSetCodec(dir.getRoot(), 8);
        File file = codec.fileFor(0);
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            // An 8-byte bitmap of zeros followed by a next-slot index of 65, which is outside the
            // slots 0 to 63.
            raf.write(new byte[8]);
            raf.writeInt(65);
        }
        new CircularRecordFile(codec).writeRecord(1, new byte[]{1});
        // The write finds the header out of range and drops the file, and does not store the new
        // record into it.
        assertFalse(file.exists());
    }
}
