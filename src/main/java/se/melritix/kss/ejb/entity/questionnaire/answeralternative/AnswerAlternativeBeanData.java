/*
 * Holds the four string fields of one answer alternative (its id, the id of its question, the
 * alternative text and its importance) as a serializable value object, so all of them can be
 * passed in one piece. The fields start as empty strings and are filled by the constructors or the
 * setters. toString finds every public no-argument method whose name starts with "get" by
 * reflection, invokes it and prints one line per value. setMehodMapping can narrow that listing to
 * chosen names. equals compares all four fields and treats two nulls as equal.
 */
package se.melritix.kss.ejb.entity.questionnaire.answeralternative;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class AnswerAlternativeBeanData implements Serializable
{
  static final long serialVersionUID = -471013477342994358L;


  /**
   * Defaults are empty strings, so a no-argument instance never holds null until a constructor or
   * setter stores one; equals still handles null fields.
   */
  protected String qaaAnswerAlternativeId = "";
  protected String qaaQuestionId = "";
  protected String qaaAlternative = "";
  protected String qaaImportance = "";

 //  For fields which should be included in toString, set this to a Vector of the fields in Strings. For example:
 //  Vector v = new Vector(); v.add("field1"); ... v.add("fieldN"); setMehodMapping(v);
  private Vector patternVec = null;


  /**
   * Constructor.
   */
  public AnswerAlternativeBeanData()
  {
  }


  /**
   * Constructor.
   */
  public AnswerAlternativeBeanData(String qaaAnswerAlternativeId, String qaaQuestionId, String qaaAlternative, String qaaImportance)
  {
    this.qaaAnswerAlternativeId = qaaAnswerAlternativeId;
    this.qaaQuestionId = qaaQuestionId;
    this.qaaAlternative = qaaAlternative;
    this.qaaImportance = qaaImportance;
  } // Of constructor.


  /**
   * Copy constructor.
   */
  public AnswerAlternativeBeanData(AnswerAlternativeBeanData otherData)
  {
    // Copies only the four fields, so a copy has no method mapping and its toString lists every
    // getter; a null otherData throws NullPointerException.
    this.qaaAnswerAlternativeId = otherData.qaaAnswerAlternativeId;
    this.qaaQuestionId = otherData.qaaQuestionId;
    this.qaaAlternative = otherData.qaaAlternative;
    this.qaaImportance = otherData.qaaImportance;
  } // Of copy constructor.


  public String getQaaAnswerAlternativeId()
  {
    return qaaAnswerAlternativeId;
  }


  public void setQaaAnswerAlternativeId(String qaaAnswerAlternativeId)
  {
    this.qaaAnswerAlternativeId = qaaAnswerAlternativeId;
  }


  public String getQaaQuestionId()
  {
    return qaaQuestionId;
  }


  public void setQaaQuestionId(String qaaQuestionId)
  {
    this.qaaQuestionId = qaaQuestionId;
  }


  public String getQaaAlternative()
  {
    return qaaAlternative;
  }


  public void setQaaAlternative(String qaaAlternative)
  {
    this.qaaAlternative = qaaAlternative;
  }


  public String getQaaImportance()
  {
    return qaaImportance;
  }


  public void setQaaImportance(String qaaImportance)
  {
    this.qaaImportance = qaaImportance;
  }


  /**
   * Entries must be getter names without the "get" prefix, e.g. "QaaImportance"; the Vector is
   * kept by reference, and null brings back the full listing.
   */
  public void setMehodMapping(Vector myMapping)
  {
    patternVec = myMapping;
  }


  /* --------------------------------------------------------------------------- */
  /* toString / util methods -------------------------------------------------- */
  /* --------------------------------------------------------------------------- */


  public String toString()
  {
    Class beanClass = getClass();

    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";
    beanString.append("********** " + getClass().getName() + " [ START ] **********\n");
    boolean append = false;

    try
    {
      // getMethods also returns inherited public methods, so getClass passes the "get" filter and
      // adds a "Class" line when no mapping is set.
      beanMethods = beanClass.getMethods();
            for(int i = 0; i < beanMethods.length; i++)
            {
        // With a mapping holding only "QaaAlternative", getQaaAlternative passes because
        // substring(3) strips "get", while getQaaImportance is skipped.
        if(beanMethods[i].getName().startsWith("get") &&
          ((patternVec == null) ||
          ((patternVec != null) && (patternVec.contains(beanMethods[i].getName().substring(3))))))
        {
          try
          {
            // Getters that take arguments are skipped without output, since invoke has nothing to
            // pass them.
            if(beanMethods[i].getParameterTypes().length == 0)
            {
              value = beanMethods[i].invoke(this, null);
              valueString = "" + objectToString(value);
              append = true;
              // Each line is name, two tabs, value, e.g. "QaaImportance\t\t3\n".
              beanString.append(beanMethods[i].getName().substring(3));
              beanString.append("\t\t").append(valueString).append("\n");
            }
          }
          catch(IllegalAccessException e)
          {
            // A failing getter is only printed to standard output, and the loop goes on with the
            // next method.
            System.out.println("IllegalAccessException: The method " + beanMethods[i] +
              " found. No permission to invoke it. Check access modifiers: " + e.getMessage());
          }
          catch(IllegalArgumentException e)
          {
            System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
              " threw an exception: " + e.getMessage());
          }
          catch(InvocationTargetException e)
          {
            System.out.println("InvocationTargetException: The method " + beanMethods[i] +
              " threw an exception: " + e.getMessage());
          }
        }
            }
          }
    catch(Exception ex)
    {
      // Even when reflection fails here, the END marker below is still appended, so the result
      // always has both markers.
      System.out.println("Exception in " + getClass().getName() + ".getBeanInfo() " + ex.getMessage());
        }

        beanString.append("********** " + getClass().getName() + " [ END ] **********\n");
        return beanString.toString();
    }


  /**
   * Formats one getter result: a String as it is, a String[] as "{a, b}", a Class through its
   * toString, and anything else, null too, with a leading newline, e.g. "\nnull".
   */
  private String objectToString(Object o)
  {
    String returnString = "";
    try
    {
      if(o instanceof String)
      {
        returnString = (String)o;
      }
      else if(o instanceof String[])
      {
        String[] array = (String[])o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for(int i=0; i < array.length; i++)
        {
          // The last element gets no separator, so {"x","y"} becomes "{x, y}" and an empty array
          // becomes "{}".
          if(i == (array.length - 1))
          {
            buff.append(array[i]).append("");
          }
          else
          {
            buff.append(array[i]).append(", ");
          }
        }
        buff.append("}");
        returnString = buff.toString();
      }
      else if(o instanceof Class)
      {
        returnString = o.toString();
      }
      else
      {
        returnString = "\n" + o;
      }
    }
    catch(Exception ex)
    {
      System.out.println("Exception in " + getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }


  /* --------------------------------------------------------------------------- */
  /* equals ------------------------------------------------------------------- */
  /* --------------------------------------------------------------------------- */


  public boolean equals(Object pOther)
  {
    // A null argument fails instanceof and gives false; subclass instances pass and are compared
    // by these four fields only.
    if(pOther instanceof AnswerAlternativeBeanData)
    {
      AnswerAlternativeBeanData lTest = (AnswerAlternativeBeanData)pOther;
      boolean lEquals = true;

      // Each field is equal only when both are null or both hold equal strings, so a null here
      // against "" in the other object gives false.
      if(qaaAnswerAlternativeId == null)
      {
        lEquals = lEquals && (lTest.qaaAnswerAlternativeId == null);
      }
      else
      {
        lEquals = lEquals && (qaaAnswerAlternativeId.equals(lTest.qaaAnswerAlternativeId));
      }
      if(qaaQuestionId == null)
      {
        lEquals = lEquals && (lTest.qaaQuestionId == null);
      }
      else
      {
        lEquals = lEquals && (qaaQuestionId.equals(lTest.qaaQuestionId));
      }
      if(qaaAlternative == null)
      {
        lEquals = lEquals && (lTest.qaaAlternative == null);
      }
      else
      {
        lEquals = lEquals && (qaaAlternative.equals(lTest.qaaAlternative));
      }
      if(qaaImportance == null)
      {
        lEquals = lEquals && (lTest.qaaImportance == null);
      }
      else
      {
        lEquals = lEquals && (qaaImportance.equals(lTest.qaaImportance));
      }

      return lEquals;
    }

    return false;
  }
} // Of class
