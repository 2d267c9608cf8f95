/*
 * Serializable value object that carries one questionnaire's fields between the entity bean and
 * its callers. String fields default to empty strings and the two collections to null. The copy
 * constructor copies field references, so both objects share the same collections. toString builds
 * a reflective dump of the no-argument getters, optionally limited to the property names set
 * through setMehodMapping. equals compares all nine fields, treating null as equal only to null.
 */
package se.melritix.kss.ejb.entity.questionnaire;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;

public class QuestionnaireBeanData implements Serializable {

  static final long serialVersionUID = 2877667791926990910L;

  protected String quaQuestionnaireId = "";
  protected String quaQuestionnaireTypeId = "";
  protected String quaCaseId = "";
  protected String quaSign = "";
  protected String quaSignDate = "";
  protected String quaComments = "";
  protected String quaNki = "";
  protected java.util.Collection quaQuestions = null;
  protected java.util.Collection quaAnswers = null;

  /**
   * Leaves the defaults: seven empty strings and two null collections.
   */
  public QuestionnaireBeanData() {
  }

  /**
   * Stores each argument as given, so a null argument stays null instead of falling back to an
   * empty string.
   */
  public QuestionnaireBeanData(String quaQuestionnaireId, String quaQuestionnaireTypeId, String quaCaseId, String quaSign, String quaSignDate, String quaComments, String quaNki, java.util.Collection quaQuestions, java.util.Collection quaAnswers) {

    this.quaQuestionnaireId = quaQuestionnaireId;
    this.quaQuestionnaireTypeId = quaQuestionnaireTypeId;
    this.quaCaseId = quaCaseId;
    this.quaSign = quaSign;
    this.quaSignDate = quaSignDate;
    this.quaComments = quaComments;
    this.quaNki = quaNki;
    this.quaQuestions = quaQuestions;
    this.quaAnswers = quaAnswers;
  }

  /**
   * Shares the other object's collection references, so a change made to a collection through one
   * object is seen through the other; a null otherData throws NullPointerException.
   */
  public QuestionnaireBeanData(QuestionnaireBeanData otherData) {
    this.quaQuestionnaireId = otherData.quaQuestionnaireId;
    this.quaQuestionnaireTypeId = otherData.quaQuestionnaireTypeId;
    this.quaCaseId = otherData.quaCaseId;
    this.quaSign = otherData.quaSign;
    this.quaSignDate = otherData.quaSignDate;
    this.quaComments = otherData.quaComments;
    this.quaNki = otherData.quaNki;
    this.quaQuestions = otherData.quaQuestions;
    this.quaAnswers = otherData.quaAnswers;
  }

  public String getQuaQuestionnaireId() {
    return quaQuestionnaireId;
  }

  public void setQuaQuestionnaireId(String quaQuestionnaireId) {
    this.quaQuestionnaireId = quaQuestionnaireId;
  }

  public String getQuaQuestionnaireTypeId() {
    return quaQuestionnaireTypeId;
  }

  public void setQuaQuestionnaireTypeId(String quaQuestionnaireTypeId) {
    this.quaQuestionnaireTypeId = quaQuestionnaireTypeId;
  }

  public String getQuaCaseId() {
    return quaCaseId;
  }

  public void setQuaCaseId(String quaCaseId) {
    this.quaCaseId = quaCaseId;
  }

  public String getQuaSign() {
    return quaSign;
  }

  public void setQuaSign(String quaSign) {
    this.quaSign = quaSign;
  }

  public String getQuaSignDate() {
    return quaSignDate;
  }

  public void setQuaSignDate(String quaSignDate) {
    this.quaSignDate = quaSignDate;
  }

  public String getQuaComments() {
    return quaComments;
  }

  public void setQuaComments(String quaComments) {
    this.quaComments = quaComments;
  }

  public String getQuaNki() {
    return quaNki;
  }

  public void setQuaNki(String quaNki) {
    this.quaNki = quaNki;
  }

  public java.util.Collection getQuaQuestions() {
    return quaQuestions;
  }

  public void setQuaQuestions(java.util.Collection quaQuestions) {
    this.quaQuestions = quaQuestions;
  }

  public java.util.Collection getQuaAnswers() {
    return quaAnswers;
  }

  public void setQuaAnswers(java.util.Collection quaAnswers) {
    this.quaAnswers = quaAnswers;
  }

  /**
   * Null means toString prints every getter; otherwise it holds property names without the get
   * prefix, such as QuaSign, and only those are printed.
   */
  private java.util.Vector patternVec = null;

  /**
   * Keeps the vector itself, so later changes to it affect the next toString call.
   */
  public void setMehodMapping(java.util.Vector myMapping) {

    this.patternVec = myMapping;

  }

  /**
   * Walks all public methods, including inherited ones such as getClass, and for each name
   * starting with get and taking no parameters appends the name without get, two tabs and the
   * formatted value. The line order follows getMethods, whose order is unspecified. Reflection
   * errors are printed to standard output and that getter is skipped, so toString itself does not
   * throw for them.
   */
  public String toString() {
    Class beanClass = getClass();
    StringBuffer beanString = new StringBuffer();
    java.lang.reflect.Method[] beanMethods = null;
    Object value = null;
    String valueString = "";

    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    boolean append = false;

    try {
      beanMethods = beanClass.getMethods();
      for (int i = 0; i < beanMethods.length; i++) {
        if (beanMethods[i].getName().startsWith("get")) {
          // The filter compares the name after get, so getQuaSign is printed when the vector
          // contains QuaSign.
          if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
            try {
              if (beanMethods[i].getParameterTypes().length == 0) {
                // A null argument array invokes the getter with no arguments.
                value = beanMethods[i].invoke(this, null);
                valueString = "" + objectToString(value);
                append = true;
                beanString.append(beanMethods[i].getName().substring(3));
                beanString.append("\t\t").append(valueString).append("\n");
              }
            }
            catch (IllegalAccessException e) {
              System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
            }
            catch (IllegalArgumentException e) {
              System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
            }
            catch (InvocationTargetException e) {
              System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
            }
          }
        }
      }
    }
    catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }
    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

    return beanString.toString();

  }

  /**
   * Strings are returned as they are and String arrays as braces with comma-separated items, so
   * {"a", "b"} becomes {a, b} and an empty array becomes {}. Class values, as returned by
   * getClass, use their own toString. Anything else, including null, is put after a line break, so
   * a null collection prints as a line break followed by null.
   */
  private String objectToString(Object o) {
    String returnString = "";
    try {
      if (o instanceof String){
        returnString = (String)o;
      }
      else if (o instanceof String[]) {
        String[] array = (String[])o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          // Only the last item gets no separator, so no trailing comma appears before the closing
          // brace.
          if (i == array.length - 1) {
            buff.append(array[i]).append("");
          }
          else {
            buff.append(array[i]).append(", ");
          }
        }
        buff.append("}");
        returnString = buff.toString();
      }
      else {
        if (o instanceof Class)
          returnString = o.toString();
        else
          returnString = "\n" + o;
      }

    }
    catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }

  /**
   * Returns false for null or anything that is not a QuestionnaireBeanData; otherwise all nine
   * fields must match, with the collections compared by their own equals.
   */
  public boolean equals(Object pOther) {
    boolean lEquals = true;

    if (pOther instanceof QuestionnaireBeanData) {
      QuestionnaireBeanData lTest = (QuestionnaireBeanData) pOther;

      // A null field on this side matches only a null field on the other; a non-null string calls
      // equals, which returns false for a null argument.
      if (this.quaQuestionnaireId == null) {
        lEquals = lEquals && lTest.quaQuestionnaireId == null;
      }
      else {
        lEquals = lEquals && this.quaQuestionnaireId.equals(lTest.quaQuestionnaireId);
      }

      if (this.quaQuestionnaireTypeId == null) {
        lEquals = lEquals && lTest.quaQuestionnaireTypeId == null;
      }
      else {
        lEquals = lEquals && this.quaQuestionnaireTypeId.equals(lTest.quaQuestionnaireTypeId);
      }

      if (this.quaCaseId == null) {
        lEquals = lEquals && lTest.quaCaseId == null;
      }
      else {
        lEquals = lEquals && this.quaCaseId.equals(lTest.quaCaseId);
      }

      if (this.quaSign == null) {
        lEquals = lEquals && lTest.quaSign == null;
      }
      else {
        lEquals = lEquals && this.quaSign.equals(lTest.quaSign);
      }

      if (this.quaSignDate == null) {
        lEquals = lEquals && lTest.quaSignDate == null;
      }
      else {
        lEquals = lEquals && this.quaSignDate.equals(lTest.quaSignDate);
      }

      if (this.quaComments == null) {
        lEquals = lEquals && lTest.quaComments == null;
      }
      else {
        lEquals = lEquals && this.quaComments.equals(lTest.quaComments);
      }

      if (this.quaNki == null) {
        lEquals = lEquals && lTest.quaNki == null;
      }
      else {
        lEquals = lEquals && this.quaNki.equals(lTest.quaNki);
      }

      if (this.quaQuestions == null) {
        lEquals = lEquals && lTest.quaQuestions == null;
      }
      else {
        lEquals = lEquals && this.quaQuestions.equals(lTest.quaQuestions);
      }

      if (this.quaAnswers == null) {
        lEquals = lEquals && lTest.quaAnswers == null;
      }
      else {
        lEquals = lEquals && this.quaAnswers.equals(lTest.quaAnswers);
      }

    }
    else {
      return false;
    }

    return lEquals;
  }

}
