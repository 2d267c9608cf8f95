/*
 * Collects SQL text in an internal StringBuffer that every constructor creates; each append
 * returns this same wrapper so calls can be chained.
 */
package se.melritix.kss.util;

public class SQLStringBuffer {

	private StringBuffer buffer = null;
	
	public SQLStringBuffer() {
		buffer = new StringBuffer();
	}
	
	/**
	 * The int only sets the buffer's initial capacity; the buffer still starts empty.
	 */
	public SQLStringBuffer(int i) {
		buffer = new StringBuffer(i);
	}	
	
	public SQLStringBuffer(String s) {
		buffer = new StringBuffer(s);
	}	
	
	
	public SQLStringBuffer append(String s) {
		buffer.append(s);		
		return this;
	}

	/**
	 * Appends the decimal text of the int, so 42 adds the characters "42".
	 */
	public SQLStringBuffer append(int i) {
		buffer.append(i);
		return this;
	}	
	
}
