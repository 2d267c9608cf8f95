/*
 * Offers the same fields as the remote CaseDocument interface to callers in the same JVM, without
 * RemoteException. Local calls pass arguments and results by reference, so a byte array given to
 * setDocument or returned by getDocument may be shared between caller and bean rather than copied.
 */
package se.melritix.kss.ejb.entity.cases.casedocument.itf;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;

public interface CaseDocumentLocal
  extends EJBLocalObject
{
  public void setDocument(byte[] document);
  public byte[] getDocument();
  public String getMimeType();
  public int getFileSize();
  public void setMimeType(String mimeType );
  public void setFileSize(int fileSize );
  public void setUserId(String userId );
  public String getUserId();
  public void setCaseId(String caseId );
  public String getCaseId();
  public String getDocId();
  public void setLinkName(String linkName);
  public String getLinkName();
  public void setStorageDate(String storageDate);
  public String getStorageDate();
  public void setStorage(String storage);
  public String getStorage();
  public void setFileId(String fileId);
  public String getFileId();
  /**
   * Reads all fields at once into one CaseDocumentBeanData.
   */
  public CaseDocumentBeanData getData();
  public void setData(CaseDocumentBeanData dbdata);
  public Collection ejbFindByCaseId( String caseId )
      throws
          javax.ejb.FinderException;
}
