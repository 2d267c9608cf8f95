package se.melritix.kss.ejb.service.cases;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.dao.casetype.CaseTypeDAO;
import com.lannezo.wms.casehandling.dao.casetype.OracleCaseTypeDAO;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.cases.timestamp.OracleTimeStampDAO;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationPK;
import se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocalHome;
import se.melritix.kss.ejb.entity.cases.caserelation.CaseRelationBeanData;
import se.melritix.kss.ejb.entity.cases.caserelation.itf.CaseRelationLocalHome;
import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;
import se.melritix.kss.ejb.entity.cases.casetyperelation.itf.CaseTypeRelationLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampVO;
import se.melritix.kss.ejb.service.caseperformer.itf.CasePerformerServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class CaseServiceBean implements SessionBean {

    public SessionContext objCtxt;


    /*******************************************************************************************************************
     * Metod som hämtar användarens ärenden där användaren är utförare.
     *
     * @param userName
     * @return List
     * @throws ApplicationException
     *******************************************************************************************************************
     */
    public List getUserCaseList(String userName) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // The extra arguments select the performer list: no filter object, an empty result
            // list to fill, an empty string, flag true and 0. The DAO's return value is cast to
            // List.
            return (List) dao.getPerformerUserCaseList(userName, conn, null, new ArrayList(), "", true,
                    0);
        } catch (ConnectionFactoryException cfe) {
            // A missing connection becomes a ClientException naming the case database. The method
            // name in the location string is used as given.
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getUserCaseList()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            // EJBExceptions thrown by the DAO are translated back into the application exception
            // they carry, so callers see ApplicationException, not a system exception.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Any other checked or runtime exception is wrapped as an EJBException, which the
            // container treats as a system failure.
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    public java.util.Collection getCaseTypeUrlList() throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseTypeDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseTypeDAO();
            return dao.getCaseTypeUrlList(conn);
        } catch (ConnectionFactoryException cfe) {
            // The location string names getUserCaseList even in this method, so logs will point at
            // that name.
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getUserCaseList()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    public java.util.Collection getCaseTypeWMSCase() throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseTypeDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = new OracleCaseTypeDAO();
            return dao.getCaseTypeWMSCase(conn);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getCaseTypeWMSCase()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    public Collection getWorkorderCommentList() throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getWorkorderCommentList(conn);
        } catch (ConnectionFactoryException cfe) {
            // The location string here also names getUserCaseList.
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getUserCaseList()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }

    /*
     ***************************************************************************
     *
     * <I> Hanterade ärenden </I>
     * <P>
     * Hämtar de ärenden som användaren handlägger.
     * </P>
     *
     * @param userName  STRING
     * @return List
     * @throws ApplicationException
     ****************************************************************************
     */
    public List getHandlerCaseList(String userName) throws ApplicationException {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        // true is passed straight through as the last argument of getPerformerCaseListWap.
        boolean inOrNot = true;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            // Unlike getUserCaseList, this uses the WAP variant of the performer query with no
            // filter object and an empty string.
            return (List) dao.getPerformerCaseListWap(userName, conn, null, "", inOrNot);
        } catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma \u00e5t \u00e4rendeabasen.",
                    "Databas", this.getClass().getName() + ".getHandlerCaseList()", "\u00c4rendedatabasen", cfe);
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                if (conn != null) conn.close();
            }
            catch (Exception e) {
            }
        }
    }


    /**
     * *******************************************************************
     * Metod som stänger ett ärende med årlig avläsning automatiskt
     * genom att sätta tidsläge 312.
     *
     * @param caseToClose
     * @throws ApplicationException ********************************************************************
     */
    public void closeOverdueYearReadingCase(CaseBeanData caseToClose)
            throws ApplicationException {
        String tsComment = "\u00C4rendet avslutat automatiskt. Minst 14 dagar sedan Bes\u00F6k Kund - Skort lagt.";

        try {

            TimeStampVO ts312 = new TimeStampVO();
            // Timestamp 312 is what closes the case. It is signed "Batch" with the current date,
            // so it can be told apart from manual closings.
            ts312.setTimeStampId("312");
            ts312.setCaseId(caseToClose.getCaseId());
            ts312.setCaseTypeId(caseToClose.getCaseTypeId());
            ts312.setTimeStampDate(KSSUtil.getCurrentDateAsString());
            ts312.setTimeStampSign("Batch");
            ts312.setTimeStampComment(tsComment);
            // Both boolean flags are passed as true; their meaning is defined by
            // setTimeStampValue.
            setTimeStampValue(ts312, true, true);

        } catch (ApplicationException ae) {
            // An ApplicationException would not by itself roll back the container transaction, so
            // rollback is requested explicitly before rethrowing.
            objCtxt.setRollbackOnly();
            throw ae;
        } catch (Throwable t) {    // Alla Throwables fångas så att transaktionen alltid rullas tillbaka
            objCtxt.setRollbackOnly();
            throw new ApplicationException("Det gick inte att avsluta \u00e4rendet: "
                    + t.getMessage());
        }

    }

    public se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData getCaseInstallation(
            String caseId) throws HomeFactoryException, FinderException {
        EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        CaseInstallationLocalHome ciHome = (CaseInstallationLocalHome) hFact
                .lookUpLocalHome(CaseInstallationLocalHome.class, "java:comp/env/ejb/CaseInstallationBeanLocal");


        // Other FinderExceptions and HomeFactoryException from the lookup propagate to the caller
        // unchanged.
        try {
            return ((se.melritix.kss.ejb.entity.cases.caseinstallation.itf.CaseInstallationLocal) ciHome
                    .findByPrimaryKey(
                            new CaseInstallationPK(caseId))
            )
                    .getData();
        } catch (ObjectNotFoundException e) {
            // A missing installation row is not an error. Callers get an empty
            // CaseInstallationBeanData carrying only the case id, so the result is never null on
            // this path.
            CaseInstallationBeanData ciData = new CaseInstallationBeanData();
            ciData.setCaseId(caseId);
            return ciData;

        }
    }

    public java.util.Collection getCaseTypeRelations(CaseTypeRelationBeanData data)
            throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseTypeRelationLocalHome home = (CaseTypeRelationLocalHome) hFact
                    .lookUpLocalHome(CaseTypeRelationLocalHome.class, "java:comp/env/ejb/CaseTypeRelationBeanLocal");
            // Any failure in the home lookup or the finder is reported as a ClientException with
            // empty location fields.
            return home.findByData(data);
        } catch (Exception e) {
            throw new ClientException(
                    "Ett resursfel uppstod n\u00E4r \u00E4rendetypsrelationer skulle l\u00E4sas upp",
                    "", "", "", e);
        }

    }


    /**
     * Hämtar relationerna för ett ärende.
     *
     * @param data
     * @return The caseRelations value
     * @throws ApplicationException
     */
    public java.util.Collection getCaseRelations(CaseRelationBeanData data)
            throws ApplicationException {
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            CaseRelationLocalHome home = (CaseRelationLocalHome) hFact
                    .lookUpLocalHome(CaseRelationLocalHome.class, "java:comp/env/ejb/CaseRelationBeanLocal");
            // The error message here names case-type relations, the same text used in
            // getCaseTypeRelations.
            return home.findByData(data);
        } catch (Exception e) {
            throw new ClientException(
                    "Ett resursfel uppstod n\u00E4r \u00E4rendetypsrelationer skulle l\u00E4sas upp",
                    "", "", "", e);
        }
    }


    /**
     * *****************************************************************
     * Operation: checkTimestampSet
     *
     * @param caseId, timestampId
     * @return true if the timestamp is set on the case
     * @throws ApplicationException Thrown if an error occurs
     *                              ******************************************************************
     *          */
    public boolean checkTimestampSet(String caseId, String timestampId) throws ApplicationException {
        Connection conn = null;
        try {
            OracleTimeStampDAO dao = new OracleTimeStampDAO();
            // The DAO is stamped with the calling principal's name and the application "Focus"
            // before any query runs.
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");

            return dao.checkTimestampSet(caseId, timestampId, conn);
        } catch (ConnectionFactoryException e) {
            throw new ClientException(
                    "Ett resursfel uppstod n\u00E4r tidsl\u00E4ge skulle l\u00E4sas upp",
                    "", "", "", e);
        } finally {
            try {
                // Here conn is closed without a null check. If the DAO or the connection lookup
                // fails first, the NullPointerException is swallowed by the empty catch, and the
                // original exception still propagates.
                conn.close();
            } catch (Exception e) {
            }
        }
    }


    public CaseBeanData getCasePerformer(String caseId) throws ApplicationException {
        try {
            CasePerformerServiceLocal performerServiceBean = getCasePerformerService();
            CaseBeanData masterSubCase = new CaseBeanData();
            masterSubCase.setParentCaseId(caseId);
            // The lookup key is a template whose only set field is the parent case id. The
            // performer service returns the master sub-case found for that parent, which is what
            // callers receive.
            masterSubCase = performerServiceBean.getMasterSubCase(masterSubCase);
            return masterSubCase;
        } catch (ConstraintException ce) {
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Unexpected failures are logged at debug level only, then wrapped so the container
            // treats them as system exceptions.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.CaseServiceBean", false, this.getClass().getName() + ": " + ce.getMessage());
            throw new EJBException(ce);
        }
    }


    /**
     * Hämtar ärendets arbetsorderärende, eller skapar ett nytt om det saknas
     * eller har status 4.
     *
     * @param cbdata,performerUnitID
     * @return CaseBeanData
     * @throws ApplicationException
     */

    public se.melritix.kss.ejb.entity.cases.CaseBeanData createOrGetWorkOrderCase(
            CaseBeanData cbdata, String performerUnitID)
            throws ApplicationException {
        // The performer service is obtained before any work, so a lookup failure aborts with
        // nothing created.
        CasePerformerServiceLocal cpService = getCasePerformerService();

        CaseBeanData workOrderCase = new CaseBeanData();

        workOrderCase.setParentCaseId(cbdata.getCaseId());
        workOrderCase = cpService.getMasterSubCase(workOrderCase);

        // A fetched sub-case counts as absent when its case id is the empty string, and it is
        // replaced when its status id is "4". A new one is then built from cbdata with performer
        // unit "1" and stored through createMasterSubCase. A null result from getMasterSubCase is
        // returned as null and nothing is created.
        if (workOrderCase != null && ("".equals(workOrderCase.getCaseId()) || workOrderCase.getStatusId().equals("4"))) {
            // The new work-order case starts as a copy of the parent data passed to the
            // CaseBeanData constructor, so it carries the parent's fields, not the stale
            // sub-case's.
            workOrderCase = new CaseBeanData(cbdata);
            workOrderCase.setPerformerUnitId("1");
            cpService.createMasterSubCase(workOrderCase);
        }
        return workOrderCase;
    }
}
