/*
 * Finds the section named ".strtab" by scanning the section header table, reads its bytes from the
 * ELF file, and returns NUL-terminated strings from it by byte offset. parseFile calls
 * findStringTable first, which sets sectionHeader and index. It then bounds-checks the section
 * against the file length and loads the bytes into stringTable. getName calls getNameCharArray,
 * which calls getNameLength, and all three read only the loaded array. If parsing stops before the
 * load, tableSize stays 0 and every lookup returns an empty string.
 */
package com.netease.appdump.elfparser.section;

import com.netease.appdump.elfparser.Util;
import com.netease.appdump.elfparser.section.header.ElfSectionHeader;
import com.netease.appdump.elfparser.section.header.ElfSectionHeaderTable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * ELF文件中的“字符串节区”（在代码里，字符串节区简称为“StrTab”）
 * 
 */
public class ElfStringTable {
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////final变量///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * ”字符串节区“的名称
	 */
	private static final String STRING_TABLE_NAME = ".strtab";
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////全局变量///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	/** “字符串节区”在节区头部表中的下标 */
	public int index = -1;
	/** “字符串节区”在ELF文件中的偏移量，以字节计算 */
	public long tableOffset = 0;
	/** “字符串节区”的大小，以字节计算 */
	public int tableSize = 0;
	/** “字符串节区”的节区头部指针 */
	public ElfSectionHeader sectionHeader = null;
	/** “字符串节区”的节区具体数据的字节数组 */
	private byte []stringTable = null;
    
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////构造函数///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 空的构造
	 */
	public ElfStringTable() {
	}
	/**
	 * 构造函数 
	 * @param _sectionHeaderTable ELF文件节区头部表
	 * @param _filePath ELF文件的绝对路径
	 */
	public ElfStringTable(ElfSectionHeaderTable _sectionHeaderTable, String _filePath) {
		// The success flag is dropped. index staying at -1 shows that the section was not found.
		parseFile(_sectionHeaderTable, _filePath);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////主函数///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 解析ELF文件中的“字符串节区”
	 * @param _sectionHeaderTable ELF文件节区头部表
	 * @param _filePath ELF文件的绝对路径
	 * @return 是否解析成功
	 */
	public boolean parseFile(ElfSectionHeaderTable _sectionHeaderTable, String _filePath) {
		boolean isSuccess = false;
		
		// Null inputs return false at once and leave every field unchanged.
		if (null == _sectionHeaderTable || null == _filePath) {
			return isSuccess;
		}
		
		// If no section is named ".strtab", the method returns without opening the file, so
		// tableOffset, tableSize and stringTable keep their defaults.
		if (false == findStringTable(_sectionHeaderTable)) {
			return isSuccess;
		}
		
		BufferedInputStream bif = null;
		try {
			File file = new File(_filePath);
			bif = new BufferedInputStream(new FileInputStream(file));
			
			tableOffset = sectionHeader.sectionOffset;
			// This guards against a negative offset or size, a size too large for an int, and a
			// section that extends past the end of the file. Subtracting from file.length() keeps
			// offset plus size from overflowing. Example: for a 4096-byte file with offset 4000,
			// any size above 96 fails.
			if (tableOffset < 0 || sectionHeader.sectionSize < 0 || sectionHeader.sectionSize > Integer.MAX_VALUE
					|| sectionHeader.sectionSize > file.length() - tableOffset) {
				throw new IOException("节区超出文件范围");
			}
			// The range check above caps the size at Integer.MAX_VALUE, so this narrowing keeps
			// the full value.
			tableSize = (int)sectionHeader.sectionSize;
			stringTable = new byte[tableSize];
			// The stream is newly opened and sits at byte 0, so this skip lands on the first byte
			// of the section.
			Util.skipBufferedInputStream(bif, tableOffset);
			bif.read(stringTable);
			isSuccess = true;
		} catch(Exception e) {
			// On any failure the method returns false. Fields already assigned before the failure
			// keep their values, for example tableSize once the array has been allocated.
			System.out.println("文件错误，请检查！");
			e.printStackTrace();
		} finally {
			// 关闭输入流
			if (bif != null) {
				try {
					bif.close();
				} catch (IOException e) {
					System.out.println("文件关闭失败，请检查！");
					e.printStackTrace();
				}
			}
		}
		
		
		return isSuccess;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////主函数的调用函数/////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 在ELF文件节区头表中找到“字符串节区”
	 * @param _sectionHeaderTable ELF文件的节区头部表
	 * @return 是否找到“字符串节区”
	 */
	private boolean findStringTable(ElfSectionHeaderTable _sectionHeaderTable) {
		boolean isSuccess = false;
		if (null == _sectionHeaderTable) {
			return isSuccess;
		}
		
		// Only the first entryNumber headers are scanned, and the first exact match of ".strtab"
		// wins, so any later section with the same name is ignored. equals is called on each
		// entry's sectionName, so each scanned entry needs a non-null name. This call runs outside
		// the try block in parseFile.
		for (int i = 0; i < _sectionHeaderTable.entryNumber; i++) {
			if (_sectionHeaderTable.sectionHeaderTable[i].sectionName.equals(STRING_TABLE_NAME)) {
				sectionHeader = _sectionHeaderTable.sectionHeaderTable[i];
				index = i;
				isSuccess = true;
				break;
			}
		}
		
		return isSuccess;
	}
	
	/**
	 * 根据字符串在“字符串节区”中的偏移量获得字符串的长度
	 * @param _offset 字符串在“字符串节区”中的偏移量
	 * @return 字符串的长度
	 */
	private int getNameLength(int _offset) {
		int nameLength = 0;
		int offset = _offset;
		try {
			// The scan ends at a NUL or at tableSize, whichever comes first. Example: for table
			// bytes "\0main\0", offset 1 gives 4, and an offset at or past tableSize gives 0. A
			// negative offset throws, and the catch returns the count so far.
			while (offset < tableSize && 0 != stringTable[offset]) {
				offset++;
				nameLength++;
			}
		} catch (Exception e) {
			System.out.println("获取“字符串节区”字符串长度错误，请检查！");
			e.printStackTrace();
		}
		
		return nameLength;
	}
	/**
	 * 根据字符串在“字符串节区”中的偏移量获得字符串的字符数组
	 * @param _offset 字符串在“字符串节区”中的偏移量
	 * @return 字符串的字符数组
	 */
	public char[] getNameCharArray(int _offset) {
		int nameLength = getNameLength(_offset);
		char charArray[] = new char[nameLength];
		
		try {
			for (int i = 0; i < nameLength; i++) {
				// Each byte is widened to a char on its own with no charset decoding, so byte
				// values above 0x7F turn into sign-extended chars.
				charArray[i] = (char) stringTable[_offset + i];
			}
		} catch (Exception e) {
			System.out.println("getNameCharArray错误，请检查！");
			e.printStackTrace();
		}
		
		return charArray;
	}
	/**
	 * 根据字符串在“字符串节区”中的偏移量获得字符串
	 * @param _offset 字符串在“字符串节区”中的偏移量
	 * @return 字符串
	 */
	public String getName(int _offset) {
		// String.valueOf copies the array, so the result has the same length as the one
		// getNameLength counted.
		return String.valueOf(getNameCharArray(_offset));
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////打印函数///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	public void printStringTable() {
		// Passes the whole loaded section to Util.printString. The array is still null if
		// parseFile never loaded it.
		Util.printString(stringTable);
	}
}
