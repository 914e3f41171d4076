/*
 * Compiles a shared library and an object file with gcc and checks ElfParser's identifier,
 * function table and line table against readelf's output for the same files. run, write, parse,
 * buildId and the two C sources are package-visible so ElfParserFaultsTest can build its own
 * inputs with them. Every helper asserts, so a tool that fails or a parse that fails stops the
 * test where it happened.
 */
package com.netease.appdump.elfparser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.netease.appdump.elfparser.section.debugline.ElfDebugLineInfoEntry;
import com.netease.appdump.elfparser.section.symtab.ElfSymtabEntry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The parse job on ELF files built here with gcc, checked against readelf. */
public class ElfParserTest {
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Two functions in one unit, with calc calling add, so the line table covers more than one
     * function per file.
     */
    static final String A_C = "int add(int a, int b)\n{\n\treturn a + b;\n}\n\nint calc(int n)\n{\n"
            + "\tint s = 0;\n\tfor (int i = 0; i < n; i++)\n\t\ts += add(i, 1);\n\treturn s;\n}\n";
    /**
     * b.c only declares calc, so lib.so links the two units together and twice's call crosses
     * them.
     */
    static final String B_C = "int calc(int n);\nint twice(int n)\n{\n\treturn 2 * calc(n);\n}\n";

    /** Runs a command in dir and returns its standard output; a failed command fails the test. */
    static String run(File dir, String... command) throws Exception {
        // stderr goes straight to the build output, so only stdout has to be read here.
        Process p = new ProcessBuilder(command).directory(dir)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The \A delimiter makes the whole stream one token; output with no bytes gives no token,
        // so it becomes "".
        Scanner s = new Scanner(p.getInputStream(), "UTF-8").useDelimiter("\\A");
        String out = s.hasNext() ? s.next() : "";
        // stdout is read before waitFor, so a process that fills the pipe cannot block the wait.
        // The assert message names the command that failed.
        assertEquals(String.join(" ", command), 0, p.waitFor());
        return out;
    }

    static void write(File dir, String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    static ElfParser parse(File dir, String name) {
        ElfParser parser = new ElfParser();
        // The file name is the assert message, so a failed parse tells which input failed.
        assertTrue(name, parser.parseFile(new File(dir, name).getPath()));
        return parser;
    }

    /** The module id of 16 bytes: bytes 0-3, 4-5 and 6-7 reversed, upper-case hex, then "0". */
    static String moduleId(byte[] b) {
        StringBuilder id = new StringBuilder();
        // The first three groups are reversed in place and the last eight bytes keep their order.
        // For 00 11 .. FF this gives 33221100 5544 7766 8899AABBCCDDEEFF.
        for (int i : new int[] {3, 2, 1, 0, 5, 4, 7, 6, 8, 9, 10, 11, 12, 13, 14, 15}) {
            id.append(String.format("%02X", b[i]));
        }
        return id.append('0').toString();
    }

    /** The module id taken from the build-id note that readelf shows. */
    static String buildId(File dir, String name) throws Exception {
        Matcher m = Pattern.compile("Build ID: ([0-9a-f]+)").matcher(run(dir, "readelf", "-n", name));
        assertTrue(m.find());
        byte[] id = new byte[16];
        // Takes at most 16 bytes of the hex id: a 20-byte id keeps its first 16, and a shorter one
        // leaves the rest zero.
        for (int i = 0; i < 16 && 2 * i < m.group(1).length(); i++) {
            id[i] = (byte) Integer.parseInt(m.group(1).substring(2 * i, 2 * i + 2), 16);
        }
        return moduleId(id);
    }

    @Test
    public void parsesSharedObjectAndObjectFileAsReadelfDoes() throws Exception {
        File dir = tmp.getRoot();
        write(dir, "a.c", A_C);
        write(dir, "b.c", B_C);
        run(dir, "gcc", "-g", "-gdwarf-4", "-fPIC", "-shared", "-Wl,--build-id", "-o", "lib.so", "a.c", "b.c");
        // -c gives a.o, a relocatable file with no build-id note, so its identifier has to be
        // derived another way.
        run(dir, "gcc", "-g", "-gdwarf-4", "-c", "a.c");

        ElfParser so = parse(dir, "lib.so");
        assertEquals(buildId(dir, "lib.so"), so.identifier);
        checkTables(dir, "lib.so", so);

        // No note in an object file: .text is XORed in whole 16-byte blocks.
        ElfParser o = parse(dir, "a.o");
        // In readelf -SW the columns after the type are address, offset and size, so group 1 is
        // the file offset and group 2 the size, both in hex.
        Matcher text = Pattern.compile("\\.text\\s+PROGBITS\\s+\\S+\\s+(\\S+)\\s+(\\S+)")
                .matcher(run(dir, "readelf", "-SW", "a.o"));
        assertTrue(text.find());
        int offset = Integer.parseInt(text.group(1), 16);
        // At most 0x1000 bytes are used, and the count is rounded up to whole 16-byte blocks; a
        // size of 0x45, for example, gives 0x50. Rounding up can take in bytes just past .text.
        int end = (Math.min(Integer.parseInt(text.group(2), 16), 0x1000) + 15) & ~15;
        byte[] file = Files.readAllBytes(new File(dir, "a.o").toPath());
        byte[] xor = new byte[16];
        for (int i = 0; i < end; i++) {
            // Each byte is XORed into the slot of its position modulo 16, folding the section into
            // one 16-byte block.
            xor[i % 16] ^= file[offset + i];
        }
        assertEquals(moduleId(xor), o.identifier);
        checkTables(dir, "a.o", o);
    }

    /**
     * The function table holds the defined FUNC symbols of .symtab; every line row that readelf
     * decodes has a row at its address for its file, carrying its line.
     */
    private static void checkTables(File dir, String name, ElfParser parser) throws Exception {
        String symbols = run(dir, "readelf", "-sW", name);
        List<String> expected = new ArrayList<>();
        // Starts at the .symtab heading, so the .dynsym listing that readelf prints first is
        // skipped.
        for (String line : symbols.substring(symbols.indexOf("'.symtab'")).split("\n")) {
            String[] f = line.trim().split("\\s+");
            // Symbol rows split into 8 fields (Num, Value, Size, Type, Bind, Vis, Ndx, Name).
            // Undefined FUNC symbols such as calc in b.c's view are left out.
            if (f.length == 8 && f[3].equals("FUNC") && !f[6].equals("UND")) {
                // readelf may print the size in decimal or as 0x hex; Long.decode accepts both.
                expected.add(f[7] + " " + Long.parseLong(f[1], 16) + " " + Long.decode(f[2]));
            }
        }
        List<String> functions = new ArrayList<>();
        for (Object o : parser.functionTable) {
            ElfSymtabEntry e = (ElfSymtabEntry) o;
            functions.add(e.symbolName + " " + e.startAddress + " " + e.symbolSize);
        }
        // The parser's order and readelf's differ, so both lists are sorted before being compared.
        Collections.sort(expected);
        Collections.sort(functions);
        assertEquals(expected, functions);

        int rows = 0;
        for (String line : run(dir, "readelf", "-W", "--debug-dump=decodedline", name).split("\n")) {
            String[] f = line.trim().split("\\s+");
            // Keeps only decoded rows, whose second field is a line number and third a 0x address;
            // headers and file names fail this.
            if (f.length < 3 || !f[1].matches("\\d+") || !f[2].startsWith("0x")) {
                continue;
            }
            long address = Long.decode(f[2]);
            long number = Long.parseLong(f[1]);
            boolean found = false;
            for (Object o : parser.lineInfoTable) {
                ElfDebugLineInfoEntry.ElfLineInfoEntry r = (ElfDebugLineInfoEntry.ElfLineInfoEntry) o;
                // A row counts if either its start line or its end line equals readelf's line at
                // that address for that file.
                found |= r.startAddress == address && r.fileName.equals(f[0])
                        && (r.lineNumber == number || r.endLineNumber == number);
            }
            assertTrue(line, found);
            rows++;
        }
        // Requires a real number of rows to have been compared, so an empty or misread readelf
        // output cannot pass.
        assertTrue(rows > 10);
    }
}
