/*
 * Primary key for an answer entity, wrapping a single answer id string. Equality compares the ids
 * and counts two null ids as equal. The hash code and string form are computed on first use and
 * cached in transient fields, so a deserialized key computes them again.
 */
package se.melritix.kss.ejb.entity.questionnaire.answer;

import java.io.Serializable;

public class AnswerPK implements Serializable {
    static final long serialVersionUID = 2292465393739258877L;
    public String qanAnswerId;
    /**
     * Integer.MIN_VALUE marks the hash as not yet computed; for id "a" (hash 97) the cached value
     * becomes -2147483648 + 97 = -2147483551.
     */
    private transient int _hashCode = Integer.MIN_VALUE;
    private transient String value = null;

    public AnswerPK() {}

    public AnswerPK(String qanAnswerId) {
        this.qanAnswerId = qanAnswerId;
    }

    public String getQanAnswerId() {
        return qanAnswerId;
    }

    public void setQanAnswerId(String qanAnswerId) {
        this.qanAnswerId = qanAnswerId;
    }

    public int hashCode() {
        if(_hashCode == Integer.MIN_VALUE) {
            _hashCode += this.qanAnswerId.hashCode();
        }

        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        // A transient int is restored as 0, not as the sentinel, so without this reset hashCode
        // would return 0 instead of computing the hash.
        _hashCode = Integer.MIN_VALUE;
    }

    public boolean equals(Object obj) {
        if(!(obj instanceof AnswerPK)) {
            return false;
        } else {
            boolean eq = true;
            AnswerPK pk = (AnswerPK)obj;
            if(obj == null) {
                eq = false;
            } else if(this.qanAnswerId == null && ((AnswerPK)obj).getQanAnswerId() == null) {
                eq = true;
            } else if(this.qanAnswerId == null || ((AnswerPK)obj).getQanAnswerId() == null) {
                eq = false;
            } else {
                eq = eq && this.qanAnswerId.equals(pk.qanAnswerId);
            }

            return eq;
        }
    }

    public String toString() {
        if(this.value == null) {
            this.value = "[.";
            this.value = this.value + this.qanAnswerId + ".";
            this.value += "]";
        }

        return this.value;
    }
}
