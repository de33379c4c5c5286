package deserialize;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Trida zajistujici cteni bytu pomoci "pameti" aktualne cteneho byte
 *
 */
public class ByteReader {

	private byte[] buffer;
	private int actPos;

	public ByteReader(byte[] buffer) {
		// Copies the array, so later changes to the caller's array do not affect reading.
		this.buffer = Arrays.copyOf(buffer, buffer.length);
		actPos = 0;
	}

	public boolean end() {
		if (actPos >= buffer.length)
			return true;
		return false;
	}

	/**
	 * Reading past the end throws ArrayIndexOutOfBoundsException.
	 */
	private byte readNext() {
		return buffer[actPos++];
	}

	/**
	 * Precte samotne cislo ze souboru
	 * 
	 * @param bytes
	 *            pocet bytu potrebny k sepsani cisla
	 * @return
	 */
	private long readNumber(int bytes) {
		long result = 0;
		// Big-endian: the first byte read is the most significant, e.g. bytes 0x01 0x02 with bytes
		// = 2 give 0x0102 = 258.
		for (int i = (bytes - 1) * 8; i >= 0; i -= 8) {
			// The 0xFF mask stops a negative byte from sign-extending over the higher bits already
			// set.
			result |= ((long) (readNext() & 0xFF) << i);
		}
		return result;
	}

	public byte readByte() {
		return readNext();
	}

	public char readUnsignedByte() {
		return (char) readNumber(1);
	}

	public short readShort() {
		return (short) readNumber(2);
	}

	public char readChar() {
		// Two bytes, big-endian, reinterpreted as an unsigned 16-bit char.
		return (char) readShort();
	}

	public int readInt() {
		return (int) readNumber(4);
	}

	public long readLong() {
		return readNumber(8);
	}

	/**
	 * Precte string dane delky
	 * 
	 * @param length
	 * @return
	 */
	public String readString(long length) {
		byte[] str = new byte[(int) length];
		for (int i = 0; i < length; i++) {
			str[i] = readByte();
		}
		return new String(str, StandardCharsets.UTF_8);
	}

	public String readUtf() {
		int length = readShort() & 0xFFFF;
		return readString(length);
	}
	
	public String readLongUtf() {
		long length = readLong();
		return readString(length);
	}

	public float readFloat() {
		return Float.intBitsToFloat(readInt());
	}

	/**
	 * Nacte hodnotu typu Double
	 * @return
	 */
	public double readDouble() {
		byte[] b = new byte[8];
		for (int i = 0; i < b.length; i++)
			b[i] = readByte();
		// ByteBuffer reads big-endian by default, the same order as readNumber.
		return ByteBuffer.wrap(b).getDouble();
	}

	/**
	 * Precte hodnotu typu boolean
	 * @return
	 */
	public boolean readBoolean() {
		if (readByte() != 0)
			return true;
		return false;
	}

}
