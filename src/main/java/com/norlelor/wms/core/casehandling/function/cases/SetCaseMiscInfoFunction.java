/*
 * Stores one case misc info entry, keyed by CASE_MISC_INFO_TYPE, on the processed case or on its
 * main case, and persists it through updateOrCreateCaseMiscInfo. The entry's value is the VALUE
 * parameter when that is set. Otherwise it is the case date time or the initiating timestamp's
 * date, formatted with DATE_PATTERN or written as epoch milliseconds. Without a type, or without
 * any source for a value, nothing changes.
 */
package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SetCaseMiscInfoFunction extends WMSBaseCaseFunction
{
    private final static String PARAM_MISC_INFO_TYPE = "CASE_MISC_INFO_TYPE";
    private final static String PARAM_VALUE = "VALUE";
    private final static String PARAM_MAIN_CASE = "MAIN_CASE";
    private final static String PARAM_USE_TIMESTAMP_DATE_VALUE  = "USE_TIMESTAMP_DATE_VALUE";
    private final static String PARAM_USE_CASE_DATETIME_VALUE = "USE_CASE_DATETIME_VALUE";
    private final static String PARAM_DATE_PATTERN = "DATE_PATTERN";
    private final static String TRUE_VALUE = "TRUE";

    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException
    {
        String type = getParameter(PARAM_MISC_INFO_TYPE);
        String value = getParameter(PARAM_VALUE);
        // An asterisk in DATE_PATTERN stands for a colon, so "HH*mm" becomes "HH:mm"; a blank
        // pattern leaves it null.
        String pattern = StringUtil.isNotBlank(getParameter(PARAM_DATE_PATTERN)) ? getParameter(PARAM_DATE_PATTERN).replace('*', ':') : null;
        // These flags are true only for "true" in any letter case; any other or missing value
        // counts as false.
        boolean saveOnMainCase = TRUE_VALUE.equalsIgnoreCase(getParameter(PARAM_MAIN_CASE));
        boolean useTimestampDate = TRUE_VALUE.equalsIgnoreCase(getParameter(PARAM_USE_TIMESTAMP_DATE_VALUE));
        boolean useCaseDate = TRUE_VALUE.equalsIgnoreCase(getParameter(PARAM_USE_CASE_DATETIME_VALUE));

        // Returns early when the type is blank, or when VALUE is blank and neither date flag is
        // on.
        if (StringUtil.isBlank(type) || (StringUtil.isBlank(value) && !useCaseDate && !useTimestampDate))
            return;

        // A null map from the case is replaced by a new one so that the put below works.
        Map<String, CaseMiscInfoData> map = caseData.getCaseMiscInfoMap();
        if (map == null)
        {
            map = new HashMap<String, CaseMiscInfoData>();
        }

        CaseMiscInfoData caseMiscInfoData = new CaseMiscInfoData();
        caseMiscInfoData.setCaseMiscInfoType(type);

        Date useDate = null;
        if (StringUtil.isNotBlank(value))
        {
            caseMiscInfoData.setValue(value);
        }
        else
        {
            // The case date time takes precedence when both date flags are true; the timestamp
            // branch requires a non-null initiatedByTimestamp.
            if (useCaseDate)
            {
                useDate = caseData.getCaseDateTime();
            }
            else if (useTimestampDate)
            {
                useDate = initiatedByTimestamp.getTimestampDate();
            }
        }

        // useDate stays null when VALUE was used, and also when the chosen date source returned
        // null, in which case the entry is saved without a value.
        if (useDate != null)
        {
            if (StringUtil.isNotBlank(pattern))
            {
                try
                {
                    // An IllegalArgumentException from DateUtil.formatDate for a bad pattern is
                    // turned into an ApplicationException.
                    caseMiscInfoData.setValue(DateUtil.formatDate(useDate, pattern));
                }
                catch (IllegalArgumentException iae)
                {
                    throw new ApplicationException("DATE_PATTERN parameter is incorrect!");
                }
            }
            else
            {
                // Without a pattern the date is written as milliseconds since the epoch; a date
                // one second after the epoch gives "1000".
                caseMiscInfoData.setValue(String.valueOf(useDate.getTime()));
            }
        }
        
        // When MAIN_CASE is true, the main case is loaded in full and its own map receives the
        // entry, replacing any entry of the same type; the processed case's map is left as it was.
        if (saveOnMainCase)
        {
            BaseCaseData mainCase = getCaseService().getCaseDataAll(caseData.getMainCaseId());
            map = mainCase.getCaseMiscInfoMap();
            if (map == null)
            {
                map = new HashMap<String, CaseMiscInfoData>();
            }

            map.put(type, caseMiscInfoData);
            mainCase.setCaseMiscInfoMap(map);
            getCaseService().updateOrCreateCaseMiscInfo(mainCase);
        }
        else
        {
            // Otherwise the entry replaces any entry of the same type on the processed case before
            // the case is persisted.
            map.put(type, caseMiscInfoData);
            caseData.setCaseMiscInfoMap(map);
            getCaseService().updateOrCreateCaseMiscInfo(caseData);
        }
    }
}
