/*
 * Caches case-handling settings from the property node: timestamp table and view names, a
 * move-in/move-out gap, a flag for creating timestamps only when needed, customer and default
 * schema names, and a CH5 switch. reload fills the fields, and the getters return the values from
 * the last load.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class CaseHandlingProperty extends PropertyNode  {
    
	/**
	 * The fields are protected, so subclasses can read them directly without going through the
	 * getters.
	 */
	protected String caseTimestampTableName;	

    protected int moveInMoveOutGap;
    
    protected String caseTimestampViewName;
    
    protected boolean onlyCreateTimestampsWhenNeeded;
    
    protected String customerSchemaNameFirstCategory;

    protected String customerSchemaNameSecondCategory;
    
    protected String defaultSchemaName;
    
    protected boolean isCH5Enabled;
    
	@Override
	public void reload() throws ApplicationException {
	    
	    // Each value's type follows the accessor used: the gap is an int, the two flags are
	    // booleans and the rest are strings, each read under a key equal to its field name.
	    moveInMoveOutGap = getProperty("moveInMoveOutGap").getIntValue();
	    caseTimestampTableName = getProperty("caseTimestampTableName").getStringValue();
	    caseTimestampViewName = getProperty("caseTimestampViewName").getStringValue();
	    onlyCreateTimestampsWhenNeeded = getProperty("onlyCreateTimestampsWhenNeeded").getBooleanValue();
	    customerSchemaNameFirstCategory = getProperty("customerSchemaNameFirstCategory").getStringValue();
	    customerSchemaNameSecondCategory = getProperty("customerSchemaNameSecondCategory").getStringValue();
	    defaultSchemaName = getProperty("defaultSchemaName").getStringValue();
	    isCH5Enabled = getProperty("isCH5Enabled").getBooleanValue();
	    
	}

	public int getMoveInMoveOutGap() {
        return moveInMoveOutGap ;
    }
	

	public String getCaseTimestampTableName() {
		return caseTimestampTableName;
	}


	public boolean doOnlyCreateTimestampsWhenNeeded() {
		return onlyCreateTimestampsWhenNeeded;
	}

    public String getCaseTimestampViewName() {
        return caseTimestampViewName;
    }	

    public String getCustomerSchemaNameFirstCategory() {
		return customerSchemaNameFirstCategory;
	}

	public String getCustomerSchemaNameSecondCategory() {
		return customerSchemaNameSecondCategory;
	}

    public String getDefaultSchemaName() {
        return defaultSchemaName;
    }

	public boolean isCH5Enabled() {
		return isCH5Enabled;
	}

}
