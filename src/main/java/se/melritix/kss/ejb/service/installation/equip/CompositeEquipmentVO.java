package se.melritix.kss.ejb.service.installation.equip;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import se.melritix.kss.ejb.entity.instmeter.InstMeterBeanData;
import se.melritix.kss.ejb.service.installation.equipment.CompositeMeterVO;

/**
 * Serializable value object for one installation's equipment. Every object it holds must also be
 * serializable, or the whole object cannot be sent or stored.
 */
public class CompositeEquipmentVO implements Serializable{

	private CompositeMeterVO meterComposite   = null;
	
    private InstMeterBeanData       instMeterBean     = null;
	private Hashtable functionCounterHash     = null;

    // Functions and measurand tables,          
	private Hashtable instMeasurandTable      = null; // contains measurands for Installation's meters
	/**
	 * Filled by callers; both tables stay null until a setter is called, so toString prints them
	 * as "null".
	 */
	private Hashtable measurandTable          = null; // holds same input as above but with transf
	// measurand factor value.
	private Vector currentTransfVect          = null;
    private Vector voltageTransfVect          = null;
    
    /**
     * The Old vectors sit next to the current transformer vectors so that both sets can be carried
     * together; all four start empty.
     */
    private Vector currentTransfVectOld       = null;
    private Vector voltageTransfVectOld       = null;
    
	/**
	 * Stays null until set, unlike the transformer vectors.
	 */
	private Hashtable endReadings             = null; // meters endreadings
	private boolean isNewEquipment            = false;
    
	private String installationId             = "";
	private String network                    = "";
	/**
	 * Declared null but set to an empty string in the constructor, so it is non-null unless a
	 * setter passes null.
	 */
	private String consumption                = null;
	private String createDate                 = "";
                     
	public CompositeEquipmentVO() {
		meterComposite       = new CompositeMeterVO();
		consumption          = "";
		// Starts with initial capacity 0; Hashtable grows on the first put.
		functionCounterHash  = new Hashtable(0);
        instMeterBean        = new InstMeterBeanData();
        currentTransfVect    = new Vector();
        voltageTransfVect    = new Vector();
        currentTransfVectOld = new Vector();
        voltageTransfVectOld = new Vector();
	}
    /**
     * toString 
     */
    public String toString() {
        // The installation id and network values are appended with no separator or line break
        // between them.
        StringBuffer sb = new StringBuffer(1000);
        sb.append("\n\n::::::::::::::::::::EQUIPMENT:::::::::::::::::::::::\n");
        sb.append("InstallationId = " + this.installationId);
        sb.append("Network = " + this.network);
        sb.append(this.meterComposite);
        sb.append(this.instMeterBean);
        sb.append("MEASURETABLE " + this.measurandTable);
        sb.append("INSTMEASURETABLE " + this.instMeasurandTable);
        sb.append(":::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::\n\n\n");
        return sb.toString();
    }

	/**
	 * @return Returns the meterComposite.
	 */
	public CompositeMeterVO getMeterComposite() {
		return meterComposite;
	}
	/**
	 * @param meterComposite The meterComposite to set.
	 */
	public void setMeterComposite(CompositeMeterVO meterComposite) {
		this.meterComposite = meterComposite;
	}

	/**
	 * @return Returns the functionCounterHash.
	 */
	public Hashtable getFunctionCounterHash() {
		return functionCounterHash;
	}
	/**
	 * @param functionCounterHash The functionCounterHash to set.
	 */
	public void setFunctionCounterHash(Hashtable functionCounterHash) {
		this.functionCounterHash = functionCounterHash;
	}

	/**
	 * @return Returns the currentTransfVect.
	 */
	public Vector getCurrentTransfVect() {
		return currentTransfVect;
	}
	/**
	 * @param currentTransfVect The currentTransfVect to set.
	 */
	public void setCurrentTransfVect(Vector currentTransfVect) {
		this.currentTransfVect = currentTransfVect;
	}

	/**
	 * @return Returns the voltageTransfVect.
	 */
	public Vector getVoltageTransfVect() {
		return voltageTransfVect;
	}
	/**
	 * @param voltageTransfVect The voltageTransfVect to set.
	 */
	public void setVoltageTransfVect(Vector voltageTransfVect) {
		this.voltageTransfVect = voltageTransfVect;
	}

	/**
	 * @return Returns the instMeasurandTable.
	 */
	public Hashtable getInstMeasurandTable() {
		return instMeasurandTable;
	}
	/**
	 * @param instMeasurandTable The instMeasurandTable to set.
	 */
	public void setInstMeasurandTable(Hashtable instMeasurandTable) {
		this.instMeasurandTable = instMeasurandTable;
	}

	/**
	 * @return Returns the instMeterBean.
	 */
	public InstMeterBeanData getInstMeterBean() {
		return instMeterBean;
	}
	/**
	 * @param instMeterBean The instMeterBean to set.
	 */
	public void setInstMeterBean(InstMeterBeanData instMeterBean) {
		this.instMeterBean = instMeterBean;
	}

	/**
	 * @return Returns the measurandTable.
	 */
	public Hashtable getMeasurandTable() {
		return measurandTable;
	}
	/**
	 * @param measurandTable The measurandTable to set.
	 */
	public void setMeasurandTable(Hashtable measurandTable) {
		this.measurandTable = measurandTable;
	}

	/**
	 * @return Returns the endReadings.
	 */
	public Hashtable getEndReadings() {
		return endReadings;
	}
	/**
	 * @param endReadings The endReadings to set.
	 */
	public void setEndReadings(Hashtable endReadings) {
		this.endReadings = endReadings;
	}

	/**
	 * @return Returns the isNewEquipment.
	 */
	public boolean getIsNewEquipment() {
		return isNewEquipment;
	}
	/**
	 * @param isNewEquipment The isNewEquipment to set.
	 */
	public void setIsNewEquipment(boolean isNewEquipment) {
		this.isNewEquipment = isNewEquipment;
	}

	/**
	 * @return Returns the installationId.
	 */
	public String getInstallationId() {
		return installationId;
	}
	/**
	 * @param installationId The installationId to set.
	 */
	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}
	/**
	 * @return Returns the network.
	 */
	public String getNetwork() {
		return network;
	}
	/**
	 * @param network The network to set.
	 */
	public void setNetwork(String network) {
		this.network = network;
	}

	/**
	 * @return Returns the currentTransfVectOld.
	 */
	public Vector getCurrentTransfVectOld() {
		return currentTransfVectOld;
	}
	/**
	 * @param currentTransfVectOld The currentTransfVectOld to set.
	 */
	public void setCurrentTransfVectOld(Vector currentTransfVectOld) {
		this.currentTransfVectOld = currentTransfVectOld;
	}

	/**
	 * @return Returns the voltageTransfVectOld.
	 */
	public Vector getVoltageTransfVectOld() {
		return voltageTransfVectOld;
	}
	/**
	 * @param voltageTransfVectOld The voltageTransfVectOld to set.
	 */
	public void setVoltageTransfVectOld(Vector voltageTransfVectOld) {
		this.voltageTransfVectOld = voltageTransfVectOld;
	}

	/**
	 * @return Returns the consumption.
	 */
	public String getConsumption() {
		return consumption;
	}
	/**
	 * @param consumption The consumption to set.
	 */
	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}

	/**
	 * @return Returns the createDate.
	 */
	public String getCreateDate() {
		return createDate;
	}
	/**
	 * @param createDate The createDate to set.
	 */
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
