/*
 * Holds the ten string fields of one batch result row as a serializable value object, so a whole
 * record can be passed in one piece, as the getData and setData methods of the bean interfaces do.
 * Fields start as empty strings and are set through the ten-argument constructor, the copy
 * constructor or the per-field setters. toString uses reflection to find the public zero-argument
 * methods whose names start with "get" and prints one line for each, optionally filtered by the
 * name list given to setMehodMapping. equals and hashCode use only the ten fields and ignore that
 * list.
 */
package se.melritix.kss.ejb.entity.batch.result;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

public class BatchResultBeanData implements Serializable
{
  /**
   * Explicit serial version; changing it makes instances serialized with the old value unreadable
   * by this class.
   */
  static final long serialVersionUID = 8945829475740949323L;

  // Fields
  protected String brAppid = "";
  /**
   * This field and the other br fields default to the empty string, so a no-argument instance
   * returns "" rather than null from each getter; only the setters or constructors can put null
   * in.
   */
  protected String brStartDate = "";
  protected String brEndDate = "";
  protected String brTransactionId = "";
  protected String brResult = "";
  protected String brStatus = "";
  protected String brDatabase = "";
  protected String brComment = "";
  protected String brRefId = "";
  protected String brBatchDoneForDate = "";
  /**
   * Optional name filter for toString: null means every getter is printed; otherwise each entry is
   * a getter name without its "get" prefix, such as "BrAppid".
   */
  private Vector patternVec = null;

  /**
   * Leaves every field at its empty-string default and sets no toString filter.
   */
  public BatchResultBeanData()
  {
  }

  public BatchResultBeanData(
                             String brAppid,
                             String brStartDate,
                             String brEndDate,
                             String brTransactionId,
                             String brResult,
                             String brStatus,
                             String brDatabase,
                             String brComment,
                             String brRefId,
                             String brBatchDoneForDate
  )
  {
    // Stores each argument as given, so null arguments stay null; equals and hashCode both accept
    // null fields.
    this.brAppid = brAppid;
    this.brStartDate = brStartDate;
    this.brEndDate = brEndDate;
    this.brTransactionId = brTransactionId;
    this.brResult = brResult;
    this.brStatus = brStatus;
    this.brDatabase = brDatabase;
    this.brComment = brComment;
    this.brRefId = brRefId;
    this.brBatchDoneForDate = brBatchDoneForDate;
  }

  /**
   * Copy constructor
   *
   * @param otherData the original object
   */
  public BatchResultBeanData(BatchResultBeanData otherData)
  {
    // Only the ten fields are copied; patternVec stays null, so the copy's toString lists every
    // getter until a filter is set.
    this.brAppid = otherData.brAppid;
    this.brStartDate = otherData.brStartDate;
    this.brEndDate = otherData.brEndDate;
    this.brTransactionId = otherData.brTransactionId;
    this.brResult = otherData.brResult;
    this.brStatus = otherData.brStatus;
    this.brDatabase = otherData.brDatabase;
    this.brComment = otherData.brComment;
    this.brRefId = otherData.brRefId;
    this.brBatchDoneForDate = otherData.brBatchDoneForDate;
  }

  public String getBrAppid()
  {
    return brAppid;
  }

  public void setBrAppid(String brAppid)
  {
    this.brAppid = brAppid;
  }

  public String getBrStartDate()
  {
    return brStartDate;
  }

  public void setBrStartDate(String brStartDate)
  {
    this.brStartDate = brStartDate;
  }

  public String getBrEndDate()
  {
    return brEndDate;
  }

  public void setBrEndDate(String brEndDate)
  {
    this.brEndDate = brEndDate;
  }

  public String getBrTransactionId()
  {
    return brTransactionId;
  }

  public void setBrTransactionId(String brTransactionId)
  {
    this.brTransactionId = brTransactionId;
  }

  public String getBrResult()
  {
    return brResult;
  }

  public void setBrResult(String brResult)
  {
    this.brResult = brResult;
  }

  public String getBrStatus()
  {
    return brStatus;
  }

  public void setBrStatus(String brStatus)
  {
    this.brStatus = brStatus;
  }

  public String getBrDatabase()
  {
    return brDatabase;
  }

  public void setBrDatabase(String brDatabase)
  {
    this.brDatabase = brDatabase;
  }

  public String getBrComment()
  {
    return brComment;
  }

  public void setBrComment(String brComment)
  {
    this.brComment = brComment;
  }

  public String getBrRefId()
  {
    return brRefId;
  }

  public void setBrRefId(String brRefId)
  {
    this.brRefId = brRefId;
  }

  public String getBrBatchDoneForDate()
  {
    return brBatchDoneForDate;
  }

  public void setBrBatchDoneForDate(String brBatchDoneForDate)
  {
    this.brBatchDoneForDate = brBatchDoneForDate;
  }

  /**
   * Restricts toString() to the getters whose names (without "get") are in the given list.
   */
  public void setMehodMapping(Vector myMapping)
  {
    // Keeps the caller's Vector itself, not a copy, so later changes to that Vector change what
    // toString prints.
    this.patternVec = myMapping;
  }

  /**
   * Builds a block framed by START and END banners, with one line per accepted getter: the name
   * without "get", two tabs, then the value formatted by objectToString.
   */
  public String toString()
  {
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";

    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    boolean append = false;
    try
      {
        // getMethods returns only public methods, inherited ones included, in no fixed order, so
        // getClass also passes the "get" test and prints as "Class" unless a filter leaves it out.
        beanMethods = beanClass.getMethods();
        for (int i = 0; i < beanMethods.length; i++)
          {
            // Only watch for "getters" in the methodlist, but not the toString() method
            if (beanMethods[i].getName().startsWith("get") && (this.patternVec == null || (this.patternVec != null && this.patternVec.contains(beanMethods[i].
                getName().substring(3)))))
              {
                // Filter example: with patternVec holding only "BrStatus", getBrStatus passes
                // because "getBrStatus".substring(3) is "BrStatus", while getBrAppid and getClass
                // are skipped.
                try
                  {
                    // Getters that take parameters are skipped because invoke is called without
                    // arguments.
                    if (beanMethods[i].getParameterTypes().length == 0)
                      {
                        // Invoke the "getter" method to fetch the value in the current object
                        value = beanMethods[i].invoke(this, null);
                        valueString = "" + objectToString(value);

                        append = true;

                        if (append)
                          {
                            beanString.append(beanMethods[i].getName().substring(3));
                            beanString.append("\t\t").append(valueString).append("\n");
                          }
                      }
                  }
                catch (IllegalAccessException e)
                  {
                    // Each reflection failure is printed and only that getter is left out; the
                    // loop goes on with the next method.
                    System.out.println("IllegalAccessException: "
                                       + "The method " + beanMethods[i] + " found. "
                                       + "No permission to invoke it. Check access modifiers: " + e.getMessage());
                  }
                catch (IllegalArgumentException e)
                  {
                    System.out.println("IllegalArgumentException: "
                                       + "The method " + beanMethods[i] + " threw an exception: " + e.
                        getMessage());
                  }
                catch (InvocationTargetException e)
                  {
                    System.out.println("InvocationTargetException: "
                                       + "The method " + beanMethods[i]
                                       + " threw an exception: " + e.getMessage());
                  }
              }
          }
      }
    catch (Exception ex)
      {
        // Any other failure, such as a SecurityException from getMethods, ends the scan early; the
        // END banner is still appended below.
        System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
      }
    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");

    return beanString.toString();
  }

  /**
   * Formats a getter result: Strings as they are, String arrays in braces, Class objects by their
   * toString, and anything else after a leading newline, so a null value prints as a line break
   * followed by "null".
   */
  private String objectToString(Object o)
  {
    String returnString = "";

    try
      {
        if (o instanceof String)
          {
            returnString = (String) o;
          }
        else if (o instanceof String[])
          {
            String[] array = (String[]) o;
            StringBuffer buff = new StringBuffer();
            buff.append("{");

            for (int i = 0; i < array.length; i++)
              {
                // The last element gets no separator, so {"x", "y"} becomes "{x, y}" and an empty
                // array becomes "{}".
                if (i == array.length - 1)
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
        else if (o instanceof Class)
          {
            returnString = o.toString();
          }
        else
          {
            returnString = "\n" + o;
          }
      }
    catch (Exception ex)
      {
        // If formatting fails the message is printed and the empty string is returned.
        System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
      }
    return returnString;
  }

  /**
   * Compares all ten fields with two nulls counted as equal; the toString mapping is ignored.
   * hashCode is built from the same ten fields.
   */
  public boolean equals(Object pOther)
  {
    // instanceof is also false for null, so equals(null) returns false.
    if (!(pOther instanceof BatchResultBeanData))
      return false;

    BatchResultBeanData lTest = (BatchResultBeanData) pOther;
    // Each block below ANDs one field into lEquals: a null field matches only a null field,
    // otherwise String.equals decides, so "" and null count as different.
    boolean lEquals = true;
    if (this.brAppid == null)
      {
        lEquals = lEquals && ((lTest.brAppid == null));
      }
    else
      {
        lEquals = lEquals && (this.brAppid.equals(lTest.brAppid));
      }
    if (this.brStartDate == null)
      {
        lEquals = lEquals && ((lTest.brStartDate == null));
      }
    else
      {
        lEquals = lEquals && (this.brStartDate.equals(lTest.brStartDate));
      }
    if (this.brEndDate == null)
      {
        lEquals = lEquals && ((lTest.brEndDate == null));
      }
    else
      {
        lEquals = lEquals && (this.brEndDate.equals(lTest.brEndDate));
      }
    if (this.brTransactionId == null)
      {
        lEquals = lEquals && ((lTest.brTransactionId == null));
      }
    else
      {
        lEquals = lEquals && (this.brTransactionId.equals(lTest.brTransactionId));
      }
    if (this.brResult == null)
      {
        lEquals = lEquals && ((lTest.brResult == null));
      }
    else
      {
        lEquals = lEquals && (this.brResult.equals(lTest.brResult));
      }
    if (this.brStatus == null)
      {
        lEquals = lEquals && ((lTest.brStatus == null));
      }
    else
      {
        lEquals = lEquals && (this.brStatus.equals(lTest.brStatus));
      }
    if (this.brDatabase == null)
      {
        lEquals = lEquals && ((lTest.brDatabase == null));
      }
    else
      {
        lEquals = lEquals && (this.brDatabase.equals(lTest.brDatabase));
      }
    if (this.brComment == null)
      {
        lEquals = lEquals && ((lTest.brComment == null));
      }
    else
      {
        lEquals = lEquals && (this.brComment.equals(lTest.brComment));
      }
    if (this.brRefId == null)
      {
        lEquals = lEquals && ((lTest.brRefId == null));
      }
    else
      {
        lEquals = lEquals && (this.brRefId.equals(lTest.brRefId));
      }
    if (this.brBatchDoneForDate == null)
      {
        lEquals = lEquals && ((lTest.brBatchDoneForDate == null));
      }
    else
      {
        lEquals = lEquals && (this.brBatchDoneForDate.equals(lTest.brBatchDoneForDate));
      }
    return lEquals;
  }

  public int hashCode()
  {
    // Folds the same ten fields that equals compares, so equal objects get equal hashes; null and
    // "" both contribute 0 here.
    String[] lFields = { brAppid, brStartDate, brEndDate, brTransactionId, brResult,
                         brStatus, brDatabase, brComment, brRefId, brBatchDoneForDate };
    int lHash = 17;
    for (int i = 0; i < lFields.length; i++)
      {
        // Example with brAppid "A" and the rest empty: 31*17 + 65 = 592, then nine more steps of
        // 31*lHash + 0, with int overflow wrapping around.
        lHash = 31 * lHash + (lFields[i] == null ? 0 : lFields[i].hashCode());
      }
    return lHash;
  }
}
