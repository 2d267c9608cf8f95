/*
 * A Comparator for installation actor records that parses each record's start-date text with
 * DateUtil and ranks the records by that date.
 */
package se.melritix.kss.ejb.service.installation;

import com.norlelor.wms.core.util.DateUtil;

import java.util.Comparator;
import java.util.Date;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;

public class InstActorBeanDataStartDateComparator implements Comparator<InstActorBeanData> {

    // Orders by start date, latest first
    public int compare(InstActorBeanData instActorBeanData1, InstActorBeanData instActorBeanData2) {
        
        Date startDate1 = DateUtil.parseSimpleDate(instActorBeanData1.getIaStartDate());
        Date startDate2 = DateUtil.parseSimpleDate(instActorBeanData2.getIaStartDate());
        // The arguments are swapped: if the first record starts earlier,
        // startDate2.compareTo(startDate1) is positive, so the later record sorts ahead.
        return startDate2.compareTo(startDate1);
    }
}
