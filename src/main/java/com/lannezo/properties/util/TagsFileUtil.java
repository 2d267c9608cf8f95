package com.lannezo.properties.util;

import java.io.File;
import java.util.Comparator;

/**
 * Utility container for different types of tag files and comparator for them. 
 * A tag file can have the following filename formats:
 * <ul>
 * 	<li>module-company.tags</li>
 * 	<li>module-company-environment.tags</li>
 * </ul> 
 *
 */
public class TagsFileUtil implements Comparator {

   /** File types returned by getTagsFileType. */
	public static final int FILE_TYPE_NO_TAGS_FILE = 0;
	/**
	 * The numeric order of these constants drives compare: non-tags files first, then company
	 * files, then environment files.
	 */
	public static final int FILE_TYPE_COMPANY = 1;
	public static final int FILE_TYPE_ENVIRONMENT = 2;

	
  /* Constructors */
	
  /**
   * Default constructor of the TagsFileUtil class. 
   */
  public TagsFileUtil() {
  }

  /**
   * Returns the type of a tags file. The method takes a standard java.io.File as an indata.
   * One of the following type is returned:
   * <ul>
   * 	<li>FILE_TYPE_NO_TAGS_FILE</li>
   * 	<li>FILE_TYPE_COMPANY</li>
   * 	<li>FILE_TYPE_ENVIRONMENT</li>
   * </ul>
   * @param tagsFile standard file.
   * @return file type.
   */
   public int getTagsFileType(File tagsFile) {
   	
		if (tagsFile != null && tagsFile.getName().endsWith(".tags")) {
			
			String[] fileNameTokens = getFileNameTokens(tagsFile.getName());
			
			// Token count decides the type, e.g. "mod-acme.tags" gives 2 tokens (company) and
			// "mod-acme-test.tags" gives 3 (environment); any other count is not a tags file.
			if (fileNameTokens.length == 2)
				return FILE_TYPE_COMPANY;
			else if (fileNameTokens.length == 3)
				return FILE_TYPE_ENVIRONMENT;
			else 
				return FILE_TYPE_NO_TAGS_FILE;
		}
		return FILE_TYPE_NO_TAGS_FILE;
   }


   /**
    * Returns the module prefix for the tags file. 
    * @param tagsFile tag file.
    * @return module prefix.
    */
 	public String getModule(File tagsFile) {
		return getToken(tagsFile, 0);
    }
    
   /**
    * Returns the company name for the tags file. 
    * @param tagsFile tag file.
    * @return company name.
    */
	public String getCompany(File tagsFile) {
		return getToken(tagsFile, 1);
    }
    
   /**
    * Returns the environment name for the tags file. 
    * @param tagsFile tag file.
    * @return environment name.
    */
	public String getEnvironment(File tagsFile) {
		return getToken(tagsFile, 2);
    }
    
   /**
    * Returns the token for a specific index of the tags file. 
    * @param tagsFile tag file.
    * @param index value.
    * @return token string.
    */
	private String getToken(File tagsFile, int index) {
	
		if (tagsFile != null && tagsFile.getName().endsWith(".tags")) {
			
 			String[] fileNameTokens = getFileNameTokens(tagsFile.getName());
 			
			// Out-of-range indexes return null, so getEnvironment on a company file returns null.
			if (index < fileNameTokens.length && index >= 0)
				return fileNameTokens[index];
			else
				return null;
		} else {
			return null;
		}
    }
    
    
	/**
	 * Returns the tokens of the tags file filename (the part before the first dot, split on "-").
	 * <ul>
	 * 	<li>First token in array (index 0) is the module prefix.</li>
	 * 	<li>Second token in array (index 1) is the company name.</li>
	 * 	<li>Third token in array (index 2) is optional and if it exist it's the environment name.</li>
	 * </ul>
	 * @param fileName 	Filename of the tags file.
	 * @return array with the different tokens.
	 */
   private String[] getFileNameTokens(String fileName) {
 	
		// Only text before the first dot is split, so "mod-acme.v2.tags" yields tokens mod and
		// acme.
		return fileName.substring(0, fileName.indexOf(".")).split("-");
    }
     
  /**
   * Compares TagsFile objects. The comparison is based on the TagsFile's file type, 
   * that is calculated based on the TagsFile's filename.
   * 
   * @param file1 object 1
   * @param file2 object 2
   * @return negative integer, zero, or a positive integer as the value 1 is
   *			less than, equal to, or greater than the value from object 2.
   */
	public int compare(Object file1, Object file2) {
		
		// A null sorts before any file; when both are null this returns -1 rather than 0.
		if(file1==null) {
			return -1;
		}
		if(file2==null) {
			return 1;
		}
		
		File f1 = (File) file1;
		File f2 = (File) file2;
		
		Integer l1 = new Integer(getTagsFileType(f1));
		Integer l2 = new Integer(getTagsFileType(f2));

		// Files of the same type compare equal, so their relative order depends on the sort used.
		return l1.compareTo(l2);
	}
}
