package deserialize;

/**
 * Trida slouzici ke konovertorum
 *
 */
public class Formatter {
	
	/**
	 * Vytvori int z jednotlivych bytu
	 * @param first
	 * @param second
	 * @return
	 */
	public static int createInt(byte first, byte second) {
		// Big-endian, with masks against sign extension, e.g. 0x01, 0xFF give 0x01FF = 511.
		return ((first & 0xFF) << 8) | (second & 0xFF);
	}
	
}
