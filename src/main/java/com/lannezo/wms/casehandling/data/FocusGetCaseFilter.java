/*
 * Holds ten boolean flags that choose which parts of a case get fetched, on top of
 * BaseGetCaseFilter. Each flag has a getter and a setter. setGetAll and setGetNone switch all ten
 * at once, and doGetAll reports whether every one is on. A plain constructor leaves only the
 * timestamp list and installation changes enabled. getInstanceNone instead starts with every flag
 * off, so callers switch on just the parts they need.
 */
package com.lannezo.wms.casehandling.data;

import com.lannezo.casehandling.data.BaseGetCaseFilter;
import com.lannezo.casehandling.data.GetCaseFilter;

import java.io.Serializable;

/**
 *	This class is used to filter which parts of a case are fetched.
 *  This class is specific to the Focus implementation.
 */
public class FocusGetCaseFilter extends BaseGetCaseFilter implements GetCaseFilter, Serializable {
    
    /**
     * Defaults: only getTimestampList and getInstallationChanges start true, so a new instance
     * fetches those two parts and nothing else.
     */
    protected boolean getCaseDocuments = false;
    protected boolean getTimestampList = true;
    protected boolean getLatestMeterReading = false;
    protected boolean getWorkorders = false;
    protected boolean getRelations = false;
    protected boolean getInstallationInfo = false;
    protected boolean getCustomerInfo = false;
    protected boolean getSubCases = false;
    protected boolean getPresentInstallationInfo = false;
    protected boolean getInstallationChanges = true;
    
    /**
     * Returns a fresh filter with all ten flags false; this differs from new FocusGetCaseFilter(),
     * which leaves two flags on.
     */
    static public FocusGetCaseFilter getInstanceNone() {
        FocusGetCaseFilter filter = new FocusGetCaseFilter();
        filter.setGetNone();
        return filter;
    }
    
    public boolean doGetCaseDocuments() {
        return this.getCaseDocuments;
    }
    
    public void setGetCaseDocuments(boolean getCaseDocuments) {
        this.getCaseDocuments = getCaseDocuments;
    }
    
    public boolean doGetTimestampList() {
        return this.getTimestampList;
    }
    
    public void setGetTimestampList(boolean getTimestampList) {
        this.getTimestampList = getTimestampList;
    }
    
    public boolean doGetLatestMeterReading() {
        return this.getLatestMeterReading;
    }
    
    public void setGetLatestMeterReading(boolean getLatestMeterReading) {
        this.getLatestMeterReading = getLatestMeterReading;
    }
    public boolean doGetWorkorders() {
        return this.getWorkorders;
    }
    
    public void setGetWorkorders(boolean getWorkorders) {
        this.getWorkorders = getWorkorders;
    }
    
    public boolean doGetRelations() {
        return this.getRelations;
    }
    
    public void setGetRelations(boolean getRelations) {
        this.getRelations = getRelations;
    }
    
    public boolean doGetInstallationInfo() {
        return this.getInstallationInfo;
    }
    
    public void setGetInstallationInfo(boolean getInstallationInfo) {
        this.getInstallationInfo = getInstallationInfo;
    }
    
    public boolean doGetCustomerInfo() {
        return this.getCustomerInfo;
    }
    
    public void setGetCustomerInfo(boolean getCustomerInfo) {
        this.getCustomerInfo = getCustomerInfo;
    }
    
    /**
     * This getter uses the is prefix while the other nine flags use do, so callers must look for
     * both forms.
     */
    public boolean isGetSubCases() {
        return this.getSubCases;
    }
    
    public void setGetSubCases(boolean getSubCases) {
        this.getSubCases = getSubCases;
    }
    
    public boolean doGetPresentInstallationInfo() {
        return this.getPresentInstallationInfo;
    }
    
    public void setGetPresentInstallationInfo(boolean getPresentInstallationInfo) {
        this.getPresentInstallationInfo = getPresentInstallationInfo;
    }
    
	public boolean doGetInstallationChanges() {
		return getInstallationChanges;
	}

	public void setGetInstallationChanges(boolean getInstallationChanges) {
		this.getInstallationChanges = getInstallationChanges;
	}

	/**
	 * True only when all ten flags are true, so a default instance returns false because eight
	 * flags start off; a new flag has to be added here, in setGetAll and in setGetNone together to
	 * keep the three in step.
	 */
	public boolean doGetAll() {
		return getCaseDocuments && getTimestampList && getLatestMeterReading &&
				getWorkorders && getRelations && getInstallationInfo &&
				getCustomerInfo && getSubCases && 
				getPresentInstallationInfo && getInstallationChanges;
	}

	/**
	 * Switches every flag on; after this call doGetAll returns true until a setter clears a flag.
	 */
	public void setGetAll() {
		getCaseDocuments = true;
        getTimestampList = true;
        getLatestMeterReading = true;
        getWorkorders = true;
        getRelations = true;
        getInstallationInfo = true;
        getCustomerInfo = true;
        getSubCases = true;
        getPresentInstallationInfo = true;
        getInstallationChanges = true;
	}
    
    /**
     * Switches every flag off, including getTimestampList and getInstallationChanges, which
     * default to true.
     */
    public void setGetNone() {
        getCaseDocuments = false;
        getTimestampList = false;
        getLatestMeterReading  = false;
        getWorkorders  = false;
        getRelations = false;
        getInstallationInfo = false;
        getCustomerInfo = false;
        getSubCases = false;
        getPresentInstallationInfo = false;
        getInstallationChanges = false;
    }
}
