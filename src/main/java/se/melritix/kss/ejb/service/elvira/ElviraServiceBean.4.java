package se.melritix.kss.ejb.service.elvira;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.elvira.ElviraDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.entity.instactor.InstActorPK;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocal;
import se.melritix.kss.ejb.entity.instactor.itf.InstActorLocalHome;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.itf.ImportsManagerHomeLocal;
import se.melritix.kss.ejb.service.installation.equip.EquipMeasurandVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ElviraServiceBean implements SessionBean {

    //Resources
    public SessionContext objCtxt = null;


    //Clears the end date of the current supplier relation and updates the time stamp.
    public void createSupplyChangeCaseZ05C(String installationId, String network,
                                           String endDate, String netOwnerId,
                                           String elOwnerId,
                                           String balOwnerId, String timeStampID)
            throws ApplicationException {

        EJBHomeFactory hFact = null;
        InstActorLocalHome icHome = null;
        InstActorLocal icBean = null;
        InstActorBeanData iabd = null;

        try {

            ElviraCustomerBean data = new ElviraCustomerBean();
            data.setExtID(installationId);
            data.setNetwork(network);


            // Load the current supplier relation; when it has no start date, fall back to the
            // previous supplier, using endDate as the start date for that search.
            data = loadActiveSuppliers(data);
            if (data.getStartDate() == null || data.getStartDate().equals("")) {
                data.setStartDate(endDate);
                data = loadPreviusSuppliers(data);
            }


            hFact = EJBHomeFactory.getFactory();
            iabd = new InstActorBeanData();
            iabd.setIaInstallationId(installationId);
            iabd.setIaNetwork(network);
            // The InstActor key is installation, network and the start date chosen above; if no
            // row matches, findByPrimaryKey throws and the transaction is marked for rollback.
            iabd.setIaStartDate(data.getStartDate());
            icHome = (InstActorLocalHome)
                     hFact.lookUpLocalHome(InstActorLocalHome.class,
                                           "java:comp/env/ejb/InstActorBeanLocal");
            icBean =
                    icHome.findByPrimaryKey(new InstActorPK(iabd.getIaInstallationId(),
                                                            iabd.getIaNetwork(),
                                                            iabd.getIaStartDate()));
            iabd = icBean.getData();
            // An empty end date makes this supplier relation open again.
            iabd.setIaEndDate("");
            icBean.setData(iabd);

            //Update/create time stamp
            createUpdateCaseTimeStampZ05C(installationId, network, endDate);


        } catch (EJBException ejbe) {
            // Every failure marks the container transaction rollback-only, so the end-date change
            // above is not committed when the time stamp update fails.
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            // Any other exception is wrapped as an EJBException, which makes the container roll
            // back as well.
            throw new EJBException(ce);
        }

    }

    //Start Extra Batch Logic 2
    //Update/create the case time stamp.
    public void createSupplyChangeCaseExtraBatch2(String installationId,
                                                  String network,
                                                  String endDate,
                                                  String netOwnerId,
                                                  String elOwnerId,
                                                  String balOwnerId,
                                                  String timeStampID) throws ApplicationException {

        try {

            //Update/create time stamp
            createUpdateCaseTimeStamp(installationId, network, endDate, timeStampID);

        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }
    }

    //Update/create the case time stamp.
    public void createSupplyChangeCaseZ10(String installationId,
                                          String network,
                                          String validDate,
                                          String netOwnerId,
                                          String elOwnerId,
                                          String balOwnerId,
                                          String timeStampID) throws ApplicationException {

        try {

            //Update/create time stamp					
            createUpdateCaseTimeStamp(installationId, network, validDate, timeStampID);

        } catch (EJBException ejbe) {
            objCtxt.setRollbackOnly();
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (ApplicationException ae) {
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Exception ce) {
            objCtxt.setRollbackOnly();
            throw new EJBException(ce);
        }

    }


    //Start Ext log

    //Generic method for creating and updating timestamp
    public void createUpdateCaseTimeStamp(String installationId,
                                          String network,
                                          String date,
                                          String timeStampID) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            // getCaseService() runs first; any failure it raises aborts this call before a
            // connection is opened.
            getCaseService();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            CaseBeanData cbd = new CaseBeanData();
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);
            cbd.setCaseDate(date);

            dao.createUpdateCaseTimeStamp(cbd, timeStampID, conn);

        } catch (Exception ce) {
            // Failures here do not mark the transaction rollback-only themselves; the EJBException
            // is left to the caller or the container.
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                // The ArendeDB connection is closed on every path, and any error from closing it
                // is ignored.
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }
    }

    /**
     * Sets the system date on one time stamp for a single case, picked by case id.
     */
    public void createUpdateCaseTimeStamp(String caseID, String timeStampID, String comment) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            getCaseService();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            CaseBeanData cbd = new CaseBeanData();
            cbd.setCaseId(caseID);

            dao.setSysDateOnCaseTimeStamp(cbd, timeStampID, comment, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }

    }


    //Update/create the Z05 case time stamp.
    public void createUpdateCaseTimeStampZ05(String installationId, String network, String timeStampID) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            getCaseService();
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            CaseBeanData cbd = new CaseBeanData();
            cbd.setIInstallationId(installationId);
            cbd.setINetwork(network);

            dao.createUpdateCaseTimeStampZ05(cbd, timeStampID, conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }

    }

    //Update/create the Z05C case time stamp.
    public void createUpdateCaseTimeStampZ05C(String installationId, String network, String moveDate) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            // Unlike the other time stamp methods, this one does not call getCaseService() before
            // it opens the connection.
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);


            dao.createUpdateCaseTimeStampZ05C(installationId, network, moveDate, conn);

        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }

    }

    //Update/create the move case time stamp.
    public void createUpdateCaseTimeStampMoveCase(String installationId, String network, String moveDate) throws ApplicationException {

        //Resources
        ConnectionFactory connFty = null;
        Connection conn = null;
        ElviraDAO dao = null;

        try {

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = SimpleContainer.getObject(ElviraDAO.class);

            dao.createUpdateCaseTimeStampMoveCase(installationId, network, moveDate, conn);
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                if ( conn != null ) conn.close();
            } catch (Exception e) {}
        }

    }
    //End Ext log logic


    private ImportsManagerHomeLocal getImportsManagerHome() throws ClientException {

        try {
            //Get imports manager EJB.
            EJBHomeFactory hfty = EJBHomeFactory.getFactory();
            ImportsManagerHomeLocal importsMgrHome =
                    (ImportsManagerHomeLocal)hfty.lookUpLocalHome(ImportsManagerHomeLocal.class, "java:comp/env/ejb/ImportsManagerBeanLocal");

            return importsMgrHome;
        } catch (HomeFactoryException hfe) {
            // Throw error.
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.", // Message.
                                      "Applikationsfel", // Context.
                                      this.getClass().getName() +
                                      ".getEquipmentServiceHome()", // Client method.
                                      "KSS", // Subsystem.
                                      hfe); // Trigger exception.
        }

    }

    //Start Ext mscons logic
    public Z0Bean loadMsconsBatchLogic(Z0Bean z0BeanData) {

        Vector newVec = new Vector();
        ElviraCustomerBean data = new ElviraCustomerBean();
        MeterReadingVO mrvo = null;
        MeterReadingVO mrvoLL = null;

        //Resources
        ConnectionFactory connFty = null;
        Connection instConn = null;
        ElviraDAO dao = null;

        String meterno = "";
        String caseDate = "";
        String annualConsumption = "";
        String annualConsumptionLL = "";
        String oldCaseTypeId = "";


        // Each pass fills one shared ElviraCustomerBean and reuses meterno, caseDate and
        // oldCaseTypeId, so values from an earlier case carry into the next one unless that case
        // overwrites them.
        try {
            connFty = ConnectionFactory.getFactory();
            instConn = connFty.getConnection("InstallationDB");

            dao = SimpleContainer.getObject(ElviraDAO.class);
            MeasurandDAO mdao = SimpleContainer.getObject(MeasurandDAO.class);

            //Load cases to send to Elvira as MSCONS
            newVec = (Vector)dao.getMSCONSMeterReadings(z0BeanData.getRecieveDate());
            // Records are added to z0BeanData in the same order that getMSCONSMeterReadings
            // returns the cases.
            for (int i = 0; i < (newVec.size()); i++) {

                BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                        "[" + KSSUtil.getDateTimeAsString() + "] loadMsconsBatchLogic Nr:[" +
                        i + " of " + newVec.size() + "]");
                try {
                    mrvo = new MeterReadingVO();
                    mrvoLL = new MeterReadingVO();
                    CaseBeanData cbd = new CaseBeanData();
                    cbd = (CaseBeanData)newVec.elementAt(i);

                    data.setInstallationId(cbd.getIInstallationId());
                    data.setNetwork(cbd.getINetwork());


                    // Case types "4" and "181" take the closest reading on or before the case
                    // date; every other type looks the reading up directly for that date.
                    if (!cbd.getCaseTypeId().equals("4") &&
                            !cbd.getCaseTypeId().equals(String.valueOf(181))) {

                        mrvo.setInstallationId(cbd.getIInstallationId());
                        mrvo.setNetwork(cbd.getINetwork());
                        mrvo.setFromDt(cbd.getCaseDate());

                        // getMeasurandId must return a non-null object; its meter number is part
                        // of the key used to skip duplicates.
                        mrvo = dao.getMeasurandId(mrvo, instConn);

                        //Skip duplicates of the previous meter, date and case type
                        if (meterno.equals(mrvo.getMeterNo()) && caseDate.equals(cbd.getCaseDate()) &&
                                cbd.getCaseTypeId().equals(oldCaseTypeId))
                            continue;
                        else {
                            oldCaseTypeId = cbd.getCaseTypeId();
                            meterno = mrvo.getMeterNo();
                            caseDate = cbd.getCaseDate();
                        }

                        mrvo.setReadDt(cbd.getCaseDate());

                        mrvo = mdao.getCompleteMeterReading(mrvo);

                        // The second measurand is read only when the installation has one, meaning
                        // its id is neither null nor empty.
                        if (mrvo.getMeasurandIdLL() != null &&
                                !mrvo.getMeasurandIdLL().equals("")) {
                            mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
                            mrvoLL.setReadDt(cbd.getCaseDate());
                            mrvoLL = mdao.getCompleteMeterReading(mrvoLL);
                        }

                    } else {

                        mrvo =
dao.getClosestBeforeMeasurandId(cbd.getIInstallationId(), cbd.getINetwork(), cbd.getCaseDate(), instConn);

                        if (meterno.equals(mrvo.getMeterNo()) && caseDate.equals(cbd.getCaseDate()) &&
                                cbd.getCaseTypeId().equals(oldCaseTypeId))
                            continue;
                        else {
                            oldCaseTypeId = cbd.getCaseTypeId();
                            meterno = mrvo.getMeterNo();
                            caseDate = cbd.getCaseDate();
                        }
                        mrvo.setReadDt(cbd.getCaseDate());
                        mrvo = mdao.getClosestBeforeCompleteMeterReading(mrvo);

                        if (mrvo.getMeasurandIdLL() != null &&
                                !mrvo.getMeasurandIdLL().equals("")) {
                            mrvoLL.setMeasurandId(mrvo.getMeasurandIdLL());
                            mrvoLL.setReadDt(cbd.getCaseDate());
                            mrvoLL =
mdao.getClosestBeforeCompleteMeterReading(mrvoLL);
                        }

                    }

                    // The date of the reading chooses which supplier relation gets the message.
                    data.setStartDate(mrvo.getReadDt());

                    data = loadRecentSuppliers(data);
                    // getElSuppID() must not be null here, or the NullPointerException drops this
                    // case into the outer catch and no record is added for it.
                    if (data.getElSuppID().equals(""))
                        data = loadActiveSuppliers(data);

                    MsconsBean Z0BeanTmp = null;

                    Z0BeanTmp = new MsconsBean();
                    try {
                        // The net owner is both sender and net owner, and the electricity supplier
                        // is both receiver and supplier.
                        Z0BeanTmp.setSenderID(data.getNetOwnerID());
                        Z0BeanTmp.setNetOwnerID(data.getNetOwnerID());
                        Z0BeanTmp.setRecieverID(data.getElSuppID());
                        Z0BeanTmp.setElSuppID(data.getElSuppID());
                        Z0BeanTmp.setExtID(cbd.getIInstallationId());
                        Z0BeanTmp.setNetwork(cbd.getINetwork());

                        Z0BeanTmp.setIssueRef(cbd.getIInstallationId());
                        Z0BeanTmp.setProdCode1("");
                        Z0BeanTmp.setBalResponsID(data.getBalResponsID());
                        Z0BeanTmp.setMessageText("msCons Batch");
                        Z0BeanTmp.setSign("Elvira");

                        Z0BeanTmp.setMeterNr1(mrvo.getMeterNo() == null ? ""
                                                                         : mrvo.getMeterNo());
                        Z0BeanTmp.setReasonReading(mrvo.getIdMeterReason() ==
                                                   null ? ""
                                                        :
                                                        mrvo.getIdMeterReason());

                        //Elvira Kode B
                        if (mrvo.getReadingType().equals("B") ||
                                mrvo.getReadingType().equals("E")) {
                            Z0BeanTmp.setActReadMethod("B");
                        } else {
                            Z0BeanTmp.setActReadMethod("A");
                        }
                        //Elvira Kode B
                        if (mrvo.getOldReadingType().equals("B") ||
                                mrvo.getOldReadingType().equals("E")) {
                            Z0BeanTmp.setPrevReadMethod("B");
                        } else {
                            Z0BeanTmp.setPrevReadMethod("A");
                        }

                        //Elvira Kode B
                        if (mrvoLL.getReadingType().equals("B") ||
                                mrvoLL.getReadingType().equals("E")) {
                            Z0BeanTmp.setActReadMethod2("B");
                        } else {
                            Z0BeanTmp.setActReadMethod2("A");
                        }
                        //Elvira Kode B
                        if (mrvoLL.getOldReadingType().equals("B") ||
                                mrvoLL.getOldReadingType().equals("E")) {
                            Z0BeanTmp.setPrevReadMethod2("B");
                        } else {
                            Z0BeanTmp.setPrevReadMethod2("A");
                        }

                        Z0BeanTmp.setConstant1(mrvo.getConstant() == null ? ""
                                                                           :
                                               mrvo.getConstant());
                        Z0BeanTmp.setConstant2(mrvoLL.getConstant() ==
                                               null ? "" :
                                               mrvoLL.getConstant());

                        Z0BeanTmp.setNumber1(mrvo.getCapacity() == null ? ""
                                                                         : mrvo.getCapacity());
                        Z0BeanTmp.setNumber2(mrvoLL.getCapacity() ==
                                             null ? "" :
                                             mrvoLL.getCapacity());

                        Z0BeanTmp.setCountType1(mrvo.getSVKDesc() == null ? ""
                                                                                  :
                                                mrvo.getSVKDesc());
                        Z0BeanTmp.setCountType2(mrvoLL.getSVKDesc() == null ?
                                                "" : mrvoLL.getSVKDesc());

                        Z0BeanTmp.setYearCons1(mrvo.getAnnualConsumption() ==
                                               null ? ""
                                                    :
                                               mrvo.getAnnualConsumption());
                        Z0BeanTmp.setYearCons2(mrvoLL.getAnnualConsumption() ==
                                               null ? ""
                                                    :
                                               mrvoLL.getAnnualConsumption());


                        Z0BeanTmp.setActReadingDate(mrvo.getReadDt() ==
                                                    null ? ""
                                                         : mrvo.getReadDt());
                        Z0BeanTmp.setPrevReadingDate(mrvo.getOldReadDt() ==
                                                     null ? ""
                                                          :
                                                          mrvo.getOldReadDt());
                        Z0BeanTmp.setActReadingDate2(mrvoLL.getReadDt() ==
                                                     null ? ""
                                                          : mrvoLL.getReadDt());
                        Z0BeanTmp.setPrevReadingDate2(mrvoLL.getOldReadDt() ==
                                                      null ? ""
                                                           :
                                                           mrvoLL.getOldReadDt());


                        // An empty previous reading date falls back to the current reading date,
                        // so that field is never blank when a current date exists.
                        if (Z0BeanTmp.getPrevReadingDate().equals(""))
                            Z0BeanTmp.setPrevReadingDate(mrvo.getReadDt() ==
                                                         null ? ""
                                                              :
                                                              mrvo.getReadDt());

                        Z0BeanTmp.setActMeterReading(mrvo.getMeterReading() ==
                                                     null ? ""
                                                          :
                                                          mrvo.getMeterReading());
                        // With no previous reading, the current one is used as the previous one;
                        // when mrvo.getMeterReading() is also null this puts null in the field,
                        // and the "0" check below then throws.
                        Z0BeanTmp.setPrevMeterReading(mrvo.getOldMeterReading() ==
                                                      null ?
                                                      mrvo.getMeterReading() :
                                                      mrvo.getOldMeterReading());

                        // A previous reading of exactly "0" is replaced by the current reading, so
                        // for example previous "0" and current "1234" are both sent as "1234".
                        if (Z0BeanTmp.getPrevMeterReading().equals("0"))
                            Z0BeanTmp.setPrevMeterReading(mrvo.getMeterReading());


                        Z0BeanTmp.setActMeterReading2(mrvoLL.getMeterReading() ==
                                                      null ? ""
                                                           :
                                                           mrvoLL.getMeterReading());
                        Z0BeanTmp.setPrevMeterReading2(mrvoLL.getOldMeterReading() ==
                                                       null ?
                                                       mrvoLL.getMeterReading() :
                                                       mrvoLL.getOldMeterReading());
                        if (Z0BeanTmp.getPrevMeterReading2().equals("0"))
                            Z0BeanTmp.setPrevMeterReading2(mrvoLL.getMeterReading());


                        // Period consumption defaults to "0" rather than "", which is different
                        // from the other optional fields.
                        Z0BeanTmp.setPeriodCons(mrvo.getConsumption() ==
                                                null ? "0"
                                                     : mrvo.getConsumption());
                        Z0BeanTmp.setPeriodCons2(mrvoLL.getConsumption() ==
                                                 null ? "0"
                                                      :
                                                      mrvoLL.getConsumption());

                        //Get measurement read method
                        EquipMeasurandVO emvo = new EquipMeasurandVO();
                        emvo.setMeasurandId(mrvo.getMeasurandId());
                        emvo = mdao.getMeasurand(emvo);
                        Z0BeanTmp.setReadMethod(emvo.getMeasureMethod() ==
                                                null ? "" :
                                                emvo.getMeasureMethod());

                        z0BeanData.setBeanVectorElement(Z0BeanTmp);

                    } catch (Exception ce) {
                        //Keep the partly filled record
                        z0BeanData.setBeanVectorElement(Z0BeanTmp);

                    }
                } catch (Exception ce) {
                    BaseLogHandler.debug("se.melritix.kss.ejb.service.elvira.ElviraServiceBean", true,
                            "[" + KSSUtil.getDateTimeAsString() +
                            "] exception i loadMsconsBatchLogic loop ");
                }
            }

            // The same Z0Bean that was passed in is returned, with one record added for each case
            // that got past the lookups.
            return z0BeanData;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            //Clean up resources
            try {
                // The InstallationDB connection is closed here whether the loop ends normally or
                // by an exception, and any error from closing it is ignored.
                if ( instConn != null ) instConn.close();

            } catch (Exception e) {}
        }

    }


}
