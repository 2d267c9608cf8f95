/*
 * Forwards each call to a remote measurand service and turns its failures into ClientException, so
 * callers deal with one exception family. init must be called first: it initialises the base
 * delegate with the caller's principal, looks up the home under a fixed JNDI name and stores the
 * created service in a field that every other method reads. Each remaining method makes exactly
 * one service call and returns its result as received. An EJBException becomes a ClientException
 * with an unexpected-error message and a RemoteException one with a communication-error message.
 * Both carry a title, a context string built from the class name, a system code and the cause.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.formula.FormulaBeanData;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.ejb.service.measurand.CompositeMeasurandFormulaVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandService;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Business Delegate for Measurand Services
 * 
 */
public class MeasurandServicesDelegate extends BaseDelegate {
	/**
	 * Holds the service created by init and stays null until init succeeds; any method called
	 * earlier throws a NullPointerException, which none of the catch blocks here converts.
	 */
	MeasurandService measurandService = null;

	/**
	 * Initialiserar delegaten 
	 * @param fgp anropande principal
	 * @throws ClientException
	 */
	@Override
	public void init(FortumGenericPrincipal fgp) throws ClientException {
		// One try covers base init, lookup and create, so a failure in any of the three steps ends
		// as a ClientException.
		try {						
			super.init(fgp);
			// The cast relies on the lookup returning the home type registered under
			// "ejb/service/measurand/MeasurandService"; a mismatch raises a ClassCastException,
			// which the generic catch below wraps.
			MeasurandServiceHome sipHome = (MeasurandServiceHome) lookUpHome(
					MeasurandServiceHome.class,"ejb/service/measurand/MeasurandService");
			
			// Runs after the lookup has succeeded; a checked exception from create also falls into
			// the generic catch.
			measurandService = sipHome.create();			
			
		} catch (ClientException e) {
			// A ClientException from super.init or the lookup passes on unchanged, so it is
			// neither logged here nor wrapped a second time.
			throw e;
		} catch (Exception e) {
			// Logs under the delegate's fully qualified name before wrapping; the new exception
			// copies the cause's message but not the cause object itself.
			BaseLogHandler.error("se.melritix.kss.delegate.MeasurandServicesDelegate", true, e);
			throw new ClientException("Exception in MeasurandServicesDelegate, could not look up MeasurandServiceHome: " + e.getMessage());
		} 															
	}

	/**
	 * Returns a list of readingTypes.
	 * @return A list of reading types.
	 * @throws ApplicationException if anything goes wrong.
	 */
	public Collection getReadingTypeList() throws ApplicationException {
		try {
			// Only EJBException and RemoteException are converted, here and in every method below;
			// any other runtime exception from the call propagates unchanged to the caller.
			return this.measurandService.getReadingTypeList();
		}
		catch (javax.ejb.EJBException ejbe) {
			// The context argument is the runtime class name with the method label appended
			// directly; for this class it becomes
			// se.melritix.kss.delegate.MeasurandServicesDelegategetReadingTypeList().
			throw new ClientException("Ett oväntat fel uppstod när listan över avläsningstyper skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getReadingTypeList()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			// Remote failures use the communication-error wording but the same title, context and
			// system code as the EJB case, so the two differ only in message and cause.
			throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningstyper skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getReadingTypeList()",
					"KSS",
					re);
		}
	}	
	

	/**
	 * Returns a list of meter reasons.
	 * @return A list of meter reasons.
	 * @throws ApplicationException if anything goes wrong.
	 */
	public Collection getMeterReasonList() throws ApplicationException {
		try {
			// The service's collection is returned as is; this method adds no null check and makes
			// no copy.
			return this.measurandService.getMeterReasonList();
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när listan över avläsningshändelser skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getMeterReadingList()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när listan över avläsningshändelser skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getMeterReadingList()",
					"KSS",
					re);
		}
	}
	

	/**
	 * Returns a list of measurandMethods.
	 * @return A list of measurand methods.
	 * @throws ApplicationException if anything goes wrong.
	 */
	public Collection getMethodList() throws ApplicationException {
		try {
			// Same conversion rules as the methods above: EJB failures get the unexpected-error
			// text and remote failures the communication-error text.
			return this.measurandService.getMethodList();
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när listan över mätmetoder skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getMethodList()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när listan över mätmetoder skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getMethodList()",
					"KSS",
					re);
		}
	}
	
	/**
	 * Returns a list of all Settlement methods.
	 * @return A list of settlement methods.
	 * @throws ApplicationException if anything fails.
	 */
	public Collection getSettleList() throws ApplicationException {
		try {
			// Unlike the methods above, this call goes through the field without "this."; the
			// behaviour is identical.
			return measurandService.getSettleList();
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när listan över avräkningsmetoder skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getSettleList()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när listan över avräkningsmetoder skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getSettleList()",
					"KSS",
					re);
		}		
	}
	
	/**
	 * Returns a list of all Consumption Patterns.
	 * @return A list of consumption patterns.
	 * @throws ApplicationException if anything fails.
	 */
	public Collection getConsPatternList() throws ApplicationException {
		try {
			// Returns the consumption patterns exactly as the service delivers them.
			return measurandService.getConsPatternList();
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när listan över förbrukningsmönster skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getConsPatternList()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när listan över förbrukningsmönster skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getConsPatternList()",
					"KSS",
					re);
		}
	}			
	
	/**
	 * Returns a list of all utilities.
	 * @return A list of utilities.
	 * @throws ApplicationException if anything fails.
	 */
	public Collection getUtilityList() throws ApplicationException {
		try {
			// The user messages call these entries units; both failure cases pass system code KSS.
			return measurandService.getUtilityList();
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när listan över enheter skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getUtilityList()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när listan över enheter skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getUtilityList()",
					"KSS",
					re);
		}
	}		
	
	
	/**
	 * Sends the caller's value object to the service and returns the object it gets back. Callers
	 * should use the returned object, because a remote call need not return the same instance it
	 * was given.
	 */
	public CompositeMeasurandFormulaVO getMeasurandFormulaMain(CompositeMeasurandFormulaVO mfvo) throws ApplicationException {
		try {
			return measurandService.getMeasurandFormulaMain(mfvo);
		}
		catch (javax.ejb.EJBException ejbe) {
			// From this method on, the system code argument is "Focus" in most cases rather than
			// "KSS".
			throw new ClientException("Ett oväntat fel uppstod när en beräknad timmätserie skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getMeasurandFormulaMain()",
					"Focus",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när len beräknad timmätserie skulle hämtas.",
					"Oväntat fel",
					this.getClass().getName() + "getMeasurandFormulaMain()",
					"Focus",
					re);
		}
	}	
	
	/**
	 * Hands one formula part to the service and returns the service's version of it.
	 */
	public FormulaBeanData getMeasurandFormulaPart(FormulaBeanData fbd) throws ApplicationException {
		try {
			return measurandService.getMeasurandFormulaPart(fbd);
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en beräknad timmätserie skulle sparas.",
					"Oväntat fel",
					this.getClass().getName() + "getMeasurandFormulaPart()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när len beräknad timmätserie skulle sparas.",
					"Oväntat fel",
					this.getClass().getName() + "getMeasurandFormulaPart()",
					"KSS",
					re);
		}
	}	
	
	
	
	/**
	 * Returns nothing, so success is shown only by the absence of a ClientException.
	 */
	public void deleteMeasurandFormulaPart(FormulaBeanData fbd) throws ApplicationException {
		try {
			measurandService.deleteMeasurandFormulaPart(fbd);
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en beräknad timmätserie skulle raderas.",
					"Oväntat fel",
					this.getClass().getName() + "deleteMeasurandFormulaPart()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när len beräknad timmätserie skulle raderas.",
					"Oväntat fel",
					this.getClass().getName() + "deleteMeasurandFormulaPart()",
					"KSS",
					re);
		}
	}	
		
	
	/**
	 * Returns the service's boolean verdict on the formula part. A service failure arrives as a
	 * ClientException rather than as false, so callers must handle the two outcomes separately.
	 */
	public boolean measurandFormulaTest(FormulaBeanData fbd) throws ApplicationException {
		try {
			return measurandService.measurandFormulaTest(fbd);
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en formel skulle testas.",
					"Oväntat fel",
					this.getClass().getName() + "measurandFormulaTest()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när en formel skulle testas.",
					"Oväntat fel",
					this.getClass().getName() + "measurandFormulaTest()",
					"KSS",
					re);
		}		
	}
	
	
	/**
	 * Sends the composite formula to the service and returns the object the service hands back
	 * after saving.
	 */
	public CompositeMeasurandFormulaVO saveMeasurandFormula(CompositeMeasurandFormulaVO mfvo) throws ApplicationException {
		try {
			return measurandService.saveMeasurandFormula(mfvo);
		}
		catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en beräknad timmätserie skulle sparas.",
					"Oväntat fel",
					this.getClass().getName() + "saveMeasurandFormula()",
					"KSS",
					ejbe);
		}
		catch (java.rmi.RemoteException re) {
			// The remote-failure case passes system code "Focus", while the EJB case above passes
			// "KSS".
			throw new ClientException("Ett datakommunikationsfel uppstod när len beräknad timmätserie skulle sparas.",
					"Oväntat fel",
					this.getClass().getName() + "saveMeasurandFormula()",
					"Focus",
					re);
		}
	}
	
	
	
/**
 * Returns a Vector rather than a Collection, matching the service call; the result is passed on
 * without conversion.
 */
public Vector loadFormulaRules() throws ApplicationException {
	try {
		return measurandService.loadFormulaRules();
	}
	catch (javax.ejb.EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när beräknings funktioner skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "loadFormulaRules()",
				"Focus",
				ejbe);
	}
	catch (java.rmi.RemoteException re) {
		throw new ClientException("Ett datakommunikationsfel uppstod när beräknings funktioner skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "loadFormulaRules()",
				"Focus",
				re);
	}
}


/**
 * Uses the given value object as search input and returns the result object produced by the
 * service.
 */
public HourlyMeasurandVO searchMeasurand(HourlyMeasurandVO mvo) throws ApplicationException {
	try {
		return measurandService.searchMeasurand(mvo);
	}
	catch (javax.ejb.EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när mätpunkt skulle sökas.",
				"Oväntat fel",
				this.getClass().getName() + "searchMeasurand()",
				"Focus",
				ejbe);
	}
	catch (java.rmi.RemoteException re) {
		throw new ClientException("Ett datakommunikationsfel uppstod när mätpunkt skulle sökas.",
				"Oväntat fel",
				this.getClass().getName() + "searchMeasurand()",
				"Focus",
				re);
	}
}


/**
 * Returns a list of all senders.
 * @return A list of file senders.
 * @throws ApplicationException if anything fails.
 */
public Collection getSenderList() throws ApplicationException {
	try {
		// Both catch blocks use the context label getUtilityList() with system code "Focus".
		return measurandService.getSenderList();
	}
	catch (javax.ejb.EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när listan över filavsändare skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "getUtilityList()",
				"Focus",
				ejbe);
	}
	catch (java.rmi.RemoteException re) {
		throw new ClientException("Ett datakommunikationsfel uppstod när listan över filavsändare skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "getUtilityList()",
				"Focus",
				re);
	}
}		


/**
 * Returns a list of the possible statuses of an import measurand file.
 * @return A list of file statuses.
 * @throws ApplicationException if anything fails.
 */
public Collection getFileStatusList() throws ApplicationException {
	// Returns the possible statuses for imported measurand files, as the service delivers them.
	try {
		return measurandService.getFileStatusList();
	}
	catch (javax.ejb.EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när listan över möjliga status för importfiler skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "getFileStatusList()",
				"Focus",
				ejbe);
	}
	catch (java.rmi.RemoteException re) {
		throw new ClientException("Ett datakommunikationsfel uppstod när listan över möjliga status för importfiler skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "getFileStatusList()",
				"Focus",
				re);
	}
}	

/**
 * Returns the possible statuses for hourly value series, with the same conversion rules as
 * getFileStatusList.
 */
public Collection getFileDetailStatusList() throws ApplicationException {
	try {
		return measurandService.getFileDetailStatusList();
	}
	catch (javax.ejb.EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när listan över möjliga status för timvärdesserier skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "getFileDetailStatusList()",
				"Focus",
				ejbe);
	}
	catch (java.rmi.RemoteException re) {
		throw new ClientException("Ett datakommunikationsfel uppstod när listan över möjliga status för timvärdesserier skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + "getFileDetailStatusList()",
				"Focus",
				re);
	}
}	

/**
 * @see MeasurandService#getMeasurandUnitList()
 */
public Collection getMeasurandUnitList() throws ApplicationException {
	try {
		// From here on, the context string puts a dot before the method label; for this class it
		// becomes se.melritix.kss.delegate.MeasurandServicesDelegate.getMeasurandUnitList().
		return measurandService.getMeasurandUnitList();
	}
	catch (javax.ejb.EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när listan över mätpunktsenheter skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".getMeasurandUnitList()",
				"Focus",
				ejbe);
	}
	catch (java.rmi.RemoteException re) {
		throw new ClientException("Ett datakommunikationsfel uppstod när när listan över mätpunktsenheter skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".getMeasurandUnitList()",
				"Focus",
				re);
	}
}

/**
* @see MeasurandService#getMeasurand(String)
*/
public EquipMeasurandVO getMeasurand(String measurandId) throws ApplicationException {
	try {
		// The id goes to the service without validation, so a null or unknown id is left for the
		// service to handle.
		return measurandService.getMeasurand(measurandId);
	}
	catch (javax.ejb.EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när en mätpunkt skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".getMeasurand()",
				"Focus",
				ejbe);
	}
	catch (java.rmi.RemoteException re) {
		throw new ClientException("Ett datakommunikationsfel uppstod när en mätpunkt skulle hämtas..",
				"Oväntat fel",
				this.getClass().getName() + ".getMeasurand()",
				"Focus",
				re);
	}
}

/**
* @see MeasurandService#getLatestMeasurandIdForCounter(String, String)
*/
public String getLatestMeasurandIdForCounter(String meterNo, String counterNo) throws ApplicationException {
	try {
		// Both numbers are passed in the declared order, meter first and counter second, and only
		// the id string the service returns comes back.
		return measurandService.getLatestMeasurandIdForCounter(meterNo, counterNo);
	}
	catch (javax.ejb.EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när en mätpunkt skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".getLatestMeasurandIdForCounter()",
				"Focus",
				ejbe);
	}
	catch (java.rmi.RemoteException re) {
		throw new ClientException("Ett datakommunikationsfel uppstod när en mätpunkt skulle hämtas..",
				"Oväntat fel",
				this.getClass().getName() + ".getLatestMeasurandIdForCounter()",
				"Focus",
				re);
	}
}

/**
 * @see MeasurandService#getFormulaRuleList()
 */
public Collection getFormulaRuleList() throws ApplicationException {
	try {
		// Last pass-through method, with the same two-way conversion of EJB and remote failures
		// into ClientException.
		return measurandService.getFormulaRuleList();
	}
	catch (javax.ejb.EJBException ejbe) {
		throw new ClientException("Ett oväntat fel uppstod när listan över formelregler skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".getFormulaRuleList()",
				"Focus",
				ejbe);
	}
	catch (java.rmi.RemoteException re) {
		throw new ClientException("Ett datakommunikationsfel uppstod när när listan över formelregler skulle hämtas.",
				"Oväntat fel",
				this.getClass().getName() + ".getFormulaRuleList()",
				"Focus",
				re);
	}
}

	
}
