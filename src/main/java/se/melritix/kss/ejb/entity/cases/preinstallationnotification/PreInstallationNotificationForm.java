package se.melritix.kss.ejb.entity.cases.preinstallationnotification;

import com.lannezo.validation.BirkaValidatorForm;

import java.io.Serializable;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * Struts form for a pre-installation notification. All values stay as raw strings; no conversion
 * or range check happens here. A field added to this class must be added to the bean constructor,
 * both getData methods and reset, or it silently stops travelling between form and bean.
 */
public class PreInstallationNotificationForm extends BirkaValidatorForm implements Serializable {

	/**
	 * Only this field is left out of the bean constructor, both getData methods and reset, so it
	 * survives reset and never reaches the data bean.
	 */
	private String action = null;

	protected String caseId;
	protected String network;
	protected String street;
	protected String streetNo;
	protected String letter;
	protected String stairs;
	protected String apartmentNo;
	protected String postCode;
	protected String postAddress;
	protected String block;
	protected String plot;
	protected String meterboard;
	protected String concessionArea;
	protected String noOfSubscription;
	protected String consumerGroup;
	protected String meterPlacement;
	protected String fuse;
	protected String illumination;
	protected String heating;
	protected String installedPower;
	protected String totalEngine;
	protected String largestEngine;
	protected String annualConsumption;
	protected String servisOperation;
	protected String heatingOption;
	protected String connectionDate;
	protected String information;
	protected String customerId;
	protected String complementaryInformation;
	protected String phaseNo;

	/**
	 * Used by Struts when it creates the form for a request; every field starts as null.
	 */
	public PreInstallationNotificationForm() {
		super();
	}

	/**
	 * Fills the form from a bean for display. The action field is not touched. A null dataHolder
	 * fails on the first getter.
	 */
	public PreInstallationNotificationForm(PreInstallationNotificationBeanData dataHolder) {
		super();
		setCaseId(dataHolder.getCaseId());
		setNetwork(dataHolder.getNetwork());
		setStreet(dataHolder.getStreet());
		setStreetNo(dataHolder.getStreetNo());
		setLetter(dataHolder.getLetter());
		setStairs(dataHolder.getStairs());
		setApartmentNo(dataHolder.getApartmentNo());
		setPostCode(dataHolder.getPostCode());
		setPostAddress(dataHolder.getPostAddress());
		setBlock(dataHolder.getBlock());
		setPlot(dataHolder.getPlot());
		setMeterboard(dataHolder.getMeterboard());
		setConcessionArea(dataHolder.getConcessionArea());
		setNoOfSubscription(dataHolder.getNoOfSubscription());
		setConsumerGroup(dataHolder.getConsumerGroup());
		setMeterPlacement(dataHolder.getMeterPlacement());
		setFuse(dataHolder.getFuse());
		setIllumination(dataHolder.getIllumination());
		setHeating(dataHolder.getHeating());
		setInstalledPower(dataHolder.getInstalledPower());
		setTotalEngine(dataHolder.getTotalEngine());
		setLargestEngine(dataHolder.getLargestEngine());
		setAnnualConsumption(dataHolder.getAnnualConsumption());
		setServisOperation(dataHolder.getServisOperation());
		setHeatingOption(dataHolder.getHeatingOption());
		setConnectionDate(dataHolder.getConnectionDate());
		setInformation(dataHolder.getInformation());
		setCustomerId(dataHolder.getCustomerId());
		setComplementaryInformation(dataHolder.getComplementaryInformation());
		setPhaseNo(dataHolder.getPhaseNo());
	}

	/**
	 * @return the Action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * @param Action
	 *            the Action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * @return the CaseId
	 */
	public String getCaseId() {
		return caseId;
	}

	/**
	 * @param CaseId
	 *            the CaseId to set
	 */
	public void setCaseId(String caseId) {
		this.caseId = caseId;
	}

	/**
	 * @return the Network
	 */
	public String getNetwork() {
		return network;
	}

	/**
	 * @param Network
	 *            the Network to set
	 */
	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * @return the Street
	 */
	public String getStreet() {
		return street;
	}

	/**
	 * @param Street
	 *            the Street to set
	 */
	public void setStreet(String street) {
		this.street = street;
	}

	/**
	 * @return the StreetNo
	 */
	public String getStreetNo() {
		return streetNo;
	}

	/**
	 * @param StreetNo
	 *            the StreetNo to set
	 */
	public void setStreetNo(String streetNo) {
		this.streetNo = streetNo;
	}

	/**
	 * @return the Letter
	 */
	public String getLetter() {
		return letter;
	}

	/**
	 * @param Letter
	 *            the Letter to set
	 */
	public void setLetter(String letter) {
		this.letter = letter;
	}

	/**
	 * @return the Stairs
	 */
	public String getStairs() {
		return stairs;
	}

	/**
	 * @param Stairs
	 *            the Stairs to set
	 */
	public void setStairs(String stairs) {
		this.stairs = stairs;
	}

	/**
	 * @return the ApartmentNo
	 */
	public String getApartmentNo() {
		return apartmentNo;
	}

	/**
	 * @param ApartmentNo
	 *            the ApartmentNo to set
	 */
	public void setApartmentNo(String apartmentNo) {
		this.apartmentNo = apartmentNo;
	}

	/**
	 * @return the PostCode
	 */
	public String getPostCode() {
		return postCode;
	}

	/**
	 * @param PostCode
	 *            the PostCode to set
	 */
	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	/**
	 * @return the PostAddress
	 */
	public String getPostAddress() {
		return postAddress;
	}

	/**
	 * @param PostAddress
	 *            the PostAddress to set
	 */
	public void setPostAddress(String postAddress) {
		this.postAddress = postAddress;
	}

	/**
	 * @return the Block
	 */
	public String getBlock() {
		return block;
	}

	/**
	 * @param Block
	 *            the Block to set
	 */
	public void setBlock(String block) {
		this.block = block;
	}

	/**
	 * @return the Plot
	 */
	public String getPlot() {
		return plot;
	}

	/**
	 * @param Plot
	 *            the Plot to set
	 */
	public void setPlot(String plot) {
		this.plot = plot;
	}

	/**
	 * @return the Meterboard
	 */
	public String getMeterboard() {
		return meterboard;
	}

	/**
	 * @param Meterboard
	 *            the Meterboard to set
	 */
	public void setMeterboard(String meterboard) {
		this.meterboard = meterboard;
	}

	/**
	 * @return the ConcessionArea
	 */
	public String getConcessionArea() {
		return concessionArea;
	}

	/**
	 * @param ConcessionArea
	 *            the ConcessionArea to set
	 */
	public void setConcessionArea(String concessionArea) {
		this.concessionArea = concessionArea;
	}

	/**
	 * @return the NoOfSubscription
	 */
	public String getNoOfSubscription() {
		return noOfSubscription;
	}

	/**
	 * @param NoOfSubscription
	 *            the NoOfSubscription to set
	 */
	public void setNoOfSubscription(String noOfSubscription) {
		this.noOfSubscription = noOfSubscription;
	}

	/**
	 * @return the ConsumerGroup
	 */
	public String getConsumerGroup() {
		return consumerGroup;
	}

	/**
	 * @param ConsumerGroup
	 *            the ConsumerGroup to set
	 */
	public void setConsumerGroup(String consumerGroup) {
		this.consumerGroup = consumerGroup;
	}

	/**
	 * @return the MeterPlacement
	 */
	public String getMeterPlacement() {
		return meterPlacement;
	}

	/**
	 * @param MeterPlacement
	 *            the MeterPlacement to set
	 */
	public void setMeterPlacement(String meterPlacement) {
		this.meterPlacement = meterPlacement;
	}

	/**
	 * @return the Fuse
	 */
	public String getFuse() {
		return fuse;
	}

	/**
	 * @param Fuse
	 *            the Fuse to set
	 */
	public void setFuse(String fuse) {
		this.fuse = fuse;
	}

	/**
	 * @return the Illumination
	 */
	public String getIllumination() {
		return illumination;
	}

	/**
	 * @param Illumination
	 *            the Illumination to set
	 */
	public void setIllumination(String illumination) {
		this.illumination = illumination;
	}

	/**
	 * @return the Heating
	 */
	public String getHeating() {
		return heating;
	}

	/**
	 * @param Heating
	 *            the Heating to set
	 */
	public void setHeating(String heating) {
		this.heating = heating;
	}

	/**
	 * @return the InstalledPower
	 */
	public String getInstalledPower() {
		return installedPower;
	}

	/**
	 * @param InstalledPower
	 *            the InstalledPower to set
	 */
	public void setInstalledPower(String installedPower) {
		this.installedPower = installedPower;
	}

	/**
	 * @return the TotalEngine
	 */
	public String getTotalEngine() {
		return totalEngine;
	}

	/**
	 * @param TotalEngine
	 *            the TotalEngine to set
	 */
	public void setTotalEngine(String totalEngine) {
		this.totalEngine = totalEngine;
	}

	/**
	 * @return the LargestEngine
	 */
	public String getLargestEngine() {
		return largestEngine;
	}

	/**
	 * @param LargestEngine
	 *            the LargestEngine to set
	 */
	public void setLargestEngine(String largestEngine) {
		this.largestEngine = largestEngine;
	}

	/**
	 * @return the AnnualConsumption
	 */
	public String getAnnualConsumption() {
		return annualConsumption;
	}

	/**
	 * @param AnnualConsumption
	 *            the AnnualConsumption to set
	 */
	public void setAnnualConsumption(String annualConsumption) {
		this.annualConsumption = annualConsumption;
	}

	/**
	 * @return the ServisOperation
	 */
	public String getServisOperation() {
		return servisOperation;
	}

	/**
	 * @param ServisOperation
	 *            the ServisOperation to set
	 */
	public void setServisOperation(String servisOperation) {
		this.servisOperation = servisOperation;
	}

	/**
	 * @return the HeatingOption
	 */
	public String getHeatingOption() {
		return heatingOption;
	}

	/**
	 * @param HeatingOption
	 *            the HeatingOption to set
	 */
	public void setHeatingOption(String heatingOption) {
		this.heatingOption = heatingOption;
	}

	/**
	 * @return the ConnectionDate
	 */
	public String getConnectionDate() {
		return connectionDate;
	}

	/**
	 * @param ConnectionDate
	 *            the ConnectionDate to set
	 */
	public void setConnectionDate(String connectionDate) {
		this.connectionDate = connectionDate;
	}

	/**
	 * @return the Information
	 */
	public String getInformation() {
		return information;
	}

	/**
	 * @param Information
	 *            the Information to set
	 */
	public void setInformation(String information) {
		this.information = information;
	}

	/**
	 * @return the CustomerId
	 */
	public String getCustomerId() {
		return customerId;
	}

	/**
	 * @param CustomerId
	 *            the CustomerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	/**
	 * @return the ComplementaryInformation
	 */
	public String getComplementaryInformation() {
		return complementaryInformation;
	}

	/**
	 * @param ComplementaryInformation
	 *            the ComplementaryInformation to set
	 */
	public void setComplementaryInformation(String complementaryInformation) {
		this.complementaryInformation = complementaryInformation;
	}

	/**
	 * @return the PhaseNo
	 */
	public String getPhaseNo() {
		return phaseNo;
	}

	/**
	 * @param PhaseNo
	 *            the PhaseNo to set
	 */
	public void setPhaseNo(String phaseNo) {
		this.phaseNo = phaseNo;
	}

	/**
	 * Translates the FORM into the DATA Bean. The target Bean is merged with
	 * the FORM attributes.
	 * 
	 * @param dataHolder
	 *            the data bean to be returned altered
	 * @return The altered data bean
	 */
	public PreInstallationNotificationBeanData getData(PreInstallationNotificationBeanData dataHolder) {

		// The copy constructor carries over whatever the bean holds beyond these thirty fields;
		// every form field is then written over it, so a null on the form replaces a value in the
		// bean.
		PreInstallationNotificationBeanData retData = new PreInstallationNotificationBeanData(dataHolder);
		retData.setCaseId(getCaseId());
		retData.setNetwork(getNetwork());
		retData.setStreet(getStreet());
		retData.setStreetNo(getStreetNo());
		retData.setLetter(getLetter());
		retData.setStairs(getStairs());
		retData.setApartmentNo(getApartmentNo());
		retData.setPostCode(getPostCode());
		retData.setPostAddress(getPostAddress());
		retData.setBlock(getBlock());
		retData.setPlot(getPlot());
		retData.setMeterboard(getMeterboard());
		retData.setConcessionArea(getConcessionArea());
		retData.setNoOfSubscription(getNoOfSubscription());
		retData.setConsumerGroup(getConsumerGroup());
		retData.setMeterPlacement(getMeterPlacement());
		retData.setFuse(getFuse());
		retData.setIllumination(getIllumination());
		retData.setHeating(getHeating());
		retData.setInstalledPower(getInstalledPower());
		retData.setTotalEngine(getTotalEngine());
		retData.setLargestEngine(getLargestEngine());
		retData.setAnnualConsumption(getAnnualConsumption());
		retData.setServisOperation(getServisOperation());
		retData.setHeatingOption(getHeatingOption());
		// The date is passed on as the string typed in; no format is checked here.
		retData.setConnectionDate(getConnectionDate());
		retData.setInformation(getInformation());
		retData.setCustomerId(getCustomerId());
		retData.setComplementaryInformation(getComplementaryInformation());
		retData.setPhaseNo(getPhaseNo());

		return retData;
	}

	/**
	 * Translates the FORM into the DATA Bean.
	 * 
	 * @return the new data bean
	 */
	public PreInstallationNotificationBeanData getData() {

		// Starts from an empty bean, so only the thirty form fields are set; anything else the
		// bean holds keeps its default.
		PreInstallationNotificationBeanData retData = new PreInstallationNotificationBeanData();
		retData.setCaseId(getCaseId());
		retData.setNetwork(getNetwork());
		retData.setStreet(getStreet());
		retData.setStreetNo(getStreetNo());
		retData.setLetter(getLetter());
		retData.setStairs(getStairs());
		retData.setApartmentNo(getApartmentNo());
		retData.setPostCode(getPostCode());
		retData.setPostAddress(getPostAddress());
		retData.setBlock(getBlock());
		retData.setPlot(getPlot());
		retData.setMeterboard(getMeterboard());
		retData.setConcessionArea(getConcessionArea());
		retData.setNoOfSubscription(getNoOfSubscription());
		retData.setConsumerGroup(getConsumerGroup());
		retData.setMeterPlacement(getMeterPlacement());
		retData.setFuse(getFuse());
		retData.setIllumination(getIllumination());
		retData.setHeating(getHeating());
		retData.setInstalledPower(getInstalledPower());
		retData.setTotalEngine(getTotalEngine());
		retData.setLargestEngine(getLargestEngine());
		retData.setAnnualConsumption(getAnnualConsumption());
		retData.setServisOperation(getServisOperation());
		retData.setHeatingOption(getHeatingOption());
		retData.setConnectionDate(getConnectionDate());
		retData.setInformation(getInformation());
		retData.setCustomerId(getCustomerId());
		retData.setComplementaryInformation(getComplementaryInformation());
		retData.setPhaseNo(getPhaseNo());

		return retData;
	}

	/**
	 * Reset all bean properties to their default state. This method is
	 * automatically called by the Struts controller prior to popuating the bean
	 * properties with the new request parameter values.
	 * 
	 * @param mapping
	 *            The mapping used to select this instance
	 * @param request
	 *            The servlet request we are processing
	 */
	public void reset(ActionMapping mapping, HttpServletRequest request) {

		// Struts calls reset before it fills the form from the request, so a field with no
		// matching request parameter ends up null instead of keeping a value from an earlier
		// request. The action field is deliberately left as it is.
		caseId = null;
		network = null;
		street = null;
		streetNo = null;
		letter = null;
		stairs = null;
		apartmentNo = null;
		postCode = null;
		postAddress = null;
		block = null;
		plot = null;
		meterboard = null;
		concessionArea = null;
		noOfSubscription = null;
		consumerGroup = null;
		meterPlacement = null;
		fuse = null;
		illumination = null;
		heating = null;
		installedPower = null;
		totalEngine = null;
		largestEngine = null;
		annualConsumption = null;
		servisOperation = null;
		heatingOption = null;
		connectionDate = null;
		information = null;
		customerId = null;
		complementaryInformation = null;
		phaseNo = null;

	}

}
