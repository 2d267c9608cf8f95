/*
 * Builds one or two case searches from the date and letter filters held in searchCaseVO, runs them
 * through the case service, and turns each hit into a DecedentEstatesOverviewData row that is
 * pushed into the VO's paginator. myExecute reads the VO, picks a branch by the letterSent value
 * and calls the private view* helpers, each of which returns a TimestampSearchData criterion, or
 * null when its inputs are blank. In the fallback branch a second search is built for cases whose
 * letter is only scheduled, and its hits are appended to the first search's hits before each case
 * is loaded in full.
 */
package se.melritix.kss.servlets.actions.imports.command;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.NotValidDateException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.StringUtil;
import com.lannezo.util.XDINUtil;
import com.lannezo.wms.casehandling.data.FocusGetCaseFilter;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.command.WMSEJBCommandBase;
import com.lannezo.wms.util.Paginator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeSearchCaseVO;
import se.melritix.kss.ejb.service.imports.DecedentEstatesOverviewData;

/**
 * The implementation of the actual search for decedent estate cases
 */
public class SearchDecedentEstatesCommand extends WMSEJBCommandBase implements Serializable {

    /**
     * Serves as both input and output: the filters are read from it and the result rows are
     * written back into its paginator.
     */
    private CompositeSearchCaseVO searchCaseVO = new CompositeSearchCaseVO();

    public CompositeSearchCaseVO getSearchCaseVO() {
        return searchCaseVO;
    }

    public void setSearchCaseVO(CompositeSearchCaseVO searchCaseVO) {
        this.searchCaseVO = searchCaseVO;
    }

    @Override
    protected void myExecute() throws ApplicationException {
        // The date strings are passed on as entered; each helper skips blank ones, so a VO with no
        // dates adds no date criteria.
        final String createdFrom = searchCaseVO.getRegDateFrom();
        final String createdTo = searchCaseVO.getRegDateTo();

        String letterDateFrom = searchCaseVO.getTimestampDateFrom1(); //letter set date
        String letterDateTo = searchCaseVO.getTimestampDateTo1(); //letter set date

        String letterSent = searchCaseVO.getLetterSent();
        String showCompleted = searchCaseVO.getShowCompleted();

        // Primary search; the case type is fixed here and the status list is set by
        // viewShowCompleted in every branch.
        final BaseSearchCaseData searchData = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
        //236 = Death notice
        searchData.setCaseTypeId(Integer.toString(236));

        BaseSearchCaseData searchDataSchedule = null; //second search for cases with a scheduled letter
        // The Yes branch filters the letter timestamp by its set date; viewLetterSent then marks
        // the same criterion as must be set.
        if ( !StringUtil.isBlank(letterSent) && letterSent.equalsIgnoreCase("Yes")) {
            // Any value other than "Yes" or "No" (case ignored), a blank letterSent included, falls
            // through to the last branch.
            TimestampSearchData tsCreatedSearchData = viewCreatedBetween(createdFrom, createdTo);
            TimestampSearchData tsLetterSetSearchData = viewLetterSetDateBetween(letterDateFrom, letterDateTo);
            // viewLetterSent returns its argument when that is non-null and otherwise creates a
            // new letter criterion, so for Yes or No this value is never null and is added below
            // without a check.
            TimestampSearchData tsLetterSentSearchData = viewLetterSent(letterSent, tsLetterSetSearchData);
            viewShowCompleted(showCompleted, searchData);

            if (tsCreatedSearchData != null) {
                searchData.addTimestampSearchData(tsCreatedSearchData);
            }
            searchData.addTimestampSearchData(tsLetterSentSearchData);

        } else if (!StringUtil.isBlank(letterSent) && letterSent.equalsIgnoreCase("No")) {

            TimestampSearchData tsCreatedSearchData = viewCreatedBetween(createdFrom, createdTo);
            // The No branch filters on the letter's schedule date instead, and both this helper
            // and viewLetterSent mark the latest letter timestamp as must not be set.
            TimestampSearchData tsLetterScheduleSearchData = viewLetterScheduleDateBetween(letterDateFrom, letterDateTo, letterSent);
            TimestampSearchData tsLetterSentSearchData = viewLetterSent(letterSent, tsLetterScheduleSearchData);
            viewShowCompleted(showCompleted, searchData);

            if (tsCreatedSearchData != null) {
                searchData.addTimestampSearchData(tsCreatedSearchData);
            }
            searchData.addTimestampSearchData(tsLetterSentSearchData);

        } else {
            // Blank or any other letterSent value: the same letter range feeds two criteria, a
            // set-date one for the primary search and a schedule-date one for a second search, so
            // cases with a letter set in the range and cases with a letter only scheduled in the
            // range both come back.
            TimestampSearchData tsCreatedSearchData = viewCreatedBetween(createdFrom, createdTo);
            TimestampSearchData tsLetterSetSearchData = viewLetterSetDateBetween(letterDateFrom, letterDateTo);
            TimestampSearchData tsLetterScheduleSearchData = viewLetterScheduleDateBetween(letterDateFrom, letterDateTo, letterSent);
            viewShowCompleted(showCompleted, searchData);

            if (tsCreatedSearchData != null) {
                searchData.addTimestampSearchData(tsCreatedSearchData);
            }
            if (tsLetterSetSearchData != null) {
                searchData.addTimestampSearchData(tsLetterSetSearchData);
            }

            if (tsLetterScheduleSearchData != null) {
                // The second search repeats the case type, the status list and the created-date
                // criterion, sharing that same criterion object, so both searches cover the same
                // created range.
                searchDataSchedule = CaseDataFactory.getInstance().getCaseSearchCaseData(null);
                searchDataSchedule.setCaseTypeId(Integer.toString(236));
                viewShowCompleted(showCompleted, searchDataSchedule);
                searchDataSchedule.addTimestampSearchData(tsLetterScheduleSearchData);
                if (tsCreatedSearchData != null) {
                    searchDataSchedule.addTimestampSearchData(tsCreatedSearchData);
                }
            }
        }
        final CaseHandlingServiceLocal caseService = getCaseService();
        // When a second search ran, its hits are appended with addAll; no duplicate check is made
        // on the merged collection.
        Collection cases = caseService.searchCase(searchData);

        if (searchDataSchedule != null) {
            Collection casesSchedule = caseService.searchCase(searchDataSchedule);
            cases.addAll(casesSchedule);
        }

        //Ask the case service for useful data to fill in
        FocusGetCaseFilter filter = FocusGetCaseFilter.getInstanceNone();
        // Only installation, timestamp and customer data are requested, which are the three parts
        // the loop below reads.
        filter.setGetNone();
        filter.setGetInstallationInfo(true);
        filter.setGetTimestampList(true);
        filter.setGetCustomerInfo(true);

        Collection result = new ArrayList();
        // Each hit costs one more getCaseData call, so the work grows with the number of matching
        // cases.
        for (Iterator resultIter = cases.iterator(); resultIter.hasNext();) {
            BaseSearchCaseData searchOverviewData = (BaseSearchCaseData) resultIter.next();
            DecedentEstatesOverviewData overviewData = new DecedentEstatesOverviewData();
            BaseCaseData caseData = (BaseCaseData)caseService.getCaseData(searchOverviewData.getCaseId(), filter);

            CustomerBeanData cusdata = caseData.getCustomerInfo();
            overviewData.setCaseId(caseData.getCaseId());
            overviewData.setDeliverySiteId(caseData.getInstallationId());
            overviewData.setCustomerId(caseData.getCustomerId());
            overviewData.setCustomerFirstName(cusdata.getCFirstName());
            overviewData.setCustomerLastName(cusdata.getCLastName());

            InstallationBeanData instdata = caseData.getInstallationInfo();
            // Joined as post address, post code, street and street number, each separated by one
            // space.
            overviewData.setDeliverySiteAddress(
                    instdata.getIPostAddress()+" "+
                    instdata.getIPostCode()+" "+
                    instdata.getIStreet()+" "+
                    instdata.getIStreetNo()
                );

            // A date that fails to format is only printed; the date of death stays unset and the
            // row is still added.
            TimestampData tsData = caseData.getTimestampList().getLatestTimestampOfType("603"); //603 = Timestamp: Dödsdatum
            if (tsData.getTimestampDate() != null) {
                try {
                    overviewData.setDateOfDeath(XDINUtil.formatDate(tsData.getTimestampDate()));
                } catch (NotValidDateException e) {
                    e.printStackTrace();
                }
            }
            BaseTimestampData timestampData = (BaseTimestampData) caseData.getTimestampList().getLatestTimestampOfType("604"); //604 = letter timestamp
            // Letter state is derived in two steps: a schedule date gives No with that date, then
            // a timestamp date overrides both with Yes and its own date. For example, a letter
            // with both dates shows Yes and the timestamp date, and a letter with neither leaves
            // both fields unset.
            if (timestampData.getScheduleDate() != null) {
                try {
                    overviewData.setLetterDate(XDINUtil.formatDate(timestampData.getScheduleDate()));
                } catch (NotValidDateException e) {
                    e.printStackTrace();
                }
                overviewData.setLetterSent("No");
            }
            if (timestampData.getTimestampDate() != null) {
                try {
                    overviewData.setLetterDate(XDINUtil.formatDate(timestampData.getTimestampDate()));
                } catch (NotValidDateException e) {
                    e.printStackTrace();
                }
                overviewData.setLetterSent("Yes");
            }
            result.add(overviewData);
        }
        //Lastly push the result to the VO's paginator
        Paginator resultPaginator = searchCaseVO.getResultPaginator();
        // The paginator is filled once with the complete list of rows.
        resultPaginator.setDataFromCollection(result);
    }

    /**
     * Returns null when both bounds are blank; otherwise one bound alone gives an open-ended range
     * on the created timestamp. The to-date is rolled by one through rollDateString before
     * parsing, unlike the letter helpers, which parse the to-date as entered.
     */
    private TimestampSearchData viewCreatedBetween(String createdFrom, String createdTo) throws ParameterException {
        TimestampSearchData timestampSearchData = null;
        //Okay the model has been read, lets check if it is bound in order to prevent an error

        if ( !StringUtil.isBlank(createdFrom) || !StringUtil.isBlank(createdTo) ) {
            timestampSearchData =
                    TimestampDataFactory.getInstance().getTimestampSearchData(null);
            timestampSearchData.setTimestampId("1"); //1 = Created date
            timestampSearchData.setLatestTimestampMustBeSet(true);

            if ( !StringUtil.isBlank(createdFrom)) {
                timestampSearchData.setTimestampDateAfter(XDINUtil.formatStringToDate(createdFrom), true);
            }
            if ( !StringUtil.isBlank(createdTo)) {
                timestampSearchData.setTimestampDateBefore(XDINUtil.formatStringToDate(XDINUtil.rollDateString(createdTo, 1)), true);
            }
        }
        return timestampSearchData;
    }

    /**
     * Returns null when both bounds are blank; the range applies to the letter timestamp's own
     * date, and its latest timestamp must be set.
     */
    private TimestampSearchData viewLetterSetDateBetween(String letterDateFrom, String letterDateTo) throws ParameterException {
        TimestampSearchData timestampSearchData = null;
        //Okay the model has been read, lets check if it is bound in order to prevent an error

        if ( !StringUtil.isBlank(letterDateFrom) || !StringUtil.isBlank(letterDateTo) ) {
            timestampSearchData =
                    TimestampDataFactory.getInstance().getTimestampSearchData(null);
            timestampSearchData.setTimestampId("604"); //604 = letter timestamp
            timestampSearchData.setLatestTimestampMustBeSet(true);
            if ( !StringUtil.isBlank(letterDateFrom) ) {
                timestampSearchData.setTimestampDateAfter(XDINUtil.formatStringToDate(letterDateFrom), true);
            }
            if ( !StringUtil.isBlank(letterDateTo)) {
                timestampSearchData.setTimestampDateBefore(XDINUtil.formatStringToDate(letterDateTo), true);
            }
        }
        return timestampSearchData;
    }

    /**
     * Same null rule and bounds as the set-date helper, but they apply to the letter's schedule
     * date, and the latest letter timestamp must not be set.
     */
    private TimestampSearchData viewLetterScheduleDateBetween(String letterDateFrom, String letterDateTo, String letterSent) throws ParameterException {
        TimestampSearchData timestampSearchData = null;
        //Okay the model has been read, lets check if it is bound in order to prevent an error

        if ( !StringUtil.isBlank(letterDateFrom) || !StringUtil.isBlank(letterDateTo) ) {
            timestampSearchData =
                    TimestampDataFactory.getInstance().getTimestampSearchData(null);
            timestampSearchData.setTimestampId("604"); //604 = letter timestamp
            timestampSearchData.setLatestTimestampMustNotBeSet(true);
            if ( !StringUtil.isBlank(letterDateFrom) ) {
                timestampSearchData.setScheduleDateAfter(XDINUtil.formatStringToDate(letterDateFrom), true);
            }
            if ( !StringUtil.isBlank(letterDateTo)) {
                timestampSearchData.setScheduleDateBefore(XDINUtil.formatStringToDate(letterDateTo), true);
            }
        }
        return timestampSearchData;
    }

    /**
     * Acts only for Yes or No; with no criterion passed in, it creates a letter criterion without
     * date bounds, so the sent or not-sent condition still applies on its own.
     */
    private TimestampSearchData viewLetterSent(String letterSent, TimestampSearchData tsLetterScheduleSearchData) {
        if ( !StringUtil.isBlank(letterSent) && letterSent.equalsIgnoreCase("Yes") ||
             letterSent.equalsIgnoreCase("No") ) {
            //If there is only letter sent date bound we have to have a TimestampData object
            if (tsLetterScheduleSearchData == null) {
                tsLetterScheduleSearchData = TimestampDataFactory.getInstance().getTimestampSearchData(null);
                tsLetterScheduleSearchData.setTimestampId("604"); //604 = letter timestamp
            }
            if (letterSent.equalsIgnoreCase("Yes")) {
                tsLetterScheduleSearchData.setLatestTimestampMustBeSet(true);
            } else if (letterSent.equalsIgnoreCase("No")) {
                tsLetterScheduleSearchData.setLatestTimestampMustNotBeSet(true);
            }
        }
        return tsLetterScheduleSearchData;
    }

    /**
     * Any non-blank showCompleted value restricts the search to status 3; a blank value allows
     * statuses 1, 2 and 3.
     */
    private void viewShowCompleted(String showCompleted, BaseSearchCaseData searchData) {
        if ( !StringUtil.isBlank(showCompleted) ) {
            searchData.setStatusId("3");
        } else {
            searchData.setStatusId("1,2,3");
        }
    }
}
