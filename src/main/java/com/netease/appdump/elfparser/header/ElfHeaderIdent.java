/*
 * Reads the identification bytes at the start of a file to decide whether it is ELF and, if so,
 * records its word size, byte order and header version in public fields for other parsers to read.
 * parseFile reads the fields in file order, first the magic, then the class, data and version
 * bytes, the padding and the size byte. It stops with false at the first value it does not accept.
 * printHeaderIdent shows the stored values only after a successful magic match.
 */
package com.netease.appdump.elfparser.header;

import com.netease.appdump.elfparser.Util;
import com.netease.appdump.symtabtool.ELog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ElfHeaderIdent {

    /**
     * Fallback ident length, used when the byte after the padding reads as zero.
     */
    private static final byte defaltIdentSize = 16;

    /**
     * Expected first four bytes, compared with magicNumber by Util.byteArrayCompare.
     */
    private static final byte[] MAGIC_NUMBER = new byte[]{127, 69, 76, 70};

    public byte[] magicNumber = new byte[4];

    public byte fileClass = 0;

    private static final byte ELFCLASS32 = 1;

    private static final byte ELFCLASS64 = 2;

    public byte dataFormat = 0;

    private static final byte ELFDATA2LSB = 1;

    private static final byte ELFDATA2MSB = 2;

    public byte headerVersion = 0;

    public byte[] padData = new byte[8];

    public byte identSize = 0;

    /**
     * Becomes true as soon as the magic matches and stays true even if a later class or data check
     * returns false.
     */
    public boolean isElf = false;

    public boolean is32 = true;

    public boolean isLittleEndian = true;

    /**
     * The boolean from parseFile is dropped here, so callers must check isElf and the other fields
     * to learn the outcome.
     */
    public ElfHeaderIdent(String filePath) {
        parseFile(filePath);
    }

    public ElfHeaderIdent() {
    }

    public boolean parseFile(String filePath) {
        boolean isOk = false;
        if (filePath != null) {
            File file = new File(filePath);
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(file));
                // A file shorter than four bytes leaves the unread tail of magicNumber at its
                // previous value, which is zero on a first parse, so the compare below fails.
                bis.read(magicNumber);
                if (Util.byteArrayCompare(magicNumber, MAGIC_NUMBER)) {
                    isElf = true;
                } else {
                    ELog.warn("Magic number not match, not an ELF file");
                    return false;
                }
                // At end of file read() returns -1, which casts to byte -1, matches neither class
                // and returns false.
                fileClass = (byte) bis.read();
                if (ELFCLASS32 == fileClass) {
                    is32 = true;
                } else if (ELFCLASS64 == fileClass) {
                    is32 = false;
                } else {
                    ELog.warn("ELF corrupted? fileClass error: (%d)", fileClass);
                    return false;
                }

                dataFormat = (byte) bis.read();
                if (ELFDATA2LSB == dataFormat) {
                    isLittleEndian = true;
                } else if (ELFDATA2MSB == dataFormat) {
                    isLittleEndian = false;
                } else {
                    if (bis != null) {
                        ELog.warn("ELF corrupted? dataFormat error: (%d)", dataFormat);
                    }
                    return false;
                }

                headerVersion = (byte) bis.read();
                bis.read(padData);
                // This is offset 15 (4 magic + class + data + version + 8 pad); a zero here is
                // replaced by 16.
                identSize = (byte) bis.read();
                if (0 == identSize) {
                    identSize = defaltIdentSize;
                }
                isOk = true;
            } catch (Exception exception) {
                ELog.warn(exception);
                isOk = false;
            } finally {
                // release resource
                if (bis != null) {
                    try {
                        // The finally block also runs after the early returns above, so an opened
                        // stream is closed on those paths too.
                        bis.close();
                    } catch (IOException ex) {
                        System.out.println("文件关闭失败，请检查！");
                        ex.printStackTrace();
                    }
                }
            }

        }
        // False when filePath is null, when any exception is caught, or when no check failed early
        // but the stream could not be read.
        return isOk;
    }

    public void printHeaderIdent() {
        if (isElf) {
            System.out.print("This ELF file is ");
            if (is32) {
                System.out.println("32 Bit-Format");
            } else {
                System.out.println("64 Bit-Format");
            }
            System.out.println("┌──────────────────┐");
            Util.printHexString("│Magic Number      │", magicNumber);
            System.out.println("├──────────────────┤");
            Util.printHexString("│File Class        │", fileClass);
            System.out.println("├──────────────────┤");
            Util.printHexString("│Data Format       │", dataFormat);
            System.out.println("├──────────────────┤");
            Util.printHexString("│Header Version    │", headerVersion);
            System.out.println("├──────────────────┤");
            Util.printHexString("│Pad Data          │", padData);
            System.out.println("├──────────────────┤");
            Util.printHexString("│Ident Length      │", identSize);
            System.out.println("└──────────────────┘");
        }
    }
}
