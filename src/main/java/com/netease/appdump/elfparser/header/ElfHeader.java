package com.netease.appdump.elfparser.header;

import com.netease.appdump.elfparser.Util;
import com.netease.appdump.symtabtool.ELog;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The ELF file header: the identification block, then where the program and section header
 * tables lie, how many entries they hold and which section holds the section names.
 */
public class ElfHeader {

    private final ElfHeaderIdent ident = new ElfHeaderIdent();

    /** False unless the whole header was read, so callers may check it alone. */
    public boolean isElf = false;

    public boolean is32 = true;

    public boolean isLittleEndian = true;

    public long phtOffset;

    public int phtEntrySize;

    public int phtEntryNumber;

    public long shtOffset;

    public int shtEntrySize;

    public int shtEntryNumber;

    public int indexOfShtNameTable;

    public ElfHeader() {
    }

    /**
     * Reads the 52-byte (32-bit) or 64-byte (64-bit) header in the file's byte order. The 16-bit
     * fields are kept unsigned.
     */
    public boolean parseFile(String filePath) {
        isElf = false;
        if (!ident.parseFile(filePath)) {
            return false;
        }
        is32 = ident.is32;
        isLittleEndian = ident.isLittleEndian;
        byte[] header = new byte[is32 ? 52 : 64];
        try (RandomAccessFile file = new RandomAccessFile(filePath, "r")) {
            file.readFully(header);
        } catch (IOException e) {
            ELog.warn(e);
            return false;
        }
        ByteBuffer buf = ByteBuffer.wrap(header)
                .order(isLittleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN);
        // e_phoff and e_shoff follow e_type, e_machine, e_version and e_entry; the five 16-bit
        // fields from e_phentsize on start at 42 (32-bit) or 54 (64-bit).
        phtOffset = is32 ? buf.getInt(28) & 0xffffffffL : buf.getLong(32);
        shtOffset = is32 ? buf.getInt(32) & 0xffffffffL : buf.getLong(40);
        int at = is32 ? 42 : 54;
        phtEntrySize = buf.getShort(at) & Util.SHORT_FIX;
        phtEntryNumber = buf.getShort(at + 2) & Util.SHORT_FIX;
        shtEntrySize = buf.getShort(at + 4) & Util.SHORT_FIX;
        shtEntryNumber = buf.getShort(at + 6) & Util.SHORT_FIX;
        indexOfShtNameTable = buf.getShort(at + 8) & Util.SHORT_FIX;
        isElf = true;
        return true;
    }

    public void printHeader() {
        if (isElf) {
            ident.printHeaderIdent();
            System.out.println("┌──────────────────┐");
            Util.printHexString("│PHT Offset        │", phtOffset);
            Util.printHexString("│PHT Entry Size    │", phtEntrySize);
            Util.printHexString("│PHT Entry Number  │", phtEntryNumber);
            Util.printHexString("│SHT Offset        │", shtOffset);
            Util.printHexString("│SHT Entry Size    │", shtEntrySize);
            Util.printHexString("│SHT Entry Number  │", shtEntryNumber);
            Util.printHexString("│SHT Name Index    │", indexOfShtNameTable);
            System.out.println("└──────────────────┘");
        }
    }
}
