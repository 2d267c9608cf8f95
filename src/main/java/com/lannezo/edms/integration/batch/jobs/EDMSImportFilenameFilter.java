/*
 * Implements java.io.FilenameFilter by accepting names that match an optional prefix, an optional
 * suffix, or both.
 */
package com.lannezo.edms.integration.batch.jobs;

import java.io.File;
import java.io.FilenameFilter;

public class EDMSImportFilenameFilter implements FilenameFilter {
	
	private String  prefix = null;
	private String suffix = null;
	
	/**
	 * A null or empty argument leaves its field null, which means that side is not checked.
	 */
	public EDMSImportFilenameFilter(String prefix, String suffix) {
		
		if(prefix != null && !"".equals(prefix))
			this.prefix = prefix;
		if(suffix != null && !"".equals(suffix))
			this.suffix = suffix;
		
	}

	public boolean accept(File dir, String name) {
		
		// With prefix "IMP" and suffix ".xml", "IMP1.xml" passes and "IMP1.txt" fails. When both
		// fields are null, every name is rejected. dir is ignored.
		if(prefix != null && suffix != null) {
			if(name.startsWith(prefix) && name.endsWith(suffix))
				return true;
			
		} else if (prefix != null) {
			if(name.startsWith(prefix))
				return true;
		} else if (suffix != null) {
			if(name.endsWith(suffix))
				return true;
		}
		
		return false;
	}

}
