/*
 * Contract for reading a file into a list of objects of a given class.
 */
package com.lannezo.util.imports;

import java.io.File;
import java.util.List;

public interface FileParser {
	
	public List parseFile(File file,Class clazz) throws Exception;
}
