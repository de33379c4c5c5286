package deserialize;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Tato třída si bere vstupní byty ze zadaného souboru.
 * Poté je buď klasicky deserializuje,
 * anebo vstupní data sama zpracuje. 
 * 
 * Výsledkem by se mohlo zdát, že je jeden a tentýž program,
 * ale běží na úplně odlišných principech. 
 */
public class ToJSON extends Thread {
	private File input;
	private File output;
	
	/* byte[] pro vstupní data */
	private byte[] buffer;
	
	public ToJSON(File input, File output) {
		this.input = input;
		this.output = output;
	}
	
	@Override
	public void run() {
		super.run();
		/* Získám byty z objektu */
		buffer = readByteArray();
		
		if(buffer != null) {
			if(deserializeClassically() == false) {
				convert();
			}
		}
	}
	
	/**
	 * Převod vstupních dat na JSON
	 */
	private void convert() {
		System.out.println("Spoustim univerzalni deserializer.");
		
		Grammar g = new Grammar(buffer);
		JsonNode results = g.process();
		
		/* Uložení výsledků zpracování do souboru */
		save(results);
		
		System.out.println("JSON byl vytvoren.");
	}
	
	/**
	 * Nejdříve se zkusím deserializovat klasicky 
	 * a pokud to selže, spustím ručky propracovaný 
	 * univerzální deserializer.
	 */
	private boolean deserializeClassically() {
		try {
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(buffer));
			/* Klasicky se vytvori jen ocekavana trida, zadna jina */
			ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("deserialize.Deserializer;!*"));
			Deserializer d =  (Deserializer) ois.readObject();
			System.out.println("Klasicka deserializace probehla v poradku.");
			ois.close();
			return true;
		} catch (InvalidClassException e) {
			/* Jina trida nez ocekavana, vstupni data zpracuji sam. */
		} catch (IOException e) {
			System.out.println("Chyba pri otevirani (uzavirani) streamu pri pokusu o klasickou deserializaci.");
			e.printStackTrace();
		} catch (Exception e) {
			/* Doslo k nejake chybe, tj. je treba zpracovat vstupni data sam. */
		}
		
		return false;
	}
	
	/**
	 * Načtení bytů ze vstupního souboru.
	 * 
	 * V případě, že se mi data nepodaří načíst (např. k nim nemám přístup), 
	 * metoda vrací <code>null</code>.
	 */
	private byte[] readByteArray() {
		byte[] array = null;
		ZipFile zipFile = null;
		ZipEntry entry = null;
		
		try {
			zipFile = new ZipFile(input);
			entry = zipFile.entries().nextElement();
			System.out.println("Velikost ZIP dat je " + entry.getSize() + "B.");
		} catch (Exception e) {
			System.out.println("Soubor neni zazipovany...");
		}
		
		try {
			if(entry != null) {
				array = new byte[(int) entry.getSize()];
				/* Proud ze ZIPu může vracet data po částech, čtu tedy dokud nemám vše */
				InputStream zis = zipFile.getInputStream(entry);
				int offset = 0;
				int count;
				while(offset < array.length && (count = zis.read(array, offset, array.length - offset)) > 0) {
					offset += count;
				}
				zis.close();
				zipFile.close();
			}else {
				array = new byte[(int) input.length()];
				BufferedInputStream bis = new BufferedInputStream(new FileInputStream(input));
				bis.read(array);
				bis.close();
			}
			System.out.println("Byty ze souboru byly v poradku nacteny.");
		} catch (IOException e) {
			System.out.println("Pri nacitani bytu doslo k chybe.");
			return null;
		}
		return array;
	}
	
	/**
	 * Uložení výsledků zpracování na disk.
	 */
	private void save(JsonNode node) {
		try {
			FileWriter fw = new FileWriter(output);
			BufferedWriter bw = new BufferedWriter(fw);
			String jsonString = new ObjectMapper().writerWithDefaultPrettyPrinter().writeValueAsString(node);
			
			bw.write(jsonString);
			bw.flush();
			bw.close();
			
			Report.info("JSON", null, "Uložení souboru proběhlo v pořádku.");
		} catch (IOException e) {
			e.printStackTrace();
			Report.info("JSON", null, "Při ukládání souboru nastala chyba.");
		}
	}
}
