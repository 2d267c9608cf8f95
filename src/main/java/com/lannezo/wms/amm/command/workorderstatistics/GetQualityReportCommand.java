/*
 * Builds a quality report for one milestone area and a single selected month, and stores it on the
 * caller's CaseAmmInfoData. validateBeforeExecute resolves the area name from the cache, and
 * getAllReportData queries by that name. Report data is collected only for the "WMS" system into
 * one WorkorderStatisticsReportData. Header totals are put in a "TOTAL" column, and each
 * statistic's count goes into a column named by its quality type. calculateTotalProgress then
 * fills the per-system "TOTAL" column of each remaining row with the sum of that row's columns.
 */
package com.lannezo.wms.amm.command.workorderstatistics;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.XDINUtil;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.NamedCacheItem;
import com.lannezo.wms.amm.cache.MilestoneAreaCacheLoader;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportQualityColumnComparator;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportRowComparator;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportStatMappingData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderReportsData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsData;
import com.lannezo.wms.amm.data.workorderstatistics.WorkorderStatisticsReportData;
import com.lannezo.wms.casehandling.cache.TimestampCommentCacheLoader;
import com.lannezo.wms.casehandling.data.caseamminfo.CaseAmmInfoData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 * Command to generate quality report.
 *
 */
public class GetQualityReportCommand extends ReportCommandBase implements Serializable
{

    /**
     * Carries the area id, month and service type id in, and the resolved area name and finished
     * report out.
     */
    protected CaseAmmInfoData caseAmmInfoData;


    @Override
    protected void validateBeforeExecute() throws ApplicationException
    {
        // Checks run in a fixed order and stop at the first missing value: parameters object, area
        // id, month, then service type. The service type must be present, but myExecute does not
        // read it.
        if (caseAmmInfoData == null)
        {
            throw new ParameterException("Det finns inga s\u00f6kparametrar.");
        }
        else if (caseAmmInfoData.getCaseAmmInfoId() == null || caseAmmInfoData.getCaseAmmInfoId().equals(""))
        {
            throw new ParameterException("Det saknas MSA-id.");
        }
        else if (caseAmmInfoData.getMonth() == null || caseAmmInfoData.getMonth().equalsIgnoreCase(""))
        {
            throw new ParameterException("Ingen m\u00e5nad \u00e4r vald.");
        }
        else if (caseAmmInfoData.getServiceTypeId() == null || caseAmmInfoData.getServiceTypeId().equalsIgnoreCase(""))
        {
            throw new ParameterException("Ingen arbetsordertyp \u00e4r vald.");
        }

        // The area id is resolved to a name through the milestone area cache, because
        // getAllReportData queries report headers by name. An id that is not cached fails
        // validation before any query runs.
        NamedCacheItem namedCacheItem = (NamedCacheItem) Cache.getInstance().getCachedItem(MilestoneAreaCacheLoader.class,
                caseAmmInfoData.getCaseAmmInfoId());

        if (namedCacheItem != null)
        {
            caseAmmInfoData.setAmmArea(namedCacheItem.getName());
        }
        else
        {
            throw new ParameterException("Det gick inte att hitta MSA id.");
        }
    }


    @Override
    protected void myExecute(Connection conn) throws ApplicationException
    {
        // Only the "WMS" system is read here, so the systems loop below runs exactly once.
        Collection systemIds = new ArrayList();
        systemIds.add("WMS");

        // The month must be a numeric string. Its first and last dates bound the single period
        // queried for the report.
        int month = Integer.parseInt(caseAmmInfoData.getMonth());

        Date firstDateInMonth = XDINUtil.getFirstDateOfMonth(month);
        Date lastDateInMonth = XDINUtil.getLastDateOfMonth(month);

        WorkorderStatisticsReportData woStatisticsReportData = new WorkorderStatisticsReportData(
                new WorkorderReportQualityColumnComparator(), new WorkorderReportRowComparator());

        Date startDate = null;

        Iterator systemIterator = systemIds.iterator();

        while (systemIterator.hasNext())
        {
            String systemId = (String) systemIterator.next();
            // The pass gets its own copy of the first date, so the firstDateInMonth later passed
            // to calculateTotalProgress is not the object given to getAllReportData.
            startDate = (Date) firstDateInMonth.clone();

            getAllReportData(startDate, lastDateInMonth, systemId, "4", conn, woStatisticsReportData);
        }

        woStatisticsReportData = calculateTotalProgress("4", woStatisticsReportData, firstDateInMonth,
                lastDateInMonth);

        caseAmmInfoData.setWorkorderReport(woStatisticsReportData);
    }


    private void getAllReportData(Date startDate, Date endDate, String systemId, String reportTypeId, Connection conn,
            WorkorderStatisticsReportData woStatisticsReportData) throws ApplicationException
    {
        // The area name read here is set by validateBeforeExecute, so validation must have run
        // before myExecute.
        Collection reportHeaders = getWorkorderReportsData(systemId, reportTypeId, caseAmmInfoData.getAmmArea(), startDate,
                endDate, conn);

        // Data is added only when exactly one report header matches. With zero or several headers,
        // the report stays empty for that system.
        if (reportHeaders.size() == 1)
        {
            WorkorderReportsData woReportsData = (WorkorderReportsData) reportHeaders.iterator().next();

            // ta fram totalt antal anl.
            woStatisticsReportData.addToValue(systemId, reportTypeId, "Totalt antal anl. i MSA", "TOTAL",
                    woReportsData.getTotalDeliverySitesInMsa());
            woStatisticsReportData.addToValue(systemId, reportTypeId, "Totalt antal plannerade arbetsordrar", "TOTAL",
                    woReportsData.getTotalPlannedWorkorders());
            woStatisticsReportData.addToValue(systemId, reportTypeId, "Totalt antal utf\u00f6rda arbetsordrar", "TOTAL", woReportsData
                    .getTotalWorkorders());

            WorkorderReportStatMappingData mappingFilter = new WorkorderReportStatMappingData();
            // The header's report id selects which statistics belong to this report through the
            // mapping table.
            mappingFilter.setReportId(woReportsData.getReportId());

            Collection mappingCol = getWorkorderReportStatMapping(mappingFilter, conn);
            Iterator mappingIt = mappingCol.iterator();

            while (mappingIt.hasNext())
            {
                WorkorderReportStatMappingData mapping = (WorkorderReportStatMappingData) mappingIt.next();
                WorkorderStatisticsData woStatData = new WorkorderStatisticsData();
                woStatData.setStatisticsId(mapping.getStatisticsId());

                Collection statisticsCol = getWorkorderStatisticsData(woStatData, conn);

                if (statisticsCol.size() == 1)
                {
                    woStatData = (WorkorderStatisticsData) statisticsCol.iterator().next();

                    NamedCacheItem commentData = (NamedCacheItem) Cache.getInstance().getCachedItem(TimestampCommentCacheLoader.class,
                            woStatData.getCommentId());

                    // Unlike the monthly report, the column key here is the statistic's quality
                    // type. One comment row can therefore spread its counts over several quality
                    // columns, which calculateTotalProgress later sums.
                    woStatisticsReportData.addToValue(systemId, reportTypeId, commentData.getName(), woStatData.getQualityType(),
                            woStatData.getCount());
                }

            }
        }

    }


    private WorkorderStatisticsReportData calculateTotalProgress(String reportType,
            WorkorderStatisticsReportData woStatisticsReportData, Date startDate, Date endDate)
    {

        // Rows are the comment labels, columns are the column keys and systems are the system
        // names. Each level's iterator is recreated after use, because a Java Iterator cannot be
        // rewound.
        Collection comments = woStatisticsReportData.getAllRowKeys();

        Iterator commenIterator = comments.iterator();

        Collection rows = woStatisticsReportData.getAllColumnKeys();

        Iterator rowIterator = rows.iterator();

        Collection systemNames = woStatisticsReportData.getSystemNames();

        Iterator systemNamesItaretor = systemNames.iterator();

        int sum = 0;
        String systemName = null, rowString = null;;

        while (commenIterator.hasNext())
        {
            String comment = (String) commenIterator.next();

            // Rows carrying the header totals already have their "TOTAL" values from
            // getAllReportData, so only the rows they name are skipped.
            if (!comment.equalsIgnoreCase("Totalt antal anl. i MSA") && !comment.equalsIgnoreCase("Totalt antal plannerade arbetsordrar")
                    && !comment.equalsIgnoreCase("Totalt antal plannerade arbetsordrar"))
            {
                while (systemNamesItaretor.hasNext())
                {
                    systemName = (String) systemNamesItaretor.next();

                    while (rowIterator.hasNext())
                    {
                        rowString = (String) rowIterator.next();

                        // For one row and one system, sum adds the cells in every column. For
                        // example, quality columns holding 3 and 4 give a sum of 7.
                        sum = sum + woStatisticsReportData.getValue(systemName, reportType, comment, rowString);
                    }
                    // setValue replaces the "TOTAL" cell rather than adding to it. The sum is
                    // reset to zero before the next system so totals do not carry over.
                    woStatisticsReportData.setValue(systemName, reportType, comment, "TOTAL", sum);
                    sum = 0;
                    // reset the iterator
                    rowIterator = rows.iterator();
                }
            }
            // reset the iterator
            systemNamesItaretor = systemNames.iterator();
        }

        return woStatisticsReportData;
    }


    public CaseAmmInfoData getCaseAmmInfoData()
    {
        return caseAmmInfoData;
    }


    public void setCaseAmmInfoData(CaseAmmInfoData caseAmmInfoData)
    {
        this.caseAmmInfoData = caseAmmInfoData;
    }

}
