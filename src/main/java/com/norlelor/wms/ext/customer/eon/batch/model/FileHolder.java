/*
 * Declares a single accessor for types that carry a File.
 */
package com.norlelor.wms.ext.customer.eon.batch.model;

import java.io.File;

public interface FileHolder {

	File getFile();
	
}
