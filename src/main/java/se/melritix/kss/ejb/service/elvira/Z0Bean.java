/*
 * Holds one record as a flat set of string properties with get/set pairs, plus two boolean flags
 * and a Vector that lets a bean carry a list of further Z0Bean records. Every String field starts
 * as the empty string, so a getter returns "" rather than null until something else is stored. Of
 * the String setters, only setReadMethod and setProdCode1 do more than assign: the first may copy
 * ext_id into serie_id1, the second swaps an empty code for a fixed default. Because of that copy,
 * the order of setExtID, setSerieID1 and setReadMethod calls changes the resulting serie_id1. The
 * class is Serializable, so a populated bean is written out together with the objects in its
 * beanVector.
 */
package se.melritix.kss.ejb.service.elvira;

import java.io.Serializable;
import java.util.Vector;

/**
 * Serializable with only String, boolean and Vector state; serializing a bean also serializes
 * every object held in beanVector, and fails if one of them is not serializable.
 */
public class Z0Bean  implements Serializable {
 /**
  * Identifying fields of the record; like every String field here, each starts as "" so callers
  * can test equals("") for an unset value without a null check.
  */
 private String case_id = "";
 private String trans_type = "";      
 /**
  * ext_id is also read by setReadMethod, which may copy its current value into serie_id1.
  */
 private String ext_id = "";
 private String network = "";
 private String idnr = "";
 private String sign = "";
      
 /**
  * Data for the anl entity: name, address, postcode, ort, country code and status, all kept as
  * free text with no format checks.
  */
 private String anl_name = "";
 private String anl_adress = "";
 private String anl_post_nr = "";
 private String anl_ort =  "";
 private String anl_country_code = "";
 private String anl_status = "";
      
 /**
  * The cust_mail_* fields and the plain cust_adress, cust_post_nr and cust_ort fields are two
  * independent address sets; setting one never fills or clears the other.
  */
 private String cust_nr = "";
 private String cust_name = "";
 private String cust_mail_adress = "";
 private String cust_mail_post_nr = "";
 private String cust_mail_ort =  "";
 private String cust_adress = "";
 private String cust_post_nr = "";
 private String cust_ort =  "";
 private String cust_country_code = "";
 private String cust_type = "";
 private String cust_phone = "";
 private String cust_fax = "";
 private String cust_email = "";

 /**
  * Contract dates are plain strings, so nothing parses them or checks that contract_start comes
  * before contract_end.
  */
 private String contract_id = "";
 private String contract_start = "";
 private String contract_end = "";
 /**
  * read_method is written only through setReadMethod, which has a side effect on serie_id1.
  */
 private String read_method = "";
 private String count_method = "";

 /**
  * The inv_cust_* fields are separate from the cust_* fields; nothing in this class copies one set
  * into the other.
  */
 private String inv_cust_nr = "";
 private String inv_cust_name = "";
 private String inv_cust_adress = "";
 private String inv_cust_post_nr = "";
 private String inv_cust_ort =  "";

 /**
  * Message metadata; dates and times such as message_date, message_time, recieve_date and
  * manage_date are strings whose format is whatever the caller stores.
  */
 private String message_id = "";
 private String message = "";
 private String ref_message_id = "";
 private String issue_ref = "";
 private String fullmakt_ref = "";
 private String valid_date = "";
 private String message_date = "";
 private String message_time = "";
 private String sender_id = "";
 private String reciever_id = "";
 private String sender_name = "";
 private String reciever_name = "";
 private String recieve_date = "";
 private String manage_date = "";
 private String manage_status = "";

 private String message_text = "";

 /**
  * Starts true while lock_approve starts false, so a new bean reports getSendToAmtrix() == true
  * until setSendToAmtrix(false) is called.
  */
 private boolean send_to_amtrix = true;
 private boolean lock_approve = false;

 /**
  * status and status_text are independent; setting one leaves the other as it was.
  */
 private String status =  "";
 private String status_text = "";

 private String change_reason =  "";
      
 //This field will contain the calculationmethod
 private String calc_method = "";

 //Athene ID's
 private String net_owner_id =  "";
 /**
  * Each ID field in this block has a matching name field; the two are set separately and nothing
  * checks that a name belongs to its ID.
  */
 private String net_owner_name = "";
 private String el_supp_id =  "";
 private String el_supp_name = "";
 private String bal_respons_id =  "";
 private String bal_respons_name = "";
 /**
  * Fields ending in 1 and 2 form two parallel sets (number, constant, meter_nr, count_type,
  * year_cons, serie_id, prod_code); the sets differ only in that prod_code1 gets a default on
  * empty input and serie_id1 can be filled by setReadMethod.
  */
 private String number1 =  "";
 private String number2 = "";
 private String constant1 =  "";
 private String constant2 =  "";
 private String meter_nr1 = "";
 private String count_type1 =  "";
 private String year_cons1 = "";
 private String serie_id1 =  "";
 private String prod_code1 = "";
 private String meter_nr2 =  "";
 private String count_type2 = "";
 private String year_cons2 =  "";
 private String serie_id2 =  "";
 private String prod_code2 = "";

 private String ombud_id = "";
 private String ombud_name =  "";

 private String el_prodat_id = "";
 private String el_prodat_name =  "";
 private String el_mscons_id =  "";
 private String el_mscons_name = "";

 //Z05 Handelsplatsrelaterade uppgifter
 private String new_meter_nr1 = "";
 /**
  * The new_ fields mirror the old_ fields one for one, in two sets suffixed 1 and 2, each with
  * meter number, constant, number, count type, read date and reading; no method copies between
  * new_ and old_ values.
  */
 private String new_constant1 = "";
 private String new_number1 = "";
 private String new_count_type1 = "";
 private String new_read_date1 = "";
 private String new_meter_read1 = "";
 private String new_meter_nr2 = "";
 private String new_constant2 = "";
 private String new_number2 = "";
 private String new_count_type2 = "";
 private String new_read_date2 = "";
 private String new_meter_read2 = "";

 //Z04 Handelsplatsrelaterade uppgifter
 private String old_meter_nr1 = "";
 private String old_constant1 = "";
 private String old_number1 = "";
 private String old_count_type1 = "";
 private String old_read_date1 = "";
 private String old_meter_read1 = "";
 private String old_meter_nr2 = "";
 private String old_constant2 = "";
 private String old_number2 = "";
 private String old_count_type2 = "";
 private String old_read_date2 = "";
 private String old_meter_read2 = "";

 //Extended ATHENE data
 private String aperakID = "";
 private String type_of_aperak = "";
 
 /**
  * Raw Vector with no element type: setBeanVectorElement only adds Z0Bean instances, but
  * setBeanVector can install a Vector holding anything, so readers must cast each element. It has
  * no initializer and gets its first value in the constructor.
  */
 private Vector beanVector;

 //  Constructor
 public Z0Bean() {
	  // These fields already hold the same values from their initializers; the constructor sets
	  // them again for the message, party, meter and aperak fields, while the identifier, anl,
	  // cust, contract and inv_cust fields keep only their initializer values.
	  ref_message_id = "";
	  issue_ref = "";
	  fullmakt_ref = "";
	  valid_date = "";
	  recieve_date = "";
	  manage_date = "";
	  manage_status = "";
	  message_time = "";
	  message_date = "";
	  message_text = "";
	  message_id = "";
	  message = "";
	  sender_name = "";
	  reciever_name = "";
	  sender_id = "";
	  reciever_id = "";
	  // Reasserts the flag defaults: send_to_amtrix true, lock_approve false.
	  send_to_amtrix = true;
	  lock_approve = false;
	  status =  "";
	  status_text = "";
	  el_supp_id =  "";
	  el_supp_name = "";
	  bal_respons_id =  "";
	  bal_respons_name = "";
	  net_owner_id =  "";
	  net_owner_name = "";
	  change_reason =  "";
	  calc_method = "";
	  number1 =  "";
	  number2 = "";
	  constant1 =  "";
	  constant2 =  "";
	  meter_nr1 = "";
	  count_type1 =  "";
	  year_cons1 = "";
	  serie_id1 =  "";
	  prod_code1 = "";
	  meter_nr2 =  "";
	  count_type2 = "";
	  year_cons2 =  "";
	  serie_id2 =  "";
	  prod_code2 = "";
	  ombud_id = "";
	  ombud_name =  "";
	  el_prodat_id = "";
	  el_prodat_name =  "";
	  el_mscons_id =  "";
	  el_mscons_name = "";
	  new_meter_nr1 = "";
	  new_constant1 = "";
	  new_number1 = "";
	  new_count_type1 = "";
	  new_read_date1 = "";
	  new_meter_read1 = "";
	  new_meter_nr2 = "";
	  new_constant2 = "";
	  new_number2 = "";
	  new_count_type2 = "";
	  new_read_date2 = "";
	  new_meter_read2 = "";
	  old_meter_nr1 = "";
	  old_constant1 = "";
	  old_number1 = "";
	  old_count_type1 = "";
	  old_read_date1 = "";
	  old_meter_read1 = "";
	  old_meter_nr2 = "";
	  old_constant2 = "";
	  old_number2 = "";
	  old_count_type2 = "";
	  old_read_date2 = "";
	  old_meter_read2 = "";
	  aperakID = "";
	  type_of_aperak = "";
	  // beanVector is created only here, so every bean built through this sole constructor,
	  // Z10Bean included via super(), starts with an empty list rather than null and
	  // setBeanVectorElement can append at once.
	  beanVector = new Vector();
  }
  
  //  Methods
 
 public void setCaseID (String case_id) {
  // Like most setters here, this stores the argument unchanged, null included; after
  // setCaseID(null), getCaseID returns null instead of the "" default.
  this.case_id = case_id;
 }
 
 public String getCaseID () {
  // Returns "" until setCaseID has been called.
  return this.case_id;
 }
 
 
 public void setTransactionType (String trans_type) {
  this.trans_type = trans_type;
 }
 
 public String getTransactionType () {
  return this.trans_type;
 }
 
 
 /**
  * Call this before setReadMethod if serie_id1 should receive this value: setReadMethod copies
  * whatever ext_id holds at that moment, and a later setExtID does not update serie_id1.
  */
 public void setExtID (String ext_id) {
  this.ext_id = ext_id;
 }
 
 public String getExtID () {
  return this.ext_id;
 }
 
 
 public void setNetwork (String network) {
  this.network = network;
 }
 
 public String getNetwork () {
  return this.network;
 }
 
 
 public void setIdNr (String idnr) {
  this.idnr = idnr;
 }
 
 public String getIdNr () {
  return this.idnr;
 }
 
 
 public void setSign (String sign) {
  this.sign = sign;
 }
 
 public String getSign () {
  return this.sign;
 }
 
 
 public void setAnlName (String anl_name) {
  this.anl_name = anl_name;
 }
 
 public String getAnlName () {
  return this.anl_name;
 }
 
 
  public void setAnlAdress (String anl_adress) {
  this.anl_adress = anl_adress;
 }
 
 public String getAnlAdress () {
  return this.anl_adress;
 }
 
 
 public void setAnlPostNr (String anl_post_nr) {
  this.anl_post_nr = anl_post_nr;
 }
 
 public String getAnlPostNr () {
  return this.anl_post_nr;
 }
 
 public void setAnlOrt (String anl_ort) {
  this.anl_ort = anl_ort;
 }
 
 public String getAnlOrt () {
  return this.anl_ort;
 } 


 public void setAnlCountryCode (String in) {
  this.anl_country_code = in;
 }
 
 public String getAnlCountryCode () {
  return this.anl_country_code;
 }

 /**
  * Status of the anl entity, kept apart from the record-level status field.
  */
 public void setAnlStatus (String in) {
  this.anl_status = in;
 }
 
 public String getAnlStatus () {
  return this.anl_status;
 }

 public void setCustNr (String cust_nr) {
  this.cust_nr = cust_nr;
 }
 
 public String getCustNr () {
  return this.cust_nr;
 }
 
 
 public void setCustName (String cust_name) {
  this.cust_name = cust_name;
 }
 
 public String getCustName () {
  return this.cust_name;
 }
 
 
  public void setCustMailAdress (String cust_mail_adress) {
  this.cust_mail_adress = cust_mail_adress;
 }
 
 public String getCustMailAdress () {
  return this.cust_mail_adress;
 }
 
 
 public void setCustMailPostNr (String cust_mail_post_nr) {
  this.cust_mail_post_nr = cust_mail_post_nr;
 }
 
 public String getCustMailPostNr () {
  return this.cust_mail_post_nr;
 }
 
 public void setCustMailOrt (String cust_mail_ort) {
  this.cust_mail_ort = cust_mail_ort;
 }
 
 public String getCustMailOrt () {
  return this.cust_mail_ort;
 } 


  public void setCustAdress (String cust_adress) {
  this.cust_adress = cust_adress;
 }
 
 public String getCustAdress () {
  return this.cust_adress;
 }

 
 public void setCustPostNr (String cust_post_nr) {
  this.cust_post_nr = cust_post_nr;
 }
 
 public String getCustPostNr () {
  return this.cust_post_nr;
 }

 public void setCustOrt (String cust_ort) {
  this.cust_ort = cust_ort;
 }
 
 public String getCustOrt () {
  return this.cust_ort;
 } 


 public void setCustCountryCode (String in) {
  this.cust_country_code = in;
 }
 
 public String getCustCountryCode () {
  return this.cust_country_code;
 }

 public void setCustType (String in) {
  this.cust_type = in;
 }
 
 public String getCustType () {
  return this.cust_type;
 }
 
 /**
  * Phone, fax and email are stored as given, with no format checks.
  */
 public void setCustPhone (String in) {
  this.cust_phone = in;
 }
 
 public String getCustPhone () {
  return this.cust_phone;
 }

 public void setCustFax (String in) {
  this.cust_fax = in;
 }
 
 public String getCustFax () {
  return this.cust_fax;
 }

 public void setCustEmail (String in) {
  this.cust_email = in;
 }
 
 public String getCustEmail () {
  return this.cust_email;
 }


 public void setContractID (String contract_id) {
  this.contract_id = contract_id;
 }
 
 public String getContractID () {
  return this.contract_id;
 }
 
 
 public void setContractStart (String contract_start) {
  this.contract_start = contract_start;
 }
 
 public String getContractStart () {
  return this.contract_start;
 }
 
 
 public void setContractEnd (String contract_end) {
  this.contract_end = contract_end;
 }
 
 public String getContractEnd () {
  return this.contract_end;
 }

 /**
  * Stores the method, then, for any argument other than exactly "Z02" (case-sensitive), fills
  * serie_id1 from ext_id if serie_id1 is still empty. The argument must not be null, since
  * read_method.equals would throw NullPointerException. Example: with ext_id "A1" and serie_id1
  * "", setReadMethod("R1") leaves serie_id1 as "A1", while setReadMethod("Z02") leaves it "".
  */
 public void setReadMethod (String read_method) {
  this.read_method = read_method;
  // Only the argument is compared, so a later call with "Z02" does not undo a copy made by an
  // earlier call.
  if(!read_method.equals("Z02")){
   // An existing serie_id1 is kept: once set by setSerieID1 or an earlier copy it is not
   // overwritten. If ext_id is still "" here, the copy writes "" and a later call can still fill
   // the slot.
   if(getSerieID1().equals(""))
    setSerieID1(ext_id);
  }
 }
 
 /**
  * Returns the last stored value; reading it has no effect on serie_id1.
  */
 public String getReadMethod () {
  return this.read_method;
 }
 
 
 public void setCountMethod (String count_method) {
  this.count_method = count_method;
 }
 
 public String getCountMethod () {
  return this.count_method;
 }

 public void setInvCustNr(String inv_cust_nr) {
  this.inv_cust_nr = inv_cust_nr;
 }

 public String getInvCustNr() {
  return this.inv_cust_nr;
 }

public void setInvCustName (String inv_cust_name) {
  this.inv_cust_name = inv_cust_name;
 }
 
 public String getInvCustName () {
  return this.inv_cust_name;
 }


  public void setInvCustAdress (String inv_cust_adress) {
  this.inv_cust_adress = inv_cust_adress;
 }
 
 public String getInvCustAdress () {
  return this.inv_cust_adress;
 }

public void setInvCustPostNr (String inv_cust_post_nr) {
  this.inv_cust_post_nr = inv_cust_post_nr;
 }
 
 public String getInvCustPostNr () {
  return this.inv_cust_post_nr;
 }

public void setInvCustOrt (String inv_cust_ort) {
  this.inv_cust_ort = inv_cust_ort;
 }
 
 public String getInvCustOrt () {
  return this.inv_cust_ort;
 } 

  
 public void setRefMessageID (String ref_message_id) {
  this.ref_message_id = ref_message_id;
 }
 
 public String getRefMessageID () {
  return this.ref_message_id;
 }
 
 
public void setIssueRef (String issue_ref) {
  this.issue_ref = issue_ref;
 }
 
 public String getIssueRef () {
  return this.issue_ref;
 }
  
public void setFullmaktRef (String fullmakt_ref) {
  this.fullmakt_ref = fullmakt_ref;
 }
 
 public String getFullmaktRef () {
  return this.fullmakt_ref;
 }
 
 
  public void setValidDate (String valid_date) {
  this.valid_date = valid_date;
 }
 
 public String getValidDate () {
  return this.valid_date;
 }


  public void setRecieveDate (String recieve_date) {
  this.recieve_date = recieve_date;
 }
 
 public String getRecieveDate () {
  return this.recieve_date;
 }


  public void setManageDate (String manage_date) {
  this.manage_date = manage_date;
 }
 
 public String getManageDate () {
  return this.manage_date;
 }


  public void setManageStatus (String manage_status) {
  this.manage_status = manage_status;
 }
 
 public String getManageStatus () {
  return this.manage_status;
 }
 
 
 public void setMessageTime (String message_time) {
  this.message_time = message_time;
 }
 
 public String getMessageTime () {
  return this.message_time;
 }
 
 
 public void setMessageDate (String message_date) {
  this.message_date = message_date;
 }
 
 public String getMessageDate () {
  return this.message_date;
 }
 
 
 /**
  * message_text and message are separate fields; setting one does not affect the other.
  */
 public void setMessageText (String message_text) {
  this.message_text = message_text;
 }
 
 public String getMessageText () {
  return this.message_text;
 }
 
  public void setMessage (String message) {
  this.message = message;
 }
 
 public String getMessage () {
  return this.message;
 }
 
 
 public void setMessageID (String message_id) {
  this.message_id = message_id;
 }
 
 public String getMessageID () {
  return this.message_id;
 }
 
 /**
  * Sender and receiver IDs are stored apart from their names; setting an ID leaves the matching
  * name unchanged.
  */
 public void setSenderID (String sender_id) {
  this.sender_id = sender_id;
 }
 
 public String getSenderID () {
  return this.sender_id;
 }
 
 public void setSenderName (String sender_name) {
  this.sender_name = sender_name;
 }
 
 public String getSenderName () {
  return this.sender_name;
 }
  
 
 public void setRecieverID (String reciever_id) {
  this.reciever_id = reciever_id;
 }
 
 public String getRecieverID () {
  return this.reciever_id;
 } 


  public void setRecieverName (String reciever_name) {
  this.reciever_name = reciever_name;
 }
 
 public String getRecieverName () {
  return this.reciever_name;
 } 
 
 
/**
 * The flag is only stored; nothing in this class reads it, so its effect depends entirely on
 * callers.
 */
public void setSendToAmtrix (boolean send_to_amtrix) {
  this.send_to_amtrix = send_to_amtrix;
 }
 
 public boolean getSendToAmtrix () {
  return this.send_to_amtrix;
 }
 
/**
 * Setting this to true does not stop any setter in this class from changing the bean.
 */
public void setLockApprove (boolean lock_approve) {
  this.lock_approve = lock_approve;
 }
 
 public boolean getLockApprove () {
  return this.lock_approve;
 }
 
 
 public void setStatus (String status) {
  this.status = status;
 }
 
 public String getStatus () {
  return this.status;
 } 
 
 public void setStatusText (String status_text) {
  this.status_text = status_text;
 }
 
 public String getStatusText () {
  return this.status_text;
 }   
  
 public void setChangeReason (String change_reason) {
  this.change_reason = change_reason;
 }
 
 public String getChangeReason () {
  return this.change_reason;
 }


 /**
  * calc_method is independent of count_method and read_method; setting it triggers nothing.
  */
 public void setCalcMethod (String in) {
  this.calc_method = in;
 }
 
 public String getCalcMethod () {
  return this.calc_method;
 }
 
 public void setNetOwnerID (String net_owner_id) {
  this.net_owner_id = net_owner_id;
 }
 
 public String getNetOwnerID () {
  return this.net_owner_id;
 }
 
 public void setNetOwnerName (String net_owner_name) {
  this.net_owner_name = net_owner_name;
 }
 
 public String getNetOwnerName () {
  return this.net_owner_name;
 }
 
 
 public void setElSuppID (String el_supp_id) {
  this.el_supp_id = el_supp_id;
 }
 
 public String getElSuppID () {
  return this.el_supp_id;
 }


 public void setElSuppName (String el_supp_name) {
  this.el_supp_name = el_supp_name;
 }
 
 public String getElSuppName () {
  return this.el_supp_name;
 }
 
 
 public void setBalResponsID (String bal_respons_id) {
  this.bal_respons_id = bal_respons_id;
 }
 
 public String getBalResponsID () {
  return this.bal_respons_id;
 }
 
 
 public void setBalResponsName (String bal_respons_name) {
  this.bal_respons_name = bal_respons_name;
 }
 
 public String getBalResponsName () {
  return this.bal_respons_name;
 }
 
 public void setNumber1 (String number1) {
  this.number1 = number1;
 }
 
 public String getNumber1 () {
  return this.number1;
 }

 public void setNumber2 (String number2) {
  this.number2 = number2;
 }
 
 public String getNumber2 () {
  return this.number2;
 }
 

 public void setConstant1 (String constant1) {
  this.constant1 = constant1;
 }
 
 public String getConstant1 () {
  return this.constant1;
 }
 
 
 public void setConstant2 (String constant2) {
  this.constant2 = constant2;
 }
 
 public String getConstant2 () {
  return this.constant2;
 }
 
 
 public void setMeterNr1 (String meter_nr1) {
  this.meter_nr1 = meter_nr1;
 }
 
 public String getMeterNr1 () {
  return this.meter_nr1;
 }
 
 
 public void setCountType1 (String count_type1) {
  this.count_type1 = count_type1;
 }
 
 public String getCountType1 () {
  return this.count_type1;
 }
 
 public void setYearCons1 (String year_cons1) {
  this.year_cons1 = year_cons1;
 }
 
 public String getYearCons1 () {
  return this.year_cons1;
 }
 
 
 /**
  * Overwrites unconditionally, even a value setReadMethod copied from ext_id; passing "" empties
  * the slot again, so a later setReadMethod with an argument other than "Z02" refills it from
  * ext_id.
  */
 public void setSerieID1 (String serie_id1) {
  this.serie_id1 = serie_id1;
 }
 
 /**
  * setReadMethod reads this to decide whether to copy ext_id; a null stored here would make that
  * equals check throw.
  */
 public String getSerieID1 () {
  return this.serie_id1;
 }
 
 
 public void setProdCode1 (String prod_code1) {
  // Only the exact empty string is replaced with "2055"; a null argument throws
  // NullPointerException at equals, and a blank such as " " is stored as given.
  if(prod_code1.equals(""))
   prod_code1 = "2055";
  // Before any call the field holds its initializer "", so getProdCode1 returns "" until this
  // setter runs; setProdCode1("") then gives "2055", setProdCode1("X") gives "X".
  this.prod_code1 = prod_code1;
 }
 
 public String getProdCode1 () {
  return this.prod_code1;
 }
 
 public void setMeterNr2 (String meter_nr2) {
  this.meter_nr2 = meter_nr2;
 }
 
 public String getMeterNr2 () {
  return this.meter_nr2;
 }
 
 
 public void setCountType2 (String count_type2) {
  this.count_type2 = count_type2;
 }
 
 public String getCountType2 () {
  return this.count_type2;
 }
 
 public void setYearCons2 (String year_cons2) {
  this.year_cons2 = year_cons2;
 }
 
 public String getYearCons2 () {
  return this.year_cons2;
 }
 
  
 public void setSerieID2 (String serie_id2) {
  this.serie_id2 = serie_id2;
 }
 
 public String getSerieID2 () {
  return this.serie_id2;
 }


 /**
  * No default is applied here, unlike setProdCode1: setProdCode2("") stores "" and null is stored
  * as null.
  */
 public void setProdCode2 (String prod_code2) {
  this.prod_code2 = prod_code2;
 }
 
 public String getProdCode2 () {
  return this.prod_code2;
 }
 
 
 public void setElProdatID (String el_prodat_id) {
  this.el_prodat_id = el_prodat_id;
 }
 
 public String getElProdatID () {
  return this.el_prodat_id;
 }
 
 public void setElProdatName (String el_prodat_name) {
  this.el_prodat_name = el_prodat_name;
 }
 
 public String getElProdatName () {
  return this.el_prodat_name;
 }
 
 public void setElMsconsID (String el_mscons_id) {
  this.el_mscons_id = el_mscons_id;
 }
 
 public String getElMsconsID () {
  return this.el_mscons_id;
 }
 
 public void setElMsconsName (String el_mscons_name) {
  this.el_mscons_name = el_mscons_name;
 }
 
 public String getElMsconsName () {
  return this.el_mscons_name;
 }
 
 
 public void setOmbudID (String ombud_id) {
  this.ombud_id = ombud_id;
 }
 
 public String getOmbudID () {
  return this.ombud_id;
 }


 public void setOmbudName (String ombud_name) {
  this.ombud_name = ombud_name;
 }
 
 public String getOmbudName () {
  return this.ombud_name;
 }
 
   
//Z05 Handelsplatsrelaterade uppgifter
 public void setNewMeterNr1 (String new_meter_nr1) {
  this.new_meter_nr1 = new_meter_nr1;
 }
 
 public String getNewMeterNr1 () {
  return this.new_meter_nr1;
 }

 public void setNewConstant1 (String new_constant1) {
  this.new_constant1 = new_constant1;
 }
 
 public String getNewConstant1 () {
  return this.new_constant1;
 }

 public void setNewNumber1 (String new_number1) {
  this.new_number1 = new_number1;
 }
 
 public String getNewNumber1 () {
  return this.new_number1;
 }

 public void setNewCountType1 (String new_count_type1) {
  this.new_count_type1 = new_count_type1;
 }
 
 public String getNewCountType1 () {
  return this.new_count_type1;
 }

 public void setNewReadDate1 (String new_read_date1) {
  this.new_read_date1 = new_read_date1;
 }
 
 public String getNewReadDate1 () {
  return this.new_read_date1;
 }


 /**
  * Readings and read dates are strings; nothing here compares them with the old_ readings or does
  * arithmetic on them.
  */
 public void setNewMeterRead1 (String new_meter_read1) {
  this.new_meter_read1 = new_meter_read1;
 }
 
 public String getNewMeterRead1 () {
  return this.new_meter_read1;
 }

public void setNewMeterNr2 (String new_meter_nr2) {
  this.new_meter_nr2 = new_meter_nr2;
 }
 
 public String getNewMeterNr2 () {
  return this.new_meter_nr2;
 }

 public void setNewConstant2 (String new_constant2) {
  this.new_constant2 = new_constant2;
 }
 
 public String getNewConstant2 () {
  return this.new_constant2;
 }

 public void setNewNumber2 (String new_number2) {
  this.new_number2 = new_number2;
 }
 
 public String getNewNumber2 () {
  return this.new_number2;
 }

 public void setNewCountType2 (String new_count_type2) {
  this.new_count_type2 = new_count_type2;
 }
 
 public String getNewCountType2 () {
  return this.new_count_type2;
 }

 public void setNewReadDate2 (String new_read_date2) {
  this.new_read_date2 = new_read_date2;
 }
 
 public String getNewReadDate2 () {
  return this.new_read_date2;
 }


 public void setNewMeterRead2 (String new_meter_read2) {
  this.new_meter_read2 = new_meter_read2;
 }
 
 public String getNewMeterRead2 () {
  return this.new_meter_read2;
 }





 /**
  * Matches setNewMeterNr1 by position; setting the old value leaves the new one untouched.
  */
 public void setOldMeterNr1 (String old_meter_nr1) {
  this.old_meter_nr1 = old_meter_nr1;
 }
 
 public String getOldMeterNr1 () {
  return this.old_meter_nr1;
 }

 public void setOldConstant1 (String old_constant1) {
  this.old_constant1 = old_constant1;
 }
 
 public String getOldConstant1 () {
  return this.old_constant1;
 }

 public void setOldNumber1 (String old_number1) {
  this.old_number1 = old_number1;
 }
 
 public String getOldNumber1 () {
  return this.old_number1;
 }

 public void setOldCountType1 (String old_count_type1) {
  this.old_count_type1 = old_count_type1;
 }
 
 public String getOldCountType1 () {
  return this.old_count_type1;
 }

 public void setOldReadDate1 (String old_read_date1) {
  this.old_read_date1 = old_read_date1;
 }
 
 public String getOldReadDate1 () {
  return this.old_read_date1;
 }


 public void setOldMeterRead1 (String old_meter_read1) {
  this.old_meter_read1 = old_meter_read1;
 }
 
 public String getOldMeterRead1 () {
  return this.old_meter_read1;
 }

public void setOldMeterNr2 (String old_meter_nr2) {
  this.old_meter_nr2 = old_meter_nr2;
 }
 
 public String getOldMeterNr2 () {
  return this.old_meter_nr2;
 }

 public void setOldConstant2 (String old_constant2) {
  this.old_constant2 = old_constant2;
 }
 
 public String getOldConstant2 () {
  return this.old_constant2;
 }

 public void setOldNumber2 (String old_number2) {
  this.old_number2 = old_number2;
 }
 
 public String getOldNumber2 () {
  return this.old_number2;
 }

 public void setOldCountType2 (String old_count_type2) {
  this.old_count_type2 = old_count_type2;
 }
 
 public String getOldCountType2 () {
  return this.old_count_type2;
 }

 public void setOldReadDate2 (String old_read_date2) {
  this.old_read_date2 = old_read_date2;
 }
 
 public String getOldReadDate2 () {
  return this.old_read_date2;
 }


 public void setOldMeterRead2 (String old_meter_read2) {
  this.old_meter_read2 = old_meter_read2;
 }
 
 public String getOldMeterRead2 () {
  return this.old_meter_read2;
 }


  /**
   * The aperak ID and type are stored separately, with no check that both are set.
   */
  public void setAperakID(String aperakID) {
     this.aperakID = aperakID;
  }
	
  public String getAperakID() {
      return this.aperakID;
  }
   
  public void setTypeOfAperak(String type_of_aperak) {
     this.type_of_aperak = type_of_aperak;
  }
	
  public String getTypeOfAperak() {
      return this.type_of_aperak;
  }

	
  /**
   * Appends to whichever Vector is currently held: the constructor's list, or the caller's vector
   * after setBeanVector, in which case the caller sees the new element too. Throws
   * NullPointerException after setBeanVector(null).
   */
  public void setBeanVectorElement(Z0Bean z0bean) {
      this.beanVector.addElement(z0bean);
  }

  /**
   * Keeps the given Vector itself rather than a copy, replacing the constructor's list; elements
   * added earlier through setBeanVectorElement are no longer reachable from this bean.
   */
  public void setBeanVector(Vector z0beanVector) {
      this.beanVector = z0beanVector;
  }

  /**
   * Returns the live list, not a copy, so callers that add or remove elements change this bean's
   * contents.
   */
  public Vector getBeanVector() {
      return this.beanVector;
  }
  
}
