/*
 * Saves byte arrays as text entries in a java.util.Properties file in the app's private storage,
 * reached through MIDlet.instance. open builds a new shared instance and loads any existing file
 * into it. Each record's length goes under "saveNumL" plus its number, and each byte goes under
 * the record number joined to the byte index. saveCount is read from the file only by getSaveNum,
 * so call it before append.
 */
package android.api.storage;

import android.api.midlet.MIDlet;
import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public final class SaveFile {
	private Properties properties = new Properties();
	private String fileName;
	private int saveCount;

	/**
	 * The instance last returned by open; reset clears this one, so open must come first.
	 */
	static SaveFile instance;

	SaveFile() {
	}

	public static SaveFile open(String fileName) {
		instance = new SaveFile();

		instance.fileName = fileName;
		try {
	        
			// A missing file on first run leaves properties empty; I/O errors are ignored too.
			FileInputStream s = MIDlet.instance.openFileInput(instance.fileName);
			instance.properties.load(s);
			s.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return instance;
	}

	public static void reset(String fileName) {
		try {
	        
			// Writes an empty file under the name passed in, which need not be the instance's own
			// file.
			FileOutputStream s = MIDlet.instance.openFileOutput(fileName, Context.MODE_PRIVATE);
			instance.properties.clear();
			instance.properties.store(s, "");
			s.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	public final int getSaveNum() {
		try {
			// If "saveNum" is absent, get returns null and toString throws; the catch turns that
			// into 0.
			saveCount = Integer.parseInt(properties.get("saveNum").toString());
		} catch (Exception e) {
			saveCount = 0;
		}
		return saveCount;
	}

	public final void writeSlot(int num, byte[] data, int len) {

		// Stores the count as last set by getSaveNum or append, not the slot number.
		properties.put("saveNum", Integer.toString(saveCount));
		properties.put("saveNumL" + num, Integer.toString(len));
		
		// each byte is stored under the slot number followed by its index
		for (int i = 0; i < len; ++i) {
			// Slot 1 holding {7, -2} gives "saveNumL1"="2", "10"="7" and "11"="-2"; the whole set
			// is then rewritten to disk.
			properties.put("" + num + i, Byte.toString(data[i]));
		}

		try {
			FileOutputStream s = MIDlet.instance.openFileOutput(fileName, Context.MODE_PRIVATE);
			properties.store(s, "");
			s.close();
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	public final void append(byte[] data, int len) {
		// Incremented before writing, so after getSaveNum returns 0 the first append fills slot 1.
		++saveCount;
		writeSlot(saveCount, data, len);
	}

	public final byte[] readData() {
		byte[] data = null;

		try {

			FileInputStream s = MIDlet.instance.openFileInput(fileName);
			// load adds file entries to those already in memory without removing any.
			properties.load(s);
			s.close();

			// a file without record 1, such as one just reset, reads as no data
			if (properties.containsKey("saveNumL1")) {
				// Only record 1 is ever read back.
				data = new byte[Integer.parseInt(properties.get("saveNumL1").toString())];
				for (int i = 0; i < data.length; ++i) {
					data[i] = Byte.parseByte(properties.get("1" + i).toString());
				}
			}

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return data;
	}


    public final void release(){
        properties.clear();
        // Any later call on this instance throws NullPointerException.
        properties = null;
    }

}
