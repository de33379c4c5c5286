package deserialize;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

/**
 * One class descriptor from the stream. For the first descriptor of an object, instances holds the
 * class itself at index 0 and its parents after it, in the order they were read. The parents share
 * that list.
 */
public class ClassDescription {
	
	String className;
	long serialVersionUID;
	byte flags;
	boolean isClass;
	
	private static final byte SC_SERIALIZABLE = 2;
	private static final byte SC_EXTERNALIZABLE = 4;
	
	private List<ClassDescription> instances = new ArrayList<>();
	/**
	 * -1 means no entry yet. addParent moves it to the last added entry, and getActVariable walks
	 * it back down to 0.
	 */
	private int actParentIndex = -1;
	
	private List<Variable> variables = new ArrayList<>();
	private int actVariableIndex = -1;
	
	public List<ClassDescription> getInstances() {
		return instances;
	}
	
	
	public List<Variable> getVariables() {
		return variables;
	}
	
	/**
	 * Vraci dalsi Variable (bez rekurze pri vicevrstvem navrati) z ulozenych variables
	 * @return
	 */
	public Variable nextVariable() {
		// Each call advances the index, so every variable is handed out once. Once past the end it
		// keeps returning null.
		actVariableIndex++;
		if (actVariableIndex < variables.size())
			return variables.get(actVariableIndex);
		return null;
	}
	
	/**
	 * Prida parenta
	 * @param parent
	 */
	public void addParent(ClassDescription parent) {
		instances.add(parent);
		actParentIndex++;
		// rodic sdili seznam, aby znal i sve predky
		parent.instances = instances;
	}
	
	/**
	 * Vrati aktualni variable z nejhloubnejsich instanci
	 * @return aktualni nedoplnena variable
	 */
	public Variable getActVariable() {
		// Fills the last added description first and moves to the previous one when it runs out.
		// After all are exhausted the index stays -1 and null is returned.
		while (actParentIndex >= 0) {
			Variable var = instances.get(actParentIndex).nextVariable();
			if (var != null)
				return var;
			actParentIndex--;
		}
		return null;
	}
	
	public void setVariables(List<Variable> variables) {
		this.variables = variables;
	}
	
	/**
	 *  REKURZIVNE!!!
	 * @return
	 */
	public JsonNode getJsonNode() {	
		// uzel s promennymi tridy
		ObjectNode childNode;

		// objekt typu ClassDescription, prevod promennych na uzly a meta informace zapsat do uzlu rootNode
        int actIndex = instances.indexOf(this);
        // Own position in the shared list: the root is at 0 and its parent follows it.
        ObjectMapper mapper = new ObjectMapper();
        
        childNode = mapper.createObjectNode();
        
        // pridame do danneho uzlu vsechny uzly daneho objektu
        for (int j = 0; j < variables.size(); j++) {
        	variables.get(j).putToJson(childNode);
        }

        // pridame parenta do nadrazeneho uzlu
        if (actIndex + 1 < instances.size())
        	childNode.put("parent", instances.get(actIndex + 1).getJsonNode());
         
        // Stays "class" unless TC_ENUM cleared isClass.
        String name = isClass ? "class" : "enum";
        name += " " + className;
        if (actIndex + 1 < instances.size()) {
        	name += " extends " + instances.get(actIndex + 1).className;
       }
        // Flags are bits, so a combined byte such as 0x02 | 0x01 = 0x03 is Serializable too.
        if ((flags & SC_SERIALIZABLE) != 0)
        	name += " implements java.io.Serializable";
        else if ((flags & SC_EXTERNALIZABLE) != 0)
        	name += " implements java.io.Externalizable";
        
        ObjectNode rootNode = mapper.createObjectNode();
        rootNode.put(name, childNode);		
        
        return rootNode;
	}
	
	/**
	 * REKURZIVNE vypise tridu a za ni i jeji rodice
	 */
	@Override
	public String toString() {
		int actIndex = instances.indexOf(this);
		String retValue = "";
		
		// pridam class/enum
		retValue = isClass ? "class" : "enum";
		// pridam nazev tridy
		retValue += " " + className;
		// pokud tridu dedi, tak primo do retValue pridam parenta
		if (actIndex + 1 < instances.size()) {
			retValue += " extends " + instances.get(actIndex + 1).className;
		}
		// pokud neni zadny z priznaku nastaven, zadne rozhrani nedopisuju
		if ((flags & SC_SERIALIZABLE) != 0)
			retValue += " implements java.io.Serializable";
		else if ((flags & SC_EXTERNALIZABLE) != 0)
			retValue += " implements java.io.Externalizable";
										
		retValue += "\n{\n";	// konec deklarace tridy
		
		// zapisu do retValue vsechny promenne v poradi, jak jsou v souboru
		for (int i = 0; i < variables.size(); i++) {
			// vsem krome prvniho pridam radek
			if (i > 0 )
				retValue += "\n";
			// k zacatku radku pridam 4 mezery a cely radek zakoncim strednikem
			retValue += "    " + variables.get(i).toString() + ";";
		}
		
		// po pridani poslednich promenne pridame za ne konec tridy
		retValue += "\n}\n";
		
		// k vraceni zbyva pridat objekty z parenta (pokud existuji)
		if (actIndex + 1 < instances.size())
			retValue += instances.get(actIndex + 1).toString();
		
		// samotny navrat objektu
		return retValue;
	}
	
}
