/*
 * Client-side delegate that gives callers one object for volume-reading work. init looks up and
 * creates three remote EJB session objects, and every other method forwards one call to one of
 * them and returns whatever it gets back. Volume-reading calls go to the volume reading service,
 * installation search and single-case lookup go to the equipment installation service, and
 * sub-case lookup goes to the case service. init must run first, because it is the only code here
 * that assigns the three fields the other methods dereference. Each forwarding method turns an
 * EJBException or RemoteException into a ClientException with a Swedish user message, except that
 * addNewVolumeReading routes RemoteException through ExceptionParser instead.
 */
package se.melritix.kss.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseVO;
import se.melritix.kss.ejb.service.cases.itf.CaseService;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServices;
import se.melritix.kss.ejb.service.installation.equip.itf.EquipInstallationServicesHome;
import se.melritix.kss.ejb.service.installation.volume.CompositeVolumeReadingVO;
import se.melritix.kss.ejb.service.installation.volume.itf.VolumeReadingServices;
import se.melritix.kss.ejb.service.installation.volume.itf.VolumeReadingServicesHome;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Holds one remote session object per backing service; after a successful init an instance can be
 * reused for any number of calls, since no method here changes the fields again.
 */
public class VolumeReadingServicesDelegate extends BaseDelegate {

    /**
     * Remote equipment installation service, used by findInstallations and getCase; null until
     * init has created it.
     */
    EquipInstallationServices equipService;
    /**
     * Remote volume reading service, the target of most methods here; null until init has created
     * it, so any call made before a successful init fails with a NullPointerException.
     */
    VolumeReadingServices volumeReadingService;
    /**
     * Remote case service, used only by getSubCases; null until init has created it.
     */
    CaseService caseService;

    /** Uses super class method lookUpHome */
    @Override
    public void init(FortumGenericPrincipal iPrincipal) throws ClientException {
        try {
            // The superclass is set up with the principal before any lookup, because the
            // lookUpHome calls that follow rely on the superclass.
            super.init(iPrincipal);
            // Each service is obtained in two steps: lookUpHome finds the home under its JNDI name
            // and casts it to the home interface, and create on that home yields the remote
            // session object kept in the field.
            EquipInstallationServicesHome equipInstallationServicesHome = (EquipInstallationServicesHome)lookUpHome(EquipInstallationServicesHome.class,
                                           "ejb/service/installation/equip/EquipInstallationServices");
            equipService = equipInstallationServicesHome.create();

            // The lookups run in a fixed order. If one of them fails, the fields already assigned
            // keep their session objects and the later fields stay null, so the delegate should
            // not be used after init has thrown.
            VolumeReadingServicesHome volumeReadingServicesHome = (VolumeReadingServicesHome)lookUpHome(VolumeReadingServicesHome.class,
                    "ejb/service/installation/volume/VolumeReadingServices");
            volumeReadingService = volumeReadingServicesHome.create();

            CaseServiceHome caseServiceHome = (CaseServiceHome)lookUpHome(CaseServiceHome.class,
                    "ejb/service/cases/CaseService");
            caseService = caseServiceHome.create();

        } catch (ClientException ce) {
            // A ClientException, for example one raised by lookUpHome, is rethrown unchanged so
            // that it is not wrapped a second time by the generic handler below.
            throw ce;
        } catch (Exception e) {
            // Any other failure, such as a RemoteException or a creation error from a home, is
            // logged with the full exception before being wrapped, so the stack trace survives
            // even though the ClientException built next carries only its message text.
            BaseLogHandler.error("se.melritix.kss.delegate.VolumeReadingServicesDelegate", true, e);
            // Only e.getMessage() is kept in the new exception, so the original exception type and
            // its cause chain are not passed to the caller.
            throw new ClientException("Exception in EquipmentServicesDelegate, could not look up a Home: " + e.getMessage());
        }
    }

    /**
     * Method findInstallations.
     * @param iInstallationId
     * @return Vector
     * @throws ApplicationException
     */
    public Vector findInstallations(String iInstallationId)
        throws ApplicationException {
        try {
            // Only the installation id is used as a search criterion; the other two criteria are
            // passed as empty strings. The Vector comes back from the service as is.
            return equipService.findInstallations(iInstallationId, "", "");
        } catch (EJBException ejbe) {
            // The ClientException arguments used throughout this class are, in order: a Swedish
            // user message, the title "Oväntat fel", the originating class and method, the tag
            // "Focus", and the caught exception as its cause.
            throw new ClientException(
                "Ett oväntat fel uppstod när sökning efter anläggning utfördes.",
                "Oväntat fel",
                this.getClass().getName() + ".findInstallations()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            // A RemoteException, meaning the remote call itself failed, gets a message about a
            // communication error, while the EJBException above gets a general unexpected-error
            // message.
            throw new ClientException(
                "Ett datakommunikationsfel uppstod när sökning efter anläggning utfördes.",
                "Oväntat fel",
                this.getClass().getName() + ".findInstallations()",
                "Focus",
                re);
        }
    }

    /**
     * Method getVolumeReadingConfiguration
     * @param comp
     * @return CompositeVolumeReadingVO
     * @throws ApplicationException
     */
    public CompositeVolumeReadingVO getVolumeReadingConfiguration(CompositeVolumeReadingVO comp)
        throws ApplicationException {
        try {
                // The composite value object is sent to the service and the object the service
                // returns is handed back, so callers should use the returned object.
                return volumeReadingService.getVolumeReadingConfiguration(comp);
        } catch (EJBException ejbe) {
            // Both failure kinds are reported with the same user message here; only the cause
            // attached to the exception tells them apart.
            throw new ClientException(
                "Ett oväntat fel uppstod när informationen för mätarställningsbilden skulle visas.",
                "Oväntat fel",
                this.getClass().getName() + ".getMeterReadingConfiguration()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när informationen för mätarställningsbilden skulle visas.",
                "Oväntat fel",
                this.getClass().getName() + ".getMeterReadingConfiguration()",
                "Focus",
                re);
        }
    }

    /**
     * Method getVolumeReadingHistory
     * @param comp
     * @return HashMap
     * @throws ApplicationException
     */
    public HashMap getVolumeReadingHistory(CompositeVolumeReadingVO comp)
        throws ApplicationException {
        try {
            // The HashMap comes back from the service untouched, and its keys and values are
            // whatever the service puts in.
            return volumeReadingService.getVolumeReadingHistory(comp);
        } catch (EJBException ejbe) {
            throw new ClientException(
                "Ett oväntat fel uppstod när volymavläsningshistoriken skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".getVolumeReadingHistory()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när volymavläsningshistoriken skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".getVolumeReadingHistory()",
                "Focus",
                re);
        }
    }
    
    
    /**
     * Method getVolumeReadingHistoryForInstMeter
     * @param comp
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getVolumeReadingHistoryForInstMeter(CompositeVolumeReadingVO comp)
        throws ApplicationException {
        try {
            // Same request object as getVolumeReadingHistory, but the service answers with a
            // Collection for the meter instead of a map.
            return volumeReadingService.getVolumeReadingHistoryForInstMeter(comp);
        } catch (EJBException ejbe) {
            throw new ClientException(
                "Ett oväntat fel uppstod när volymavläsningshistoriken skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".getVolumeReadingHistoryForInstMeter()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när volymavläsningshistoriken skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".getVolumeReadingHistoryForInstMeter()",
                "Focus",
                re);
        }
    }

    /**
     * Method getInactiveVolumeMeterReadingHistory. Fetches the reading
     * history of inactive volume points.
     * @param installationId
     * @param networkId
     * @return Collection
     * @throws ApplicationException, DAOException
     */
    public Collection getInactiveVolumeMeterReadingHistory(
        String installationId,
        String networkId)
        throws ApplicationException, DAOException {
        try {
            // The two ids are passed on exactly as given, with no check for null or empty values.
            return volumeReadingService.getInactiveVolumeMeterReadingHistory(
                installationId,
                networkId);
        } catch (EJBException ejbe) {
            throw new ClientException(
                "Ett oväntat fel uppstod när avläsningshistoriken för inaktiva mätpunkter skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".getInactiveVolumeMeterReadingHistory()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när avläsningshistoriken inaktiva mätpunkter skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".getInactiveVolumeMeterReadingHistory()",
                "Focus",
                re);
        }
    }

    /**
     * Method deleteLatestReading. Deletes the latest reading for a volume point.
     * @param comp
     * @throws ApplicationException
     */
    public void deleteLatestReading(CompositeVolumeReadingVO comp)
        throws ApplicationException {
        try {
            // Nothing is returned, so the only sign that the deletion failed is a ClientException
            // thrown from one of the handlers below.
            volumeReadingService.deleteLatestReading(comp);
        } catch (EJBException ejbe) {
            throw new ClientException(
                "Ett oväntat fel uppstod när senaste avläsningen skulle raderas.",
                "Oväntat fel",
                this.getClass().getName() + ".deleteLatestReading()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när senaste avläsningen skulle raderas.",
                "Oväntat fel",
                this.getClass().getName() + ".deleteLatestReading()",
                "Focus",
                re);
        }
      }

    /**
     * Method addNewVolumeReading. Adds a new volume meter reading.
     * Remote errors are translated by ExceptionParser.
     * @param comp
     * @param mrvo
     * @param force
     * @throws ApplicationException
     */
    public void addNewVolumeReading(CompositeVolumeReadingVO comp, MeterReadingVO mrvo, boolean force)
        throws ApplicationException {
        try {
            // The reading, the composite object and the force flag all go to the service
            // unchanged.
            volumeReadingService.addNewVolumeReading(comp, mrvo, force);
        } catch (EJBException ejbe) {
            throw new ClientException(
                "Ett oväntat fel uppstod när mätarställning skulle sparas.",
                "Oväntat fel",
                this.getClass().getName() + ".addNewMeterReading()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            // Unlike every other method here, a RemoteException is passed to
            // ExceptionParser.parse, and the ApplicationException it returns is thrown as is, so
            // the caller gets that parsed exception instead of a generic ClientException.
            ApplicationException appe = ExceptionParser.parse(re);
            throw appe;
        }
    }

    /**
     * Method updateAnnualConsumption. Updates the annual consumptions
     * on a volume point.
     * @param comp
     * @param annualConsumptionTable
     * @param annualFromDate
     * @return Hashtable
     * @throws ApplicationException
     */
    public Hashtable updateAnnualConsumption(CompositeVolumeReadingVO comp,
                									 Hashtable annualConsumptionTable, 
                									 String annualFromDate)
        								  								throws ApplicationException {
        try {
            // The table of annual consumptions and the from-date string go to the service
            // unchanged, and the service's resulting Hashtable is returned.
            return volumeReadingService.updateAnnualConsumption(comp,
                												 annualConsumptionTable, 
                												 annualFromDate);
        } catch (EJBException ejbe) {
            // This method reuses the user message from addNewVolumeReading, so a user sees the
            // same text whichever of the two operations failed.
            throw new ClientException(
                "Ett oväntat fel uppstod när mätarställning skulle sparas.",
                "Oväntat fel",
                this.getClass().getName() + ".updateAnnualConsumption()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när mätarställning skulle sparas",
                "Oväntat fel",
                this.getClass().getName() + ".updateAnnualConsumption()",
                "Focus",
                re);
        }
    }

    /**
     * Method calculateAnnualConsumption. Calculates the annual consumption
     * from the given data.
     * @param consumptionData
     * @return HashMap
     * @throws ApplicationException
     */
    public HashMap calculateAnnualConsumption(Vector consumptionData)
        throws ApplicationException {
        try {
            // The calculation runs on the server; this method only forwards the Vector and returns
            // the resulting map.
            return volumeReadingService.calculateAnnualConsumption(consumptionData);
        } catch (EJBException ejbe) {
            throw new ClientException(
                "Ett oväntat fel uppstod när årsförbrukningen skulle kalkyleras.",
                "Oväntat fel",
                this.getClass().getName() + ".calculateAnnualConsumption()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när årsförbrukningen skulle kalkyleras.",
                "Oväntat fel",
                this.getClass().getName() + ".calculateAnnualConsumption()",
                "Focus",
                re);
        }
    }

    /**
     * Method correctMeterReading. Corrects a meter reading.
     * @param reading
     * @throws ApplicationException
     */
    public void correctMeterReading(MeterReadingVO reading)
        throws ApplicationException {
        try {
            // The corrected reading is sent as the whole value object, and nothing comes back on
            // success.
            volumeReadingService.correctMeterReading(reading);
        } catch (EJBException ejbe) {
        throw new ClientException(
            "Ett oväntat fel uppstod när mätarställningen skulle rättas.",
            "Oväntat fel",
            this.getClass().getName() + ".correctMeterReading()",
            "Focus",
            ejbe);
        } catch (RemoteException re) {
        throw new ClientException(
            "Ett oväntat fel uppstod när mätarställningen skulle rättas.",
            "Oväntat fel",
            this.getClass().getName() + ".correctMeterReading()",
            "Focus",
            re);
        }
    }
    
    /**
     * Method getSubCases.
     * Fetches all cases with the specified parentCaseId
     *
     * @param parentCaseId
     * @return Collection
     * @throws ApplicationException
     */
    public Collection getSubCases(String parentCaseId) throws ApplicationException {
        try {
            // The case service takes a bean-data object as its search key, so a fresh CaseBeanData
            // is built that carries only the parent case id.
            CaseBeanData cbd = new CaseBeanData();
            cbd.setCaseId(parentCaseId);
            // The service returns the cases whose parent is that id; no other field of the key
            // object is set.
            return caseService.getSubCases(cbd);
        } catch (EJBException ejbe) {
            throw new ClientException(
                "Ett oväntat fel uppstod när ärendets underärenden skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".getSubCases()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett datakommunikationsfel uppstod när ärendets underärenden skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".getSubCases()",
                "Focus",
                re);
        }
    }
    
    /**
     * Method getCase. Fetches a composite case.
     *
     * @param caseId
     * @return CompositeCaseVO
     * @throws ApplicationException
     */
    public CompositeCaseVO getCase(String caseId)
    throws ApplicationException {
        try {
            // A single case is fetched through the equipment installation service, not through the
            // case service that getSubCases uses.
            return equipService.getCase(caseId);
        } catch (EJBException ejbe) {
	        throw new ClientException("Ett oväntat fel uppstod när ärendet skulle hämtas.",
	                                  "Oväntat fel",
	                                  this.getClass().getName() + ".getCase()",
	                                  "Focus",
	                                  ejbe);
        } catch (RemoteException re) {
	        throw new ClientException("Ett datakommunikationsfel uppstod när ärendet skulle hämtas.",
	                                  "Oväntat fel",
	                                  this.getClass().getName() + ".getCase()",
	                                  "Focus",
	                                  re);
        }
    }
    
    /**
     * Get InstMeters from the EJB tier.
     *
     * @param imbd
     * @return Collection
     */
    public Collection findInstMeters(InstMeterBeanData imbd) throws ApplicationException {
        try {
            // The filled InstMeterBeanData is the search criterion and is passed straight to the
            // volume reading service.
            return volumeReadingService.findInstMeters(imbd);
        } catch (EJBException ejbe) {
            throw new ClientException(
                "Ett oväntat fel uppstod när information om mätare och anläggning skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".findInstMeters()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när information om mätare och anläggning skulle hämtas.",
                "Oväntat fel",
                this.getClass().getName() + ".findInstMeters()",
                "Focus",
                re);
        }
    }

    /**
     * Method retransferVolumeReadingToElegans.
     * @param volumeReading
     */
    public void retransferVolumeReadingToElegans(MeterReadingVO volumeReading) throws ApplicationException {
        try {
        	// The reading value object is handed to the service for transfer again; nothing is
        	// returned, so success is shown only by the absence of an exception.
        	volumeReadingService.retransferVolumeReadingToElegans(volumeReading);
        } catch (EJBException ejbe) {
            throw new ClientException(
                "Ett oväntat fel uppstod när volym skulle skickas om till Elegans.",
                "Oväntat fel",
                this.getClass().getName() + ".retransferVolumeReadingToElegans()",
                "Focus",
                ejbe);
        } catch (RemoteException re) {
            throw new ClientException(
                "Ett oväntat fel uppstod när volym skulle skickas om till Elegans.",
                "Oväntat fel",
                this.getClass().getName() + ".retransferVolumeReadingToElegans()",
                "Focus",
                re);
        }
    }
}
