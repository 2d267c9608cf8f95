package se.melritix.kss.ejb.service.cases;

import com.lannezo.wms.util.Paginator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;

/**
 * Search criteria for cases. It extends CaseBeanData, so the case fields of the parent can be used
 * as criteria too, and the fields added here hold ranges and extra filters. Nearly every criterion
 * is a String that defaults to the empty string rather than null.
 */
public class CompositeSearchCaseVO extends CaseBeanData implements Serializable {
	/**
	 * The date bounds are kept as raw strings. Their format and the meaning of an empty value are
	 * decided wherever the search is built.
	 */
	protected String accDateFrom			      	= "";
	protected String accDateTo				      	= "";	
	protected String regDateFrom				   	= "";
	protected String regDateTo				      	= "";
	protected String caseDateFrom				   	= "";
	protected String caseDateTo				    	= "";
	protected String servisNo					    = "";
    protected String servisResp                     = "";
	protected String inspectionResp                 = "";	
	protected String iStreet					    = "";
	protected String iStreetNo					    = "";
	protected String iLetter					    = "";
	protected String iMeterBoard				    = "";	
	protected String iPropertyOwnerLastName		    = "";
	/**
	 * Hides the userName field of the parent. getUserName and setUserName are overridden to use
	 * this copy, so parent code that reads its own field will not see the value set here.
	 */
	protected String userName                       = "";	
    protected String workGroupId                    = "";
    
    protected String timestampId1                   = "";
    protected String timestampDateFrom1             = "";
    protected String timestampDateTo1               = "";
    protected String timestampSign1                 = "";

    /**
     * A String, not a boolean. It starts as the empty string, and whatever value callers test for
     * must be agreed on outside this class.
     */
    protected String timestamp1IsSet                = "";    
    
    protected String timestampId2                   = "";
    protected String timestampDateFrom2             = "";
    protected String timestampDateTo2               = "";
    protected String timestampSign2                 = "";
    
    /**
     * Hides the parent field in the same way as userName, through the overridden getter and setter
     * below.
     */
    protected String performerUnitId				= "";
    
	/**
	 * The only criterion left without a default, so getStatusArray returns null until it is set.
	 * Callers must handle null as well as an empty array.
	 */
	protected String[] statusArray;
	
    /**
     * Also hides a parent field, and the overridden accessors below work on this copy only.
     */
    protected String caseReasonId                   = "";
    
	protected String    line 						= "";
	protected String    priority 					= "";
	protected String    lsp 						= "";
	protected String    hsp 						= "";
	protected String    netStation 					= "";
	
	protected String letterSent = "";
	
	protected String sentToSign = "";
	
	protected String includeRollOutMeterChange = "";
	
    /**
     * Public, unlike the other fields, so it can be reached both directly and through its getter
     * and setter. It starts as null.
     */
    public Paginator resultPaginator  = null;
    
	protected String instGroup = "";
	
    // Visa avslutade ordrar.  
	protected String showCompleted = "";
	
	// Case misc info list
	protected Collection caseMiscInfoList = new ArrayList();
    
	public String getTimestamp1IsSet() {
		return timestamp1IsSet;
	}

	public void setTimestamp1IsSet(String timestamp1IsSet) {
		this.timestamp1IsSet = timestamp1IsSet;
	}

	/**
	 * @return Returns the resultPaginator.
	 */
	public Paginator getResultPaginator() {
		return resultPaginator;
	}
	/**
	 * @param resultPaginator The resultPaginator to set.
	 */
	public void setResultPaginator(Paginator resultPaginator) {
		this.resultPaginator = resultPaginator;
	}
	/**
	 * @return Returns the iStreet.
	 */
	public String getiStreet() {
		return iStreet;
	}
	/**
	 * @param iStreet The iStreet to set.
	 */
	public void setiStreet(String iStreet) {
		this.iStreet = iStreet;
	}
	/**
	 * @return Returns the sentToSign.
	 */
	public String getSentToSign() {
		return sentToSign;
	}
	/**
	 * @param sentToSign The sentToSign to set.
	 */
	public void setSentToSign(String sentToSign) {
		this.sentToSign = sentToSign;
	}
	
	
	/**
	 * @return Returns the regDateFrom.
	 */
	public String getRegDateFrom() {
		return regDateFrom;
	}
	/**
	 * @param regDateFrom The regDateFrom to set.
	 */
	public void setRegDateFrom(String regDateFrom) {
		this.regDateFrom = regDateFrom;
	}
	/**
	 * @return Returns the regDateTo.
	 */
	public String getRegDateTo() {
		return regDateTo;
	}
	/**
	 * @param regDateTo The regDateTo to set.
	 */
	public void setRegDateTo(String regDateTo) {
		this.regDateTo = regDateTo;
	}
	/**
	 * @return Returns the caseDateFrom.
	 */
	public String getCaseDateFrom() {
		return caseDateFrom;
	}
	/**
	 * @param caseDateFrom The caseDateFrom to set.
	 */
	public void setCaseDateFrom(String caseDateFrom) {
		this.caseDateFrom = caseDateFrom;
	}
	/**
	 * @return Returns the caseDateTo.
	 */
	public String getCaseDateTo() {
		return caseDateTo;
	}
	/**
	 * @param caseDateTo The caseDateTo to set.
	 */
	public void setCaseDateTo(String caseDateTo) {
		this.caseDateTo = caseDateTo;
	}	
	/**
	 * @return Returns the servisNo.
	 */
	public String getServisNo() {
		return servisNo;
	}
	/**
	 * @param servisNo The servisNo to set.
	 */
	public void setServisNo(String servisNo) {
		this.servisNo = servisNo;
	}		
	
    /**
     * @return Returns the servisResp.
     */
    public String getServisResp() {
        return servisResp;
    }
    /**
     * @param servisResp The servisResp to set.
     */
    public void setServisResp(String servisResp) {
        this.servisResp = servisResp;
    }
    /**
     * @return Returns the inspectionResp.
     */
    public String getInspectionResp() {
        return inspectionResp;
    }
    /**
     * @param inspectionResp The inspectionResp to set.
     */
    public void setInspectionResp(String inspectionResp) {
        this.inspectionResp = inspectionResp;
    }
    
	/**
	 * @return Returns the iStreet.
	 */
	public String getIStreet() {
		return iStreet;
	}
	/**
	 * @param iStreet The iStreet to set.
	 */
	public void setIStreet(String iStreet) {
		this.iStreet = iStreet;
	}
	/**
	 * @return Returns the iStreetNo.
	 */
	public String getIStreetNo() {
		return iStreetNo;
	}
	/**
	 * @param iStreetNo The iStreetNo to set.
	 */
	public void setIStreetNo(String iStreetNo) {
		this.iStreetNo = iStreetNo;
	}
	/**
	 * @return Returns the iLetter.
	 */
	public String getILetter() {
		return iLetter;
	}
	/**
	 * @param iLetter The iLetter to set.
	 */
	public void setILetter(String iLetter) {
		this.iLetter = iLetter;
	}		
	/**
	 * @return Returns the statusArray.
	 */
	public String[] getStatusArray() {
		return statusArray;
	}
	/**
	 * @param statusArray The statusArray to set.
	 */
	public void setStatusArray(String[] statusArray) {
		this.statusArray = statusArray;
	}	
	/**
	 * @return Returns the iMeterBoard.
	 */
	public String getIMeterBoard() {
		return iMeterBoard;
	}
	/**
	 * @param iMeterBoard The iMeterBoard to set.
	 */
	public void setIMeterBoard(String iMeterBoard) {
		this.iMeterBoard = iMeterBoard;
	}
	/**
	 * @return Returns the iPropertyOwnerLastName.
	 */
	public String getIPropertyOwnerLastName() {
		return iPropertyOwnerLastName;
	}
	/**
	 * @param iPropertyOwnerLastName The iPropertyOwnerLastName to set.
	 */
	public void setIPropertyOwnerLastName(String iPropertyOwnerLastName) {
		this.iPropertyOwnerLastName = iPropertyOwnerLastName;
	}
	/**
	 * @return Returns the userName.
	 */
	@Override
	public String getUserName() {
		return userName;
	}
	/**
	 * @param userName The userName to set.
	 */
	@Override
	public void setUserName(String userName) {
		this.userName = userName;
	}
    /**
     * @return Returns the workGroupId.
     */
    public String getWorkGroupId() {
        return workGroupId;
    }
    /**
     * @param workGroupId The workGroupId to set.
     */
    public void setWorkGroupId(String workGroupId) {
        this.workGroupId = workGroupId;
    }
    
	

	public String getTimestampId1() {
		return timestampId1;
	}
	public void setTimestampId1(String timestampId1) {
		this.timestampId1 = timestampId1;
	}
	
	public String getTimestampDateFrom1() {
		return timestampDateFrom1;
	}
	public void setTimestampDateFrom1(String timestampDateFrom1) {
		this.timestampDateFrom1 = timestampDateFrom1;
	}

	public String getTimestampDateTo1() {
		return timestampDateTo1;
	}
	public void setTimestampDateTo1(String timestampDateTo1) {
		this.timestampDateTo1 = timestampDateTo1;
	}

	public String getTimestampSign1() {
		return timestampSign1;
	}
	public void setTimestampSign1(String timestampSign1) {
		this.timestampSign1 = timestampSign1;
	}

	public String getTimestampId2() {
		return timestampId2;
	}
	public void setTimestampId2(String timestampId2) {
		this.timestampId2 = timestampId2;
	}
	public String getTimestampDateFrom2() {
		return timestampDateFrom2;
	}
	public void setTimestampDateFrom2(String timestampDateFrom2) {
		this.timestampDateFrom2 = timestampDateFrom2;
	}
	public String getTimestampDateTo2() {
		return timestampDateTo2;
	}
	public void setTimestampDateTo2(String timestampDateTo2) {
		this.timestampDateTo2 = timestampDateTo2;
	}


	public String getTimestampSign2() {
		return timestampSign2;
	}
	public void setTimestampSign2(String timestampSign2) {
		this.timestampSign2 = timestampSign2;
	}
	
	
	/**
	 * @return Returns the performerUnitId.
	 */
	@Override
	public String getPerformerUnitId() {
		return performerUnitId;
	}

	/**
	 * @param performerUnitId The performerUnitId to set.
	 */
	@Override
	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}

	/**
	 * @return Returns the accDateFrom.
	 */
	public String getAccDateFrom() {
		return accDateFrom;
	}

	/**
	 * @param accDateFrom The accDateFrom to set.
	 */
	public void setAccDateFrom(String accDateFrom) {
		this.accDateFrom = accDateFrom;
	}

	/**
	 * @return Returns the accDateTo.
	 */
	public String getAccDateTo() {
		return accDateTo;
	}

	/**
	 * @param accDateTo The accDateTo to set.
	 */
	public void setAccDateTo(String accDateTo) {
		this.accDateTo = accDateTo;
	}

	/**
	 * @return Returns the caseReasonId.
	 */
	@Override
	public String getCaseReasonId() {
		return caseReasonId;
	}

	/**
	 * @param caseReasonId The caseReasonId to set.
	 */
	@Override
	public void setCaseReasonId(String caseReasonId) {
		this.caseReasonId = caseReasonId;
	}

	/**
	 * @return Returns the line.
	 */
	public String getLine() {
		return line;
	}
	/**
	 * @param line The line to set.
	 */
	public void setLine(String line) {
		this.line = line;
	}
	/**
	 * @return Returns the priority.
	 */
	public String getPriority() {
		return priority;
	}
	/**
	 * @param priority The priority to set.
	 */
	public void setPriority(String priority) {
		this.priority = priority;
	}
	/**
	 * @return Returns the lsp.
	 */
	public String getLsp() {
		return lsp;
	}
	/**
	 * @param lsp The lsp to set.
	 */
	public void setLsp(String lsp) {
		this.lsp = lsp;
	}
	/**
	 * @return Returns the hsp.
	 */
	public String getHsp() {
		return hsp;
	}
	/**
	 * @param hsp The hsp to set.
	 */
	public void setHsp(String hsp) {
		this.hsp = hsp;
	}
	/**
	 * @return Returns the netStation.
	 */
	public String getNetStation() {
		return netStation;
	}
	/**
	 * @param netStation The netStation to set.
	 */
	public void setNetStation(String netStation) {
		this.netStation = netStation;
	}

	public String getInstGroup() {
		return instGroup;
	}

	public void setInstGroup(String instGroup) {
		this.instGroup = instGroup;
	}

	public String getIncludeRollOutMeterChange() {
		return includeRollOutMeterChange;
	}

	public void setIncludeRollOutMeterChange(String includeRollOutMeterChange) {
		this.includeRollOutMeterChange = includeRollOutMeterChange;
	}
	/**
	 * @return Returns the letterSent.
	 */
	public String getLetterSent() {
		return letterSent;
	}
	/**
	 * @param letterSent The letterSent to set.
	 */
	public void setLetterSent(String letterSent) {
		this.letterSent = letterSent;
	}

    /**
     * Visa avslutade ordrar
     */
    public String getShowCompleted() {
        return showCompleted;
    }
    public void setShowCompleted(String showCompleted) {
        this.showCompleted = showCompleted;
    }

	public Collection getCaseMiscInfoList() {
		return caseMiscInfoList;
	}
	public void setCaseMiscInfoList(Collection caseMiscInfoList) {
		this.caseMiscInfoList = caseMiscInfoList;
	}
}
