package serialize;

import java.io.Serializable;

/**
 * Třída slouží pouze k tomu, abych si ověřil, 
 * že se mi deserializují více zanořené objekty.
 */
public class Contain implements Serializable {
	private static final long serialVersionUID = 1L;
	char[] array = {'W', 'X', 'Y', 'Z'};
	String[] array2 = {"AbC", "dEfGhI", "xyz", "jKlMnOpQ"};
}
