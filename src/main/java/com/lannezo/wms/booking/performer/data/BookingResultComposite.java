/*
 * Holds one booking result for serialization: performer, installation, customer, the main and
 * plain cases, start and end dates, booking info and a comment, mostly through plain getters and
 * setters. The remaining methods derive display values from these fields: the performer unit name
 * from the cached list, the customer's first address, and whether the booking is active. canMoveUp
 * and canMoveDown work on an ordered collection of results, find the entry with the same caseId
 * and compare start times with its neighbour. Both need non-null start dates on the entries they
 * compare.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.cases.MainBookableCase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBean;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.performer.CompositePerformerVO;
import se.melritix.kss.util.ListBoxCacheManager;

public class BookingResultComposite extends KSSSerializer implements Serializable {

    private CompositePerformerVO performer = new CompositePerformerVO();

    private InstallationBean installation = new InstallationBean();

    private CompositeCustomerVO customer = new CompositeCustomerVO();

    /**
     * Null until set; isActive reads it without a check, so it must be set before isActive is
     * called.
     */
    private MainBookableCase bookableCase = null;
    
    private BookableCase caseData = null;

    private long caseId;
    
    private long rolloutStatusId;

    private Date startDate = null;

    private Date endDate = null;

    private Collection dates = new ArrayList();

    private BookingInfoData bookingInfo = new BookingInfoData();

    private String comment = null;

    public BookingResultComposite() {}

    public BookableCase getCaseData() {
        return caseData;
    }

    public void setCaseData(BookableCase caseData) {
        this.caseData = caseData;
    }


    public MainBookableCase getBookableCase() {
        return bookableCase;
    }

    public void setBookableCase(MainBookableCase bookableCase) {
        this.bookableCase = bookableCase;
    }

    public long getRolloutStatusId() {
        return rolloutStatusId;
    }

    public void setRolloutStatusId(long rolloutStatusId) {
        this.rolloutStatusId = rolloutStatusId;
    }

    public Collection getDates() {
        return dates;
    }

    public void setDates(Collection dates) {
        this.dates = dates;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long id) {
        caseId = id;
    }

    public CompositePerformerVO getPerformer() {
        return performer;
    }

    public void setPerformer(CompositePerformerVO performer) {
        this.performer = performer;
    }

    public InstallationBean getInstallation() {
        return installation;
    }

    public void setInstallation(InstallationBean installation) {
        this.installation = installation;
    }

    public CompositeCustomerVO getCustomer() {
        return customer;
    }

    public void setCustomer(CompositeCustomerVO customer) {
        this.customer = customer;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public BookingInfoData getBookingInfo() {
        return bookingInfo;
    }

    public void setBookingInfo(BookingInfoData bookingInfo) {
        this.bookingInfo = bookingInfo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
    
	/**
	 * Returns "" when there is no performer or unit id, but null when the cached list is missing
	 * or holds no matching id.
	 */
	public String getPerformerUnitName() {
        if(performer != null && performer.getPerformerUnitId() != null) {
	        Vector performerMap = (Vector)ListBoxCacheManager.getInstance().getCachedObject("PERFORMER_UNIT_LIST");
	        return findListBoxBeanData(performerMap,performer.getPerformerUnitId());
        }
        
        return "";
	}
	
	/**
	 * Returns the customer's first address, or an empty address if there is none
	 */
	public AddressBeanData findCustomerAddress() {
		// The first address in the collection's iteration order; an empty AddressBeanData is
		// returned instead of null, so callers can read fields without a check.
		Iterator i = getCustomer().getAddresses().iterator();
		
		if(i.hasNext()) {
			AddressBeanData address = (AddressBeanData) i.next();
			return address;
		}
		return new AddressBeanData();
	}
	
	/**
	 * Indicates if the current booking is active
	 */
	public boolean isActive() {
	    // A booking counts as active while the latest timestamp of type "472" has no date.
	    return getBookableCase().getTimestampList().getLatestTimestampOfType("472").getTimestampDate() == null;
	}
	
	/**
	 * False when data is first in bookings or absent, or when the previous entry starts at the
	 * same millisecond; swapping entries with equal start times would not change the schedule.
	 */
	public boolean canMoveUp(BookingResultComposite data,Collection bookings) {
		boolean canMove = true;
		BookingResultComposite prev = findPrev(data,bookings);
		if(prev == null) {
			canMove = false;
		} else if(data.getStartDate().getTime() == prev.getStartDate().getTime()) {
			canMove = false;
		} 
		
		return canMove;
	}

	/**
	 * False when data is last or absent, or when the next entry has exactly the same start time.
	 */
	public boolean canMoveDown(BookingResultComposite data,Collection bookings) {
		boolean canMove = true;
		BookingResultComposite next = findNext(data,bookings);
		if(next == null) {
			canMove = false;
		} else if(next.getStartDate().getTime() == data.getStartDate().getTime()) {
			canMove = false;
		}
		
		return canMove;
	}
	
	/**
	 * Linear scan by caseId; returns the element just before the first match, and null when the
	 * match is first or there is none.
	 */
	private BookingResultComposite findPrev(BookingResultComposite data,Collection bookings) {
		Iterator i = bookings.iterator();
		BookingResultComposite prev = null;
		while(i.hasNext()) {
			BookingResultComposite brc = (BookingResultComposite)  i.next();
			if(brc.getCaseId() == data.getCaseId()) {
				return prev;
			}
			prev = brc;
		}
		return null;
	}
	
	private BookingResultComposite findNext(BookingResultComposite data,Collection bookings) {
		Iterator iter = bookings.iterator();
		// Counts positions from 1 so that i < size proves another element follows before
		// iter.next() is called; with 3 bookings and a match at position 3 the result is null.
		int i =1;
		while(iter.hasNext()) {
			BookingResultComposite brc = (BookingResultComposite)  iter.next();
			if(brc.getCaseId() == data.getCaseId()) {
				if(i < bookings.size()) {
				return (BookingResultComposite) iter.next();	
			} else {
				return null;
				}
			}
			i++;
		}
		return null;
	}
	
	/**
	 * Returns the name of the first entry whose id equals choosen, and null for an empty list or
	 * no match; choosen must not be null, which getPerformerUnitName checks before calling.
	 */
	private String findListBoxBeanData(Vector list,String choosen)
    {
        if(list != null && list.size() > 0) { // Sanity check
            for(int i = 0;i< list.size();i++) {
                ListBoxBeanData lbbd = (ListBoxBeanData) list.elementAt(i);
                if(choosen.equals(lbbd.getId())) {
                    return lbbd.getName();
                }
            }
        }
        return null;
    }

}
