/*
 * Activity labels for database change logging: added, removed and changed.
 */
package com.norlelor.wms.core.service.internal.dao.util;

public abstract interface DatabaseLogConstants
{
			
	public static final String ADDED_ACTIVITY = "added";
	public static final String REMOVED_ACTIVITY = "removed";
	public static final String CHANGED_ACTIVITY = "changed";

}
