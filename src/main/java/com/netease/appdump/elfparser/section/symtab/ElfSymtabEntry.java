/*
 * Decodes one symbol-table record from a stream already positioned at its start. is32 and
 * isLittleEndian, set by the caller beforehand, choose between the ELF 32-bit layout (name, value,
 * size, info, other, section index: 16 bytes) and the 64-bit layout (name, info, other, section
 * index, value, size: 24 bytes). Once the raw fields are read, shared static maps turn the section
 * index, type and binding into text. Defined FUNC symbols also get start and end addresses. The
 * name stays the numeric string-table offset until setSymbolName receives a resolved string.
 */
package com.netease.appdump.elfparser.section.symtab;

import com.netease.appdump.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ElfSymtabEntry
{
    /**
     * Position of this record in its symbol table, taken from parseFile's index argument.
     */
    public int indexOfTable = -1;
    public int nameIndex = -1;
    public String symbolName = "";
    public long symbolValue = 0;
    public long symbolSize = 0;//函数的大小，如果为0表示不清楚
    /**
     * Low four bits hold the type and high four bits the binding; for example, 0x12 decodes to
     * FUNC and GLOBAL.
     */
    public byte symbolInfo = 0;
    public String symbolType = null;
    public String symbolBindType = null;
    public byte otherInfo = 0;
    /**
     * Read as a signed short, so reserved values such as 0xfff1 are stored as negative numbers.
     */
    public short indexOfSectionHeaderTable = 0;
    public String meaningOfIndex = "";//只取16位，相对section头部表的index，搜SPECIAL SECTION INDEXES
    public boolean isFunction = false;

    //以下两项为函数的起止地址
    public long startAddress = -1;
    public long endAddress = -1;
    public boolean isLittleEndian = true;
    public boolean is32;
    private final static int FUNCTION_TYPE_NUMBER = 2;

    /**
     * Shared by all instances and filled once by the static block. Codes missing from these maps
     * become "ERROR" for type and binding, or decimal text for the section index.
     */
    public static HashMap<Integer, String> symbolTypeTable = new HashMap<Integer, String>();
    public static HashMap<Integer, String> symbolBindTypeTable = new HashMap<Integer, String>();
    public static HashMap<Integer, String> sectionSpecialIndexTable = new HashMap<Integer, String>();

    static
    {
        symbolTypeTable.put(0, "NOTYPE");
        symbolTypeTable.put(1, "OBJECT");
        symbolTypeTable.put(2, "FUNC");
        symbolTypeTable.put(3, "SECTION");
        symbolTypeTable.put(4, "FILE");
        symbolTypeTable.put(13, "LOPROC");
        symbolTypeTable.put(15, "HIPROC");

        symbolBindTypeTable.put(0, "LOCAL");
        symbolBindTypeTable.put(1, "GLOBAL");
        symbolBindTypeTable.put(2, "WEAK");
        symbolBindTypeTable.put(13, "LOPROC");
        symbolBindTypeTable.put(15, "HIPROC");

        sectionSpecialIndexTable.put(0x0000, "UNDEF");
        sectionSpecialIndexTable.put(0xff00, "LORESERVE");
        sectionSpecialIndexTable.put(0xff00, "LOPROC");
        sectionSpecialIndexTable.put(0xfff1, "ABS");
        sectionSpecialIndexTable.put(0xfff2, "COMMON");
        sectionSpecialIndexTable.put(0xffff, "HIRESERVE");
    }

    public ElfSymtabEntry()
    { }

    /**
     * Field initializers run before this body, so constructors that parse at once read with is32
     * false (64-bit layout) and little-endian order.
     */
    public ElfSymtabEntry(BufferedInputStream inputStream)
    {
        this.parseFile(inputStream, 0);
    }

    public ElfSymtabEntry(BufferedInputStream inputStream, int index)
    {
        this.parseFile(inputStream, index);
    }

    /**
     * Returns false for a null stream or when reading or decoding throws.
     */
    public boolean parseFile(BufferedInputStream inputStream, int index)
    {
        boolean result = false;

        if (inputStream != null)
        {
            try
            {
                this.indexOfTable = index;

                byte[] shortByte = new byte[2];
                byte[] intByte = new byte[4];
                byte[] longByte = new byte[8];

                if(is32)
                {
                    inputStream.read(intByte);
                    this.nameIndex = Util.byteArrayToInt(intByte, isLittleEndian);

                    inputStream.read(intByte);
                    // The mask keeps the 32-bit value unsigned; a raw int of 0x80000000 becomes
                    // 2147483648 instead of a negative long.
                    this.symbolValue = Util.byteArrayToInt(intByte, isLittleEndian) & 0xffffffffL;

                    inputStream.read(intByte);
                    this.symbolSize = Util.byteArrayToInt(intByte, isLittleEndian) & 0xffffffffL;

                    this.symbolInfo = (byte)inputStream.read();
                    this.otherInfo = (byte)inputStream.read();

                    inputStream.read(shortByte);
                    this.indexOfSectionHeaderTable = Util.byteArrayToShort(shortByte, isLittleEndian);

                    // The derived fields are computed only after all raw fields are read, because
                    // in the 64-bit layout value and size come after info and setSymbolType needs
                    // them.
                    this.setSymbolName(null);
                    this.setIndexMeaning();
                    this.setSymbolType();
                    this.setSymbolBindType();
                }
                else
                {

                    inputStream.read(intByte);
                    this.nameIndex = Util.byteArrayToInt(intByte, isLittleEndian);

                    this.symbolInfo = (byte)inputStream.read();
                    this.otherInfo = (byte)inputStream.read();

                    inputStream.read(shortByte);
                    this.indexOfSectionHeaderTable = Util.byteArrayToShort(shortByte, isLittleEndian);

                    inputStream.read(longByte);
                    this.symbolValue = Util.byteArrayToLong(longByte, isLittleEndian);

                    inputStream.read(longByte);
                    this.symbolSize = Util.byteArrayToLong(longByte, isLittleEndian);

                    this.setSymbolName(null);
                    this.setIndexMeaning();
                    this.setSymbolType();
                    this.setSymbolBindType();
                }



                result = true;
            }
            catch (IOException e)
            {
                System.out.println("文件错误，请检查！");
                e.printStackTrace();
            }
            catch (Exception e)
            {
                System.out.println("符号表解析错误，请检查！");
                e.printStackTrace();
            }
        }

        return result;
    }

    private void setIndexMeaning()
    {
        //将有符号数index取出低16位赋给short一样可以，如果赋给int则需要将高16位全清零
        this.meaningOfIndex = sectionSpecialIndexTable.get(this.indexOfSectionHeaderTable & Util.SHORT_FIX);

        // Without a special meaning the signed short is printed in decimal: index 12 gives "12",
        // while an unlisted reserved value such as 0xfff3 gives "-13".
        if (null == this.meaningOfIndex)
        {
            this.meaningOfIndex = Integer.toString(this.indexOfSectionHeaderTable);
        }
    }

    public void setSymbolName(String name)
    {
        // A null or empty name falls back to the numeric string-table offset, so every entry
        // always has some printable name.
        if (name == null || name.isEmpty())
        {
            this.symbolName = String.valueOf(this.nameIndex);
        }
        else
        {
            this.symbolName = name;
        }
    }

    private void setSymbolType()
    {
        int symbolType = this.symbolInfo & 0x0f;
        this.symbolType = symbolTypeTable.get(symbolType);

        // A FUNC symbol with section index 0 has no defining section and is not marked as a
        // function. For example, info 0x12, index 11, value 0x1000 and size 0x40 give start 0x1000
        // and end 0x1040.
        if (ElfSymtabEntry.FUNCTION_TYPE_NUMBER == symbolType && 0 != this.indexOfSectionHeaderTable)
        {
            this.isFunction = true;
            this.startAddress = this.symbolValue;
            // The end address is exclusive; with size 0 it equals the start.
            this.endAddress = this.symbolValue + this.symbolSize;
        }

        if (null == this.symbolType)
        {
            this.symbolType = "ERROR";
        }
    }

    private void setSymbolBindType()
    {
        // The byte is masked before the shift; a raw byte above 0x7f would widen to a negative int
        // and match no binding key.
        int symbolBindType = (this.symbolInfo & Util.BYTE_FIX) >> 4;
        this.symbolBindType = symbolBindTypeTable.get(symbolBindType);

        if (null == this.symbolBindType)
        {
            this.symbolBindType = "ERROR";
        }
    }

    /**
     * Prints one row: the value as 16 zero-padded hex digits, then size, type, binding and section
     * text in fixed-width columns. The name comes last so long names do not shift the other
     * columns.
     */
    public void printSymbolInfo()
    {
        System.out.printf("%016x ", symbolValue);
        System.out.printf("%5d ", symbolSize);
        System.out.printf("%-7s ", symbolType);
        System.out.printf("%-8s ", symbolBindType);
        System.out.printf("%6s ", meaningOfIndex);
        System.out.printf("%s \n", symbolName);
    }
}
