/*
 * Serializable primary key wrapping one network string; hashCode and toString are computed once
 * and cached in transient fields.
 */
package se.melritix.kss.ejb.entity.network;

import java.io.Serializable;

public class NetworkPK implements Serializable {

    static final long serialVersionUID = -7528299746181644871L;

    public String nwNetwork;

    public NetworkPK() {
    }

    public NetworkPK(String nwNetwork) {
        this.nwNetwork = nwNetwork;
    }

    public String getNwNetwork() {
        return nwNetwork;
    }

    public void setNwNetwork(String nwNetwork) {
        this.nwNetwork = nwNetwork;
    }

    /**
     * The cache starts at Integer.MIN_VALUE and the string hash is added once with int
     * wrap-around, so a string hash of 5 gives -2147483643.
     */
    public int hashCode() {
        if (this._hashCode == Integer.MIN_VALUE) {
            this._hashCode += this.nwNetwork.hashCode();
        }
        return _hashCode;
    }

    /**
     * Without this, the transient cache would read back as 0 and hashCode would return 0 without
     * computing.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        this._hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof NetworkPK)) return false;
        NetworkPK pk = (NetworkPK) obj;
        boolean eq = true;
        if (obj == null) eq = false; else if (this.nwNetwork == null && ((NetworkPK) obj).getNwNetwork() == null) eq = true; else if (this.nwNetwork != null && ((NetworkPK) obj).getNwNetwork() != null) eq = eq && this.nwNetwork.equals(pk.nwNetwork); else eq = false;
        return eq;
    }

    /**
     * Built once as "[." + value + ".]", so "N1" gives "[.N1.]" and null gives "[.null.]".
     */
    public String toString() {
        if (this.value == null) {
            this.value = "[.";
            this.value = this.value + nwNetwork + ".";
            this.value = this.value + "]";
        }
        return this.value;
    }

    private transient int _hashCode = Integer.MIN_VALUE;

    private transient String value = null;
}
