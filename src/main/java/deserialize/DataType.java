/*
 * Maps the one-character field type codes from class descriptors to readable names;
 * isPrimitiveType checks a code against the eight primitive keys, which Grammar.fields uses to
 * decide whether a type-name string follows.
 */
package deserialize;

import java.util.HashMap;

/**
 * Reprezentace datoveho typu prvku v poli
 *
 */
public class DataType {
	
	public static final HashMap<Character, String> primTypeCodes = new HashMap<>();
    static {
    	primTypeCodes.put('B', "byte");
    	primTypeCodes.put('C', "char");
    	primTypeCodes.put('D', "double");
    	primTypeCodes.put('F', "float");
    	primTypeCodes.put('I', "integer");
    	primTypeCodes.put('J', "long");
    	primTypeCodes.put('S', "short");
    	primTypeCodes.put('Z', "boolean");
    }
    
    public static final HashMap<Character, String> objTypeCodes = new HashMap<>();
    static {
    	objTypeCodes.put('[', "array");
    	objTypeCodes.put('L', "object");
    }
    
    /**
     * Any code outside those eight keys, such as '[' or 'L', gives false.
     */
    public static boolean isPrimitiveType(char type) {
    	if (primTypeCodes.containsKey(type))
    		return true;
    	return false;
    }
	
}
