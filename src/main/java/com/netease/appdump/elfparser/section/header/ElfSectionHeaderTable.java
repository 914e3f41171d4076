/*
 * Builds the array of section headers by opening the ELF file and skipping to the table offset
 * taken from ElfHeader. Each ElfSectionHeader then consumes its entry, in order, from one shared
 * stream. Callers run parseFile first, then nameSectionTable to swap numeric placeholder names for
 * real ones. After that, findSectionHeader and printHeaderTable read the array.
 */
package com.netease.appdump.elfparser.section.header;

import com.netease.appdump.elfparser.Util;
import com.netease.appdump.elfparser.header.ElfHeader;
import com.netease.appdump.elfparser.section.ElfSectionNameTable;
import com.netease.appdump.symtabtool.ELog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ElfSectionHeaderTable {
    private static final String PREFIX = "\n─────────────── Section Header Table ───────────────";

    public long tableOffset = 0;
    public int tableSize = 0;
    public int entryNumber = 0;
    public int entrySize = 0;
    public ElfSectionHeader[] sectionHeaderTable = null;

    public ElfSectionHeaderTable() {
    }

    public ElfSectionHeaderTable(ElfHeader header, String fileName) {
        parseFile(header, fileName);
    }

    public boolean parseFile(ElfHeader header, String fileName) {
        if (header == null || fileName == null) {
            return false;
        }
        boolean result = false;

        tableOffset = header.shtOffset;
        entryNumber = header.shtEntryNumber;
        entrySize = header.shtEntrySize;
        // Product of count and entry size, computed in int arithmetic; 30 entries of 64 bytes give
        // 1920.
        tableSize = entryNumber * entrySize;

        BufferedInputStream fis = null;

        try {
            File file = new File(fileName);
            fis = new BufferedInputStream(new FileInputStream(file));

            // Entries are read back to back from here, and each parse advances the stream by one
            // entry.
            Util.skipBufferedInputStream(fis, tableOffset);

            sectionHeaderTable = new ElfSectionHeader[this.entryNumber];
            for (int i = 0; i < entryNumber; i++) {
                sectionHeaderTable[i] = new ElfSectionHeader();
                sectionHeaderTable[i].isLittleEndian = header.isLittleEndian;
                sectionHeaderTable[i].is32 = header.is32;
                // On the first failed entry the method returns false with the later slots still
                // null; the finally block still closes the stream.
                if (!sectionHeaderTable[i].parseFile(fis, i)) {
                    return result;
                }
            }

            result = true;

        } catch (Exception e) {
            // Any other exception, such as one raised while opening the file, is logged here and
            // the result stays false.
            ELog.warn(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    System.out.println("文件关闭失败，请检查！");
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public void nameSectionTable(ElfSectionNameTable snt) {
        if (snt == null) {
            return;
        }
        try {
            for (int i = 0; i < this.entryNumber; i++) {
                // An exception in this loop stops naming, so later entries keep their numeric
                // names.
                String name = snt.getName(this.sectionHeaderTable[i].nameIndex);
                this.sectionHeaderTable[i].setSectionName(name);
            }
        } catch (Exception e) {
            System.out.println("命名节区名错误，请检查！");
            e.printStackTrace();
        }
    }

    /**
     * Returns the first entry whose type code and name both match exactly, or null if none does.
     * Before nameSectionTable runs, names are still decimal index strings.
     */
    public ElfSectionHeader findSectionHeader(String sectionName, int type) {
        for (int i = 0; i < entryNumber; i++) {
            if (sectionHeaderTable[i].sectionType == type && sectionHeaderTable[i].sectionName.equals(sectionName)) {
                return sectionHeaderTable[i];
            }
        }
        return null;
    }

    public void printHeaderTable() {
        System.out.println(PREFIX);

        for (int i = 0; i < this.entryNumber; i++) {
            sectionHeaderTable[i].printHeader();
        }
    }
}
