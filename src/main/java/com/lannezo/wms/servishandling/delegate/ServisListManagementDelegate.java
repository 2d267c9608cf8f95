/*
 * Forwards list, lookup, search, save and delete requests for eight kinds of records (CableType,
 * CableArea, System, ServisType, ServisCableFuse, ServisFuse, NumberOfCables, ServisZone) to one
 * remote service bean, and turns the bean's failures into ClientException or ApplicationException
 * for the caller. init must run first: it initialises the base delegate with the caller's
 * principal, looks up the bean's home under a fixed name and creates the remote reference that
 * every other method uses through the shared service field. Each business method is a single
 * remote call wrapped in the same try/catch shape. The get methods turn both EJBException and
 * RemoteException into a ClientException, while the save, delete and find methods build a
 * ClientException only for EJBException and let ExceptionParser translate a RemoteException.
 */
package com.lannezo.wms.servishandling.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.servishandling.data.CableAreaData;
import com.lannezo.wms.servishandling.data.CableTypeData;
import com.lannezo.wms.servishandling.data.NumberOfCablesData;
import com.lannezo.wms.servishandling.data.ServisCableFuseData;
import com.lannezo.wms.servishandling.data.ServisFuseData;
import com.lannezo.wms.servishandling.data.ServisTypeData;
import com.lannezo.wms.servishandling.data.ServisZoneData;
import com.lannezo.wms.servishandling.data.SystemData;
import com.lannezo.wms.servishandling.ejb.service.itf.ServisListManagementService;
import com.lannezo.wms.servishandling.ejb.service.itf.ServisListManagementServiceHome;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBException;

/**
 * Holds no state besides the remote reference, so one instance serves every record kind once init
 * has succeeded; any business method called before that dereferences a null service and throws
 * NullPointerException, which none of the catch blocks handle.
 */
public class ServisListManagementDelegate extends BaseDelegate {

	/**
	 * Remote component interface of the bean, assigned only at the end of init; stays null if init
	 * never ran or failed before create() returned.
	 */
	ServisListManagementService service;

	/**
	 * Leaves service unset; the object is only usable after a successful init call.
	 */
	public ServisListManagementDelegate() {
	}

	/**
	 * If init is called again and fails, service keeps the reference from the earlier successful
	 * call, since it is overwritten only by the create() assignment.
	 */
	@Override
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			// Base initialisation with the principal runs before the lookup, so a ClientException
			// from it stops init before any lookup work and reaches the caller through the first
			// catch.
			super.init(principal);
			// Resolves the home under the fixed name and casts it; a ClassCastException from a
			// wrongly bound name, like any other non-ClientException from the lookup, falls into
			// the generic catch below.
			ServisListManagementServiceHome serviceHome = (ServisListManagementServiceHome) lookUpHome(ServisListManagementServiceHome.class, "ejb/service/ServisListManagementService");
			// create() asks the home for a remote bean; the field is written only if it returns,
			// so every later method talks to this one reference.
			service = serviceHome.create();
			return;
		} catch (ClientException e) {
			// ClientException from the base class or the lookup is printed to standard output and
			// rethrown unchanged, keeping its own message.
			e.printStackTrace(System.out);
			throw e;
		} catch (Exception e) {
			// Any other exception is printed and replaced by a ClientException whose text embeds
			// the original message: for a cause with message "not bound" it reads "Exception in
			// com.lannezo.wms.servishandling.delegate.ServisListManagementDelegate, could not look
			// up ServisListManagementService: not bound"; getClass() gives the runtime class, so a
			// subclass would show its own name.
			e.printStackTrace(System.out);
			throw new ClientException("Exception in " + getClass().getName() + ", could not look up ServisListManagementService: " + e.getMessage());
		}
	}

	/**
	 * Fetches all KSSCableType.
	 */
	public Collection getCableTypes() throws ApplicationException {
		// Returns the service's collection directly; its element type is decided by the bean,
		// since the raw Collection carries no type information here.
		try {
			return service.getCableTypes();
		} catch (EJBException ejbe) {
			// EJBException, the unchecked exception for bean-side failures, is wrapped with a
			// message, a short title, a location string, the label "KSS" and the original
			// exception as last argument. Other unchecked exceptions are not caught and propagate
			// unchanged.
			throw new ClientException("Ett oväntat fel uppstod när alla kabeltyper skulle hämtas", "Oväntat fel", getClass().getName() + ".getCableTypeList()",
					"KSS", ejbe);
		} catch (RemoteException re) {
			// In the list methods a RemoteException is also wrapped into ClientException right
			// here, with a different message and title from the EJBException branch, instead of
			// going through ExceptionParser as the save, delete and find methods do.
			throw new ClientException("Ett datakommunikationsfel uppstod när alla kabeltyper  skulle hämtas", "Kommunikationsfel",
					getClass().getName() + ".getCableType()", "KSS", re);
		}
	}
	/**
	 *
	 * Updates a CableType or creates a CableType if it doesn't exist.
	 */
	public CableTypeData updateOrCreateCableType(CableTypeData data) throws ApplicationException {

		try {
			// Returns whatever the service hands back for the argument, not the argument itself.
			return service.updateOrCreateCableType(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en kabeltyp skulle skapas eller uppdateras", "Oväntat fel",
					getClass().getName() + "updateOrCreateCableType()", "KSS", ejbe);
		} catch (RemoteException re) {
			// How a RemoteException maps to an ApplicationException is left to
			// ExceptionParser.parse; this method only throws what it returns. Because
			// ClientException is built here only for EJBException, the caller sees whichever
			// ApplicationException type parse chooses.
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 *
	 * Deletes the CableType.
	 */
	public void deleteCableType(CableTypeData data) throws ApplicationException {

		try {
			// Void call: returning normally is the only sign the delete went through, and both
			// failure kinds end in an exception, never a status value.
			service.deleteCableType(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en kabeltyp skulle raderas", "Oväntat fel",
					getClass().getName() + "deleteCableType()", "KSS", ejbe);
		} catch (RemoteException re) {
			// Same translation as the save path: ExceptionParser decides the exception type for a
			// RemoteException.
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Search for a CableTypeInfo from a primary key.
	 */
	public CableTypeData findCableTypeInfoByPrimaryKey(String id) throws ApplicationException {
		try {
			// The id is passed through unchecked; in the EJBException message it is concatenated
			// in quotes, so id "K7" yields "...with primary key 'K7' was made" and a null id
			// yields 'null'.
			return service.findCableTypeInfoByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the CableTypeInfo with primary key '" + id + "' was made",
					"Unexpected Error", getClass().getName() + "findCableTypeInfoByPrimaryKey()", "FocusRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			// Parsing and throwing happen in one statement here; the effect matches the two-step
			// form used by the save and delete methods.
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Performs a search for a CableTypeInfo.
	 */
	public Collection findCableTypeInfoByData(CableTypeData data) throws ApplicationException {
		try {
			// The whole data object is sent as the search argument; the local variable is returned
			// unchanged.
			Collection cableTypes = service.findCableTypeInfoByData(data);
			return cableTypes;
		}
		catch (EJBException ejbe) {
			// Unlike the primary-key lookup, this message contains nothing from the argument, so
			// the search criteria do not appear in the error.
			throw new ClientException("An unexpected error occurred when a search for CableTypeInfos was made", "Unexpected Error",
					getClass().getName() + "findCableTypeInfoByData()", " ", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Fetches all CableAreas.
	 */
	public Collection getCableAreas() throws ApplicationException {
		// Same list pattern as for CableType: both failure kinds become ClientException, with the
		// location string naming getCableAreas.
		try {
			return service.getCableAreas();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när alla kabelareor skulle hämtas", "Oväntat fel", getClass().getName() + ".getCableAreas()",
					"KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när alla kabelareor  skulle hämtas", "Kommunikationsfel",
					getClass().getName() + ".getCableAreas()", "KSS", re);
		}
	}
	/**
	 *
	 * Updates a CableArea or creates a CableArea if it doesn't exist.
	 */
	public CableAreaData updateOrCreateCableArea(CableAreaData data) throws ApplicationException {

		try {
			// Forwards the CableArea record and returns the bean's result; the EJBException branch
			// uses its own CableArea message.
			return service.updateOrCreateCableArea(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en kabelarea skulle skapas eller uppdateras", "Oväntat fel",
					getClass().getName() + "updateOrCreateCableArea()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 *
	 * Deletes the CableArea.
	 */
	public void deleteCableArea(CableAreaData data) throws ApplicationException {

		try {
			// Deletes through the bean with the given record; a RemoteException is translated by
			// ExceptionParser rather than wrapped.
			service.deleteCableArea(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en kabelarea skulle raderas", "Oväntat fel",
					getClass().getName() + "deleteCableArea()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Search for a CableAreaInfo from a primary key.
	 */
	public CableAreaData findCableAreaInfoByPrimaryKey(String id) throws ApplicationException {
		try {
			// Primary-key lookup for CableArea; the id string appears quoted in the EJBException
			// message, as for CableType.
			return service.findCableAreaInfoByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the CableAreaInfo with primary key '" + id + "' was made",
					"Unexpected Error", getClass().getName() + "findCableAreaInfoByPrimaryKey()", "FocusRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Performs a search for a CableAreaInfo.
	 */
	public Collection findCableAreaInfoByData(CableAreaData data) throws ApplicationException {
		try {
			// Forwards the CableArea record as search argument and returns the bean's collection
			// as received.
			Collection cableAreas = service.findCableAreaInfoByData(data);
			return cableAreas;
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for CableAreaInfos was made", "Unexpected Error",
					getClass().getName() + "findCableAreaInfoByData()", " ", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Fetches all KSSSystem.
	 */
	public Collection getSystems() throws ApplicationException {
		try {
			// List call for System records; a communication failure becomes a ClientException
			// immediately, so ExceptionParser never sees it on this path.
			return service.getSystems();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när alla system skulle hämtas", "Oväntat fel", getClass().getName() + ".getSystem()", "KSS",
					ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när alla system  skulle hämtas", "Kommunikationsfel",
					getClass().getName() + ".getSystem()", "KSS", re);
		}
	}
	/**
	 *
	 * Updates a System or creates a System if it doesn't exist.
	 */
	public SystemData updateOrCreateSystem(SystemData data) throws ApplicationException {

		try {
			// Save call for System records, returning the bean's data object; only the
			// EJBException branch builds its own message.
			return service.updateOrCreateSystem(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en system skulle skapas eller uppdateras", "Oväntat fel",
					getClass().getName() + "updateOrCreateSystem()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 *
	 * Deletes the System.
	 */
	public void deleteSystem(SystemData data) throws ApplicationException {

		try {
			// Delete for System records; nothing is returned, and only an exception signals
			// failure.
			service.deleteSystem(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en system skulle raderas", "Oväntat fel",
					getClass().getName() + "deleteSystem()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Search for a SystemInfo from a primary key.
	 */
	public SystemData findSystemInfoByPrimaryKey(String id) throws ApplicationException {
		try {
			// Key lookup for System records; any id, including null or empty, is sent to the bean
			// without checks here.
			return service.findSystemInfoByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the SystemInfo with primary key '" + id + "' was made",
					"Unexpected Error", getClass().getName() + "findSystemInfoByPrimaryKey()", "FocusRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Performs a search for a SystemInfo.
	 */
	public Collection findSystemInfoByData(SystemData data) throws ApplicationException {
		try {
			// Search for System records; the result is passed back as the raw collection from the
			// bean.
			Collection systems = service.findSystemInfoByData(data);
			return systems;
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for SystemInfos was made", "Unexpected Error",
					getClass().getName() + "findSystemInfoByData()", " ", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Fetches all ServisType.
	 */
	public Collection getServisTypes() throws ApplicationException {
		try {
			// List call for ServisType records, following the same two-branch wrapping as the
			// other list methods.
			return service.getServisTypes();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när alla servistyper skulle hämtas", "Oväntat fel",
					getClass().getName() + ".getServisType()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när alla servistyper  skulle hämtas", "Kommunikationsfel",
					getClass().getName() + ".getServisTypeList()", "KSS", re);
		}
	}
	/**
	 *
	 * Updates a ServisType or creates a ServisType if it doesn't exist.
	 */
	public ServisTypeData updateOrCreateServisType(ServisTypeData data) throws ApplicationException {

		try {
			// Save call for ServisType records; the returned object comes from the bean, not the
			// argument.
			return service.updateOrCreateServisType(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en servistyp skulle skapas eller uppdateras", "Oväntat fel",
					getClass().getName() + "updateOrCreateServisType()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 *
	 * Deletes the ServisType.
	 */
	public void deleteServisType(ServisTypeData data) throws ApplicationException {

		try {
			// Delete for ServisType records; EJBException is wrapped, RemoteException parsed.
			service.deleteServisType(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en servistyp skulle raderas", "Oväntat fel",
					getClass().getName() + "deleteServisType()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Search for a ServisTypeInfo from a primary key.
	 */
	public ServisTypeData findServisTypeInfoByPrimaryKey(String id) throws ApplicationException {
		try {
			// Key lookup for ServisType records, quoting the id in the EJBException message.
			return service.findServisTypeInfoByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the ServisTypeInfo with primary key '" + id + "' was made",
					"Unexpected Error", getClass().getName() + "findServisTypeInfoByPrimaryKey()", "FocusRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Performs a search for a ServisTypeInfo.
	 */
	public Collection findServisTypeInfoByData(ServisTypeData data) throws ApplicationException {
		try {
			// Search for ServisType records by the given record, returning the bean's collection.
			Collection servisTypes = service.findServisTypeInfoByData(data);
			return servisTypes;
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for ServisTypeInfos was made", "Unexpected Error",
					getClass().getName() + "findServisTypeInfoByData()", " ", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Fetches all ServisCableFuseData.
	 */
	public Collection getServisCableFuses() throws ApplicationException {
		try {
			// List call for ServisCableFuse records; each failure ends in a ClientException
			// carrying the original exception.
			return service.getServisCableFuses();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när alla servisledningssäkringar skulle hämtas", "Oväntat fel",
					getClass().getName() + ".getServisCableFuse()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när alla servisledningssäkringar  skulle hämtas", "Kommunikationsfel",
					getClass().getName() + ".getServisCableFuseList()", "KSS", re);
		}
	}
	/**
	 *
	 * Updates a ServisCableFuse or creates a ServisCableFuse if it doesn't exist.
	 */
	public ServisCableFuseData updateOrCreateServisCableFuse(ServisCableFuseData data) throws ApplicationException {

		try {
			// Save call for ServisCableFuse records, same shape as the other save methods.
			return service.updateOrCreateServisCableFuse(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en servisledningssäkring skulle skapas eller uppdateras", "Oväntat fel",
					getClass().getName() + "updateOrCreateServisCableFuse()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 *
	 * Deletes the ServisCableFuse.
	 */
	public void deleteServisCableFuse(ServisCableFuseData data) throws ApplicationException {

		try {
			// Delete for ServisCableFuse records; success is only the absence of an exception.
			service.deleteServisCableFuse(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en servisledningssäkring skulle raderas", "Oväntat fel",
					getClass().getName() + "deleteServisCableFuse()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Search for a ServisCableFuseInfo from a primary key.
	 */
	public ServisCableFuseData findServisCableFuseInfoByPrimaryKey(String id) throws ApplicationException {
		try {
			// Key lookup for ServisCableFuse records, with the id quoted in the EJBException
			// message.
			return service.findServisCableFuseInfoByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the ServisCableFuseInfo with primary key '" + id + "' was made",
					"Unexpected Error", getClass().getName() + "findServisCableFuseInfoByPrimaryKey()", "FocusRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Performs a search for a ServisCableFuseInfo.
	 */
	public Collection findServisCableFuseInfoByData(ServisCableFuseData data) throws ApplicationException {
		try {
			// Search for ServisCableFuse records; the collection goes back to the caller as
			// returned by the bean.
			Collection servisCableFuses = service.findServisCableFuseInfoByData(data);
			return servisCableFuses;
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for ServisCableFuseInfos was made", "Unexpected Error",
					getClass().getName() + "findServisCableFuseInfoByData()", " ", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Fetches all ServisFuseData.
	 */
	public Collection getServisFuses() throws ApplicationException {
		try {
			// List call for ServisFuse records, which are a separate record type from
			// ServisCableFuse with their own bean methods.
			return service.getServisFuses();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när alla servissäkringar skulle hämtas", "Oväntat fel",
					getClass().getName() + ".getServisFuseList()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när alla servissäkringar  skulle hämtas", "Kommunikationsfel",
					getClass().getName() + ".getServisFuses()", "KSS", re);
		}
	}
	/**
	 *
	 * Updates a ServisFuse or creates a ServisFuse if it doesn't exist.
	 */
	public ServisFuseData updateOrCreateServisFuse(ServisFuseData data) throws ApplicationException {

		try {
			// Save call for ServisFuse records, returning the bean's data object.
			return service.updateOrCreateServisFuse(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en servissäkring skulle skapas eller uppdateras", "Oväntat fel",
					getClass().getName() + "updateOrCreateServisFuse()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 *
	 * Deletes the ServisFuse.
	 */
	public void deleteServisFuse(ServisFuseData data) throws ApplicationException {

		try {
			// Delete for ServisFuse records, forwarding the record as given.
			service.deleteServisFuse(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en servissäkring skulle raderas", "Oväntat fel",
					getClass().getName() + "deleteServisFuse()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Search for a ServisFuseInfo from a primary key.
	 */
	public ServisFuseData findServisFuseInfoByPrimaryKey(String id) throws ApplicationException {
		try {
			// Key lookup for ServisFuse records; the id reaches the bean as given.
			return service.findServisFuseInfoByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the ServisFuseInfo with primary key '" + id + "' was made",
					"Unexpected Error", getClass().getName() + "findServisFuseInfoByPrimaryKey()", "FocusRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Performs a search for a ServisFuseInfo.
	 */
	public Collection findServisFuseInfoByData(ServisFuseData data) throws ApplicationException {
		try {
			// Search for ServisFuse records, returning the bean's collection.
			Collection servisFuses = service.findServisFuseInfoByData(data);
			return servisFuses;
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for ServisFuseInfos was made", "Unexpected Error",
					getClass().getName() + "findServisFuseInfoByData()", " ", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Fetches all NumberOfCablesData.
	 */
	public Collection getNumberOfCabless() throws ApplicationException {
		try {
			// The delegate method name has a doubled s while the bean method is getNumberOfCables,
			// so a text search for one name will not find the other.
			return service.getNumberOfCables();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när alla kabelantal skulle hämtas", "Oväntat fel",
					getClass().getName() + ".getNumberOfCablesList()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när alla kabelantal  skulle hämtas", "Kommunikationsfel",
					getClass().getName() + ".getNumberOfCables()", "KSS", re);
		}
	}
	/**
	 *
	 * Updates a NumberOfCables or creates a NumberOfCables if it doesn't exist.
	 */
	public NumberOfCablesData updateOrCreateNumberOfCables(NumberOfCablesData data) throws ApplicationException {

		try {
			// Save call for NumberOfCables records, with the same translation of failures as the
			// other save methods.
			return service.updateOrCreateNumberOfCables(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en kabelantal skulle skapas eller uppdateras", "Oväntat fel",
					getClass().getName() + "updateOrCreateNumberOfCables()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 *
	 * Deletes the NumberOfCables.
	 */
	public void deleteNumberOfCables(NumberOfCablesData data) throws ApplicationException {

		try {
			// Delete for NumberOfCables records; RemoteException is parsed, EJBException wrapped.
			service.deleteNumberOfCables(data);
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en kabelantal skulle raderas", "Oväntat fel",
					getClass().getName() + "deleteNumberOfCables()", "KSS", ejbe);
		} catch (RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Search for a NumberOfCablesInfo from a primary key.
	 */
	public NumberOfCablesData findNumberOfCablesInfoByPrimaryKey(String id) throws ApplicationException {
		try {
			// Key lookup for NumberOfCables records, quoting the id in the EJBException message.
			return service.findNumberOfCablesInfoByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the NumberOfCablesInfo with primary key '" + id + "' was made",
					"Unexpected Error", getClass().getName() + "findNumberOfCablesInfoByPrimaryKey()", "FocusRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Performs a search for a NumberOfCablesInfo.
	 */
	public Collection findNumberOfCablesInfoByData(NumberOfCablesData data) throws ApplicationException {
		try {
			// Search for NumberOfCables records, passing the bean's collection straight back.
			Collection numberOfCabless = service.findNumberOfCablesInfoByData(data);
			return numberOfCabless;
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for NumberOfCablesInfos was made", "Unexpected Error",
					getClass().getName() + "findNumberOfCablesInfoByData()", " ", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Fetches all ServisZone.
	 */
	public Collection getServisZones() throws ApplicationException {
		try {
			// ServisZone records are read-only through this delegate: only the list, key lookup
			// and search calls exist for them, with no save or delete.
			return service.getServisZones();
		} catch (EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när alla servis zon skulle hämtas", "Oväntat fel",
					getClass().getName() + ".getServisZoneList()", "KSS", ejbe);
		} catch (RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när alla servis zon  skulle hämtas", "Kommunikationsfel",
					getClass().getName() + ".getServisZones()", "KSS", re);
		}
	}
	/**
	 * Search for a ServisZoneInfo from a primary key.
	 */
	public ServisZoneData findServisZoneInfoByPrimaryKey(String id) throws ApplicationException {
		try {
			// Key lookup for ServisZone records; as elsewhere, the EJBException message includes
			// the quoted id.
			return service.findServisZoneInfoByPrimaryKey(id);
		} catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for the ServisZoneInfo with primary key '" + id + "' was made",
					"Unexpected Error", getClass().getName() + "findServisZoneInfoByPrimaryKey()", "FocusRegisterHantering", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

	/**
	 * Performs a search for a ServisZoneInfo.
	 */
	public Collection findServisZoneInfoByData(ServisZoneData data) throws ApplicationException {
		try {
			// Search for ServisZone records, the last of the forwarding methods; its
			// RemoteException path, like that of every find method, goes through ExceptionParser.
			Collection servisZones = service.findServisZoneInfoByData(data);
			return servisZones;
		}
		catch (EJBException ejbe) {
			throw new ClientException("An unexpected error occurred when a search for ServisZoneInfos was made", "Unexpected Error",
					getClass().getName() + "findServisZoneInfoByData()", " ", ejbe);
		}
		catch (RemoteException re) {
			throw ExceptionParser.parse(re);
		}
	}

}
