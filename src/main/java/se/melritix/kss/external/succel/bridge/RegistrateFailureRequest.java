/*
 * Input for registering a failure: the server passes it unchanged to the native registrateFailure
 * call, which fills a plain SuccelResponse. It holds eight private text fields and nineteen
 * package-access single-character fields, and every accessor stores or returns a value as is, with
 * no checks.
 */
package se.melritix.kss.external.succel.bridge;

public class RegistrateFailureRequest extends SuccelRequest{

  /**
   * Text fields stay null until set; nothing here supplies a default or checks length or format.
   */
  private String failureType;
  private String contactPerson;
  private String phone;
  /**
   * failureTime is text, not a date type, so its format is whatever the caller supplies.
   */
  private String failureTime;
  private String failureInfo;
  private String failureSign;
  private String callcenterContactPerson;
  private String callcenterPhone;
  /**
   * The char fields have no access modifier, so code in this package can read and write them
   * directly without the setters; an unset one holds the char value 0, not a space or a digit.
   */
  char cGrannar;
  char cLL;
  char cJK;
  char cJFbryt;
  char cJFbrytKontr;
  char cHSak;
  char cBelKort;
  char cBelVind;
  char cBelHsak;
  /**
   * cRes0 through cRes9 follow the same pattern: ten more single chars, each with its own getter
   * and setter.
   */
  char cRes0;
  char cRes1;
  char cRes2;
  char cRes3;
  char cRes4;
  char cRes5;
  char cRes6;
  char cRes7;
  char cRes8;
  char cRes9;

  /**
   * Getters return the stored reference or value directly; String setters accept null.
   */
  public String getFailureType() {
    return failureType;
  }

  public void setFailureType(String failureType) {
    this.failureType = failureType;
  }

  public String getContactPerson() {
    return contactPerson;
  }

  public void setContactPerson(String contactPerson) {
    this.contactPerson = contactPerson;
  }

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getFailureTime() {
    return failureTime;
  }

  public void setFailureTime(String failureTime) {
    this.failureTime = failureTime;
  }

  public String getFailureInfo() {
    return failureInfo;
  }

  public void setFailureInfo(String failureInfo) {
    this.failureInfo = failureInfo;
  }

  public String getFailureSign() {
    return failureSign;
  }

  public void setFailureSign(String failureSign) {
    this.failureSign = failureSign;
  }

  public String getCallcenterContactPerson() {
    return callcenterContactPerson;
  }

  public void setCallcenterContactPerson(String callcenterContactPerson) {
    this.callcenterContactPerson = callcenterContactPerson;
  }

  public String getCallcenterPhone() {
    return callcenterPhone;
  }

  public void setCallcenterPhone(String callcenterPhone) {
    this.callcenterPhone = callcenterPhone;
  }

  /**
   * Char accessors keep the field's lowercase c after get and set, for example getcGrannar and
   * setcGrannar, so callers must use these exact spellings.
   */
  public char getcGrannar() {
    return cGrannar;
  }

  public void setcGrannar(char cGrannar) {
    this.cGrannar = cGrannar;
  }

  public char getcLL() {
    return cLL;
  }

  public void setcLL(char cLL) {
    this.cLL = cLL;
  }

  public char getcJK() {
    return cJK;
  }

  public void setcJK(char cJK) {
    this.cJK = cJK;
  }

  public char getcJFbryt() {
    return cJFbryt;
  }

  public void setcJFbryt(char cJFbryt) {
    this.cJFbryt = cJFbryt;
  }

  /**
   * cJFbrytKontr is a separate field from cJFbryt; setting one leaves the other unchanged.
   */
  public char getcJFbrytKontr() {
    return cJFbrytKontr;
  }

  public void setcJFbrytKontr(char cJFbrytKontr) {
    this.cJFbrytKontr = cJFbrytKontr;
  }

  public char getcHSak() {
    return cHSak;
  }

  public void setcHSak(char cHSak) {
    this.cHSak = cHSak;
  }

  public char getcBelKort() {
    return cBelKort;
  }

  public void setcBelKort(char cBelKort) {
    this.cBelKort = cBelKort;
  }

  public char getcBelVind() {
    return cBelVind;
  }

  public void setcBelVind(char cBelVind) {
    this.cBelVind = cBelVind;
  }

  public char getcBelHsak() {
    return cBelHsak;
  }

  public void setcBelHsak(char cBelHsak) {
    this.cBelHsak = cBelHsak;
  }

  /**
   * Each cRes accessor touches only its own field; there is no indexed access across the ten.
   */
  public char getcRes0() {
    return cRes0;
  }

  public void setcRes0(char cRes0) {
    this.cRes0 = cRes0;
  }

  public char getcRes1() {
    return cRes1;
  }

  public void setcRes1(char cRes1) {
    this.cRes1 = cRes1;
  }

  public char getcRes2() {
    return cRes2;
  }

  public void setcRes2(char cRes2) {
    this.cRes2 = cRes2;
  }

  public char getcRes3() {
    return cRes3;
  }

  public void setcRes3(char cRes3) {
    this.cRes3 = cRes3;
  }

  public char getcRes4() {
    return cRes4;
  }

  public void setcRes4(char cRes4) {
    this.cRes4 = cRes4;
  }

  public char getcRes5() {
    return cRes5;
  }

  public void setcRes5(char cRes5) {
    this.cRes5 = cRes5;
  }

  public char getcRes6() {
    return cRes6;
  }

  public void setcRes6(char cRes6) {
    this.cRes6 = cRes6;
  }

  public char getcRes7() {
    return cRes7;
  }

  public void setcRes7(char cRes7) {
    this.cRes7 = cRes7;
  }

  public char getcRes8() {
    return cRes8;
  }

  public void setcRes8(char cRes8) {
    this.cRes8 = cRes8;
  }

  public char getcRes9() {
    return cRes9;
  }

  public void setcRes9(char cRes9) {
    this.cRes9 = cRes9;
  }

  
}
