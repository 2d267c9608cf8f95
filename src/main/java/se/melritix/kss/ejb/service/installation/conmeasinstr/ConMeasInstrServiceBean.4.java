package se.melritix.kss.ejb.service.installation.conmeasinstr;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockBeanData;
import se.melritix.kss.ejb.entity.cases.caseclock.CaseClockPK;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocal;
import se.melritix.kss.ejb.entity.cases.caseclock.itf.CaseClockLocalHome;
import se.melritix.kss.ejb.entity.cases.casecounter.CaseCounterBeanData;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocal;
import se.melritix.kss.ejb.entity.cases.casecounter.itf.CaseCounterLocalHome;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeter.CaseMeterPK;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocal;
import se.melritix.kss.ejb.entity.cases.casemeter.itf.CaseMeterLocalHome;
import se.melritix.kss.ejb.entity.cases.casemeterreading.CaseMeterReadingBeanData;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocal;
import se.melritix.kss.ejb.entity.cases.casemeterreading.itf.CaseMeterReadingLocalHome;
import se.melritix.kss.ejb.entity.clock.ClockBeanData;
import se.melritix.kss.ejb.entity.clock.ClockPK;
import se.melritix.kss.ejb.entity.clock.itf.ClockHomeLocal;
import se.melritix.kss.ejb.entity.clock.itf.ClockLocal;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;

/**
 * ConMeasInstrServiceBean.java
 * 
 * Service Bean implementation class for Enterprise Bean: ConMeasInstr
 */
public class ConMeasInstrServiceBean implements javax.ejb.SessionBean {

	/**
	 * Loads the installation and the clock for one case into a single composite. Each part is
	 * looked up independently, so the result may hold both, either one or neither; only container
	 * or unexpected errors are thrown.
	 */
	public CompositeCaseVO loadCaseInstallation(String caseId) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseInstallationLocal ciBean = null;
		CaseInstallationLocalHome ciHome = null;
		CaseClockLocal ccLocal = null;
		CaseClockLocalHome ccHome = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			try {
				// Create the CaseInstallation local home
				ciHome = (CaseInstallationLocalHome) hfty.lookUpLocalHome(
						CaseInstallationLocalHome.class,
						"java:comp/env/ejb/CaseInstallationBeanLocal");
				// Find CaseInstallation
				ciBean = ciHome.findByPrimaryKey(new CaseInstallationPK(caseId));
				// Add it to composite
				caseComposite.setCaseInstallationBeanData(ciBean.getData());
			} catch (ObjectNotFoundException objexp) {            
				// There may be no CaseInstallation!
			}
			try {
				// Create the CaseClock local home
				ccHome = (CaseClockLocalHome) hfty.lookUpLocalHome(
						CaseClockLocalHome.class,
						"java:comp/env/ejb/CaseClockBeanLocal");
				// Find CaseClock
				ccLocal = ccHome.findByData(new CaseClockBeanData(caseId, null, null, null, "", ""));
				// Add it to composite
				caseComposite.setCaseClockBeanData(ccLocal.getData());
			} catch (ObjectNotFoundException dnf) {   
				//The clock may not exist!
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadCaseInstallation()",
				"KSS",
				e);
		}
	}
	
	/**
	 * Returns null, not an exception, when no clock exists for this case and clock id pair.
	 */
	public CaseClockBeanData loadCaseClock(String caseId, String clockId) throws ApplicationException {
		CaseClockLocal ccLocal = null;
		CaseClockBeanData ccData = null;
		CaseClockLocalHome ccHome = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			try {
				// Create the CaseClock local home
				ccHome = (CaseClockLocalHome) hfty.lookUpLocalHome(
						CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
				
				// Find CaseClock
				ccLocal = ccHome.findByPrimaryKey(new CaseClockPK(caseId, clockId));
				// Retrieve its data
				ccData = ccLocal.getData();
			} catch (ObjectNotFoundException dnf) {   
				//The clock may not exist!
			}
			// All is done
			return ccData;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadCaseClock()",
				"KSS",
				e);
		}
	}

	/**
	 * Builds fresh case clock data from the master clock; nothing is stored. Only case id, clock
	 * id and function id are set, the rest keeps the defaults of the no-argument constructor.
	 * Unlike the other loaders, a missing clock is a LogicException for the caller.
	 */
	public CaseClockBeanData loadNewCaseClock(String caseId, String clockId) throws ApplicationException {
		ClockLocal cLocal = null;
		ClockBeanData cData = null;
		ClockHomeLocal cHome = null;
		CaseClockBeanData ccData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			try {
				// Create the Clock local home
				cHome = (ClockHomeLocal) hfty.lookUpLocalHome(
						ClockHomeLocal.class, "java:comp/env/ejb/ClockBeanLocal");
				// Find the Clock
				cLocal = cHome.findByPrimaryKey(new ClockPK(clockId));
				// Retrieve it's data
				cData = cLocal.getData();
				// Create a CaseClockBeanData
				ccData = new CaseClockBeanData();
				// Set caseId
				ccData.setCaseId(caseId);
				// Set clockId
				ccData.setClockId(clockId);
				// Set functionId
				ccData.setFunctionId(cData.getClFunctionId());
				// All done here.
				return ccData;
			} catch (ObjectNotFoundException dnf) {   
				//The clock doesn't exist.
				throw new LogicException("Det finns inget ur med nummer " + clockId + ".");
			}
		} 
		catch (ApplicationException ae) {
			//Just rethrow it.
			throw ae;
		}
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadNewCaseClock()",
				"KSS",
				e);
		}
	}

	/**
	 * Loads the ended clock of a case, or null if the case has none.
	 */
	public CaseClockBeanData loadEndedCaseClock(String caseId) throws ApplicationException {
		CaseClockLocal ccLocal = null;
		CaseClockBeanData ccData = null;
		CaseClockLocalHome ccHome = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			try {
				// Create the CaseClock local home
				ccHome = (CaseClockLocalHome) hfty.lookUpLocalHome(
						CaseClockLocalHome.class, "java:comp/env/ejb/CaseClockBeanLocal");
				
				// Find CaseClock
				ccLocal = ccHome.findByData(new CaseClockBeanData(caseId, "", "", "", "Y", ""));
				// Retrieve its data
				ccData = ccLocal.getData();
			} catch (ObjectNotFoundException dnf) {   
				//The ended clock may not exist!
			}
			// All is done
			return ccData;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadEndedCaseClock()",
				"KSS",
				e);
		}
	}
	
	/**
	 * Loads one meter of a case and all its counters. If the meter does not exist, the composite
	 * carries only an empty counter map and no meter data.
	 */
	public CompositeCaseVO loadCaseMeter(String caseId, String meterNo) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseMeterLocal cmBean = null;
		CaseCounterLocal ccLocal = null;
		CaseMeterLocalHome cmHome = null;
		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			// Set before any lookup so that callers always receive a non-null counter map, even
			// when no meter is found.
			caseComposite.setCaseCounterBeanMap(new HashMap(1));
			// Create the CaseMeter local home
			cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
														"java:comp/env/ejb/CaseMeterBeanLocal");
			// Create the CaseCounter local home
			ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
					"java:comp/env/ejb/CaseCounterBeanLocal");
			try {
				// Find CaseMeter
				cmBean = cmHome.findByPrimaryKey(new CaseMeterPK(caseId, meterNo));
				// Add it to composite
				caseComposite.setCaseMeterBeanData(cmBean.getData());
				// Set all attributes of CaseCounterBeanData
				ccData = new CaseCounterBeanData();
				ccData.setCaseId(caseId);
				// Meter number and function id come from the found bean, not from the arguments,
				// so the counter search matches exactly the stored meter.
				ccData.setMeterNo(cmBean.getMeterNo());
				ccData.setFunctionId(cmBean.getFunctionId());
				// Find all counters and add it to composite
				for (Iterator counters = ccHome.findByData(ccData).iterator();
						counters.hasNext();) {
					ccLocal = (CaseCounterLocal) counters.next();
					// Counters are keyed by counter number; if two share a number, the later one
					// in the finder's order replaces the earlier one.
					caseComposite.getCaseCounterBeanMap().put(ccLocal.getCounterNo(), ccLocal.getData());
				}
				
			} catch (ObjectNotFoundException objexp) {            
				//The object may not be found
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadCaseMeter()",
				"KSS",
				e);
		}
	}

	/**
	 * Like loadCaseMeter, but picks the meter flagged as present with "Y" instead of one given by
	 * number.
	 */
	public CompositeCaseVO loadPresentCaseMeter(String caseId) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseMeterLocal cmBean = null;
		CaseCounterLocal ccLocal = null;
		CaseMeterLocalHome cmHome = null;
		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			caseComposite.setCaseCounterBeanMap(new HashMap(1));
			// Create the CaseMeter local home
			cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
														"java:comp/env/ejb/CaseMeterBeanLocal");
			// Create the CaseCounter local home
			ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
					"java:comp/env/ejb/CaseCounterBeanLocal");
			try {
				// Find CaseMeter
				cmBean = cmHome.findByCaseIdAndPresent(caseId, "Y");
				// Add it to composite
				caseComposite.setCaseMeterBeanData(cmBean.getData());
				// Set all attributes of CaseCounterBeanData
				ccData = new CaseCounterBeanData();
				ccData.setCaseId(caseId);
				ccData.setMeterNo(cmBean.getMeterNo());
				ccData.setFunctionId(cmBean.getFunctionId());
				// Find all counters and add it to composite
				for (Iterator counters = ccHome.findByData(ccData).iterator();
						counters.hasNext();) {
					ccLocal = (CaseCounterLocal) counters.next();
					caseComposite.getCaseCounterBeanMap().put(ccLocal.getCounterNo(), ccLocal.getData());
				}
				
			} catch (ObjectNotFoundException objexp) {            
				//The object may not be found
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadPresentCaseMeter()",
				"KSS",
				e);
		}
	}

	/**
	 * Loads the present meter of a case and its meter readings, keyed by counter number. A missing
	 * present meter leaves an empty reading map and no meter data.
	 */
	public CompositeCaseVO loadPresentCaseMeterReading(String caseId) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseMeterLocal cmBean = null;
		CaseMeterReadingLocal mrLocal = null;
		CaseMeterLocalHome cmHome = null;
		CaseMeterReadingLocalHome mrHome = null;
		CaseMeterReadingBeanData mrData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			caseComposite.setCaseMeterReadingBeanMap(new HashMap(1));
			// Create the CaseMeter local home
			cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
														"java:comp/env/ejb/CaseMeterBeanLocal");
			// Create the CaseMeterReading local home
			mrHome = (CaseMeterReadingLocalHome) hfty.lookUpLocalHome(CaseMeterReadingLocalHome.class,
					"java:comp/env/ejb/CaseMeterReadingBeanLocal");
			try {
				// Find CaseMeter
				cmBean = cmHome.findByCaseIdAndPresent(caseId, "Y");
				// Add it to composite
				caseComposite.setCaseMeterBeanData(cmBean.getData());
				// Set all attributes of CaseMeterReadingBeanData
				mrData = new CaseMeterReadingBeanData();
				mrData.setCaseId(caseId);
				mrData.setMeterNo(cmBean.getMeterNo());
				mrData.setFunctionId(cmBean.getFunctionId());
				// Find all meter readings and add it to composite
				for (Iterator meterReadings = mrHome.findByData(mrData).iterator();
						meterReadings.hasNext();) {
					mrLocal = (CaseMeterReadingLocal) meterReadings.next();
					// A later reading with the same counter number overwrites an earlier one, so
					// at most one reading per counter is kept.
					caseComposite.getCaseMeterReadingBeanMap().put(mrLocal.getCounterNo(), mrLocal.getData());
				}
				
			} catch (ObjectNotFoundException objexp) {            
				//The object may not be found
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadPresentCaseMeterReading()",
				"KSS",
				e);
		}
	}

	/**
	 * Loads the meter of a case that has not started yet, which is recognised by an empty start
	 * date, together with its counters.
	 */
	public CompositeCaseVO loadNotPresentCaseMeter(String caseId) throws ApplicationException {
		CompositeCaseVO caseComposite = null;
		CaseMeterLocal cmBean = null;
		CaseCounterLocal ccLocal = null;
		CaseMeterLocalHome cmHome = null;
		CaseCounterLocalHome ccHome = null;
		CaseCounterBeanData ccData = null;
		try {
			// Create an EJBHomeFactory
			EJBHomeFactory hfty = EJBHomeFactory.getFactory();
			caseComposite = new CompositeCaseVO();
			caseComposite.setCaseCounterBeanMap(new HashMap(1));
			// Create the CaseMeter local home
			cmHome = (CaseMeterLocalHome) hfty.lookUpLocalHome(CaseMeterLocalHome.class,
														"java:comp/env/ejb/CaseMeterBeanLocal");
			// Create the CaseCounter local home
			ccHome = (CaseCounterLocalHome) hfty.lookUpLocalHome(CaseCounterLocalHome.class,
					"java:comp/env/ejb/CaseCounterBeanLocal");
			// Find the CaseMeter with startDate = ''
			Collection coll = cmHome.findByCaseId(caseId);
			// Only the first meter whose start date is the empty string is kept; later matches are
			// ignored. Each non-matching meter resets cmBean to null, so after the loop it is
			// non-null only if a match was found. getStartDate() must not return null here, or the
			// equals call throws and the catch-all turns it into a ClientException.
			for (Iterator meterIter = coll.iterator(); meterIter.hasNext();) {
				cmBean = (CaseMeterLocal) meterIter.next();
				if (cmBean.getStartDate().equals("")) {
					caseComposite.setCaseMeterBeanData(cmBean.getData());
					break;
				}
				// Not the meter searched for
				cmBean = null;
			}
			// Unlike the present-meter loaders, findByCaseId runs outside this try, so a finder
			// ObjectNotFoundException there falls through to the generic catch and becomes a
			// ClientException instead of an empty result.
			try {
				// With no meter found, the composite is still returned, holding only the empty
				// counter map and no meter data.
				if (cmBean != null) {
					// Set all attributes of CaseCounterBeanData
					ccData = new CaseCounterBeanData();
					ccData.setCaseId(caseId);
					ccData.setMeterNo(cmBean.getMeterNo());
					ccData.setFunctionId(cmBean.getFunctionId());
					// Find all counters and add it to composite
					for (Iterator counters = ccHome.findByData(ccData).iterator();
							counters.hasNext();) {
						ccLocal = (CaseCounterLocal) counters.next();
						caseComposite.getCaseCounterBeanMap().put(ccLocal.getCounterNo(), ccLocal.getData());
					}
				}
			} catch (ObjectNotFoundException objexp) {            
				//The object may not be found
			}
			// All is done
			return caseComposite;
		} 
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadNotPresentCaseMeter()",
				"KSS",
				e);
		}
	}

	/**
	 * Passing null as function id presumably means no specific counter is requested; what null
	 * does is decided in loadNewCaseMeterAndCaseCounter.
	 */
	public CompositeCaseVO loadNewCaseMeter(String caseId, String meterNo) throws ApplicationException {
		try {
			return loadNewCaseMeterAndCaseCounter(caseId, meterNo, null);
		}
		catch (ApplicationException ae) {
			//Just rethrow it.
			throw ae;
		}
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadNewCaseMeter()",
				"KSS",
				e);
		}
	}

	/**
	 * Same as loadNewCaseMeter except that the function id is passed on, so both share one
	 * implementation and its error rules.
	 */
	public CompositeCaseVO loadNewCaseCounter(String caseId, String meterNo, String functionId) throws ApplicationException {
		//Just read and return loadNewCaseMeterAndCaseCounter()
		try {
			return loadNewCaseMeterAndCaseCounter(caseId, meterNo, functionId);
		}
		catch (ApplicationException ae) {
			//Just rethrow it.
			throw ae;
		}
		catch (EJBException ejbe) {
			//A container specific exception?
			ApplicationException appe = ExceptionParser.parse(ejbe);
			//Throw "nested exception"
			throw appe;
		}	
		catch (Exception e) {
			//Oh hell, you never know
			throw new ClientException(
				"Ett oväntat fel uppstod när kopplingskonfigurationen skulle hämtas.",
				"Oväntat fel",
				getClass().getName() + ".loadNewCaseCounter()",
				"KSS",
				e);
		}
	}

}
