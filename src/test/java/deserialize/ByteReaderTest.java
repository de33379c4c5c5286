/*
 * Checks that ByteReader reads big-endian values: a short, an unsigned byte, a length-prefixed
 * string and a double.
 */
package deserialize;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

public class ByteReaderTest {

	@Test
	void readsBigEndianWithoutSignExtension() {
		// The first two bytes 0x01 0xFF give 1*256 + 255 = 511 as a short, and the last 0xFF must
		// come back as 255, not -1.
		ByteReader reader = new ByteReader(new byte[] { 0x01, (byte) 0xFF, (byte) 0xFF });
		assertEquals(511, reader.readShort());
		assertEquals(255, reader.readUnsignedByte());

		// A prefix of 40000 is above 32767, so the string length comes out right only if the two
		// prefix bytes are read unsigned.
		byte[] utf = new byte[2 + 40000];
		utf[0] = (byte) (40000 >> 8);
		utf[1] = (byte) 40000;
		assertEquals(40000, new ByteReader(utf).readUtf().length());

		assertEquals(59.87, new ByteReader(ByteBuffer.allocate(8).putDouble(59.87).array()).readDouble());
	}
}
