/*
 * Supplies a String, boolean and double field that serialize along with subclass objects.
 */
package serialize;

import java.io.Serializable;

public class Parent implements Serializable {
	private static final long serialVersionUID = 1L;
	String str = "ABCD";
	boolean abc = true;
	double y    = 59.87;
}
