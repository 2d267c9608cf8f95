/*
 * Adds change tracking to ServisCableTypeBean. Setters raise the xdirty flag and drop the cached
 * ServisCableTypeBeanData, and ejbStore calls the parent's store only when that flag is set.
 * ejbLoad resets both the flag and the cache, while ejbPassivate drops only the cache. getData
 * builds the holder lazily and reuses it until a setter, load or passivation clears it.
 */
package se.melritix.kss.ejb.entity.serviscabletype;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Bean-managed persistence subclass of ServisCableTypeBean that tracks
 * modified fields and caches the data holder.
 */

public class ServisCableTypeBeanBMP extends ServisCableTypeBean implements EntityBean {
  
  /**
   * Stays true from any setter call until the next ejbLoad, ejbStore or setDataInternal clears it.
   */
  private boolean xdirty;
  
	public String getSctCableType() {
        return super.getSctCableType();
	}
  
	public void setSctCableType(String sctCableType) {
        super.setSctCableType(sctCableType);
        makeXDirty();
        dataHolder = null;
	}
  
	public String getDummy() {
        return super.getDummy();
	}
  
	public void setDummy(String dummy) {
        super.setDummy(dummy);
        makeXDirty();
        dataHolder = null;
	}
  
  public boolean isXModified() { return xdirty; }
  protected void makeXDirty() { xdirty = true;  }
  protected void makeXClean() { xdirty = false; }
  
  /**
   * setDataInternal switches this to false for the span of its setData call, then sets it back to
   * true.
   */
  private boolean doStore = true;
  static final long serialVersionUID = 269032445093973380L;
  private ServisCableTypeBeanData dataHolder;
  
  /**
  * Sets all databean fields at one time.
  */
	public void setData(ServisCableTypeBeanData dataHolder) {
		try {
            this.setDummy( dataHolder.getDummy());
            this.dataHolder = null;
		} catch (Exception e) { throw new EJBException(e); }

    try {
        // Public setData stores at once. setDataInternal takes the else branch, which clears the
        // dirty flag the setter has just raised.
        if(doStore){
           this.ejbStore();
        } 
        else{
           makeXClean();
        }
    } catch (Exception re) { throw new EJBException(re); }
	}
  
  protected void setDataInternal(ServisCableTypeBeanData dataHolder) {
    doStore = false;
    this.setData(dataHolder);
    doStore = true;
	}
  
  /**
  * Returns all databean fields at one bag.
  */
	public ServisCableTypeBeanData getData() {
    // Worked order: setDummy("x") nulls the cache, so the next getData builds a new holder
    // containing "x", and a second getData returns that same object. A caller that modifies the
    // returned holder therefore changes the cached copy.
    if(dataHolder == null)
      try {
        dataHolder = new ServisCableTypeBeanData();
        dataHolder.setSctCableType(this.getSctCableType());
        dataHolder.setDummy(this.getDummy());
      } catch (Exception e) { throw new EJBException(e); }
    return dataHolder;
	}
  
  public void ejbLoad() throws EJBException { super.ejbLoad(); makeXClean(); dataHolder = null; }
  /**
   * The dirty flag is cleared whether or not a store actually ran.
   */
  public void ejbStore() throws EJBException { if(isXModified()) super.ejbStore(); makeXClean(); }
  public void ejbActivate() throws EJBException { super.ejbActivate(); }
  public void ejbPassivate() throws EJBException { super.ejbPassivate(); dataHolder = null;  }
  
  public void setEntityContext(EntityContext ctx) throws EJBException { super.setEntityContext(ctx); }
  public void unsetEntityContext() throws EJBException {  super.unsetEntityContext(); }
  
  public void ejbRemove() throws EJBException, RemoveException { super.ejbRemove(); }
  
}
