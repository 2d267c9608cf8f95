/*
 * Serializable value object for a one-time product on an installation. It holds the chosen price,
 * the prices the product may take, and display details such as label, unit and percentage. All of
 * these are strings, stored with no parsing or checks. CaseOneTimeProductVO builds on it with case
 * data.
 */
package se.melritix.kss.ejb.service.product;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OneTimeProductVO implements Serializable {
	protected String productCode;
	/**
	 * Null means no price chosen; the form and composite code turn -1 and blank input into null
	 * before setting it.
	 */
	protected String choosenPrice;

	protected String installationId;
	protected String network;
	protected String customerId;
	/**
	 * False until set.
	 */
	protected boolean customerSpecifiedPrice = false;
	/**
	 * Starts as an empty list, but the setter replaces the reference, so it can become null.
	 */
	protected List availablePrices = new ArrayList();
	protected String label;
	protected String priceUnit;
	protected String percentage;
    protected String productDebitDate;


	public String getProductCode() {
		return productCode;
	}

	/**
	 * Stores the argument as productCode, the key used by cotpMap and by the otp_ request
	 * parameters.
	 */
	public void setProductCode(String productFunction) {
		this.productCode = productFunction;
	}

	public String getChoosenPrice() {
		return choosenPrice;
	}

	public void setChoosenPrice(String choousenPrice) {
		this.choosenPrice = choousenPrice;
	}

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public boolean isCustomerSpecifiedPrice() {
		return customerSpecifiedPrice;
	}

	public void setCustomerSpecifiedPrice(boolean customerSpecifiedPrice) {
		this.customerSpecifiedPrice = customerSpecifiedPrice;
	}

	public List getAvailablePrices() {
		return availablePrices;
	}

	public void setAvailablePrices(List availablePrices) {
		this.availablePrices = availablePrices;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getProductDebitDate() {
		return productDebitDate;
	}

	public void setProductDebitDate(String productDebitDate) {
		this.productDebitDate = productDebitDate;
	}


}
