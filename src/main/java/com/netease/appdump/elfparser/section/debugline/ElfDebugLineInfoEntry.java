/*
 * Base for parsing one DWARF line-number program unit: it holds the unit header fields, the
 * directory and file-name tables, the state-machine registers, and the rows produced so far. Byte,
 * short, int, long and LEB128 readers pull values from a BufferedInputStream and most of them
 * count down restLength. Subclasses supply parseFile and the header and table printers. The
 * directory and file tables must be filled before addToLineInfoTable runs, because each
 * ElfLineInfoEntry resolves its file and path names from those tables when it is built.
 * printLineInfoTable then prints the rows, grouped by file.
 */
package com.netease.appdump.elfparser.section.debugline;

import com.netease.appdump.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public abstract class ElfDebugLineInfoEntry {

	//final values
	protected static final int IDENTIFICATION_OF_64BIT = 0xffffffff;
	protected static final long FIX_LEB128 = 0x0000007f;
	/**
	 * Masks for reading signed Java values as unsigned, e.g. a short of -1 masked with FIX_USHORT
	 * gives 65535.
	 */
	protected static final long FIX_UINT = 0x00000000ffffffffL;
	protected static final long FIX_USHORT = 0x000000000000ffff;
	protected static final long FIX_UBYTE = 0x00000000000000ff;
	protected final String PREFIX = "\n" +
			"───────────────── Debug Line Info ──────────────────";

	// 接受读取的数据的byte数组
	protected byte[] shortByteArray = new byte[2];
	protected byte[] intByteArray = new byte[4];
	protected byte[] longByteArray = new byte[8];
	
	/**
	 * Every reader except readCharOrEof subtracts its size here before reading, whether or not the
	 * read succeeds.
	 */
	protected long restLength = 0;		// 剩余需要解析的字节数
	
	protected boolean isDwarf32 = true; 		// 是否为32位DWARF格式
	protected boolean is32 = true;			// 是否为32位的elf文件
    protected boolean isLittleEndian = true;		// 字节序是否为小端模式
    protected int unitLengthByteNumber = 0;
	
	// .debug_line各字段信息
    public Vector<ElfLineInfoEntry> lineInfoTable = new Vector<ElfLineInfoEntry>();		// 用于保存每条指令{file name, line number}的映射关系
	protected long unitLength = 0;// + 4	//描述这个line info相关的汇编代码的大小
	protected short version = 2;// + 2
	protected long headerLength = 0;// + 4	//从minimum_instruction_length开始至prologue结束的字节数
	protected int minInstructionLength = 0;// + 1
	protected int maxInstructionLength = 0;// + 1
	protected int defaultIsStmt = 0;//default value of stmt register
	/**
	 * Held as a signed byte, so it can be negative.
	 */
	protected byte lineBase = 0;//as part of an equation to calculating line_base
	protected int lineRange = 0;//as part of an equation to calculating line_range
	protected int opcodeBase = 0;//the first special opcode
	protected byte[] standardOpcodeLengths = null;//the length of arguments of each standard opcode
	protected Vector<StringBuffer> dirTable = new Vector<StringBuffer>();//the information about directories that sought by file names 
	protected Vector<FileNameEntry> fileNameTable = new Vector<FileNameEntry>();//the name-info about the soured files(*.cpp)
	
	// 状态机
	protected long address = 0;		// code address of program
	protected long fileIndex = 1;	// file index where the instruction is from
	protected long line = 1;		// source code line number where the instruction is from
	protected long column = 0;		// column number of the instruction
	protected long opIndex = 0;		// an unsigned integer represent the operation pointer within a VLIW instruction
	protected boolean isStmt = false;		// 指示当前指令是否是按照编译器所指示的推荐断点来执行
	protected boolean basicBlock = false;	// 指令是否是基本块的一部分
	protected boolean endEquence = false;	// 指示当前指令是否已经超出text段的最后一个地址
	protected boolean prologueEnd = false;	// 若为true，则表示是函数的第一个非prologue的指令
	protected boolean epilogue_begin = false;// 若为true，则表示是函数的epilogue的起始指令
	protected long isa = 0;
	protected long discriminator = 0;		// 表明该指令属于哪个block
	
	
	/**
	 * 从指定文件的指定地址开始，读取一个ElfInfoEntry的信息
	 * 
	 * @param path 文件路径
	 * @param startPos 起始地址
	 * @return 是否成功
	 */
	public abstract boolean parseFile(String path, long startPos);

    public abstract void printHeader();

	public abstract void printDirTable();

	public abstract void printFileNameTable();
	
	/**
	 * 初始化寄存器
	 */
	protected void initRegisters()
	{
		address = 0;	
		fileIndex = 1;		
		line = 1;
		column = 0;		
		opIndex = 0;		
		isStmt = false;		
		basicBlock = false;	
		endEquence = false;	
		prologueEnd = false;	
		epilogue_begin = false;
		isa = 0;
		discriminator = 0;
	}
	
	/**
	 * 初始化剩余解析的的字节数,即为head的后面的字节。在解析header时会用到。
	 */
	protected void initRestLength()
	{
		// unitLength and headerLength must already be read. For example, 100 - 30 - 2 - 4 = 64
		// when isDwarf32 is set.
		restLength = unitLength - headerLength;
		restLength = restLength - 2;	// 减掉2个字节的版本号
		if(isDwarf32)
			restLength = restLength - 4;// 减掉4个字节的header_length
		else
			restLength = restLength - 8;// 减掉8个字节的header_length
	}

	/**
	 * Zero marks an extended opcode, values from 1 to opcodeBase - 1 are standard, and the rest
	 * are special.
	 */
	protected enum OpcodeType{
		EXTENDED_OPCODE,	// 单字节的扩展指令
		STANDARD_OPCODE,	// 标准指令
		SPECIAL_OPCODE,		// 特殊指令 = （操作码 - opcode_base）/line_range
	};
	
	/**
	 * 获得当前操作码的类型
	 * @param opcode 操作码
	 * @return 操作码类型（OpcodeType）
	 */
	protected OpcodeType getOpcodeType(byte opcode)
	{
		// Java bytes are signed, so opcodes 0x80 to 0xff arrive negative and fall through to
		// SPECIAL_OPCODE. With opcodeBase 13, opcode 5 is standard, 13 is special and 0x90 (read
		// as -112) is special.
		if(opcode == 0)
			return OpcodeType.EXTENDED_OPCODE;
		else if(opcode > 0 && opcode < opcodeBase)
			return OpcodeType.STANDARD_OPCODE;
		else
			return OpcodeType.SPECIAL_OPCODE;
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	//	读取字节流
	////////////////////////////////////////////////////////////////////////////////////
	
	protected byte readByteFromFile(BufferedInputStream bis)
	{
		byte data = 0; 
		restLength -= 1;
		try {
			// On an IOException this returns 0.
			data = (byte)bis.read();
		} catch (IOException e) {
			System.out.println("文件读取失败，请检查！");
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Unlike readByteFromFile, this turns end of stream (-1) into an EOFException, so callers'
	 * loops stop instead of reading 0xff forever.
	 */
	private byte readByteOrEof(BufferedInputStream bis) throws IOException
	{
		restLength -= 1;
		int value = bis.read();
		if(value < 0)
			throw new EOFException();
		return (byte)value;
	}
	
	private char readCharOrEof(BufferedInputStream bis) throws IOException
	{
		int value = bis.read();
		if(value < 0)
			throw new EOFException();
		return (char)value;
	}
	
	protected short readShortFromFile(BufferedInputStream bis)
	{
		short data = 0;
		restLength -= 2;
		try {
			// The bytes are decoded with the unit's byte order; on an IOException the method
			// returns 0.
			bis.read(shortByteArray);
			data = Util.byteArrayToShort(shortByteArray, isLittleEndian);
		} catch (IOException e) {
			System.out.println("文件读取失败，请检查！");
			e.printStackTrace();
		}
		return data;
	}
	
	protected int readIntFromFile(BufferedInputStream bis)
	{
		int data = 0;
		restLength -= 4;
		try {
			bis.read(intByteArray);
			data = Util.byteArrayToInt(intByteArray, isLittleEndian);
		} catch (IOException e) {
			System.out.println("文件读取失败，请检查！");
			e.printStackTrace();
		}
		return data;
	}
	
	protected long readLongFromFile(BufferedInputStream bis)
	{
		long data = 0;
		restLength -= 8;
		try {
			bis.read(longByteArray);
			data = Util.byteArrayToLong(longByteArray, isLittleEndian);
		} catch (IOException e) {
			System.out.println("文件读取失败，请检查！");
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 读取目录表，以空串结束；下标0为当前目录"."
	 */
	protected boolean fillDirTable(BufferedInputStream bis) {
		boolean success = false;
		if( null != bis) {
			try {
				// Index 0 is always "." so that directory index 0 in a file entry resolves to the
				// current directory.
				dirTable.add(new StringBuffer("."));
				char ch = readCharOrEof(bis);
				// Each NUL-terminated string is one directory, and an empty string ends the table.
				// For bytes "a\0b\0\0" the table becomes [".", "a", "b"]. These characters do not
				// reduce restLength.
				while(ch != '\0') {
					StringBuffer dir = new StringBuffer();
					while(ch != '\0') {
						dir.append(ch);
						ch = readCharOrEof(bis);
					}
					dirTable.add(dir);
					ch = readCharOrEof(bis);
				}
				success = true;
			} catch (Exception e) {
				System.out.println("目录信息解析错误，请检查！");
				e.printStackTrace();
			}
		}
		return success;
	}
	
	/**
	 * 读取文件名表，以空串结束；下标0为占位项"."
	 */
	protected boolean fillFileNameTable(BufferedInputStream bis) {
		boolean success = false;
		if( null != bis) {
			try {
				fileNameTable.add(new FileNameEntry(new StringBuffer(".")));
				// Unlike the file-name characters read by FileNameEntry, characters read through
				// readCharOrEof do not reduce restLength.
				// A lone terminating empty name is an empty table.
				char ch = readCharOrEof(bis);
				while(ch != '\0') {
					// The entry reads the remaining name bytes and then three ULEB128 values:
					// directory index, modification time and length.
					FileNameEntry entry = new FileNameEntry(bis);
					// 判断表是否结束时已读出了该文件名的首字符，需补回
					entry.fileName.insert(0, ch);
					fileNameTable.add(entry);
					ch = readCharOrEof(bis);
				}
				success = true;
			} catch (Exception e) {
				System.out.println("文件名信息解析错误，请检查！");
				e.printStackTrace();
			}
		}
		return success;
	}
	
	////////////////////////////////////////////////////////////////////////////////////
	//	解析标准指令集中的参数
	////////////////////////////////////////////////////////////////////////////////////
	
	protected class ULEB128 {
		// 解析无符号LEB128编码的整数
		public long result = 0;
		public int byteNumber = 1;
		
		/**
		 * The return value of parseFile is dropped here, so a failed decode is visible only
		 * through the printed error.
		 */
		public ULEB128(BufferedInputStream bis)
		{
			parseFile(bis);
		}
		
		public boolean parseFile(BufferedInputStream bis) {
			boolean success = false;
			if( null != bis) {
				int shift = 0;
				try {
					byte operateByte;
					do {
						operateByte = readByteOrEof(bis);
						byteNumber++;
						// Each byte gives its low 7 bits at the next 7-bit position. For bytes
						// 0xE5 0x8E 0x26: 101 + (14 << 7) + (38 << 14) = 624485.
						result += (operateByte & FIX_LEB128) << shift;
						shift += 7;
					} while(0 != (operateByte & 0x80));
					success = true;
				} catch (Exception e) {
					System.out.println("ULEB128解析错误，请检查！" );
					e.printStackTrace();
				}
			}
			return success;
		}
	}
	
	protected class SLEB128 {
		// 解析有符号LEB128编码的整数
		public long result = 0;
		public int byteNumber = 1;
		
		public SLEB128(BufferedInputStream bis)
		{
			parseFile(bis);
		}
		
		public boolean parseFile(BufferedInputStream bis) {
			boolean success = false;
			if( null != bis) {
				success = true;
				try {
					int shift = 0;
					byte operateByte;
					do {
						operateByte = readByteOrEof(bis);
						byteNumber++;
						result += (operateByte & FIX_LEB128) << shift;
						shift += 7;
					} while(0 != (operateByte & 0x80));
					// Bit 0x40 of the last byte is the sign. Subtracting 1 << shift sign-extends
					// the value, so the single byte 0x7f gives 127 - 128 = -1.
					if( 0 != (operateByte & 0x40))
						result += -(1L << shift);
				} catch (Exception e) {
					System.out.println("SLEB128解析错误，请检查！");
					e.printStackTrace();
					success = false;
				}
			}
			return success;	
		}
	}
		
	/**
	 * 标准指令
	 */
	protected class StandardOpcode {
		/**
		 * The values follow the DWARF numbering of standard opcodes.
		 */
		public static final byte DW_LNS_copy = 0x01;
		public static final byte DW_LNS_advance_pc = 0x02;	// operand = uleb128
		public static final byte DW_LNS_advance_line = 0x03;		// operand = sleb128
		public static final byte DW_LNS_set_file = 0x04;		// operand = uleb128
		public static final byte DW_LNS_set_column = 0x05;		// operand = uleb128
		public static final byte DW_LNS_negate_stmt = 0x06;		// operand = none
		public static final byte DW_LNS_set_basic_block = 0x07;// operand = none
		public static final byte DW_LNS_const_add_pc = 0x08;	// operand = none，但设置寄存器时会用到
		public static final byte DW_LNS_fixed_advance_pc = 0x09;// operand = uhalf
		public static final byte DW_LNS_set_prologue_end = 0x0a;// operand = none
		public static final byte DW_LNS_set_epilogue_begin = 0x0b;// operand = none
		public static final byte DW_LNS_set_isa = 0x0c;		// operand = uleb128
	}
	
	/**
	 * 单字节扩展操作码
	 * 		扩展指令的编码方式能够避免与其它DW_LNS_*常量或者特殊指令产生二意性
	 */
	protected class ExtendedOpcode {
		/**
		 * These are read after an opcode of 0; DW_LNE_lo_user to DW_LNE_hi_user is the range left
		 * for vendor-defined opcodes.
		 */
		public static final byte DW_LNE_end_sequence = 0x01;// operands = none
		public static final byte DW_LNE_set_address = 0x02;// operands = extend_operand: address
		public static final byte DW_LNE_define_file = 0x03;// operands = extend_operand：file_name(string)，uleb128，uleb128，uleb128
		public static final byte DW_LNE_set_discriminator = 0x04;// operands = extend_operand
		
		public static final byte DW_LNE_lo_user = (byte)0x80;
		public static final byte DW_LNE_hi_user = (byte)0xff;
	}
	
	/**
	 * Holds one file-name table record; the directory index points into dirTable.
	 */
	protected class FileNameEntry{
		public StringBuffer fileName = new StringBuffer();
		public long indexOfDirTable = 0;
		public long lastModTime = 0;
		public long fileLength = 0;

		public FileNameEntry() {

		}

		public FileNameEntry(StringBuffer entry) {
			fileName = entry;
		}

		public FileNameEntry(BufferedInputStream bis) {
			parseFile(bis);
		}

		public boolean parseFile(BufferedInputStream bis) {
			boolean success = false;
			try {
				// These bytes go through readByteOrEof, so they reduce restLength, unlike the
				// first character that fillFileNameTable reads ahead.
				char ch = (char)readByteOrEof(bis);
				while(ch != '\0'){
					fileName.append(ch);
					ch = (char)readByteOrEof(bis);
				}
				indexOfDirTable = (new ULEB128(bis)).result;
				lastModTime = (new ULEB128(bis)).result;
				fileLength = (new ULEB128(bis)).result;
				success = true;	
			} catch(Exception e) {
				System.out.println("文件名信息解析错误，请检查！");
				e.printStackTrace();
			}
			return success;
		}
	}
	
	protected void addToLineInfoTable() {
		long addr = address;
		if(lineInfoTable.isEmpty() || addr != lineInfoTable.lastElement().startAddress)
		{
			ElfLineInfoEntry lineInfo = new ElfLineInfoEntry(fileIndex, line, addr);
			lineInfoTable.add(lineInfo);
		}
		else {	// 这里是相当于只记录了一个{line, addr}对
			lineInfoTable.lastElement().endLineNumber = line;
		}
	}
	
	/**
	 * A path header is printed whenever a row's file index differs from the previous row's. Rows
	 * from one file that are not next to each other get a header each time.
	 */
	public void printLineInfoTable() {
		long tempIndex = -1;
		for ( int i = 0; i < lineInfoTable.size(); i++) {
			if(lineInfoTable.elementAt(i).indexOfFileNameTable != tempIndex) {
				lineInfoTable.elementAt(i).printPathName();
				tempIndex = lineInfoTable.elementAt(i).indexOfFileNameTable;
			}
			lineInfoTable.elementAt(i).printLineInfo();
		}
	}
	
	public class ElfLineInfoEntry{
		public long indexOfFileNameTable;
		public String fileName;
		public String pathName;
		public long lineNumber;
		public long startAddress;
		public long endLineNumber = 0;

		/**
		 * An endLineNumber of 0 means the row was never merged, so a single line is shown.
		 * Otherwise the smaller line comes first: lineNumber 10 with end 8 prints "8-10".
		 */
		public String getString() {
			StringBuilder sb = new StringBuilder();
			sb.append(Long.toHexString(startAddress));
			sb.append("\t");
			sb.append(fileName);
			sb.append(":");
			if(0 == endLineNumber) {
				sb.append(lineNumber);
			} else if(endLineNumber == lineNumber)
				sb.append(lineNumber);
			else if(endLineNumber > lineNumber) {
				sb.append(lineNumber);
				sb.append("-");
				sb.append(endLineNumber);
			} else {
				sb.append(endLineNumber);
				sb.append("-");
				sb.append(lineNumber);
			}
			sb.append("\n");
			return sb.toString();
		}
	
		public void printLineInfo() {
			System.out.printf("%-50s%-15d0x%08x\n", fileName, lineNumber, startAddress);
		}

		public void printPathName() {
			System.out.println("");
			System.out.println(pathName);
			System.out.printf("%-46s%-17s%8s\n", "File Name", "Line Number", "Start Address");
		}

		/**
		 * An inner class, so it reads the enclosing parser's tables at construction time. An index
		 * out of range gives an empty file name, and a directory index out of range falls back to
		 * ".". A later change to the tables does not update rows already built.
		 */
		public ElfLineInfoEntry(long fileIndex, long line, long addr) {
			indexOfFileNameTable = fileIndex;
			FileNameEntry entry = null;
			if(indexOfFileNameTable >= 0 && indexOfFileNameTable < fileNameTable.size())
				entry = fileNameTable.elementAt((int) indexOfFileNameTable);
			fileName = (entry != null) ? entry.fileName.toString() : "";
			String dir = ".";
			if(entry != null && entry.indexOfDirTable >= 0 && entry.indexOfDirTable < dirTable.size())
				dir = dirTable.get((int) entry.indexOfDirTable).toString();
			pathName = dir + "/" + fileName;
			lineNumber = line;
			startAddress = addr;
		}
	}
}
