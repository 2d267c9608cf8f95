package se.melritix.kss.ejb.service.cases.incomecase.meterchange;

import java.io.Serializable;
import java.util.List;
import java.util.Vector;

/**
 * Composite Value Object for mass replacement of electrical meters in the electric grid. 
 */
public class CompositeMeterChangeMassVO implements Serializable {
    
    // Search parameters
    protected String searchParameter1;
    /**
     * Each numbered set holds a search parameter and a from/to range for it; there are four such
     * sets.
     */
    protected String searchValueFrom1;
    protected String searchValueTo1;
    
    protected String searchParameter2;
	protected String searchValueFrom2;
	protected String searchValueTo2;
	
	protected String searchParameter3;
	protected String searchValueFrom3;
	protected String searchValueTo3;
	
	protected String searchParameter4;
	protected String searchValueFrom4;
	protected String searchValueTo4;
	
	/**
	 * Two sort keys, applied first by searchOrderBy1 and then by searchOrderBy2.
	 */
	protected String searchOrderBy1;
	protected String searchOrderBy2;
    
    protected String manufCode;
    protected String typeName;
    protected String readingInterval;
    protected String installationId;
    protected String district;
    protected String network;
    protected String measureMethod;
    protected String concessionArea;
    protected String measurmentCollectorId;
    protected String operationCentral;
    protected String categoryLevel;
	protected String performerUnitId;
	protected String caseReasonId;
	protected String caseTypeId;
	protected String caseTypeName;
	protected String caseInfo;   
    
    /**
     * Holds the meter change cases of the mass replacement; it is never null after the default
     * constructor.
     */
    protected Vector caseMeterChangeVect;
    
    /**
     * Id of the main case that the individual meter changes belong to.
     */
    protected String mainCaseId;
    
    /* fields for handling import of installations to be replaced
     * from a file
     * */
    
    
    protected String importInstallationFileName;
    /**
     * Not set in the constructor, so it stays null until setImportedInstallations is called,
     * unlike the String fields.
     */
    protected List importedInstallations;

    /**
     * All String fields start as "" rather than null, so callers can compare or concatenate them
     * without null checks; importedInstallations is the only field left null.
     */
    public CompositeMeterChangeMassVO() {
        
        super();
        
        searchParameter1 = "";
		searchValueFrom1 = "";
		searchValueTo1 = "";
		searchParameter2 = "";
		searchValueFrom2 = "";
		searchValueTo2 = "";
		searchParameter3 = "";
		searchValueFrom3 = "";
		searchValueTo3 = "";
		searchParameter4 = "";
		searchValueFrom4 = "";
		searchValueTo4 = "";
		searchOrderBy1 = "";
		searchOrderBy2 = "";
        
        manufCode = "";
        typeName = "";
        readingInterval = "";
        installationId = "";
		district = "";
		network = "";
		measureMethod = "";
		concessionArea = "";
		measurmentCollectorId = "";
		operationCentral = "";
		categoryLevel = "";
        performerUnitId = "";
        caseReasonId = "";
        caseTypeId = "";
        caseTypeName = "";
        caseInfo = "";
        
        caseMeterChangeVect = new Vector();
        
        mainCaseId = "";
        
        importInstallationFileName = "";
    }
    
    /**
     * Runs the default constructor first so every other field keeps its "" default; the given
     * vector is stored as passed, even when it is null.
     */
    public CompositeMeterChangeMassVO(Vector caseMeterChangeVect) {
    	
    	this();
        
    	this.caseMeterChangeVect = caseMeterChangeVect;
    }

	/**
	 * @return Returns the searchParameter1.
	 */
	public String getSearchParameter1() {
		return searchParameter1;
	}
	/**
	 * @param searchParameter1 The searchParameter1 to set.
	 */
	public void setSearchParameter1(String searchParameter1) {
		this.searchParameter1 = searchParameter1;
	}
	/**
	 * @return Returns the searchValueFrom1.
	 */
	public String getSearchValueFrom1() {
		return searchValueFrom1;
	}
	/**
	 * @param searchValueFrom1 The searchValueFrom1 to set.
	 */
	public void setSearchValueFrom1(String searchValueFrom1) {
		this.searchValueFrom1 = searchValueFrom1;
	}
	/**
	 * @return Returns the searchValueTo1.
	 */
	public String getSearchValueTo1() {
		return searchValueTo1;
	}
	/**
	 * @param searchValueTo1 The searchValueTo1 to set.
	 */
	public void setSearchValueTo1(String searchValueTo1) {
		this.searchValueTo1 = searchValueTo1;
	}
	/**
	 * @return Returns the searchParameter2.
	 */
	public String getSearchParameter2() {
		return searchParameter2;
	}
	/**
	 * @param searchParameter2 The searchParameter2 to set.
	 */
	public void setSearchParameter2(String searchParameter2) {
		this.searchParameter2 = searchParameter2;
	}
	/**
	 * @return Returns the searchValueFrom2.
	 */
	public String getSearchValueFrom2() {
		return searchValueFrom2;
	}
	/**
	 * @param searchValueFrom2 The searchValueFrom2 to set.
	 */
	public void setSearchValueFrom2(String searchValueFrom2) {
		this.searchValueFrom2 = searchValueFrom2;
	}
	/**
	 * @return Returns the searchValueTo2.
	 */
	public String getSearchValueTo2() {
		return searchValueTo2;
	}
	/**
	 * @param searchValueTo2 The searchValueTo2 to set.
	 */
	public void setSearchValueTo2(String searchValueTo2) {
		this.searchValueTo2 = searchValueTo2;
	}
	/**
	 * @return Returns the searchParameter3.
	 */
	public String getSearchParameter3() {
		return searchParameter3;
	}
	/**
	 * @param searchParameter3 The searchParameter3 to set.
	 */
	public void setSearchParameter3(String searchParameter3) {
		this.searchParameter3 = searchParameter3;
	}
	/**
	 * @return Returns the searchValueFrom3.
	 */
	public String getSearchValueFrom3() {
		return searchValueFrom3;
	}
	/**
	 * @param searchValueFrom3 The searchValueFrom3 to set.
	 */
	public void setSearchValueFrom3(String searchValueFrom3) {
		this.searchValueFrom3 = searchValueFrom3;
	}
	/**
	 * @return Returns the searchValueTo3.
	 */
	public String getSearchValueTo3() {
		return searchValueTo3;
	}
	/**
	 * @param searchValueTo3 The searchValueTo3 to set.
	 */
	public void setSearchValueTo3(String searchValueTo3) {
		this.searchValueTo3 = searchValueTo3;
	}
	/**
	 * @return Returns the searchParameter4.
	 */
	public String getSearchParameter4() {
		return searchParameter4;
	}
	/**
	 * @param searchParameter4 The searchParameter4 to set.
	 */
	public void setSearchParameter4(String searchParameter4) {
		this.searchParameter4 = searchParameter4;
	}
	/**
	 * @return Returns the searchValueFrom4.
	 */
	public String getSearchValueFrom4() {
		return searchValueFrom4;
	}
	/**
	 * @param searchValueFrom4 The searchValueFrom4 to set.
	 */
	public void setSearchValueFrom4(String searchValueFrom4) {
		this.searchValueFrom4 = searchValueFrom4;
	}
	/**
	 * @return Returns the searchValueTo4.
	 */
	public String getSearchValueTo4() {
		return searchValueTo4;
	}
	/**
	 * @param searchValueTo4 The searchValueTo4 to set.
	 */
	public void setSearchValueTo4(String searchValueTo4) {
		this.searchValueTo4 = searchValueTo4;
	}
	/**
	 * @return Returns the searchOrderBy1.
	 */
	public String getSearchOrderBy1() {
		return searchOrderBy1;
	}
	/**
	 * @param searchOrderBy1 The searchOrderBy1 to set.
	 */
	public void setSearchOrderBy1(String searchOrderBy1) {
		this.searchOrderBy1 = searchOrderBy1;
	}
	/**
	 * @return Returns the searchOrderBy2.
	 */
	public String getSearchOrderBy2() {
		return searchOrderBy2;
	}
	/**
	 * @param searchOrderBy2 The searchOrderBy2 to set.
	 */
	public void setSearchOrderBy2(String searchOrderBy2) {
		this.searchOrderBy2 = searchOrderBy2;
	}
	/**
	 * @return Returns the manufCode.
	 */
	public String getManufCode() {
		return manufCode;
	}
	/**
	 * @param manufCode The manufCode to set.
	 */
	public void setManufCode(String manufCode) {
		this.manufCode = manufCode;
	}
	/**
	 * @return Returns the typeName.
	 */
	public String getTypeName() {
		return typeName;
	}
	/**
	 * @param typeName The typeName to set.
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
	/**
	 * @return Returns the readingInterval.
	 */
	public String getReadingInterval() {
		return readingInterval;
	}
	/**
	 * @param readingInterval The readingInterval to set.
	 */
	public void setReadingInterval(String readingInterval) {
		this.readingInterval = readingInterval;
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
	 * @return Returns the district.
	 */
	public String getDistrict() {
		return district;
	}
	/**
	 * @param district The district to set.
	 */
	public void setDistrict(String district) {
		this.district = district;
	}
	/**
	 * @return Returns the network.
	 */
	public String getNetwork() {
		return network;
	}
	/**
	 * @param network The network to set.
	 */
	public void setNetwork(String network) {
		this.network = network;
	}
	/**
	 * @return Returns the measureMethod.
	 */
	public String getMeasureMethod() {
		return measureMethod;
	}
	/**
	 * @param measureMethod The measureMethod to set.
	 */
	public void setMeasureMethod(String measureMethod) {
		this.measureMethod = measureMethod;
	}
	/**
	 * @return Returns the concessionArea.
	 */
	public String getConcessionArea() {
		return concessionArea;
	}
	/**
	 * @param concessionArea The concessionArea to set.
	 */
	public void setConcessionArea(String concessionArea) {
		this.concessionArea = concessionArea;
	}
	/**
	 * @return Returns the measurmentCollectorId.
	 */
	public String getMeasurmentCollectorId() {
		return measurmentCollectorId;
	}
	/**
	 * @param measurmentCollectorId The measurmentCollectorId to set.
	 */
	public void setMeasurmentCollectorId(String measurmentCollectorId) {
		this.measurmentCollectorId = measurmentCollectorId;
	}
	/**
	 * @return Returns the operationCentral.
	 */
	public String getOperationCentral() {
		return operationCentral;
	}
	/**
	 * @param operationCentral The operationCentral to set.
	 */
	public void setOperationCentral(String operationCentral) {
		this.operationCentral = operationCentral;
	}
	/**
	 * @return Returns the categoryLevel.
	 */
	public String getCategoryLevel() {
		return categoryLevel;
	}
	/**
	 * @param categoryLevel The categoryLevel to set.
	 */
	public void setCategoryLevel(String categoryLevel) {
		this.categoryLevel = categoryLevel;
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
	 * @return Returns the caseTypeName.
	 */
	public String getCaseTypeName() {
		return caseTypeName;
	}
	
	/**
	 * @param caseTypeName The caseTypeName to set.
	 */
	public void setCaseTypeName(String caseTypeName) {
		this.caseTypeName = caseTypeName;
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
	 * @return Returns the caseMeterChangeVect.
	 */
	public Vector getCaseMeterChangeVect() {
		// Returns the vector held by the object itself, so changes to it change this value object.
		return caseMeterChangeVect;
	}
	/**
	 * @param caseMeterChangeVect The caseMeterChangeVect to set.
	 */
	public void setCaseMeterChangeVect(Vector caseMeterChangeVect) {
		this.caseMeterChangeVect = caseMeterChangeVect;
	}
	/**
	 * @return Returns the mainCaseId.
	 */
	public String getMainCaseId() {
		return mainCaseId;
	}
	/**
	 * @param mainCaseId The mainCaseId to set.
	 */
	public void setMainCaseId(String mainCaseId) {
		this.mainCaseId = mainCaseId;
	}
	/**
	 * @return Returns the importInstallationFileName.
	 */
	public String getImportInstallationFileName() {
		return importInstallationFileName;
	}
	/**
	 * @param importInstallationFileName The importInstallationFileName to set.
	 */
	public void setImportInstallationFileName(String importInstallationFileName) {
		this.importInstallationFileName = importInstallationFileName;
	}
	/**
	 * @return Returns the importedInstallations.
	 */
	public List getImportedInstallations() {
		// Can return null when no import has been set.
		return importedInstallations;
	}
	/**
	 * @param importedInstallations The importedInstallations to set.
	 */
	public void setImportedInstallations(List importedInstallations) {
		this.importedInstallations = importedInstallations;
	}
}
