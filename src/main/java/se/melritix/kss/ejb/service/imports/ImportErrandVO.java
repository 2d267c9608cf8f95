package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

/**
 * Value object for one imported errand. Every string field starts as "" rather than null, so
 * readers get an empty string until a setter stores something else, and a setter may store null.
 */
public class ImportErrandVO extends KSSSerializer {

	/**
	 * Status codes held in errorStatus. Only these two values are defined here, but setErrorStatus
	 * accepts any int without checking it.
	 */
	public static final int ERRAND_STATUS_FAILED = 0;
	public static final int ERRAND_STATUS_OK = 1;
	
	
	protected String performerUnitId = "";
	protected String serviceTypeId = "";
	protected String installationId = "";
	protected String caseId = "";
	protected String caseTypeId = "";
	protected String caseReasonId = "";
	protected String caseDate = "";
	protected String caseInfo = "";
	protected String errorMsg = "";
	
	/**
	 * A new errand counts as OK until setErrorStatus marks it otherwise.
	 */
	protected int errorStatus = ERRAND_STATUS_OK;
    /**
     * Defaults to false, so no work order is requested unless setCreateWorkOrder(true) is called.
     */
    protected boolean createWorkOrder = false;
	
	public ImportErrandVO() {
	}
	
	/**
	 * @return Returns the performerUnitId.
	 */
	public String getPerformerUnitId() {
		return performerUnitId;
	}
	/**
	 * @param performerUnitId The performerUnitId to set.
	 */
	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}
	/**
	 * @return Returns the serviceTypeId.
	 */
	public String getServiceTypeId() {
		return serviceTypeId;
	}
	/**
	 * @param serviceTypeId The serviceTypeId to set.
	 */
	public void setServiceTypeId(String serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}
	/**
	 * @return Returns the installationId.
	 */
	public String getInstallationId() {
		return installationId;
	}
	/**
	 * @param installationId The installationId to set.
	 */
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	/**
	 * @return Returns the caseId.
	 */
	public String getCaseId() {
		return caseId;
	}
	/**
	 * @param caseId The caseId to set.
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}
	/**
	 * @return Returns the caseTypeId.
	 */
	public String getCaseTypeId() {
		return caseTypeId;
	}
	/**
	 * @param caseTypeId The caseTypeId to set.
	 */
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}

	/**
	 * @return Returns the caseReasonId.
	 */
	public String getCaseReasonId() {
		return caseReasonId;
	}
	/**
	 * @param caseReasonId The caseReasonId to set.
	 */
	public void setCaseReasonId(String caseReasonId) {
		this.caseReasonId = caseReasonId;
	}
	/**
	 * @return Returns the caseDate.
	 */
	public String getCaseDate() {
		return caseDate;
	}
	/**
	 * @param caseDate The caseDate to set.
	 */
	public void setCaseDate(String caseDate) {
		this.caseDate = caseDate;
	}
	/**
	 * @return Returns the caseInfo.
	 */
	public String getCaseInfo() {
		return caseInfo;
	}
	/**
	 * @param caseInfo The caseInfo to set.
	 */
	public void setCaseInfo(String caseInfo) {
		this.caseInfo = caseInfo;
	}

    /**
     * @return Returns the errorMsg.
     */
    public String getErrorMsg() {
        return errorMsg;
    }
    /**
     * @param errorMsg The errorMsg to set.
     */
    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
    /**
     * @return Returns the errorStatus.
     */
    public int getErrorStatus() {
        return errorStatus;
    }
    /**
     * @param errorStatus The errorStatus to set.
     */
    public void setErrorStatus(int errorStatus) {
        this.errorStatus = errorStatus;
    }

    /**
     * @return Returns the createWorkOrder.
     */
    public boolean doCreateWorkOrder() {
        return createWorkOrder;
    }
    /**
     * @param createWorkOrder The createWorkOrder to set.
     */
    public void setCreateWorkOrder(boolean createWorkOrder) {
        this.createWorkOrder = createWorkOrder;
    }
}
