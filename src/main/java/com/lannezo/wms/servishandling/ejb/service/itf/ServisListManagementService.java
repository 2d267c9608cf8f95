/*
 * Declares the remote client view of the list-management session bean for eight kinds of reference
 * data: servis fuses, servis cable fuses, number of cables, cable types, cable areas, systems,
 * servis types and servis zones. Clients get it from ServisListManagementServiceHome.create() and
 * call it over RMI, so every method can throw RemoteException as well as ApplicationException.
 * Seven of the kinds have the same five operations: list all, find by a data object, find by a
 * String primary key, delete, and update-or-create. Servis zones have only the three read
 * operations.
 */
package com.lannezo.wms.servishandling.ejb.service.itf;

import com.lannezo.wms.servishandling.data.CableAreaData;
import com.lannezo.wms.servishandling.data.CableTypeData;
import com.lannezo.wms.servishandling.data.NumberOfCablesData;
import com.lannezo.wms.servishandling.data.ServisCableFuseData;
import com.lannezo.wms.servishandling.data.ServisFuseData;
import com.lannezo.wms.servishandling.data.ServisTypeData;
import com.lannezo.wms.servishandling.data.ServisZoneData;
import com.lannezo.wms.servishandling.data.SystemData;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface ServisListManagementService extends EJBObject {

	/**
	 * Lists the stored servis fuses as a raw Collection, so callers must cast each element. Like
	 * every list-all method here, it also declares ClientException, which the single-record
	 * methods do not.
	 */
	public Collection getServisFuses()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException, RemoteException;

	/**
	 * Takes a ServisFuseData as the search input rather than separate criteria, and returns the
	 * results as a raw Collection.
	 */
	public Collection findServisFuseInfoByData(ServisFuseData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * Looks up a single servis fuse by its String primary key.
	 */
	public ServisFuseData findServisFuseInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * Takes the whole data object rather than just a key.
	 */
	public void deleteServisFuse(ServisFuseData data) throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * Insert and update share one call, and the caller gets a ServisFuseData back.
	 */
	public ServisFuseData updateOrCreateServisFuse(ServisFuseData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * The servis cable fuse operations follow the servis fuse pattern with ServisCableFuseData.
	 */
	public Collection getServisCableFuses()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException, RemoteException;

	public Collection findServisCableFuseInfoByData(ServisCableFuseData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public ServisCableFuseData findServisCableFuseInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public void deleteServisCableFuse(ServisCableFuseData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public ServisCableFuseData updateOrCreateServisCableFuse(ServisCableFuseData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * The number-of-cables operations follow the same five-operation pattern with
	 * NumberOfCablesData.
	 */
	public Collection getNumberOfCables()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException, RemoteException;

	public Collection findNumberOfCablesInfoByData(NumberOfCablesData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public NumberOfCablesData findNumberOfCablesInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public void deleteNumberOfCables(NumberOfCablesData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public NumberOfCablesData updateOrCreateNumberOfCables(NumberOfCablesData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * The cable type operations follow the same pattern with CableTypeData.
	 */
	public Collection getCableTypes()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException, RemoteException;

	public Collection findCableTypeInfoByData(CableTypeData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public CableTypeData findCableTypeInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public void deleteCableType(CableTypeData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public CableTypeData updateOrCreateCableType(CableTypeData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * The cable area operations follow the same pattern with CableAreaData.
	 */
	public Collection getCableAreas()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException, RemoteException;

	public Collection findCableAreaInfoByData(CableAreaData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public CableAreaData findCableAreaInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public void deleteCableArea(CableAreaData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public CableAreaData updateOrCreateCableArea(CableAreaData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * The system operations follow the same pattern with SystemData.
	 */
	public Collection getSystems()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException, RemoteException;

	public Collection findSystemInfoByData(SystemData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public SystemData findSystemInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public void deleteSystem(SystemData data) throws com.lannezo.exception.ApplicationException, RemoteException;

	public SystemData updateOrCreateSystem(SystemData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * The servis type operations follow the same pattern with ServisTypeData.
	 */
	public Collection getServisTypes()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException, RemoteException;

	public Collection findServisTypeInfoByData(ServisTypeData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public ServisTypeData findServisTypeInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public void deleteServisType(ServisTypeData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public ServisTypeData updateOrCreateServisType(ServisTypeData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	/**
	 * Servis zones are read-only through this interface: there is listing and the two finders, but
	 * no delete or update-or-create.
	 */
	public Collection getServisZones()
		throws com.lannezo.exception.ApplicationException, com.lannezo.exception.ClientException, RemoteException;

	public Collection findServisZoneInfoByData(ServisZoneData data)
		throws com.lannezo.exception.ApplicationException, RemoteException;

	public ServisZoneData findServisZoneInfoByPrimaryKey(String pk)
		throws com.lannezo.exception.ApplicationException, RemoteException;
}
