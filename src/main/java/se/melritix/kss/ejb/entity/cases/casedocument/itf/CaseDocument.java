/*
 * Declares the remote view of a case document entity bean. Clients read and change its stored
 * bytes, MIME type, file size, owning user and case, link name, storage name and date, and file id
 * one field at a time, or all together through a CaseDocumentBeanData. Every call goes through
 * RMI, so each method can throw RemoteException on a transport failure as well as on a bean error.
 * getDocId has no matching setter, so clients cannot change the id through this view.
 */
package se.melritix.kss.ejb.entity.cases.casedocument.itf;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBeanData;

public interface CaseDocument
    extends EJBObject
{
   /**
    * The whole document travels as one byte array in each call, so every get or set sends a full
    * serialized copy of the file.
    */
   public abstract void setDocument(byte[] document )
        throws
            java.rmi.RemoteException;
   public abstract byte[] getDocument()
        throws
            java.rmi.RemoteException;
   public abstract String getMimeType()
        throws
            java.rmi.RemoteException;
   public abstract int getFileSize()
        throws
            java.rmi.RemoteException;
   public abstract void setMimeType(String mimeType )
        throws
            java.rmi.RemoteException;
   public abstract void setFileSize(int fileSize )
        throws
            java.rmi.RemoteException;
   public abstract void setUserId(String userId )
     throws
       java.rmi.RemoteException;
   public abstract String getUserId()
     throws
       java.rmi.RemoteException;
   public abstract void setCaseId(String caseId )
     throws
       java.rmi.RemoteException;
   public abstract String getCaseId()
     throws
       java.rmi.RemoteException;
   public abstract String getDocId()
     throws
       java.rmi.RemoteException;
   public abstract void setLinkName(String linkName )
        throws
          java.rmi.RemoteException;
   public abstract String getLinkName()
        throws
          java.rmi.RemoteException;
   public abstract void setStorageDate(String storageDate)
        throws
  	      java.rmi.RemoteException;
   public abstract String getStorageDate()
        throws
          java.rmi.RemoteException;
   public abstract void setStorage(String storage )
        throws
          java.rmi.RemoteException;
   public abstract String getStorage()
        throws
          java.rmi.RemoteException;
   public abstract void setFileId(String fileId)
        throws
          java.rmi.RemoteException;
   public abstract String getFileId()
        throws
          java.rmi.RemoteException;
   /**
    * Fetches every field in one round trip instead of one remote call per getter.
    */
   public abstract CaseDocumentBeanData getData()
      throws RemoteException;
   public abstract void setData(CaseDocumentBeanData dbdata)
      throws RemoteException;
    public abstract Collection ejbFindByCaseId( String caseId )
        throws
            javax.ejb.FinderException,
            java.rmi.RemoteException;

}
