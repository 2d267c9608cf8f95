/*
 * Runs a follow-up statistics search for one AMM area and returns the result in the same
 * CaseAmmInfoData that carried the search parameters. validateBeforeExecute rejects missing
 * parameters and reformats the period dates. myExecute then loads the single stored area row
 * matching those parameters and copies the request's choices onto it. It calls a roll-out or an
 * operation statistics query on PlanRollOutDAO, depending on the service type id. The
 * case-handling connection comes from the caller, while the customer and installation connections
 * are opened and closed inside myExecute.
 */
package com.lannezo.wms.amm.command.workorderstatistics;

import com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO;
import com.lannezo.dsm.dao.planrollout.PlanRollOutDAO;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.dao.caseamminfo.CaseAmmInfoDAO;
import com.lannezo.wms.casehandling.dao.caseamminfo.OracleCaseAmmInfoDAO;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.command.WMSConnectionCommandBase;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class GetFollowUpStatisticsCommand extends WMSConnectionCommandBase
    implements Serializable
{

    /**
     * Holds the search input set by the caller. After a successful myExecute it is replaced by the
     * statistics object the DAO returns, so getCaseAmmInfoData returns output rather than the
     * original input. If the service type id is neither "1" nor "2", it keeps the input.
     */
    protected CaseAmmInfoData caseAmmInfoData;

    @Override
    protected void validateBeforeExecute() throws ApplicationException
    {
        // Checks run in a fixed order, and only the first missing field is reported: parameters
        // object, AMM area id, service type, work order type, case type, then date format. A null
        // and an empty string are both treated as missing.
        if (caseAmmInfoData == null)
        {
            throw new ParameterException("Det finns inga s\u00f6kparametrar.");
        }
        else
        {
            if (caseAmmInfoData.getCaseAmmInfoId() == null || caseAmmInfoData.getCaseAmmInfoId().equalsIgnoreCase(""))
            {
                throw new ParameterException("AMM omr\u00e5de \u00e4r obligatoriskt " + "f\u00f6r att kunna g\u00f6ra en statistiks\u00f6kning.");
            }
            else
            {
                if (caseAmmInfoData.getServiceTypeId() == null || caseAmmInfoData.getServiceTypeId().equalsIgnoreCase(""))
                {
                    throw new ParameterException("Du m\u00e5ste v\u00e4lja Uppf\u00f6ljningstyp.");
                }
                else
                {
                    if (caseAmmInfoData.getWorkorderType() == null || caseAmmInfoData.getWorkorderType().equalsIgnoreCase(""))
                    {
                        throw new ParameterException("Du m\u00e5ste v\u00e4lja Arbetsordertyp.");
                    }
                    else if (caseAmmInfoData.getCaseType() == null || caseAmmInfoData.getCaseType().equalsIgnoreCase(""))
                    {
                        throw new ParameterException("Du m\u00e5ste v\u00e4lja \u00c4rendetyp.");
                    }
                    else
                    {
                        try
                        {
                            // An empty period bound is left unchanged and means no bound, while a
                            // non-empty one is rewritten in place into the format
                            // XDINUtil.formatDate produces. An unparseable date is reported as a
                            // ParameterException, so the caller sees one kind of input error.
                            if (!caseAmmInfoData.getPeriodFrom().equalsIgnoreCase(""))
                            {
                                caseAmmInfoData.setPeriodFrom(XDINUtil.formatDate(caseAmmInfoData.getPeriodFrom()));
                            }
                            if (!caseAmmInfoData.getPeriodTo().equalsIgnoreCase(""))
                            {
                                caseAmmInfoData.setPeriodTo(XDINUtil.formatDate(caseAmmInfoData.getPeriodTo()));
                            }
                        }
                        catch (NotValidDateException ex)
                        {
                            throw new ParameterException("Du m\u00e5ste ange ett korrekt datum.");
                        }
                    } 
                }
            }
        }
    }


    @Override
    protected void myExecute(Connection connCase) throws ApplicationException
    {
        Connection connCust = null;
        Connection connInst = null;

        CaseAmmInfoData data = null;

        try
        {
            // Both extra connections are opened before any query runs. If the second one fails,
            // the finally block still closes the first.
            connCust = getConnection("CustomerCABDB");
            connInst = getConnection("InstallationDB");

            PlanRollOutDAO dao = new OraclePlanRollOutDAO();

            CaseAmmInfoDAO ammInfoDAO = new OracleCaseAmmInfoDAO();
            // The stored area rows are searched using the caller's parameters on the
            // caller-supplied case connection.
            List list = ammInfoDAO.findCaseAmmInfosByData(caseAmmInfoData, connCase);

            // More than one row for the search means the area is ambiguous, which is reported as a
            // database error. An empty list means no area matched and is reported as an error.
            if (list.isEmpty())
            {
                throw new ApplicationException("Fel i databasen. Inget MSA-id hittades");
            }
            if (list.size() > 1)
            {
                throw new ApplicationException("Fel i databasen. F\u00f6r m\u00e5nga MSA-id hittades");
            }

            data = (CaseAmmInfoData)list.iterator().next();
            // The stored row may hold its own values for the period and choices, so they are
            // overwritten with the request's values before it is passed to either statistics
            // query.
            populateFilter(data);

            // The service type id decides the query: "1" calls the roll-out statistics and "2"
            // calls the operation statistics. Any other value runs no query, and the result field
            // keeps the request object.
            if (data.getServiceTypeId().equalsIgnoreCase("1"))
            {
                caseAmmInfoData = dao.getFollowUpRollOutStatistics(data, connCase, connCust, connInst);
            }

            else if (data.getServiceTypeId().equalsIgnoreCase("2"))
            {
                // search the cases of the chosen case type among the installations in the MSA
                Collection installations = dao.getInstallationsInMSA(data.getCaseAmmInfoId(), connCase);

                // The case search filter is restricted to the installations in the area and to the
                // chosen case type. The matching cases come from the case service and are passed
                // to the operation statistics together with the area row.
                BaseSearchCaseData filter = CaseDataFactory.getInstance()
                        .getCaseSearchCaseData(null);

                filter.setInstallationIds(installations);
                filter.setCaseTypeId(data.getCaseType());

                Collection casesInMSA = getCaseService().searchCase(filter);

                caseAmmInfoData = dao.getFollowUpOperationStatistics(data, casesInMSA, connCase, connCust, connInst);
            }
        }
        finally
        {
            try
            {
                // Each connection is closed in its own try block, so a failure to close the
                // customer connection does not stop the installation connection from closing.
                // Close errors are discarded, so an exception thrown from the try body is the one
                // that propagates.
                if (connCust != null)
                {
                    connCust.close();
                }
            }
            catch (SQLException e)
            {
            }
            try
            {
                if (connInst != null)
                {
                    connInst.close();
                }
            }
            catch (SQLException e)
            {
            }
        }
    }

    /**
     * Copies the six search fields from the request held in caseAmmInfoData onto the given row.
     * The other fields of the row keep the values loaded from the database.
     */
    private void populateFilter(CaseAmmInfoData data)
    {
        data.setPeriodFrom(caseAmmInfoData.getPeriodFrom());
        data.setPeriodTo(caseAmmInfoData.getPeriodTo());
        data.setCaseAmmInfoId(caseAmmInfoData.getCaseAmmInfoId());
        data.setServiceTypeId(caseAmmInfoData.getServiceTypeId());
        data.setWorkorderType(caseAmmInfoData.getWorkorderType());
        data.setCaseType(caseAmmInfoData.getCaseType());
    }

    private Connection getConnection(String database) throws ClientException
    {
        Connection conn = null;

        try
        {
            ConnectionFactory connFact = ConnectionFactory.getFactory();
            // The database name is a logical name resolved by ConnectionFactory. A factory failure
            // is rethrown as a ClientException whose message includes that name, for example
            // "InstallationDB".
            conn = connFact.getConnection(database);
        }
        catch (ConnectionFactoryException cfe)
        {
            throw new ClientException("Systemet kunde inte komma \u00e5t databasen " + database + ".",
                    "Applikationsfel", getClass().getName() + ".getConnection()", "WMS", cfe);
        }

        return conn;
    }


    /**
     * @return Returns the caseAmmInfoData.
     */
    public CaseAmmInfoData getCaseAmmInfoData()
    {
        return caseAmmInfoData;
    }


    /**
     * @param caseAmmInfoData
     *            The caseAmmInfoData to set.
     */
    public void setCaseAmmInfoData(CaseAmmInfoData caseAmmInfoData)
    {
        this.caseAmmInfoData = caseAmmInfoData;
    }

}
