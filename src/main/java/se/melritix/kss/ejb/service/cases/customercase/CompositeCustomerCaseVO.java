/*
 * A serializable carrier that gathers the records one customer case needs, such as case, address,
 * customer, installation, meter readings, tariff and one-time product data, so they can pass
 * between layers as one object. The constructor fills most references with empty bean objects so
 * callers can read and fill them at once. A second set of case, address, customer, installation
 * and inst-customer fields, suffixed 2, holds another party's data and starts as null. Every
 * getter returns the stored reference itself and every setter stores the given reference without
 * copying, so a caller's later changes to a passed or returned object show through here.
 */
package se.melritix.kss.ejb.service.cases.customercase;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.caseinstallation.CaseInstallationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.product.ProductBeanData;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.CompositeInstCustomerVO;
import se.melritix.kss.ejb.service.contract.InstCustomerBeanData;
import se.melritix.kss.ejb.service.contract.InstTariffBeanData;
import se.melritix.kss.ejb.service.history.CompositeHistoryVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.product.CompositeCaseOneTimeProduct;

public class CompositeCustomerCaseVO implements Serializable {

	/**
	 * Left null by the constructor, unlike caseData, so getMainCaseBeanData returns null until
	 * setMainCaseBeanData is called.
	 */
	private CaseBeanData mainCaseData = null;
	private AddressBeanData address = null;
	private CustomerBeanData customer = null;
	private CaseBeanData caseData = null;
	private InstallationBeanData installation = null;
	private InstCustomerBeanData instCustomer = null;
	/**
	 * Not created by the constructor, so getCompositeInstCustomerVOVector returns null until a
	 * vector is set.
	 */
	private Vector icvo = null;
	private MeterReadingVO mvo = null;
	private MeterReadingVO mvoOld = null;
	/**
	 * Created at declaration rather than in the constructor, so it is non-null from the start even
	 * though the constructor does not mention it.
	 */
	private CompositeInstCustomerVO currentInstCustomer =
		new CompositeInstCustomerVO();

	private TimeStampBeanData timestamp = null;

	/**
	 * None of the suffix-2 fields are created by the constructor, so their getters return null
	 * until the matching setter runs.
	 */
	private CaseBeanData caseData2 = null;
	private AddressBeanData address2 = null;
	private CustomerBeanData customer2 = null;
	private InstallationBeanData installation2 = null;
	private InstCustomerBeanData instCustomer2 = null;

	private CompositeHistoryVO currentActor = null;
	private InstTariffBeanData instTariff = null;
	/**
	 * Stays null until setTariff; instTariff, by contrast, starts as an empty InstTariffBeanData.
	 */
	private ProductBeanData tariff = null;
	private CaseInstallationBeanData caseInstallationData = null;
	/**
	 * Both confirmation strings start as empty strings, not null, so callers can call string
	 * methods on them without a null check until a setter passes null.
	 */
	private String confirmContractAvflytt = "";
	private String confirmContractInflytt = "";
	/**
	 * Null until setAvTariff; the collection is stored and returned as given, so the caller
	 * decides its element type.
	 */
	private Collection avTariff = null;
	private boolean volumeMeter = false;
	private CompositeCaseOneTimeProduct compCOTP = null;
	/**
	 * Starts true, so a case debits the move-in fee unless setDebitMoveInFee(false) is called.
	 */
	private boolean debitMoveInFee = true;
	
	/**
	 * Creates empty beans for address, customer, caseData, installation, instCustomer, timestamp,
	 * mvo, mvoOld, instTariff, currentActor, caseInstallationData and compCOTP, so their getters
	 * return non-null objects until a setter replaces one, possibly with null.
	 */
	public CompositeCustomerCaseVO() {
		this.address = new AddressBeanData();
		this.customer = new CustomerBeanData();
		this.caseData = new CaseBeanData();
		this.installation = new InstallationBeanData();
		this.instCustomer = new InstCustomerBeanData();
		this.timestamp = new TimeStampBeanData();
		this.mvo = new MeterReadingVO();
		this.mvoOld = new MeterReadingVO();
		this.instTariff = new InstTariffBeanData();
		this.currentActor = new CompositeHistoryVO();
		this.caseInstallationData = new CaseInstallationBeanData();
		this.compCOTP = new CompositeCaseOneTimeProduct();
	}

	public CaseBeanData getCaseBeanData() {
		return caseData;
	}

	public void setCaseBeanData(CaseBeanData bean) {
		caseData = bean;
	}

	public CompositeHistoryVO getCurrentActor() {
		return currentActor;
	}

	public void setCurrentActor(CompositeHistoryVO vo) {
		currentActor = vo;
	}

	public InstallationBeanData getInstallationBeanData() {
		return installation;
	}

	public void setInstallationBeanData(InstallationBeanData bean) {
		installation = bean;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer str = new StringBuffer("{");
		str.append(
			"installation="
				+ installation
				+ "installation="
				+ installation
				+ "case="
				+ caseData);
		str.append('}');
		return str.toString();
	}

	public CustomerBeanData getCustomerBeanData() {
		return customer;
	}

	public void setCustomerBeanData(CustomerBeanData bean) {
		customer = bean;
	}

	public AddressBeanData getAddressBeanData() {
		return address;
	}

	public void setAddressBeanData(AddressBeanData bean) {
		address = bean;
	}

	public InstCustomerBeanData getInstCustomerBeanData() {
		return instCustomer;
	}

	public void setInstCustomerBeanData(InstCustomerBeanData bean) {
		instCustomer = bean;
	}

	/**
	 * Returns the stored Vector itself, so adding to it changes this object's contents; returns
	 * null if nothing was set.
	 */
	public Vector getCompositeInstCustomerVOVector() {
		return icvo;
	}

	public void setCompositeInstCustomerVOVector(Vector vector) {
		icvo = vector;
	}

	public MeterReadingVO getMeterReadingVO() {
		return mvo;
	}

	/**
	 * Replaces the current reading object; the previous one in mvoOld is kept separately and must
	 * be set through setMeterReadingVOOld.
	 */
	public void setMeterReadingVO(MeterReadingVO bean) {
		mvo = bean;
	}

	public CompositeInstCustomerVO getCurrentInstCustomer() {
		return currentInstCustomer;
	}

	public void setCurrentInstCustomer(CompositeInstCustomerVO bean) {
		currentInstCustomer = bean;
	}

	public AddressBeanData getAddressBeanData2() {
		return address2;
	}

	public void setAddressBeanData2(AddressBeanData bean) {
		address2 = bean;
	}

	public CustomerBeanData getCustomerBeanData2() {
		return customer2;
	}

	public void setCustomerBeanData2(CustomerBeanData bean) {
		customer2 = bean;
	}

	public InstallationBeanData getInstallationBeanData2() {
		return installation2;
	}

	public void setInstallationBeanData2(InstallationBeanData bean) {
		installation2 = bean;
	}

	public InstCustomerBeanData getInstCustomerBeanData2() {
		return instCustomer2;
	}

	public void setInstCustomerBeanData2(InstCustomerBeanData bean) {
		instCustomer2 = bean;
	}

	public CaseBeanData getCaseBeanData2() {
		return caseData2;
	}

	public void setCaseBeanData2(CaseBeanData bean) {
		caseData2 = bean;
	}

	public MeterReadingVO getMeterReadingVOOld() {
		return mvoOld;
	}

	public void setMeterReadingVOOld(MeterReadingVO bean) {
		mvoOld = bean;
	}

	public CaseBeanData getMainCaseBeanData() {
		return mainCaseData;
	}

	public void setMainCaseBeanData(CaseBeanData bean) {
		mainCaseData = bean;
	}

	public TimeStampBeanData getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(TimeStampBeanData bean) {
		timestamp = bean;
	}

	public InstTariffBeanData getInstTariff() {
		return instTariff;
	}

	public void setInstTariff(InstTariffBeanData bean) {
		instTariff = bean;
	}

	public String getConfirmContractAvflytt() {
		return confirmContractAvflytt;
	}

	public String getConfirmContractInflytt() {
		return confirmContractInflytt;
	}

	public void setConfirmContractAvflytt(String string) {
		confirmContractAvflytt = string;
	}

	public void setConfirmContractInflytt(String string) {
		confirmContractInflytt = string;
	}

	public boolean isVolumeMeter() {
		return volumeMeter;
	}

	public void setVolumeMeter(boolean volumeMeter) {
		this.volumeMeter = volumeMeter;
	}

	public ProductBeanData getTariff() {
		return tariff;
	}

	public void setTariff(ProductBeanData data) {
		tariff = data;
	}

	public CaseInstallationBeanData getCaseInstallationData() {
		return caseInstallationData;
	}

	public void setCaseInstallationData(CaseInstallationBeanData data) {
		caseInstallationData = data;
	}

	public Collection getAvTariff() {
		return avTariff;
	}

	public void setAvTariff(Collection colprod) {
		avTariff  = colprod;
	}
	
	public CompositeCaseOneTimeProduct getCompCOTP() {
		return compCOTP;
	}

	public void setCompCOTP(CompositeCaseOneTimeProduct cotp) {
		this.compCOTP = cotp;
	}
	
	public boolean isDebitMoveInFee() {
		return debitMoveInFee;
	}	
	
	public void setDebitMoveInFee(boolean debitMoveInFee) {
		this.debitMoveInFee = debitMoveInFee;
	}	

}
