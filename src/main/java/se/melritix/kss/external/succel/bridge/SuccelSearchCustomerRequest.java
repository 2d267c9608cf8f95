package se.melritix.kss.external.succel.bridge;

/**
 * A customer search in Succel (function 9): any of phone number, first and last name, address,
 * installation address, installation id and organisation number.
 */
public class SuccelSearchCustomerRequest extends SuccelRequest {

  /**
   * Criteria left null are simply not given, and the class requires none of them, so an empty
   * search can be built.
   */
  private String phone;
  private String firstname;
  private String lastname;
  private String address;
  private String installationAddress;
  /**
   * This is a search criterion, kept apart from the installation field inherited from
   * SuccelRequest. Function 9 must still be set with setFunction.
   */
  private String installationId;
  private String orgnr;

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getFirstname() {
    return firstname;
  }

  public void setFirstname(String firstname) {
    this.firstname = firstname;
  }

  public String getLastname() {
    return lastname;
  }

  public void setLastname(String lastname) {
    this.lastname = lastname;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }

  public String getInstallationAddress() {
    return installationAddress;
  }

  public void setInstallationAddress(String installationAddress) {
    this.installationAddress = installationAddress;
  }

  public String getInstallationId() {
    return installationId;
  }

  public void setInstallationId(String installationId) {
    this.installationId = installationId;
  }

  public String getOrgnr() {
    return orgnr;
  }

  public void setOrgnr(String orgnr) {
    this.orgnr = orgnr;
  }
}
