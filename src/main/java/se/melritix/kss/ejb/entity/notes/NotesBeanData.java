/*
 * Carries the eleven text fields of one note record as a serializable value object, so a whole
 * note can be passed to and from the Notes bean interfaces in one call. Data enters through the
 * field constructor, the copy constructor or the setters, and leaves through the getters. equals
 * compares all eleven fields with null-aware checks. toString builds a listing by reflection over
 * the public zero-argument getters, and an optional name list given to setMehodMapping limits
 * which of them appear.
 */
package se.melritix.kss.ejb.entity.notes;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Class to handle data-items of the Entity Bean.
 */
public class NotesBeanData implements Serializable {

  /**
   * Fixed stream identifier: a serialized copy sent over the remote interface is read back only
   * while both sides hold the same value, so changing it breaks exchange with peers that have the
   * old class.
   */
  static final long serialVersionUID = 2400380373661521021L;

  /* Properties of the bean. */

  protected String nNotesId = "";
  /**
   * Every field starts as an empty string rather than null, so a bean made with the no-argument
   * constructor compares and prints without null cases; the setters and constructors still accept
   * null.
   */
  protected String nInstallationId = "";
  protected String nNetwork = "";
  protected String nCustomerId = "";
  protected String nSubject = "";
  protected String nNote = "";
  protected String nCaseId = "";
  protected String nRecDate = "";
  protected String nUserId = "";
  protected String nChannel = "";
  protected String nNoteType = "";

  /**
   * Optional toString filter holding getter names without their get prefix, for example NNote for
   * getNNote; null means every getter is listed. equals ignores it, and the copy constructor does
   * not carry it over.
   */
  private Vector patternVec = null;


  /* Constructors. */

  public NotesBeanData() {
    super();
  }

  /**
   * Assigns each argument as given, null included; the parameters follow the field order, so
   * swapping two String arguments still compiles.
   */
  public NotesBeanData(String nNotesId, String nInstallationId, String nNetwork, String nCustomerId, String nSubject, String nNote, String nCaseId, String nRecDate, String nUserId, String nChannel, String nNoteType) {
    this.nNotesId = nNotesId;
    this.nInstallationId = nInstallationId;
    this.nNetwork = nNetwork;
    this.nCustomerId = nCustomerId;
    this.nSubject = nSubject;
    this.nNote = nNote;
    this.nCaseId = nCaseId;
    this.nRecDate = nRecDate;
    this.nUserId = nUserId;
    this.nChannel = nChannel;
    this.nNoteType = nNoteType;
  }

  /**
   * Copies the eleven field references but not the toString filter; a null otherData throws
   * NullPointerException.
   */
  public NotesBeanData(NotesBeanData otherData) {
    this.nNotesId = otherData.nNotesId;
    this.nInstallationId = otherData.nInstallationId;
    this.nNetwork = otherData.nNetwork;
    this.nCustomerId = otherData.nCustomerId;
    this.nSubject = otherData.nSubject;
    this.nNote = otherData.nNote;
    this.nCaseId = otherData.nCaseId;
    this.nRecDate = otherData.nRecDate;
    this.nUserId = otherData.nUserId;
    this.nChannel = otherData.nChannel;
    this.nNoteType = otherData.nNoteType;
  }

  /* Get methods. */

  public String getNNotesId() {
    return this.nNotesId;
  }

  public String getNInstallationId() {
    return this.nInstallationId;
  }

  public String getNNetwork() {
    return this.nNetwork;
  }

  public String getNCustomerId() {
    return this.nCustomerId;
  }

  public String getNSubject() {
    return this.nSubject;
  }

  public String getNNote() {
    return this.nNote;
  }

  public String getNCaseId() {
    return this.nCaseId;
  }

  public String getNRecDate() {
    return this.nRecDate;
  }

  public String getNUserId() {
    return this.nUserId;
  }

  public String getNChannel() {
    return this.nChannel;
  }

  public String getNNoteType() {
    return this.nNoteType;
  }

  /* Set methods. */

  public void setNNotesId(String nNotesId) {
    this.nNotesId = nNotesId;
  }

  public void setNInstallationId(String nInstallationId) {
    this.nInstallationId = nInstallationId;
  }

  public void setNNetwork(String nNetwork) {
    this.nNetwork = nNetwork;
  }

  public void setNCustomerId(String nCustomerId) {
    this.nCustomerId = nCustomerId;
  }

  public void setNSubject(String nSubject) {
    this.nSubject = nSubject;
  }

  public void setNNote(String nNote) {
    this.nNote = nNote;
  }

  public void setNCaseId(String nCaseId) {
    this.nCaseId = nCaseId;
  }

  public void setNRecDate(String nRecDate) {
    this.nRecDate = nRecDate;
  }

  public void setNUserId(String nUserId) {
    this.nUserId = nUserId;
  }

  public void setNChannel(String nChannel) {
    this.nChannel = nChannel;
  }

  public void setNNoteType(String nNoteType) {
    this.nNoteType = nNoteType;
  }

  /**
   * Keeps the Vector reference itself, so later changes to that Vector change what toString
   * prints.
   */
  public void setMehodMapping(Vector myMapping) {
    this.patternVec = myMapping;
  }

  /**
   * Walks every public method of the runtime class, inherited ones included, and prints each
   * zero-argument method whose name starts with get as the name without get, two tabs and the
   * value. getClass also qualifies, so an unfiltered listing has a line Class followed by the
   * class name. Line order follows getMethods, which has no fixed order.
   */
  public String toString() {

    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();

    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";


    beanString.append("********** " + this.getClass().getName() + " [ START ] **********" + "\n");
    boolean append = false;

    try {
      beanMethods = beanClass.getMethods();

      for (int i = 0; i < beanMethods.length; i++) {

        // Matches on the name after get: a Vector holding only NSubject prints just the
        // getNSubject line, and a null filter lets every getter through.
        if (beanMethods[i].getName().startsWith("get") &&
                (this.patternVec == null ||
                (this.patternVec != null && this.patternVec.contains(beanMethods[i].getName().substring(3))))) {

          try {
            // Getters that take arguments cannot be called with no values, so they are skipped.
            if (beanMethods[i].getParameterTypes().length == 0) {

              value = beanMethods[i].invoke(this, null);

              valueString = "" + this.objectToString(value);
              append = true;
              beanString.append(beanMethods[i].getName().substring(3));
              beanString.append("\t\t").append(valueString).append("\n");
            }
          } catch (IllegalAccessException e) {
            // A getter that fails is reported on standard output and left out, and the listing
            // goes on with the remaining methods.
            System.out.println("IllegalAccessException: The method " + beanMethods[i] + " found. " +
                    "No permission to invoke it. Check access modifiers: " + e.getMessage());
          } catch (IllegalArgumentException e) {
            System.out.println("IllegalArgumentException: The method " + beanMethods[i] +
                    " threw an exception: " + e.getMessage());
          } catch (InvocationTargetException e) {
            System.out.println("InvocationTargetException: The method " + beanMethods[i] +
                    " threw an exception: " + e.getMessage());
          }
        }
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }
    beanString.append("********** " + this.getClass().getName() + " [ END ] **********" + "\n");

    return beanString.toString();
  }

  /**
   * Formats one getter result: a String as it is, a String array as {a, b}, a Class through its
   * toString, and anything else on a new line. A null value matches no instanceof test, so it
   * yields a line break followed by null.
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

        for (int i = 0; i < array.length; i++) {
          // The last element gets no trailing separator; an empty array yields {}.
          if (i == array.length - 1) {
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
        returnString = "\n" + o;
      }
    } catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }

    return returnString;
  }

  /**
   * Two beans are equal when each of the eleven fields is null in both or equal by String.equals.
   * A null or non-NotesBeanData argument fails the instanceof test and returns false.
   */
  public boolean equals(Object pOther) {
    if (pOther instanceof NotesBeanData) {
      NotesBeanData lTest = (NotesBeanData) pOther;
      boolean lEquals = true;

      if (this.nNotesId == null) {
        lEquals = lEquals && (lTest.nNotesId == null);
      } else {
        lEquals = lEquals && this.nNotesId.equals(lTest.nNotesId);
      }

      if (this.nInstallationId == null) {
        lEquals = lEquals && (lTest.nInstallationId == null);
      } else {
        lEquals = lEquals && this.nInstallationId.equals(lTest.nInstallationId);
      }

      if (this.nNetwork == null) {
        lEquals = lEquals && (lTest.nNetwork == null);
      } else {
        lEquals = lEquals && this.nNetwork.equals(lTest.nNetwork);
      }

      if (this.nCustomerId == null) {
        lEquals = lEquals && (lTest.nCustomerId == null);
      } else {
        lEquals = lEquals && this.nCustomerId.equals(lTest.nCustomerId);
      }

      if (this.nSubject == null) {
        lEquals = lEquals && (lTest.nSubject == null);
      } else {
        lEquals = lEquals && this.nSubject.equals(lTest.nSubject);
      }

      if (this.nNote == null) {
        lEquals = lEquals && (lTest.nNote == null);
      } else {
        lEquals = lEquals && this.nNote.equals(lTest.nNote);
      }

      if (this.nCaseId == null) {
        lEquals = lEquals && (lTest.nCaseId == null);
      } else {
        lEquals = lEquals && this.nCaseId.equals(lTest.nCaseId);
      }

      if (this.nRecDate == null) {
        lEquals = lEquals && (lTest.nRecDate == null);
      } else {
        lEquals = lEquals && this.nRecDate.equals(lTest.nRecDate);
      }

      if (this.nUserId == null) {
        lEquals = lEquals && (lTest.nUserId == null);
      } else {
        lEquals = lEquals && this.nUserId.equals(lTest.nUserId);
      }

      if (this.nChannel == null) {
        lEquals = lEquals && (lTest.nChannel == null);
      } else {
        lEquals = lEquals && this.nChannel.equals(lTest.nChannel);
      }

      if (this.nNoteType == null) {
        lEquals = lEquals && (lTest.nNoteType == null);
      } else {
        lEquals = lEquals && this.nNoteType.equals(lTest.nNoteType);
      }

      return lEquals;
    } else {
      return false;
    }
  }
}
