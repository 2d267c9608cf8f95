/*
 * Stops a case from being created on an installation when that is not allowed, and does nothing
 * for cases lacking an installation id or network. An installation with status "Completed" accepts
 * only case types 173, 174 and 8007. Otherwise getNonAllowedCases asks
 * CaseDAO.createCaseController for the case types that block creation; case type 168 skips this
 * for a temporary installation that is connecting. Any blocking types are joined into a list: case
 * type 157 then gets reason "74" and a note naming the batch and case already open on the
 * installation, while every other type fails with a ParameterException listing the types.
 */
package com.lannezo.wms.casehandling.operation.function.cases.newcase;

import com.norlelor.wms.core.util.InstallationStatusLangComparator;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.DataObjectConverter;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.sql.Connection;
import java.util.Collection;
import java.util.Iterator;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;

public class CheckExistingCasesFunction extends WMSBaseCaseFunction
    implements CaseFunction {
    public CheckExistingCasesFunction() {
        super();
    }

    @Override
    public void process( BaseCaseData caseData,
                         TimestampData initiatedByTimestamp) throws ApplicationException {
        // The double negation returns early when either the installation id or the network is
        // blank.
        if ( !StringUtil.isNotBlank(caseData.getInstallationId()) ||
            !StringUtil.isNotBlank(caseData.getNetwork()) ) {
            return;
        }

        Collection oldcases;
        String caseTypes = null;
        InstallationBeanData instData = caseData.getInstallationInfo();
        // Installation info is read from the installation service only when the case does not
        // carry it already.
        if ( instData == null ) {
            instData = getInstallationService().getInstallation(caseData.getInstallationId(),caseData.getNetwork());
        }
        if ( InstallationStatusLangComparator.compare(instData.getIStatus(), "Completed") &&
            !caseData.getCaseTypeId().equals(String.valueOf(174)) &&
            !caseData.getCaseTypeId().equals(String.valueOf(173)) &&
            !caseData.getCaseTypeId().equals(String.valueOf(8007))
        ) {
            throw new ParameterException(
                "Anläggningen [" + caseData.getInstallationId() +
                "] har status Avslutad. Endast Återanslutning kan skapas. Case ID [" +
                caseData.getCaseId() +
                "].");
        }
        // If the case type is 168, the not allowed cases are only checked unless
        // the installation is temporary (Temporary=Y) and has status connecting.
        // Else check if there are not allowed cases
        if (caseData.getCaseTypeId().equals(String.valueOf(168))) {
            // For case type 168 the check is skipped only when Temporary is exactly "Y" and the
            // status is Connecting; a null Temporary or any other status still runs it.
            if (instData.getITemporary() == null ||
                !instData.getITemporary().equals("Y") ||
                !InstallationStatusLangComparator.compare(instData.getIStatus(), "Connecting")) {
                oldcases = getNonAllowedCases(caseData);
            } else {
                oldcases =
                        null;
            }
        } else {
            oldcases =
                getNonAllowedCases(caseData);
        }
        // Both null (the 168 exemption) and an empty collection mean no blocking cases.
        if (oldcases != null && oldcases.size() > 0) {
            Iterator it = oldcases.iterator();
            int i = 0;
            while (it.hasNext()) {
                String caseType = (String) it.next();
                // Each element is cast to String and a comma is added after every element but the
                // last, tracked by i; for example "12", "40", "55" becomes "12,40,55".
                caseTypes = (caseTypes == null) ? caseType : caseTypes + caseType;
                if ( i+1 < oldcases.size() ) {
                    caseTypes += ",";
                }
                i = i + 1;
            }
            // Case type 157 does not fail: it searches cases of the same type on the installation
            // with status 1 or 2, takes the first one found, appends its main case id and case id
            // to the case info and saves the case.
            if( caseData.getCaseTypeId().equals(String.valueOf(157))
                ) {
                caseData.setCaseReasonId("74");
                BaseSearchCaseData filter = CaseDataFactory.getInstance().
                    getCaseSearchCaseData(null);
                filter.setCaseTypeId(caseData.getCaseTypeId());
                filter.setInstallationId(caseData.getInstallationId());
                filter.setNetwork(caseData.getNetwork());
                filter.setStatusId("1,2");
                BaseSearchCaseData foundCase =
                    (BaseSearchCaseData)
                    getCaseService().searchCase(filter).iterator().next();
                caseData.setCaseInfo(caseData.getCaseInfo() +
                                     "\n\nAnläggningen finns redan med i batch: "+foundCase.getMainCaseId()+" ärendenr: "+foundCase.getCaseId());
                caseServiceHandler.getDbHandler().updateCase(caseData);
            } else {
                throw new ParameterException("Ärende kan ej skapas på anläggning " +
                                             caseData.getInstallationId() +
                                             " pga att det finns aktiva ärenden på denna anläggning av typerna: " +
                                             caseTypes + ".");
            }
        }
    }

    /**
     * Opens an ArendeDB connection, converts the case to bean data and lets
     * CaseDAO.createCaseController return the blocking case types. The connection is closed in
     * finally, ignoring any error. A ConnectionFactoryException becomes a ClientException, an
     * EJBException is converted by ExceptionParser, and anything else is wrapped in an
     * EJBException.
     */
    protected Collection getNonAllowedCases(BaseCaseData caseData) throws
        ApplicationException {
        Collection oldcases;
        ConnectionFactory connFty = null;
        Connection conn = null;
        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");
            CaseDAO dao =
                (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").
                getDAO();

            oldcases = dao.createCaseController(DataObjectConverter.
                                                getCaseBeanData(caseData),
                                                conn);
        } catch (ConnectionFactoryException cfe) {
            String user_msg =
                "Systemet kunde inte komma åt ärendedatabasen.";
            throw new ClientException(user_msg, "Databas",
                                      this.getClass().getName() +
                                      ".getNonAllowedCases()",
                                      "Ärendedatabasen", cfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new EJBException(ce);
        } finally {
            try {
                conn.close();
            } catch (Exception ex) {
            }
        }

        return oldcases;
    }
}
