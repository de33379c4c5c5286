package deserialize;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.codehaus.jackson.JsonNode;

/**
 * Trida zajistjici cteni spravnymi sekvencemi jednotlivych prvku z bytu
 *
 */
public class Grammar {
	
	/**
	 * Tag and flag values follow the Java object serialization stream protocol.
	 */
	private static final short STREAM_MAGIC = (short) 0xACED;
    private static final short STREAM_VERSION = 5;
    
    private static final byte TC_NULL = (byte) 0x70;
    private static final byte TC_REFERENCE = (byte) 0x71;
    private static final byte TC_CLASSDESC = (byte) 0x72;
    private static final byte TC_OBJECT = (byte) 0x73;
    private static final byte TC_STRING = (byte) 0x74;
    private static final byte TC_ARRAY = (byte) 0x75;
    private static final byte TC_CLASS = (byte) 0x76;
    private static final byte TC_BLOCKDATA = (byte) 0x77;
    private static final byte TC_ENDBLOCKDATA = (byte) 0x78;
    private static final byte TC_RESET = (byte) 0x79;
    private static final byte TC_BLOCKDATALONG = (byte) 0x7A;
    private static final byte TC_EXCEPTION = (byte) 0x7B;
    private static final byte TC_LONGSTRING = (byte) 0x7C;
    private static final byte TC_PROXYCLASSDESC = (byte) 0x7D;
    private static final byte TC_ENUM = (byte) 0x7E;

    private static final int baseWireHandle = 0x007E0000;
    
    static final byte SC_WRITE_METHOD = 0x01;
    static final byte SC_BLOCK_DATA = 0x08;
    static final byte SC_SERIALIZABLE = 0x02;
    static final byte SC_EXTERNALIZABLE = 0x04;
    static final byte SC_ENUM = 0x10;
    
    private ByteReader reader;
    
    public Grammar(byte[] buffer) {
    	reader = new ByteReader(buffer);
    }
    
    List<ClassDescription> classes = new ArrayList<>();
    ClassDescription actClass = null;
        
    /**
     * Hlavni metoda k procesu cteni
     * @return
     */
    public JsonNode process() {
    	// The header check is only printed. A mismatch does not stop parsing.
    	System.out.println("Kontrola hlavicky souboru: " + (reader.readShort() == STREAM_MAGIC && reader.readShort() == STREAM_VERSION));
    	
    	// Reads one top-level element per pass. Any exception ends the loop and keeps what was
    	// parsed so far.
    	while (!reader.end()) {

    		try {
    			object();
    		}
    		catch (Exception e) {
				e.printStackTrace();
				break;
			}
    	}
    	
    	// classes gets entries only in the TC_NULL case. If none was read, the result is null.
    	return classes.isEmpty() ? null : classes.get(0).getJsonNode();
    }
    
    /**
     * Precte dalsi prvek streamu podle jeho znacky
     * @return precteny prvek
     */
    public Object object() {
    	byte b = reader.readByte();
    	
    	Object retValue = null;
    	
    	switch (b) {
    	// TC_NULL is taken as the end of the descriptor chain. The instance's field values follow
    	// it directly.
    	case TC_NULL:
    		System.out.println("---NULL---");
    		
    		retValue = null;
    		// bez rozkoukaneho objektu je to jen null hodnota promenne
    		if (actClass == null)
    			break;
    		
            // rozkoukany objekt ulozim a do jeho nejhlubsi instance postupne doplnuji hodnoty promennych
            classes.add(actClass);
            // nulovani actClassDescriptionu
        	actClass = null;
           
        	// plneni promennych
        	// beru jako soucasne ukladacim prostorem posledni ClassDescription
        	// (jednou pred cyklem, vnorene objekty pridavaji do classes dalsi)
        	ClassDescription filled = classes.get(classes.size() - 1);
        	while (true) {
        		Variable actVar = filled.getActVariable();
        		
        		// pokud se nic nenacte, konec cyklu
        		if (actVar == null)
        			break;
        		
        		// Widths read per code: B and Z 1 byte, C and S 2, F and I 4, D and J 8.
        		switch (actVar.getType()) {
	            case 'B':
	                actVar.setValue(reader.readByte());
	                break;
	            case 'C':
	                actVar.setValue(reader.readChar());
	                break;
	            case 'D':
	            	actVar.setValue(reader.readDouble());
	                break;
	            case 'F':
	                actVar.setValue(reader.readFloat());
	                break;
	            case 'I':
	                actVar.setValue(reader.readInt());
	                break;
	            case 'J':
	            	actVar.setValue(reader.readLong());
	                break;
	            case 'S':
	            	actVar.setValue(reader.readShort());
	                break;
	            case 'Z':
	            	actVar.setValue(reader.readBoolean());
	                break;
	            case 'L':
	                // Recurses for the nested element. The value may be a String, a
	                // ClassDescription, a byte[] or null.
	                actVar.setValue(object());
	                break;
	            case '[':
	            	// nejprve mam popsan daný typ pole (dle konvence je i pro pole zadáno class name)
	            	ClassDescription arrayDesc = (ClassDescription) object();
	            	// null pole (nebo odkaz) uz nema popis ani data
	            	if (arrayDesc == null)
	            		break;
	            	
	            	// preskoceni dalsich dvou prvku pred daty pole
	            	object();
	                object();
	                
	            	// beru z nazvu pole jeho 1. znak a ten urci konkretni prvky, ktere tam mam jit cist
            		String dataType = arrayDesc.className.substring(1);
            		
            		// zjistim kolik bude mit to co nacist prvku (a ty plnim do pole)
            		Object[] array = new Object[reader.readInt()];
	            	
            		// postupne nacitam prvky dokud nejsou plne
            		for (int i = 0; i < array.length; i++) {
            			Object element = null;
            			
            			// typ prvku urcuje, jak se bude prvek cist
	            		switch (dataType.charAt(0)) {
		            		// dataType is className without its leading '[', so "[I" reads ints.
		            		// For "[[I" the code is '[' and each inner array is only consumed.
		            		case 'B':
		                		element = reader.readByte();
	            				break;
		            		case 'C':
		            			element = reader.readChar();
	            				break;
		            		case 'D':
		            			element = reader.readDouble();
	            				break;
		            		case 'F':
		            			element = reader.readFloat();
	            				break;
		            		case 'I':
		            			element = reader.readInt();
	            				break;
		            		case 'J':
		            			element = reader.readLong();
	            				break;
		            		case 'S':
		            			element = reader.readShort();
	            				break;
		            		case 'Z':
		            			element = reader.readBoolean();
	            				break;
		            		case 'L':
		            			// pokud jsou to objekty, tak volam rekurzivni volani objektu
		            			element = object();
		            			break;
		            		// pole v poli se jen precte, aby se posunula pozice v souboru
		            		case '[':
		            			// The element stays null. The call only moves the read position.
		            			object();
		            			break;
		            		// Unknown codes read nothing and leave the element null.
		            		default:
		            			break;
	            		}	
	            		// pripadne schovam precteny element do pole
	            		array[i] = element;
            		}
            		System.out.println(Arrays.toString(array));
            		actVar.setValue(array);
        		}
        	}
            break;
    	case TC_REFERENCE:
            System.out.println("---REFERENCE---");
            
            // Consumes the four-byte handle and yields null. Referenced objects are not resolved.
            int ref = reader.readInt();
            System.out.println(String.format("%X", ref));
            // reference zatim nejsou vyuzity
            retValue = null;
            break;
    	case TC_CLASSDESC:
			System.out.println("X7");
			// isClass starts true. Only the TC_ENUM branch clears it.
			ClassDescription desc = new ClassDescription();
			// plneni daneho case (class deskription)
			desc.className = reader.readUtf();					// do class description nazev objektu
			desc.serialVersionUID = reader.readLong();			// do class description uid verze
			desc.flags = reader.readByte();						// do class description flags		
			desc.isClass = true;
			
			// Name, UID, flags and then fields must be read in this order because the bytes are
			// consecutive.
			desc.setVariables(fields());	
			
			// The first descriptor of an object becomes actClass and is also added to its own
			// instances list. Descriptors read later, by later calls, are appended as parents in
			// stream order.
			if (actClass == null) {
				actClass = desc;
			}
			actClass.addParent(desc);
			
			retValue = desc;
			break;
    	case TC_OBJECT:
            System.out.println("X1");
            // nasleduje popis tridy objektu
            retValue = (ClassDescription) object();
            // objekt se docte cely (popis rodicu i hodnoty), az pak dalsi prvek
            while (actClass != null)
            	object();
            break;
        case TC_STRING:
        	String str = reader.readUtf();
        	System.out.println("X4 " + str);
        	retValue = str;
        	break;
        case TC_ARRAY:
        	retValue = (ClassDescription) object();			// pro pole nasleduje popis jeho tridy
        	System.out.println("X3 ");
        	break;
        case TC_CLASS:
            System.out.println("X2");
            // nasleduje popis tridy
            retValue = (ClassDescription) object();
            break;
        case TC_BLOCKDATA:
        	System.out.println("X13");
            // One unsigned length byte, so 0 to 255 data bytes.
            char size = reader.readUnsignedByte();
            byte[] data = new byte[size];
            for (int i = 0; i < size; i++)
                data[i] = reader.readByte();
            retValue = data;
            break;
        case TC_ENDBLOCKDATA:
        	System.out.println("---ENDBLOCKDATA---");
        	retValue = null;
        	break;
        case TC_RESET:
        	System.out.println("---RESET---");
        	retValue = null;
        	break;
        case TC_LONGSTRING:
        	System.out.println("X5");
        	retValue = reader.readLongUtf();
        	break;
        case TC_PROXYCLASSDESC:
        	System.out.println("X8");
        	// Example: count 2 and name "A" give "A[2]".
        	int count = reader.readInt();
        	String name = reader.readUtf();
        	// dalsi rozhrani se jen prectou
        	for (int i = 1; i < count; i++)
        		reader.readUtf();
        	retValue = name + "[" + count + "]";		//vraci jmeno
        	break;
        case TC_EXCEPTION:
        	retValue = object();
        	break;
        case TC_BLOCKDATALONG:
            System.out.println("X14");
            // Four-byte length, unlike the one-byte length of TC_BLOCKDATA.
            int longSize = reader.readInt();
            byte[] longData = new byte[longSize];
            for (int i = 0; i < longSize; i++)
                longData[i] = reader.readByte();
            retValue = longData;
            break;
        case TC_ENUM:
        	System.out.println("X6");
        	// nejprve popis tridy enumu
        	ClassDescription enumDesc = (ClassDescription) object();
        	if (enumDesc != null)		// odkaz na popis vraci null
        		enumDesc.isClass = false;
            retValue = enumDesc;
            // popis rodicu enumu se docte cely
            while (actClass != null)
            	object();
            // pote nazev konstanty enumu
            String enumConstName = (String) object();
            System.out.println("enumConstName: " + enumConstName);
    		break;       
        default:
        	// Unknown tags consume only the tag byte itself.
        	System.out.println("DEF: " + String.format("%02X", b) + " " + (char)b);
        	retValue = null;
        	break;
    	}  	
    	
    	return retValue;    
    } 
    
    public List<Variable> fields() {
    	List<Variable> variables = new ArrayList<>();
    	
    	// Per field: a type code byte, a name, and for non-primitive codes a class name read as a
    	// full element.
    	short count = reader.readShort();
        for (int i = 0; i < count; ++i) {
            char type = (char) reader.readByte();
            String name = reader.readUtf();
            String typeName = null;
            // u neprimitivnich typu nasleduje nazev typu
            if (!DataType.isPrimitiveType(type)) {
            	typeName = (String) object();
            }
            variables.add(new Variable(type, name, typeName));
        }
    	return variables;
    }

}
