package com.lannezo.mdms.integration.batch.jobs;

import java.io.File;
import java.io.FilenameFilter;

public class MDMSImportFilenameFilter implements FilenameFilter{
	
		private String suffix;		
		
		/**
		 * Constructor
		 * @param suffix The end of the filename
		 * i.e. file.txt, suffix = .txt
		 */
		public MDMSImportFilenameFilter(String suffix){
			// A null or empty suffix leaves the filter with no suffix, so it then accepts no names
			// at all.
			this.suffix = null;
			if(	suffix != null && !"".equals(suffix)){
				this.suffix = suffix;	
			}
		}
		/**
		 * Returns true if name ends with the given suffix
		 */
		public boolean accept(File dir, String name) {	
			if(suffix != null){
				// The match is case-sensitive, so a name ending in ".XML" is rejected.
				if(name.endsWith(suffix))
					return true;
			}
			return false;
		}	
	}
