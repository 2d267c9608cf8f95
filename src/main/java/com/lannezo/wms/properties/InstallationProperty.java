/*
 * Caches nine installation settings. reload() reads them, getters expose them, three setters
 * override some of them in memory until the next reload, and getInfoString lists all nine. Only
 * getServisPrefix changes a value on the way out.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class InstallationProperty extends PropertyNode {

	public static final String RECALCULATION_NONE = "NONE";
	public static final String RECALCULATION_ERRAND = "ERRAND";
	public static final String RECALCULATION_RECALCULATE = "RECALCULATE";

	private String servisPrefix;
	private String highVoltage;
	private boolean crippledModeInstallation;
	private String recalculationMethod;
	private boolean manualInstallationIdOld;
	private boolean productGroupTariffFiltering;
	private String countryCode;
	private boolean calculateMeterConstant;
    /**
     * Protected rather than private, so subclasses can read or assign it directly without going
     * through reload.
     */
    protected boolean validationOfApartmentNoEnabled;

	@Override
	public void reload() throws ApplicationException {
        servisPrefix = getProperty("servisPrefix").getStringValue();
        crippledModeInstallation = getProperty("crippledModeInstallation").getBooleanValue();
        recalculationMethod = getProperty("recalculationMethod").getStringValue();
        manualInstallationIdOld = getProperty("manualInstallationIdOld").getBooleanValue();
        highVoltage = getProperty("highVoltage").getStringValue();
        productGroupTariffFiltering = getProperty("productGroupTariffFiltering").getBooleanValue();
        calculateMeterConstant = getProperty("calculateMeterConstant").getBooleanValue();
        countryCode = getProperty("countryCode").getStringValue();
        validationOfApartmentNoEnabled = getProperty("validationOfApartmentNoEnabled").getBooleanValue();
    }

    public String getServisPrefix() {
        // Substitutes "" for null, so callers can concatenate the prefix without a null check.
        // getInfoString prints the raw field, which shows as "null" when unset.
        return (servisPrefix == null) ? "" : servisPrefix;
    }

    public boolean isCrippledModeInstallation() {
        return crippledModeInstallation;
    }

    public String getRecalculationMethod() {
        // Returned exactly as configured. Nothing here limits it to the three RECALCULATION_
        // constants.
        return recalculationMethod;
    }

    public boolean isManualInstallationIdOld() {
        return manualInstallationIdOld;
    }

    public String getHighVoltage() {
        return highVoltage;
    }

    public boolean isProductGroupTariffFiltering() {
        return productGroupTariffFiltering;
    }

    /**
     * Like the other two setters, this override holds only until reload() reads the key again.
     */
    public void setHighVoltage(String highVoltage) {
        this.highVoltage = highVoltage;
    }

    public boolean getCalculateMeterConstant() {
        return calculateMeterConstant;
    }

    public void setCalculateMeterConstant(boolean calculateMeterConstant) {
        this.calculateMeterConstant = calculateMeterConstant;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isValidationOfApartmentNoEnabled() {
        return validationOfApartmentNoEnabled;
    }

    @Override
    public String getInfoString() {
        // Each entry is followed by "\n ", so every line after the first starts with an extra
        // space and the whole string ends in "\n ".
        return " - crippledModeInstallation = " + crippledModeInstallation + "\n " + " - servisPrefix = " + servisPrefix + "\n " + " - recalculationMethod = " + recalculationMethod + "\n " + " - highVoltage = " + highVoltage + "\n " + " - manualInstallationIdOld = " + manualInstallationIdOld + "\n "+ " - productGroupTariffFiltering = " + productGroupTariffFiltering + "\n "+" - countryCode = " + countryCode + "\n "+" - calculateMeterConstant = " + calculateMeterConstant + "\n "+" - validationOfApartmentNoEnabled = " + validationOfApartmentNoEnabled + "\n ";
    }
}
