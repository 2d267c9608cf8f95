/*
 * Carries the inputs for validating a product against an installation as eleven independent String
 * properties. Nothing here checks or converts values: every field starts null and changes only
 * through its setter, and each getter returns exactly what was last set.
 */
package se.melritix.kss.ejb.service.contract;

public class ProductValidationParams {
	/**
	 * Numeric-looking values such as noOfPhases, fuseSize and noOfCounters are also kept as
	 * Strings, so any parsing, range checking or null handling is left to the code that reads
	 * them. The same applies to the flag-like fields temporaryInstallation, apartment and the two
	 * exemptions, whose accepted spellings are not fixed here.
	 */
	private String productId;
	private String fuseClassId;
	private String functionId;
	private String startDate;
	private String noOfPhases;
	private String fuseSize;
	private String noOfCounters;
	private String temporaryInstallation;
	private String apartment;
	private String apartmentExemption;
	private String apartmentFuseExemption;

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getFuseClassId() {
		return fuseClassId;
	}

	public void setFuseClassId(String fuseClassId) {
		this.fuseClassId = fuseClassId;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getNoOfPhases() {
		return noOfPhases;
	}

	public void setNoOfPhases(String noOfPhases) {
		this.noOfPhases = noOfPhases;
	}

	public String getFuseSize() {
		return fuseSize;
	}

	public void setFuseSize(String fuseSize) {
		this.fuseSize = fuseSize;
	}

	public String getNoOfCounters() {
		return noOfCounters;
	}

	public void setNoOfCounters(String noOfCounters) {
		this.noOfCounters = noOfCounters;
	}

	public String getTemporaryInstallation() {
		return temporaryInstallation;
	}

	public void setTemporaryInstallation(String temporaryInstallation) {
		this.temporaryInstallation = temporaryInstallation;
	}

	public String getApartment() {
		return apartment;
	}

	public void setApartment(String apartment) {
		this.apartment = apartment;
	}

	public String getApartmentExemption() {
		return apartmentExemption;
	}

	public void setApartmentExemption(String apartmentExemption) {
		this.apartmentExemption = apartmentExemption;
	}

	public String getApartmentFuseExemption() {
		return apartmentFuseExemption;
	}

	public void setApartmentFuseExemption(String apartmentFuseExemption) {
		this.apartmentFuseExemption = apartmentFuseExemption;
	}

}
