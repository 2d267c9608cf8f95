/*
 * Puts two EJB session services behind plain Java methods. init looks up the home interfaces of a
 * connection-case service and a customer service, creates one remote reference from each, and
 * keeps those references in two fields. Every other method passes its arguments to one of those
 * references and returns whatever the service returns. getCustomerAddresses is the only method
 * that uses the customer service; all the others use the connection-case service. Each method
 * catches EJBException and RemoteException and throws either a ClientException or the
 * ApplicationException that ExceptionParser builds in their place. init must run first, because
 * both fields stay null until it assigns them.
 */
package com.lannezo.wms.installationchanges.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.casehandling.data.cases.ConnectionCase;
import com.lannezo.wms.casehandling.data.cases.MainConnectionCase;
import com.lannezo.wms.casehandling.data.cases.SimpleCaseData;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseService;
import com.lannezo.wms.installationchanges.ejb.service.itf.ConnectionCaseServiceHome;
import com.lannezo.wms.installationchanges.web.action.CompositeConnectionServisVO;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.coninspection.ConInspectionBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.preinstallationnotification.PreInstallationNotificationBeanData;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installer.InstallerBeanData;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeAllInstCustomerVO;
import se.melritix.kss.ejb.service.cases.CompositeCaseInstallationVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeConCaseVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerService;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.CompositeInstallationVO;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Of BaseDelegate's members, this class calls only init and lookUpHome. All of its state is the
 * two service references below.
 */
public class ConnectionCaseServicesDelegate extends BaseDelegate {
	/**
	 * Remote reference to the connection-case service. Every method except getCustomerAddresses
	 * uses it. It has no initializer, so it is null until init reaches its assignment, and any
	 * call made before that throws NullPointerException. That exception is neither an EJBException
	 * nor a RemoteException, so no catch in this class handles it.
	 */
	ConnectionCaseService servicesObj;

	/**
	 * Remote reference to the customer service, read only by getCustomerAddresses. init assigns it
	 * after servicesObj. If the second lookup fails, servicesObj already holds a new reference
	 * while this field keeps its previous value, which is null on a first init.
	 */
	CustomerService customerServicesObj;

	/**
	 * Must succeed before any other method is called. It has three steps in a fixed order: base
	 * initialisation with the principal, then the connection-case service, then the customer
	 * service. A failure at any step stops the sequence there.
	 */
	public  void init(FortumGenericPrincipal principal) throws ClientException {
		try		 {
			// Runs before either lookup. If it throws a ClientException, neither field below has
			// been touched yet, and the first catch passes that exception to the caller.
			super.init( principal);
			// The cast depends on lookUpHome returning an object of the requested home type. If it
			// does not, the ClassCastException is caught by the general handler and reported as a
			// failed lookup.
			ConnectionCaseServiceHome home = (ConnectionCaseServiceHome) lookUpHome( ConnectionCaseServiceHome.class,
				"ejb/service/installationchange/ConnectionCaseService");
			// Creates the session reference from the home. Any exception other than
			// ClientException thrown here or in the lookup goes to the general handler and becomes
			// a ClientException.
			this.servicesObj = home.create();
			// The same lookup-and-create pattern for the customer service. It runs only after
			// servicesObj has been stored, so servicesObj is already set if this step fails.
			CustomerServiceHome customerHome = (CustomerServiceHome) lookUpHome( CustomerServiceHome.class,
				"ejb/service/customer/CustomerService");
			this.customerServicesObj = customerHome.create();
		}
		catch (ClientException e) {
			// Rethrown unchanged so that a ClientException from the base init or from lookUpHome
			// is not also logged and wrapped again by the general handler that follows. That
			// handler would match it otherwise.
			throw e;
		}
		catch (Exception e) {
			// Logs the full exception before wrapping it. The ClientException built next receives
			// only the message text, not e itself, so the stack trace is kept only in this log
			// entry.
			BaseLogHandler.error( "se.melritix.kss.delegate.ConCaseServicesDelegate", true, e);
			// Example: a lookup that fails with message "not bound" produces "Exception in
			// ConCaseServicesDelegate, could not look up ConCaseService and CustomerService: not
			// bound". An exception without a message appends the word "null" instead.
			throw new ClientException("Exception in ConCaseServicesDelegate, could not look up ConCaseService and CustomerService: "+e.getMessage());
		}
	}

	/**
	 * Returns the CaseBeanData the service sends back; the argument is not checked here. An
	 * EJBException becomes a ClientException, and a RemoteException becomes whatever
	 * ApplicationException ExceptionParser builds. Many methods below follow this same two-way
	 * mapping.
	 */
	public CaseBeanData updateOrCreateSubConCase(CaseBeanData objAddMe)
		throws ApplicationException {
		try {
			// EJBException is unchecked and is caught only because the service may throw it at run
			// time. The two catch clauses could be swapped, since EJBException and RemoteException
			// are unrelated types.
			return servicesObj.updateOrCreateSubConCase(objAddMe);
		}
		catch (EJBException ejbe) {
			// The third argument names the place of failure. getClass().getName() returns the
			// run-time class, so here it yields the fully qualified name of this class followed
			// directly by updateOrCreateSubConCase(). A subclass instance would put its own class
			// name there.
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle uppdateras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateOrCreateSubConCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			// This method only rethrows what parse returns. Which ApplicationException a given
			// remote failure maps to is decided inside ExceptionParser.
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
    /**
     * Passes the main case, an installation and a servis record to the service in that order, and
     * returns the MainConnectionCase it produces. The error mapping and the user message are the
     * same as in updateOrCreateSubConCase.
     */
    public MainConnectionCase copyConCase(MainConnectionCase caseData,InstallationBeanData instData,ServisBeanData servisData)
	throws ApplicationException {
		try {
			return servicesObj.copyConCase(caseData,instData,servisData);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle uppdateras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "copyConCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Returns the MainConnectionCase the service creates from the given one. The EJBException
	 * branch has its own message text; a RemoteException goes through ExceptionParser.
	 */
	public MainConnectionCase createNewConCaseFromConnectionRequest(MainConnectionCase objAddMe)
		throws ApplicationException {
		try {
			return servicesObj.createNewConCaseFromConnectionRequest(objAddMe);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle skapas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "createNewConCaseFromConnectionRequest()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Returns a CompositeConCaseVO built by the service from plain CaseBeanData, so the input and
	 * output types differ. Failures use the parse-based mapping.
	 */
	public CompositeConCaseVO addNewCustomerToSubCase(CaseBeanData objAddMe)
		throws ApplicationException {
		try {
			return servicesObj.addNewCustomerToSubCase(objAddMe);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r kunden skulle l\u00e4ggas till p\u00e5 \u00e4rendet",
				"Ov\u00e4ntat fel",
				getClass().getName() + "addNewCustomerToSubCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	/**
	 * Takes and returns a CompositeConCaseVO. Because the argument is not inspected here, null or
	 * partial data reach the service as given, and any failure comes back through the two catches.
	 */
	public CompositeConCaseVO updateOrCreateConCase(CompositeConCaseVO concaseComposite)
		throws ApplicationException {
		try {
			return servicesObj.updateOrCreateConCase(concaseComposite);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle uppdateras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateOrCreateConCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Another CaseBeanData-to-CompositeConCaseVO call. Only the message text of its EJBException
	 * branch sets it apart from addNewCustomerToSubCase.
	 */
	public CompositeConCaseVO createConnectionRequest(CaseBeanData caseData)
		throws ApplicationException {
		try {
			return servicesObj.createConnectionRequest(caseData);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en anslutningsf\u00f6rfr\u00e5gan skulle skapas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "createConnectionRequest()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Unlike the methods above, this one never calls ExceptionParser. Both failure kinds become a
	 * ClientException, and the remote one is titled Kommunikationsfel, so a caller can tell a
	 * transport failure from a service failure by the title.
	 */
	public CompositeInstallerVO getCompositeInstallerVO(CaseBeanData caseData)
		throws ApplicationException {
		try {
			return servicesObj.getCompositeInstallerVO(caseData);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle uppdateras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getCompositeInstallerVO()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			// The RemoteException is passed as the last argument, in the same position the
			// EJBException takes in the branch above.
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r nyanslutnings\u00e4rendet skulle uppdateras",
				"Kommunikationsfel",
				getClass().getName() + "getCompositeInstallerVO()",
				"KSS",
				re);
		}
	}
	/**
	 * Returns the composite case view the service builds from the case data. Failures use the
	 * parse-based mapping.
	 */
	public CompositeConCaseVO updateOrCreateOrderer(CaseBeanData caseData)
		throws ApplicationException {
		try {
			return servicesObj.updateOrCreateOrderer(caseData);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en best\u00e4llare skulle modifieras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateOrCreateOrderer()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Sends two composites in one call, the case-installation data first and the installation data
	 * second, and returns the ConnectionCase the service produces.
	 */
	public ConnectionCase updateOrCreateCustomerInstallationCase(CompositeCaseInstallationVO data,CompositeInstallationVO compVO)
		throws ApplicationException {
		try {
			return servicesObj.updateOrCreateCustomerInstallationCase(data,compVO);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r Kund/Anl\u00e4ggnings \u00e4rendet skulle modifieras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateOrCreateCustomerInstallationCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Passes the CaseBeanData through and returns the composite view as the service fills it. A
	 * remote failure goes through ExceptionParser.
	 */
	public CompositeConCaseVO getConCaseWithCustomerInstallationCases(CaseBeanData data)
		throws ApplicationException {
		try {
			return servicesObj.getConCaseWithCustomerInstallationCases(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r Kund/Anl\u00e4ggnings \u00e4rendet skulle modifieras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getConCaseWithCustomerInstallationCases()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Takes the same input type as the method above but uses the ClientException-only mapping, so
	 * remote failures come back titled Kommunikationsfel instead of going through ExceptionParser.
	 */
	public CompositeConCaseVO getCustomerInstallationCases(CaseBeanData data)
		throws ApplicationException {
		try {
			return servicesObj.getCustomerInstallationCases(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r Kund/Anl\u00e4ggnings \u00e4rendet skulle modifieras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getCustomerInstallationCases()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r Kund/Anl\u00e4ggnings \u00e4rendet skulle modifieras",
				"Kommunikationsfel",
				getClass().getName() + "getCustomerInstallationCases()",
				"KSS",
				re);
		}
	}
	/**
	 * The public name differs from the service operation it calls, getInstallationCustomerCase,
	 * which is the name to look for on the service side. Both failure kinds are wrapped in
	 * ClientException.
	 */
	public CompositeAllInstCustomerVO getCustomerInstallationCase(CaseBeanData data)
		throws ApplicationException {
		try {
			return servicesObj.getInstallationCustomerCase(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r Kund/Anl\u00e4ggnings \u00e4rendet skulle modifieras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getCustomerInstallationCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r Kund/Anl\u00e4ggnings \u00e4rendet skulle modifieras",
				"Kommunikationsfel",
				getClass().getName() + "getCustomerInstallationCase()",
				"KSS",
				re);
		}
	}
	/**
	 * Returns the inspection data the service hands back; the input object is not modified here.
	 * Failures use the parse-based mapping.
	 */
	public ConInspectionBeanData updateOrCreateConInspection(ConInspectionBeanData objAddMe)
		throws ApplicationException {
		try {
			return servicesObj.updateOrCreateConInspection(objAddMe);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r besiktningen skulle uppdateras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateOrCreateConInspection()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Takes and returns a CompositeConnectionServisVO, a type from this module's web action
	 * package, and passes it straight to the remote service.
	 */
	public CompositeConnectionServisVO updateOrCreateConServis(CompositeConnectionServisVO connectionServisVO)
		throws ApplicationException {
		try {
			return servicesObj.updateOrCreateConServis(connectionServisVO);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r servisen skulle uppdateras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateConServis()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Returns a raw Collection whose element type is set by the service, so callers must cast the
	 * elements themselves. Remote failures become ClientException.
	 */
	public Collection searchConRecordsForCase(CaseBeanData data) throws ApplicationException {
		try {
			return servicesObj.searchConRecordsForCase(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod vid s\u00f6kning av besiktningprotokoll ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "searchConRecordsForCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r besiktningprotokoll ",
				"Kommunikationsfel",
				getClass().getName() + "searchConRecordsForCase()",
				"KSS",
				re);
		}
	}
	/**
	 * Although it returns customer data, this call goes to the connection-case service, not the
	 * customer service.
	 */
	public CompositeCustomerVO getCompositeCustomerVO(CustomerBeanData customer) throws ApplicationException {
		try {
			return servicesObj.getCompositeCustomerVO(customer);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r kunduppgifter skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getCompositeCustomerVO()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Returns a raw Collection for the same input type that getCompositeCustomerVO answers with a
	 * single composite. The number of entries is whatever the service returns.
	 */
	public Collection getCompositeCustomerVOByOrgNo(CustomerBeanData customer) throws ApplicationException {
		try {
			return servicesObj.getCompositeCustomerVOByOrgNo(customer);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r kunduppgifter skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getCompositeCustomerVO()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Takes a MainConnectionCase rather than CaseBeanData and returns a CompositeCustomerVO. A
	 * remote failure is mapped by ExceptionParser.
	 */
	public CompositeCustomerVO getOrderer(MainConnectionCase data) throws ApplicationException {
		try {
			return servicesObj.getOrderer(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r kunduppgifter skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getOrderer()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Returns an InstallerBeanData from the service for the given one. Input and output share a
	 * type, but the result is a separate return value, and this method does not change the
	 * argument.
	 */
	public InstallerBeanData getInstaller(InstallerBeanData data) throws ApplicationException {
		try {
			return servicesObj.getInstaller(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6rsuppgifter skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getInstaller()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Also declares ObjectNotFoundException, a checked javax.ejb finder exception. It is neither
	 * an EJBException nor a RemoteException, so if the service throws it, it passes through both
	 * catches unchanged for the caller to handle.
	 */
	public ConRecordBeanData getConRecord(ConRecordBeanData data)
		throws ApplicationException, ObjectNotFoundException {
		try {
			return servicesObj.getConRecord(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r conrecord skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getConRecord()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Sends a record and a row in one call and returns the ConRecordBeanData the service gives
	 * back. This method does not update the record passed in, so callers that need the result must
	 * use the returned object.
	 */
	public ConRecordBeanData addConRecordRow(ConRecordBeanData record, ConRecordRowData row)
		throws ApplicationException {
		try {
			return servicesObj.addConRecordRow(record, row);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en rad skulle l\u00e4ggas till i protokollet ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "addConRecordRow()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Has the same record-and-row shape as addConRecordRow and the same parse-based mapping of
	 * remote failures.
	 */
	public ConRecordBeanData updateConRecordRow(ConRecordBeanData record, ConRecordRowData row)
		throws ApplicationException {
		try {
			return servicesObj.updateConRecordRow(record, row);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en rad skulle updaters i protokollet ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateConRecordRow()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * The code string goes to the service unchecked, so how a null or empty code is handled is up
	 * to the service. Returns a raw Collection.
	 */
	public Collection searchRemarkCode(String remarkCode)
		throws ApplicationException {
		try {
			return servicesObj.searchRemarkCode(remarkCode);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en anm\u00e4rkningskod skulle s\u00f6kas ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "searchRemarkCode()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * One of only two methods here that return nothing; updateServisZone is the other. Success is
	 * signalled only by the absence of an exception.
	 */
	public void removeConRecord(ConRecordBeanData data)
		throws ApplicationException {
		try {
			servicesObj.removeConRecord(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en rad skulle tas bort ur protokollet ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "removeConRecordRow()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Same call shape as addConRecordRow: the record and row go together, and the record the
	 * service returns is passed back.
	 */
	public ConRecordBeanData removeConRecordRow(ConRecordBeanData record, ConRecordRowData row)
		throws ApplicationException {
		try {
			return servicesObj.removeConRecordRow(record, row);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en rad skulle tas bort ur protokollet ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "removeConRecordRow()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Another record-and-row call. Its result is the service's ConRecordBeanData, returned
	 * unchanged.
	 */
	public ConRecordBeanData changeProtocolRowNr(ConRecordBeanData record, ConRecordRowData row)
		throws ApplicationException {
		try {
			return servicesObj.changeProtocolRowNr(record, row);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en rad skulle tas bort ur protokollet ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "changeProtocolRowNr()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Returns the inspection data the service creates from the argument. The EJBException branch
	 * uses its own message text; remote failures go through ExceptionParser.
	 */
	public ConInspectionBeanData newConInspection(ConInspectionBeanData objAddMe)
		throws ApplicationException {
		try {
			return servicesObj.newConInspection(objAddMe);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r besiktningen skulle skapas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "newConInspection()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Takes and returns CaseBeanData. The returned object comes from the service and need not be
	 * the argument.
	 */
	public CaseBeanData getConCase(CaseBeanData objAddMe)
		throws ApplicationException {
		try {
			return servicesObj.getConCase(objAddMe);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om besiktningen skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getConCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Returns the notification data the service finds for the given one. A remote failure is
	 * mapped by ExceptionParser.
	 */
	public PreInstallationNotificationBeanData getPreInstallationNotification(
		PreInstallationNotificationBeanData preInstData)
		throws ApplicationException {
		try {
			return servicesObj.getPreInstallationNotification(preInstData);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om besiktningen skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getPreInstallationNotification()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	
	/**
	 * Passes the notification data to the service and returns the object it sends back. The error
	 * mapping is the same as in the method above.
	 */
	public PreInstallationNotificationBeanData savePreInstallationNotification(
		PreInstallationNotificationBeanData preInstData)
		throws ApplicationException {
			try {
				return servicesObj.savePreInstallationNotification(preInstData);
			}
			catch (EJBException ejbe) {
				throw new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om besiktningen skulle h\u00e4mtas",
					"Ov\u00e4ntat fel",
					getClass().getName() + "savePreInstallationNotification()",
					"KSS",
					ejbe);
			}
			catch (java.rmi.RemoteException re) {
				ApplicationException appe = ExceptionParser.parse(re);
				throw appe;
			}
		}

	/**
	 * Returns the CaseBeanData the service produces from the argument. An EJBException becomes a
	 * ClientException, and a remote failure goes through ExceptionParser.
	 */
	public CaseBeanData saveCaseInfo(CaseBeanData objAddMe)
		throws ApplicationException {
			try {
				return servicesObj.saveCaseInfo(objAddMe);
			}
			catch (EJBException ejbe) {
				throw new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om besiktningen skulle h\u00e4mtas",
					"Ov\u00e4ntat fel",
					getClass().getName() + "saveCaseInfo()",
					"KSS",
					ejbe);
			}
			catch (java.rmi.RemoteException re) {
				ApplicationException appe = ExceptionParser.parse(re);
				throw appe;
			}
	}
	/**
	 * Builds the full composite case view from plain CaseBeanData on the service side. Failures
	 * use the parse-based mapping.
	 */
	public CompositeConCaseVO getCompositeConCase(CaseBeanData objAddMe)
		throws ApplicationException {
		try {
			return servicesObj.getCompositeConCase(objAddMe);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om nyanslutningen skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getCompositeConCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Uses the ClientException-only mapping, so a remote failure is reported with the
	 * Kommunikationsfel title rather than parsed.
	 */
	public ConInspectionBeanData getConInspection(ConInspectionBeanData objAddMe)
		throws ApplicationException {
		try {
			return servicesObj.getConInspection(objAddMe);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om besiktningen skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getConInspection()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r informationen om besiktningen skulle h\u00e4mtas",
				"Kommunikationsfel",
				getClass().getName() + "getConInspection()",
				"KSS",
				re);
		}
	}
	/**
	 * Turns a ConServisBeanData into the CompositeServisVO the service builds. Both failure kinds
	 * become ClientException.
	 */
	public CompositeServisVO getConServis(ConServisBeanData objAddMe)
		throws ApplicationException {
		try {
			return servicesObj.getConServis(objAddMe);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om servisen skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getConServis()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r informationen om servisen skulle h\u00e4mtas",
				"Kommunikationsfel",
				getClass().getName() + "getConServis()",
				"KSS",
				re);
		}
	}
	/**
	 * Here the location string has a dot before the method name, so it reads as the class name
	 * followed by .searchServis(). A remote failure is parsed.
	 */
	public Collection searchServis(ServisBeanData data) throws ApplicationException {
		try {
			return servicesObj.searchServis(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod vi s\u00f6kning av Serviser",
				"Ov\u00e4ntat fel",
				getClass().getName() + ".searchServis()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * javax.ejb.EJBException written in full is the same type as the EJBException imported and
	 * caught elsewhere in this class.
	 */
	public TimeStampBeanData getTimeStamp(TimeStampBeanData data)
		throws ApplicationException {
		try {
			return servicesObj.getTimeStamp(data);
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om tidsl\u00e4get skulle h\u00e4mtas.",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getTimeStamp()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r informationen om tidsl\u00e4get skulle h\u00e4mtas.",
				"Kommunikationsfel",
				getClass().getName() + "getTimeStamp()",
				"KSS",
				re);
		}
	}
	
	/**
	 * Takes the parent case id as a String and returns the legacy Hashtable the service builds.
	 * Both failure kinds become ClientException.
	 */
	public Hashtable getSubCaseIdTable(String parentCaseId)
		throws ApplicationException {
			try {
				return servicesObj.getSubCaseIdTable(parentCaseId);
			}
			catch (javax.ejb.EJBException ejbe) {
				throw new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om sub\u00e4rendenas tidsl\u00e4gen skulle h\u00e4mtas.",
					"Ov\u00e4ntat fel",
					getClass().getName() + "getTimeStamp()",
					"KSS",
					ejbe);
			}
			catch (java.rmi.RemoteException re) {
				throw new ClientException(
					"Ett datakommunikationsfel uppstod n\u00e4r informationen om sub\u00e4rendenas tidsl\u00e4gen skulle h\u00e4mtas.",
					"Kommunikationsfel",
					getClass().getName() + "getTimeStamp()",
					"KSS",
					re);
			}
	}

	/**
	 * Sends the case and a List of sub-cases to the service in one remote call and returns the
	 * SimpleCaseData it produces.
	 */
	public SimpleCaseData updateTimeStamp(SimpleCaseData caseData, List subcases)
		throws ApplicationException {
		try {
			return servicesObj.updateTimeStamp(caseData,subcases);
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r informationen om tidsl\u00e4get skulle uppdateras.",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateTimeStamp()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	
	/**
	 * The argument order is fixed: the case data first, then the customer composite. The returned
	 * composite comes from the service.
	 */
	public CompositeCustomerVO updateOrCreateCompositeCustomerVO(CaseBeanData data,CompositeCustomerVO objAddMe)
	throws ApplicationException {
		try {
			return servicesObj.updateOrCreateCompositeCustomerVO( data,objAddMe);
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r kunden skulle skapas och kopplas till nyanslutnings\u00e4rendet.",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateOrCreateCompositeCustomerVO()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Returns the InstallationBeanData the service produces for the given one. A remote failure is
	 * mapped by ExceptionParser.
	 */
	public InstallationBeanData updateOrCreateInstallation(InstallationBeanData installation) throws ApplicationException {
		try {
			return servicesObj.updateOrCreateInstallation(installation);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en anl\u00e4ggning skulle skapas och kopplas till nyanslutnings\u00e4rendet.",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateOrCreateInstallation()",
				"KSS",
				ejbe);

		} catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * In the RemoteException branch, the title is the same one the EJBException branch uses rather
	 * than Kommunikationsfel, so for this method a caller cannot tell the two failure kinds apart
	 * by title.
	 */
	public InstallationBeanData getInstallationByPK(InstallationBeanData instData)
		throws ApplicationException {
				try {
					return servicesObj.getInstallationByPK(instData);
				}
				catch (javax.ejb.EJBException ejbe) {
					throw new ClientException(
						"Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningsinformationen skulle h\u00e4mtas.",
						"Ov\u00e4ntat fel",
						getClass().getName() + "getInstallation()",
						"KSS",
						ejbe);
				}
				catch (java.rmi.RemoteException re) {
		
					throw new ClientException(
								 				 			"Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r FELMEDDELANDE ",
								 				 			"Ov\u00e4ntat fel",
								 				 			getClass().getName() + "getInstallation()",
								 				 			"KSS",
								 				 			re);
				}
	}
	/**
	 * Returns a Vector, where getInstallationByPK returns a single record for the same input type.
	 * Both branches use the same title, as in that method.
	 */
	public Vector getInstallationByInstallationId(InstallationBeanData instData)
		throws ApplicationException {
			try {
				return servicesObj.getInstallationByInstallationId(instData);
			}
			catch (javax.ejb.EJBException ejbe) {
				throw new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningsinformationen skulle h\u00e4mtas.",
					"Ov\u00e4ntat fel",
					getClass().getName() + "getInstallationByInstallationId()",
					"KSS",
					ejbe);
			}
			catch (java.rmi.RemoteException re) {
	
				throw new ClientException(
							 				 			"Ett datakommunikationsfel uppstod n\u00e4r uppstod n\u00e4r FELMEDDELANDE ",
							 				 			"Ov\u00e4ntat fel",
							 				 			getClass().getName() + "getInstallationByInstallationId()",
							 				 			"KSS",
							 				 			re);
			}
	}
	/**
	 * The only call routed to the customer service. If init failed during the second lookup, this
	 * field is null, and the call throws a NullPointerException that neither catch handles.
	 */
	public CompositeCustomerVO getCustomerAddresses(CustomerBeanData data) throws ApplicationException {
		try {
			return customerServicesObj.getCustomerAddresses(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en kund skulle laddas ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getCustomerAddresses()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r en kund skulle laddas ",
				"Kommunikationsfel",
				getClass().getName() + "getCustomerAddresses()",
				"KSS",
				re);
		}
	}
	/**
	 * Returns the composite case view from the service for the given MainConnectionCase. Failures
	 * use the parse-based mapping.
	 */
	public CompositeConCaseVO addInstallerToCase(MainConnectionCase data) throws ApplicationException {
		try {
			return servicesObj.addInstallerToCase(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6ren skulle kopplas till nyanslutnings\u00e4rendet.",
				"Ov\u00e4ntat fel",
				getClass().getName() + "addInstallerToCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Both failure kinds become ClientException with the same message text; only the title shows
	 * whether the failure was remote. Returns a raw Collection.
	 */
	public Collection searchInstallerWithAddress(CompositeInstallerVO iBean) throws ApplicationException {
		try {
			return servicesObj.searchInstallerWithAddress(iBean);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6ren skulle skapas och kopplas till nyanslutnings\u00e4rendet.",
				"Ov\u00e4ntat fel",
				getClass().getName() + "searchInstallerWithAddress()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6ren skulle skapas och kopplas till nyanslutnings\u00e4rendet.",
				"Kommunikationsfel",
				getClass().getName() + "searchInstallerWithAddress()",
				"KSS",
				re);
		}
	}
	/**
	 * Passes installation data as the search input and returns the service's raw Collection
	 * without changing it.
	 */
	public Collection searchInstAddress(InstallationBeanData instdata) throws ApplicationException {
		try {
			return servicesObj.searchInstAddress(instdata);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningsadresser skulle s\u00f6kas. ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "searchInstAddress()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningsadresser skulle s\u00f6kas. ",
				"Kommunikationsfel",
				getClass().getName() + "searchInstAddress()",
				"KSS",
				re);
		}
	}
	/**
	 * The only method that sends EJBException through ExceptionParser as well. Both failure kinds
	 * become whatever ApplicationException parse yields, and no ClientException is built here.
	 */
	public MainConnectionCase createSubCases(MainConnectionCase ccdata,Vector instvec)
	throws ApplicationException {
		try {
			return servicesObj.createSubCases(ccdata,instvec);
		}
		catch (EJBException ejbe) {
				// parse is called here with an EJBException and below with a RemoteException, so
				// it accepts both.
				ApplicationException appe = ExceptionParser.parse(ejbe);
				throw appe;
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Takes installation data and returns a raw Collection. Remote failures become ClientException
	 * titled Kommunikationsfel.
	 */
	public Collection searchInstallationCustomer(InstallationBeanData instdata) throws ApplicationException {
		try {
			return servicesObj.searchInstallationCustomer(instdata);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggning och kund skulle s\u00f6kas. ",
				"Ov\u00e4ntat fel",
				getClass().getName() + "searchInstallationCustomer()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggning och kund skulle s\u00f6kas. ",
				"Kommunikationsfel",
				getClass().getName() + "searchInstallationCustomer()",
				"KSS",
				re);
		}
	}
	/**
	 * Takes the same input type as searchInstallerWithAddress and uses the same
	 * ClientException-only mapping and message texts, but calls a different service operation.
	 */
	public Collection searchInstaller(CompositeInstallerVO iBean) throws ApplicationException {
		try {
			return servicesObj.searchInstaller(iBean);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6ren skulle skapas och kopplas till nyanslutnings\u00e4rendet.",
				"Ov\u00e4ntat fel",
				getClass().getName() + "searchInstaller()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6ren skulle skapas och kopplas till nyanslutnings\u00e4rendet.",
				"Kommunikationsfel",
				getClass().getName() + "searchInstaller()",
				"KSS",
				re);
		}
	}
	/**
	 * Returns the installer composite as the service stores and returns it. A remote failure goes
	 * through ExceptionParser.
	 */
	public CompositeInstallerVO updateOrCreateCompositeInstallerVO(CompositeInstallerVO objAddMe) throws ApplicationException {
		try {
			return servicesObj. updateOrCreateCompositeInstallerVO(objAddMe);
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6ren skulle skapas och kopplas till nyanslutnings\u00e4rendet.",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateOrCreateCompositeInstallerVO()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	/**
	 * Returns the ServisBeanData the service finds for the given one. Both failure kinds become
	 * ClientException.
	 */
	public ServisBeanData getServis(ServisBeanData data) throws ApplicationException {
		try {
			return servicesObj.getServis(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r servisen skulle skapas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getServis()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r servisen skulle skapas",
				"Kommunikationsfel",
				getClass().getName() + "getServis()",
				"KSS",
				re);
		}
	}
	/**
	 * Returns a MeterReadingVO built by the service from case data. Remote failures are titled
	 * Kommunikationsfel.
	 */
	public MeterReadingVO getMeterReading(CaseBeanData data) throws ApplicationException {
		try {
			return servicesObj.getMeterReading(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r servisen skulle skapas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getMeterReading()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r servisen skulle skapas",
				"Kommunikationsfel",
				getClass().getName() + "getMeterReading()",
				"KSS",
				re);
		}
	}
	/**
	 * Takes and returns a CompositeConCaseVO. Both failure kinds are wrapped in ClientException
	 * rather than parsed.
	 */
	public CompositeConCaseVO endInstallation(CompositeConCaseVO data) throws ApplicationException{
		try {
			return servicesObj.endInstallation(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r slutavl\u00e4sningen  skulle sparas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "endInstallation()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r slutavl\u00e4sningen skulle sparas",
				"Kommunikationsfel",
				getClass().getName() + "endInstallation()",
				"KSS",
				re);
		}
	}
	/**
	 * Takes no arguments, so what the returned Vector holds is decided entirely by the service.
	 */
	public Vector getSealWatch() throws ApplicationException {
		try {
			return servicesObj.getSealWatch();
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r plombbevakning skulle s\u00f6kas skulle genereras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getSealWatch()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r plombbevakning skulle s\u00f6kas skulle genereras",
				"Kommunikationsfel",
				getClass().getName() + "getSealWatch()",
				"KSS",
				re);
		}
	}
	/**
	 * A no-argument call like getSealWatch, with the same ClientException-only mapping.
	 */
	public Vector getProtocolWatch() throws ApplicationException {
		try {
			return servicesObj.getProtocolWatch();
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r plombbevakning skulle s\u00f6kas skulle genereras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getProtocolWatch()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r plombbevakning skulle s\u00f6kas skulle genereras",
				"Kommunikationsfel",
				getClass().getName() + "getProtocolWatch()",
				"KSS",
				re);
		}
	}
	
	/**
	 * Returns a single String for the given case id. Its content and format come from the service.
	 */
	public String getMeterList(String caseId)
		throws ApplicationException {
		try {
			return servicesObj.getMeterList(caseId);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r anl\u00e4ggningen skulle tas bort",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getMeterList()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r anl\u00e4ggningen skulle tas bort",
				"Kommunikationsfel",
				getClass().getName() + "getMeterList()",
				"KSS",
				re);
		}
	}
	/**
	 * Returns the customer composite the service finds for the given case data. Both failure kinds
	 * become ClientException.
	 */
	public CompositeCustomerVO getCustomerInSubCase (CaseBeanData data) throws ApplicationException {
		try {
			return servicesObj.getCustomerInSubCase(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r kunduppgifter skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getCustomerInSubCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r kunduppgifter skulle h\u00e4mtas",
				"Kommunikationsfel",
				getClass().getName() + "getCustomerInSubCase()",
				"KSS",
				re);
		}
	}
	/**
	 * Returns the ServisBeanData the service sends back. This method does not modify the argument
	 * itself.
	 */
	public ServisBeanData clearServisData(ServisBeanData data) throws ApplicationException {
		try {
			return servicesObj.clearServisData(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r kunduppgifter skulle h\u00e4mtas",
				"Ov\u00e4ntat fel",
				getClass().getName() + "getCustomerInSubCase()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r kunduppgifter skulle h\u00e4mtas",
				"Kommunikationsfel",
				getClass().getName() + "getCustomerInSubCase()",
				"KSS",
				re);
		}
	}public InstallerBeanData checkInstallerAutohorityId (InstallerBeanData data) throws ApplicationException {
		// Passes the installer data to the service and returns its answer. Both failure kinds are
		// wrapped in ClientException.
		try {
			return servicesObj.checkInstallerAutohorityId(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "checkInstallerAutohorityId()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
				"Kommunikationsfel",
				getClass().getName() + "checkInstallerAutohorityId()",
				"KSS",
				re);
		}
	}
		/**
		 * Returns the ContactBeanData the service produces for the given one, with the
		 * ClientException-only mapping.
		 */
		public ContactBeanData checkContactOrgNo(ContactBeanData data) throws ApplicationException {
			try {
				return servicesObj.checkContactOrgNo(data);
			}
			catch (EJBException ejbe) {
				throw new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
					"Ov\u00e4ntat fel",
					getClass().getName() + "checkContactOrgNo()",
					"KSS",
					ejbe);
			}
			catch (java.rmi.RemoteException re) {
				throw new ClientException(
					"Ett datakommunikationsfel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
					"Kommunikationsfel",
					getClass().getName() + "checkContactOrgNo()",
					"KSS",
					re);
			}
		}
		
		/**
		 * Takes a plain String case id rather than a data object and returns CaseBeanData from the
		 * service.
		 */
		public CaseBeanData getCasePerformer(String caseId) throws ApplicationException{
			try {
				return servicesObj.getCasePerformer(caseId);
			}
			catch (EJBException ejbe) {
				throw new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
					"Ov\u00e4ntat fel",
					getClass().getName() + "checkContactOrgNo()",
					"KSS",
					ejbe);
			}
			catch (java.rmi.RemoteException re) {
				throw new ClientException(
					"Ett datakommunikationsfel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
					"Kommunikationsfel",
					getClass().getName() + "checkContactOrgNo()",
					"KSS",
					re);
			}
		}
		
		/**
		 * Same input and output shape as getCasePerformer. Both branches use the same message text
		 * and differ only in title.
		 */
		public CaseBeanData getCaseNotification(String caseId) throws ApplicationException {
			try {
				return servicesObj.getCaseNotification(caseId);
			}
			catch (EJBException ejbe) {
				throw new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r avisering skulle h\u00e4mtas ",
					"Ov\u00e4ntat fel",
					getClass().getName() + "getCaseNotification()",
					"KSS",
					ejbe);
			}
			catch (java.rmi.RemoteException re) {
				throw new ClientException(
					"Ett ov\u00e4ntat fel uppstod n\u00e4r avisering skulle h\u00e4mtas ",
					"Kommunikationsfel",
					getClass().getName() + "getCaseNotification()",
					"KSS",
					re);
			}
		}
	/**
	 * Returns the composite case view the service finds from the given case data, with the
	 * ClientException-only mapping.
	 */
	public CompositeConCaseVO getConCaseBySubCaseId(CaseBeanData data)throws ApplicationException {
		try {
			return servicesObj.getConCaseBySubCaseId(data);
		}
		catch (EJBException ejbe) {
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "checkContactOrgNo()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
				"Kommunikationsfel",
				getClass().getName() + "checkContactOrgNo()",
				"KSS",
				re);
		}
	}
	/**
	 * Only EJBException and RemoteException are caught here. Any other exception from the service
	 * call propagates to the caller unchanged.
	 */
	public void updateServisZone(ServisBeanData servis) throws ApplicationException{
		try {
			// The service result is not returned and the servis argument is not reassigned here,
			// so any change happens on the service side.
			servicesObj.updateServisZone(servis);
		}
		catch (EJBException ejbe) {
			// The EJBException is wrapped with the same title as in the other methods, keeping it
			// apart from the remote failure below.
			throw new ClientException(
				"Ett ov\u00e4ntat fel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
				"Ov\u00e4ntat fel",
				getClass().getName() + "updateServisZone()",
				"KSS",
				ejbe);
		}
		catch (java.rmi.RemoteException re) {
			// A remote failure is titled Kommunikationsfel here instead of going through
			// ExceptionParser.
			throw new ClientException(
				"Ett datakommunikationsfel uppstod n\u00e4r installat\u00f6r skulle kontrolleras",
				"Kommunikationsfel",
				getClass().getName() + "updateServisZone()",
				"KSS",
				re);
		}
	}
}
