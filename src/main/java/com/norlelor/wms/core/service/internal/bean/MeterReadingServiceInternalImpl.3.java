package com.norlelor.wms.core.service.internal.bean;
import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;

import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import javax.annotation.Resource;
import javax.ejb.CreateException;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.fuse.itf.FuseClassServiceHomeLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerLocal;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.meterreading.AnnualConsumptionVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceHomeLocal;
import se.melritix.kss.ejb.service.measurand.itf.MeasurandServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Stateless service for meter readings. The class default is SUPPORTS, so methods join a caller's
 * transaction when one exists and otherwise run without one. Only
 * setElegansMeterReadingStatusInNewTX declares its own transaction.
 */
@Stateless(name = "ejb3/MeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService {

    @Resource
    SessionContext sessionContext;

    /**
     * @ejb.ejb-ref ejb-name="ImportsManagerBean" view-type="local" local-jndi-name="ejb/ImportsManagerBeanLocal"
     */
    @EJB(beanName="ImportsManagerBean", name="ejb/ImportsManagerBeanLocal", beanInterface=ImportsManagerHomeLocal.class)
    ImportsManagerHomeLocal importsManagerHome;

    /**
     * @ejb.ejb-ref ejb-name="MeasurandServiceBean" view-type="local" local-jndi-name="ejb/MeasurandServiceBeanLocal"
     */
    @EJB(beanName="MeasurandServiceBean", name="ejb/MeasurandServiceBeanLocal", beanInterface=MeasurandServiceHomeLocal.class)
    MeasurandServiceHomeLocal measurandServiceHome;

    /**
     * @ejb.ejb-ref ejb-name="FuseClassServiceBean" view-type="local" local-jndi-name="ejb/FuseClassServiceBeanLocal"
     */
    @EJB(beanName="FuseClassServiceBean", name="ejb/FuseClassServiceBeanLocal", beanInterface=FuseClassServiceHomeLocal.class)
    FuseClassServiceHomeLocal fuseClassServiceHome;

    /**
     * @ejb.interface-method
     */
    @Override
    public void addNewMeterReading(CompositeMeterReadingVO composite, MeterReadingVO reading, boolean force) throws ApplicationException {
        ImportsManagerLocal importsManager = null;
        long totalAnnualconsumption = 0;
        AnnualConsumptionVO vo = null;

        try {
            Hashtable instMeasurands = getInstMeasurands(composite);

            importsManager = importsManagerHome.create();
            // The main counter number must be a key in the table of inst measurands. If it is
            // absent, the lookup returns null and the next line throws.
            InstMeasurandBeanData instMeasurand = (InstMeasurandBeanData) instMeasurands.get(reading.getCounterNo());
            reading.setMeasurandId(instMeasurand.getImdMeasurandId());

            // The second counter is resolved only when a non-blank second reading was supplied.
            // Otherwise measurandIdLL keeps whatever the caller set.
            if (reading.getMeterReadingLL() != null && !reading.getMeterReadingLL().equalsIgnoreCase("")) {
                instMeasurand = (InstMeasurandBeanData) instMeasurands.get(reading.getCounterNoLL());
                reading.setMeasurandIdLL(instMeasurand.getImdMeasurandId());
            }

            // With force set, the reading is flagged to skip validation when it is saved.
            if (force)
                reading.setIgnoreValidation("Y");

            String meterTimeFrame = null;
            // Function counter "1" supplies the time frame for the main reading and "2" for the
            // second. Each is null when that counter is missing.
            if (composite.getFunctionCounters().get("1") != null)
                meterTimeFrame = ((FunctionCounterVO) composite.getFunctionCounters().get("1")).getCountersBean().getCouCounterCode();

            String meterTimeFrameLL = null;
            if (composite.getFunctionCounters().get("2") != null)
                meterTimeFrameLL = ((FunctionCounterVO) composite.getFunctionCounters().get("2")).getCountersBean().getCouCounterCode();

            reading.setMeterTimeFrame(meterTimeFrame);
            reading.setMeterTimeFrameLL(meterTimeFrameLL);
            reading.setMeterNo(composite.getInstMeterBean().getImMeterNo());
            // The save happens before the annual consumption lookups, so those lookups run after
            // the reading is stored.
            importsManager.saveMeterReading(reading, true);

            MeasurandServiceLocal mService = measurandServiceHome.create();
            if (reading.getMeasurandId() != null && !reading.getMeasurandId().equals("")) {
                vo = mService.getLatestAnnualConsumption(reading.getMeasurandId());
                // Annual consumption is summed over both measurands. For example, 12000 and 3000
                // give 15000, and that total is passed to the alternative fuse check. With only
                // one measurand, only its value counts.
                totalAnnualconsumption += Long.parseLong(vo.getConsumption());
            }

            if (reading.getMeasurandIdLL() != null && !reading.getMeasurandIdLL().equals("")) {
                vo = mService.getLatestAnnualConsumption(reading.getMeasurandIdLL());
                totalAnnualconsumption += Long.parseLong(vo.getConsumption());
            }

            //Calculates the size of the alternative fuse
            fuseClassServiceHome.create().checkAndUpdateAlternativeFuseClass(reading.getInstallationId(), reading.getNetwork(),
                    XDINUtil.formatStringToDate(reading.getReadDt()), totalAnnualconsumption);
        } catch (ApplicationException ae) {
            // Marks the caller's transaction for rollback so the saved reading and any fuse update
            // are not committed. Under SUPPORTS this only has an effect when the caller started a
            // transaction.
            sessionContext.setRollbackOnly();
            throw ae;
        } catch (CreateException ce) {
            sessionContext.setRollbackOnly();
            throw new ClientException("Ett oväntat fel uppstod när mätarställning skulle sparas",
                    "Oväntat fel", this.getClass().getName() + ".addNewMeterReading()", "Focus", ce);
        } catch (Exception ce) {
            // Any other failure is rethrown as an EJBException, a system exception, which makes
            // the container roll back a container-managed transaction. A number that cannot be
            // parsed, or a counter number with no matching entry, ends up here.
            throw new EJBException(ce);
        } finally {
            try {
                // Releases the imports manager bean on every path. If create() was never reached,
                // the reference is still null. That exception, like any other from remove(), is
                // swallowed so it never replaces the outcome of the save.
                importsManager.remove();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * @ejb.interface-method
     */
    @Override
    public void retransferReadingToElegans(MeterReadingVO reading) throws ApplicationException {
        // Transfer is immediate rather than delayed, and the controller is created for the calling
        // principal.
        ElegansController elegans = ElegansControllerFactory.getControllerFactory(1, sessionContext.getCallerPrincipal().getName()).createElegansController();
        elegans.setDelayedTransfer(false);
        elegans.saveMeterReading(reading);
    }    

    /**
     * @ejb.interface-method
     */
    @Override
    public void retransferCaseToElegans(CaseBeanData caseToRetransfer) throws ApplicationException {
        String cType = caseToRetransfer.getCaseTypeId();
        // Case types in this list are retransferred with creAndCommitDelSurveillance. The
        // comparison is on the type id string, so a null id throws before any branch is taken.
        if (cType.equalsIgnoreCase("4")
            || cType.equalsIgnoreCase("5")
            || cType.equalsIgnoreCase("6")
            || cType.equalsIgnoreCase("7")
            || cType.equalsIgnoreCase("14")
            || cType.equalsIgnoreCase("15")
            || cType.equalsIgnoreCase("16")
            || cType.equalsIgnoreCase("123")) {
            ElegansController elegans = ElegansControllerFactory.getControllerFactory(1, sessionContext.getCallerPrincipal().getName()).createElegansController();
            elegans.setDelayedTransfer(false);
            elegans.creAndCommitDelSurveillance(caseToRetransfer);
        } else {
            // This second list is retransferred with saveConMeasInstr using the case id. Any other
            // type is rejected with a ParameterException.
            if (cType.equalsIgnoreCase("13")
                || cType.equalsIgnoreCase("28")
                || cType.equalsIgnoreCase("17")
                || cType.equalsIgnoreCase("18")
                || cType.equalsIgnoreCase("21")
                || cType.equalsIgnoreCase("23")
                || cType.equalsIgnoreCase("25")
                || cType.equalsIgnoreCase("128")
                || cType.equalsIgnoreCase("129")) {
                try {
                    ElegansController elegans = ElegansControllerFactory.getControllerFactory(1, sessionContext.getCallerPrincipal().getName()).createElegansController();
                    elegans.setDelayedTransfer(false);
                    elegans.saveConMeasInstr(caseToRetransfer.getCaseId());
                } catch (ApplicationException e) {
                    throw e;
                }
            } else {
                throw new ParameterException("Ärendets ärendetyp är inte ett av de som dettillåts att göra omsändning till Elegans på.");
            }
        }
    }

    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public AnnualConsumptionVO getAnnualConsumptionByDate(String measurandId, String fromDate) throws ApplicationException {

        AnnualConsumptionVO annualConsumptionVO;

        try {

            MeasurandDAO dao = this.getMeasurandDAO();

            annualConsumptionVO = dao.getAnnualConsumptionByDate(measurandId, fromDate);

            return (annualConsumptionVO);

        } catch (ApplicationException ae) {

            throw ae;

        }

    }
    
    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public MeterReadingVO getCompleteMeterReadingForElegans(MeterReadingVO mrvo)
            throws ApplicationException {
        MeterReadingVO mrLL;
        try {

            MeasurandDAO dao = this.getMeasurandDAO();

            mrvo = dao.getCompleteMeterReadingForElegans(mrvo);
            // When a second measurand exists, it is looked up with the same read time, and its
            // consumption values and readings are copied into the LL fields of the result.
            if(mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDateTime(mrvo.getReadDateTime());
                mrLL = dao.getCompleteMeterReadingForElegans(mrLL);
                mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
                mrvo.setConsumptionLL(mrLL.getConsumption());
                mrvo.setSVKDescLL(mrLL.getSVKDesc());
                mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
                mrvo.setMeterReadingLL(mrLL.getMeterReading());
            }
            return (mrvo);

        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception cfe) {

            BaseLogHandler
                    .error(
                            "se.melritix.kss.ejb.service.installation.meterreading.MeterReadingServiceBean",
                            false, cfe);

            // Any failure that is not an ApplicationException is logged and reported as a database
            // access error.
            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Applikationsfel", this.getClass().getName()
                            + ".getCompleteMeterReadingForElegans()",
                    "Mätvärdesdatabasen", cfe);

        }

    }
    
    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public MeterReadingVO getCompleteMeterReading(MeterReadingVO mrvo)
            throws ApplicationException {
        MeterReadingVO mrLL;
        try {

            MeasurandDAO dao = this.getMeasurandDAO();

            mrvo = dao.getCompleteMeterReading(mrvo);
                
            if(mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDateTime(mrvo.getReadDateTime());
                // The second measurand is read with the Elegans variant of the DAO call, even
                // though the main reading uses getCompleteMeterReading.
                mrLL = dao.getCompleteMeterReadingForElegans(mrLL);
                mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
                mrvo.setConsumptionLL(mrLL.getConsumption());
                mrvo.setSVKDescLL(mrLL.getSVKDesc());
                mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
                mrvo.setMeterReadingLL(mrLL.getMeterReading());
            }
            
            return (mrvo);

        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception cfe) {

            BaseLogHandler
                    .error(
                            "se.melritix.kss.ejb.service.installation.meterreading.MeterReadingServiceBean",
                            false, cfe);

            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Applikationsfel", this.getClass().getName()
                            + ".getCompleteMeterReading()",
                    "Mätvärdesdatabasen", cfe);

        }

    }

    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public MeterReadingVO getLatestMeterReading(MeterReadingVO mrvo)
            throws Exception {
        // Exceptions are not wrapped here and propagate as thrown by the DAO.
        return (getMeasurandDAO().getLatestMeterReading(mrvo));
    }

    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public MeterReadingVO getLatestMeterReadingBeforeDateAndByReadingType(
            MeterReadingVO mrvo, String meterReadingType)
            throws ApplicationException {
        
        MeterReadingVO mrLL;
        
        try {

            MeasurandDAO dao = this.getMeasurandDAO();

            mrvo = dao.getLatestMeterReadingBeforeDateAndByReadingType(mrvo,
                    meterReadingType);
            // Only the old reading of the second measurand is filled in, taken from its latest
            // reading at the same read time.
            if(mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDateTime(mrvo.getReadDateTime());
                mrLL = dao.getLatestMeterReading(mrLL);
                mrvo.setOldMeterReadingLL(mrLL.getMeterReading());
            }
            return (mrvo);

        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception cfe) {

            BaseLogHandler
                    .error(
                            "se.melritix.kss.ejb.service.installation.meterreading.MeterReadingServiceBean",
                            false, cfe);

            throw new ClientException(cfe);

        }

    }

    /**
     * @ejb.interface-method
     * 
     */
    @Override
    public MeterReadingVO getLastMeterReadingInInterval(String installationId,
            String network, String fromDate, String toDate)
            throws ApplicationException {

        Connection instConn = null;

        try {

            ConnectionFactory connFact = ConnectionFactory.getFactory();

            // This connection is passed to the DAO and is closed in the finally block. An
            // exception from close, or a null connection when getConnection failed, is ignored.
            instConn = connFact.getConnection("InstallationDB");

            MeasurandDAO dao = this.getMeasurandDAO();

            return (dao.getLastMeterReadingInInterval(installationId, network,
                    fromDate, toDate, instConn));

        } catch (ConnectionFactoryException cfe) {

            throw new ClientException(
                    "Systemet kunde inte komma åt mätvärdesdatabasen.",
                    "Applikationsfel", this.getClass().getName()
                            + ".getLastMeterReadingInInterval()",
                    "Mätvärdesdatabasen", cfe);

        } catch (ApplicationException ae) {

            throw ae;

        } catch (EJBException ejbe) {

            // An EJBException from a called bean is converted back into an ApplicationException,
            // so callers see the same exception type as for direct failures.
            ApplicationException appe = ExceptionParser.parse(ejbe);

            throw appe;
        } catch (Exception e) {

            throw new ClientException(
                    "Ett oväntat fel uppstod när en avläsnings data skulle hämtas.",
                    "Oväntat fel", this.getClass().getName()
                            + ".getLastMeterReadingInInterval()", "KSS", e);

        } finally {

            try {
                instConn.close();
            } catch (Exception ignore) {
            }

        }

    }

    /**
     * @ejb.transaction type = "Supports"
     * @ejb.interface-method
     */
    @Override
    public Collection getReadingsBetweenDatesForElegansTransfer(String installationId,
                                                                String network,
                                                                String firstDate,
                                                                String lastDate) throws ApplicationException {
        MeasurandDAO dao = this.getMeasurandDAO();

        return (dao.getReadingsBetweenDatesForElegansTransfer(installationId, network, firstDate, lastDate));

    }

    /**
     * @ejb.transaction type = "Supports"
     * @ejb.interface-method
     */
    @Override
    public Collection getReadingTypeList() throws ApplicationException {
        MeasurandDAO dao = this.getMeasurandDAO();

        return (dao.getReadingTypeList());
    }

    /**
     * @ejb.transaction type = "Supports"
     * @ejb.interface-method
     */
    @Override
    public Collection getMeterReasonList() throws ApplicationException {
        MeasurandDAO dao = this.getMeasurandDAO();

        return (dao.getMeterReasonList());
    }
    
    /**
     * @ejb.interface-method
     * @ejb.transaction type = "Required"
     */
    @Override
    public void setElegansMeterReadingStatus(MeterReadingVO mrvo, String elegansStatus) throws ApplicationException {
        
        // Readings with status "Volym" are left unchanged and nothing is written. A null status id
        // throws here.
        if (mrvo.getStatusId().equalsIgnoreCase("Volym")) {
            return;
        }

        MeasurandDAO dao = this.getMeasurandDAO();

        dao.setElegansMeterReadingStatus(mrvo, elegansStatus);
    }
    
    /**
     * @ejb.interface-method
     * @ejb.transaction type = "RequiresNew"
     */
    @Override
    public void setElegansMeterReadingStatusInNewTX(MeterReadingVO mrvo, String elegansStatus)  throws ApplicationException {
    
        // This is a plain Java call on this instance, not through the container. The RequiresNew
        // attribute therefore applies only when a client calls this method, not to the inner call.
        setElegansMeterReadingStatus(mrvo, elegansStatus);
        
    }
    
    /**
     * Deletes the latest reading for the specified composite of counter.
     * Note: calls deleteLatestReading(composite, null)
	 *
     * @param composite the composite
     * @throws ApplicationException 
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public void deleteLatestReading(CompositeMeterReadingVO composite) throws ApplicationException {
        // Delegates with no external user id.
        deleteLatestReading(composite, null);
    }

    /**
     * Deletes the latest reading for the specified composite of counter.
     * Note: calls deleteLatestReading(composite, externalUserId, true);
     * @param composite the composite
     * @throws ApplicationException 
     * @ejb.interface-method
     * @ejb.transaction type = "Supports"
     */
    @Override
    public void deleteLatestReading(CompositeMeterReadingVO composite, String externalUserId) throws ApplicationException {
    	// Delegates to the three-argument overload with true as the last argument.
    	deleteLatestReading(composite, externalUserId , true);
    }
    
}
