/*
 * Decodes one program header entry from a stream that the caller has already positioned at the
 * entry's start. It uses the word size and byte order that the caller must copy into is32 and
 * isLittleEndian before calling parseFile. A 32-bit entry is read as eight 4-byte words. A 64-bit
 * entry is two 4-byte words followed by six 8-byte words, so flags comes second there. The stream
 * advances by 32 or 56 bytes and is left open for the next entry.
 */
package com.netease.appdump.elfparser.program.header;

import com.netease.appdump.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class ElfProgramHeader {

    /**
     * Stays -1 until parseFile records the entry's position in its table.
     */
    public int indexOfTable = -1;

    public int type;

    public long offset;

    public long virtualAddress;

    public long physicalAddress;

    public long fileSize;

    public long memorySize;

    public int flags;

    public long alignment;

    /**
     * Both flags default to false, so an entry that is never configured is read with the 64-bit
     * layout.
     */
    public boolean is32;

    public boolean isLittleEndian;

    public ElfProgramHeader() {

    }

    /**
     * Consumes 8*4 = 32 bytes in 32-bit mode or 2*4 + 6*8 = 56 bytes in 64-bit mode; the caller
     * owns and closes the stream.
     */
    public boolean parseFile(BufferedInputStream stream, int indexOfTable) {
        boolean isOk = false;
        if (stream != null) {
            byte[] intByteS = new byte[4];
            byte[] longByteS = new byte[8];
            try {
                this.indexOfTable = indexOfTable;
                // readFully throws EOFException when the file ends inside the entry.
                DataInputStream in = new DataInputStream(stream);
                if (is32) {
                    in.readFully(intByteS);
                    // type and flags stay plain ints without masking, so a value with its top bit
                    // set reads as negative.
                    type = Util.byteArrayToInt(intByteS, isLittleEndian);
                    in.readFully(intByteS);
                    // Masking widens the 32-bit value as unsigned: a word of 0x80000000 is the int
                    // -2147483648, and & 0xffffffffL turns it into 2147483648.
                    offset = Util.byteArrayToInt(intByteS, isLittleEndian) & 0xffffffffL;
                    in.readFully(intByteS);
                    virtualAddress = Util.byteArrayToInt(intByteS, isLittleEndian) & 0xffffffffL;
                    in.readFully(intByteS);
                    physicalAddress = Util.byteArrayToInt(intByteS, isLittleEndian) & 0xffffffffL;
                    in.readFully(intByteS);
                    fileSize = Util.byteArrayToInt(intByteS, isLittleEndian) & 0xffffffffL;
                    in.readFully(intByteS);
                    memorySize = Util.byteArrayToInt(intByteS, isLittleEndian) & 0xffffffffL;
                    in.readFully(intByteS);
                    flags = Util.byteArrayToInt(intByteS, isLittleEndian);
                    in.readFully(intByteS);
                    alignment = Util.byteArrayToInt(intByteS, isLittleEndian) & 0xffffffffL;
                } else {
                    // The 64-bit layout places flags right after type, while the 32-bit layout
                    // puts it after memorySize.
                    in.readFully(intByteS);
                    type = Util.byteArrayToInt(intByteS, isLittleEndian);
                    in.readFully(intByteS);
                    flags = Util.byteArrayToInt(intByteS, isLittleEndian);
                    in.readFully(longByteS);
                    offset = Util.byteArrayToLong(longByteS, isLittleEndian);
                    in.readFully(longByteS);
                    virtualAddress = Util.byteArrayToLong(longByteS, isLittleEndian);
                    in.readFully(longByteS);
                    physicalAddress = Util.byteArrayToLong(longByteS, isLittleEndian);
                    in.readFully(longByteS);
                    fileSize = Util.byteArrayToLong(longByteS, isLittleEndian);
                    in.readFully(longByteS);
                    memorySize = Util.byteArrayToLong(longByteS, isLittleEndian);
                    in.readFully(longByteS);
                    alignment = Util.byteArrayToLong(longByteS, isLittleEndian);
                }
                // Reached only when every field was read; if an exception is thrown, fields read
                // before it keep their new values and the stream stops partway through the entry.
                isOk = true;
            } catch (IOException e) {
                System.out.println("文件错误，请检查！");
                e.printStackTrace();
            } catch (Exception e) {
                System.out.println("节区头部解析错误，请检查！");
                e.printStackTrace();
            }
        }
        return isOk;
    }
}
