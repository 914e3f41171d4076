/*
 * Static helpers for the ELF parser: skipping ahead in a buffered stream, decoding byte arrays of
 * up to 8 bytes as little- or big-endian integers, turning a 16-byte ID into hex text, and
 * formatting times, file names and hex dumps. The short and int decoders narrow the result of the
 * long decoders. The byteArrayTo* variants without a byte-order flag decode little-endian. No
 * method keeps state between calls.
 */
package com.netease.appdump.elfparser;

import java.io.BufferedInputStream;
import java.io.IOException;

public class Util {
	public static final int LONG_BYTES_NUMBER = 8;
	public static final int INT_BYTES_NUMBER = 4;
	public static final int SHORT_BYTES_NUMBER = 2;
	public static final int BYTE_FIX = 0xFF;
	public static final int SHORT_FIX = 0xFFFF;
	public static final int INT_FIX = 0xFFFFFFFF;


	/**
	 * Returns true once remainSize bytes are passed, and at once for a zero or negative size. skip
	 * may move 0 bytes without being at the end, so a single read then both advances one byte and
	 * tells a true end of stream (false) from a stall.
	 */
	public static boolean skipBufferedInputStream(BufferedInputStream is, long remainSize){
		long skipSize = 0;
		if (is == null)
			return false;

		try {
			while (remainSize > 0) {
				skipSize = is.skip(remainSize);
				if (skipSize <= 0) {
					if (is.read() == -1) {
						return false;
					}
					skipSize = 1;
				}
				remainSize -= skipSize;
			}
		} catch (IOException e) {
			System.err.println("[Util]移动文件指针出错" + e.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * Picks the largest unit the value strictly exceeds and divides with truncation: 2500000 gives
	 * 2 with the millisecond unit, and exactly 1000000 stays in microseconds as 1000.
	 */
	public static String getUsedTimeString(long time) {
		String usedTime = "";
		if (time > 1000000000) {
			usedTime = time / 1000000000 + "秒";
		} else if (time > 1000000) {
			usedTime = time / 1000000 + "毫秒";
		} else if (time > 1000) {
			usedTime = time / 1000 + "微秒";
		} else {
			usedTime = time + "纳秒";
		}
		return usedTime;
	}

	/**
	 * Strips the text from the last dot onward and appends newSuffix as given, so newSuffix must
	 * carry its own dot: a.b.so with .txt becomes a.b.txt. A dot at index 0 is kept, so .so
	 * becomes .so.txt.
	 */
	public static String changeFileSuffix(String fileName, String newSuffix) {
		int index;
		if (fileName == null || fileName.isEmpty())
			return fileName;

		//验证文件名是否包含后缀，如果包含就去掉
		index = fileName.lastIndexOf(".");
		if (index > 0) {
			fileName = fileName.substring(0, fileName.lastIndexOf("."));
		}
		fileName += newSuffix;
		return fileName;
	}

	/**
	 * Reverses b from start up to, but not including, index size; size is an end index, not a
	 * length, so (b, 4, 6) swaps only b[4] and b[5].
	 */
	public static void byteSwap(byte[] b, int start, int size) {
		int end = size - 1;
		byte temp;
		while (start < end) {
			temp = b[start];
			b[start] = b[end];
			b[end] = temp;
			start++;
			end--;
		}
	}

	/**
	 * Changes the caller's array in place: it reverses bytes 0-3, then swaps 4-5 and 6-7, before
	 * writing each byte as two uppercase hex digits. The result has 33 characters, the 32 digits
	 * followed by a '0'; any length other than 16 gives an empty string.
	 */
	public static String convertIdentifierToString(byte[] identifier) {
		if (identifier.length != 16) {
			return "";
		}
		char[] charIdentifier = new char[33];
		int i, j;
		char high, low;
		byteSwap(identifier, 0, 4);
		byteSwap(identifier, 4, 6);
		byteSwap(identifier, 6, 8);
		j = 0;
		for (i = 0; i < 0x10; i++) {
			// Masking after the shift drops the sign-extension bits, so byte 0xAB gives high 10
			// and low 11, written as A and B.
			high = (char) ((identifier[i] >> 4) & 0xf);
			low = (char) (identifier[i] & 0xf);
			if (high >= 10) {
				charIdentifier[j++] = (char) (('A' + high) - 10);
			} else {
				charIdentifier[j++] = (char) ('0' + high);
			}

			if (low >= 10) {
				charIdentifier[j++] = (char) (('A' + low) - 10);
			} else {
				charIdentifier[j++] = (char) ('0' + low);
			}
		}
		charIdentifier[j++] = '0';
		return String.valueOf(charIdentifier);
	}

	/**
	 * Stops at the first zero byte, as with a C string; each byte becomes one char, and a byte at
	 * or above 0x80 sign-extends to a char from U+FF80 up.
	 */
	public static String byteArraytoString(byte[] buffer) {
		StringBuilder result = new StringBuilder();
		int i;
		for (i = 0; i < buffer.length; i++) {
			if (buffer[i] != 0) {
				result.append((char) buffer[i]);
			} else {
				break;
			}
		}
		return result.toString();
	}

	public static boolean byteArrayCompare(byte[] b1, byte[] b2) {
		int i;
		if (b1.length == b2.length) {
			for (i = 0; i < b1.length; i++) {
				if (b1[i] != b2[i])
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Chooses the decoder by byte order; a null buffer, or one longer than the target type, yields
	 * -1.
	 */
	public static short byteArrayToShort(byte[] buf, boolean isLittleEndian) {
		if (isLittleEndian) {
			return byteArrayToShortLE(buf);
		} else {
			return byteArrayToShortBE(buf);
		}
	}

	public static int byteArrayToInt(byte[] buf, boolean isLittleEndian) {
		if (isLittleEndian) {
			return byteArrayToIntLE(buf);
		} else {
			return byteArrayToIntBE(buf);
		}
	}

	public static long byteArrayToLong(byte[] buf, boolean isLittleEndian) {
		if (isLittleEndian) {
			return byteArrayToLongLE(buf);
		} else {
			return byteArrayToLongBE(buf);
		}
	}

	/**
	 * The int result is cast down, keeping only its low 16 bits.
	 */
	private static short byteArrayToShortLE(byte[] buf) {
		if (buf == null) {
			return -1;
		} else {
			if (buf.length > SHORT_BYTES_NUMBER) {
				return -1;
			} else {
				return (short) byteArrayToIntLE(buf);
			}
		}
	}

	private static int byteArrayToIntLE(byte[] buf) {
		if (buf == null) {
			return -1;
		} else {
			if (buf.length > INT_BYTES_NUMBER) {
				return -1;
			} else {
				return (int) byteArrayToLongLE(buf);
			}
		}
	}

	/**
	 * Walks from the last byte to the first, so buf[0] lands lowest: {0x01,0x02,0x03,0x04} gives
	 * 0x04030201. Shorter buffers are accepted and zero-extend.
	 */
	private static long byteArrayToLongLE(byte[] buf) {
		if (buf == null) {
			return -1L;
		} else {
			if (buf.length > LONG_BYTES_NUMBER) {
				return -1L;
			} else {
				long result = 0L;
				int index = buf.length - 1;
				while (index >= 0) {
					result <<= 8;
					result |= buf[index] & BYTE_FIX;
					index--;
				}
				return result;
			}
		}
	}

	private static short byteArrayToShortBE(byte[] buf) {
		if (buf == null) {
			return -1;
		} else {
			if (buf.length > SHORT_BYTES_NUMBER) {
				return -1;
			} else {
				return (short) byteArrayToIntBE(buf);
			}
		}
	}

	private static int byteArrayToIntBE(byte[] buf) {
		if (buf == null) {
			return -1;
		} else {
			if (buf.length > INT_BYTES_NUMBER) {
				return -1;
			} else {
				return (int) byteArrayToLongBE(buf);
			}
		}
	}

	/**
	 * Walks from first to last, so the same {0x01,0x02,0x03,0x04} gives 0x01020304.
	 */
	private static long byteArrayToLongBE(byte[] buf) {
		if (buf == null) {
			return -1L;
		} else {
			if (buf.length > LONG_BYTES_NUMBER) {
				return -1L;
			} else {
				long result = 0L;
				int i;
				for (i = 0; i < buf.length; i++) {
					result <<= 8;
					result |= buf[i] & BYTE_FIX;
				}
				return result;
			}
		}
	}

	public static short byteArrayToShort(byte[] buf) {
		return byteArrayToShortLE(buf);
	}

	public static int byteArrayToInt(byte[] buf) {
		return byteArrayToIntLE(buf);
	}

	public static long byteArrayToLong(byte[] buf) {
		return byteArrayToLongLE(buf);
	}

	/**
	 * For a negative byte the formatter prints the unsigned value, so -1 shows as 0xff.
	 */
	public static void printHexString(byte value) {
		System.out.printf("0x%02x ", value);
	}

	public static void printHexString(short value) {
		System.out.printf("0x%04x ", value);
	}

	public static void printHexString(int value) {
		System.out.printf("0x%08x ", value);
	}

	public static void printHexString(long value) {
		System.out.printf("0x%016x ", value);
	}

	/**
	 * Each byte is cast straight to a char and printed with no separator and no newline.
	 */
	public static void printString(byte[] bytes) {
		if (bytes == null) {
			return;
		}
		int i;
		try {
			for (i = 0; i < bytes.length; i++) {
				System.out.printf("%c", (char) bytes[i]);
			}
		} catch (Exception e) {
			System.out.println("[Util]printString错误，请检查！");
			e.printStackTrace();
		}

	}

	public static void printHexString(byte[] bytes) {
		if (bytes == null) {
			return;
		}
		int i;
		try {
			for (i = 0; i < bytes.length; i++) {
				printHexString(bytes[i]);
			}
		} catch (Exception e) {
			System.out.println("[Util]printHexString错误，请检查！");
			e.printStackTrace();
		}

	}

	public static void printHexString(String msg, byte value) {
		System.out.print(msg);
		printHexString(value);
		System.out.print('\n');
	}

	public static void printHexString(String msg, short value) {
		System.out.print(msg);
		printHexString(value);
		System.out.print('\n');
	}

	public static void printHexString(String msg, int value) {
		System.out.print(msg);
		printHexString(value);
		System.out.print('\n');
	}

	public static void printHexString(String msg, long value) {
		System.out.print(msg);
		printHexString(value);
		System.out.print('\n');
	}

	/**
	 * A null buffer prints nothing, not even msg.
	 */
	public static void printHexString(String msg, byte[] buf) {
		if (buf == null) {
			return;
		}
		System.out.print(msg);
		printHexString(buf);
		System.out.print('\n');
	}

}
