package com.lannezo.batch;

import java.io.FileReader;
import java.io.IOException;
import java.io.StreamTokenizer;
import java.util.Hashtable;

/**
 * this class works as a entry point for the uses to
 * configure the system. By calling the instance()
 * method the class can be used without create the
 * object.
 */

class PropertyHandler{
	
	private Hashtable properties = null;
	
	private static PropertyHandler propertyHandler = null;

	/**
	 * default constructor, creates the Hashtable thats store
	 * the key and value.
	 *
	 */
	private PropertyHandler(){
		properties = new Hashtable();
	}
	
	/**
	 * instance method, avoid creates the class.
	 * 
	 * @return PropertyHandler the one and only object instance
	 */
	public static PropertyHandler instance(){
		// Lazily created without synchronization; all callers share one properties table.
		if(propertyHandler == null)	propertyHandler = new PropertyHandler();
		return propertyHandler;
	}
	
	/**
	 * loading method, parsing the property file and storing
	 * it in the Hashtable.
	 * 
	 * @param String filename with path to the file to be loaded
	 * @return int status code that describes how the loading of the
	 * property file were performed.
	 */
	public int loadPropertyFile(String filename){
		String key = null;
		String value = null;

		try{
			FileReader fr = new FileReader(filename);
			StreamTokenizer st = new StreamTokenizer(fr);
			
			//Always start in status 'key'
			
			st.quoteChar((int)'=');
			st.eolIsSignificant(false);
			// Lets ':', '@' and '/' appear inside words, as in URLs and JNDI names.
			st.wordChars((int)':',(int)':');
			st.wordChars((int)'@',(int)'@');
			st.wordChars((int)'/',(int)'/');
			while(st.nextToken() != StreamTokenizer.TT_EOF){
				//It is a key...
				key = st.sval;
				if(st.nextToken() == StreamTokenizer.TT_EOF){
					// A key with no following value rejects the file, though pairs already read
					// stay stored and the reader is not closed.
					return ErrorHandler.BAD_FORMAT;
				}else{
					value = st.sval;
					properties.put(key, value);
				}
			}
			fr.close();
		}catch(IOException ioe){
			// Also covers a missing file; entries read before the error remain.
			return ErrorHandler.FILE_NOT_LOADED;
		}
		return ErrorHandler.STATUS_OK;
	}
	
	/**
	 * method for get values, based on the key.
	 * 
	 * @param String key, the preperty key
	 * @return String value, the value or null if it does not exist
	 */
	public String get(String key){
		return (String)properties.get(key);
	}
	
	/**
	 * method for getting the Hashtable itself.
	 * 
	 * @return Hashtable containing all properties
	 */
	public Hashtable getProperties(){
		return properties;
	}
}
