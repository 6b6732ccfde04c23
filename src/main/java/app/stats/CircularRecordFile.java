/*
 * Stores records in fixed 1500-byte slots of a file the codec picks per key, using the header
 * bitmap and next-slot index to reuse slots as a ring. writeRecord opens the file, reads the
 * header, writes the record and the updated header, then closes it. The raf and currentFile fields
 * carry state only within one call, and synchronized keeps concurrent calls on one instance from
 * sharing them.
 */
package app.stats;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.BitSet;

/**
 * File layout: a bitmap of used slots, the index of the next slot to write,
 * then fixed 1500-byte record slots.
 */
public final class CircularRecordFile {
    public RandomAccessFile raf;
    public BitSetCodec codec;

    public String lastFileName = "";
    public File currentFile = null;

    /**
     * Writes the record into the next slot, marks the slot as used and advances
     * the next-slot index, wrapping around at the end of the bitmap.
     */
    public final synchronized void writeRecord(long key, byte[] data) {
        BitSet usedSlots;
        File file = this.codec.fileFor(key);
        this.currentFile = file;
        if (file == null) {
            return;
        }
        try {
            this.raf = new RandomAccessFile(this.currentFile, "rw");
            byte[] header = new byte[this.codec.byteCount];
            // An empty file yields slot 0; otherwise the 4-byte next-slot index follows the
            // bitmap.
            int slot = this.raf.read(header) == -1 ? 0 : this.raf.readInt();
            usedSlots = BitSetCodec.decode(header);
            // Slots start after the bitmap and its 4-byte index; with a 16-byte bitmap, slot 3
            // starts at 3 * 1500 + 20 = 4520.
            int slotOffset = slot * 1500 + (this.codec.byteCount + 4);
            // An index outside the range the bitmap tracks deletes the file and writes nothing.
            if (slot < 0 || slot > this.codec.byteCount << 3) {
                // Corrupt header: drop the file
                this.raf.close();
                this.currentFile.delete();
                try {
                    this.raf.close();
                } catch (IOException ignored) {
                    // ignored
                }
                return;
            } else {
                this.raf.seek(slotOffset);
                byte[] encodedRecord = BitSetCodec.encodeRecord(data);
                // Each slot holds a 4-byte length, the 8-byte key, then the encoded bytes.
                this.raf.writeInt(encodedRecord.length);
                this.raf.writeLong(key);
                this.raf.write(encodedRecord);
                usedSlots.set(slot, true);
                this.raf.seek(0);
                this.raf.write(BitSetCodec.encode(usedSlots));
                int nextSlot = slot + 1;
                // With a 16-byte bitmap there are 128 slots, so after slot 127 the index returns
                // to 0 and the oldest slot is overwritten next.
                if (nextSlot == this.codec.byteCount << 3) {
                    nextSlot = 0;
                }
                this.raf.writeInt(nextSlot);
                if (!this.lastFileName.equalsIgnoreCase(this.currentFile.getName())) {
                    this.lastFileName = this.currentFile.getName();
                }
                this.currentFile.length();
                try {
                    this.raf.close();
                } catch (IOException ignored) {
                    // ignored
                }
                this.currentFile = null;
            }
        } catch (FileNotFoundException unused) {
            RandomAccessFile openFile = this.raf;
            if (openFile != null) {
                try {
                    openFile.close();
                } catch (IOException ignored) {
                    // ignored
                }
            }
            this.currentFile = null;
        } catch (IOException e) {
            RandomAccessFile openFile = this.raf;
            if (openFile != null) {
                try {
                    openFile.close();
                } catch (IOException ignored) {
                    // ignored
                }
            }
            this.currentFile = null;
        } catch (Throwable th) {
            RandomAccessFile openFile = this.raf;
            if (openFile != null) {
                try {
                    openFile.close();
                } catch (IOException ignored) {
                    // ignored
                }
            }
            throw th;
        }
    }

    public CircularRecordFile(BitSetCodec bitSetCodec) {
        this.codec = bitSetCodec;
    }
}
