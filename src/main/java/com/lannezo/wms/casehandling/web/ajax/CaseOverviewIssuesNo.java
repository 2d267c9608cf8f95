/*
 * Carries a snapshot of eight int counters and four raw Collection references from the code that
 * fills it to the code that reads it, each behind a plain getter/setter pair with no validation.
 * No value is derived from another: the two total counters are not computed from the new and
 * in-progress counters, so whoever fills the object must keep them consistent. The counters start
 * at 0 and the collections at null until they are set.
 */
package com.lannezo.wms.casehandling.web.ajax;

import java.util.Collection;

public class CaseOverviewIssuesNo {

	/**
	 * The six handler and performer counters form two groups of new, in-progress and total, and
	 * each counter is set on its own.
	 */
	private int noHandlerIssuesNew;

	private int noHandlerIssuesInProgress;

	private int noPerformerIssuesNew;

	private int noPerformerIssuesInProgress;

	private int noHandlerIssuesTotal;

	private int noPerformerIssuesTotal;

	private int noIssues;

	private int noBgjobs;

	/**
	 * The four collections are raw and untyped and start as null. They are stored and returned by
	 * reference, so a caller that changes a returned collection changes the one held here.
	 */
	protected Collection userCaseTypeList = null;					

	protected Collection handlerCaseTypeList = null;				

	protected Collection newPerformerCaseTypeList = null;			

	protected Collection ongoingPerformerUserCaseTypeList = null;	

	public int getNoHandlerIssuesNew() {
		return noHandlerIssuesNew;
	}

	public void setNoHandlerIssuesNew(int noHandlerIssuesNew) {
		this.noHandlerIssuesNew = noHandlerIssuesNew;
	}

	public int getNoHandlerIssuesInProgress() {
		return noHandlerIssuesInProgress;
	}

	public void setNoHandlerIssuesInProgress(int noHandlerIssuesInProgress) {
		this.noHandlerIssuesInProgress = noHandlerIssuesInProgress;
	}

	public int getNoPerformerIssuesNew() {
		return noPerformerIssuesNew;
	}

	public void setNoPerformerIssuesNew(int noPerformerIssuesNew) {
		this.noPerformerIssuesNew = noPerformerIssuesNew;
	}

	public int getNoPerformerIssuesInProgress() {
		return noPerformerIssuesInProgress;
	}

	public void setNoPerformerIssuesInProgress(int noPerformerIssuesInProgress) {
		this.noPerformerIssuesInProgress = noPerformerIssuesInProgress;
	}

	public int getNoHandlerIssuesTotal() {
		return noHandlerIssuesTotal;
	}

	public void setNoHandlerIssuesTotal(int noHandlerIssuesTotal) {
		this.noHandlerIssuesTotal = noHandlerIssuesTotal;
	}

	public int getNoPerformerIssuesTotal() {
		return noPerformerIssuesTotal;
	}

	public void setNoPerformerIssuesTotal(int noPerformerIssuesTotal) {
		this.noPerformerIssuesTotal = noPerformerIssuesTotal;
	}

	public int getNoIssues() {
		return noIssues;
	}

	public void setNoIssues(int noIssues) {
		this.noIssues = noIssues;
	}

	public int getNoBgjobs() {
		return noBgjobs;
	}

	public void setNoBgjobs(int noBgjobs) {
		this.noBgjobs = noBgjobs;
	}

    public Collection getUserCaseTypeList() {
        return userCaseTypeList;
    }

    /**
     * Stores the given reference as is; null is accepted, and the getter then returns it.
     */
    public void setUserCaseTypeList(Collection userCaseTypeList) {
        this.userCaseTypeList = userCaseTypeList;
    }

    public Collection getHandlerCaseTypeList() {
        return handlerCaseTypeList;
    }

    public void setHandlerCaseTypeList(Collection handlerCaseTypeList) {
        this.handlerCaseTypeList = handlerCaseTypeList;
    }

    public Collection getNewPerformerCaseTypeList() {
        return newPerformerCaseTypeList;
    }

    public void setNewPerformerCaseTypeList(Collection newPerformerCaseTypeList) {
        this.newPerformerCaseTypeList = newPerformerCaseTypeList;
    }

    public Collection getOngoingPerformerUserCaseTypeList() {
        return ongoingPerformerUserCaseTypeList;
    }

    public void setOngoingPerformerUserCaseTypeList(Collection ongoingPerformerUserCaseTypeList) {
        this.ongoingPerformerUserCaseTypeList = ongoingPerformerUserCaseTypeList;
    }
}
