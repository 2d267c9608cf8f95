/*
 * Holds one installation row of a search result: text fields plus a collection of available
 * service records for that installation. All text fields start as empty strings and the service
 * collection starts as an empty ArrayList, so a fresh object returns no null until a setter is
 * given null. Each getter returns its field and each setter replaces it without checks.
 */
package se.melritix.kss.ejb.service.cases;

import com.lannezo.dsm.data.ammservice.AmmAvailableServiceData;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class SearchResultInstallationVO extends KSSSerializer implements Serializable {

    private String IInstallationId = "";
    private String IcStatus = "";
    private String IStatus = "";
    private String IMeterboard = "";
    private String IStreet = "";
    private String IStreetNo = "";
    private String IPostCode = "";
    private String IPostAddress = "";
    private String INetwork = "";
    private String MMeterNo = "";
    private String ILetter = "";
    private String IApartmentNo = "";
    private String IObjectNo = "";
    private String MTariff = "";
    private String IHouseType = "";
    private String IServisNo = "";
    private String IStairs = "";
    private String IVoltage = "";
    private String IMeasureMethod = "";

    /**
     * Starts as an empty ArrayList so callers can iterate over it or add to it without first
     * checking for null.
     */
    private Collection<AmmAvailableServiceData> availableServices = new ArrayList<AmmAvailableServiceData>();

    public String getIInstallationId() {
        return IInstallationId;
    }

    /**
     * The parameter iInstallationId differs from the field IInstallationId only in case. Java
     * treats the two names as distinct, so the assignment needs no this prefix.
     */
    public void setIInstallationId(String iInstallationId) {
        IInstallationId = iInstallationId;
    }

    public void setIMeasureMethod(String IMeasureMethod) {
        this.IMeasureMethod = IMeasureMethod;
    }

    public String getIMeasureMethod() {
        return IMeasureMethod;
    }

    /**
     * Voltage is kept as text; any numeric use needs parsing by the caller.
     */
    public String getIVoltage() {
        return IVoltage;
    }

    public void setIVoltage(String IVoltage) {
        this.IVoltage = IVoltage;
    }

    public String getIcStatus() {
        return IcStatus;
    }

    public void setIcStatus(String IcStatus) {
        this.IcStatus = IcStatus;
    }

    public String getIStatus() {
        return IStatus;
    }

    public void setIStatus(String IStatus) {
        this.IStatus = IStatus;
    }

    public String getIMeterboard() {
        return IMeterboard;
    }

    public void setIMeterboard(String IMeterboard) {
        this.IMeterboard = IMeterboard;
    }

    public String getIStreet() {
        return IStreet;
    }

    public void setIStreet(String IStreet) {
        this.IStreet = IStreet;
    }

    public String getIStreetNo() {
        return IStreetNo;
    }

    public void setIStreetNo(String IStreetNo) {
        this.IStreetNo = IStreetNo;
    }

    public String getIPostCode() {
        return IPostCode;
    }

    public void setIPostCode(String IPostCode) {
        this.IPostCode = IPostCode;
    }

    public String getIPostAddress() {
        return IPostAddress;
    }

    public void setIPostAddress(String IPostAddress) {
        this.IPostAddress = IPostAddress;
    }

    public String getINetwork() {
        return INetwork;
    }

    public void setINetwork(String INetwork) {
        this.INetwork = INetwork;
    }

    /**
     * Meter number and tariff use an M prefix in both field and accessor names, while the other
     * text fields use I.
     */
    public String getMMeterNo() {
        return MMeterNo;
    }

    public void setMMeterNo(String MMeterNo) {
        this.MMeterNo = MMeterNo;
    }

    public String getILetter() {
        return ILetter;
    }

    public void setILetter(String ILetter) {
        this.ILetter = ILetter;
    }

    public String getMTariff() {
        return MTariff;
    }

    public void setMTariff(String MTariff) {
        this.MTariff = MTariff;
    }

    public String getIHouseType() {
        return IHouseType;
    }

    public void setIHouseType(String IHouseType) {
        this.IHouseType = IHouseType;
    }

    public String getIServisNo() {
        return IServisNo;
    }

    public void setIServisNo(String IServisNo) {
        this.IServisNo = IServisNo;
    }

    public String getIApartmentNo() {
        return IApartmentNo;
    }

    public void setIApartmentNo(String IApartmentNo) {
        this.IApartmentNo = IApartmentNo;
    }

    public String getIObjectNo() {
        return IObjectNo;
    }

    public void setIObjectNo(String IObjectNo) {
        this.IObjectNo = IObjectNo;
    }

    public String getIStairs() {
        return IStairs;
    }

    public void setIStairs(String IStairs) {
        this.IStairs = IStairs;
    }

    /**
     * Returns the held collection itself, not a copy, so adding or removing elements through the
     * result changes this object's list.
     */
    public Collection<AmmAvailableServiceData> getAvailableServices() {
        return availableServices;
    }

    /**
     * Stores the caller's collection reference as given. Later changes the caller makes to that
     * collection show up here, and passing null makes the getter return null.
     */
    public void setAvailableServices(Collection<AmmAvailableServiceData> availableServices) {
        this.availableServices = availableServices;
    }
}
