package com.norlelor.wms.core.casehandling.function.cases;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.handler.CaseServiceHandler;
import com.lannezo.casehandling.operation.CaseOperationInfo;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;

import java.util.Calendar;
import java.util.Date;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;

/**
 * Determines if the customer is older than the specified age to check.
 * whether a timestamp is set, the case function sets either timestamp with ID TIMESTAMP_ID_TRUE, if meets the condition, 
 * otherwise sets timestamp with ID TIMESTAMP_ID_FALSE. If on of both id is provided on set timestamp field. 
 * parameters DATE_FORMAT is optional, if not provided the DEFAULT_DATE_FORMAT is used.  
 * 
 */
public class CheckCustomerAgeFunction extends WMSBaseCaseFunction {

    protected static final String PARAM_AGE_TO_CHECK = "AGE_TO_CHECK";
    protected static final String PARAM_DATE_FORMAT = "DATE_FORMAT";
    protected static final String PARAM_TIMESTAMP_ID_TRUE = "TIMESTAMP_ID_TRUE";
    protected static final String PARAM_TIMESTAMP_ID_FALSE = "TIMESTAMP_ID_FALSE";
    
    protected static final String DEFAULT_DATE_FORMAT = "dd.MM.yyyy";
    
    public CheckCustomerAgeFunction() {
    }
    
    public CheckCustomerAgeFunction(CaseServiceHandler caseServiceHandler, CaseOperationInfo coInfo) {
        super(caseServiceHandler, coInfo);
    }
    
    @Override
    public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {

        String timestampIdTrue = getParameter(PARAM_TIMESTAMP_ID_TRUE);
        String timestampIdFalse = getParameter(PARAM_TIMESTAMP_ID_FALSE);
        String ageToCheck = getParameter(PARAM_AGE_TO_CHECK);
        String dateFormat = getParameter(PARAM_DATE_FORMAT);
        
        // At least one target timestamp id must be configured; the other may be blank, in which
        // case that outcome sets nothing.
        if (StringUtil.isBlank(timestampIdTrue) 
                && StringUtil.isBlank(timestampIdFalse)) {
            throw new LogicException("TIMESTAMP_ID_TRUE or TIMESTAMP_ID_FALSE must be specified.");
        }
        
        if (StringUtil.isBlank(ageToCheck)) {
            throw new LogicException("AGE_TO_CHECK must be specified.");
        }
        
        if (StringUtil.isBlank(dateFormat)) {
            dateFormat = DEFAULT_DATE_FORMAT;
        }
        
        boolean passedCriteria = false;
        try {
            CustomerBeanData custData = caseData.getCustomerInfo();
    
            // The birth date is parsed from the customer's organisation number using dateFormat,
            // which defaults to dd.MM.yyyy.
            Date dateOfBirth = DateUtil.parseDate(custData.getCOrgNo(), dateFormat);
            int yearsToAdd = Integer.parseInt(ageToCheck);
            Calendar birthCalendar = Calendar.getInstance();
            birthCalendar.setTime(dateOfBirth);
            // For example, a birth date of 15.06.2000 with age 18 passes only after 15.06.2018.
            birthCalendar.add(Calendar.YEAR, yearsToAdd);
    
            passedCriteria = birthCalendar.getTime().before(new Date());
        } catch (Exception ex) {
            // Do nothing; this exception will result in a false return
        }
        
        String tsIdToSet = passedCriteria ? timestampIdTrue : timestampIdFalse;
        // If the selected outcome's id is blank or the timestamp is not on the case, nothing is
        // set.
        if (!StringUtil.isBlank(tsIdToSet)) {
            BaseTimestampData tsToSet = (BaseTimestampData) caseData.getLatestTimestamp(tsIdToSet);
            
            // Check if the timestamp exists on this case
            if (tsToSet != null) {
                // set timestamp
                getCaseService().setTimestamp(caseData, tsToSet);
            }
        }
    }
}
