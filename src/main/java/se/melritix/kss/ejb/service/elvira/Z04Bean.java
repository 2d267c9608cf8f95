/*
 * Carries the inherited Z0Bean properties plus seven string properties of its own, all empty by
 * default and stored without checks. Its one piece of behaviour, setZ03Values, fills the inherited
 * properties from a Z03Bean. For each property it calls the getter on the source and passes the
 * result to the matching inherited setter on this object. The seven fields of this class are not
 * touched by that copy, so they keep whatever was set before or after it, and the copy and these
 * setters can run in either order.
 */
package se.melritix.kss.ejb.service.elvira;

public class Z04Bean extends Z0Bean {
  /**
   * None of these properties has a counterpart read in setZ03Values, so that method never changes
   * them. Z06Bean declares fields with several of the same names, but the two classes share
   * nothing beyond Z0Bean, so values never pass between them by themselves.
   */
  private String your_nr = "";
  private String report_start = "";
  private String first_reading = "";
  private String tariff_code = "";
  private String inst_status = "";
  private String prio = "";
  private String read_freq = "";

  public Z04Bean () {}

  public void setYourNr(final String value) { your_nr = value; }

  public String getYourNr() { return your_nr; }

  public void setReportStart(final String value) { report_start = value; }

  public String getReportStart() { return report_start; }

  public void setFirstReading(final String value) { first_reading = value; }

  public String getFirstReading() { return first_reading; }

  public void setTariffCode(final String value) { tariff_code = value; }

  public String getTariffCode() { return tariff_code; }

  public void setInstStatus(final String value) { inst_status = value; }

  public String getInstStatus() { return inst_status; }

  public void setPrio(final String value) { prio = value; }

  public String getPrio() { return prio; }

  public void setReadFreq(final String value) { read_freq = value; }

  public String getReadFreq() { return read_freq; }

  /**
   * Copies the inherited properties of the given Z03Bean into this object one at a time, in the
   * order listed. A null argument throws NullPointerException at the first getter call, before any
   * setter runs. The Z03Bean's own systemId and force values are not copied, since no line here
   * reads them.
   */
  public void setZ03Values(final Z03Bean z03bean) {

    // Calls run strictly in sequence. If any getter or setter throws partway, the properties
    // earlier in the list have already been passed to their setters and the later ones have not,
    // so the copy is not all-or-nothing.
    setTransactionType(z03bean.getTransactionType());
    setExtID(z03bean.getExtID());
    setNetwork(z03bean.getNetwork());
    setIdNr(z03bean.getIdNr());
    setSign(z03bean.getSign());
    setAnlName(z03bean.getAnlName());
    setAnlAdress(z03bean.getAnlAdress());
    setAnlPostNr(z03bean.getAnlPostNr());
    setAnlOrt(z03bean.getAnlOrt());
    setAnlCountryCode(z03bean.getAnlCountryCode());
    setCustNr(z03bean.getCustNr());
    setCustName(z03bean.getCustName());
    setCustMailAdress(z03bean.getCustMailAdress());
    setCustMailPostNr(z03bean.getCustMailPostNr());
    setCustMailOrt(z03bean.getCustMailOrt());
    setCustAdress(z03bean.getCustAdress());
    setCustPostNr(z03bean.getCustPostNr());
    setCustOrt(z03bean.getCustOrt());
    setCustCountryCode(z03bean.getCustCountryCode());
    setCustType(z03bean.getCustType());
    setCustPhone(z03bean.getCustPhone());
    setCustFax(z03bean.getCustFax());
    setCustEmail(z03bean.getCustEmail());
    setContractID(z03bean.getContractID());
    setContractStart(z03bean.getContractStart());
    setContractEnd(z03bean.getContractEnd());
    setReadMethod(z03bean.getReadMethod());
    setCountMethod(z03bean.getCountMethod());
    setInvCustNr(z03bean.getInvCustNr());
    setInvCustName(z03bean.getInvCustName());
    setInvCustAdress(z03bean.getInvCustAdress());
    setInvCustPostNr(z03bean.getInvCustPostNr());
    setInvCustOrt(z03bean.getInvCustOrt());
    setRefMessageID(z03bean.getRefMessageID());
    setIssueRef(z03bean.getIssueRef());
    setValidDate(z03bean.getValidDate());
    setRecieveDate(z03bean.getRecieveDate());
    setManageDate(z03bean.getManageDate());
    setManageStatus(z03bean.getManageStatus());
    setMessageTime(z03bean.getMessageTime());
    setMessageDate(z03bean.getMessageDate());
    setMessageText(z03bean.getMessageText());
    setMessage(z03bean.getMessage());
    setMessageID(z03bean.getMessageID());
    setSenderID(z03bean.getSenderID());
    setSenderName(z03bean.getSenderName());
    setRecieverID(z03bean.getRecieverID());
    setRecieverName(z03bean.getRecieverName());
    setSendToAmtrix(z03bean.getSendToAmtrix());
    setLockApprove(z03bean.getLockApprove());
    setStatus(z03bean.getStatus());
    setStatusText(z03bean.getStatusText());
    setChangeReason(z03bean.getChangeReason());
    setCalcMethod(z03bean.getCalcMethod());
    setNetOwnerID(z03bean.getNetOwnerID());
    setNetOwnerName(z03bean.getNetOwnerName());
    setElSuppID(z03bean.getElSuppID());
    setElSuppName(z03bean.getElSuppName());
    setBalResponsID(z03bean.getBalResponsID());
    setBalResponsName(z03bean.getBalResponsName());
    setNumber1(z03bean.getNumber1());
    setNumber2(z03bean.getNumber2());
    setConstant1(z03bean.getConstant1());
    setConstant2(z03bean.getConstant2());
    setMeterNr1(z03bean.getMeterNr1());
    setCountType1(z03bean.getCountType1());
    setYearCons1(z03bean.getYearCons1());
    setSerieID1(z03bean.getSerieID1());
    setProdCode1(z03bean.getProdCode1());
    setMeterNr2(z03bean.getMeterNr2());
    setCountType2(z03bean.getCountType2());
    setYearCons2(z03bean.getYearCons2());
    setSerieID2(z03bean.getSerieID2());
    setProdCode2(z03bean.getProdCode2());
    setElProdatID(z03bean.getElProdatID());
    setElProdatName(z03bean.getElProdatName());
    setElMsconsID(z03bean.getElMsconsID());
    setElMsconsName(z03bean.getElMsconsName());
    setOmbudID(z03bean.getOmbudID());
    setOmbudName(z03bean.getOmbudName());

    // The second block moves the new-meter and old-meter values for both slot 1 and slot 2.
    // Without it, this bean would carry the Z03Bean's general data but none of its meter-change
    // data.
    setNewMeterNr1(z03bean.getNewMeterNr1());
    setNewConstant1(z03bean.getNewConstant1());
    setNewNumber1(z03bean.getNewNumber1());
    setNewCountType1(z03bean.getNewCountType1());
    setNewReadDate1(z03bean.getNewReadDate1());
    setNewMeterRead1(z03bean.getNewMeterRead1());
    setNewMeterNr2(z03bean.getNewMeterNr2());
    setNewConstant2(z03bean.getNewConstant2());
    setNewNumber2(z03bean.getNewNumber2());
    setNewCountType2(z03bean.getNewCountType2());
    setNewReadDate2(z03bean.getNewReadDate2());
    setNewMeterRead2(z03bean.getNewMeterRead2());
    setOldMeterNr1(z03bean.getOldMeterNr1());
    setOldConstant1(z03bean.getOldConstant1());
    setOldNumber1(z03bean.getOldNumber1());
    setOldCountType1(z03bean.getOldCountType1());
    setOldReadDate1(z03bean.getOldReadDate1());
    setOldMeterRead1(z03bean.getOldMeterRead1());
    setOldMeterNr2(z03bean.getOldMeterNr2());
    setOldConstant2(z03bean.getOldConstant2());
    setOldNumber2(z03bean.getOldNumber2());
    setOldCountType2(z03bean.getOldCountType2());
    setOldReadDate2(z03bean.getOldReadDate2());
    setOldMeterRead2(z03bean.getOldMeterRead2());
  }
}
