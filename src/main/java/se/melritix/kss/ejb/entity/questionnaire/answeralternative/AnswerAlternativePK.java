/*
 * Serializable primary key that wraps one answer alternative id string. The hash code and the
 * string form are worked out on first use and kept in transient fields. readObject resets the hash
 * cache after deserialization.
 */
package se.melritix.kss.ejb.entity.questionnaire.answeralternative;

import java.io.Serializable;

public class AnswerAlternativePK
  implements Serializable
{
  static final long serialVersionUID = -844896933643145109L;

  /**
   * MIN_VALUE marks "not yet computed"; a null id throws NullPointerException on the first
   * hashCode call.
   */
  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;
  public String qaaAnswerAlternativeId;

  // Constructors -------------------------------------------

  /**
   * Key No-arg constructor.
   */
  public AnswerAlternativePK()
  {
  }

  /**
   * Key Constructor.
   */
  public AnswerAlternativePK(String qaaAnswerAlternativeId)
  {
    this.qaaAnswerAlternativeId = qaaAnswerAlternativeId;
  }

  // Methods -------------------------------------------

  public String getQaaAnswerAlternativeId()
  {
    return qaaAnswerAlternativeId;
  }

  public void setQaaAnswerAlternativeId(String qaaAnswerAlternativeId)
  {
    this.qaaAnswerAlternativeId = qaaAnswerAlternativeId;
  }

  // Override methods -------------------------------------------

  /**
   * Returns a hash code for this Object.
   *
   * @see Object#hashCode()
   */
  public int hashCode()
  {
    if (_hashCode == Integer.MIN_VALUE)
    {
      // The stored hash is MIN_VALUE plus the id's hash, wrapping in int arithmetic, e.g. an id
      // hash of 5 gives MIN_VALUE + 5.
      _hashCode += qaaAnswerAlternativeId.hashCode();
    }
    return _hashCode;
  } // Of hashCode.

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    // A transient int comes back as 0, which hashCode would take for an already computed value, so
    // the sentinel is put back here.
    _hashCode = Integer.MIN_VALUE;
  }

  /**
   * Compares this instance with the specified object.
   *
   * @see Object#equals(Object)
   */
  public boolean equals(Object obj)
  {
    if (!(obj instanceof AnswerAlternativePK))
      return false;
    AnswerAlternativePK pk = (AnswerAlternativePK) obj;
    // Two null ids count as equal, and a null id against a non-null one counts as unequal.
    boolean eq = true;
      {
      if (obj == null)
        eq = false;
      else if (this.qaaAnswerAlternativeId == null && ((AnswerAlternativePK) obj).getQaaAnswerAlternativeId() == null)
        eq = true;
      else if (this.qaaAnswerAlternativeId != null && ((AnswerAlternativePK) obj).getQaaAnswerAlternativeId() != null)
        eq = (eq && qaaAnswerAlternativeId.equals(pk.qaaAnswerAlternativeId));
      else
        eq = false;
      }
    return eq;
  }

  public String toString()
  {
    if (value == null)
    {
      // Cached on the first call, e.g. id "7" gives "[.7.]" and a null id gives "[.null.]".
      value = "[.";

      value += qaaAnswerAlternativeId + ".";
      value += "]";
    }
    return value;
  }
}
