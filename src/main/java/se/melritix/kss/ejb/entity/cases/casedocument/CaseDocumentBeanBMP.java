package se.melritix.kss.ejb.entity.cases.casedocument;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean-managed persistence wrapper over CaseDocumentBean that tracks a dirty flag so ejbStore only
 * writes when some field changed, and caches a value object for getData.
 */
public class CaseDocumentBeanBMP
    extends se.melritix.kss.ejb.entity.cases.casedocument.CaseDocumentBean
    implements EntityBean
{

  public String getDocId()
  {
    return super.getDocId();
  }

public  void setDocId(String docId)
  {
    super.setDocId(docId);
    // Every setter marks the bean dirty and drops the cached value object, so the next getData
    // rebuilds it from current fields.
    makeXDirty();
    dataHolder = null;
  }

  public String getFileId()
  {
    return super.getFileId();
  }

public  void setFileId(String fileId)
  {
    super.setFileId(fileId);
    makeXDirty();
    dataHolder = null;
  }

  public String getStorage()
  {
    return super.getStorage();
  }

public  void setStorage(String storage)
  {
    super.setStorage(storage);
    makeXDirty();
    dataHolder = null;
  }

  public String getMimeType()
  {
    return super.getMimeType();
  }

public  void setMimeType(String mimeType)
  {
    super.setMimeType(mimeType);
    makeXDirty();
    dataHolder = null;
  }

  public String getLinkName()
  {
    return super.getLinkName();
  }

public  void setLinkName(String linkName)
  {
    super.setLinkName(linkName);
    makeXDirty();
    dataHolder = null;
  }

  public String getUserId()
  {
    return super.getUserId();
  }

public  void setUserId(String userId)
  {
    super.setUserId(userId);
    makeXDirty();
    dataHolder = null;
  }

  public String getStorageDate()
  {
    return super.getStorageDate();
  }

public  void setStorageDate(String storageDate)
  {
    super.setStorageDate(storageDate);
    makeXDirty();
    dataHolder = null;
  }

  public String getCaseId()
  {
    return super.getCaseId();
  }

public  void setCaseId(String caseId)
  {
    super.setCaseId(caseId);
    makeXDirty();
    dataHolder = null;
  }

  public int getFileSize()
  {
    return super.getFileSize();
  }

public  void setFileSize(int fileSize)
  {
    super.setFileSize(fileSize);
    makeXDirty();
    dataHolder = null;
  }

  public byte[] getDocument()
  {
    return super.getDocument();
  }

public  void setDocument(byte[] document)
  {
    super.setDocument(document);
    makeXDirty();
    dataHolder = null;
  }

  /*
   * Non-CMP field which is dirty if any CMP-field is dirty.
   * It is made clean on ejbLoad(), ejbStore() and setData(),
   * and dirty if any CMP-field has been changed
   * by a set<XXX> method.
   */
  private boolean xdirty;
 
  /*
   * Method returns the Non-CMP-Field which is dirty if any CMP-field is
   * modified by a set<XXX> method.
   */
  public boolean isXModified(){
    return xdirty;
  }
 
  /*
   *
   * Method sets the Non-CMP-field which is dirty if any CMP-field is
   * modified by a set<XXX> method. Called by methods that alter the
   * status of the bean to dirty.
   */
  protected void makeXDirty(){
    xdirty = true;
  }
 
  /*
   *
   * Method sets the Non-CMP-field which is dirty if any CMP-field is
   * modified by a set<XXX> method. Called by methods that alter the
   * status of the bean to clean without calling ejbStore().
   */
  protected void makeXClean(){
    xdirty = false;
  }
  /**
   *
   * It is set to true to enable setData call to issue ejbStore call.
   * It is set to false to disable setData call from issueing ejbStore call,
   * in which case setData only marks the bean as clean.
   *
   */
  private boolean doStore = true;

  //
  // Own serial version uid
  //
  final static long serialVersionUID = 8685914337987538944L;

  private CaseDocumentBeanData dataHolder;

  /**
   *
   *
   * @param dataHolder       Value Object containing the data which the setData
   *                         sets.
   *
   */
  public void setData(CaseDocumentBeanData dataHolder){
    // docId is not copied, so setData never changes the primary key of this bean.
    try {
      setFileId(dataHolder.getFileId());
      setStorage(dataHolder.getStorage());
      setMimeType(dataHolder.getMimeType());
      setLinkName(dataHolder.getLinkName());
      setUserId(dataHolder.getUserId());
      setStorageDate(dataHolder.getStorageDate());
      setCaseId(dataHolder.getCaseId());
      setFileSize(dataHolder.getFileSize());
      setDocument(dataHolder.getDocument());
      // The setters above already clear the cache; this keeps it cleared even if that changes.
      this.dataHolder = null;
    } catch (Exception e){
      // Any failure while copying fields is wrapped in EJBException; fields set before the failure
      // stay set and the bean stays dirty.
      throw new EJBException(e);
    }
      try{
        // With doStore true the new values are written at once; ejbStore writes only because the
        // setters above made the bean dirty.
        if(doStore){
          ejbStore();
        }
        else{
          // Marks the bean clean without writing, so the values just set will not be stored by a
          // later ejbStore unless another setter runs.
          makeXClean();
        }
      }catch(Exception re){
        throw new EJBException(re);
      }
  }
  protected void setDataInternal(CaseDocumentBeanData dataHolder){
    // doStore is reset only if setData returns normally; an exception leaves it false, so later
    // setData calls on this instance will not store.
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }
  /**
   *
   *
   *
   * @return    Return the actual data.
   *
   */
  public CaseDocumentBeanData getData(){
    // The value object is built once and reused until a setter, ejbLoad or ejbPassivate clears it;
    // callers share the same instance and its document array.
    if (dataHolder == null){
      try {
        dataHolder = new CaseDocumentBeanData();
        dataHolder.setDocId(getDocId());
        dataHolder.setFileId(getFileId());
        dataHolder.setStorage(getStorage());
        dataHolder.setMimeType(getMimeType());
        dataHolder.setLinkName(getLinkName());
        dataHolder.setUserId(getUserId());
        dataHolder.setStorageDate(getStorageDate());
        dataHolder.setCaseId(getCaseId());
        dataHolder.setFileSize(getFileSize());
        dataHolder.setDocument(getDocument());
      } catch (Exception e){
        throw new EJBException(e);
      }
    }
    return dataHolder;
  }

  //
  // Ejb overrides for the beans that need to have some logic when
  // working with ORM
  //
  public void ejbLoad() throws EJBException {
    super.ejbLoad();
    // Freshly loaded fields match the store, so the bean is clean and any cached value object is
    // stale.
    makeXClean();
    dataHolder = null;
  }
  public void ejbStore() throws EJBException {
    // Skips the write when no setter ran since the last load or store.
    if(isXModified()){
      super.ejbStore();
    }
    // Cleared even when nothing was written, so repeated ejbStore calls do not write twice.
    makeXClean();
  }
  public void ejbActivate() throws EJBException {
    super.ejbActivate();
  }
  public void ejbPassivate() throws EJBException {
    super.ejbPassivate();
    // Drops the cache so a passivated instance does not hold the document bytes.
    dataHolder = null;
  }



  
  /**
   *
   * @param ctx        The EntityContext
   */
  public void setEntityContext( EntityContext ctx) throws EJBException {
    super.setEntityContext(ctx);
  }
  
  public void unsetEntityContext() throws EJBException{
    super.unsetEntityContext();
  }
  
  public void ejbRemove() throws EJBException, RemoveException {
    super.ejbRemove();
  }
 
}
