/*
 * Finds the section named ".symtab" in an already parsed section header table and checks its
 * offset and size against the file length. It then reads fixed-size symbol entries one after
 * another from that offset. Entries flagged as defined functions are also collected into
 * functionTable and sorted by start address. Names stay as numeric indices until nameSymbolTable
 * is given a string table, so parseFile must run first. printSymbolTable then lists either every
 * entry or only the functions.
 */
package com.netease.appdump.elfparser.section.symtab;

import com.netease.appdump.elfparser.section.ElfStringTable;
import com.netease.appdump.elfparser.section.header.ElfSectionHeader;
import com.netease.appdump.elfparser.section.header.ElfSectionHeaderTable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class ElfSymbolTable
{
    private static final String PREFIX = "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 Symbol Table \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";
    /**
     * Header of the .symtab section, or null when none was found; printSymbolTable uses null to
     * report that the file has no symbol table.
     */
    public ElfSectionHeader sectionHeader = null;

    public long tableOffset = 0;
    public long tableSize = 0;

    /**
     * Truncated quotient tableSize / entrySize; for example, a 0x600-byte table with 24-byte
     * entries gives 64 entries.
     */
    public int entryNumber = 0;
    public long entrySize = 0;

    public int functionNumber = 0;

    public ElfSymtabEntry[] symbolTable = null;
    /**
     * Holds the same entry objects as symbolTable, not copies, ordered by startAddress once
     * parseFile succeeds.
     */
    public Vector<ElfSymtabEntry> functionTable = new Vector<ElfSymtabEntry>();

    /**
     * Position of the .symtab header within the section header table; stays -1 until
     * findSymbolTableSection matches.
     */
    public int index = -1;
    private static final String SYMBOL_TABLE_NAME = ".symtab";

    public ElfSymbolTable()
    { }

    public ElfSymbolTable(ElfSectionHeaderTable sectionHeaderTable, String fileName)
    {
        this.parseFile(sectionHeaderTable, fileName);
    }

    /**
     * Returns true only when the section is found, its bounds pass and every entry is read without
     * an exception. On false, offset and size fields may already be set.
     */
    public boolean parseFile(ElfSectionHeaderTable sectionHeaderTable, String fileName)
    {
        boolean result = false;

        if (sectionHeaderTable != null &&
                fileName != null &&
                this.findSymbolTableSection(sectionHeaderTable))
        {
            this.tableOffset = this.sectionHeader.sectionOffset;
            this.tableSize = this.sectionHeader.sectionSize;
            this.entrySize = this.sectionHeader.entryFixSize;//表内条目项大小固定

            // A missing file reports length 0, so any nonzero offset or size then fails the check
            // below.
            long fileLength = new File(fileName).length();
            // A zero entry size would divide by zero. Writing the end check as fileLength -
            // tableOffset avoids overflowing tableOffset + tableSize. The last clause keeps the
            // int cast of the entry count exact.
            if (this.entrySize <= 0 ||
                    this.tableOffset < 0 ||
                    this.tableSize < 0 ||
                    this.tableOffset > fileLength ||
                    this.tableSize > fileLength - this.tableOffset ||
                    this.tableSize / this.entrySize > Integer.MAX_VALUE)
            {
                System.out.println("文件错误，请检查！");
                return false;
            }

            this.entryNumber = (int)(this.tableSize / this.entrySize);

            this.symbolTable = new ElfSymtabEntry[this.entryNumber];

            BufferedInputStream inputStream = null;

            try
            {
                File file = new File(fileName);
                inputStream = new BufferedInputStream(new FileInputStream(file));
                // Positions the stream at the first entry; each entry's parseFile consumes exactly
                // one record, so entries must be read strictly in table order.
                inputStream.skip(this.sectionHeader.sectionOffset);

                for (int i = 0; i < this.entryNumber; i++)
                {
                    this.symbolTable[i] = new ElfSymtabEntry();
                    // Width and byte order must be set before parseFile, because it picks the
                    // record layout from them.
                    this.symbolTable[i].isLittleEndian = this.sectionHeader.isLittleEndian;
                    this.symbolTable[i].is32 = this.sectionHeader.is32;
                    this.symbolTable[i].parseFile(inputStream, i);

                    if (this.symbolTable[i].isFunction)
                    {
                        this.functionTable.add(this.symbolTable[i]);
                    }
                }

                //对函数表按起始地址从小到大排序
                Collections.sort(this.functionTable, new Comparator<ElfSymtabEntry>()
                {
                    @Override
                    public int compare(ElfSymtabEntry lhs, ElfSymtabEntry rhs)
                    {
                        return (lhs.startAddress < rhs.startAddress ? -1 :
                                (lhs.startAddress > rhs.startAddress ? 1 : 0));
                    }
                });

                this.functionNumber = this.functionTable.size();

                result = true;
            }
            catch (Exception e)
            {
                System.out.println("文件错误，请检查！");
                e.printStackTrace();
            }
            finally
            {
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                        System.out.println("文件关闭失败，请检查！");
                        e.printStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * The first header whose name equals ".symtab" wins and its position is kept in index. This
     * relies on each header's sectionName already being set.
     */
    private boolean findSymbolTableSection(ElfSectionHeaderTable sectionHeaderTable)
    {
        boolean result = false;

        if (sectionHeaderTable != null)
        {
            for (int i = 0; i < sectionHeaderTable.entryNumber; i++)
            {
                if (sectionHeaderTable.sectionHeaderTable[i].sectionName.equals(SYMBOL_TABLE_NAME))
                {
                    this.sectionHeader = sectionHeaderTable.sectionHeaderTable[i];
                    this.index = i;
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Looks up each entry's nameIndex in the string table; a null or empty result keeps the
     * numeric index as the name. An exception stops the loop, so earlier entries keep their
     * resolved names and the method returns false.
     */
    public boolean nameSymbolTable(ElfStringTable stringTable)
    {
        boolean result = false;

        if (stringTable != null)
        {
            try
            {
                for (int i = 0; i < this.entryNumber; i++)
                {
                    String name = stringTable.getName(this.symbolTable[i].nameIndex);
                    this.symbolTable[i].setSymbolName(name);
                }

                result = true;
            }
            catch (Exception e)
            {
                System.out.println("命名节区名错误，请检查！");
                e.printStackTrace();
            }
        }

        return result;
    }

    public void printSymbolTable(boolean printFunctionOnly)
    {
        if (this.sectionHeader == null)
        {
            System.out.println("该ELF文件中不包含符号表！");
            return;
        }

        System.out.println(ElfSymbolTable.PREFIX);

        if (printFunctionOnly)
        {
            // Function mode prints in sorted address order; the full listing below keeps file
            // order.
            for (int i = 0; i < this.functionTable.size(); i++)
            {
                functionTable.elementAt(i).printSymbolInfo();
            }
        }
        else
        {
            for (int i = 0; i < this.entryNumber; i++)
            {
                this.symbolTable[i].printSymbolInfo();
            }
        }

        // The function count is printed after either listing.
        System.out.printf("\n其中有 %d 个有效函数\n", this.functionNumber);
    }
}
