/*
 * Primary key for the questionnaire entity, wrapping the single questionnaire id string. hashCode
 * and toString compute their results on first use and cache them in transient fields. readObject
 * resets the cached hash after deserialization, and equals treats two null ids as equal.
 */
package se.melritix.kss.ejb.entity.questionnaire;

public class QuestionnairePK implements java.io.Serializable {

  static final long serialVersionUID = 4351176132607141440L;

  /**
   * Integer.MIN_VALUE marks a hash not yet computed; as a transient field it would come back as 0
   * after deserialization, which readObject resets.
   */
  private transient int _hashCode = Integer.MIN_VALUE;

  /**
   * Cached toString text, built on the first call.
   */
  private transient String value = null;

  /**
   * the entity identity
   *
   */
  public String quaQuestionnaireId;

  public QuestionnairePK() {
  }

  /**
   * Constructs a new key class instance using the all of the fields
   *
   * @param quaQuestionnaireId
   *
   */
  public QuestionnairePK(String quaQuestionnaireId) {
    this.quaQuestionnaireId = quaQuestionnaireId;
  }

  public String getQuaQuestionnaireId() {
    return quaQuestionnaireId;
  }

  /**
   * Changing the id after hashCode or toString has run leaves their cached results based on the
   * old id.
   */
  public void setQuaQuestionnaireId(String quaQuestionnaireId) {
    this.quaQuestionnaireId = quaQuestionnaireId;
  }

  /**
   * @see QuestionnairePK#hashCode()
   * @return int
   */
  public int hashCode() {
    if (_hashCode == Integer.MIN_VALUE) {
      // The hash is Integer.MIN_VALUE plus the id's hash with int wraparound, so an id hashing to
      // 5 gives -2147483643. A null id leaves it at MIN_VALUE, so it is recomputed on each call
      // but gives the same value.
      _hashCode += quaQuestionnaireId == null ? 0 : quaQuestionnaireId.hashCode();

    }
    return _hashCode;
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    in.defaultReadObject();
    _hashCode = Integer.MIN_VALUE;
  }

  /**
   * @param obj
   *            an instance of the Questionnaire primary key.
   * @see QuestionnairePK#equals(Object)
   * @see QuestionnairePK#hashCode()
   * @return boolean
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof QuestionnairePK)) {
      return false;
    }

    QuestionnairePK pk = (QuestionnairePK) obj;
    boolean eq = true;

    if (obj == null) {
      eq = false;
    }
    else {

      if (this.quaQuestionnaireId == null && ( (QuestionnairePK) obj).getQuaQuestionnaireId() == null) {
        eq = true;
      }
      else if (this.quaQuestionnaireId != null && ( (QuestionnairePK) obj).getQuaQuestionnaireId() != null) {
        // Both ids are non-null here, so the result is plain string equality.
        eq = eq && this.quaQuestionnaireId.equals(pk.quaQuestionnaireId);
      }
      else {
        eq = false;
      }

    }

    return eq;
  }

  public String toString() {
    // An id Q1 gives [.Q1.] and a null id gives [.null.].
    if (value == null) {
      value = "[.";
      value += quaQuestionnaireId + ".";

      value += "]";
    }
    return value;
  }

}
