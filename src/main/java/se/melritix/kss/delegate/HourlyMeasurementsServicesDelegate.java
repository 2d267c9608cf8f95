/*
 * Gives client code one object for working with hourly measurement data, by forwarding calls to
 * three remote EJB session services. init must run first: it looks up each service's home
 * interface by JNDI name, creates a remote instance and stores it in a field. Every later method
 * passes its arguments unchanged to one of those instances and returns the result as it comes
 * back. HourlyMeasurementsServices handles import logs, reimports and measurement series.
 * HourlyMeasurandService handles measurand maintenance and searches, and ExportPomaxService adds
 * export values. Each wrapper turns container and transport failures into a ClientException that
 * carries a Swedish user-facing message.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.BackendException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.security.FortumGenericPrincipal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxService;
import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf.ExportPomaxServiceHome;
import se.melritix.kss.ejb.service.hourlymeasurements.FileLevelLoggingCritieria;
import se.melritix.kss.ejb.service.hourlymeasurements.HMRaw24ValueSeries;
import se.melritix.kss.ejb.service.hourlymeasurements.SeriesLevelLoggingCriteria;
import se.melritix.kss.ejb.service.hourlymeasurements.itf.HourlyMeasurementsServices;
import se.melritix.kss.ejb.service.hourlymeasurements.itf.HourlyMeasurementsServicesHome;
import se.melritix.kss.ejb.service.installation.equip.PomaxSeriesVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandNetReportSearchVO;
import se.melritix.kss.ejb.service.measurand.HourlyMeasurandVO;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandService;
import se.melritix.kss.ejb.service.measurand.itf.HourlyMeasurandServiceHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds no state beyond the three remote references set up by init, so one instance can serve many
 * calls in a row once it has been initialised.
 */
public class HourlyMeasurementsServicesDelegate extends BaseDelegate {
	/**
	 * Remote stub for the import-log, reimport and hourly-series operations; it stays null until
	 * init reaches its first create call.
	 */
	HourlyMeasurementsServices servicesObj;
	/**
	 * Remote stub for creating, reading, changing, stopping and searching hourly measurands; the
	 * methods from getHourlyMeasurandsForInstallation onward use it, apart from the export method.
	 */
	HourlyMeasurandService hourlyMeasurandService;
	/**
	 * Remote stub used only by addExportValuesForHourlyMeasurands; it is the last field init
	 * assigns.
	 */
	ExportPomaxService exportPomaxService;

	/**
	 * Must succeed before any other method is called, because every wrapper dereferences one of
	 * the fields without a null check, and a NullPointerException is not caught by any wrapper's
	 * catch clauses. The three lookups run in a fixed order, so a failure part-way leaves the
	 * earlier fields set and the later ones null.
	 */
	public void init(FortumGenericPrincipal principal) throws ClientException {
		try {
			// Runs the base delegate setup with the caller's principal before any lookup, since
			// lookUpHome belongs to the base class and may depend on that setup.
			super.init(principal);
			// The JNDI name must match the name the service is bound under in the container; the
			// cast fails with ClassCastException, which the generic catch below wraps, if the
			// bound object is of another type.
			HourlyMeasurementsServicesHome home = (HourlyMeasurementsServicesHome)lookUpHome(HourlyMeasurementsServicesHome.class,"ejb/service/hourlymeasurements/HourlyMeasurementsServices");
			// The home's create call yields the remote business interface; all later calls on
			// servicesObj go through this one stub.
			servicesObj = home.create();
			HourlyMeasurandServiceHome measurandHome = (HourlyMeasurandServiceHome)lookUpHome(HourlyMeasurandServiceHome.class,"ejb/service/measurand/HourlyMeasurandService");
			hourlyMeasurandService = measurandHome.create();
			ExportPomaxServiceHome exportHome = (ExportPomaxServiceHome)lookUpHome(ExportPomaxServiceHome.class, "ejb/service/batchprocess/jobs/pomax/ExportPomaxService");
			exportPomaxService = exportHome.create();
		} catch (ClientException ce) {
			// A ClientException from the base init or from lookUpHome is passed on unchanged, so
			// it is neither logged a second time nor wrapped inside another ClientException.
			throw ce;
		} catch (Exception e) {
			// Any other failure, such as a naming, creation or cast error, is logged with its
			// stack trace under this class's name before it is wrapped.
			BaseLogHandler.error(HourlyMeasurementsServicesDelegate.class.getName(), true, e);
			// The method signature in the source string ends in "()" with no method name, which
			// marks the failure as coming from setting up the delegate. The original exception is
			// kept as the cause.
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs. Det gick inte att instantiera ett delegate-objekt för timvärdestjänsterna.", "Applikationsfel", getClass().getName() + "()", "FOCUS", e);
		}
	}

	/**
	 * Forwards the file-level log criteria and returns the Vector the service builds. An
	 * EJBException (unchecked, raised by the container) and a RemoteException (checked, raised by
	 * RMI transport) are each wrapped with their own message. Any other exception propagates
	 * unchanged.
	 */
	public Vector searchForImportFiles(FileLevelLoggingCritieria criteriaObject) throws ApplicationException {
		try {
			return servicesObj.searchForImportFiles(criteriaObject);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när en sökning i loggen för import av timvärden skulle utföras.","Oväntat fel",getClass().getName() + ".searchForImportFiles()","FOCUS", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när en sökning i loggen för import av timvärden skulle utföras.","Oväntat fel",getClass().getName() + ".searchForImportFiles()","FOCUS", re);
		}
		
	}
	
	/**
	 * Returns the stored content of an incoming import file as a StringBuffer, looked up by its
	 * file status id; the id string is passed through without any check here.
	 */
	public StringBuffer getIncomingFile(String fileStatusId) throws ApplicationException {
		try {
			return servicesObj.getIncomingFile(fileStatusId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när datan i den inkommande filen skulle hämtas","Oväntat fel",getClass().getName() + ".getIncomingFile()","FOCUS", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när datan i den inkommande filen skulle hämtas","Oväntat fel",getClass().getName() + ".getIncomingFile()","FOCUS", re);
		}
		
	}	
	
	/**
	 * Asks the service to reimport whole files. The Vector's element type is whatever
	 * searchForImportFiles and the service agree on, and this method does not inspect it. The call
	 * has no result, so the only sign of failure is a thrown exception.
	 */
	public void performManualReimportOfFiles(Vector filesToReimport) throws ApplicationException {
		try {
			 servicesObj.performManualReimportOfFiles(filesToReimport);
			
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när systemet skulle utföra en manuell återimport av timvärden på filnivå.","Oväntat fel",getClass().getName() + ".performManualReimportOfFiles()","FOCUS", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när systemet skulle utföra en manuell återimport av timvärden på filnivå.","Kommunikationsfel",getClass().getName() + ".performManualReimportOfFiles()","FOCUS", re);
		}	
	}
	
	/**
	 * The series-level counterpart of searchForImportFiles: it takes SeriesLevelLoggingCriteria
	 * and returns the service's Vector of matching import series.
	 */
	public Vector searchForImportSeries(SeriesLevelLoggingCriteria criteria) throws ApplicationException {
		try {
			return servicesObj.searchForImportSeries(criteria);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när FELMEDDELANDE ","Oväntat fel",getClass().getName() + ".searchForImportSeries()","FOCUS", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när uppstod när FELMEDDELANDE ","Oväntat fel",getClass().getName() + ".searchForImportSeries()","FOCUS", re);
		}		
	}
	
	/**
	 * Fetches the processing log for one file status id, using the same id as getIncomingFile, so
	 * a caller can show a file's content next to its log.
	 */
	public StringBuffer getFileLog(String fileStatusId) throws ApplicationException {
		try {
			return servicesObj.getFileLog(fileStatusId);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när datan i den inkommande filen skulle hämtas","Oväntat fel",getClass().getName() + ".getIncomingFile()","FOCUS", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när datan i den inkommande filen skulle hämtas","Oväntat fel",getClass().getName() + ".getIncomingFile()","FOCUS", re);
		}
		
	}	
	
	/**
	 * Reimports individual series rather than whole files. The ArrayList carries the reference
	 * data the service needs to locate each series, and it is forwarded as is.
	 */
	public void reimportSeries(ArrayList refDataArray) throws ApplicationException {
		try {
			 servicesObj.reimportSeries(refDataArray);
			
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när systemet skulle utföra en återimport av timvärden på serienivå.","Oväntat fel",getClass().getName() + ".reimportSeries()","FOCUS", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när systemet skulle utföra en återimport av timvärden på serienivå.","Kommunikationsfel",getClass().getName() + ".reimportSeries()","FOCUS", re);
		}	
	}
	
	/**
	 * The public name differs from the remote one: it calls getMeasurandsByInstallation on the
	 * hourly measurements service, not on the measurand service, and passes the whole
	 * InstallationBeanData object.
	 */
	public ArrayList getHourlyMeasurandsByInstallation(InstallationBeanData installation) throws ApplicationException {
		try {
			return servicesObj.getMeasurandsByInstallation(installation);
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när systemet skulle söka efter en anläggning i mätvärdesdatabasen.","Oväntat fel",getClass().getName() + ".getHourlyMeasurandsByInstallation()","Focus", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när systemet skulle utföra en återimport av timvärden på serienivå.","Kommunikationsfel",getClass().getName() + ".getHourlyMeasurandsByInstallation()","Focus", re);
		}	
	}
	
	/**
	 * Returns the currently active hourly values for one measurand between two dates, as an
	 * HMRaw24ValueSeries. The dates travel as strings, so their format is settled by the service,
	 * and this wrapper does no parsing or range check.
	 */
	public HMRaw24ValueSeries getActiveHourlyMeasurementsForMeasurand(HourlyMeasurandVO measurand,String historicDateFrom,String historicDateTo) throws ApplicationException {
		try {
			return servicesObj.getActiveHourlyMeasurementsForMeasurand(measurand,historicDateFrom,historicDateTo);			
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när timvärdena för mätpunkten under den aktuella perioden skulle hämtas.","Oväntat fel","HourlyMeasurementsServicesDelegate.getActiveHourlyMeasurementsForMeasurand()","Focus", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när timvärdena för mätpunkten under den aktuella perioden skulle hämtas.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.getActiveHourlyMeasurementsForMeasurand()","Focus", re);
		}	
	}
	
	/**
	 * Persists values entered by hand. The list of calculation data beans is sent to the service
	 * in one remote call, so whether the save is all or nothing depends on the service's
	 * transaction handling.
	 */
	public void saveManualInsertions(ArrayList calcDataBeans) throws ApplicationException {
		try {
			 servicesObj.saveManualInsertions(calcDataBeans);			
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när timvärdena skulle sparas.","Oväntat fel","HourlyMeasurementsServicesDelegate.saveManualInsertions()","Focus", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när timvärdena skulle sparas.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.saveManualInsertions()","Focus", re);
		}	
	}
	
	/**
	 * Retrieves stored versions of a measurand's hourly values over the same kind of string date
	 * range as getActiveHourlyMeasurementsForMeasurand. The allVersions flag is forwarded so the
	 * service decides how much history to return.
	 */
	public ArrayList getHourlyMeasurementsVersions(HourlyMeasurandVO measurand,String historicDateFrom,String historicDateTo,boolean allVersions) throws ApplicationException {
		try {
			return servicesObj.getHourlyMeasurementsVersions(measurand,historicDateFrom,historicDateTo,allVersions);			
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett oväntat fel uppstod när timvärdeshistoriken för mätpunkten under den aktuella perioden skulle hämtas.","Oväntat fel","HourlyMeasurementsServicesDelegate.getHourlyMeasurementsVersions()","Focus", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när timvärdeshistoriken för mätpunkten under den aktuella perioden skulle hämtas.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.getHourlyMeasurementsVersions()","Focus", re);
		}	
	}
	
	/**
	 * Takes no input and returns the service's list of possible statuses for 24-value hourly
	 * series, used for status choices on screen.
	 */
	public Vector getRaw24StatusList() throws ApplicationException {
		try {
			return servicesObj.getRaw24StatusList();			
		} catch (javax.ejb.EJBException ejbe) {
			throw new ClientException("Ett  oväntat fel uppstod när listan över status för timvärdesserier skulle hämtas.","Oväntat fel","HourlyMeasurementsServicesDelegate.getRaw24StatusList()","Focus", ejbe);			
		} catch (java.rmi.RemoteException re) {
			throw new ClientException("Ett datakommunikationsfel uppstod när listan över status för timvärdesserier skulle hämtas.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.getRaw24StatusList()","Focus", re);
		}	
	}
	
	/**
	 * Delegates to the measurand service; both the installation id and the network id are
	 * forwarded, so the lookup is scoped to the pair rather than to the installation id alone.
	 */
	public Collection getHourlyMeasurandsForInstallation( String installationId, String networkId ) throws ApplicationException {
    	try {
    		return hourlyMeasurandService.getHourlyMeasurandsForInstallation( installationId,networkId);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när anläggningens timmätta mätpunkter skulle hämtas.","Oväntat fel","HourlyMeasurementsServicesDelegate.getHourlyMeasurandsForInstallation()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när anläggningens timmätta mätpunkter skulle hämtas.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.getHourlyMeasurandsForInstallation()","Focus", re);
    	}
    }
    
    /**
     * Returns the measurand object the service sends back rather than the argument. A caller
     * should use that returned object, which may hold values assigned while it was stored.
     */
    public HourlyMeasurandVO createHourlyMeasurand( HourlyMeasurandVO measurand ) throws ApplicationException  {
    	try {
    		return hourlyMeasurandService.createHourlyMeasurand(measurand);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när en ny timmätt mätpunkt för anläggning skulle skapas.","Oväntat fel","HourlyMeasurementsServicesDelegate.createHourlyMeasurand()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när en ny timmätt mätpunkt för anläggning skulle skapas.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.createHourlyMeasurand()","Focus", re);
    	}
    }
    
    /**
     * Deletes by id alone; the call returns nothing, so a caller learns of a failure only through
     * an exception.
     */
    public void deleteHourlyMeasurand(String hourlyMeasurandId) throws ApplicationException {
    	try {
    		 hourlyMeasurandService.deleteHourlyMeasurand(hourlyMeasurandId);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när en timmätt mätpunkt skulle tas bort.","Oväntat fel","HourlyMeasurementsServicesDelegate.deleteHourlyMeasurand()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när en timmätt mätpunkt skulle tas bort.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.deleteHourlyMeasurand()","Focus", re);
    	}
    }
    
    /**
     * Loads a single measurand by id; what comes back for an unknown id is decided by the service.
     */
    public HourlyMeasurandVO getHourlyMeasurand(String hourlyMeasurandId) throws ApplicationException {
    	try {
    		return hourlyMeasurandService.getHourlyMeasurand(hourlyMeasurandId);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när en timmätt mätpunkt skulle hämtas.","Oväntat fel","HourlyMeasurementsServicesDelegate.getHourlyMeasurand()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när en timmätt mätpunkt skulle hämtas.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.getHourlyMeasurand()","Focus", re);
    	}
    }  
    
    /**
     * Returns the change history of one measurand's details as a Collection, for display next to
     * the current record from getHourlyMeasurand.
     */
    public Collection getHourlyMeasurandDetailHistory( String measurandId) throws ApplicationException {
    	try {
    		return hourlyMeasurandService.getHourlyMeasurandDetailHistory(measurandId);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när en timmätt mätpunkts detaljhistorik skulle hämtas.","Oväntat fel","HourlyMeasurementsServicesDelegate.getHourlyMeasurandDetailHistory()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när en timmätt mätpunkts detaljhistorik skulle hämtas.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.getHourlyMeasurandDetailHistory()","Focus", re);
    	}
    }  
    
    /**
     * Sends the full value object for the service to store; nothing is returned, so the caller's
     * copy is not refreshed with any values the service changes.
     */
    public void updateHourlyMeasurand(HourlyMeasurandVO measurand) throws ApplicationException {
    	try {
    		hourlyMeasurandService.updateHourlyMeasurand(measurand);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när en timmätt mätpunkt skulle uppdateras.","Oväntat fel","HourlyMeasurementsServicesDelegate.updateHourlyMeasurand()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när en timmätt mätpunkt skulle uppdateras.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.updateHourlyMeasurand()","Focus", re);
    	}
    }
    
    /**
     * Stops a measurand as of the given date string. The parameter name measurandIdToStop is used
     * in both this method and restartHourlyMeasurand.
     */
    public void stopHourlyMeasurand( String measurandIdToStop, String stopDate) throws ApplicationException {
    	try {
    		hourlyMeasurandService.stopHourlyMeasurand(measurandIdToStop,stopDate);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när en timmätt mätpunkt skulle stoppas.","Oväntat fel","HourlyMeasurementsServicesDelegate.stopHourlyMeasurand()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när en timmätt mätpunkt skulle stoppas.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.stopHourlyMeasurand()","Focus", re);
    	}
    }
    
    /**
     * Reverses a stop for the given measurand id; no date is passed, so the service alone decides
     * from when the measurand is active again.
     */
    public void restartHourlyMeasurand( String measurandIdToStop) throws ApplicationException {
    	try {
    		hourlyMeasurandService.restartHourlyMeasurand(measurandIdToStop);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när en timmätt mätpunkt skulle återaktiveras.","Oväntat fel","HourlyMeasurementsServicesDelegate.restartHourlyMeasurand()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när en timmätt mätpunkt skulle återaktiveras.","Kommunikationsfel","HourlyMeasurementsServicesDelegate.restartHourlyMeasurand()","Focus", re);
    	}
    }  

    /**
     * Runs a search for series ids described by a PomaxSeriesVO and returns the matches as an
     * ArrayList from the measurand service.
     */
    public ArrayList performPomaxIdSearch(PomaxSeriesVO criteria) throws ApplicationException {
    	try {
    		return hourlyMeasurandService.performPomaxIdSearch(criteria);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när sökning efter Pomax-ID skulle utföras.","Oväntat fel",this.getClass().getName() + ".endEquipment()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter Pomax-ID skulle utföras.","Oväntat fel",this.getClass().getName() + ".endEquipment()","Focus", re);
    	}
    }
    
    /**
     * Uses the same HourlyMeasurandVO type as the argument for a search, so only the fields a
     * caller fills in act as criteria; the remote method called is searchHourlyMeasurands.
     */
    public ArrayList searchCalculatedMeasurands(HourlyMeasurandVO hourlyMeasurandSearchVO) throws ApplicationException {
    	try {
    		return hourlyMeasurandService.searchHourlyMeasurands(hourlyMeasurandSearchVO);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när sökning efter mätpunkter utfördes.","Oväntat fel",getClass().getName() + ".searchMeasurands()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter mätpunkter utfördes.","Oväntat fel",getClass().getName() + ".searchMeasurands()","Focus", re);
    	}
    }

    /**
     * One entry point for both insert and update. The service decides which to do from the value
     * object, and the returned object is the saved state.
     */
    public HourlyMeasurandVO updateOrCreateCalculatedMeasurand( HourlyMeasurandVO measurand) throws ApplicationException {
    	try {
    		return hourlyMeasurandService.updateOrCreateCalculatedMeasurand(measurand);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när en beräknad mätpunkt skulle sparas.","Oväntat fel",getClass().getName() + ".updateOrCreateCalculatedMeasurand()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när när en beräknad mätpunkt skulle sparas.","Oväntat fel",getClass().getName() + ".updateOrCreateCalculatedMeasurand()","Focus", re);
    	}
    }
    
    /**
     * Like searchCalculatedMeasurands, but it calls the service variant that returns every stored
     * version of each matching measurand, as a Collection.
     */
    public Collection searchHourlyMeasurandsAllVersions(HourlyMeasurandVO hourlyMeasurandSearchVO) throws ApplicationException {
    	try {
    		return hourlyMeasurandService.searchHourlyMeasurandsAllVersions(hourlyMeasurandSearchVO);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när sökning efter mätpunkter utfördes.","Oväntat fel",getClass().getName() + ".searchHourlyMeasurandsAllVersions()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter mätpunkter utfördes.","Oväntat fel",getClass().getName() + ".searchHourlyMeasurandsAllVersions()","Focus", re);
    	}
    }
	/**
	 * The only method that uses the export service. It declares four specific exception types
	 * instead of ApplicationException, so callers must handle those. EJBException and
	 * RemoteException are still wrapped in ClientException here.
	 */
	public void addExportValuesForHourlyMeasurands (Collection measurands, String exportFromDate, String exportToDate)throws BackendException, DAOException, LogicException, ParameterException{
    	try {
    		// Adds export values for every measurand in the collection over the given date-string
    		// range; the delegate returns nothing and sends no report back to the caller.
    		exportPomaxService.addExportValuesForHourlyMeasurands(measurands, exportFromDate, exportToDate);
    		
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när sökning efter mätpunkter utfördes.","Oväntat fel",getClass().getName() + ".searchHourlyMeasurandsAllVersions()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter mätpunkter utfördes.","Oväntat fel",getClass().getName() + ".searchHourlyMeasurandsAllVersions()","Focus", re);
    	}    	
    }
    
    /**
     * Builds a report over hourly measurands and their network from a dedicated search value
     * object, and returns the rows as a Collection from the measurand service.
     */
    public Collection getHourlyMeasurandNetReport(HourlyMeasurandNetReportSearchVO searchVO) throws ApplicationException {
    	try {
    		return hourlyMeasurandService.getHourlyMeasurandNetReport(searchVO);
    	} catch (javax.ejb.EJBException ejbe) {
    		throw new ClientException("Ett oväntat fel uppstod när sökning efter mätpunkter utfördes.","Oväntat fel",getClass().getName() + ".getHourlyMeasurandNetReport()","Focus", ejbe);
    	} catch (java.rmi.RemoteException re) {
    		throw new ClientException("Ett datakommunikationsfel uppstod när sökning efter mätpunkter utfördes.","Oväntat fel",getClass().getName() + ".getHourlyMeasurandNetReport()","Focus", re);
    	}
    }    
}
