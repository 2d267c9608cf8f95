package se.melritix.kss.external.succel.bridge;

import java.io.Serializable;

/**
 * A customer found by a customer search in Succel: name, c/o name, address and postal code, the
 * installation with its address and where the meter is placed, organisation number and phone
 * numbers.
 */
public class SuccelCustomerData implements Serializable {

  /**
   * Every field starts as null, so a value Succel did not send is null, not "".
   */
  private String firstName;
  private String lastName;
  private String coName;
  private String streetAddress;
  private String zipcode;
  /**
   * The installation id is what links a search hit to the SuccelController lookups. Those lookups
   * also need a network, which this class does not carry.
   */
  private String installationId;
  private String installationAddress;
  private String meterPlacement;
  private String orgNumber;
  /**
   * There are three phone slots, and none is marked as the preferred number; slots that are not
   * set stay null.
   */
  private String phone1;
  private String phone2;
  private String phone3;

  public String getFirstName() {
    return firstName;
  }

  public void setFirstName(String firstName) {
    this.firstName = firstName;
  }

  public String getLastName() {
    return lastName;
  }

  public void setLastName(String lastName) {
    this.lastName = lastName;
  }

  public String getCoName() {
    return coName;
  }

  public void setCoName(String coName) {
    this.coName = coName;
  }

  public String getStreetAddress() {
    return streetAddress;
  }

  public void setStreetAddress(String streetAddress) {
    this.streetAddress = streetAddress;
  }

  public String getZipcode() {
    return zipcode;
  }

  public void setZipcode(String zipcode) {
    this.zipcode = zipcode;
  }

  public String getInstallationId() {
    return installationId;
  }

  public void setInstallationId(String installationId) {
    this.installationId = installationId;
  }

  public String getInstallationAddress() {
    return installationAddress;
  }

  public void setInstallationAddress(String installationAddress) {
    this.installationAddress = installationAddress;
  }

  public String getMeterPlacement() {
    return meterPlacement;
  }

  public void setMeterPlacement(String meterPlacement) {
    this.meterPlacement = meterPlacement;
  }

  public String getOrgNumber() {
    return orgNumber;
  }

  public void setOrgNumber(String orgNumber) {
    this.orgNumber = orgNumber;
  }

  public String getPhone1() {
    return phone1;
  }

  public void setPhone1(String phone1) {
    this.phone1 = phone1;
  }

  public String getPhone2() {
    return phone2;
  }

  public void setPhone2(String phone2) {
    this.phone2 = phone2;
  }

  public String getPhone3() {
    return phone3;
  }

  public void setPhone3(String phone3) {
    this.phone3 = phone3;
  }
}
