/*
 * Returns a new parser for a file-type string and throws for unknown types.
 */
package com.lannezo.util.imports;

public class FileParserFactory {
	
	
	public static FileParserFactory getFactory(){
		return new FileParserFactory();
	}
	
	public FileParser getFileParser(String fileType) throws Exception{
		
		// Matching is exact and case-sensitive; "xls" has no leading dot while ".ft1" does.
		if (fileType.equals("xls")){
			FileParser parser = new ExcelFileParser();
			return parser;
		}
		if (fileType.equals(".ft1")){
			FileParser parser = new FileType1Parser();
			return parser;
		}
		throw new Exception("Filtyp: "+fileType+" stöds ej");
	}
}
