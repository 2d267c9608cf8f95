/*
 * Adds change tracking to ContactAddressBean. Every setter marks the bean dirty and drops the
 * cached holder, getData rebuilds that holder lazily from the fields, and ejbStore writes only
 * when a setter has run since the last load or store. setData copies the non-key fields and then
 * stores them, while setDataInternal runs the same copy with doStore off, so creation and loading
 * never trigger a write.
 */
package se.melritix.kss.ejb.entity.contactaddress;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ContactAddressBeanBMP extends ContactAddressBean implements EntityBean {

    public String getCaContactId() { return super.getCaContactId(); }
    /**
     * Every setter follows the same pattern: set the field, mark the bean dirty, and clear the
     * cached holder so the next getData sees the new value.
     */
    public void setCaContactId(String caContactId) { super.setCaContactId(caContactId); makeXDirty(); dataHolder=null; }
    public String getCaAddressType() { return super.getCaAddressType(); }
    public void setCaAddressType(String caAddressType) { super.setCaAddressType(caAddressType); makeXDirty(); dataHolder=null; }
    public String getCaAddressSeq() { return super.getCaAddressSeq(); }
    public void setCaAddressSeq(String caAddressSeq) { super.setCaAddressSeq(caAddressSeq); makeXDirty(); dataHolder=null; }
    public String getCaStreet() { return super.getCaStreet(); }
    public void setCaStreet(String caStreet) { super.setCaStreet(caStreet); makeXDirty(); dataHolder=null; }
    public String getCaPostCode() { return super.getCaPostCode(); }
    public void setCaPostCode(String caPostCode) { super.setCaPostCode(caPostCode); makeXDirty(); dataHolder=null; }
    public String getCaCountry() { return super.getCaCountry(); }
    public void setCaCountry(String caCountry) { super.setCaCountry(caCountry); makeXDirty(); dataHolder=null; }
    public String getCaCo() { return super.getCaCo(); }
    public void setCaCo(String caCo) { super.setCaCo(caCo); makeXDirty(); dataHolder=null; }
    public String getCaPostAddress() { return super.getCaPostAddress(); }
    public void setCaPostAddress(String caPostAddress) { super.setCaPostAddress(caPostAddress); makeXDirty(); dataHolder=null; }
    public boolean getCaForeigner() { return super.getCaForeigner(); }
    public void setCaForeigner(boolean caForeigner) { super.setCaForeigner(caForeigner); makeXDirty(); dataHolder=null; }
    public boolean isXModified() { return this.xdirty; }
    private boolean xdirty = false;
    protected void makeXDirty() { xdirty = true; }
    protected void makeXClean() { xdirty = false; }

  /**
   * Read by setData to choose between storing and only clearing the dirty flag. Only
   * setDataInternal turns it off, and only around one setData call.
   */
  private boolean doStore = true;
    static final long serialVersionUID = 155593792717309460L;
  private ContactAddressBeanData dataHolder = null;

  public void setData(ContactAddressBeanData dataHolder)
  {
    try {
      // Only the non-key fields are copied; the holder's contact id, type and sequence are
      // ignored, so setData never changes this entity's key.
      this.setCaStreet(dataHolder.getCaStreet());
      this.setCaPostCode(dataHolder.getCaPostCode());
      this.setCaCountry(dataHolder.getCaCountry());
      this.setCaCo(dataHolder.getCaCo());
      this.setCaPostAddress(dataHolder.getCaPostAddress());
      this.setCaForeigner(dataHolder.getCaForeigner());
      this.dataHolder=null;
    }
    catch(Exception e){ throw new EJBException(e); }
    try {
      // For example, setData with a new street marks the bean dirty, so ejbStore finds isXModified
      // true, saves through the base class and reloads.
      if (doStore)
        ejbStore();
      else
        makeXClean();
    }
    catch(Exception re) {throw new EJBException(re);}
  }

  // Applies the data without writing it back to the database.
  protected void setDataInternal(ContactAddressBeanData dataHolder)
  {
    // Without this, ejbLoad reached from ejbStore would call setData, which would call ejbStore
    // while the setters had left the bean dirty, saving and reloading without end.
    doStore = false;
    setData(dataHolder);
    doStore = true;
  }

  public ContactAddressBeanData getData()
  {
    if (dataHolder == null) {
      try {
        dataHolder = new ContactAddressBeanData();
        dataHolder.setCaContactId(this.getCaContactId());
        dataHolder.setCaAddressType(this.getCaAddressType());
        dataHolder.setCaAddressSeq(this.getCaAddressSeq());
        dataHolder.setCaStreet(this.getCaStreet());
        dataHolder.setCaPostCode(this.getCaPostCode());
        dataHolder.setCaCountry(this.getCaCountry());
        dataHolder.setCaCo(this.getCaCo());
        dataHolder.setCaPostAddress(this.getCaPostAddress());
        dataHolder.setCaForeigner(this.getCaForeigner());
      }
      catch(Exception e){throw new EJBException(e); }
    }
    return dataHolder;
  }
  public void ejbLoad() throws EJBException
  {
    super.ejbLoad();
    // The setters called by the base ejbLoad marked the bean dirty; clearing the flag here keeps a
    // fresh load from being written back.
    makeXClean();
    dataHolder=null;
  }

  public void ejbStore() throws EJBException
  {
    // Skips the database when nothing changed since the last clean; the flag is cleared either
    // way.
    if (isXModified()) {
      super.ejbStore();
    }
    makeXClean();
  }
  public void ejbActivate() throws EJBException
  {
    super.ejbActivate();
  }

  public void ejbPassivate() throws EJBException
  {
    super.ejbPassivate();
    dataHolder=null;
  }
  public void setEntityContext(EntityContext ctx) throws EJBException
  {
    super.setEntityContext(ctx);
  }

  public void unsetEntityContext() throws EJBException
  {
    super.unsetEntityContext();
  }
  public void ejbRemove() throws EJBException, RemoveException
  {
    super.ejbRemove();
  } 
}
