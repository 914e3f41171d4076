/*
 * Reads into a byte array the section that the ELF header names as the section-name table, then
 * returns NUL-terminated strings from it by byte offset. parseFile must run first, and the
 * constructor runs it. Before that, tableSize is 0 and every lookup returns an empty string.
 * getName calls getNameCharArray, which gets its array size from getNameLength and then copies
 * that many bytes.
 */
package com.netease.appdump.elfparser.section;

import com.netease.appdump.elfparser.Util;
import com.netease.appdump.elfparser.header.ElfHeader;
import com.netease.appdump.elfparser.section.header.ElfSectionHeader;
import com.netease.appdump.elfparser.section.header.ElfSectionHeaderTable;
import com.netease.appdump.symtabtool.ELog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * ELF文件中的“节区名字字符串节区”
 *
 */
public class ElfSectionNameTable {
	/** “节区名字字符串节区”在ELF文件中的偏移量，以字节计算 */
	public long tableOffset = 0;
	/** “节区名字字符串节区”的大小，以字节计算 */
	public int tableSize = 0;
	/** “节区名字字符串节区”的节区头部指针 */
	public ElfSectionHeader sectionHeader = null;
	/** “节区名字字符串节区”的节区具体数据的字节数组 */
	private byte []nameTable = null;

	/**
	 * 空的构造
	 */
	public ElfSectionNameTable() {
	}
	/**
	 * 构造函数 
	 * @param _header ELF文件头
	 * @param _sectionHeaderTable ELF文件节区头部表
	 * @param _filePath ELF文件的绝对路径
	 */
	public ElfSectionNameTable(ElfHeader _header, ElfSectionHeaderTable _sectionHeaderTable, String _filePath) {
		// The boolean result is dropped here. A caller can see a failure only through the logged
		// warning or through the fields it leaves unset.
		parseFile(_header, _sectionHeaderTable, _filePath);
	}
	
	/**
	 * 解析ELF文件中的“节区名字字符串节区”
	 * @param _elfHeader ELF文件头
	 * @param _sectionHeaderTable ELF文件节区头部表
	 * @param _filePath ELF文件的绝对路径
	 * @return 是否解析成功
	 */
	public boolean parseFile(ElfHeader _elfHeader, ElfSectionHeaderTable _sectionHeaderTable, String _filePath) {
		boolean retBool = false;

		BufferedInputStream bif = null;
		try {
			File file = new File(_filePath);
			bif = new BufferedInputStream(new FileInputStream(file));
			
			// The index comes from the ELF header. An index outside the table throws, the catch
			// below handles it, and the method returns false.
			sectionHeader = _sectionHeaderTable.sectionHeaderTable[_elfHeader.indexOfShtNameTable];
			tableOffset = sectionHeader.sectionOffset;
			// This rejects a negative offset, a negative size, a size too large for an int array,
			// and a section that runs past the end of the file. Comparing the size with
			// file.length() - tableOffset avoids adding offset and size together. Example: a
			// 1000-byte file with offset 900 and size 200 gives 200 > 100, so it is rejected.
			if (tableOffset < 0 || sectionHeader.sectionSize < 0 || sectionHeader.sectionSize > Integer.MAX_VALUE
					|| sectionHeader.sectionSize > file.length() - tableOffset) {
				throw new IOException("节区超出文件范围");
			}
			// The check above bounds the size to Integer.MAX_VALUE, so this cast cannot truncate
			// it.
			tableSize = (int) sectionHeader.sectionSize;
			nameTable = new byte[tableSize];
			// The stream is new and starts at byte 0, so skipping tableOffset bytes puts it at the
			// first byte of the section.
			Util.skipBufferedInputStream(bif, tableOffset);
			bif.read(nameTable);
			retBool = true;
		} catch(Exception e) {
			// Every failure ends here and the method returns false. sectionHeader and tableOffset
			// keep any values set before the failure.
			ELog.warn(e);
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
		
		return retBool;
	}
	
	/**
	 * 根据字符串在“节区名字字符串节区”中的偏移量获得字符串的长度
	 * @param _offset 字符串在“节区名字字符串节区”中的偏移量
	 * @return 字符串的长度
	 */
	private int getNameLength(int _offset) {
		int nameLength = 0;
		int offset = _offset;
		try {
			// Counts bytes up to the first NUL, or up to the end of the table if no NUL comes
			// first. Example: for table bytes "\0.text\0", offset 1 gives 5. A negative offset, or
			// a table that was never loaded, throws here, and the catch returns the count so far
			// (0).
			while (offset < tableSize && 0 != nameTable[offset]) {
				offset++;
				nameLength++;
			}
		} catch (Exception e) {
			System.out.println("获取“节区名字字符串节区”字符串长度错误，请检查！");
			e.printStackTrace();
		}
		
		return nameLength;
	}
	
	/**
	 * 根据字符串在“节区名字字符串节区”中的偏移量获得字符串的字符数组
	 * @param _offset 字符串在“节区名字字符串节区”中的偏移量
	 * @return 字符串的字符数组
	 */
	public char[] getNameCharArray(int _offset) {
		int nameLength = getNameLength(_offset);
		char charArray[] = new char[nameLength];
		
		try {
			for (int i = 0; i < nameLength; i++) {
				// Each byte becomes one char on its own, with no charset decoding. Bytes above
				// 0x7F are sign-extended into the high char range.
				charArray[i] = (char) nameTable[_offset + i];
			}
		} catch (Exception e) {
			System.out.println("getNameCharArray错误，请检查！");
			e.printStackTrace();
		}
		
		return charArray;
	}
	/**
	 * 根据字符串在“节区名字字符串节区”中的偏移量获得字符串
	 * @param _offset 字符串在“节区名字字符串节区”中的偏移量
	 * @return 字符串
	 */
	public String getName(int _offset) {
		return String.valueOf(getNameCharArray(_offset));
	}
}
