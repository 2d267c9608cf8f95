/*
 * Builds a monthly work order report for one milestone area over one or more selected months, and
 * stores it on the caller's CaseAmmInfoData. validateBeforeExecute resolves the area name from the
 * cache, and getAllReportData queries by that name. For each month, it collects report data once
 * for "WMS" and once for the caller's system id, all into a single WorkorderStatisticsReportData.
 * Each statistic's count goes into a column named after its system, and the header totals go into
 * a "TOTAL" column. calculateTotalProgress then fills the per-system "TOTAL" column of each
 * remaining row with the sum of that row's columns.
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
 * Command to generate monthly report.
 *
 */
public class GetMonthlyReportCommand extends ReportCommandBase implements Serializable
{

    /**
     * Carries the area id, the selected month numbers and the system id in, and the resolved area
     * name and finished report out.
     */
    protected CaseAmmInfoData caseAmmInfoData;


    @Override
    protected void validateBeforeExecute() throws ApplicationException
    {
        if (caseAmmInfoData == null)
        {
            throw new ParameterException("Det finns inga s\u00f6kparametrar!");
        }
        else if (caseAmmInfoData.getCaseAmmInfoId() == null || caseAmmInfoData.getCaseAmmInfoId().equals(""))
        {
            throw new ParameterException("MSA-id saknas.");
        }
        else if (caseAmmInfoData.getMonths() == null || caseAmmInfoData.getMonths().length == 0)
        {
            throw new ParameterException("Ingen m\u00e5nad \u00e4r vald.");
        }

        // The area id is looked up in the milestone area cache. Its name is stored on
        // caseAmmInfoData because getAllReportData queries report headers by name, not by id. An
        // id missing from the cache fails validation.
        NamedCacheItem namedCacheItem = (NamedCacheItem) Cache.getInstance().getCachedItem(MilestoneAreaCacheLoader.class,
                caseAmmInfoData.getCaseAmmInfoId());

        if (namedCacheItem != null)
        {
            caseAmmInfoData.setAmmArea(namedCacheItem.getName());
        }
        else
        {
            throw new ParameterException("Det gick inte att h\u00e4mta MSA id.");
        }
    }


    @Override
    protected void myExecute(Connection conn) throws ApplicationException
    {
        // The list always has two entries: the fixed "WMS" system and the caller's system id. Each
        // month is therefore read twice, once for each system.
        Collection systemIds = new ArrayList();
        systemIds.add("WMS");
        systemIds.add(caseAmmInfoData.getSystemId());
        WorkorderStatisticsReportData woStatisticsReportData = new WorkorderStatisticsReportData(
                new WorkorderReportQualityColumnComparator(), new WorkorderReportRowComparator());

        String[] months = caseAmmInfoData.getMonths();

        // Every month in the array is added to the same report object, which ends up in
        // caseAmmInfoData.
        for (int i = 0; i < months.length; i++)
        {
            // Each entry must be a numeric month string. For example, months {"3","4"} gives two
            // month passes and, with two systems, four getAllReportData calls that add into the
            // same report.
            int month = Integer.parseInt(months[i]);

            Date firstDateInMonth = XDINUtil.getFirstDateOfMonth(month);
            Date lastDateInMonth = XDINUtil.getLastDateOfMonth(month);

            Date startDate = null;

            Iterator systemIterator = systemIds.iterator();

            while (systemIterator.hasNext())
            {
                String systemId = (String) systemIterator.next();
                // Each system pass gets its own copy of the month's first date. The next pass
                // therefore starts from that date even if a callee changes the Date object it
                // received.
                startDate = (Date) firstDateInMonth.clone();

                getAllReportData(startDate, lastDateInMonth, systemId, "2", conn, woStatisticsReportData);
            }

        }

        woStatisticsReportData = calculateTotalProgress("2", woStatisticsReportData, null, null);

        caseAmmInfoData.setWorkorderReport(woStatisticsReportData);
    }


    private void getAllReportData(Date startDate, Date endDate, String systemId, String reportTypeId, Connection conn,
            WorkorderStatisticsReportData woStatisticsReportData) throws ApplicationException
    {
        // The area name read here is set by validateBeforeExecute, so validation must have run
        // before myExecute.
        Collection reportHeaders = getWorkorderReportsData(systemId, reportTypeId, caseAmmInfoData.getAmmArea(), startDate,
                endDate, conn);

        // Data is added only when exactly one report header matches the system, type, area and
        // period. With zero or several headers, that system adds nothing for that month.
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

                    // A statistic is used only if its id resolves to exactly one row. Its row
                    // label is the comment name from the cache, and its column is the system id.
                    // addToValue accumulates, so counts from several months add up in the same
                    // cell.
                    woStatisticsReportData.addToValue(systemId, reportTypeId, commentData.getName(), systemId, woStatData.getCount());
                }

            }
        }

    }


    private WorkorderStatisticsReportData calculateTotalProgress(String reportType,
            WorkorderStatisticsReportData woStatisticsReportData, Date startDate, Date endDate)
    {
        String typeOfTotal = "";

        if (reportType.equalsIgnoreCase("MONTH"))
        {
            typeOfTotal = "TOTAL_MONTH";
        }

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
                        // example, cells of 2 and 5 give a sum of 7.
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
