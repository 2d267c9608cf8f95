/*
 * Holds one export-measurand row as Strings: its own key, the measurand, the export value type,
 * the external system with its name and active flag, and a date range. All fields start as empty
 * strings. The external system id is normalized so that "2" becomes "1" both when stored and when
 * read, while every other value, null included, passes through unchanged. toString dumps every
 * field through its getter for logging.
 */
package se.melritix.kss.ejb.service.installation.equip;

import java.io.Serializable;

/**
 * Used to transmit Equip export measurand export systems  data.
 */
public class ExportMeasurandVO implements Serializable {

	//pk
  private String idExportMeasurand = "";
	/**
	 * Nothing here checks this id against the measurandId of any EquipMeasurandVO.
	 */
	private String measurandId = "";
  private String measurandName = "";

  //Data from resprective export_measurand
  private String idExportValuetype = "";
  private String exportValuetypeName = "";

	//fk, pk
	private String idExternalSystem = "";

	//Name from respective system
	private String externalSystemName = "";

	//External system also has a active indicator
	private String externalSystemActive = "";

	//These arguments are used when one wants to create new rows in export measurand table
	private String startDate = "";
	/**
	 * Nothing checks that endDate falls after startDate, and both are free text.
	 */
	private String endDate = "";

	private String tmpDate = "";

  /**
   * Values are read through the getters, so a stored "2" for the external system would print as
   * "1", and null fields print as null.
   */
  public String toString()
  {

		StringBuffer sb = new StringBuffer(1000);
		sb.append("\n\n::::::::::::::::::::ExportMeasurandVO:::::::::::::::::::::::\n");

		sb.append("idExportMeasurand: " + this.getIdExportMeasurand() + "\n");
    sb.append("measurandId: " + this.getMeasurandId() + "\n");
    sb.append("measurandName: " + this.getMeasurandName() + "\n");

		sb.append("idExportValuetype: " + this.getIdExportValuetype() + "\n");
		sb.append("exportValuetypeName: " + this.getExportValuetypeName() + "\n");

		sb.append("idExternalSystem: " + this.getIdExternalSystem() + "\n");
		sb.append("externalSystemName: " + this.getExternalSystemName() + "\n");

		sb.append("externalSystemActive: " + this.getExternalSystemActive() + "\n");

		sb.append("EndDate: " + this.getEndDate() + "\n");
		sb.append("startDate: " + this.getStartDate() + "\n");
		sb.append("tmpDate: " + this.getTmpDate() + "\n");

		sb.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n\n\n");

		return sb.toString();

  }

	public String getIdExportMeasurand() {
		return idExportMeasurand;
	}

	public void setIdExportMeasurand(String idExportMeasurand) {
		this.idExportMeasurand = idExportMeasurand;
	}

	public String getMeasurandId() {
		return measurandId;
	}

	public void setMeasurandId(String measurandId) {
		this.measurandId = measurandId;
	}

	public String getMeasurandName() {
		return measurandName;
	}

	public void setMeasurandName(String measurandName) {
		this.measurandName = measurandName;
	}

	public String getIdExportValuetype() {
		return idExportValuetype;
	}

	public void setIdExportValuetype(String idExportValuetype) {
		this.idExportValuetype = idExportValuetype;
	}

	public String getExportValuetypeName() {
		return exportValuetypeName;
	}

	public void setExportValuetypeName(String exportValuetypeName) {
		this.exportValuetypeName = exportValuetypeName;
	}

	/**
	 * The match is exact, so a field holding "2" returns "1", while "02", " 2" or "3" come back
	 * unchanged.
	 */
	public String getIdExternalSystem() {
    //External system "2" is always reported as "1"
    if(idExternalSystem != null && idExternalSystem.equals("2"))
      return "1";
		// The null check before equals keeps a null field from throwing, and null is returned as
		// is.
		return idExternalSystem;
	}

	/**
	 * After this call the field never holds "2". For example, setIdExternalSystem("2") stores "1",
	 * setIdExternalSystem("3") stores "3", and setIdExternalSystem(null) stores null.
	 */
	public void setIdExternalSystem(String idExternalSystem) {

    //External system "2" is always stored as "1"
    if(idExternalSystem != null && idExternalSystem.equals("2"))
      this.idExternalSystem = "1";
    else
      this.idExternalSystem = idExternalSystem;

	}

	public String getExternalSystemName() {
		return externalSystemName;
	}

	public void setExternalSystemName(String externalSystemName) {
		this.externalSystemName = externalSystemName;
	}

	public String getExternalSystemActive() {
		return externalSystemActive;
	}

	public void setExternalSystemActive(String externalSystemActive) {
		this.externalSystemActive = externalSystemActive;
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getTmpDate() {
		return tmpDate;
	}

	public void setTmpDate(String tmpDate) {
		this.tmpDate = tmpDate;
	}

}
