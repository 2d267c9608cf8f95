package com.lannezo.wms.casehandling.syncutil;

import java.util.HashMap;
import java.util.Map;

/**
 * Represents a row in a table with help of a Map that 
 * contains FieldData objects. 
 * 
 */
public class RowData {
	protected Map fieldList = new HashMap();

	/**
	 * @return Returns the fieldList.
	 */
	public Map getFieldList() {
		return fieldList;
	}

	/**
	 * @param fieldList The fieldList to set.
	 */
	public void setFieldList(Map fieldList) {
		// The given map replaces the current one as a reference, so later changes to it show up in
		// this row.
		this.fieldList = fieldList;
	}

	/**
	 * Returns null when no entry exists for fieldName. The cast fails if the stored value is not a
	 * FieldData.
	 */
	public FieldData getFieldData(String fieldName) {
		return (FieldData)fieldList.get(fieldName);
	}
}
