package se.melritix.kss.ejb.entity.questionnaire.question;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import se.melritix.kss.ejb.entity.questionnaire.answer.AnswerBeanData;

/**
 * Data class for entity bean: Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
 * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
 */
public class QuestionBeanData implements java.io.Serializable {

/**
 * Fixed so that serialized instances already stored or sent between client and container still
 * deserialize after this class is recompiled.
 */
static final long serialVersionUID = -2209833125326157500L;
    /**
     * String fields start as "" rather than null, so a bean built with the no-arg constructor
     * compares equal to another default bean and prints empty values instead of "null".
     */
    protected java.lang.String queQuestionId = "";
    protected java.lang.String queQuestionnaireTypeId = "";
    protected java.lang.String queQuestion = "";
    protected java.lang.String queSortOrder = "";
    protected java.lang.String queQuestionType = "";
    protected java.lang.String queImportance = "";
    /**
     * The answer and the alternatives collection start as null, so equals() matches them only
     * against another null, never against an empty value.
     */
    protected AnswerBeanData queAnswer = null;
    protected java.util.Collection queAnswerAlternativs = null;

    /**
     * Vector used to select the methods shown by <code>toString()</code>;
     * if this vector is null ALL methods match
     */
    private Vector patternVec = null;

    /**
     * Constructor
     */
    public QuestionBeanData() {
    }

    /** 
     * All data constructor.
     */
    public QuestionBeanData(java.lang.String queQuestionId,java.lang.String queQuestionnaireTypeId,java.lang.String queQuestion,java.lang.String queSortOrder,java.lang.String queQuestionType,java.lang.String queImportance,AnswerBeanData queAnswer,java.util.Collection queAnswerAlternativs) {
        // References are stored as given; a caller that later changes the passed AnswerBeanData or
        // Collection changes this bean too.
        this.queQuestionId = queQuestionId;
        this.queQuestionnaireTypeId = queQuestionnaireTypeId;
        this.queQuestion = queQuestion;
        this.queSortOrder = queSortOrder;
        this.queQuestionType = queQuestionType;
        this.queImportance = queImportance;
        this.queAnswer = queAnswer;
        this.queAnswerAlternativs = queAnswerAlternativs;
    }

    /** 
     * Copy constructor taking another data bean as an argument.
     */
    public QuestionBeanData(QuestionBeanData otherData) {
        // Shallow copy: both beans share the same AnswerBeanData and Collection instances, so a
        // change through one bean shows in the other.
        this.queQuestionId = otherData.queQuestionId;
        this.queQuestionnaireTypeId = otherData.queQuestionnaireTypeId;
        this.queQuestion = otherData.queQuestion;
        this.queSortOrder = otherData.queSortOrder;
        this.queQuestionType = otherData.queQuestionType;
        this.queImportance = otherData.queImportance;
        this.queAnswer = otherData.queAnswer;
        this.queAnswerAlternativs = otherData.queAnswerAlternativs;
    }
    /**
     * Get entity bean field: queQuestionId<br>
     * @return java.lang.String
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public java.lang.String getQueQuestionId() {
        return queQuestionId;
    }
    /**
     * Set entity bean field: queQuestionId<br>
     * @param queQuestionId new java.lang.String value to be used in the entity bean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public void setQueQuestionId(java.lang.String queQuestionId) {
        this.queQuestionId = queQuestionId;
    }

    /**
     * Get entity bean field: queQuestionnaireTypeId<br>
     * @return java.lang.String
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public java.lang.String getQueQuestionnaireTypeId() {
        return queQuestionnaireTypeId;
    }
    /**
     * Set entity bean field: queQuestionnaireTypeId<br>
     * @param queQuestionnaireTypeId new java.lang.String value to be used in the entity bean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public void setQueQuestionnaireTypeId(java.lang.String queQuestionnaireTypeId) {
        this.queQuestionnaireTypeId = queQuestionnaireTypeId;
    }

    /**
     * Get entity bean field: queQuestion<br>
     * @return java.lang.String
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public java.lang.String getQueQuestion() {
        return queQuestion;
    }
    /**
     * Set entity bean field: queQuestion<br>
     * @param queQuestion new java.lang.String value to be used in the entity bean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public void setQueQuestion(java.lang.String queQuestion) {
        this.queQuestion = queQuestion;
    }

    /**
     * Get entity bean field: queSortOrder<br>
     * @return java.lang.String
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public java.lang.String getQueSortOrder() {
        return queSortOrder;
    }
    /**
     * Set entity bean field: queSortOrder<br>
     * @param queSortOrder new java.lang.String value to be used in the entity bean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public void setQueSortOrder(java.lang.String queSortOrder) {
        this.queSortOrder = queSortOrder;
    }

    /**
     * Get entity bean field: queQuestionType<br>
     * @return java.lang.String
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public java.lang.String getQueQuestionType() {
        return queQuestionType;
    }
    /**
     * Set entity bean field: queQuestionType<br>
     * @param queQuestionType new java.lang.String value to be used in the entity bean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public void setQueQuestionType(java.lang.String queQuestionType) {
        this.queQuestionType = queQuestionType;
    }

    /**
     * Get entity bean field: queImportance<br>
     * @return java.lang.String
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public java.lang.String getQueImportance() {
        return queImportance;
    }
    /**
     * Set entity bean field: queImportance<br>
     * @param queImportance new java.lang.String value to be used in the entity bean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public void setQueImportance(java.lang.String queImportance) {
        this.queImportance = queImportance;
    }

    /**
     * Get entity bean field: queAnswer<br>
     * @return AnswerBeanData
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public AnswerBeanData getQueAnswer() {
        return queAnswer;
    }
    /**
     * Set entity bean field: queAnswer<br>
     * @param queAnswer new AnswerBeanData value to be used in the entity bean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public void setQueAnswer(AnswerBeanData queAnswer) {
        this.queAnswer = queAnswer;
    }

    /**
     * Get entity bean field: queAnswerAlternativs<br>
     * @return java.util.Collection
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public java.util.Collection getQueAnswerAlternativs() {
        return queAnswerAlternativs;
    }
    /**
     * Set entity bean field: queAnswerAlternativs<br>
     * @param queAnswerAlternativs new java.util.Collection value to be used in the entity bean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionBean
     * @see se.melritix.kss.ejb.entity.questionnaire.question.itf.Question
     * @see se.melritix.kss.ejb.entity.questionnaire.question.QuestionPK
    */
    public void setQueAnswerAlternativs(java.util.Collection queAnswerAlternativs) {
        this.queAnswerAlternativs = queAnswerAlternativs;
    }
     /*
      * Sets a vector with the names of the fields that
      * should be shown by the <code>toString()</code> method
      * @param myMapping a Vector containing the name of the fields
      */
    public void setMehodMapping(Vector myMapping) {
       // The vector holds getter names without the "get" prefix, for example "QueQuestion" for
       // getQueQuestion(); passing null restores the listing of every getter.
       patternVec = myMapping;
    }

    /*
      * @return a String with all the data field values
      */
     public String toString(){
      // Uses the runtime class, so a subclass's extra public getters are listed as well.
      Class beanClass = this.getClass();
      StringBuffer beanString = new StringBuffer();
      Method[] beanMethods = null;
      Object value = null;
      String valueString = "";

      beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
      boolean append = false;
      try {
         // getMethods() returns public methods including inherited ones, so getClass() from Object
         // also matches the "get" prefix and is printed as "Class".
         beanMethods = beanClass.getMethods();
         for (int i = 0; i < beanMethods.length; i++) {
	// Any public method whose name starts with "get" counts as a field, not only the bean's own
	// accessors.
	if (beanMethods[i].getName().startsWith("get")) {
        //Check if method name matches pattern
	   if (patternVec == null ||
	        (patternVec != null && patternVec.contains((beanMethods[i].getName()).substring(3)))){
            try {
	     // Getters that take arguments are skipped, since they cannot be invoked without values.
	     if (beanMethods[i].getParameterTypes().length == 0) {
              // A null argument array is accepted by invoke() as "no arguments" for a method with
              // no parameters.
              value = beanMethods[i].invoke(this, null);
              valueString = "" + objectToString(value);
              append = true;
	     // The label is the method name after the "get" prefix, for example "QueImportance".
	     beanString.append((beanMethods[i].getName()).substring(3));
                   beanString.append("\t\t").append(valueString).append("\n");
                 }
             } catch (IllegalAccessException e) {
              // Failures of a single getter are printed and the loop carries on, so one bad getter
              // does not hide the remaining values.
              System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. " +
                                       "No permission to invoke it. Check access modifiers: " +
                                        e.getMessage());
             } catch (IllegalArgumentException e) {
              System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " +e.getMessage());
             } catch (InvocationTargetException e) {
              System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
             }
            }
         }
      } //for
  } catch (Exception ex) {
   // Any other failure ends the listing early; the END marker is still appended below.
   System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() "+ ex.getMessage());
  }
  // Both START and END lines carry the runtime class name, so nested dumps of beans can be told
  // apart.
  beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
  return beanString.toString();
 }//toString()


 /*
  * Create a String representation of an object.
  * Special cases are String arrays and java.lang.Class objects.
  */
 private String objectToString(Object o){
     // Starts as "" so that an exception inside the conversion still returns an empty string
     // rather than null.
     String returnString = "";
     try{
      if (o instanceof String) {
       returnString = (String)o;
      } else if (o instanceof String[]) {
       // A String array prints as "{a, b, c}"; an empty array prints as "{}".
       String[] array = (String[]) o;
       StringBuffer buff = new StringBuffer();
       buff.append("{");
       for (int i=0; i< array.length; i++) {
        // No separator after the last element, so {"x","y"} becomes "{x, y}".
        if (i == array.length-1)
         buff.append(array[i]) .append("");
        else
         buff.append(array[i]) .append(", ");
       }
       buff.append("}");
       returnString = buff.toString();
      } else if (o instanceof java.lang.Class) {
       returnString = o.toString();
      } else {
       // Other objects, including null, go on a new line through string concatenation, so a null
       // value prints as "null" and a nested bean's own multi-line toString() starts below its
       // label.
       returnString = "\n"+ o;
      }
     } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() "+ ex.getMessage());
     }
     return returnString;
   }//objectToString()

   /**
    * Compares this object field by field; a null field only equals a null field.
    *
    * @param pOther - the other object to compare to.
    * @return true if and only if all fields of the two objects are equal.
    */
   public boolean equals(Object pOther) {
        // Also false for null, since instanceof is false for null.
        if (pOther instanceof QuestionBeanData){
        QuestionBeanData lTest = (QuestionBeanData)pOther;
        // Every field is compared; the order has no effect because the result is only ANDed
        // together.
        boolean lEquals = true;
        if (this.queQuestionId == null)
        { lEquals = lEquals && (lTest.queQuestionId == null); }
        else { lEquals = lEquals && this.queQuestionId.equals(lTest.queQuestionId); }
        
        if (this.queQuestionnaireTypeId == null)
        { lEquals = lEquals && (lTest.queQuestionnaireTypeId == null); }
        else { lEquals = lEquals && this.queQuestionnaireTypeId.equals(lTest.queQuestionnaireTypeId); }
        
        if (this.queQuestion == null)
        { lEquals = lEquals && (lTest.queQuestion == null); }
        else { lEquals = lEquals && this.queQuestion.equals(lTest.queQuestion); }
        
        if (this.queSortOrder == null)
        { lEquals = lEquals && (lTest.queSortOrder == null); }
        else { lEquals = lEquals && this.queSortOrder.equals(lTest.queSortOrder); }
        
        if (this.queQuestionType == null)
        { lEquals = lEquals && (lTest.queQuestionType == null); }
        else { lEquals = lEquals && this.queQuestionType.equals(lTest.queQuestionType); }
        
        if (this.queImportance == null)
        { lEquals = lEquals && (lTest.queImportance == null); }
        else { lEquals = lEquals && this.queImportance.equals(lTest.queImportance); }
        
        // Depends on AnswerBeanData.equals for the nested answer, and on the Collection's own
        // equals for the alternatives.
        if (this.queAnswer == null)
        { lEquals = lEquals && (lTest.queAnswer == null); }
        else { lEquals = lEquals && this.queAnswer.equals(lTest.queAnswer); }
        
        if (this.queAnswerAlternativs == null)
        { lEquals = lEquals && (lTest.queAnswerAlternativs == null); }
        else { lEquals = lEquals && this.queAnswerAlternativs.equals(lTest.queAnswerAlternativs); }
        
        return lEquals;
        }
    else
        {
        return false;
        }
  }

   /**
    * Combines the hash codes of the six string fields that equals compares; a null field counts as
    * 0. The answer and the alternatives are left out, as their elements do not hash by value.
    */
   public int hashCode() {
        String[] lFields = { queQuestionId, queQuestionnaireTypeId, queQuestion, queSortOrder, queQuestionType, queImportance };
        int lHash = 17;
        for (int i = 0; i < lFields.length; i++) {
            lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
        }
        return lHash;
   }
}
