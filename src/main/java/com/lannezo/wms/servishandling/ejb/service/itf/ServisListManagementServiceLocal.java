/*
 * Declares the in-JVM client view of the list-management bean, with the same operations as the
 * remote view but without RemoteException. As with any EJB local view, arguments and results are
 * passed by reference rather than as serialized copies. It covers seven kinds of reference data,
 * each with list all, find by data, find by primary key, delete and update-or-create. Unlike the
 * remote interface it has no servis zone methods at all, so code that holds only this interface
 * cannot reach zone data.
 */
package com.lannezo.wms.servishandling.ejb.service.itf;

import com.lannezo.wms.servishandling.data.CableAreaData;
import com.lannezo.wms.servishandling.data.CableTypeData;
import com.lannezo.wms.servishandling.data.NumberOfCablesData;
import com.lannezo.wms.servishandling.data.ServisCableFuseData;
import com.lannezo.wms.servishandling.data.ServisFuseData;
import com.lannezo.wms.servishandling.data.ServisTypeData;
import com.lannezo.wms.servishandling.data.SystemData;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface ServisListManagementServiceLocal extends EJBLocalObject {

	/**
	 * Returns a raw Collection, so callers cast each element. This and the other list-all methods
	 * are the only ones here that also declare ClientException.
	 */
	public Collection getServisFuses()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException;

	/**
	 * The search criteria arrive as a ServisFuseData object instead of separate parameters.
	 */
	public Collection findServisFuseInfoByData(ServisFuseData data) throws com.lannezo.exception.ApplicationException;

	/**
	 * Single-record lookup by String primary key.
	 */
	public ServisFuseData findServisFuseInfoByPrimaryKey(String pk) throws com.lannezo.exception.ApplicationException;

	/**
	 * Takes the whole data object, not just its key.
	 */
	public void deleteServisFuse(ServisFuseData data) throws com.lannezo.exception.ApplicationException;

	/**
	 * One call serves both insert and update, and it hands a ServisFuseData back to the caller.
	 */
	public ServisFuseData updateOrCreateServisFuse(ServisFuseData data) throws com.lannezo.exception.ApplicationException;

	/**
	 * The servis cable fuse group repeats the servis fuse pattern with ServisCableFuseData.
	 */
	public Collection getServisCableFuses()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException;

	public Collection findServisCableFuseInfoByData(ServisCableFuseData data)
		throws com.lannezo.exception.ApplicationException;

	public ServisCableFuseData findServisCableFuseInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException;

	public void deleteServisCableFuse(ServisCableFuseData data) throws com.lannezo.exception.ApplicationException;

	public ServisCableFuseData updateOrCreateServisCableFuse(ServisCableFuseData data)
		throws com.lannezo.exception.ApplicationException;

	/**
	 * The number-of-cables group repeats the same pattern with NumberOfCablesData.
	 */
	public Collection getNumberOfCables()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException;

	public Collection findNumberOfCablesInfoByData(NumberOfCablesData data)
		throws com.lannezo.exception.ApplicationException;

	public NumberOfCablesData findNumberOfCablesInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException;

	public void deleteNumberOfCables(NumberOfCablesData data) throws com.lannezo.exception.ApplicationException;

	public NumberOfCablesData updateOrCreateNumberOfCables(NumberOfCablesData data)
		throws com.lannezo.exception.ApplicationException;

	/**
	 * The cable type group repeats the same pattern with CableTypeData.
	 */
	public Collection getCableTypes()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException;

	public Collection findCableTypeInfoByData(CableTypeData data) throws com.lannezo.exception.ApplicationException;

	public CableTypeData findCableTypeInfoByPrimaryKey(String pk) throws com.lannezo.exception.ApplicationException;

	public void deleteCableType(CableTypeData data) throws com.lannezo.exception.ApplicationException;

	public CableTypeData updateOrCreateCableType(CableTypeData data) throws com.lannezo.exception.ApplicationException;

	/**
	 * The cable area group repeats the same pattern with CableAreaData.
	 */
	public Collection getCableAreas()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException;

	public Collection findCableAreaInfoByData(CableAreaData data) throws com.lannezo.exception.ApplicationException;

	public CableAreaData findCableAreaInfoByPrimaryKey(String pk) throws com.lannezo.exception.ApplicationException;

	public void deleteCableArea(CableAreaData data) throws com.lannezo.exception.ApplicationException;

	public CableAreaData updateOrCreateCableArea(CableAreaData data) throws com.lannezo.exception.ApplicationException;

	/**
	 * The system group repeats the same pattern with SystemData.
	 */
	public Collection getSystems() throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException;

	public Collection findSystemInfoByData(SystemData data) throws com.lannezo.exception.ApplicationException;

	public SystemData findSystemInfoByPrimaryKey(String pk) throws com.lannezo.exception.ApplicationException;

	public void deleteSystem(SystemData data) throws com.lannezo.exception.ApplicationException;

	public SystemData updateOrCreateSystem(SystemData data) throws com.lannezo.exception.ApplicationException;

	/**
	 * The servis type group repeats the same pattern and is the last one; no zone operations
	 * follow.
	 */
	public Collection getServisTypes()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException;

	public Collection findServisTypeInfoByData(ServisTypeData data) throws com.lannezo.exception.ApplicationException;

	public ServisTypeData findServisTypeInfoByPrimaryKey(String pk) throws com.lannezo.exception.ApplicationException;

	public void deleteServisType(ServisTypeData data) throws com.lannezo.exception.ApplicationException;

	public ServisTypeData updateOrCreateServisType(ServisTypeData data) throws com.lannezo.exception.ApplicationException;
}
