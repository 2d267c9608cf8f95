package se.melritix.kss.ejb.service.cases.customercase;
import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.meterreading.itf.MeterReadingServicesHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceHomeLocal;
import se.melritix.kss.ejb.service.product.itf.ProductServiceLocal;
import se.melritix.kss.external.cab.client.CABControllerFactory;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;
import se.fortum.focus.elegansintegrator.controller.ElegansController;
import se.fortum.focus.elegansintegrator.controller.ElegansControllerFactory;

/**
 * Bean class for the CustomerCaseServiceBean session EJB.
 */

public class CustomerCaseServiceBean implements SessionBean {


    public SessionContext objCtxt;


    /**
     * This method gets the current date as String
     */
    public String getCurrentDateAsString() {

        // The "ECT" zone id is resolved by TimeZone.getTimeZone. An unknown id falls back to GMT.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("ECT"));
        Date date = cal.getTime();

        // This is the short Swedish date style, which is year-first.
        DateFormat formater = DateFormat.getDateInstance(DateFormat.SHORT, new Locale("sv", "SE"));

        return formater.format(date);
    }

    /**
     * Each DAO method opens its own "ArendeDB" connection, closes it in finally, and reports every
     * failure as EJBException.
     */
    public Vector searchMoveInExportTemp()

    {

        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            return dao.searchMoveInExportTemp(conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            // Errors from close are swallowed, so they never hide the result or the original
            // exception.
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

    }

    public void updateMoveInTemporary(CaseBeanData ccdata, String status, String message)

    {

        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            dao.updateMoveInTemporary(conn, ccdata, status, message);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }
    }

    public void insertMoveInTemporary()

    {

        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            dao.insertMoveInTemporary(conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * The readings are saved one at a time, in Vector order, through a single controller created
     * for the caller. If one fails, the rest are skipped, and the ones already saved are not
     * rolled back here. The returned message is always "".
     */
    public String saveMeterReadingsInElegans(Vector mrvos) throws ApplicationException {
        String message = "";
        MeterReadingVO mrvo = new MeterReadingVO();
        try {
            ElegansController elegans = ElegansControllerFactory.getMoveInDefaultController(objCtxt.getCallerPrincipal().getName());
            // An empty Vector saves nothing. A null Vector throws NullPointerException, which is
            // wrapped in EJBException.
            for (int i = 0; i < mrvos.size(); i++) {
                mrvo = (MeterReadingVO) mrvos.get(i);
                BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + objCtxt.getCallerPrincipal().getName() + ") " +
                        "CustomerCaseServiceBean.saveMeterReadingsInElegans, Start mätarställning för mrvo: " + mrvo.getInstallationId() + "*" + mrvo.getNetwork() + "*" + mrvo.getReadDt());
                elegans.saveMeterReading(mrvo);
            }
        } catch (EJBException ejbe) {

            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "EjbException: " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (com.lannezo.exception.ApplicationException ae) {
            {
                // Any messages sent from the applicationstier...
                BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "Caught Appex " + ae.getClass().getName() + ": " + ae.getMessage());
                throw ae;
            }
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

        return message;
    }

    public String createMarketsCustomerInElegans(CaseBeanData cbd) throws ApplicationException {
        Vector mrvos = new Vector();
        String message = "";
        try {
            ElegansController elegans = ElegansControllerFactory.getMoveInDefaultController(objCtxt.getCallerPrincipal().getName());
            // The surveillance is created and committed before any readings are saved. A later
            // failure in the readings does not undo it from within this method.
            elegans.creAndCommitDelSurveillance(cbd);

            // This fetches the readings dated after the case date for the installation and network
            // of the case.
            mrvos = getLaterMeterReadings(cbd);
            message = saveMeterReadingsInElegans(mrvos);


        } catch (EJBException ejbe) {

            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "EjbException: " + ejbe.getMessage());
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (com.lannezo.exception.ApplicationException ae) {
            {
                // Any messages sent from the applicationstier...
                BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.customercase.CustomerCaseServiceBean", true, "Caught Appex " + ae.getClass().getName() + ": " + ae.getMessage());
                throw ae;
            }
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

        return message;
    }

    public Vector getLaterMeterReadings(CaseBeanData cbd) throws ApplicationException {
        Vector mrvos = new Vector();

        ElviraDAO dao = null;
        try {
            dao = (ElviraDAO) SimpleContainer.getObject(ElviraDAO.class);
            mrvos = dao.getLaterMeterReadings(cbd.getIInstallationId(), cbd.getINetwork(), cbd.getCaseDate());
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

        return mrvos;
    }

    /**
     * @see javax.ejb.SessionBean#ejbActivate()
     */
    public void ejbActivate() throws RemoteException {
    }

    /**
     * @see javax.ejb.SessionBean#ejbPassivate()
     */
    public void ejbPassivate() throws EJBException, RemoteException {
    }

    /**
     * @see javax.ejb.SessionBean#ejbRemove()
     */
    public void ejbRemove() throws EJBException, RemoteException {
    }

    /**
     * @see javax.ejb.SessionBean#setSessionContext(SessionContext)
     */
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        this.objCtxt = sessionContext;
    }


    public Collection getInstallationsForMoveInCaseBatch(String noOfDays) throws com.lannezo.exception.ApplicationException {
        Connection conn = null;
        try {
            conn = ConnectionFactory.getFactory().
                    getConnection("ArendeDB");

            CaseDAO dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getInstallationsForMoveInCaseBatch(noOfDays, conn);

        } catch (Exception e) {
            throw new EJBException(e);
        } finally {
            // conn is closed without a null check. If getConnection fails, close throws
            // NullPointerException, and the empty catch swallows it.
            try {
                conn.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * @throws com.lannezo.exception.ClientException
     */
    private MeterReadingServicesHomeLocal getMeterReadingServicesHome() throws com.lannezo.exception.ClientException {
        // Lookup the MeterReadingServices home interface
        MeterReadingServicesHomeLocal readingHome;
        try {
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            readingHome = (MeterReadingServicesHomeLocal) hfty.lookUpLocalHome(MeterReadingServicesHomeLocal.class, "java:comp/env/ejb/MeterReadingServiceBeanLocal");
            return readingHome;

        } catch (HomeFactoryException hfe) {
            // A lookup failure is reported to the client as a ClientException that carries the
            // method name and the cause.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.",
                    "Applikationsfel", this.getClass().getName() + ".getMeterReadingServicesHome()", "FOCUS", hfe);
        }

    }

    private void finishWorkorder(TimeStampBeanData caseTSBD) throws ApplicationException {

        TimeStampBeanData timedata = new TimeStampBeanData();
        try {
            CaseServiceLocal caseService = getCaseService();
            CaseBeanData performerdata = new CaseBeanData();
            performerdata.setCaseTypeId("60");
            performerdata.setParentCaseId(caseTSBD.getCaseId());
            performerdata = caseService.getCaseByParentCaseId(performerdata);

            // An empty case id means no child case of type "60" was found under this parent, and
            // then nothing is done.
            if (!performerdata.getCaseId().equals("")) {
                timedata.setCaseId(performerdata.getCaseId());
                timedata.setCaseTypeId(performerdata.getCaseTypeId());
                timedata = caseService.getTimeStamp(timedata);
                HashMap timeMap = timedata.getTimeStampMap();
                TimeStampVO endedtimeVO = (TimeStampVO) timeMap.get("25");
                TimeStampVO destroyedtimeVO = (TimeStampVO) timeMap.get("218");

                // The stamps are written only when both the "25" and "218" stamps on the child
                // case are missing or have an empty date. If either one already has a date,
                // nothing is changed.
                if ((endedtimeVO == null || endedtimeVO.getTimeStampDate() == null || endedtimeVO.getTimeStampDate().equals(""))
                        && (destroyedtimeVO == null || destroyedtimeVO.getTimeStampDate() == null || destroyedtimeVO.getTimeStampDate().equals(""))) {

                    // The id comes from destroyedtimeVO, which the condition above still allows to
                    // be null. A missing "218" entry in the map throws NullPointerException here,
                    // and the catch below wraps it in EJBException.
                    caseService.setTimeStampValue(destroyedtimeVO.getTimeStampId(), objCtxt.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), timedata);

                    // Stamp "218" goes on the parent case and the child case gets status "4". The
                    // same block in finishNotification uses stamp "129" and status "3".
                    caseService.setTimeStampValue("218", objCtxt.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), caseTSBD);
                    performerdata.setStatusId("4");
                    caseService.updateOrCreateCase(performerdata);
                }
            }

        } catch (ObjectNotFoundException oe) {

            throw new LogicException(oe.getMessage());
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }

    private void updateOrCreateCaseInstallation(CompositeCustomerCaseVO ccvo)
            throws com.lannezo.ejb.util.HomeFactoryException, CreateException, FinderException, ApplicationException {

        EJBHomeFactory hFact = EJBHomeFactory.getFactory();

        CaseInstallationLocalHome ciHome = (CaseInstallationLocalHome) hFact.lookUpLocalHome(
                CaseInstallationLocalHome.class,
                "java:comp/env/ejb/CaseInstallationBeanLocal");

        CaseInstallationLocal ciBean = null;
        CaseInstallationBeanData ciData = ccvo.getCaseInstallationData();

        // Both branches make the same product check when the tariff is non-empty and differs from
        // the installation's current tariff. The only difference is the trailing period in the
        // error message.
        if (CABControllerFactory.cabIsActiveInvoiceSystem()) {
            // kontrollera om tarif ska bytas
            if (ciData != null && ciData.getTariff() != null && !ciData.getTariff().equals("") && (!ciData.getTariff().equals(ccvo.getInstTariff().getItTariffId()))) {
                // Ta lookup till ProductService
                ProductServiceLocal pService = ((ProductServiceHomeLocal)
                        hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
                // kontrollera ifall produkten kan tillåtas eller ej
                // checkValidProduct returnerar 1 om produkten är giltig
                int valid = pService.checkValidProduct(
                        ciData.getTariff(),
                        ccvo.getInstCustomerBeanData().getIcInstallationId(),
                        ccvo.getInstCustomerBeanData().getIcNetwork(),
                        ccvo.getCaseBeanData().getCaseDate()
                );
                // A result of 1 means the product is valid. Any other value stops the save before
                // the case installation row is touched.
                if (valid != 1) {
                    throw new LogicException("Vald produkt är ej giltig på anläggningen");
                }

            }
        } else if ((ciData != null && ciData.getTariff() != null && !ciData.getTariff().equals("")) && (!ciData.getTariff().equals(ccvo.getInstTariff().getItTariffId()))) {
            // Ta lookup till ProductService
            ProductServiceLocal pService = ((ProductServiceHomeLocal)
                    hFact.lookUpLocalHome(ProductServiceHomeLocal.class, "java:comp/env/ejb/ProductServiceBeanLocal")).create();
            // kontrollera ifall produkten kan tillåtas eller ej
            // checkValidProduct returnerar 1 om produkten är giltig
            int valid = pService.checkValidProduct(ciData.getTariff(), ccvo.getInstCustomerBeanData().getIcInstallationId(), ccvo.getInstCustomerBeanData().getIcNetwork(), ccvo.getCaseBeanData().getCaseDate());
            if (valid != 1) {
                throw new LogicException("Vald produkt är ej giltig på anläggningen.");
            }


        }
        // ciData is dereferenced here even when it is null, since the checks above only skip
        // validation for null. The key is always the case id of the enclosing case.
        ciData.setCaseId(ccvo.getCaseBeanData().getCaseId());
        // This is an upsert. An existing row is overwritten with setData, and a missing row,
        // signalled by ObjectNotFoundException, is created from the same data.
        try {
            ciBean = ciHome.findByPrimaryKey(
                    new CaseInstallationPK(ciData.getCaseId())
            );
            ciBean.setData(ciData);

        } catch (ObjectNotFoundException e) {
            // No case installation found, create a new one

            ciHome.create(ciData);

        }
        return;
    }

    private CaseInstallationBeanData getCaseInstallation(String caseId)
            throws com.lannezo.ejb.util.HomeFactoryException, CreateException, FinderException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();

        CaseInstallationLocalHome ciHome = (CaseInstallationLocalHome) hFact.lookUpLocalHome(
                CaseInstallationLocalHome.class,
                "java:comp/env/ejb/CaseInstallationBeanLocal");

        CaseInstallationLocal ciBean = null;

        try {
            ciBean = ciHome.findByPrimaryKey(
                    new CaseInstallationPK(caseId)
            );
        } catch (ObjectNotFoundException e) {
            // Create installation data and case id
            CaseInstallationBeanData ciData = new CaseInstallationBeanData();
            ciData.setCaseId(caseId);
            return ciData;
        }
        return ciBean.getData();
    }

    private void finishNotification(TimeStampBeanData caseTSBD) throws ApplicationException {

        TimeStampBeanData timedata = new TimeStampBeanData();
        try {
            CaseServiceLocal caseService = getCaseService();
            CaseBeanData performerdata = new CaseBeanData();
            performerdata.setCaseTypeId("63");
            performerdata.setParentCaseId(caseTSBD.getCaseId());
            performerdata = caseService.getCaseByParentCaseId(performerdata);

            // An empty case id means no child case of type "63" exists under this parent.
            if (!performerdata.getCaseId().equals("")) {
                timedata.setCaseId(performerdata.getCaseId());
                timedata.setCaseTypeId(performerdata.getCaseTypeId());
                timedata = caseService.getTimeStamp(timedata);
                HashMap timeMap = timedata.getTimeStampMap();
                TimeStampVO endedtimeVO = (TimeStampVO) timeMap.get("25");

                // The stamps are written only when the "25" stamp on the child case is missing or
                // has an empty date, so a notification that is already ended is left alone.
                if (endedtimeVO == null || endedtimeVO.getTimeStampDate() == null || endedtimeVO.getTimeStampDate().equals("")) {


                    // When the "25" entry is absent from the map, endedtimeVO is null and this
                    // call throws NullPointerException, which is rethrown as EJBException.
                    caseService.setTimeStampValue(endedtimeVO.getTimeStampId(), objCtxt.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), timedata);

                    caseService.setTimeStampValue("129", objCtxt.getCallerPrincipal().getName(), KSSUtil.getCurrentDateAsString(), caseTSBD);
                    performerdata.setStatusId("3");
                    caseService.updateOrCreateCase(performerdata);
                }
            }

        } catch (ObjectNotFoundException oe) {

            throw new LogicException(oe.getMessage());
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }
    }


    private void checkMeterReading(CaseBeanData cbd) throws ApplicationException {
        // Kontrollera mätarställning för ej avslutade ärenden av angivna ärendetyper
        if ((cbd.getCaseTypeId().equals("4") || cbd.getCaseTypeId().equals(String.valueOf(182)) ||
                cbd.getCaseTypeId().equals("5") || cbd.getCaseTypeId().equals(String.valueOf(181)) ||
                cbd.getCaseTypeId().equals("6") || cbd.getCaseTypeId().equals(String.valueOf(183)) ||
                cbd.getCaseTypeId().equals("237") || cbd.getCaseTypeId().equals(String.valueOf(237)) ||
                cbd.getCaseTypeId().equals("16") || cbd.getCaseTypeId().equals(String.valueOf(186)) ||
                cbd.getCaseTypeId().equals("7") || cbd.getCaseTypeId().equals(String.valueOf(187))) && (!cbd.getStatusId().equals("3") && !cbd.getStatusId().equals("4")) && !cbd.getCaseId().equals("")) {


            try {
                //Hämta mätaravläsning kring kundens flyttdatum
                String fromDate = KSSUtil.rollDateString(cbd.getCaseDate(), -10);
                String toDate = KSSUtil.rollDateString(cbd.getCaseDate(), +10);
                MeterReadingVO mrvo = getMeasurandService().getLastMeterReadingInInterval(cbd.getIInstallationId(), cbd.getINetwork(), fromDate, toDate);
                getImportsManager().updateCases(mrvo);

            } catch (DataNotFoundException e) {
                // If nothing is found in the window, the search is retried with the same start but
                // an end 10000 units after the case date, so a later reading still updates the
                // cases.
                try {
                    //Bredda ut intervallet framåt
                    String fromDate = KSSUtil.rollDateString(cbd.getCaseDate(), -10);
                    String toDate = KSSUtil.rollDateString(cbd.getCaseDate(), +10000);
                    MeterReadingVO mrvo = getMeasurandService().getLastMeterReadingInInterval(cbd.getIInstallationId(), cbd.getINetwork(), fromDate, toDate);
                    getImportsManager().updateCases(mrvo);

                } catch (DataNotFoundException e1) {

                } //Ingen mätaravläsning hittad i intervallet

            }
        }
    }
}
