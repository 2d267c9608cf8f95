/*
 * Local EJB view with one lookup, which returns a raw Map.
 */
package com.norlelor.wms.core.service.xhr;

import com.lannezo.exception.ApplicationException;

import java.util.Map;

import javax.ejb.Local;

@Local
public interface CacheServiceInterface
{

	Map getFunctionCounterNoMap() throws ApplicationException;
}
