package se.melritix.kss.ejb.service.cases;

import com.norlelor.wms.core.model.additional.CaseTimestampGroup;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.XDINLogger;
import com.lannezo.util.mail.SendMailBean;
import com.lannezo.wms.properties.WMSConfig;
import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.BaseCaseDAO;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupUserDAO;
import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesHomeLocal;
import se.melritix.kss.ejb.service.acsadmin.acsuser.itf.AcsUserServicesLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.SuperviseCaseCompositeVO;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.supervisecase.itf.SuperviseCaseServiceLocal;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesHomeLocal;
import se.melritix.kss.ejb.service.sendmail.itf.SendMailServicesLocal;
import se.melritix.kss.external.amr.remotemeterchange.CompositeRemoteMeterChangeResult;
import se.melritix.kss.external.amr.remotemeterchange.RemoteMeterChangeResultSearchVO;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseServiceBean implements SessionBean {

    /**
     * <p>
     * Fetches the handling group list for a given district and case type Id.
     * </p>
     * @param districtId Identifier, used for identifying a value in the DB
     * @param caseTypeId Identifier, used for identifying a value in the DB
     * @return list of handling groups
     * @throws ApplicationException an application exception
     */
    public Collection getHandlingGroupList(String districtId, String caseTypeId) throws ApplicationException {

        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // The DAO factory key selects the case DAO implementation. The cast assumes it returns
            // a CaseDAO.
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return (dao.getHandlingGroupList(districtId, caseTypeId, conn));

        } catch (com.lannezo.util.ConnectionFactoryException cfe) {
            throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            // Closing is best-effort: a failure on close is ignored so that it cannot hide the
            // result or the original exception.
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Fetches the performer group list for a given district and case type Id.
     * </p>
     * @param districtId Identifier, used for identifying a value in the DB
     * @param caseTypeId Identifier, used for identifying a value in the DB
     * @return list of performer groups
     * @throws ApplicationException an application exception
     */
    public Collection getPerformerGroupList(String districtId, String caseTypeId) throws ApplicationException {

        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return (dao.getPerformerGroupList(districtId, caseTypeId, conn));

        } catch (com.lannezo.util.ConnectionFactoryException cfe) {
            throw new com.lannezo.exception.ClientException("Systemet kunde inte komma åt ärendeabasen.", "Databas", this.getClass().getName() + ".getUserCaseList()", "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Fetches and returns the subcases connected to the parent case
     * </p>
     * @param cdata the parent case
     * @return Collection, containing subcases.
     */
    public Collection getSubCases(CaseBeanData cdata) {

        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return cdao.getSubCases(cdata, conn);

        } catch (Exception ce) {
            // The failure is logged only at debug level and then rethrown wrapped in EJBException,
            // with no ApplicationException translation.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Fetches and returns a Collection of time stamps
     * </p>
     * @return Collection containg the time stamps
     */
    public Collection getTimeStampList() {

        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return cdao.getTimeStampList(conn);

        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Retrieve CaseTimestampGroups.
     * </p>
     * @return a List of CaseTimestampGroup objects
     */
    public List<CaseTimestampGroup> getCaseTimestampGroups() {
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        BaseCaseDAO cdao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            // The same factory DAO is cast to BaseCaseDAO here, since getCaseTimestampGroups is
            // called through that type.
            cdao = (BaseCaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return cdao.getCaseTimestampGroups(conn);
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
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
     * <p>
     * Fetches and returns the extranet subcases connected to the parent case
     * </p>
     * @param cdata the parent case
     * @return Collection, containing subcases.
     */
    public Collection getSubCasesForExtranet(CaseBeanData cdata) {
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // This differs from getSubCases only in the DAO query used to select the subcases.
            return cdao.getSubCasesForExtranet(cdata, conn);

        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Cancels all planned information windows of the case and their planned subcases.
     * Throws if an information window or one of its subcases is ongoing.
     * @throws ApplicationException
     */
    private void destroyWorkOrders(CaseBeanData cbData) throws ApplicationException {

        // Hämta alla subcases
        Collection coll = getSubCases(cbData);
        CaseBeanData cbd = null;
        CaseBeanData cbd2 = null;
        Iterator it = coll.iterator();
        while (it.hasNext()) {

            // Subcases that are not information windows (group "6") are skipped whatever their
            // status.
            cbd = (CaseBeanData) it.next();

            // Om subcase är en informationsruta,
            // och den är planerad
            // ändra status till makulerad.
            if (cbd.getCaseTypeGroupId().equals("6") && cbd.getStatusId().equals("1")) {

                // Set informationwindow as canceled
                cbd.setStatusId("4");
                // Cancellation goes through updateOrCreateCase, so each status change is saved one
                // at a time as it happens.
                updateOrCreateCase(cbd);

                // Hämta alla subcases till informationswindow
                Collection coll2 = getSubCases(cbd);
                Iterator it2 = coll2.iterator();
                while (it2.hasNext()) {

                    cbd2 = (CaseBeanData) it2.next();

                    // If cbd2 is Planerad, set as Makulerad
                    if (cbd2.getStatusId().equals("1")) {
                        cbd2.setStatusId("4");
                        updateOrCreateCase(cbd2);
                        // Ongoing, abort
                    } else if (cbd2.getStatusId().equals("2")) {
                        throw new LogicException("Ärende med ärendenr: " + cbData.getCaseId() + " har en pågående arbetsorder eller avisering och kan ej makuleras");
                    }

                } // End while it2
            } else if (cbd.getCaseTypeGroupId().equals("6") && cbd.getStatusId().equals("2")) {
                // An ongoing information window stops the whole operation. Windows handled earlier
                // in the loop stay cancelled.
                throw new LogicException("Ärende med ärendenr: " + cbData.getCaseId() + " har en pågående arbetsorder eller avisering och kan ej avslutas");
            }

        } // End while it

    }

    /**
     * <p>
     * Sends a mail and/or sms to the performers of the cases returned by the batch job query.
     * </p>
     * @return Message, containing status
     */
    public String sendMailToPerformerBatchJob() throws ApplicationException {

        SendMailServicesHomeLocal smHome = null;
        SendMailServicesLocal smBean = null;
        String maillist = null;
        String smslist = null;
        EJBHomeFactory hFact = null;
        SendMailBean mailBean = null;
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;
        CaseBeanData caseData = null;
        String message = null;
        int sentMail = 0;
        int missingAddresses = 0;
        int sentSMS = 0;
        int failed = 0;
        int total = 0;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // The DAO query decides which cases need a notification. This bean only sends the
            // notices and counts the results.
            List caseList = cdao.sendMailToPerformerBatchJob(conn);

            // With a null or empty list no mail service is looked up, and the report shows zero
            // for every count.
            if (caseList != null && caseList.size() > 0) {
                total = caseList.size();
                hFact = EJBHomeFactory.getFactory();
                smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal");
                smBean = smHome.create();

                // Each case can produce up to two sends, one mail and one SMS, so sentMail +
                // sentSMS + failed can be larger than total.
                for (int i = 0; i < caseList.size(); i++) {

                    caseData = (CaseBeanData) caseList.get(i);
                    // Mail and SMS recipients are resolved from the district, the parent case type
                    // and the performer unit.
                    maillist = smBean.getPerformerMailAddressList(caseData.getDistrictId(), caseData.getParentCaseTypeId(), caseData.getPerformerUnitId());
                    smslist = smBean.getPerformerSMSPhoneNumberList(caseData.getDistrictId(), caseData.getParentCaseTypeId(), caseData.getPerformerUnitId());

                    // send mail
                    if (maillist != null && !maillist.equals("")) {
                        mailBean = new SendMailBean();
                        mailBean.setToAddress(maillist);
                        mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                        mailBean.setSubject("Nytt ärende i WMS");
                        mailBean.setText("Ärende nr:" + caseData.getParentCaseId() + " har skapats i WMS.");

                        // A failed send only increments failed, so the remaining cases are still
                        // processed.
                        try {
                            smBean.send(mailBean);
                            sentMail++;
                        } catch (Exception ce) {
                            failed++;
                        }
                    }

                    // send sms
                    if (smslist != null && !smslist.equals("")) {
                        mailBean = new SendMailBean();
                        mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
                        mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                        // The SMS recipient list travels in the subject. The message itself is
                        // addressed to the configured SMS address.
                        mailBean.setSubject(smslist);
                        mailBean.setText("Ärende nr:" + caseData.getParentCaseId() + " har skapats i WMS.");

                        try {
                            smBean.send(mailBean);
                            sentSMS++;
                        } catch (Exception ce) {
                            failed++;
                        }
                    }

                    // adderar på antal ärenden som inte skickats pga avsaknad av addreser
                    if (((smslist == null || smslist.equals("")) && (maillist == null || maillist.equals("")))) {
                        missingAddresses++;
                    }
                }
            }

            // Sätter meddelande metadatan
            message = "\r\nAntal meddelanden som ska skickas ut: " + total + ".\r\nAntal skickade mail: " + sentMail + ".\r\nAntal skickade sms: " + sentSMS + ".\r\nAntal sms och mail som inte skickades: " + failed + ".\r\nAntal ej skickade ärenden pga avsaknad av emailadress eller telefonnummer: " + missingAddresses + ".";

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                // The connection is closed in the finally block whether or not sending succeeded.
                conn.close();
            } catch (Exception e) {
            }
        }

        return message;
    }

    /**
     * <p>
     * Fetches the preferedContactMethod for the Performer user of data and then tries to send a mail or sms to the Performer user
     * </p>
     * @param data, CaseData object for the case
     * @param userName, the name of the user that the order is sent to
     * @throws ApplicationException
     */
    private void sendMailOrSmsToPerformer(CaseBeanData data, String userName) throws ApplicationException {

        SendMailServicesHomeLocal smHome = null;
        SendMailServicesLocal smBean = null;
        EJBHomeFactory hFact = null;
        SendMailBean mailBean = null;
        AcsUserServicesHomeLocal acsHome = null;
        AcsUserServicesLocal acsBean = null;
        // The DAO is created directly, not through FocusDAOFactory, and it shares the connection
        // opened below.
        OraclePerformerGroupUserDAO dao = new OraclePerformerGroupUserDAO();
        String preferedContactId = null;
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            hFact = EJBHomeFactory.getFactory();
            smHome = (SendMailServicesHomeLocal) hFact.lookUpLocalHome(SendMailServicesHomeLocal.class, "java:comp/env/ejb/SendMailServicesBeanLocal");
            smBean = smHome.create();
            acsHome = (AcsUserServicesHomeLocal) hFact.lookUpLocalHome(AcsUserServicesHomeLocal.class, "java:comp/env/ejb/AcsUserServicesBeanLocal");
            acsBean = acsHome.create();

            // Skapa ett AcsUserBeanData objekt och fyll det med användaren för userName
            AcsUserBeanData acsData = new AcsUserBeanData();
            acsData.setUserName(userName);
            acsData = acsBean.getAcsUserByUserName(acsData);

            // The preferred contact id decides the channel: "1" sends mail and "4" sends SMS. Any
            // other value, or a null, sends nothing and is not reported to the caller.
            preferedContactId = dao.searchPreferedContactByUserAndCase(acsData.getUserId(), data.getParentCaseTypeId(), data.getDistrictId(), conn);

            // Skicka mail
            if (preferedContactId != null && preferedContactId.equals("1") && (acsData.getEmail() != null && !acsData.getEmail().equals(""))) {

                mailBean = new SendMailBean();
                mailBean.setToAddress(acsData.getEmail());
                mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                mailBean.setSubject("Återkallad arbetsorder i WMS");
                mailBean.setText("Arbetsorder med nr:" + data.getParentCaseId() + " har återkallats i WMS.");

                // A failed send is swallowed so that the notice never aborts the surrounding work.
                try {
                    smBean.send(mailBean);
                } catch (Exception ce) {
                }

                // Skicka sms
            } else if (preferedContactId != null && preferedContactId.equals("4") && (acsData.getCellPhone() != null && !acsData.getCellPhone().equals(""))) {

                // Normalize to international format: drop leading zero and first dash, prefix +46
                String tmpstr = acsData.getCellPhone();
                // Trimming comes first so a leading space does not hide the leading zero from the
                // check below; with no zero present, the digits are kept as they are.
                tmpstr = tmpstr.trim();
                if (tmpstr.startsWith("0"))
                    tmpstr = tmpstr.substring(1);
                // Only the first dash is removed, and only when it is not the first character;
                // later dashes stay in the number.
                int test = tmpstr.indexOf("-");
                if (test > 0)
                    tmpstr = tmpstr.substring(0, test) + tmpstr.substring(test + 1);

                // Worked example: "070-1234567" becomes "70-1234567", then "701234567", then
                // "+46701234567".
                tmpstr = "+46" + tmpstr;

                mailBean = new SendMailBean();
                // The text goes to the configured SMS address, with the phone number carried in
                // the subject, the same way the batch job sends its SMS.
                mailBean.setToAddress(WMSConfig.getMailProperty().getSmsAddress());
                mailBean.setFromAddress(WMSConfig.getMailProperty().getMailFromAddress());
                mailBean.setSubject(tmpstr);
                mailBean.setText("Arbetsorder med nr:" + data.getParentCaseId() + " har återkallats i WMS.");

                try {
                    smBean.send(mailBean);
                } catch (Exception ce) {
                }
            }

        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Utför sökning och returnerar en lista med alla "summeringshändelser" för en arbetsorder
     * </p>
     * @param casebean the case to search for
     * @return List of summary actions
     */
    public List getSummaryActionList(CaseBeanData casebean) {

        // Connection objects
        ConnectionFactory connFty = null;
        java.sql.Connection conn = null;
        CaseDAO cdao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return cdao.getSummaryActionList(casebean, conn);

        } catch (Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Fetch remote meter change results
     * </p>
     * @param searchVO the search criteria
     * @return the matching results
     * @throws ApplicationException
     */
    public CompositeRemoteMeterChangeResult getRemoteMeterChangeResult(RemoteMeterChangeResultSearchVO searchVO) throws ApplicationException {

        // Connection objects
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO cdao = null;

        // Log
        XDINLogger logger = BaseLogHandler.getLogger(getClass(), "getRemoteMeterChangeResult");

        try {
            // Get results
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            cdao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // Unlike the other lookups, this method logs both EJBException and other failures
            // through the method logger before rethrowing.
            return (cdao.getRemoteMeterChangeResult(searchVO, conn));

        } catch (EJBException ejbe) {
            BaseLogHandler.log(logger, "EJBException", ejbe);
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            BaseLogHandler.log(logger, "Exception", ce);
            throw new EJBException(ce);
        } finally {
            try {
                conn.close();
            } catch (Exception e) {
            }
        }

    }

    /**
     * <p>
     * Creates a case of the given type and connects it to a timestamp on the existing case.
     * Returns the newly created case.
     *
     * Only valid for case type group "3".
     * </p>
     *
     * @return the new case
     * @throws ApplicationException
     */
    public CaseBeanData createCaseOnTimestamp(String existingCaseId, String timestampId, String newCaseTypeId, String newCaseTypeGroupId) throws ApplicationException {

        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseBeanData newCase = null;
            // The existing case is loaded first. An id that is not found leads to the
            // LogicException conversion below.
            CaseBeanData existingCase = getCase(existingCaseId);

            // Only case type group "3" is handled. Every other group ends in a
            // ConstraintException, and no case is created.
            if (newCaseTypeGroupId.equals("3")) {

                // get the installation id and network, if set continue to find customer id else find it...
                String installationId = existingCase.getIInstallationId();
                String network = existingCase.getINetwork();
                String customerId = existingCase.getCCustomerId();
                // At least one of customer and installation must be set on the existing case,
                // otherwise a LogicException is thrown before any lookup.
                if (customerId == null || customerId.equals("")) {
                    if (installationId == null || installationId.equals(""))
                        throw new LogicException("Both customer and installation can not be empty on existing case");
                }
                InstCustomerBeanData instCust = new InstCustomerBeanData();
                // Without an installation id, both installation and network come from the
                // installation/customer link for the case's customer, and they replace the case's
                // own network.
                if (installationId == null || installationId.equals("")) {
                    instCust.setIcCustomerId(existingCase.getCCustomerId());
                    instCust = getInstCustomer(instCust);
                    installationId = instCust.getIcInstallationId();
                    network = instCust.getIcNetwork();
                } else {
                    if (customerId == null || customerId.equals("")) {
                        instCust.setIcInstallationId(existingCase.getIInstallationId());
                        instCust.setIcNetwork(existingCase.getINetwork());
                        customerId = instCust.getIcCustomerId();
                    }
                }

                // get the district...
                InstallationBeanData ibd = new InstallationBeanData();
                ibd.setIInstallationId(installationId);
                ibd.setINetwork(network);
                ibd = getInstallationByPK(ibd);
                String districtId = ibd.getIDistrict();

                // use superviseCase to create the new case
                SuperviseCaseServiceLocal scService = ((SuperviseCaseServiceHomeLocal) hFact.lookUpLocalHome(SuperviseCaseServiceHomeLocal.class, "java:comp/env/ejb/SuperviseCaseServiceBeanLocal")).create();
                // The new case is created first and the timestamp is linked afterwards. A failure
                // while linking leaves the new case in place without the link.
                SuperviseCaseCompositeVO scComposite = scService.saveSuperviseCase(installationId, network, districtId, customerId, newCaseTypeId);
                newCase = scComposite.getCaseBeanData();

                // Connect timestamp on existing case to the new case
                TimeStampBeanData tsbd = getTimeStamp(existingCaseId);
                // The timestamp is looked up by timestampId in the existing case's map. A missing
                // id gives a null entry here.
                TimeStampVO tsvo = (TimeStampVO) tsbd.getTimeStampMap().get(timestampId);
                tsvo.setCaseIdRef(newCase.getCaseId());
                // The link is kept on the timestamp VO and also saved through
                // setTimeStampCaseIdRef, together with the timestamp's sign and date.
                setTimeStampCaseIdRef(timestampId, tsvo.getTimeStampSign(), tsvo.getTimeStampDate(), newCase.getCaseId(), tsbd);

            } else {
                throw new ConstraintException("This method does not allow creation of cases of group: " + newCaseTypeGroupId);
            }

            return newCase;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", this.getClass().getName() + ".setTimeStampValue()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            throw new LogicException(oe.getMessage());
        } catch (ConstraintException ce) {
            throw ce;
        } catch (EJBException ejbe) {
            ApplicationException appe = com.lannezo.exception.ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        }

    }

}
