/*
 * Primary key of the PriceListElement entity, wrapping the single string id plePriceListElementId.
 * equals compares only that id and treats two null ids as equal. hashCode and toString derive
 * their results from the id on first use and cache them in transient fields. Those caches are not
 * serialized, so readObject puts the hash sentinel back after deserialization and the hash is
 * recomputed from the restored id.
 */
package se.melritix.kss.ejb.entity.pricelistelement;

import java.io.Serializable;

/**
 * This class represents the primary key of the entity bean PriceListElement.
 */
public class PriceListElementPK implements Serializable {
    ///////////////////////////////////////////////////////////////////////////
    ///                              CONSTANTS                              ///
    ///////////////////////////////////////////////////////////////////////////
    /** UID for serialization */
    static final long serialVersionUID = 8728670540795303184L;

    ///////////////////////////////////////////////////////////////////////////
    ///                             ATTRIBUTES                              ///
    ///////////////////////////////////////////////////////////////////////////

    /** The hash code of the key */
    private transient int _hashCode = Integer.MIN_VALUE;
    /** The string representation of this key */
    private transient String value = null;

    /** The primary key */
    public String plePriceListElementId;


    ///////////////////////////////////////////////////////////////////////////
    ///                            CONSTRUCTORS                             ///
    ///////////////////////////////////////////////////////////////////////////

    public PriceListElementPK() {
    }

    /**
     * This constructor creates the class with some data.
     */
    public PriceListElementPK(String plePriceListElementId) {
        // The id may be null here; equals accepts that, but hashCode needs a non-null id because
        // it calls the id's hashCode.
        this.plePriceListElementId = plePriceListElementId;
    }

    ///////////////////////////////////////////////////////////////////////////
    ///                            ACCESSORS                                ///
    ///////////////////////////////////////////////////////////////////////////

    /**
     * gets Primary Key
     */
    public String getPlePriceListElementId() {
        return plePriceListElementId;
    }

    /**
     * sets Primary Key
     */
    public void setPlePriceListElementId(String plePriceListElementId) {
        this.plePriceListElementId = plePriceListElementId;
    }

    ///////////////////////////////////////////////////////////////////////////
    ///                             METHODS                                 ///
    ///////////////////////////////////////////////////////////////////////////

    public int hashCode() {
        // Integer.MIN_VALUE marks "not yet computed" and the cached hash is MIN_VALUE plus the
        // id's String hash, so an id hashing to 7 caches MIN_VALUE + 7, while an id hashing to 0
        // leaves the sentinel in place and is simply recomputed on each call.
        if (_hashCode == Integer.MIN_VALUE){
            _hashCode += plePriceListElementId.hashCode();
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // defaultReadObject leaves the transient _hashCode at 0 rather than the sentinel, so
        // without this reset every deserialized key would report 0 instead of hashing its id.
        _hashCode = Integer.MIN_VALUE;
    }

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj) {
        //Check type
        if (!(obj instanceof PriceListElementPK)) return false;

        //Cast to correct type
        PriceListElementPK pk = (PriceListElementPK)obj;

        //Handle null
        boolean eq = true;
        if (obj == null) {
            eq = false;
        } else {
            // Two null ids count as equal, a null id and a non-null id never do, and otherwise the
            // ids are compared with String.equals.
            if ((plePriceListElementId == null) && (((PriceListElementPK)obj).getPlePriceListElementId() == null)) {
                eq = true;
            } else {
                if ((plePriceListElementId != null) && (((PriceListElementPK)obj).getPlePriceListElementId() != null)) {
                    eq = eq && this.plePriceListElementId.equals(pk.plePriceListElementId);
                } else {
                    eq = false;
                }
            }
        }
        //Return with result
        return eq;
    }


    /**
     * Gives a description of the key
     */
    public String toString() {
        // Built once and cached in a transient field, so an id of "42" yields "[.42.]" and a null
        // id yields "[.null.]".
        if (value == null) {
            value = "["+".";
            value += this.plePriceListElementId + ".";
            value += "]";
        }
        return value;
    }

}
