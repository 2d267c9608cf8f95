/*
 * Wraps the note id as the primary key of the Notes bean. Equality rests on that id alone, and the
 * hash code and printable form are each computed once and cached in transient fields.
 */
package se.melritix.kss.ejb.entity.notes;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

/**
 * Class with primary key for Entity Bean.
 */
public class NotesPK implements Serializable {

  static final long serialVersionUID = 220513796558435347L;

  /* Properties of the bean. */

  private transient int _hashCode = Integer.MIN_VALUE;
  private transient String value = null;
  public String nNotesId;

  /* Constructors. */

  public NotesPK() {
    super();
  }

  public NotesPK(String nNotesId) {
    this.nNotesId = nNotesId;
  }

  /* Get methods. */

  public String getNNotesId() {
    return nNotesId;
  }

  /* Set methods. */

  public void setNNotesId(String nNotesId) {
    this.nNotesId = nNotesId;
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    in.defaultReadObject();
    // Without this reset the transient field reads back as 0 after deserialization, and hashCode
    // would return 0 for every key.
    this._hashCode = Integer.MIN_VALUE;
  }

  /**
   * Adds the id's hash to Integer.MIN_VALUE: for id 42 that is MIN_VALUE plus 1662, giving
   * -2147481986. A null id throws NullPointerException.
   */
  public int hashCode() {
    if (this._hashCode == Integer.MIN_VALUE) {
      this._hashCode += this.nNotesId.hashCode();
    }
    return this._hashCode;
  }

  /**
   * Ids that are both null, or equal by String.equals, make keys equal.
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof NotesPK)) {
      return false;
    }
    NotesPK pk = (NotesPK) obj;
    boolean eq = true;
    if (obj == null) {
      eq = false;
    } else if (this.nNotesId == null && ((NotesPK) obj).getNNotesId() == null) {
      eq = true;
    } else if (this.nNotesId != null && ((NotesPK) obj).getNNotesId() != null) {
      eq = eq && (this.nNotesId.equals(pk.nNotesId));
    } else {
      eq = false;
    }
    return eq;
  }

  /**
   * Builds [.42.] for id 42, or [.null.] for a null id.
   */
  public String toString() {
    if (value == null) {
      value = "[.";
      value = value + this.nNotesId + ".";
      value = value + "]";
    }
    return value;
  }

}
