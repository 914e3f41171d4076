/*
 * Reads an ELF file in a fixed sequence of stages and keeps the results in public fields for
 * callers to read. parseFile first decodes the header and copies its is32, isElf and
 * isLittleEndian flags here. The section header table comes next, and it is the input for the
 * section-name, debug-line, symbol and string-table stages. The program header table follows, then
 * getIndentifier derives an identifier string, and finally the symbol table is named from the
 * string table to yield functionTable. A stage that fails logs a warning and ends the parse,
 * leaving only the fields filled so far.
 */
package com.netease.appdump.elfparser;

import com.netease.appdump.elfparser.header.ElfHeader;
import com.netease.appdump.elfparser.program.header.ElfProgramHeader;
import com.netease.appdump.elfparser.program.header.ElfProgramHeaderTable;
import com.netease.appdump.elfparser.section.ElfSectionNameTable;
import com.netease.appdump.elfparser.section.ElfStringTable;
import com.netease.appdump.elfparser.section.debugline.ElfDebugLineInfo;
import com.netease.appdump.elfparser.section.header.ElfSectionHeader;
import com.netease.appdump.elfparser.section.header.ElfSectionHeaderTable;
import com.netease.appdump.elfparser.section.symtab.ElfSymbolTable;
import com.netease.appdump.symtabtool.ELog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

public class ElfParser {
	public String fileName;
	public boolean isElf;
	public boolean is32;
	public boolean isLittleEndian;
	public ElfHeader elfHeader;
	public ElfSectionHeaderTable sectionHeadertable;
	public ElfSectionNameTable sectionNameTable;
	public ElfDebugLineInfo debugLineInfo;
	public ElfSymbolTable symbolTable;
	public ElfStringTable stringTable;
	public ElfProgramHeaderTable programHeaderTable;
	/**
	 * Taken from debugLineInfo once its section parses; stays null if the parse stops before that
	 * stage.
	 */
	public Vector lineInfoTable;
	/**
	 * Copied from the symbol table after naming, so it stays null unless the parse reaches the
	 * final stage.
	 */
	public Vector functionTable;
	/**
	 * Hex text built by getIndentifier; null until that method produces it.
	 */
	public String identifier;

	/**
	 * Sets defaults only; call parseFile before reading any table.
	 */
	public ElfParser() {
		fileName = null;
		isElf = false;
		is32 = true;
		isLittleEndian = true;
		elfHeader = new ElfHeader();
		sectionHeadertable = new ElfSectionHeaderTable();
		sectionNameTable = new ElfSectionNameTable();
		debugLineInfo = new ElfDebugLineInfo();
		symbolTable = new ElfSymbolTable();
		stringTable = new ElfStringTable();
		programHeaderTable = new ElfProgramHeaderTable();
		lineInfoTable = null;
		functionTable = null;
		identifier = null;
	}

	/**
	 * Runs parseFile at once and drops its boolean, so callers learn the outcome from isElf and
	 * from which tables are still null.
	 */
	public ElfParser(String elfPath){
		fileName = null;
		isElf = false;
		is32 = true;
		isLittleEndian = true;
		elfHeader = new ElfHeader();
		sectionHeadertable = new ElfSectionHeaderTable();
		sectionNameTable = new ElfSectionNameTable();
		debugLineInfo = new ElfDebugLineInfo();
		symbolTable = new ElfSymbolTable();
		stringTable = new ElfStringTable();
		programHeaderTable = new ElfProgramHeaderTable();
		lineInfoTable = null;
		functionTable = null;
		identifier = null;
		parseFile(elfPath);
	}

	/**
	 * 解析给定的ELF文件，并初始化调试行号表和符号表
	 */
	public boolean parseFile(String elfPath) {
		boolean result = true;
		// When the file isn't ELF, the method returns whatever the header parse reported, and
		// fileName is not set.
		result &= elfHeader.parseFile(elfPath);
		is32 = elfHeader.is32;
		isElf = elfHeader.isElf;
		isLittleEndian = elfHeader.isLittleEndian;
		if (!isElf) {
			ELog.warn("Parse ELF file fail!");
			return result;
		} else {
			fileName = elfPath;
		}

		if (!sectionHeadertable.parseFile(elfHeader, elfPath)) {
			ELog.warn("Parse section header failed!");
			result = false;
			return result;
		}


		if (!sectionNameTable.parseFile(elfHeader, sectionHeadertable, elfPath)) {
			ELog.warn("Parse section string table failed!");
			result = false;
			return result;
		}
		// Names each section header from the string table; the name table is then released because
		// every later stage receives only sectionHeadertable.
		sectionHeadertable.nameSectionTable(sectionNameTable);
		sectionNameTable = null;
		
		if (!debugLineInfo.parseFile(sectionHeadertable, elfPath)) {
			ELog.warn("Parse debug line section failed!");
			result = false;
			return result;
		}
		lineInfoTable = debugLineInfo.lineInfoTable;
		
		if (!symbolTable.parseFile(sectionHeadertable, elfPath)) {
			ELog.warn("Parse symbol table section failed!");
			result = false;
			return result;
		}

		if (!stringTable.parseFile(sectionHeadertable, elfPath)) {
			ELog.warn("Parse string table section failed!");
			result = false;
			return result;
		}
		
		if (!programHeaderTable.parseFile(elfHeader, elfPath)) {
			ELog.warn("Parse program header failed!");
			result = false;
			return result;
		}

		if (!getIndentifier(elfPath)) {
			ELog.warn("Can not get identifier!");
			result = false;
			return result;
		}

		ELog.info("Parsing Name Symbol Table ...");
		// Symbol names are resolved against the string table, which is then released; result now
		// reflects only this step, since each earlier failure has already returned.
		result = symbolTable.nameSymbolTable(stringTable);
		functionTable = symbolTable.functionTable;
		stringTable = null;
		if(result){
			ELog.info("Parse ELF file successfully!");	
		}else{
			ELog.info("Parsing Name Symbol Table failed!");
			return false;
		}

		return result;
	}

	/**
	 * 尝试获取identifier
	 */
	public boolean getIndentifier(String elfPath){
		// Sources are tried in order: each PT_NOTE segment, then the .note.gnu.build-id section,
		// then an XOR over .text. Pass number entryNumber stands for the section.
		boolean result = false;
		long offset = 0,remainSize = 0;
		ElfSectionHeader sectionHeader;
		// A region that is found but holds no type-3 note sets result back to false, so the
		// following pass still runs.
		for (int pass = 0; !result && pass <= programHeaderTable.entryNumber; pass++) {
			ElfProgramHeader programHeader = pass < programHeaderTable.entryNumber
					? programHeaderTable.programHeaderTable[pass] : null;
			// 4: PT_NOTE
			if (programHeader != null && programHeader.type == 4 && programHeader.fileSize > 0) {
				offset = programHeader.offset;
				remainSize = programHeader.fileSize;
				result = true;
				ELog.info("find identifier in PT_NOTE");
			}
			
			if (programHeader == null) {
				// 7: SHT_NOTE
				sectionHeader = sectionHeadertable.findSectionHeader(
						".note.gnu.build-id", 7);
				if (sectionHeader != null && sectionHeader.sectionSize > 0) {
					offset = sectionHeader.sectionOffset;
					remainSize = sectionHeader.sectionSize;
					result = true;
					ELog.info("find identifier in .note.gnu.build-id");
				}
			}
			
			if(result){
				int namesz,descsz = 0,type;
				int round4 = 0,idLength = 0;
				byte[] intElement = new byte[4];
				File elfFile = new File(elfPath);
				BufferedInputStream is = null;
				try {
					is = new BufferedInputStream(new FileInputStream(elfFile));
					// A failed skip to the region's start zeroes remainSize, which makes the walk
					// below read nothing and marks the pass as failed.
					if (!Util.skipBufferedInputStream(is, offset)) {
						remainSize = 0;
					}
					// Each note is a 12-byte header of three ints in the file's byte order (namesz,
					// descsz, type), then the name and the descriptor, each padded to 4 bytes. The
					// walk goes until type 3 or until the region is used up.
					while (remainSize > 0) {
						if (!readFully(is, intElement)) {
							remainSize = 0;
							break;
						}
						namesz = Util.byteArrayToInt(intElement, elfHeader.isLittleEndian);
						if (!readFully(is, intElement)) {
							remainSize = 0;
							break;
						}
						descsz = Util.byteArrayToInt(intElement, elfHeader.isLittleEndian);
						if (!readFully(is, intElement)) {
							remainSize = 0;
							break;
						}
						type = Util.byteArrayToInt(intElement, elfHeader.isLittleEndian);
						//将namesz向上取4的倍数
						round4 = (namesz + 0x3 & 0xfffffffc);
						// A huge size that has overflowed into a negative int ends the walk rather
						// than skipping backwards.
						if (namesz < 0 || descsz < 0 || round4 < 0) {
							remainSize = 0;
							break;
						}
						// After this deduction the stream sits at the descriptor; on type 3 the
						// loop breaks just below, leaving the stream positioned to read the ID.
						remainSize = remainSize - 12 - round4;
						if (!Util.skipBufferedInputStream(is, round4)) {
							remainSize = 0;
							break;
						}
						if (type == 3) {
							//NT_GNU_BUILD_ID
							break;
						}
						//将descsz向上取4的倍数
						round4 = (descsz+ 0x3 & 0xfffffffc);
						if (round4 < 0) {
							remainSize = 0;
							break;
						}
						remainSize = remainSize - round4;
						if (!Util.skipBufferedInputStream(is, round4)) {
							remainSize = 0;
							break;
						}
					}
					// A remainSize above zero means a type-3 note was reached with bytes left in
					// the region. At most 16 descriptor bytes are kept: a 20-byte descriptor
					// yields its first 16, and an 8-byte one leaves the last 8 buffer bytes zero.
					if (remainSize > 0) {
						idLength = (descsz > 0x10 ? 0x10 : descsz);
						byte[] identifier = new byte[0x10];
						is.read(identifier, 0, idLength);
						// convertIdentifierToString reorders the buffer's first eight bytes before
						// hex-encoding it.
						this.identifier = Util.convertIdentifierToString(identifier);
						result = this.identifier.length() > 0;
					} else {
						result = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
						}
					}
				}
			}
		}
		
		if(result){
			return result;
		}
		
		//如果还是获取不到，就对.text的前4K求异或
		// 1: SHT_PROGBITS
		ElfSectionHeader textSection = sectionHeadertable.findSectionHeader(".text",1);
		if(textSection != null && textSection.sectionSize>0){
			byte[] identifier = new byte[0x10];
			byte[] tempId = new byte[0x10];
			long textOffset = textSection.sectionOffset;
			// At most the first 0x1000 bytes take part; a 0x30-byte section gives three 16-byte
			// blocks XORed together.
			long textSize = textSection.sectionSize>0x1000?0x1000:textSection.sectionSize;
			File elfFile = new File(elfPath);
			BufferedInputStream is = null;
			try {
				is = new BufferedInputStream(new FileInputStream(elfFile));
				Util.skipBufferedInputStream(is, textOffset);
				// The counter climbs in steps of 16, so a 20-byte section still goes round twice
				// and requests two 16-byte blocks.
				for(int i = 0;i<textSize;i+=0x10){
					is.read(tempId);
					for(int j = 0;j<0x10;j++){
						identifier[j] ^= tempId[j];
					}
				}
				this.identifier = Util.convertIdentifierToString(identifier);
				if(this.identifier.length() > 0){
					result = true;
				}
				
			} catch (Exception e) {
				ELog.warn(e);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Repeats read until buf is full, because one read call may return fewer bytes; false means
	 * the end of the stream came first.
	 */
	private static boolean readFully(BufferedInputStream is, byte[] buf) throws IOException {
		int total = 0;
		while (total < buf.length) {
			int n = is.read(buf, total, buf.length - total);
			if (n < 0) {
				return false;
			}
			total += n;
		}
		return true;
	}

	/**
	 * Prints nothing unless the last parse recognised an ELF file.
	 */
	public void printHeader() {
		if (!isElf) {
			return;
		}
		System.out.println("ELF文件名：" + fileName);
		elfHeader.printHeader();
		sectionHeadertable.printHeaderTable();
		symbolTable.printSymbolTable(false);
		debugLineInfo.printSection();
	}
}
