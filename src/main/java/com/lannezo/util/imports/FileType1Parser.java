/*
 * Reads semicolon-separated text: the first line names the properties, and each later line becomes
 * a new instance of the given class. That instance's declared String setters receive the line's
 * values in column order.
 */
package com.lannezo.util.imports;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class FileType1Parser implements FileParser{
	
	public List parseFile(File file, Class clazz) throws Exception{
		ArrayList fields = new ArrayList();
		ArrayList rec = new ArrayList();

		BufferedReader reader = new BufferedReader(new FileReader(file));
		try {
		
		String header = reader.readLine();
		StringTokenizer st = new StringTokenizer(header,";");
		while(st.hasMoreElements()){
			fields.add(st.nextElement());
		}
		
		
		// Values pair with headers until either runs out. StringTokenizer merges adjacent
		// semicolons, so "a;;b" gives two values and later columns shift left. An empty line still
		// adds an instance on which no setter is called.
		for (String s = reader.readLine();s!=null;s = reader.readLine()){
			// lines starting with '#' are skipped
			if ( s.startsWith("#"))
			 	continue;
			Object vo = clazz.newInstance();
			st = new StringTokenizer(s,";"); 
			Iterator it = fields.iterator();
			 while (it.hasNext() && st.hasMoreElements()){
			 	String value = (String)st.nextElement();
			 	value = value.trim();
			 	// A value starting with '#' is passed to the setter as null.
			 	if (value.startsWith("#"))
			 		value = null;
			 	String field = (String)it.next();
			 	field = "set" + field.substring(0,1).toUpperCase()
			 		+ field.substring(1);
				Method m = vo.getClass().getDeclaredMethod(field,
						new Class[] { String.class });
				 m.invoke(vo, new Object[] { value });
			 }
			 rec.add(vo);
		 } 
		return rec;
		} finally {
			reader.close();
		}
	}
}
