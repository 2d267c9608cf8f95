/*
 * Lets client code call the remote customer case service as ordinary method calls, using the same
 * init pattern as the company delegate: look up the home, create one reference, store it in a
 * field. The business methods cover case destruction, meter reading calculation, temporary
 * customer address load, save and remove, and load/save pairs for move management, activation,
 * deactivation, suspension, free suspension and customer search. Each forwards its arguments and
 * returns the service result unchanged. EJBException always becomes a ClientException with an
 * unexpected-error title. RemoteException is wrapped in a communication-error ClientException by
 * destroyCase and every load method, and parsed through ExceptionParser by every save method,
 * removeTemporaryCustomerAddress and calculateMeterReading.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.HashMap;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.temporarycustomeraddress.TemporaryCustomerAddressBeanData;
import se.melritix.kss.ejb.service.cases.customercase.CompositeCustomerCaseVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseService;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CustomerCaseServicesDelegate extends BaseDelegate{

	/**
	 * Holds the reference created in init; it is null before init succeeds, and every business
	 * method dereferences it without a check.
	 */
	CustomerCaseService customerCaseService;
	
	public void init(FortumGenericPrincipal principal) throws ClientException{

		try{
			// The base delegate is initialised with the principal before the home lookup runs.
			super.init(principal);

			// The lookup name must match where the customer case service home is bound; a wrong
			// type fails at the cast and is reported by the generic catch.
			CustomerCaseServiceHome cchome = (CustomerCaseServiceHome) lookUpHome(CustomerCaseServiceHome.class, "ejb/service/cases/customercase/CustomerCaseService");
			customerCaseService = cchome.create();

		}catch(ClientException e){
			// Passed through unchanged so the Exception catch below does not log and wrap it a
			// second time; the order of the two catches is required.
			throw e;
		}catch(Exception e){
			// Lookup, cast or create failures are logged under the class name and rethrown with
			// the cause's message appended, without the cause object.
			BaseLogHandler.error("se.melritix.kss.delegate.CustomerCaseServicesDelegate",true,e);
			throw new ClientException("Exception in CustomerCaseServicesDelegate, could not look up CustomerCaseServiceHome: "+e.getMessage());
		}
	
	}

	public void destroyCase(CaseBeanData cdata)	throws ApplicationException
	{
		try{
			// Nothing is returned, so the caller learns of failure only from the exceptions below.
			customerCaseService.destroyCase(cdata);

		}catch(EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r \u00E4rendet skulle makuleras ",
                                      "Ov\u00E4ntat fel", getClass().getName()+"destroyCase()", "KSS", ejbe);
		}catch(RemoteException re){
			// A RemoteException is wrapped with a communication-error title instead of being
			// parsed, as in the load methods.
			throw new ClientException("Ett datakommunikationsfel uppstod n\u00E4r \u00E4rendet skulle makuleras ",
                                      "Kommunikationsfel", getClass().getName()+"destroyCase()", "KSS", re);
		}

	}

	public HashMap calculateMeterReading(CaseBeanData cdata)throws ApplicationException
	{
		
		// The null start value is never returned on failure, because both catches throw; on
		// success the map is the service's result.
		HashMap retHash = null;
		try{
			// The service method is named calculateMeterReadings, plural, while this delegate
			// method is singular.
			retHash = customerCaseService.calculateMeterReadings(cdata);
						
		}catch(EJBException ejbe){
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r \u00E4rendet skulle makuleras ",
					"Ov\u00E4ntat fel", getClass().getName()+"destroyCase()", "KSS", ejbe);
		}catch(RemoteException re){
			// Remote failures are turned into the ApplicationException built by ExceptionParser,
			// the same as in the save methods.
			ApplicationException appe = ExceptionParser.parse(re); 
			throw appe;
		}

		return retHash;
	}

	

	/**
	 * Save a move management 
	 */
	
	public HashMap saveMoveManagement(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo) 
	throws ApplicationException {
	
		// Holds the remote result; it is returned only when the call completes without an
		// exception.
		HashMap retHash = null;
			try
			{
				// The two case value objects and the meter reading are passed in this order, so
				// swapping ccvoAv and ccvoIn changes which object the service receives in each
				// position.
				retHash = customerCaseService.saveMoveManagement(ccvoAv,ccvoIn,mrvo);
							
			}
			catch (EJBException ejbe)
			{
				throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r flytthantering skulle utf\u00F6ras ",
						"Ov\u00E4ntat fel",
						getClass().getName() + "saveMoveManagement()", "KSS", ejbe);
			}
			catch (RemoteException re)
			{
				ApplicationException appe = ExceptionParser.parse(re); 
				throw appe;
			}
			
		return retHash;
		
		
	}
	
	/**
	 * Loads a move management 
	 */
	
	public HashMap loadMoveManagement(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn) 
	throws ApplicationException 
	{
		try
		{
			// Loads take the same pair of value objects as the save, without a meter reading, and
			// return the service's map directly.
			return customerCaseService.loadMoveManagement(ccvoAv,ccvoIn);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r flytthantering skulle h\u00E4mtas ",
									"Ov\u00E4ntat fel",
									getClass().getName()+"loadMoveManagement()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			// A load that fails remotely gets a communication-error ClientException with the
			// RemoteException as cause, not a parsed exception.
			throw new ClientException("Ett datakommunikationsfel uppstod n\u00E4r en flytthantering skulle h\u00E4mtas",
									"Kommunikationsfel",
									getClass().getName()+"loadMoveManagement()", "KSS", re);
		}
	}
	
	
	public TemporaryCustomerAddressBeanData loadTemporaryCustomerAddress(TemporaryCustomerAddressBeanData temporaryCustomerAddress) throws ApplicationException 
	{
		try
		{
			// Returns the object the service hands back, not the argument passed in.
			return customerCaseService.loadTemporaryCustomerAddress(temporaryCustomerAddress);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r en tempor\u00E4r kundadress skulle h\u00E4mtas ",
									"Ov\u00E4ntat fel",
									getClass().getName()+"loadTemporaryCustomerAddress()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod n\u00E4r en tempor\u00E4r kundadress skulle h\u00E4mtas",
									"Kommunikationsfel",
									getClass().getName()+"loadTemporaryCustomerAddress()", "KSS", re);
		}
	}
	
	public TemporaryCustomerAddressBeanData saveTemporaryCustomerAddress(TemporaryCustomerAddressBeanData temporaryCustomerAddress) 
	throws ApplicationException 
	{
		try
		{
			// Saving calls the service's storeOrCreateTemporaryCustomerAddress, so the delegate
			// and service method names differ.
			return customerCaseService.storeOrCreateTemporaryCustomerAddress(temporaryCustomerAddress);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r en tempor\u00E4r kundadress skulle sparas ",
									"Ov\u00E4ntat fel",
									getClass().getName()+"saveTemporaryCustomerAddress()", "KSS", ejbe);
		}
		catch ( RemoteException re )
		{
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}

	public void removeTemporaryCustomerAddress(TemporaryCustomerAddressBeanData temporaryCustomerAddress) 
	throws ApplicationException 
	{
		try
		{
			// Removal returns nothing; a RemoteException is parsed rather than wrapped, as in the
			// save methods.
			customerCaseService.removeTemporaryCustomerAddress(temporaryCustomerAddress);
		}
		catch ( EJBException ejbe )
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r en tempor\u00E4r kundadress skulle tas bort ",
									"Ov\u00E4ntat fel",
									getClass().getName()+"removeTemporaryCustomerAddress()", "KSS", ejbe);
		}
		catch ( RemoteException re )
		{
			ApplicationException appe = ExceptionParser.parse(re);
			throw appe;
		}
	}
	
	
	/**
	 * Loads a activation 
	 */
	
	public HashMap loadActivation(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn) 
	throws ApplicationException 
	{
		try
		{
			// Activation is loaded from the same pair of value objects as move management and
			// returns a map.
			return customerCaseService.loadActivation(ccvoAv,ccvoIn);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r inkoppling skulle h\u00E4mtas ",
									"Ov\u00E4ntat fel",
									getClass().getName()+"loadActivation()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod n\u00E4r en inkoppling skulle h\u00E4mtas",
									"Kommunikationsfel",
									getClass().getName()+"loadActivation()", "KSS", re);
		}
	}

	
	/**
	 * Save a activation 
	 */
	
	public HashMap saveActivation(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo) 
	throws ApplicationException {
	
		try
		{
			// Activation saving takes the pair plus a meter reading and returns the service's map.
			return customerCaseService.saveActivation(ccvoAv,ccvoIn,mrvo);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r flytthantering skulle utf\u00F6ras ",
						"Ov\u00E4ntat fel",
						getClass().getName() + "saveActivation()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse(re); 
			throw appe;
		}
	}
	
	/**
	 * Loads a deactivation 
	 */
	
	public CompositeCustomerCaseVO loadDeactivation(CompositeCustomerCaseVO ccvo) 
	throws ApplicationException 
	{
		try
		{
			// Deactivation works on a single case value object, unlike activation's pair, and
			// returns that type.
			return customerCaseService.loadDeactivation(ccvo);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r urkoppling skulle h\u00E4mtas ",
									"Ov\u00E4ntat fel",
									getClass().getName()+"loadDeactivation()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod n\u00E4r en urkoppling skulle h\u00E4mtas",
					"Kommunikationsfel",
					getClass().getName()+"loadDeactivation()", "KSS", re);
		}
	}
	
	/**
	 * Save a deactivation 
	 */
	
	public CompositeCustomerCaseVO saveDeactivation(CompositeCustomerCaseVO ccvo, MeterReadingVO mrvo) 
	throws ApplicationException {
	
		try
		{
			// Deactivation is saved from one value object and a meter reading; remote failures are
			// parsed.
			return customerCaseService.saveDeactivation(ccvo, mrvo);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r urkoppling skulle utf\u00F6ras ",
						"Ov\u00E4ntat fel",
						getClass().getName() + "saveDeactivation()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse(re); 
			throw appe;
		}
	}
	
	/**
	 * Load a suspention 
	 */
	
	public CompositeCustomerCaseVO loadSuspention(CompositeCustomerCaseVO ccvo) 
	throws ApplicationException {
		try
		{
			// Suspension loading takes and returns a single case value object; remote failures are
			// wrapped.
			return customerCaseService.loadSuspention(ccvo);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r fr\u00E5nkoppling skulle h\u00E4mtas ",
						"Ov\u00E4ntat fel",
						getClass().getName() + "loadSuspention()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod n\u00E4r en fr\u00E5nkoppling skulle h\u00E4mtas",
					"Kommunikationsfel",
					getClass().getName() + "loadSuspention()", "KSS", re);
		}
	}
	
	/**
	 * Load a free suspention 
	 */
	
	public CompositeCustomerCaseVO loadFreeSuspention(CompositeCustomerCaseVO ccvo) 
	throws ApplicationException {
		try
		{
			// Free suspension has its own service calls, separate from the plain suspension ones.
			return customerCaseService.loadFreeSuspention(ccvo);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r frivillig fr\u00E5nkoppling skulle h\u00E4mtas ",
						"Ov\u00E4ntat fel",
						getClass().getName() + "loadFreeSuspention()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod n\u00E4r en frivillig fr\u00E5nkoppling skulle h\u00E4mtas",
					"Kommunikationsfel",
					getClass().getName() + "loadFreeSuspention()", "KSS", re);
		}
	}
	
	/**
	 * Save a suspention 
	 */
	
	public CompositeCustomerCaseVO saveSuspention(CompositeCustomerCaseVO ccvo, MeterReadingVO mrvo) 
	throws ApplicationException {
		try
		{
			// Suspension saving uses the case value object plus meter reading; the result replaces
			// nothing on the caller's side unless the caller keeps it.
			return customerCaseService.saveSuspention(ccvo, mrvo);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r fr\u00E5nkoppling skulle utf\u00F6ras ",
						"Ov\u00E4ntat fel",
						getClass().getName() + "saveSuspention()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse(re); 
			throw appe;
			
		}
	}
	
	/**
	 * Save a free suspention 
	 */
	
	public CompositeCustomerCaseVO saveFreeSuspention(CompositeCustomerCaseVO ccvo, MeterReadingVO mrvo) 
	throws ApplicationException {
		try
		{
			// Free suspension saving follows the same argument and exception pattern as
			// saveSuspention.
			return customerCaseService.saveFreeSuspention(ccvo, mrvo);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r frivillig fr\u00E5nkoppling skulle utf\u00F6ras ",
						"Ov\u00E4ntat fel",
						getClass().getName() + "saveFreeSuspention()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse(re); 
			throw appe;
		}
	}
	
	/**
	 * Loads searchcustomer 
	 */
	
	public HashMap loadSearchCustomer(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn) 
	throws ApplicationException 
	{
		try
		{
			// Customer search loading uses the pair of value objects and returns a map; remote
			// failures are wrapped.
			return customerCaseService.loadSearchCustomer( ccvoAv, ccvoIn );
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r Leta kund skulle h\u00E4mtas ",
									"Ov\u00E4ntat fel",
									getClass().getName()+"loadSearchCustomer()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			throw new ClientException("Ett datakommunikationsfel uppstod n\u00E4r Leta kund skulle h\u00E4mtas",
									"Kommunikationsfel",
									getClass().getName()+"loadSearchCustomer()", "KSS", re);
		}
	}

	
	/**
	 * Save a searchcustomer 
	 */
	
	public HashMap saveSearchCustomer(CompositeCustomerCaseVO ccvoAv, CompositeCustomerCaseVO ccvoIn, MeterReadingVO mrvo) 
	throws ApplicationException {
	
		try
		{
			// Customer search saving takes the pair and a meter reading; remote failures are
			// parsed into an ApplicationException.
			return customerCaseService.saveSearchCustomer(ccvoAv,ccvoIn,mrvo);
		}
		catch (EJBException ejbe)
		{
			throw new ClientException("Ett ov\u00E4ntat fel uppstod uppstod n\u00E4r Leta kund skulle utf\u00F6ras ",
						"Ov\u00E4ntat fel",
						getClass().getName() + "saveSearchCustomer()", "KSS", ejbe);
		}
		catch (RemoteException re)
		{
			ApplicationException appe = ExceptionParser.parse(re); 
			throw appe;
		}
	}
	
	
}
