/*
 * Parses one DWARF line-number program of version 2 to 4, starting at a given file offset, and
 * prints its header. parseFile reads the header fields into inherited fields and fills the
 * directory and file tables, then calls initRestLength before running the opcode loop in
 * parseOpcode. parseOpcode sends each opcode to the special, standard or extended handler. Those
 * handlers update the shared state-machine registers (address, line, opIndex, flags) and emit rows
 * through addToLineInfoTable. printHeader and the two table printers only read what parsing
 * stored.
 */
package com.netease.appdump.elfparser.section.debugline;

import com.netease.appdump.elfparser.Util;
import com.netease.appdump.symtabtool.ELog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/******************************************************
 * Function:  行号信息中第4版DWARF格式的行号信息类
 * Description: 解析DWARF 2至4版本的行号信息, 第4版头部多出 maximum_operations_per_instruction 字段。
 ******************************************************/

public class ElfDebugLineInfoEntry4 extends ElfDebugLineInfoEntry {
	/**
	 * Highest version accepted, and the only version whose header carries the maximum-operations
	 * byte.
	 */
	public static final short VERSION = 4;	// DWARF版本号
	
	/*******************************************************
	 * Function: parseFile
	 * Description: 解析ElF文件
	 * Parameters: filename - 文件路径
	 * 		offset  - 偏移量
	 * Return : boolean - true: 解析成功
	 * 		     false：解析失败
	 ******************************************************/
	@Override
	public boolean parseFile(String filename, long offset) {
		BufferedInputStream in = null;
		boolean ret = false;
		
		if (filename != null) {
			// 从文件中读取数据
			try {
				// 开启文件读取流
				File file = new File(filename);
				in = new BufferedInputStream(new FileInputStream(file));
				// The stream is moved to the start of the unit, so offset is an absolute file
				// position.
				Util.skipBufferedInputStream(in, offset);
				
				/// 行号信息的头部
				// 校验行信息长度
				in.read(intByteArray);
				// Masking with FIX_UINT makes the 32-bit length non-negative, so the escape value
				// can be compared below.
				unitLength = Util.byteArrayToInt(intByteArray, isLittleEndian) & FIX_UINT;
				// Counts the bytes taken by the length field itself: 4 in 32-bit format, 4 + 8 =
				// 12 in 64-bit format.
				unitLengthByteNumber = 4;
				// 0xFFFFFFFF 表示64位DWARF格式
				if (FIX_UINT == unitLength) {
					isDwarf32 = false;
					
					// 64位格式下再读取8字节长度
					in.read(longByteArray);
					// In 64-bit format the 8-byte length replaces the escape value.
					unitLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
					unitLengthByteNumber += 8;
				}
				// 版本号
				in.read(shortByteArray);
				version = Util.byteArrayToShort(shortByteArray, isLittleEndian);				
				// An out-of-range version throws into the catch below, so parseFile returns false.
				if (version < 2 || version > VERSION ) {
					throw new Exception("行号调试信息的DWARF版本错误(" + version + ")，请检查！");
				}
				// 头长度
				if (!isDwarf32) {
					in.read(longByteArray);
					headerLength = Util.byteArrayToLong(longByteArray, isLittleEndian);					
				} else {
					in.read(intByteArray);
					headerLength = Util.byteArrayToInt(intByteArray, isLittleEndian) & FIX_UINT;
				}			
				// 最小指令长度
				minInstructionLength = in.read() & 0x0FF;
				// 最大指令长度             DWARF 4及以上有效
				if (VERSION == version) {
					// Versions 2 and 3 have no such byte. Setting 1 for them makes every division
					// by maxInstructionLength a no-op and keeps opIndex at 0.
					maxInstructionLength = in.read() & 0x0FF;
				} else {
					maxInstructionLength = 1;
				}
				// defaultIsStmt
				defaultIsStmt = in.read() & 0x0FF;
				// lineBase
				lineBase = (byte)(in.read());
				// lineRange
				lineRange = in.read() & 0x0FF;
				// opcodeBase
				opcodeBase = in.read() & 0x0FF;
				// standardOpcodeLengths
				standardOpcodeLengths = new byte[opcodeBase - 1];
				// Holds opcodeBase - 1 entries, one for each standard opcode 1 to opcodeBase - 1.
				// An opcodeBase of 0 makes the allocation above throw, and parsing fails.
				in.read(standardOpcodeLengths);
				// 目录
				fillDirTable(in);
				// 文件列表
				fillFileNameTable(in);
				
				/// 计算行号信息表的长度
				initRestLength();
				
				/// 行号信息表
				// 解析
				ret = parseOpcode(in);
			} catch (Exception e) {
				// Any failure in the header or the program is logged here, and ret stays false.
				ELog.warn(e);
			} finally {
				// 关闭流
				if (in != null) {
					// Closing happens on every path, including failed parses.
					try {
						in.close();
					} catch (IOException e) {
						System.out.println("文件关闭失败，请检查！");
						e.printStackTrace();
					}
				}
			}
		}
		
		return ret;
	}
	
	/*******************************************************
	 * Function: parseOpcode
	 * Description: 解析文件操作码
	 * Parameters: in - 文件输入流
	 * Return : boolean - true: 解析成功
	 * 		     false：解析失败
	 ******************************************************/
	private boolean parseOpcode(BufferedInputStream in) {
		boolean ret = false;
		
		if (in != null) {
			// An empty program counts as success.
			if (0 == restLength) {
				ret = true;
			} else {
				try {
					// Loops while restLength is positive; this method never lowers it itself.
					while(restLength > 0) {
						// 读取一个字节
						byte opcode = readByteFromFile(in);
						
						// 判定操作码类型
						switch (getOpcodeType(opcode)) {
							case EXTENDED_OPCODE: 	// 扩展操作码
								ret = parseExtendedOpcode(in);
								break;
								
							case STANDARD_OPCODE:	// 标准操作码
								ret = parseStandardOpcode(opcode, in);
								break;
								
							case SPECIAL_OPCODE:	// 特殊操作码
								ret = parseSpecialOpcode(opcode);
								break;
						}
						
						// 失败
						if (!ret) {
							// One failed opcode stops the whole program, and the catch below
							// leaves ret false.
							throw new Exception("行号信息操作码解析错误:" + opcode);
						}
					}
				} catch (Exception e) {
					System.out.println("行号信息操作码解析错误，请检查！");
					e.printStackTrace();
				}
			}
		}
		
		return ret;
	}

	/************************************************
	 * Function: parseSpecialOpcode
	 * Description: 解析特殊操作码
	 * Parameters: opc - 操作码
	 * Return : boolean - true: 解析成功
	 * 		     false：解析失败
	 ************************************************/
	private boolean parseSpecialOpcode(byte opc) {
		long addressAdvance;
		long lineAdvance;
		long adjusted_opcode;
		long operation_advance;
		boolean ret = false;		
		
		// Masking keeps opcodes 128 to 255 from becoming negative.
		adjusted_opcode = opc & FIX_UBYTE;
		if (adjusted_opcode >= (opcodeBase & FIX_UBYTE)) {
			adjusted_opcode = adjusted_opcode - opcodeBase;
			// Example: opcodeBase 13, lineBase -5, lineRange 14, both instruction lengths 1,
			// opcode 75. adjusted = 62, operation_advance = 62/14 = 4, lineAdvance = -5 + 62%14 =
			// 1, addressAdvance = 1*((0+4)/1) = 4. A lineRange of 0 throws ArithmeticException,
			// which parseOpcode catches.
			operation_advance = adjusted_opcode / lineRange;
			lineAdvance = lineBase + adjusted_opcode % lineRange;
			addressAdvance = minInstructionLength *((opIndex+ operation_advance)/ maxInstructionLength);
			
			this.line = lineAdvance + this.line;
			this.address = addressAdvance + this.address;
			// With maxInstructionLength 1 this is always 0; otherwise it keeps the operation index
			// within a VLIW bundle.
			opIndex = (operation_advance + opIndex) % maxInstructionLength;
			
			// The row is emitted with the new address and line before the per-row flags are
			// cleared.
			addToLineInfoTable();
			basicBlock = false;
			prologueEnd = false;
			epilogue_begin = false;
			discriminator = 0;
			
			ret = true;
		}		
		
		return ret;
	}
	
	/************************************************
	 * Function: parseStandardOpcode
	 * Description: 解析标准操作码
	 * Parameters: opc - 操作码
	 * 		     in - 文件输入流
	 * Return : boolean - true: 解析成功
	 * 		     false：解析失败
	 ************************************************/
	private boolean parseStandardOpcode(byte opc, BufferedInputStream in) {
		long operation_advance;
		boolean ret = false;
		
		// Only values below opcodeBase are standard opcodes; anything else returns false.
		if ((opc & FIX_UBYTE) < (opcodeBase & FIX_UBYTE)) {
			if (in  != null) {				
				try {
					// 操作码处理流程
					switch (opc) {
						case StandardOpcode.DW_LNS_copy :
							addToLineInfoTable();
							break;
						case StandardOpcode.DW_LNS_advance_pc :
							// The operand counts operations, not bytes, so it is scaled the same
							// way as a special opcode.
							operation_advance = new ULEB128(in).result;
							address = address + minInstructionLength * ((opIndex+ operation_advance) / maxInstructionLength);
							opIndex = (operation_advance + opIndex) % maxInstructionLength;
							break;
						case StandardOpcode.DW_LNS_advance_line :
							line = line + new SLEB128(in).result;
							break;
						case StandardOpcode.DW_LNS_set_file	:
							fileIndex = new ULEB128(in).result;
							break;
						case StandardOpcode.DW_LNS_set_column	:
							column = new ULEB128(in).result;
							break;
						case StandardOpcode.DW_LNS_negate_stmt	:							
							// Flips the current is_stmt register rather than setting it.
							isStmt = !isStmt;
							break;
						case StandardOpcode.DW_LNS_set_basic_block :
							basicBlock = true;
							break;
						case StandardOpcode.DW_LNS_const_add_pc  :
							// Applies the address advance of special opcode 255 without emitting a
							// row. For example, opcodeBase 13 and lineRange 14 give 242/14 = 17.
							operation_advance =  (255- opcodeBase) / lineRange;
							address = address + minInstructionLength * ((opIndex + operation_advance) / maxInstructionLength);
							opIndex = (operation_advance + opIndex) % maxInstructionLength;
							break;
						case StandardOpcode.DW_LNS_fixed_advance_pc :
							// The 2-byte operand is an unsigned byte count. It is added unscaled
							// by minInstructionLength and clears opIndex.
							address = (address + ((readShortFromFile(in)) & FIX_USHORT));
							opIndex = 0;
							break;
						case StandardOpcode.DW_LNS_set_prologue_end :
							prologueEnd = true;
							break;
						case StandardOpcode.DW_LNS_set_epilogue_begin :
							epilogue_begin = true;
							break;
						case StandardOpcode.DW_LNS_set_isa  :
							isa = new ULEB128(in).result;
							break;
						default:
							// Opcodes below opcodeBase with no case here fail, since their operand
							// lengths are not consumed.
							throw new Exception("存在未实现的规则:" + opc);
					}
					
					ret = true;
				} catch (Exception e) {
					System.out.println("行号信息标准操作码解析错误，请检查！");
					e.printStackTrace();
				}				
			}
		}
		
		return ret;
	}
	
	/************************************************
	 * Function: parseExtendedOpcode
	 * Description: 解析拓展操作码
	 * Parameters: in - 文件输入流
	 * Return : boolean - true: 解析成功
	 * 		     false：解析失败
	 ************************************************/
	private boolean parseExtendedOpcode(BufferedInputStream in) {
		boolean ret = false;
		
		if (in  != null) {
			try {
				// 操作码长度
				new ULEB128(in);
				
				// 拓展操作码
				byte extOpc = readByteFromFile(in);
				// 操作码处理流程
				switch (extOpc) {
					case ExtendedOpcode.DW_LNE_end_sequence :
						addToLineInfoTable();
						// The final row is recorded before the registers return to their start
						// values for the next sequence.
						initRegisters();
						break;
					case ExtendedOpcode.DW_LNE_set_address :
						// The address width follows is32, not the DWARF format flag.
						if (is32) {
							address = (readIntFromFile(in)) & FIX_UINT;
						} else {
							address = readLongFromFile(in);
						}
						// Setting an address clears opIndex.
						opIndex = 0;
						break;
					case ExtendedOpcode.DW_LNE_define_file :
						// Appending lets later set_file indices reach files defined inside the
						// program.
						FileNameEntry fn = new FileNameEntry(in);
						fileNameTable.add(fn);
						break;
					case ExtendedOpcode.DW_LNE_set_discriminator :
						discriminator = new ULEB128(in).result;
						break;
					default:
						throw new Exception("存在未实现的规则:" + extOpc);
				}
				
				ret = true;
			} catch (Exception e) {
				System.out.println("行号信息扩展操作码解析错误，请检查！");
				e.printStackTrace();
			}
		}
		
		return ret;
	}	
	
	/************************************************
	 * Function: printHeader
	 * Description: 打印行号信息头
	 * Parameters: void
	 * Return :    void
	 ************************************************/
	@Override
	public void printHeader(){		
		System.out.println("───────────────── Debug Line Info ──────────────────");
		
		// 打印版本信息
		if (version < 2 || version > VERSION) {
			System.out.println("行号调试信息的DWARF版本错误，请检查！");
		} else {
			System.out.printf("版本：%d.0", version);
			
			// Reports the DWARF offset format chosen by the unit-length escape, not the ELF class.
			String fileFormat = (isDwarf32) ? "32-Bit" : "64-Bit";			
			System.out.println("文件格式为：" + fileFormat);
			System.out.printf("行号信息长度： %d字节\n", unitLength);
			System.out.printf("行号信息头部长度： %d字节\n", headerLength);
			System.out.printf("最短指令长度： %d字节\n", minInstructionLength);
			System.out.printf("最长指令长度： %d字节\n", maxInstructionLength);
			System.out.printf("is_smst的默认值： %d\n", defaultIsStmt);
			System.out.printf("lineBase： %d\n", lineBase);
			System.out.printf("lineRange： %d\n", lineRange);
			System.out.printf("opcodeBase： %d\n", opcodeBase);
			
			printDirTable();
			
			printFileNameTable();
		}		
	}
	
	/******************************************************
	 * Function: printDirTable
	 * Description: 打印目录信息
	 * Parameters: void
	 * Return : void
	 ******************************************************/
	@Override
	public void printDirTable() {
		System.out.printf("┌─────────┐\n");
		System.out.printf("│  目录列表     │\n");
		System.out.printf("└─────────┘\n");
		for (int i = 0; i < dirTable.size(); i++) {
			// Entries are numbered from 1, matching how DWARF 2 to 4 line programs index these
			// tables.
			System.out.println(" " + (i+1) + ". " + dirTable.elementAt(i));
		}
	}
	
	/******************************************************
	 * Function: printFileNameTable
	 * Description: 打印文件列表
	 * Parameters: void
	 * Return : void
	 ******************************************************/
	@Override
	public void printFileNameTable() {
		System.out.printf("┌─────────┐\n");
		System.out.printf("│ 文件名列表    │\n");
		System.out.printf("└─────────┘\n");
		for (int i = 0; i < fileNameTable.size(); i++) {
			// Only the file name is printed; each entry's directory index and other fields are not
			// shown.
			System.out.println(" " + (i+1) + ". " + fileNameTable.elementAt(i).fileName);
		}
	}	
		
}
