/*
 * Writes a default Example, including its Parent fields and nested Contain arrays, to a file by
 * Java serialization; main targets the default file name.
 */
package serialize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Example extends Parent implements Serializable {
	private static final long serialVersionUID = 1L;
	public static String SERIALIZED_FILE = "data.out";
	
	private int numberX = 7;
	Contain variable = new Contain();
	float x = 10f;
	
	public long getNumber() {
		return numberX;
	}

	/**
	 * Returns true only once writing, flushing and closing succeed; any exception is printed and
	 * yields false.
	 */
	public static boolean serialize(File file) {
		boolean retValue = false;

		try {
			FileOutputStream fos = new FileOutputStream(file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			Example s = new Example();
			oos.writeObject(s);
			oos.flush();
			oos.close();
			System.out.println("File " + SERIALIZED_FILE + " created.");
			retValue = true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return retValue;
	}

	public static void main(String[] args) {
		serialize(new File(SERIALIZED_FILE));
	}
}
