package se.melritix.kss.ejb.service.cases;

/**
 * <p> <code>CaseDocumentVO</code>. </p> <p> VO class for CaseDocument. </p>
 */
public class CaseDocumentVO implements java.io.Serializable{
 
  /**
   * Every field starts as an empty string rather than null, so a fresh instance returns "" from
   * each getter until a setter is called.
   */
  private String tmpMeterplacement ="";
  private String tmpIFuse          ="";
  private String tmpSFuse          ="";
  private String tmpSCableType     ="";
  private String tmpSTotallength   ="";
  private String tmpSServisNo      ="";
  private String tmpSServisType    ="";
  private String tmpITariff        ="";
  private String tmpSConnectionPoint ="";
  private String tmpMeterNo        ="";
  
  
  public CaseDocumentVO(){
  }

	/**
	 * @return Returns the tmpMeterplacement.
	 */
	public String getTmpMeterplacement(){
		return tmpMeterplacement;
	}
	/**
	 * @param tmpMeterplacement The tmpMeterplacement to set.
	 */
	public void setTmpMeterplacement(String tmpMeterplacement){
		// The setters store whatever they are given, null included, so the "" default holds only
		// for fields that were never set.
		this.tmpMeterplacement =tmpMeterplacement;
	}
	/**
	 * @return Returns the tmpIFuse.
	 */
	public String getTmpIFuse(){
		return tmpIFuse;
	}
	/**
	 * @param tmpIFuse The tmpIFuse to set.
	 */
	public void setTmpIFuse(String tmpIFuse){
		this.tmpIFuse =tmpIFuse;
	}
	/**
	 * @return Returns the tmpSFuse.
	 */
	public String getTmpSFuse(){
		return tmpSFuse;
	}
	/**
	 * @param tmpSFuse The tmpSFuse to set.
	 */
	public void setTmpSFuse(String tmpSFuse){
		this.tmpSFuse =tmpSFuse;
	}
	/**
	 * @return Returns the tmpSCableType.
	 */
	public String getTmpSCableType(){
		return tmpSCableType;
	}
	/**
	 * @param tmpSCableType The tmpSCableType to set.
	 */
	public void setTmpSCableType(String tmpSCableType){
		this.tmpSCableType =tmpSCableType;
	}
	/**
	 * @return Returns the tmpSTotallength.
	 */
	public String getTmpSTotallength(){
		return tmpSTotallength;
	}
	/**
	 * @param tmpSTotallength The tmpSTotallength to set.
	 */
	public void setTmpSTotallength(String tmpSTotallength){
		this.tmpSTotallength =tmpSTotallength;
	}
	/**
	 * @return Returns the tmpSServisNo.
	 */
	public String getTmpSServisNo(){
		return tmpSServisNo;
	}
	/**
	 * @param tmpSServisNo The tmpSServisNo to set.
	 */
	public void setTmpSServisNo(String tmpSServisNo){
		this.tmpSServisNo =tmpSServisNo;
	}
	/**
	 * @return Returns the tmpSServisType.
	 */
	public String getTmpSServisType(){
		return tmpSServisType;
	}
	/**
	 * @param tmpSServisType The tmpSServisType to set.
	 */
	public void setTmpSServisType(String tmpSServisType){
		this.tmpSServisType =tmpSServisType;
	}
	/**
	 * @return Returns the tmpITariff.
	 */
	public String getTmpITariff(){
		return tmpITariff;
	}
	/**
	 * @param tmpITariff The tmpITariff to set.
	 */
	public void setTmpITariff(String tmpITariff){
		this.tmpITariff =tmpITariff;
	}
	/**
	 * @return Returns the tmpSConnectionPoint.
	 */
	public String getTmpSConnectionPoint(){
		return tmpSConnectionPoint;
	}
	/**
	 * @param tmpSConnectionPoint The tmpSConnectionPoint to set.
	 */
	public void setTmpSConnectionPoint(String tmpSConnectionPoint){
		this.tmpSConnectionPoint =tmpSConnectionPoint;
	}
	/**
	 * @return Returns the tmpMeterNo.
	 */
	public String getTmpMeterNo(){
		return tmpMeterNo;
	}
	/**
	 * @param tmpMeterNo The tmpMeterNo to set.
	 */
	public void setTmpMeterNo(String tmpMeterNo){
		this.tmpMeterNo =tmpMeterNo;
	}
}
