/*
 * Static helpers for the manual report tags that turn request date strings into Date values and
 * pick meter registers by reading category. parseDate converts the request format, parses it and
 * combines the result with the current time through DateUtil. getTimestampDate and
 * getActivationDate feed parseDate from request parameters in a fixed order of precedence.
 * getRegister and getRegisterList both keep only registers whose meter reading has a category of
 * the requested type, then return either the first one matching a filter or a list sorted by
 * counter number.
 */
package com.lannezo.wms.workorder.web.taglib.util;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.Register;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.RegisterConfigurationList;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.ReadingCategoryType;
import com.lannezo.wms.lang.WMSRequestDateConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import se.melritix.kss.logging.BaseLogHandler;

/**
 *
 * Helper methods used by the manual report tags
 *
 */
public class ManualReportTagsUtil {

    /**
     * Shared logger; parseDate writes to it before rethrowing a parse failure.
     */
    private static BaseLogHandler logger = BaseLogHandler.getInstance(ManualReportTagsUtil.class);    

    
    /**
     * Blank input, as StringUtil.isBlank judges it, returns null rather than throwing.
     */
    public static Date parseDate(String dateString) throws LogicException {
        if (!StringUtil.isBlank(dateString)) {
            try {
            	// The request string is first converted by WMSRequestDateConverter so that
            	// DateUtil.parseSimpleDate gets the converted text; the parameter variable is
            	// reused to hold it.
            	dateString = WMSRequestDateConverter.parseDateToString(dateString);
                Date date = DateUtil.parseSimpleDate(dateString);                
                return DateUtil.addCurrentTimeToDate(date);
            } catch (Exception e) {
                // Every exception from conversion, parsing or time stamping is logged and wrapped
                // in a LogicException with the same message, so callers only ever see that checked
                // type.
                logger.error("Wrong date format on the timestamp.", e);
            	throw new LogicException("Wrong date format on the timestamp.", e);
            }
        }
        return null;
    }
    
    /*
     * Loops through the registerconfig info retrieved from the meter and
     * looks for the correct Register object
     */
    public static Register getRegister(RegisterConfigurationList registers, ReadingCategoryType  readingCategoryType, Register registerFilter) {
        // Registers are scanned in list order and the first match is returned, so with several
        // matches the lowest index wins.
        for (int i = 0; i < registers.getRegisterCount(); i++) {
            Register register = registers.getRegister(i);
            // A register with no meter reading or no reading category is skipped. Only a register
            // whose category type equals the requested type is tested against the filter.
            if ((register.getMeterReading() != null) && (register.getMeterReading().getReadingCategory() != null)              	
            		&& register.getMeterReading().getReadingCategory().getType() == readingCategoryType.getType()) {
                // The filter is read only after a category match, so when no register has the
                // requested category it is never touched.
                String counterNo = registerFilter.getCounterNumber();
                int measurandId = registerFilter.getMeasurandId();
                // A register matches on a non-blank counter number equal to the filter's, or else
                // on a non-zero measurand id equal to the filter's; a filter measurand id of 0
                // turns that test off. Example: a blank counter and measurand 5 match the first
                // category-matching register with measurand id 5.
                if (!StringUtil.isBlank(counterNo) && counterNo.equals(register.getCounterNumber()) ||
                   (measurandId != 0 && measurandId == register.getMeasurandId())) {
                    return register;
                }
            }
        }
        // Null when no register passes both the category test and the filter test, including when
        // the list is empty.
        return null;
    }

    /*
     * Loops through the registerconfig info retrieved from the meter and
     * creates a List with Register objects
     */
    public static List<Register> getRegisterList(RegisterConfigurationList registers, ReadingCategoryType readingCategoryType) {
        // A new list is built on each call, so sorting it leaves the order of the
        // RegisterConfigurationList unchanged.
        List<Register> registerList = new ArrayList<Register>();
        for (int i = 0; i < registers.getRegisterCount(); i++) {
            Register register = registers.getRegister(i);
            if ((register.getMeterReading() != null) && (register.getMeterReading().getReadingCategory() != null)              	
            		&& register.getMeterReading().getReadingCategory().getType() == readingCategoryType.getType()) {
               registerList.add(register);
            }
        }
        /*
         * Sort list.
         */
        Collections.sort(registerList, new Comparator<Register>() {
            public int compare(Register o1, Register o2) {
            	// Registers with a null counter number sort after the others; two nulls compare
            	// equal. A non-null first with a null second sorts before it.
            	if (o1.getCounterNumber() == null)
            		if (o2.getCounterNumber() == null)
            			return 0;
            		else
            			return 1;
            	if (o2.getCounterNumber() == null)
            		return -1;
                // Non-null counter numbers compare as String text, not as numbers: "10" sorts
                // before "9" because '1' precedes '9'.
                return o1.getCounterNumber().compareTo(o2.getCounterNumber());
            }
        });
        
        // Empty, never null, when no register has the requested category.
        return registerList;
    }
    
    /*
     * Get the activation date
     */
    public static Date getActivationDate (HttpServletRequest request) throws LogicException {
	    // The sources are tried in order: timestamp910, then timestamp25, then taskDate. A
	    // non-blank but unparseable earlier value throws LogicException instead of falling through
	    // to the next source.
	    Date timestampDate = getTimestampDate(request, "910");
	    if (timestampDate != null)
	        return timestampDate;

    	timestampDate = getTimestampDate(request, "25");
    	if (timestampDate != null)
    		return timestampDate;
    	
	    // The result is null if all three parameters are blank.
	    return parseDate(request.getParameter("taskDate"));
    }

    /*
     * Get the timestamp date parameter from the request
     */
    public static Date getTimestampDate(HttpServletRequest request, String timestampId) throws LogicException {
        // The parameter name is the prefix plus the id, so id "25" reads the request parameter
        // timestamp25.
        String timestampDate = request.getParameter("timestamp" + timestampId);
        if (!StringUtil.isBlank(timestampDate))
        	return parseDate(timestampDate);
        // A blank parameter gives null, which lets getActivationDate try its next source.
        return null;
    }

}
