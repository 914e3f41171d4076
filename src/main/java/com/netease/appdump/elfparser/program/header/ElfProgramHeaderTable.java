/*
 * Loads every program header entry of an ELF file into an array, taking the table offset and entry
 * count from an ElfHeader. parseFile opens the file, skips to the table, and reads the entries
 * back to back through one shared stream. It copies the word size and byte order into each entry
 * before that entry parses. findProgramHeader searches the filled array by type and returns null
 * when parseFile has not run.
 */
package com.netease.appdump.elfparser.program.header;

import com.netease.appdump.elfparser.Util;
import com.netease.appdump.elfparser.header.ElfHeader;
import com.netease.appdump.symtabtool.ELog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ElfProgramHeaderTable {

    public ElfProgramHeader programHeaderTable[];

    public long tableOffset = 0;

    /**
     * Set from phtEntryNumber, so it holds the entry count rather than a byte length.
     */
    public int tableSize = 0;

    public int entryNumber = 0;

    /**
     * Stored only; entries are read back to back, so each is taken to span exactly the bytes
     * ElfProgramHeader consumes.
     */
    public int entrySize = 0;

    public ElfProgramHeaderTable(){}

    public boolean parseFile(ElfHeader elfHeader, String filePath) {
        boolean isOk = false;
        if (elfHeader != null && filePath != null) {
            this.tableOffset = elfHeader.phtOffset;
            this.entryNumber = elfHeader.phtEntryNumber;
            this.entrySize = elfHeader.phtEntrySize;
            this.tableSize = elfHeader.phtEntryNumber;
            BufferedInputStream stream = null;
            try {
                File file = new File(filePath);
                stream = new BufferedInputStream(new FileInputStream(file));
                // skip to the start of the table
                Util.skipBufferedInputStream(stream, tableOffset);
                // start read
                programHeaderTable = new ElfProgramHeader[entryNumber];
                // A count of zero yields an empty array and a true result.
                for (int i = 0; i < entryNumber; i++) {
                    programHeaderTable[i] = new ElfProgramHeader();
                    programHeaderTable[i].isLittleEndian = elfHeader.isLittleEndian;
                    programHeaderTable[i].is32 = elfHeader.is32;
                    if (!programHeaderTable[i].parseFile(stream, i)) {
                        // Returns with later slots still null; the finally block still closes the
                        // stream.
                        return false;
                    }
                }
                isOk = true;
            } catch (Exception ex) {
                ELog.warn(ex);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ex) {
                        System.out.println("文件关闭失败，请检查！");
                        ex.printStackTrace();
                    }
                }
            }
        }
        return isOk;
    }

    /**
     * Returns the first entry in table order whose type matches, skipping null slots, or null when
     * nothing matches.
     */
    public ElfProgramHeader findProgramHeader(int type) {
        ElfProgramHeader target = null;
        for (int i = 0; programHeaderTable != null && i < entryNumber; i++) {
            if (programHeaderTable[i] != null && programHeaderTable[i].type == type) {
                target = programHeaderTable[i];
                break;
            }
        }
        return target;
    }
}
