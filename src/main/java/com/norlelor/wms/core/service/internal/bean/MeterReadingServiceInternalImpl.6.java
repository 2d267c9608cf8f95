package com.norlelor.wms.core.service.internal.bean;

import com.norlelor.wms.core.service.additional.MeterReadingService;
import com.norlelor.wms.core.service.integration.MeterServiceInterface;
import com.norlelor.wms.core.service.util.ServiceLocator;
import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;
import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import javax.annotation.Resource;
import javax.ejb.EJB;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.dao.installation.InstMeasurandDAO;
import se.melritix.kss.ejb.dao.installation.MeterDAO;
import se.melritix.kss.ejb.dao.installation.OracleFunctionCounterDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.customer.CustomerPK;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocal;
import se.melritix.kss.ejb.entity.customer.itf.CustomerLocalHome;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandHomeLocal;
import se.melritix.kss.ejb.entity.instmeasurand.itf.InstMeasurandLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.equip.FunctionCounterVO;
import se.melritix.kss.ejb.service.installation.meterreading.CompositeMeterReadingVO;
import se.melritix.kss.external.cab.exception.CABResponseException;
import se.melritix.kss.external.ediel.EDIEL;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

@Stateless(name = "ejb3/MeterReadingService")
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class MeterReadingServiceInternalImpl implements MeterReadingService {

    @Resource
    SessionContext sessionContext;

    @EJB(beanName = "CustomerBean", name = "ejb/CustomerBeanLocal", beanInterface = CustomerLocalHome.class)
    CustomerLocalHome customerHome;

    @EJB(beanName = "InstMeasurandBean", name = "ejb/InstMeasurandBeanLocal", beanInterface = InstMeasurandHomeLocal.class)
    InstMeasurandHomeLocal instMeasurandHome;

    @EJB(beanName = "ejb3/MeterDAO", beanInterface = MeterDAO.class)
    MeterDAO meterDAO;

    /**
     * Checks whether a stored meter reading for the measurand (and, if given, the low load measurand) matches the
     * meter reading values of the given mrvo.
     *
     * @param mrvo MeterReadingVO containing meter readings
     * @return true if an "equal" meter reading exists, otherwise false.
     * @throws ApplicationException
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public boolean equalMeterReadingExists(MeterReadingVO mrvo) throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            MeterReadingVO mrvoToMatch = dao.getMeterReading(mrvo.getMeasurandId(), mrvo.getReadDt());
            if (mrvoToMatch != null) {
                // The stored reading counts as a match only when compareEqualDate returns false
                // for the two read dates, so a reading whose date compares equal is reported as
                // not existing.
                if (KSSUtil.compareEqualDate(mrvo.getReadDt(), mrvoToMatch.getReadDt()) != true) {
                    if (mrvo.getMeterReading().equals(mrvoToMatch.getMeterReading())) {
                        // A null or empty low load measurand skips the second lookup, and the
                        // match then rests on the normal reading alone.
                        if (mrvo.getMeasurandIdLL() != null && !mrvo.getMeasurandIdLL().equals("")) {
                            mrvoToMatch = dao.getMeterReading(mrvo.getMeasurandIdLL(), mrvo.getReadDt());
                            if (mrvoToMatch != null) {
                                if (KSSUtil.compareEqualDate(mrvo.getReadDt(), mrvoToMatch.getReadDt()) != true) {
                                    // The low load value of mrvo is compared with the plain meter
                                    // reading of the row stored for the low load measurand. A null
                                    // low load value on mrvo throws NullPointerException here,
                                    // which is not caught below.
                                    if (mrvo.getMeterReadingLL().equals(mrvoToMatch.getMeterReading())) {
                                        return true;
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (ParseException cfe) {
            return false;
        } catch (DataNotFoundException dnfe) {
            return false;
        }
    }

    /*
     * Deletes the given meter reading in CAB. The meter configuration is loaded if the composite has no
     * function counters.
     */
    private void deleteMeterReadingInCAB(MeterReadingVO mrvo, CompositeMeterReadingVO composite, String focusUser)
            throws ApplicationException {
        // Check for function counters on composite.
        if ((composite.getFunctionCounters() == null) || (composite.getFunctionCounters().size() == 0)) {
            // Function counters are reloaded only when the composite has none. Key "1" must then
            // exist, and key "2" must exist when a low load measurand is set, or the casts below
            // throw NullPointerException.
            composite = getMeterReadingConfiguration(composite);
        }
        // Set meter number
        mrvo.setMeterNo(composite.getInstMeterBean().getImMeterNo());
        String meterTimeFrame = ((FunctionCounterVO) composite.getFunctionCounters().get("1")).getCountersBean()
                .getCouCounterCode();
        mrvo.setMeterTimeFrame(meterTimeFrame);
        // The low load time frame is set only for a non-blank low load measurand, and blankness is
        // checked after trimming.
        if ((mrvo.getMeasurandIdLL() != null) && !mrvo.getMeasurandIdLL().trim().equals("")) {
            String meterTimeFrameLL = ((FunctionCounterVO) composite.getFunctionCounters().get("2")).getCountersBean()
                    .getCouCounterCode();
            mrvo.setMeterTimeFrameLL(meterTimeFrameLL);
        }
        // Remove the values from CAB.
        MeterServiceInterface meterServiceExt = ServiceLocator.getLocalService(MeterServiceInterface.class);
        meterServiceExt.deleteMeterValue(mrvo);
    }

    /**
     * @param ignoreMRCabException if true then we don't care if that mr is already deleted in CAB.
     */
    private void deleteMeterReadingForOneMeasurandInCAB(MeterReadingVO mrvo, String focusUser,
            boolean ignoreMRCabException)
            throws ApplicationException {
        Connection inst_conn = null;
        try {
            // Look up the installation measurands of this measurand.
            Collection coll = instMeasurandHome.findByMeasurandId(mrvo.getMeasurandId());
            Iterator it = coll.iterator();
            // Find the installation if the vo does not hold one; prefer the one without an end date.
            if ((mrvo.getInstallationId() == null) || mrvo.getInstallationId().equals("")) {
                // The loop stops at the first installation measurand without an end date. If none
                // is open, the last one iterated is used. An empty finder result leaves iml null,
                // and the NullPointerException is turned into a ClientException further down.
                InstMeasurandLocal iml = null;
                boolean quit = false;
                while (it.hasNext() && !quit) {
                    iml = (InstMeasurandLocal) it.next();

                    if ((iml.getImdEndDate() == null) || iml.getImdEndDate().trim().equals("")) {
                        quit = true;
                    }
                }
                // When this is done we have found the installation id of this
                // measurand/reading and we save it in the vo.
                mrvo.setInstallationId(iml.getImdInstallationId());
                mrvo.setNetwork(iml.getImdNetwork());
            }

            // Look for the meter number among the instmeasurands of this measurand.
            InstMeasurandDAO instMeasDAO = getInstMeasurandDAO();
            InstMeasurandBeanData criteria = new InstMeasurandBeanData();
            criteria.setImdMeasurandId(mrvo.getMeasurandId());
            // The connection is opened inside the try so the finally block closes it. If the
            // lookup fails before this point, close() on null throws, and that exception is
            // swallowed.
            inst_conn = ConnectionFactory.getFactory().getConnection("InstallationDB");
            Collection instMeasurands = instMeasDAO.searchInstMeasurands(criteria, inst_conn);
            InstMeasurandBeanData instMeasurand = null;
            // With several installation measurands, the first open-ended one wins. Otherwise the
            // first whose period holds the read date wins, with the start excluded and the end
            // included. If none qualifies, the last one iterated is kept. A null start date or
            // read date on a closed period throws NullPointerException.
            if (instMeasurands.size() > 1) {
                Iterator instIter = instMeasurands.iterator();
                while (instIter.hasNext()) {
                    instMeasurand = (InstMeasurandBeanData) instIter.next();

                    Date startDate = null;
                    Date endDate = null;
                    Date readDate = null;
                    if ((instMeasurand.getImdStartDate() != null) &&
                            !"".equalsIgnoreCase(instMeasurand.getImdStartDate())) {
                        startDate = KSSUtil.formatStringToDate(instMeasurand.getImdStartDate());
                    }
                    if ((instMeasurand.getImdEndDate() != null) &&
                            !"".equalsIgnoreCase(instMeasurand.getImdEndDate())) {
                        endDate = KSSUtil.formatStringToDate(instMeasurand.getImdEndDate());
                    }
                    if ((mrvo.getReadDt() != null) && !"".equalsIgnoreCase(mrvo.getReadDt())) {
                        readDate = KSSUtil.formatStringToDate(mrvo.getReadDt());
                    }
                    // check to see if it is ok to use this instMeasurand
                    if (endDate == null) {
                        // a null end date means that this is the instmeasurand we need...
                        break;
                    } else if ((readDate.getTime() > startDate.getTime()) && (readDate.getTime() <= endDate.getTime())) {
                        // the read date lies within the period of this instmeasurand
                        break;
                    }
                }
            } else {
                // With exactly one row it is used without checking dates. An empty result throws
                // NoSuchElementException, which becomes a ClientException.
                instMeasurand = (InstMeasurandBeanData) instMeasurands.iterator().next();
            }

            mrvo.setMeterNo(instMeasurand.getImdMeterNo());

            // remove the meterreading values in cab
            try {
                MeterServiceInterface meterServiceExt = ServiceLocator.getLocalService(MeterServiceInterface.class);
                meterServiceExt.deleteMeterValue(mrvo);
            } catch (CABResponseException cre) {
                // CAB errors are tolerated only when the caller asks for it and the code is 14001.
                // Any other code, or a false flag, rethrows and rolls back.
                if (ignoreMRCabException) {
                    // Handle error code 14001
                    if (cre.getErrorCode().equals("14001")) {
                        try {
                            // check whether the reading has been sent via EDIEL
                            List al = EDIEL.getSentMSConsIds(mrvo.getInstallationId(),
                                    mrvo.getNetwork(),
                                    mrvo.getReadDt(),
                                    mrvo.getMeterReading());
                            // Pending EDIEL messages for this reading are removed only when
                            // nothing has been sent yet. Failures while removing them are
                            // swallowed, so the deletion still counts as done.
                            if (al.size() == 0) {
                                // not sent, so look for pending messages
                                al = EDIEL.getNotSentMSConsIds(mrvo.getInstallationId(),
                                        mrvo.getNetwork(),
                                        mrvo.getReadDt(),
                                        mrvo.getMeterReading());
                                for (int i = 0; i < al.size(); i++) {
                                    String id = (String) al.get(i);
                                    // remove the pending message
                                    EDIEL.removeMSCons(id);
                                }
                            }
                        } catch (ApplicationException ae) {
                            // failures while removing pending messages are ignored
                        }
                    } else {
                        throw cre;
                    }
                } else {
                    throw cre;
                }
            }
        } catch (ApplicationException e) {
            // Every failure marks the container transaction for rollback before it is rethrown or
            // wrapped. A finder failure becomes DataNotFoundException and anything unexpected
            // becomes ClientException.
            sessionContext.setRollbackOnly();
            throw e;
        } catch (FinderException dnfe) {
            sessionContext.setRollbackOnly();
            throw new DataNotFoundException("Hittade ingen anl\u00e4ggning p\u00e5 measurand id: " +
                    mrvo.getMeasurandId());
        } catch (Exception e) {
            sessionContext.setRollbackOnly();
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r m\u00e4tarst\u00e4llning skulle plockas bort i CAB.",
                    "Ov\u00e4ntat fel",
                    getClass().getName() +
                            ".getCustomer()",
                    "KSS",
                    e);
        } finally {
            try {
                inst_conn.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Fetches the complete meter reading for the measurand id, read date and meter reason of the given mrvo,
     * including the low load values when the mrvo has a low load measurand.
     *
     * @param mrvo a MeterReadingVO holding the search values
     * @return a complete meterreadingvo
     * @throws ApplicationException
     */
    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public MeterReadingVO getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(MeterReadingVO mrvo)
            throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            // The DAO result replaces mrvo, so the low load check reads the fields returned by the
            // DAO, not those the caller passed in.
            mrvo = dao.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(mrvo);
            // The low load values are fetched with the same read date time and meter reason as the
            // main reading, using the low load measurand id. They are then copied onto the main
            // vo, so a caller gets one combined result.
            if ((mrvo.getMeasurandIdLL() != null) && !mrvo.getMeasurandIdLL().equals("")) {
                MeterReadingVO mrLL = new MeterReadingVO();
                mrLL.setMeasurandId(mrvo.getMeasurandIdLL());
                mrLL.setReadDateTime(mrvo.getReadDateTime());
                mrLL.setIdMeterReason(mrvo.getIdMeterReason());
                mrLL = dao.getCompleteMeterReadingByMeasurandIdAndReadDTAndIdMeterReason(mrLL);
                mrvo.setAnnualConsumptionLL(mrLL.getAnnualConsumption());
                mrvo.setConsumptionLL(mrLL.getConsumption());
                mrvo.setSVKDescLL(mrLL.getSVKDesc());
                mrvo.setOldMeterReadingLL(mrLL.getOldMeterReading());
                mrvo.setMeterReadingLL(mrLL.getMeterReading());
            }
            return mrvo;
        } catch (ApplicationException ae) {
            throw ae;
        } catch (Exception cfe) {
            BaseLogHandler.error("se.melritix.kss.ejb.service.installation.meterreading.MeterReadingServiceBean",
                    false,
                    cfe);
            throw new ClientException(
                    "Systemet kunde inte komma \u00e5t m\u00e4tv\u00e4rdesdatabasen.",
                    "Applikationsfel",
                    getClass().getName() +
                            ".getCompleteMeterReading()",
                    "M\u00e4tv\u00e4rdesdatabasen",
                    cfe);
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public void doInterpolation(String batchType,
            Date mmrDoBatch4Date,
            Integer smrDayOffset,
            String truncFlag,
            String saveFlag)
            throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            // Every parameter goes to the DAO as is. A DAOException is wrapped in an
            // ApplicationException.
            dao.doInterpolation(batchType, mmrDoBatch4Date, smrDayOffset, truncFlag, saveFlag);
        } catch (DAOException e) {
            throw new ApplicationException(e);
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public Collection loadInstallationsForInterpolation(String batchType, int startIndex, int endIndex)
            throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            return dao.loadInstallationsForInterpolation(batchType, startIndex, endIndex);
        } catch (DAOException e) {
            throw new ApplicationException(e);
        }
    }

    @TransactionAttribute(TransactionAttributeType.SUPPORTS)
    public long getCountMMRInterpolatedValues() throws ApplicationException {
        try {
            MeasurandDAO dao = getMeasurandDAO();
            return dao.getCountMMRInterpolatedValues();
        } catch (DAOException e) {
            throw new ApplicationException(e);
        }
    }

    /**
     * Each DAO is stamped with the caller's principal name and the fixed application "Focus"
     * before use. The shared injected meterDAO gets this on every call to getMeterDAO.
     */
    private void populateDAO(BaseDAOItf dao) {
        dao.setUser(sessionContext.getCallerPrincipal().getName());
        dao.setApplication("Focus");
    }

    private MeterDAO getMeterDAO() {
        populateDAO(this.meterDAO);
        return this.meterDAO;
    }

    private OracleFunctionCounterDAO getFunctionCounterDAO() {
        // A new function counter DAO is created per call, so its user and application settings
        // never leak between callers.
        OracleFunctionCounterDAO dao = new OracleFunctionCounterDAO();
        populateDAO(dao);
        return dao;
    }

    private InstMeasurandDAO getInstMeasurandDAO() {
        InstMeasurandDAO dao = SimpleContainer.getObject(InstMeasurandDAO.class);
        populateDAO(dao);
        return dao;
    }

    /**
     * An unknown customer yields an empty string, not an exception. A found customer yields first
     * and last name joined by one space.
     */
    private String getCustomerName(String customerId) throws ApplicationException {
        try {
            String customerName = "";
            CustomerLocal custLocal;
            try {
                custLocal = customerHome.findByPrimaryKey(new CustomerPK(customerId));
            } catch (ObjectNotFoundException oe) {
                return "";
            }
            customerName = custLocal.getCFirstName() + " " + custLocal.getCLastName();
            return customerName;
        } catch (EJBException ejbe) {
            // EJB failures are turned into application exceptions by ExceptionParser. Anything
            // else becomes a ClientException.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception e) {
            throw new ClientException(
                    "Ett ov\u00e4ntat fel uppstod n\u00e4r kunden skulle h\u00e4mtas fr\u00e5n kunddatabasen.",
                    "Ov\u00e4ntat fel",
                    getClass().getName() +
                            ".getCustomer()",
                    "KSS",
                    e);
        }
    }

}
