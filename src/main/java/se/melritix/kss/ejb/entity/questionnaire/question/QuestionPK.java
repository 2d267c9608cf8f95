package se.melritix.kss.ejb.entity.questionnaire.question;

/**
 * Primary key class for entity bean: Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
 */

public class QuestionPK implements java.io.Serializable {

    /**
     * Fixed so that serialized keys still deserialize after this class is recompiled.
     */
    static final long serialVersionUID = -4379982950060791385L;

    /** Internal field for <code>hashCode()</code> method */
    private transient int _hashCode = Integer.MIN_VALUE;

    /** Internal field for <code>toString()</code> method */
    private transient String value = null;

    /**
     * Primary key field: CMP<br>
     */
    public java.lang.String queQuestionId;


    public QuestionPK() {
    }

    public QuestionPK(java.lang.String queQuestionId) {
        this.queQuestionId = queQuestionId;
    }

    /**
     * Get primary key field: queQuestionId<br>
     * @return java.lang.String
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
     */
    public java.lang.String getQueQuestionId() {
        return queQuestionId;
    }

    /**
     * Set primary key field: queQuestionId<br>
     * @param queQuestionId new java.lang.String value
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
     */
    public void setQueQuestionId(java.lang.String queQuestionId) {
        this.queQuestionId = queQuestionId;
    }
    public int hashCode(){
        // Computed once and cached, so a later change through setQueQuestionId() is not reflected.
        // A null id throws NullPointerException here.
        if (_hashCode == Integer.MIN_VALUE) { _hashCode += queQuestionId.hashCode(); 
        }
        return _hashCode;
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        in.defaultReadObject();
        _hashCode = Integer.MIN_VALUE;
    }
    public boolean equals(Object obj)
{
    // A null argument already returns false here, since instanceof is false for null.
    if (!(obj instanceof QuestionPK)) return false;
    QuestionPK pk = (QuestionPK)obj;
    boolean eq = true;

    if (obj == null) {
      eq = false;
    } else if (queQuestionId == null && ((QuestionPK)obj).getQueQuestionId() == null) {
      eq = true;
    } else if (queQuestionId != null && ((QuestionPK)obj).getQueQuestionId() != null) {
      eq = eq && this.queQuestionId.equals(pk.queQuestionId);
    } else {
      eq = false;
    }

    return eq;
  }
    public String toString(){
        // Cached like the hash, so the text keeps the id that was set when toString() was first
        // called. An id of "7" gives "[.7.]".
        if (value == null) {
            value  = "[.";
            value += this.queQuestionId + ".";
            value += "]";
        }
        return value;
    }
}
