/*
 * Primary key of the service entity, wrapping one public serviceId string; equals compares it
 * null-safely, while hashCode and toString cache their results in transient fields that readObject
 * resets after deserialization.
 */
package se.melritix.kss.ejb.entity.acsadmin.acsservice;

import java.io.Serializable;

/**
 * The primary key class for the AcsService enterprise bean.
 */
public class AcsServicePK implements Serializable {
    static final long serialVersionUID = 4764869978883917555L;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // defaultReadObject leaves transient fields at 0 and null, so the sentinel must be
        // restored or a zero would be taken as an already computed hash.
        this._hashCode = Integer.MIN_VALUE;
        this.value = null;
    }

    /**
     * Create an empty primary key.
     */
    public AcsServicePK() {
    }

    /**
     * This is the constructor of this PK
     */
    public AcsServicePK(String serviceId) {
        this.serviceId = serviceId;
    }    

    public String serviceId;

    public String getServiceId() {
        return this.serviceId;
    }

    public void setServiceId(String value) {
        this.serviceId = value;
    }


    /**
     * Hash code derived from the service id, computed once.
     */
    public int hashCode() {
        if (this._hashCode == Integer.MIN_VALUE) {
            if (this.serviceId != null) {
                // The id's hash is added to the sentinel, so the cached value is Integer.MIN_VALUE
                // plus that hash with wrap-around; a null id returns the sentinel itself.
                this._hashCode += this.serviceId.hashCode();
            }
        }

        return this._hashCode;

    }

    public boolean equals(Object obj) {

        
        if (!(obj instanceof se.melritix.kss.ejb.entity.acsadmin.acsservice.AcsServicePK)) {
            return false;
        }

        AcsServicePK pk = (AcsServicePK)obj;
        boolean eq = true;

        if (obj  == null) {
            eq = false;
        } else if (this.serviceId == null && ((AcsServicePK) obj).getServiceId() == null) {
            eq = true;
        } else if (this.serviceId != null && ((AcsServicePK) obj).getServiceId() != null) {
            eq = eq && this.serviceId.equals(pk.serviceId);
        } else {
            eq = false;
        }
        

        return eq;
    }

    public String toString() {
        if(this.value == null) {
            // Built once as "[." + serviceId + ".]", e.g. "[.S1.]"; a null id gives "[.null.]".
            this.value = "[.";

            this.value += serviceId + ".";

            this.value += "]";
        }
        return this.value;
    }
}
