/*
 * Serializable transfer object that carries the six answer fields between the entity bean, its DAO
 * and clients. Fields default to "" and can be filled through the six-argument constructor, the
 * copy constructor or the setters. toString prints the values of public no-argument getters found
 * by reflection, optionally limited to a list of names given through setMehodMapping. equals
 * compares the six fields and treats two nulls as equal.
 */
package se.melritix.kss.ejb.entity.questionnaire.answer;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class AnswerBeanData implements Serializable
{
    /**
    * Serial Version
    */
    static final long serialVersionUID = -3167927277801390279L;

    // Fields
    protected String qanAnswerId="";
    protected String qanQuestionId="";
    protected String qanQuestionnaireId="";
    protected String qanImportanceQuestion="";
    protected String qanImportanceAnswer="";
    protected String qanAnswerAlternativeId="";

    /**
     * Getter names without the "get" prefix, such as "QanQuestionId", that toString should print.
     * Null means every getter is printed.
     */
    private Vector patternVec = null;

    // Constructors...................................................................................................

    /**
    * Creates an empty data transfer object
    */
    public AnswerBeanData() {
    }

    /**
    * Creates a filled data transfer object and sets all fields.
    */
    public AnswerBeanData( String qanAnswerId, 
                           String qanQuestionId, 
                           String qanQuestionnaireId, 
                           String qanImportanceQuestion, 
                           String qanImportanceAnswer, 
                           String qanAnswerAlternativeId ) {
        // Values are stored as given; null is accepted, and equals handles it.
        this.qanAnswerId = qanAnswerId; 
        this.qanQuestionId = qanQuestionId; 
        this.qanQuestionnaireId = qanQuestionnaireId; 
        this.qanImportanceQuestion = qanImportanceQuestion; 
        this.qanImportanceAnswer = qanImportanceAnswer; 
        this.qanAnswerAlternativeId = qanAnswerAlternativeId; 
    }

    /**
    *
    * Copy constructor
    * @param otherData AnswerBeanData which fields to copy
    */
    public AnswerBeanData(AnswerBeanData otherData) {
         // Copies the six field references; strings are immutable, so the copy is independent.
         // patternVec is not copied, so the new object's toString prints every getter.
         this.qanAnswerId = otherData.qanAnswerId;
         this.qanQuestionId = otherData.qanQuestionId;
         this.qanQuestionnaireId = otherData.qanQuestionnaireId;
         this.qanImportanceQuestion = otherData.qanImportanceQuestion;
         this.qanImportanceAnswer = otherData.qanImportanceAnswer;
         this.qanAnswerAlternativeId = otherData.qanAnswerAlternativeId;
    }

    // Methods........................................................................................................

    /**
     * @return String qanAnswerId
     */
    public String getQanAnswerId() {
        return qanAnswerId;
    }

    /**
     * @param qanAnswerId String: Set the field qanAnswerId
     */
    public void setQanAnswerId(String qanAnswerId) {
        this.qanAnswerId = qanAnswerId;
    }

    /**
     * @return String qanQuestionId
     */
    public String getQanQuestionId() {
        return qanQuestionId;
    }

    /**
     * @param qanQuestionId String: Set the field qanQuestionId
     */
    public void setQanQuestionId(String qanQuestionId) {
        this.qanQuestionId = qanQuestionId;
    }

    /**
     * @return String qanQuestionnaireId
     */
    public String getQanQuestionnaireId() {
        return qanQuestionnaireId;
    }

    /**
     * @param qanQuestionnaireId String: Set the field qanQuestionnaireId
     */
    public void setQanQuestionnaireId(String qanQuestionnaireId) {
        this.qanQuestionnaireId = qanQuestionnaireId;
    }

    /**
     * @return String qanImportanceQuestion
     */
    public String getQanImportanceQuestion() {
        return qanImportanceQuestion;
    }

    /**
     * @param qanImportanceQuestion String: Set the field qanImportanceQuestion
     */
    public void setQanImportanceQuestion(String qanImportanceQuestion) {
        this.qanImportanceQuestion = qanImportanceQuestion;
    }

    /**
     * @return String qanImportanceAnswer
     */
    public String getQanImportanceAnswer() {
        return qanImportanceAnswer;
    }

    /**
     * @param qanImportanceAnswer String: Set the field qanImportanceAnswer
     */
    public void setQanImportanceAnswer(String qanImportanceAnswer) {
        this.qanImportanceAnswer = qanImportanceAnswer;
    }

    /**
     * @return String qanAnswerAlternativeId
     */
    public String getQanAnswerAlternativeId() {
        return qanAnswerAlternativeId;
    }

    /**
     * @param qanAnswerAlternativeId String: Set the field qanAnswerAlternativeId
     */
    public void setQanAnswerAlternativeId(String qanAnswerAlternativeId) {
        this.qanAnswerAlternativeId = qanAnswerAlternativeId;
    }

    /**
     * Keeps the given vector itself, not a copy, so later changes to it affect what toString
     * prints.
     */
    public void setMehodMapping(Vector myMapping) {
        this.patternVec = myMapping;
    }

    public String toString() {
        Class beanClass = this.getClass();
        StringBuffer beanString = new StringBuffer();
        Method[] beanMethods = null;

        Object value = null;
        String valueString = "";

        beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
        boolean append = false;
        try {
            // getMethods returns public methods including inherited ones, so Object's getClass
            // also matches the "get" test. It is printed on a line labelled "Class", unless
            // patternVec leaves it out.
            beanMethods = beanClass.getMethods();
            for (int i=0; i < beanMethods.length; i++) {
                if (beanMethods[i].getName().startsWith("get")) {
                        // A filter entry is matched against the method name minus its first three
                        // letters: getQanImportanceAnswer is kept only when the vector contains
                        // "QanImportanceAnswer".
                        if ((patternVec == null) ||
                                ((patternVec != null) && (patternVec.contains( beanMethods[i].getName().substring(3)) ) ) ) {
                        try {
                            // Only getters without parameters are invoked. Passing null as the
                            // argument array means no arguments.
                            if (beanMethods[i].getParameterTypes().length == 0) {
                                value = beanMethods[i].invoke(this,null);
                                valueString = "" + objectToString(value);
                                append = true;
                                beanString.append(beanMethods[i].getName().substring(3));
                                // Each entry is the name, two tabs, the value and a newline.
                                beanString.append("\t\t").append(valueString).append("\n");
                            }
                        } catch (IllegalAccessException e) {
                            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
                        } catch (IllegalArgumentException e) {
                            System.out.println("IllegalArgumentException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        } catch (InvocationTargetException e) {
                            System.out.println("InvocationTargetException: The method " + beanMethods[i] + " threw an exception: " + e.getMessage());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }
        beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }

    /**
     * Formats a getter's value: a String is used as it is, a String array becomes "{a, b}", a
     * Class uses its own toString, and any other value, null included, is prefixed with a newline.
     * For example, null yields "\nnull".
     */
    private String objectToString(Object o) {
        String returnString = "";
        try {
            if (o instanceof String) {
                 returnString = (String) o;
            } else if (o instanceof String[]) {
                String[] array = (String[]) o;
                StringBuffer buff = new StringBuffer();
                buff.append("{");
                for (int i=0; i<array.length; i++) {
                    // The last element gets no trailing separator, so {"x", "y"} gives "{x, y}"
                    // and an empty array gives "{}".
                    if (i == array.length-1) {
                        buff.append(array[i]).append("");
                    } else {
                        buff.append(array[i]).append(", ");
                    }
                }
                buff.append("}");
                returnString = buff.toString();
            } else if (o instanceof Class) {
                returnString = o.toString();
            } else {
              // try-catch to omit problems with Java Classes that are not written to print themselves
              returnString = "\n" + o;
            }
        } catch (Exception ex) {
            System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
        }
        return returnString;
    }

    public boolean equals(Object pOther) {
        // Uses instanceof, so an instance of a subclass can compare equal. patternVec is not part
        // of the comparison.
        if (pOther instanceof AnswerBeanData) {
            AnswerBeanData lTest = (AnswerBeanData) pOther;
            boolean lEquals = true;
            // A null field matches only a null field. A non-null field is compared with
            // String.equals, which is false when the other side is null.
            if (this.qanAnswerId==null) lEquals = lEquals && (lTest.qanAnswerId==null);
            else lEquals = lEquals && (this.qanAnswerId.equals(lTest.qanAnswerId));
            if (this.qanQuestionId==null) lEquals = lEquals && (lTest.qanQuestionId==null);
            else lEquals = lEquals && (this.qanQuestionId.equals(lTest.qanQuestionId));
            if (this.qanQuestionnaireId==null) lEquals = lEquals && (lTest.qanQuestionnaireId==null);
            else lEquals = lEquals && (this.qanQuestionnaireId.equals(lTest.qanQuestionnaireId));
            if (this.qanImportanceQuestion==null) lEquals = lEquals && (lTest.qanImportanceQuestion==null);
            else lEquals = lEquals && (this.qanImportanceQuestion.equals(lTest.qanImportanceQuestion));
            if (this.qanImportanceAnswer==null) lEquals = lEquals && (lTest.qanImportanceAnswer==null);
            else lEquals = lEquals && (this.qanImportanceAnswer.equals(lTest.qanImportanceAnswer));
            if (this.qanAnswerAlternativeId==null) lEquals = lEquals && (lTest.qanAnswerAlternativeId==null);
            else lEquals = lEquals && (this.qanAnswerAlternativeId.equals(lTest.qanAnswerAlternativeId));
            return lEquals;
        } else {
            return false;
        }
    }
}
