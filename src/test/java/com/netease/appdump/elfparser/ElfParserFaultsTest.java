/*
 * Runs ElfParser on hand-built or damaged inputs and on a library laid out in an unusual way.
 * build() compiles hi.so once for the whole class with ElfParserTest's sources and helpers, and
 * the first three tests only read that shared parse result. The big-endian, 32-bit symbol and
 * SLEB128 tests give hand-made bytes straight to single parser parts. The last test parses broken
 * or debug-less files, two of them cut from hi.so, and expects every stage to report failure.
 */
package com.netease.appdump.elfparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.netease.appdump.elfparser.section.debugline.ElfDebugLineInfoEntry;
import com.netease.appdump.elfparser.section.debugline.ElfDebugLineInfoEntry4;
import com.netease.appdump.elfparser.section.symtab.ElfSymtabEntry;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rules of the parse job that small inputs break, and its error paths. */
public class ElfParserFaultsTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /** Two CUs, the second with its function at 0x90000000 and an 8-aligned note. */
    private static ElfParser hi;

    @BeforeClass
    public static void build() throws Exception {
        File dir = tmp.getRoot();
        // b.c is written although hi.so does not use it, because the failure test compiles it into
        // nodebug.so.
        ElfParserTest.write(dir, "a.c", ElfParserTest.A_C);
        ElfParserTest.write(dir, "b.c", ElfParserTest.B_C);
        // The inline assembly adds a note of type 1 named "abc" with 8-byte alignment, so the
        // parser has to step over a note that is not a build id before it reaches one.
        ElfParserTest.write(dir, "hi.c", "__asm__(\".section .note.aaa,\\\"a\\\",%note\\n.balign 8\\n"
                + ".long 4,8,1\\n.asciz \\\"abc\\\"\\n.quad 0\\n.previous\");\n"
                + "__attribute__((section(\".hi\"))) int hi(void) { return 7; }\n");
        // -gdwarf64 gives the units 64-bit DWARF offsets, -gno-as-loc-support makes gcc write the
        // line program itself, and the section start puts hi far above a.c's code.
        ElfParserTest.run(dir, "gcc", "-g", "-gdwarf-4", "-gdwarf64", "-gno-as-loc-support",
                "-fno-asynchronous-unwind-tables", "-fno-unwind-tables", "-fPIC", "-shared",
                "-Wl,--build-id", "-Wl,--section-start=.hi=0x90000000", "-o", "hi.so", "a.c", "hi.c");
        hi = ElfParserTest.parse(dir, "hi.so");
    }

    @Test
    public void buildIdIsFoundInALaterNoteSegment() throws Exception {
        // The expected id comes from readelf's own view of the build-id note.
        assertEquals(ElfParserTest.buildId(tmp.getRoot(), "hi.so"), hi.identifier);
    }

    @Test
    public void everyUnitOf64BitDwarfIsRead() {
        // One line-program unit per compiled source, a.c and hi.c.
        assertEquals(2, hi.debugLineInfo.debugLineInfoEntryNumber);
        Set<String> files = new HashSet<>();
        for (Object o : hi.lineInfoTable) {
            files.add(((ElfDebugLineInfoEntry.ElfLineInfoEntry) o).fileName);
        }
        // Both units must give rows, so the file names seen are exactly two.
        assertEquals(2, files.size());
    }

    @Test
    public void lineRowsSortByAddressAcrossLargeGaps() {
        long last = 0;
        for (Object o : hi.lineInfoTable) {
            long address = ((ElfDebugLineInfoEntry.ElfLineInfoEntry) o).startAddress;
            assertTrue(Long.toHexString(address), address >= last);
            last = address;
        }
        // The last row lies past 2^31. If addresses were compared as signed 32-bit values it would
        // sort first, not last.
        assertEquals(0x9000000bL, last);
    }

    /** A big-endian 64-bit header, one PT_NOTE entry and a build-id note 00 11 .. ff. */
    @Test
    public void bigEndianProgramHeadersAndNotesAreRead() throws Exception {
        ByteBuffer elf = ByteBuffer.allocate(156);
        // The ByteBuffer writes big-endian by default, which matches the header's data byte 2
        // (class 2 is 64-bit). e_phoff at 32 is set to 64, so the table follows the header, and
        // there is one 56-byte entry.
        elf.put(new byte[] {0x7f, 'E', 'L', 'F', 2, 2, 1}).putLong(32, 64).putShort(54, (short) 56)
                .putShort(56, (short) 1);
        elf.position(64);
        // One PT_NOTE entry whose contents start at 120, which is 64 plus 56, right after the
        // table, and fill the rest of the 156-byte buffer.
        elf.putInt(4).putInt(4).putLong(120).putLong(0).putLong(0).putLong(36).putLong(36).putLong(4);
        // Note header: a 4-byte name, a 16-byte descriptor and type 3, followed by the name "GNU"
        // with its terminator.
        elf.putInt(4).putInt(16).putInt(3).put(new byte[] {'G', 'N', 'U', 0});
        for (int i = 0; i < 16; i++) {
            elf.put((byte) (i * 0x11));
        }
        File file = tmp.newFile("be.elf");
        Files.write(file.toPath(), elf.array());

        ElfParser parser = new ElfParser();
        assertTrue(parser.elfHeader.parseFile(file.getPath()));
        assertTrue(parser.programHeaderTable.parseFile(parser.elfHeader, file.getPath()));
        assertTrue(parser.getIndentifier(file.getPath()));
        // Traced through moduleId, bytes 00 11 .. FF become 33221100, 5544, 7766, then
        // 8899AABBCCDDEEFF as they are, then "0".
        assertEquals("33221100554477668899AABBCCDDEEFF0", parser.identifier);
    }

    @Test
    public void thirtyTwoBitSymbolAddressesStayUnsigned() {
        ByteBuffer sym = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        // A 16-byte little-endian 32-bit symbol with value 0x90001030 and size 0x20. Its top bit
        // is set, so reading the value as a signed int would make it negative.
        sym.putInt(1).putInt(0x90001030).putInt(0x20).put((byte) 0x12).put((byte) 0).putShort((short) 5);
        ElfSymtabEntry entry = new ElfSymtabEntry();
        entry.is32 = true;
        assertTrue(entry.parseFile(new BufferedInputStream(new ByteArrayInputStream(sym.array())), 0));
        assertEquals(0x90001030L, entry.startAddress);
        // The end is start plus size: 0x90001030 + 0x20 = 0x90001050.
        assertEquals(0x90001050L, entry.endAddress);
    }

    /** Reaches the protected SLEB128 reader of the line program. */
    private static class LineProgram extends ElfDebugLineInfoEntry4 {
        /**
         * Takes ints so callers can write bytes above 0x7f without casts; each one is narrowed to
         * a byte.
         */
        long sleb(int... bytes) {
            byte[] b = new byte[bytes.length];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) bytes[i];
            }
            return new SLEB128(new BufferedInputStream(new ByteArrayInputStream(b))).result;
        }
    }

    @Test
    public void largeNegativeSleb128Decodes() {
        // Four 0x80 bytes add nothing and carry on. The last byte, 0x7c, adds 124 << 28 and has
        // its sign bit set, so the value is sign-extended from bit 35: (124 - 128) << 28 = -(1 <<
        // 30).
        assertEquals(-(1L << 30), new LineProgram().sleb(0x80, 0x80, 0x80, 0x80, 0x7c));
    }

    @Test
    public void filesThatAreNotWholeOrLackDebugLinesFail() throws Exception {
        File dir = tmp.getRoot();
        File text = tmp.newFile("text.so");
        Files.write(text.toPath(), "not an ELF file".getBytes("UTF-8"));
        File cut = tmp.newFile("cut.so");
        Files.write(cut.toPath(), new byte[] {0x7f, 'E', 'L', 'F', 2, 1, 1, 0});
        ElfParserTest.run(dir, "gcc", "-fPIC", "-shared", "-o", "nodebug.so", "b.c");
        // hi.so ends with its section header table; 4 bytes short, its last entry is cut.
        byte[] so = Files.readAllBytes(new File(dir, "hi.so").toPath());
        Files.write(new File(dir, "shcut.so").toPath(), Arrays.copyOf(so, so.length - 4));
        for (String name : new String[] {"text.so", "cut.so", "nodebug.so", "shcut.so"}) {
            ElfParser parser = new ElfParser();
            assertFalse(name, parser.parseFile(new File(dir, name).getPath()));
            // Only nodebug.so and shcut.so have a whole ELF header, so only they are taken for ELF
            // before failing later. The text file and the 8-byte stub are rejected before that.
            assertEquals(name, name.equals("nodebug.so") || name.equals("shcut.so"), parser.isElf);
            // No failure may leave a partial identifier behind.
            assertNull(name, parser.identifier);
        }
        // Cut inside its program header table, which follows the 64-byte ELF header.
        File phcut = new File(dir, "phcut.so");
        // The first 100 bytes keep the 64-byte header but only 36 bytes of the first program
        // header entry, so the header stage passes and the table stage fails.
        Files.write(phcut.toPath(), Arrays.copyOf(so, 100));
        ElfParser parser = new ElfParser();
        assertTrue(parser.elfHeader.parseFile(phcut.getPath()));
        assertFalse(parser.programHeaderTable.parseFile(parser.elfHeader, phcut.getPath()));
    }
}
