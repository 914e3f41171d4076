import com.netease.appdump.elfparser.ElfParser;
import com.netease.appdump.elfparser.section.debugline.ElfDebugLineInfoEntry;

/**
 * Example caller of the ELF parser: java ElfDump path/to/lib.so prints the file's identifier, its
 * function table and its line table.
 */
public class ElfDump {
    public static void main(String[] args) {
        ElfParser parser = new ElfParser();
        if (!parser.parseFile(args[0])) {
            System.err.println("cannot parse " + args[0]);
            System.exit(1);
        }
        System.out.println("identifier: " + parser.identifier);
        parser.symbolTable.printSymbolTable(true);
        System.out.println("\nline table:");
        for (Object row : parser.lineInfoTable) {
            System.out.print(((ElfDebugLineInfoEntry.ElfLineInfoEntry) row).getString());
        }
    }
}
