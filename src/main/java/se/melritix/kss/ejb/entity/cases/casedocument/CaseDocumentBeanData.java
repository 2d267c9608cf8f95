/*
 * Holds one case document's fields as a serializable value object that the entity bean fills in
 * getData and reads back in setData, so a caller can move the whole record at once. The getters
 * and setters store and return references with no checks. toString lists the values of public
 * no-argument get methods found by reflection, optionally limited to the names given through
 * setMehodMapping. equals and hashCode cover the same ten fields and compare the document bytes by
 * content, so two holders with equal arrays match.
 */
package se.melritix.kss.ejb.entity.cases.casedocument;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;

public class CaseDocumentBeanData implements Serializable {

 
  // ========================================================
  // serial version UID                                     =
  // ========================================================
  
  static final long serialVersionUID = -1255428161007322218L;
  
  // ========================================================
  // member vars                                            =
  // ========================================================

  protected String docId = "";

  /**
   * CaseDocumentBeanBMP.setData copies this field and every one below into the bean, but docId
   * above is only read by getData and never written back. The string fields start as empty
   * strings, yet any setter or constructor can store null, and equals and hashCode handle that
   * case.
   */
  protected String fileId = "";

  protected String storage = "";

  protected String mimeType = "";

  protected String linkName = "";

  protected String userId = "";

  protected String storageDate = "";

  protected String caseId = "";

  /**
   * Defaults to 0, and nothing in this class ties it to the length of document.
   */
  protected int fileSize;

  /**
   * Starts as null under the default constructor, and toString then prints it as null on its own
   * line.
   */
  protected byte[] document;
  
  // ========================================================
  // Construct                                              =
  // ========================================================

  public CaseDocumentBeanData() {
  }

  /**
   * Stores each argument as given, null included, and keeps the caller's array itself.
   */
  public CaseDocumentBeanData(String docId, String fileId,
      String storage, String mimeType, String linkName, String userId,
      String storageDate, String caseId, int fileSize, byte[] document) {
  
		this.docId = docId;
		this.fileId = fileId;
		this.storage = storage;
		this.mimeType = mimeType;
		this.linkName = linkName;
		this.userId = userId;
		this.storageDate = storageDate;
		this.caseId = caseId;
		this.fileSize = fileSize;
		this.document = document;
  }
  
  // ========================================================
  // Construct                                              =
  // ========================================================
  /**
   * The copy constructor. Copies the fields of the data bean; the
   * document array is shared, not copied.
   *
   * @param otherData A reference to the CaseDocumentBeanData bean
   *                  which must be copied.
   *
   */
  public CaseDocumentBeanData(CaseDocumentBeanData otherData){
    // Reads the fields directly rather than through the getters, so an overridden getter in a
    // subclass is not used; a null otherData fails here with a NullPointerException.
    this.docId = otherData.docId;
    this.fileId = otherData.fileId;
    this.storage = otherData.storage;
    this.mimeType = otherData.mimeType;
    this.linkName = otherData.linkName;
    this.userId = otherData.userId;
    this.storageDate = otherData.storageDate;
    this.caseId = otherData.caseId;
    this.fileSize = otherData.fileSize;
    this.document = otherData.document;
  }
  
  // ========================================================
  // Getter & Setter                                        =
  // ========================================================
  public String getDocId() {
    return this.docId;
  }
  
  public void setDocId(String docId) {
    this.docId = docId;
  }
  public String getFileId() {
    return this.fileId;
  }
  
  public void setFileId(String fileId) {
    this.fileId = fileId;
  }
  public String getStorage() {
    return this.storage;
  }
  
  public void setStorage(String storage) {
    this.storage = storage;
  }
  public String getMimeType() {
    return this.mimeType;
  }
  
  public void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }
  public String getLinkName() {
    return this.linkName;
  }
  
  public void setLinkName(String linkName) {
    this.linkName = linkName;
  }
  public String getUserId() {
    return this.userId;
  }
  
  public void setUserId(String userId) {
    this.userId = userId;
  }
  public String getStorageDate() {
    return this.storageDate;
  }
  
  public void setStorageDate(String storageDate) {
    this.storageDate = storageDate;
  }
  public String getCaseId() {
    return this.caseId;
  }
  
  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }
  public int getFileSize() {
    return this.fileSize;
  }
  
  public void setFileSize(int fileSize) {
    this.fileSize = fileSize;
  }
  public byte[] getDocument() {
    return this.document;
  }
  
  public void setDocument(byte[] document) {
    this.document = document;
  }
  
 
 
  // ========================================================
  // Methods for the toString()                             =
  // ========================================================
  
  /**
   * Vector which contains the names (without the "get" prefix) of the
   * getXXX methods which should be printed out in the toString().
   * If null, all getXXX methods are printed.
   */
  private Vector patternVec = null;

 
  /**
   * Method to set the mapping pattern to be used in the toString().
   *
   * @param myMapping  A Vector containing the method names (without
   *                   the "get" prefix) to include
   */
  public void setMehodMapping(Vector myMapping){
    // Keeps the caller's Vector itself, so later changes to it alter what toString prints; passing
    // null goes back to printing every get method.
    patternVec = myMapping;
  }
 
 
  /**
   * Helper method to get the string representation of the bean.
   *
   * It is used as the return value representation of this object.
   *
   */
  public String toString(){
    // Uses the runtime class, so the public getters a subclass adds are listed as well.
    Class beanClass = this.getClass();
    StringBuffer beanString = new StringBuffer();
    Method[] beanMethods = null;
    Object value = null;
    String valueString = "";
    beanString.append("********** " + this.getClass().getName() + " [ START ] **********\n");
    boolean append = false;
 
    try {
      // getMethods returns only public methods, inherited ones such as getClass included, in no
      // fixed order, so the order of the output lines can vary.
      beanMethods = beanClass.getMethods();
      for (int i = 0; i < beanMethods.length; i++) {
        if (beanMethods[i].getName().startsWith("get")) {
          // The name is compared after the get prefix is cut off, so the Vector must hold entries
          // such as FileId, not getFileId or fileId.
          if (patternVec == null || (patternVec != null && patternVec.contains(beanMethods[i].getName().substring(3)))) {
            try {
              // Getters that take parameters are skipped without any output, since there is
              // nothing to pass them.
              if (beanMethods[i].getParameterTypes().length == 0) {
                // A getter that throws lands in the InvocationTargetException branch below, and
                // the loop goes on with the next method.
                value = beanMethods[i].invoke(this,null);
                // Every value goes through objectToString, so a fileSize of 12 appends FileSize,
                // two tabs, then a newline, 12 and another newline, because values that are not
                // strings get a leading newline.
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
      // Any other failure, such as a SecurityException from getMethods, is only printed, and the
      // START and END markers are still returned around whatever was gathered.
      System.out.println("Exception in " + this.getClass().getName() + ".getBeanInfo() " + ex.getMessage());
    }
    beanString.append("********** " + this.getClass().getName() + " [ END ] **********\n");
    return beanString.toString();
  }
 
 
  /**
   * Helper method to get the string representation of an object which
   * is given as parameter.
   *
   * It is used in the toString() to get the string representation of
   * an object. It is used when generating the string representation
   * of a container object such as array.
   *
   */
  private String objectToString(Object o) {
    String returnString = "";
    try {
      if (o instanceof String) {
        returnString = (String)o;
      }
      else if (o instanceof String[]) {
        // String arrays print as braces around comma-separated items, for example {a, b}, and an
        // empty array gives {}.
        String array[] = (String[])o;
        StringBuffer buff = new StringBuffer();
        buff.append("{");
        for (int i = 0; i < array.length; i++) {
          // The last element gets no separator after it.
          if (i == array.length-1) {
            buff.append(array[i]).append("");
          }
          else {
            buff.append(array[i]).append(", ");
          }
        }
        buff.append("}");
        returnString = buff.toString();
      }
      else if (o instanceof Class) {
        // A Class value, such as the result of getClass, stays on the same line as its name.
        returnString = o.toString();
      }
      else {
        // Everything else, including the int fileSize and the byte array document, goes on its own
        // line after a newline; the array prints in its default Object form rather than its bytes,
        // and null prints as null.
        returnString = "\n" + o;
      }
    }
    catch (Exception ex) {
      System.out.println("Exception in " + this.getClass().getName() + ".objectToString() " + ex.getMessage());
    }
    return returnString;
  }

  // ========================================================
  // Equality method                                        =
  // ========================================================

  public boolean equals(Object pOther) {
    // Any instance of this class or a subclass is compared field by field; null and other types
    // fall through to the final false.
    if (pOther instanceof CaseDocumentBeanData) {
      CaseDocumentBeanData lTest = (CaseDocumentBeanData)pOther;
      boolean lEquals = true;
      
      // Each string field counts as equal when both sides are null or both hold equal strings; a
      // null on one side only makes the result false.
      if (this.docId == null) {
        lEquals = lEquals && (lTest.docId == null);
      } else {
        lEquals = lEquals && this.docId.equals(lTest.docId);
      }
      
      if (this.fileId == null) {
        lEquals = lEquals && (lTest.fileId == null);
      } else {
        lEquals = lEquals && this.fileId.equals(lTest.fileId);
      }
      
      if (this.storage == null) {
        lEquals = lEquals && (lTest.storage == null);
      } else {
        lEquals = lEquals && this.storage.equals(lTest.storage);
      }
      
      if (this.mimeType == null) {
        lEquals = lEquals && (lTest.mimeType == null);
      } else {
        lEquals = lEquals && this.mimeType.equals(lTest.mimeType);
      }
      
      if (this.linkName == null) {
        lEquals = lEquals && (lTest.linkName == null);
      } else {
        lEquals = lEquals && this.linkName.equals(lTest.linkName);
      }
      
      if (this.userId == null) {
        lEquals = lEquals && (lTest.userId == null);
      } else {
        lEquals = lEquals && this.userId.equals(lTest.userId);
      }
      
      if (this.storageDate == null) {
        lEquals = lEquals && (lTest.storageDate == null);
      } else {
        lEquals = lEquals && this.storageDate.equals(lTest.storageDate);
      }
      
      if (this.caseId == null) {
        lEquals = lEquals && (lTest.caseId == null);
      } else {
        lEquals = lEquals && this.caseId.equals(lTest.caseId);
      }
      
      // Arrays.equals compares length and content, so two null arrays match while a null array and
      // an empty one do not.
      lEquals = lEquals && (this.fileSize == lTest.fileSize);
      lEquals = lEquals && Arrays.equals(this.document, lTest.document);
      return lEquals;
    } else {
      return false;
    }
  }

  public int hashCode() {
    // Uses the 17 and 31 scheme over the same fields equals compares, with null strings adding 0
    // and the array hashed by content, so holders that are equal always get the same hash.
    int lHash = 17;
    lHash = 31 * lHash + (this.docId == null ? 0 : this.docId.hashCode());
    lHash = 31 * lHash + (this.fileId == null ? 0 : this.fileId.hashCode());
    lHash = 31 * lHash + (this.storage == null ? 0 : this.storage.hashCode());
    lHash = 31 * lHash + (this.mimeType == null ? 0 : this.mimeType.hashCode());
    lHash = 31 * lHash + (this.linkName == null ? 0 : this.linkName.hashCode());
    lHash = 31 * lHash + (this.userId == null ? 0 : this.userId.hashCode());
    lHash = 31 * lHash + (this.storageDate == null ? 0 : this.storageDate.hashCode());
    lHash = 31 * lHash + (this.caseId == null ? 0 : this.caseId.hashCode());
    // The int is added as it is, and any overflow in the running sum simply wraps.
    lHash = 31 * lHash + this.fileSize;
    lHash = 31 * lHash + Arrays.hashCode(this.document);
    return lHash;
  }
}
