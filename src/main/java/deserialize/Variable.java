package deserialize;

import java.util.Arrays;

import org.codehaus.jackson.node.ObjectNode;

/**
 * Třída reprezentuje datovou proměnnou.
 * Uchovává informace o jejím datovém typu, 
 * rovněž o jejím názvu a pokud je její hodnota v souboru 
 * někde nastavena, tak její aktuální hodnotu.
 */
public class Variable {
	private char type;
	private String name;
	private String typeName;
	private Object value = null;
	private Object[] array = null;
	
	public Variable(char type, String name, String typeName) {
		this.type = type;
		this.name = name;
		this.typeName = typeName;
				
		/* Odkaz na jiz precteny nazev typu prijde jako null */
		if(!DataType.primTypeCodes.containsKey(type) && typeName != null) {
			if(typeName.contains("/")) {
				/* 
				 * V případě, že typ bude Ljava/io/Serializable;, 
				 * tak z něho vyřízneme Serializable
				 */
				typeName = typeName.substring(typeName.lastIndexOf("/") + 1, typeName.length()-1);
			}else {
				/* 
				 * V případě, že typ proměnné bude např. [C,
				 * tak z něho vyřízneme pouze C a to se pak 
				 * může přeložit na primitivní typ char.
				 */
				System.out.println(typeName);
				typeName = typeName.substring(1);
			}
			
			if(typeName.length() == 1 && DataType.primTypeCodes.containsKey(typeName.charAt(0))) {
				/* Mám primitivní typ */
				typeName = DataType.primTypeCodes.get(typeName.charAt(0));
			}
			
			this.typeName = typeName;
		}
	}
	
	public char getType() {
		return type;
	}

	public boolean isValueSet() {
		if(value == null && array == null) {
			return false;
		}else {
			return true;
		}
	}
	
	/**
	 * Setter pro primitivní typ. 
	 * Hodnota bude předána jako Object.
	 */
	public void setValue(Object value) {
		this.value = value;
	}
	
	/**
	 * Setter pro vnitřní pole dané proměnné 
	 */
	public void setValue(Object[] array) {
		this.array = array;
	}
	
	/**
	 * Metoda vytvoří příslušný blok pro JSON 
	 * podle toho, jestli se jedná o pole nebo primitivní typ.
	 * 
	 * Pokud hodnotu nemám, tak ji neumím určit.
	 */
	public void putToJson(ObjectNode node) {
		if(value == null && array == null) {
			node.put(name, "NOT_IMPLEMENTED");
		}else if(value != null && value.getClass().toString().equals(ClassDescription.class.toString())) {
			ClassDescription desc = (ClassDescription) value;
			node.put(name, desc.getJsonNode());
		}else if(value != null) {
			/* primitivní typ */
			node.put(name, value.toString());
		}else if(array != null) {
			/* pole */
			node.put(name, Arrays.toString(array));
		}
	}
	
	@Override
	public String toString() {
		String result;
		
		if(DataType.primTypeCodes.containsKey(type)) {
			/* primitivní typ */
			result = DataType.primTypeCodes.get(type) + " " + name;
		}else {
			/* objektový typ */
			result = typeName + " " + name;
						
			/* Přidám [] v případě, že my se jedná o pole */
			if(DataType.objTypeCodes.get(type) == "array") {
				result += "[]";
			}
		}
		
		/* Přiřazení hodnoty */
		if(isValueSet()) {
			result += " = ";
			
			if(value != null && value.getClass().toString().equals(ClassDescription.class.toString())) {
				ClassDescription desc = (ClassDescription) value;
				result += desc.toString();
			}else if(value != null) {
				result += value;
			}else if(array != null) {
				result += Arrays.toString(array);
			}
		}
		
		return result;
	}
}
