/*
 * Reads one ELF section header entry from a shared byte stream into public fields and prints it as
 * a text box. parseFile consumes the entry field by field, taking 4-byte or 8-byte widths from
 * is32 and byte order from isLittleEndian, so both flags must be set before it runs. The name
 * starts as the decimal name index, and the type name comes from the static type table.
 * setSectionName later replaces the name once a string table is available.
 */
package com.netease.appdump.elfparser.section.header;

import com.netease.appdump.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ElfSectionHeader {
    /**
     * Offset into the section-name string table; -1 until parseFile reads it.
     */
    public int nameIndex = -1;
    public int sectionType = 0;
    public long sectionFlag = 0;
    public long sectionAddr = 0;
    public long sectionOffset = 0;
    public long sectionSize = 0;
    public int sectionLink = 0;
    public int sectionInfo = 0;
    public long addrAllign = 0;
    public long entryFixSize = 0;

    /**
     * Position of this entry in the header table; only printHeader uses it, as its label.
     */
    public int indexOfTable = -1;
    public String sectionName = "";
    public String sectionTypeName = "";

    public boolean isLittleEndian = true;
    public boolean is32 = true;

    /**
     * Maps raw type codes to names. The keys 0x80000000 and 0x8fffffff exceed Integer.MAX_VALUE,
     * so Java stores them as negative ints, which matches the bit pattern of a 4-byte read into an
     * int.
     */
    public static HashMap<Integer, String> sectionTypeTable = new HashMap<>();

    static {
        sectionTypeTable.put(0, "NULL");
        sectionTypeTable.put(1, "PROGBITS");
        sectionTypeTable.put(2, "SYMTAB");
        sectionTypeTable.put(3, "STRTAB");
        sectionTypeTable.put(4, "RELA");
        sectionTypeTable.put(5, "HASH");
        sectionTypeTable.put(6, "DYNAMIC");
        sectionTypeTable.put(7, "NOTE");
        sectionTypeTable.put(8, "NOBITS");
        sectionTypeTable.put(9, "REL");
        sectionTypeTable.put(10, "SHLIB");
        sectionTypeTable.put(11, "DYNSYM");

        sectionTypeTable.put(0x70000000, "LOPROC");
        sectionTypeTable.put(0x7fffffff, "HIPROC");
        sectionTypeTable.put(0x80000000, "LOUSER");
        sectionTypeTable.put(0x8fffffff, "HIUSER");
    }


    public ElfSectionHeader() {
        isLittleEndian = true;
        is32 = true;
    }

    /**
     * Parses at once, but the boolean from parseFile is dropped, so fields not reached before a
     * failure keep their defaults.
     */
    public ElfSectionHeader(BufferedInputStream fis, boolean isLittleEndian, boolean is32) {
        this.isLittleEndian = isLittleEndian;
        this.is32 = is32;

        parseFile(fis, 0);
    }

    public ElfSectionHeader(BufferedInputStream fis, int indexOfTable, boolean isLittleEndian, boolean is32) {
        this.isLittleEndian = isLittleEndian;
        this.is32 = is32;

        parseFile(fis, indexOfTable);
    }

    public boolean parseFile(BufferedInputStream fis, int indexOfTable) {
        if (fis == null) {
            return false;
        }

        boolean result = false;

        // Both buffers are reused for every field; readFully overwrites the whole array each time.
        byte[] buffer4byte = new byte[4];
        byte[] buffer8byte = new byte[8];

        try {
            this.indexOfTable = indexOfTable;
            // readFully throws EOFException when the file ends inside the entry.
            DataInputStream in = new DataInputStream(fis);

            // DataInputStream keeps no buffer of its own, so every byte it reads comes from fis
            // and the stream is left just past this entry for the next caller.
            in.readFully(buffer4byte);
            this.nameIndex = Util.byteArrayToInt(buffer4byte, this.isLittleEndian);
            // Placeholder name equal to the decimal name index, so index 27 gives "27", until
            // setSectionName is called with a real name.
            setSectionName(null);
            in.readFully(buffer4byte);
            this.sectionType = Util.byteArrayToInt(buffer4byte, this.isLittleEndian);
            setSectionType();

            // A 32-bit entry is ten 4-byte fields, 40 bytes in all. A 64-bit entry widens flags,
            // address, offset, size, alignment and entry size to 8 bytes, 64 bytes in all.
            if (is32) {

                in.readFully(buffer4byte);
                // Masking widens the signed int without sign extension, so a raw 0xFFFFFFFF
                // becomes 4294967295 rather than -1.
                this.sectionFlag = Util.byteArrayToInt(buffer4byte, this.isLittleEndian) & 0x00000000ffffffffL;
                in.readFully(buffer4byte);
                this.sectionAddr = Util.byteArrayToInt(buffer4byte, this.isLittleEndian) & 0x00000000ffffffffL;
                in.readFully(buffer4byte);
                this.sectionOffset = Util.byteArrayToInt(buffer4byte, this.isLittleEndian) & 0x00000000ffffffffL;
                in.readFully(buffer4byte);
                this.sectionSize = Util.byteArrayToInt(buffer4byte, this.isLittleEndian) & 0x00000000ffffffffL;
                in.readFully(buffer4byte);
                this.sectionLink = Util.byteArrayToInt(buffer4byte, this.isLittleEndian);
                in.readFully(buffer4byte);
                this.sectionInfo = Util.byteArrayToInt(buffer4byte, this.isLittleEndian);
                in.readFully(buffer4byte);
                this.addrAllign = Util.byteArrayToInt(buffer4byte, this.isLittleEndian) & 0x00000000ffffffffL;
                in.readFully(buffer4byte);
                this.entryFixSize = Util.byteArrayToInt(buffer4byte, this.isLittleEndian) & 0x00000000ffffffffL;

            } else {
                // 8-byte fields are stored as signed longs, so values above Long.MAX_VALUE appear
                // negative.
                in.readFully(buffer8byte);
                this.sectionFlag = Util.byteArrayToLong(buffer8byte, this.isLittleEndian);
                in.readFully(buffer8byte);
                this.sectionAddr = Util.byteArrayToLong(buffer8byte, this.isLittleEndian);
                in.readFully(buffer8byte);
                this.sectionOffset = Util.byteArrayToLong(buffer8byte, this.isLittleEndian);
                in.readFully(buffer8byte);
                this.sectionSize = Util.byteArrayToLong(buffer8byte, this.isLittleEndian);

                in.readFully(buffer4byte);
                this.sectionLink = Util.byteArrayToInt(buffer4byte, this.isLittleEndian);
                in.readFully(buffer4byte);
                this.sectionInfo = Util.byteArrayToInt(buffer4byte, this.isLittleEndian);

                in.readFully(buffer8byte);
                this.addrAllign = Util.byteArrayToLong(buffer8byte, this.isLittleEndian);
                in.readFully(buffer8byte);
                this.entryFixSize = Util.byteArrayToLong(buffer8byte, this.isLittleEndian);

            }

            result = true;

        } catch (IOException e) {
            // IOException, including EOFException from a truncated entry, is reported here and
            // parseFile returns false; fields already read keep their new values.
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("节区头部解析错误，请检查！");
            e.printStackTrace();
        }

        return result;
    }
    /**
     * Derives a name from sectionName only when sectionTypeName is null. For example, ".text"
     * becomes "_TEXT" and then "TEXT" once the leading underscore is dropped; a name without a dot
     * yields null.
     */
    private String getTypeBySectionName() {
        String typeName = sectionTypeName;
        if (typeName == null) {
            try {
                if (sectionName.contains(".")) {
                    typeName = sectionName.replace(".", "_").toUpperCase();
                    if ('_' == typeName.charAt(0)) {
                        typeName = typeName.substring(1);
                    }
                }
            } catch (Exception e) {
                System.out.println("获取节区类型名失败，请检查！");
                e.printStackTrace();
            }
        }
        return typeName;
    }

    /**
     * Null or empty names fall back to the decimal nameIndex, so a failed string-table lookup
     * leaves the placeholder in place.
     */
    public void setSectionName(String name) {
        if (name == null || name.isEmpty()) {
            this.sectionName = String.valueOf(nameIndex);
        } else {
            this.sectionName = name;
        }
    }

    /**
     * Codes missing from the table are shown as their decimal value, so type 19 gives "19";
     * sectionTypeName is therefore non-null after this call.
     */
    public void setSectionType() {
        this.sectionTypeName = sectionTypeTable.get(this.sectionType);
        if (this.sectionTypeName == null) {
            this.sectionTypeName = String.valueOf(this.sectionType);
        }
    }

    public String getSectionType(){
        return sectionTypeName;
    }

    public void printHeader() {
        System.out.printf("Section Header[%d]: \n", this.indexOfTable);
        System.out.println("┌──────────────────┐");
        System.out.println("│Section Name      │" + this.sectionName);
        System.out.println("├──────────────────┤");
        System.out.println("│Section Type      │" + this.sectionTypeName);
        System.out.println("├──────────────────┤");
        // Link and info are passed to printHexString as ints, while the other fields are longs.
        Util.printHexString("│Section Flag      │", this.sectionFlag);
        System.out.println("├──────────────────┤");
        Util.printHexString("│Section Address   │", this.sectionAddr);
        System.out.println("├──────────────────┤");
        Util.printHexString("│Section Offset    │", this.sectionOffset);
        System.out.println("├──────────────────┤");
        Util.printHexString("│Section Size      │", this.sectionSize);
        System.out.println("├──────────────────┤");
        Util.printHexString("│Section Link      │", this.sectionLink);
        System.out.println("├──────────────────┤");
        Util.printHexString("│Section Info      │", this.sectionInfo);
        System.out.println("├──────────────────┤");
        Util.printHexString("│Address Allign    │", this.addrAllign);
        System.out.println("├──────────────────┤");
        Util.printHexString("│Entry Fix Size    │", this.entryFixSize);
        System.out.println("└──────────────────┘");
    }
}
