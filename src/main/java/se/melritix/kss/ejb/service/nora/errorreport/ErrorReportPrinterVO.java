/*
 * Serializable flat value object that carries one error report's details as Strings, plus the
 * errorSources HashMap. The constructor sets every String field to "" and the map to an empty
 * HashMap, so a freshly built instance has no null fields. Each getter returns the stored
 * reference and each setter replaces it with no check, trim or copy, so null or any text a caller
 * passes is kept exactly as given. Nothing here formats, validates or links fields to one another;
 * whoever fills it decides the content.
 */
package se.melritix.kss.ejb.service.nora.errorreport;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Being Serializable, every field must be serializable too; the Strings are, and the HashMap is as
 * long as its keys and values are.
 */
public class ErrorReportPrinterVO implements Serializable{
	private String errId;
	private String ertName;
	private String conFirstname;
	private String conLastname;
	private String conOrgNo;
	private String asgName;
	/**
	 * errCreated, like erhCreated, is held as plain text; nothing here parses or formats it, so
	 * whatever form the caller sets is what a reader gets back.
	 */
	private String errCreated;
	private String ersId;
	private String ersName;
	private String errInstallationId;
	private String errMeasurandNo;
	/**
	 * cFirstname and cLastname are separate from conFirstname/conLastname and from
	 * errCFirstName/errCLastName; all three name pairs exist side by side and are set
	 * independently.
	 */
	private String cFirstname;
	private String cLastname;
	private String errStreet;
	private String errStreetNo;
	private String errLetter;
	private String errMeterStreet;
	private String errMeterStreetNo;
	private String errMeterLetter;
	private String errMeterboard;
	private String errMeterNo;
	private String ckbId;
	private String proInformation;
	private String proPropertyNo;
	private String arcName;
	private String errBlock;
	private String errPlot;
	private String ckeKeyNumber;
	private String errMessage;
	private String errComment;
	private String errCreatedUserId;
	private String erpName;
	private String errKeeperPhone;
	private String errCFirstName;
	private String errCLastName;
	private String erhCreated;
	private String erhCreatedUserId;		
	private String errCustContactPhone;
	private String errCustContactLetter;
	/**
	 * Raw HashMap with untyped keys and values; the class neither reads nor checks its contents.
	 */
	private HashMap errorSources;
	/**
	 * Held as one String rather than a collection; any structure inside it is up to the code that
	 * sets it.
	 */
	private String propertyKeys;
	
	/**
	 * Filling every field with "" lets callers concatenate or compare getter results of a new
	 * instance without null checks; a later setter call with null removes that guarantee for that
	 * field only.
	 */
	public ErrorReportPrinterVO() {
		super();
		errId = "";
		ertName = "";
		conFirstname = "";
		conLastname = "";
		conOrgNo = "";
		asgName = "";
		errCreated = "";
		ersId = "";
		ersName = "";
		errInstallationId = "";
		errMeasurandNo = "";
		cFirstname = "";
		cLastname = "";
		errStreet = "";
		errStreetNo = "";
		errLetter = "";
		errMeterStreet = "";
		errMeterStreetNo = "";
		errMeterLetter = "";
		errMeterboard = "";
		errMeterNo = "";
		ckbId = "";
		proInformation = "";
		proPropertyNo = "";
		arcName = "";
		errBlock = "";
		errPlot = "";
		ckeKeyNumber = "";
		errMessage = "";
		errComment = "";
		errCreatedUserId = "";
		erpName = "";
		errKeeperPhone = "";
		errCFirstName = "";
		errCLastName = "";
		erhCreated = "";
		erhCreatedUserId = "";
		errCustContactPhone = "";
		errCustContactLetter = "";
		// Initial capacity 0 only sizes the empty table; the map still grows on the first put.
		errorSources = new HashMap(0);
		propertyKeys = "";
	}




	public String getArcName() {
		return arcName;
	}

	/**
	 * Because the second letter is upper case, JavaBeans introspection names this property
	 * CFirstname, not cFirstname; expression languages and reflection must use that spelling.
	 */
	public String getCFirstname() {
		return cFirstname;
	}

	public String getCkbId() {
		return ckbId;
	}

	public String getCkeKeyNumber() {
		return ckeKeyNumber;
	}

	/**
	 * Same rule as getCFirstname: the bean property is CLastname.
	 */
	public String getCLastname() {
		return cLastname;
	}

	public String getConFirstname() {
		return conFirstname;
	}

	public String getConLastname() {
		return conLastname;
	}

	public String getConOrgNo() {
		return conOrgNo;
	}

	public String getErpName() {
		return erpName;
	}

	public String getErrComment() {
		return errComment;
	}

	public String getErrCreated() {
		return errCreated;
	}

	public String getErrCreatedUserId() {
		return errCreatedUserId;
	}

	public String getErrId() {
		return errId;
	}

	public String getErrInstallationId() {
		return errInstallationId;
	}

	public String getErrLetter() {
		return errLetter;
	}

	public String getErrMessage() {
		return errMessage;
	}

	public String getErrMeterboard() {
		return errMeterboard;
	}

	public String getErrMeterLetter() {
		return errMeterLetter;
	}

	public String getErrMeterNo() {
		return errMeterNo;
	}

	public String getErrMeterStreet() {
		return errMeterStreet;
	}

	public String getErrMeterStreetNo() {
		return errMeterStreetNo;
	}

	public String getErrStreet() {
		return errStreet;
	}

	public String getErrBlock() {
		return errBlock;
	}

	public String getErrPlot() {
		return errPlot;
	}

	public String getErrStreetNo() {
		return errStreetNo;
	}

	public String getErsId() {
		return ersId;
	}

	public String getErsName() {
		return ersName;
	}

	public String getErtName() {
		return ertName;
	}

	public String getProInformation() {
		return proInformation;
	}

	public String getProPropertyNo() {
		return proPropertyNo;
	}

	public String getAsgName() {
		return asgName;
	}

	/**
	 * Setters store the argument as is; passing null here makes getArcName return null, unlike a
	 * fresh object where it returns "".
	 */
	public void setArcName(String string) {
		arcName = string;
	}

	public void setCFirstname(String string) {
		cFirstname = string;
	}

	public void setCkbId(String string) {
		ckbId = string;
	}

	public void setCkeKeyNumber(String string) {
		ckeKeyNumber = string;
	}

	public void setCLastname(String string) {
		cLastname = string;
	}

	public void setConFirstname(String string) {
		conFirstname = string;
	}

	public void setConLastname(String string) {
		conLastname = string;
	}

	public void setConOrgNo(String string) {
		conOrgNo = string;
	}

	public void setErpName(String string) {
		erpName = string;
	}

	public void setErrComment(String string) {
		errComment = string;
	}

	public void setErrCreated(String string) {
		errCreated = string;
	}

	public void setErrCreatedUserId(String string) {
		errCreatedUserId = string;
	}

	public void setErrId(String string) {
		errId = string;
	}

	public void setErrInstallationId(String string) {
		errInstallationId = string;
	}

	public void setErrLetter(String string) {
		errLetter = string;
	}

	public void setErrMessage(String string) {
		errMessage = string;
	}

	public void setErrMeterboard(String string) {
		errMeterboard = string;
	}

	public void setErrMeterLetter(String string) {
		errMeterLetter = string;
	}

	public void setErrMeterNo(String string) {
		errMeterNo = string;
	}

	public void setErrMeterStreet(String string) {
		errMeterStreet = string;
	}

	public void setErrMeterStreetNo(String string) {
		errMeterStreetNo = string;
	}

	public void setErrStreet(String string) {
		errStreet = string;
	}

	public void setErrBlock(String string) {
		errBlock = string;
	}

	public void setErrPlot(String string) {
		errPlot = string;
	}

	public void setErrStreetNo(String string) {
		errStreetNo = string;
	}

	public void setErsId(String string) {
		ersId = string;
	}

	public void setErsName(String string) {
		ersName = string;
	}

	public void setErtName(String string) {
		ertName = string;
	}

	public void setProInformation(String string) {
		proInformation = string;
	}

	public void setProPropertyNo(String string) {
		proPropertyNo = string;
	}

	public void setAsgName(String string) {
		asgName = string;
	}

	public String getErrCustContactLetter() {
		return errCustContactLetter;
	}

	public String getErrCustContactPhone() {
		return errCustContactPhone;
	}

	public void setErrCustContactLetter(String string) {
		errCustContactLetter = string;
	}

	public void setErrCustContactPhone(String string) {
		errCustContactPhone = string;
	}

	public String getErhCreated() {
		return erhCreated;
	}

	public void setErhCreated(String string) {
		erhCreated = string;
	}

	public String getErhCreatedUserId() {
		return erhCreatedUserId;
	}

	public void setErhCreatedUserId(String string) {
		erhCreatedUserId = string;
	}

	/**
	 * Bean property is errCFirstName; do not confuse with getCFirstname, which reads the separate
	 * cFirstname field.
	 */
	public String getErrCFirstName() {
		return errCFirstName;
	}

	public String getErrCLastName() {
		return errCLastName;
	}

	public String getErrKeeperPhone() {
		return errKeeperPhone;
	}

	public String getErrMeasurandNo() {
		return errMeasurandNo;
	}

	public void setErrCFirstName(String string) {
		errCFirstName = string;
	}

	public void setErrCLastName(String string) {
		errCLastName = string;
	}

	public void setErrKeeperPhone(String string) {
		errKeeperPhone = string;
	}

	public void setErrMeasurandNo(String string) {
		errMeasurandNo = string;
	}

  /**
   * @return Returns the errorSources.
   */
  public HashMap getErrorSources() {
    // Returns the live map, not a copy, so puts through the result change this object's contents
    // and travel with it when serialized.
    return errorSources;
  }
  /**
   * @param errorSources The errorSources to set.
   */
  public void setErrorSources(HashMap errorSources) {
    // Keeps the caller's map itself; later changes the caller makes to that map show through
    // getErrorSources, and null is accepted.
    this.errorSources = errorSources;
  }

	public String getPropertyKeys() {
		return propertyKeys;
	}

	/**
	 * Replaces the whole value; nothing here appends to it.
	 */
	public void setPropertyKeys(String string) {
		propertyKeys = string;
	}

}
