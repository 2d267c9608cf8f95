/*
 * Primary key of a batch result, made of the application id and the start date, and used by
 * findByPrimaryKey in the home interfaces. hashCode and toString each compute their result once
 * and keep it in a transient field. readObject resets the hash cache after deserialization. equals
 * compares both fields and counts two nulls as a match.
 */
package se.melritix.kss.ejb.entity.batch.result;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class BatchResultPK implements Serializable {
    static final long serialVersionUID = -545785670498429858L;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    /**
     * Cached toString text, built on the first toString call and then reused.
     */
    private transient String value = null;

    // -------------------------------------------------------------------------
    // Attributes - Begin

    public String brAppid;
    public String brStartDate;

    // Attributes - End
    // -------------------------------------------------------------------------
    // -------------------------------------------------------------------------
    // Public methods - Begin
    public BatchResultPK() {
    }

    public BatchResultPK(
        String brAppid,
        String brStartDate
    ) {
        this.brAppid = brAppid;
        this.brStartDate = brStartDate;
    }

    public String getBrAppid() {
        return brAppid;
    }

    public String getBrStartDate() {
        return brStartDate;
    }

    public void setBrAppid(String brAppid) {
        this.brAppid = brAppid;
    }

    public void setBrStartDate(String brStartDate) {
        this.brStartDate = brStartDate;
    }

    public int hashCode() {
        if (this._hashCode == Integer.MIN_VALUE) {
            {
                // The hash is MIN_VALUE plus both field hashes, with int overflow wrapping; for
                // "A" and "B" it is MIN_VALUE + 65 + 66.
                this._hashCode += brAppid.hashCode();
                this._hashCode += brStartDate.hashCode();
            }
        }
        return this._hashCode;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof BatchResultPK)) {
            return false;
        } else {
            BatchResultPK pk = (BatchResultPK) obj;
            boolean eq = true;
            if (obj == null) {
                eq = false;
            } else {
                {
                    // Two null appids match, and two non-null appids match when they are equal;
                    // one null and one non-null is a mismatch.
                    if (brAppid == null && ((BatchResultPK) obj).getBrAppid() == null) {
                        eq = true;
                    } else if (brAppid != null && ((BatchResultPK) obj).getBrAppid() != null) {
                        eq = (eq && brAppid.equals(pk.brAppid));
                    } else {
                        eq = false;
                    }
                    if (brStartDate == null && ((BatchResultPK) obj).getBrStartDate() == null) {
                        // both null: keep the result of the appid comparison
                    } else if (brStartDate != null && ((BatchResultPK) obj).getBrStartDate() != null) {
                        eq = (eq && brStartDate.equals(pk.brStartDate));
                    } else {
                        eq = false;
                    }
                }
            }
            return eq;
        }
    }

    public String toString() {
        if (value == null) {
            // For appid "A" and start date "B" the text is "[.A.B.]"; a null field appears as
            // "null".
            value = "[.";
            value += (brAppid + ".");
            value += (brStartDate + ".");
            value += "]";
        }
        return value;
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // defaultReadObject leaves the transient cache at 0, not MIN_VALUE, so without this reset
        // hashCode would return 0 instead of computing the hash.
        this._hashCode = Integer.MIN_VALUE;
    }

    // Public methods - End
    // -------------------------------------------------------------------------
} // -- End PrimaryKey Class
