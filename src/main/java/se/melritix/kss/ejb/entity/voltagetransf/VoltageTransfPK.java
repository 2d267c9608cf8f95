package se.melritix.kss.ejb.entity.voltagetransf;

import java.io.Serializable;

/**
* Primary Key for ZBO VoltageTransf ENTITY Bean
*/
public class VoltageTransfPK implements Serializable {
	static final long serialVersionUID =-3397901428540100158L;
	//============================================================
	// Transient fields
	//============================================================
	private transient int _hashCode = Integer.MIN_VALUE;
	/**
	 * Cached toString() result, built on the first call. Because the field is transient, it is
	 * null again after deserialization and gets rebuilt.
	 */
	private transient String value = null;
	//============================================================
	// Transactional fields: PK is composed off all attributes
	//============================================================
	public String vtVoltageTransfId;

	/**
    * Creates an empty Voltage Transformer Primary key.
     */
   public VoltageTransfPK() {
    }
    /**
    * Creates an Voltage Transformer Primary key
    * specific keys values.
    */
    public VoltageTransfPK(String vtVoltageTransfId) {
	this.vtVoltageTransfId = vtVoltageTransfId;
    }
    /**
     * Returns vtVoltageTransfId
     * @return String
     */
    public String getVtVoltageTransfId() {
        return vtVoltageTransfId;
    }

    /**
     * Sets vtVoltageTransfId
     * @param vtVoltageTransfId The vtVoltageTransfId to set
     */
    public void setVtVoltageTransfId(String vtVoltageTransfId) {
        this.vtVoltageTransfId = vtVoltageTransfId;
    }


   public int hashCode() {
	// If the sum lands back on the sentinel (a null id or an id hash of 0), the value is
	// recomputed on every call. The result is the same each time.
	if (_hashCode == Integer.MIN_VALUE){
	  _hashCode += (vtVoltageTransfId == null ? 0 : vtVoltageTransfId.hashCode());
	}
	return _hashCode;
    }

   private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
      in.defaultReadObject();
      _hashCode = Integer.MIN_VALUE;
   }
    
    public boolean equals(Object obj) {
	// A null obj also fails instanceof and returns false here, so the obj==null branch below is
	// never reached.
	if (!(obj instanceof VoltageTransfPK))
	    return false;
	VoltageTransfPK pk = (VoltageTransfPK) obj;	
	boolean eq = true;
	if(obj==null)
		eq = false;
	else if(vtVoltageTransfId==null && ((VoltageTransfPK)obj).getVtVoltageTransfId()==null){
	  eq = true;
	}
	else if(vtVoltageTransfId!=null && ((VoltageTransfPK)obj).getVtVoltageTransfId()!=null){
	  eq = eq && vtVoltageTransfId.equals(pk.vtVoltageTransfId);	  
	}
	else{
	  eq = false;
	}
   
    return eq;
    }
    public String toString() {
	// Format is "[.<id>.]". For example, id "T42" gives "[.T42.]", and a null id gives "[.null.]".
	if(value==null) {
	    value = "[" + "." +
	    (vtVoltageTransfId)+  "." +
			"]";
	}
	return value;
    }
    
}
