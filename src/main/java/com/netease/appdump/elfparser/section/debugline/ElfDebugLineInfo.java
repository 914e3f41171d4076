/*
 * Finds the ".debug_line" section, counts its line-number units, and collects the line entries of
 * every unit into one table sorted by start address. parseFile first locates the section and
 * copies its byte order and word size. checkDebugLineInfoHeader then walks the unit length fields
 * to count the units and to read the version from the first unit. parseFile then parses each unit
 * with a fresh ElfDebugLineInfoEntry4, moving from unit to unit by their lengths. The counters,
 * the version and lineInfoTable are instance fields that are only ever added to. Calling parseFile
 * again on the same object appends to them, and the version from the earlier call is kept.
 */
package com.netease.appdump.elfparser.section.debugline;

import com.netease.appdump.elfparser.Util;
import com.netease.appdump.elfparser.section.header.ElfSectionHeader;
import com.netease.appdump.elfparser.section.header.ElfSectionHeaderTable;
import com.netease.appdump.symtabtool.ELog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * ELF文件中的“行号调试信息”节区表
 * 
 */
public class ElfDebugLineInfo {
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////final变量///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	// final 节区名字的宏定义
	private final static String DEBUG_LINE_NAME = ".debug_line";
	// 扩展无符号整数类型的宏定义
	protected final static long FIX_UBYTE = 0xFF;
	/**
	 * These masks are ANDed with sign-extended Java values to get unsigned readings. FIX_LEB128
	 * keeps the 7 payload bits of one LEB128 byte.
	 */
	protected final static long FIX_USHORT = 0xFFFF;
	protected final static long FIX_UINT = 0xFFFFFFFFL;
	protected final static long FIX_LEB128 = 0x7F;
	// 版本号的宏定义
	private final static short VERSION_2 = 2; // 版本号为2
	private final static short VERSION_3 = 3; // 版本号为3
	private final static short VERSION_4 = 4; // 版本号为4
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////全局变量///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	private byte[] shortByteArray = new byte[2]; // 这个全局变量主要用于读取 ushort类 型
	/**
	 * There is one buffer for each width, and every read of that width reuses it. Two parses
	 * running at once on the same instance would overwrite each other's bytes.
	 */
	private byte[] intByteArray = new byte[4]; // 这个全局变量主要用于读取 uint类 型
	private byte[] longByteArray = new byte[8]; // 这个全局变量主要用于读取 ulong类 型
	/** 数据的排列方式，是否是小端数据 */
	public boolean isLittleEndian = true;
	/** 是否是32位 */
	public boolean is32 = true;
	/** “行号调试信息”节区的下标 */
	public int index = -1;
	/** “行号调试信息”节区的头部指针 */
	public ElfSectionHeader sectionHeader = null;
	/** “行号调试信息”节区的偏移地址 */
	public long tableOffset = 0;
	/** “行号调试信息”节区的大小 */
	public long tableSize = 0;
	/** “行号调试信息”节区的条目数，也就是总共有多少个行号信息块 */
	public int debugLineInfoEntryNumber = 0;
	/** “行号调试信息”节区的symtab条目数，也就是总共有多少个最底层的子块 */
	public int symtabEntryNumber = 0;
	/** 动态数组，保存着所有解析出来的行号信息 */
	public Vector<ElfDebugLineInfoEntry.ElfLineInfoEntry> lineInfoTable = new Vector<ElfDebugLineInfoEntry.ElfLineInfoEntry>();
    /** 行号调试信息的版本号 */
    public short version = 0;
	
    //////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////构造函数///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 空的构造
	 */
	public ElfDebugLineInfo() {
	}
	
	/**
	 * 构造函数 
	 * @param _sectionHeaderTable ELF文件节区头部表
	 * @param _filePath ELF文件的绝对路径
	 */
	public ElfDebugLineInfo(ElfSectionHeaderTable _sectionHeaderTable, String _filePath) {
		parseFile(_sectionHeaderTable, _filePath);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////主函数///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 解析ELF文件中的“行号调试信息”节区
	 * @param _sectionHeaderTable ELF文件节区头部表
	 * @param _filePath ELF文件的绝对路径
	 * @return 是否解析成功
	 */
	public boolean parseFile(ElfSectionHeaderTable _sectionHeaderTable, String _filePath) {
		boolean isSuccess = false;
		
		if (null == _sectionHeaderTable || null == _filePath) {
			return isSuccess;
		}
		
		if (false == findDebugLineSection(_sectionHeaderTable)) {
			return isSuccess;
		}
		// Byte order and word size come from the section header and must be set before the header
		// walk below, which decodes its integers with isLittleEndian.
		isLittleEndian = sectionHeader.isLittleEndian;
		is32 = sectionHeader.is32;
		
		// 检查行号信息节区的头部，获得DebugLine条目数和版本信息
		isSuccess = checkDebugLineInfoHeader(sectionHeader, _filePath);
		// If the walk fails, no unit is parsed. debugLineInfoEntryNumber may still hold the units
		// counted before the failure.
		if (false == isSuccess) {
			return isSuccess;
		}
		
		// The first unit starts at the first byte of the section. Each later unit starts right
		// after the previous one.
		long offset = tableOffset;
		try {
			for (int i = 0; i < debugLineInfoEntryNumber; i++) {
				// Each unit gets its own ElfDebugLineInfoEntry4, and its byte order and word size
				// are set before it parses from the given offset.
				ElfDebugLineInfoEntry ldie = new ElfDebugLineInfoEntry4();
				ldie.isLittleEndian = sectionHeader.isLittleEndian;
				ldie.is32 = is32;
				
				ldie.parseFile(_filePath, offset);
				// 向结果数组中添加内容
				lineInfoTable.addAll(ldie.lineInfoTable);
				// The unit length does not include the length field itself, so its byte count is
				// added to reach the next unit. Example: a unit at 0x100 with unitLength 0x2C and
				// a 4-byte length field puts the next unit at 0x130.
				offset += ldie.unitLength + ldie.unitLengthByteNumber;
				
				// 顺便求一下总共有多少个最底层的子块
				symtabEntryNumber += ldie.lineInfoTable.size();
			}
			
			// 行号表排序,以函数首个调试插入点的内存地址为依据排序
			Collections.sort(lineInfoTable, new Comparator<ElfDebugLineInfoEntry.ElfLineInfoEntry>(){
				public int compare(ElfDebugLineInfoEntry.ElfLineInfoEntry _entry1, ElfDebugLineInfoEntry.ElfLineInfoEntry _entry2) {
					return Long.compare(_entry1.startAddress, _entry2.startAddress);
				}
			});
		} catch (Exception e) {
			System.out.println("行号调试信息节区解析错误，请检查！");
			e.printStackTrace();
			// Entries added before the exception stay in lineInfoTable even though the method
			// returns false.
			isSuccess = false;
		}
		
		return isSuccess;
	}

	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////主函数的调用函数/////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 检查“行号调试信息”节区的节区头部，获得 “行号调试信息”节区中各个部分的偏移量和长度
	 * @param _debugLineInfoHeader “行号调试信息”节区头部指针
	 * @param _filePath ELF文件的绝对路径
	 * @return 是否检查成功
	 */
	private boolean checkDebugLineInfoHeader(ElfSectionHeader _debugLineInfoHeader, String _filePath) {
		boolean isSuccess = false;
		
		if (null == _debugLineInfoHeader || null == _filePath) {
			return isSuccess;
		}
		
		// Offset and size are recorded here, before the file is opened, so they are set even if
		// the walk fails later.
		tableOffset = sectionHeader.sectionOffset;
		tableSize = sectionHeader.sectionSize;
		BufferedInputStream bif = null;
		try {
			// 获取ELF文件的句柄和设置断点
			File file = new File(_filePath);
			bif = new BufferedInputStream(new FileInputStream(file));
			// Skips from byte 0 of the new stream to the start of the section. Every later read is
			// relative to that point.
			Util.skipBufferedInputStream(bif, tableOffset);
			
			// 分析各个“行号调试信息块”
			long tmpTableSize = tableSize & FIX_UINT; // 由于Java中没有无符号整数类型，所以特意将其扩充
			// tmpTableSize counts the section bytes not yet walked, and each pass consumes one
			// unit. Example: in a 0x60-byte section with two units of length 0x2C, the first pass
			// goes 0x60, then 0x5C, then 0x30. The second pass goes 0x30, then 0x2C, then 0, and
			// the count ends at 2.
			while (tmpTableSize > 0) {
				// 读取数据，获得该“行号调试信息块”足有的字节数
				long tmpEntryLen = 0;
	            long tmpLen = 0;
				bif.read(intByteArray);
				tmpEntryLen = Util.byteArrayToInt(intByteArray, isLittleEndian);
				tmpEntryLen = tmpEntryLen & FIX_UINT; // 由于Java中没有无符号整数类型，所以特意将其扩充
				tmpTableSize -= 4;
	            // An initial length of 0xFFFFFFFF means the real length follows as 8 more bytes.
	            // Those bytes are read and also taken from the remaining size.
	            if (FIX_UINT == tmpEntryLen) {
	                bif.read(longByteArray);
	                tmpEntryLen = Util.byteArrayToLong(longByteArray, isLittleEndian);
	                tmpTableSize -= 8;
	            }
	            
	            ////////////////获取行号调试信息版本号///////////////
	            if (0 == version) {
	                // Only the first unit's version is read, while the field is still 0. Those 2
	                // bytes are recorded in tmpLen so the skip below does not pass over them
	                // twice.
	                bif.read(shortByteArray);
	                version = Util.byteArrayToShort(shortByteArray, isLittleEndian);
	                tmpLen += 2;
	            }
	            
	            // 记录行号调试信息条目数
	            debugLineInfoEntryNumber++;
	            
	            // 移动到下一“行号调试信息块”
	            tmpTableSize -= tmpEntryLen;
	            // What remains of the unit after the bytes already read is skipped, which leaves
	            // the stream on the next unit's length field. Example: length 0x2C with the 2
	            // version bytes read gives a skip of 0x2A.
	            tmpEntryLen -= tmpLen;
				Util.skipBufferedInputStream(bif, tmpEntryLen);
			}
			
			isSuccess = true;
		} catch(Exception e) {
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
		
		
		return isSuccess;
	}

	/**
	 * 在ELF文件节区头表中找到“行号调试信息”节区
	 * @param _sectionHeaderTable ELF文件的节区头部表
	 * @return 是否找到“行号调试信息”节区
	 */
	private boolean findDebugLineSection(ElfSectionHeaderTable _sectionHeaderTable) {
		boolean isSuccess = false;
		if (null == _sectionHeaderTable) {
			return isSuccess;
		}
		
		// Only the first entryNumber headers are scanned, and the first one named exactly
		// ".debug_line" is taken. equals is called on each sectionName, so every scanned entry
		// needs a non-null name.
		for (int i = 0; i < _sectionHeaderTable.entryNumber; i++) {
			if (_sectionHeaderTable.sectionHeaderTable[i].sectionName.equals(DEBUG_LINE_NAME)) {
				sectionHeader = _sectionHeaderTable.sectionHeaderTable[i];
				index = i;
				isSuccess = true;
				break;
			}
		}
		
		return isSuccess;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////////////////打印函数///////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 打印“行号调试信息”节区的内容
	 */
	public void printSection() {
		// sectionHeader is set only when the lookup finds the section, so a null value means the
		// file has no ".debug_line" section or it was never parsed.
		if (null == sectionHeader) {
			System.out.println("该ELF文件中不包含行号信息！");
		} else {
			printHeader();
			printLineInfoTable();
		}
	}
	
	/**
	 * 打印“行号调试信息”节区的包含的信息解析，也就是ElfDebugLineInfo.java的基本信息
	 */
	public void printHeader() {
		System.out.println("行号调试节区 .debug_line 相关信息如下：");
		System.out.println("行号调试节区的大小为：" + tableSize + "字节");
		// The start and end shown here are byte offsets of the section in the file. The end is the
		// start plus the size.
		System.out.printf("行号调试节区起始地址为：0x%08x\n", tableOffset);
		System.out.printf("行号调试节区结束地址为：0x%08x\n", tableOffset + tableSize);
		System.out.printf("行号调试节区一共有：%d个行号信息块\n", debugLineInfoEntryNumber);
	}
	
	/**
	 * 打印“行号调试信息”节区的生产的行号信息表
	 */
	public void printLineInfoTable() {
		System.out.println("行号调试节区 .debug_line 的行号信息如下：");
		// The entries are printed in the sorted order that parseFile left them in, so the order
		// follows start addresses, not units.
		for (int i = 0; i < lineInfoTable.size(); i++) {
			lineInfoTable.get(i).printPathName();
			lineInfoTable.get(i).printLineInfo();
		}
	}
}
