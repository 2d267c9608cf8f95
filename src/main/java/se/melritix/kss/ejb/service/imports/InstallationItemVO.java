/*
 * Mutable record for one installation item, holding address, installation, type and service data
 * objects, timestamp lists, case and work-order identifiers, project data and an error flag with
 * message. Two items count as equal when their installation ids match ignoring case and their case
 * type ids match exactly, and hashCode follows the same rule. Service ids are collected in a list
 * and in a service-to-work-order map, each refusing duplicates.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.dsm.data.installation.InstallationTypeData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.AddressInfo;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InstallationItemVO  {

	
	private AddressInfo addressInfo;
	private AddressInfo meterAddressInfo;
	private CaseInstallationInfoData installationInfoData;
	
	private InstallationTypeData installationTypeData;
	private InstServiceInfo instServiceInfo;

	private List<String> timestampList;
	
	private List<String> caseTimestampList;
	
	private String installationId;
	private String performerUnitId;
	private String header;
	private String note;
	private String workoderComment;
	private String caseId;
	
	/**
	 * Defaults to false; errorMsg is a separate field and is not set together with it.
	 */
	private boolean error;
	
	private String errorMsg;
	
	private String woId;
	
	private String caseReason;
	private String caseTypeId;
	private String wo234status;
	private String wo234caseId;
	
   private String caseDate;
	private String projectNo;
	private String projectName;
	
	private String postcode;
	
	/**
	 * Passed to String.split as a regular expression; ";" has no special meaning there.
	 */
	private static final String PARAMETER_SEPARATOR = ";";
	
	   /**
	    * Package-visible and created eagerly; only addNewService checks for duplicates, so code
	    * that adds through getServices or the field bypasses that check.
	    */
	   List<String> services = new ArrayList<String>() ;
		/**
		 * Maps service id to work-order id; addWorkoderService refuses a service id that is
		 * already a key.
		 */
		Map<String,String> workoders=new HashMap<String,String>();	
		
		
	/**
	 * Requires non-null installationId and caseTypeId on this object; e.g. "ab12" and "AB12" with
	 * the same case type id are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if(!(obj instanceof InstallationItemVO)) return false;
		
		return this.getInstallationId().equalsIgnoreCase(((InstallationItemVO)obj).getInstallationId()) 
								&& this.getCaseTypeId().equals(((InstallationItemVO)obj).getCaseTypeId());
		
	}	    

	/**
	 * Example: installationId "A" and caseTypeId null start at 0, 'A' folds to 'a' (97), giving
	 * 31*0+97 = 97, the same hash as "a".
	 */
	@Override
	public int hashCode() {
		// Consistent with equals: installationId is folded per code point, caseTypeId is used as is.
		int h = caseTypeId == null ? 0 : caseTypeId.hashCode();
		if (installationId != null) {
			for (int i = 0; i < installationId.length(); ) {
				int cp = installationId.codePointAt(i);
				h = 31 * h + Character.toLowerCase(Character.toUpperCase(cp));
				i += Character.charCount(cp);
			}
		}
		return h;
	}

	public Map<String,String> getWorkoders() {
		return workoders;
	}
	
	/**
	 * On a duplicate key the map is left unchanged and ConstraintException is thrown; the first
	 * work-order id stays.
	 */
	public void addWorkoderService(String serviceId,String woId) throws ConstraintException {
		if (workoders.containsKey(serviceId)) throw  new ConstraintException("Service id :" + serviceId+" already registered");
		workoders.put(serviceId,woId);
	}
	
	public List<String> getServices() {
		return services;
	}

	/**
	 * contains scans the list linearly; insertion order is kept and a duplicate raises
	 * ConstraintException without adding.
	 */
	public void addNewService(String serviceId) throws ConstraintException {
		  if (services.contains(serviceId)) throw  new ConstraintException("Service id :" + serviceId+" already registered");
		  services.add(serviceId);
	  }

	/**
	 * Fills every holder object and both timestamp lists with empty instances, so their getters do
	 * not return null for items built this way.
	 */
	public InstallationItemVO() {
		addressInfo = new AddressInfo();
		meterAddressInfo = new AddressInfo();
		installationInfoData = new CaseInstallationInfoData();
		installationTypeData = new InstallationTypeData();
		instServiceInfo = new InstServiceInfo();
		this.timestampList = new ArrayList<String>();
		this.caseTimestampList = new ArrayList<String>();
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setWorkoderComment(String wostr) {
		this.workoderComment = wostr;
	}
	public void setHeader(String header) {
		this.header = header;
	}
	public String getCaseId() {
		return caseId;
	}
	public String getWoId() {
		return woId;
	}
	public void setWoId(String woId) {
		this.woId = woId;
	}
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	public String getInstallationId() {
		return installationId;
	}


	public String getPerformerUnitId() {
		return performerUnitId;
	}
	
	public String getCaseTypeId() {
		return caseTypeId;
	}
	public String getCaseDate() {
		return caseDate;
	}
	public void setCaseDate(String caseDate) {
		this.caseDate = caseDate;
	}
	public void setCaseTypeId(String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}
	public String getCaseReason() {
		return caseReason;
	}

	public void setCaseReason(String caseReason) {
		this.caseReason = caseReason;
	}
	

	public String getWo234status() {
		return wo234status;
	}

	public void setWo234status(String wo234status) {
		this.wo234status = wo234status;
	}

	public String getWo234caseId() {
		return wo234caseId;
	}

	public void setWo234caseId(String wo234caseId) {
		this.wo234caseId = wo234caseId;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public void setPerformerUnitId(String performerUnitId) {
		this.performerUnitId = performerUnitId;
	}
	public String getWorkoderComment() {
		return workoderComment;
	}
	public void setInstallationId(String insStr) {
		this.installationId = insStr;
	}
	public String getHeader() {
		return header;
	}
	
	/**
	 * @return the error
	 */
	public boolean getError() {
		return error;
	}
	/**
	 * @param error the error to set
	 */
	public void setError(boolean error) {
		this.error = error;
	}

	/**
	 * Accepts only lines with exactly seven ";"-separated fields; because split drops trailing
	 * empty strings, "a;b;c;d;e;f;" yields six and is rejected.
	 */
	InstallationItemVO(String inputLine) throws Exception{
		
		String[] params = inputLine.split(PARAMETER_SEPARATOR);
		if (params.length != 7)
			throw new ApplicationException("Error while parsing input file");
		
	}

	/**
	 * Shows only installation id (labelled EAN), header, work-order comment and case id; unset
	 * values print as "null".
	 */
	public String toString(){
		return "\nEAN:"+installationId+"\theader:"+header+"\tworkoder_comment:"+workoderComment+"\tcaseId:"+caseId;
	}

	public AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	public CaseInstallationInfoData getInstallationInfoData() {
		return installationInfoData;
	}

	public void setInstallationInfoData(CaseInstallationInfoData installationInfoData) {
		this.installationInfoData = installationInfoData;
	}

	public InstallationTypeData getInstallationTypeData() {
		return installationTypeData;
	}

	public void setInstallationTypeData(InstallationTypeData installationTypeData) {
		this.installationTypeData = installationTypeData;
	}

	public AddressInfo getMeterAddressInfo() {
		return meterAddressInfo;
	}
	public void setMeterAddressInfo(AddressInfo meterAddressInfo) {
		this.meterAddressInfo = meterAddressInfo;
	}
	public InstServiceInfo getInstServiceInfo() {
		return instServiceInfo;
	}
	public void setInstServiceInfo(InstServiceInfo instServiceInfo) {
		this.instServiceInfo = instServiceInfo;
	}
	
	public List<String> getTimestampList() {
		return timestampList;
	}

	public void setTimestampList(List<String> timestampList) {
		this.timestampList = timestampList;
	}

	public String getPostcode() {
		return postcode;
	}

	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public List<String> getCaseTimestampList() {
		return caseTimestampList;
	}

	public void setCaseTimestampList(List<String> caseTimestampList) {
		this.caseTimestampList = caseTimestampList;
	}

	
}
