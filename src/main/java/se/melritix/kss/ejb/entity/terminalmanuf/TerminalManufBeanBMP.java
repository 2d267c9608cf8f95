/*
 * Adds a cached data snapshot and dirty tracking on top of TerminalManufBean. Each field setter
 * marks the bean dirty and drops the cache, and getData rebuilds the cache from the fields.
 * ejbStore writes only when the bean is dirty.
 */
package se.melritix.kss.ejb.entity.terminalmanuf;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class TerminalManufBeanBMP extends TerminalManufBean implements EntityBean {
	static final long serialVersionUID = 7634021065113215975L;
	
	private TerminalManufBeanData dataHolder;
	/**
	 * Default constructor
	 */
	 public TerminalManufBeanBMP() {
	 }

	public void setData(TerminalManufBeanData dataHolder) {
		try {
			// Only the code and type name are copied, and the id is left unchanged.
			setTmManufCode(dataHolder.getTmManufCode());
			setTmTypeName(dataHolder.getTmTypeName());
			this.dataHolder = null;
	    } catch (Exception e) {
	      throw new EJBException(e);
	    }
		try {
			// On a client update this writes at once, because the setters above made the bean
			// dirty. Through setDataInternal, during create or load, it only clears the flag.
			if (doStore) {
	        	ejbStore();        	
	      	} else {
	        	makeXClean();
	      	}
	   	} catch (Exception re) {
	    	throw new EJBException(re);
	    }
	}
	
	private boolean doStore = true;

	/**
	 * @see TerminalManufBean#setDataInternal(TerminalManufBeanData)
	 */
	protected void setDataInternal(TerminalManufBeanData dataHolder) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

		
	public TerminalManufBeanData getData() {
		if ( dataHolder == null ) {
			try {
				dataHolder = new TerminalManufBeanData();
				dataHolder.setTmManufId(getTmManufId());				
				dataHolder.setTmManufCode(getTmManufCode());
				dataHolder.setTmTypeName(getTmTypeName());
			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}
	
	public void ejbLoad() {
	  super.ejbLoad();
	  // super.ejbLoad dirtied the bean through setTmManufId, so the flag and the cache are reset
	  // to match the freshly read state.
	  makeXClean();
	  dataHolder = null;
	}
	
	public void ejbStore() throws EJBException {
	    // The flag is cleared afterwards because super.ejbStore calls setTmManufId, which marks
	    // the bean dirty again.
	    if ( isXModified() ) {
	      super.ejbStore();
        }
        makeXClean();
	}

	public void ejbActivate() {
	  super.ejbActivate();
	  
	}

	public void ejbPassivate() {
	  super.ejbPassivate();
	  dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx){
	  super.setEntityContext(ctx);
	  
	}

	public void unsetEntityContext(){
	  super.unsetEntityContext();
	}
        
    public String getTmManufId() {
        return super.getTmManufId();
    }
    
    public void setTmManufId(String tmManufId) {
        super.setTmManufId(tmManufId);
        makeXDirty();
        dataHolder = null;
    }

    public String getTmManufCode() {
        return super.getTmManufCode();
    }
    
        public void setTmManufCode(String tmManufCode) {
        super.setTmManufCode(tmManufCode);
        makeXDirty();
        dataHolder = null;
    }
    
    public String getTmTypeName() {
        return super.getTmTypeName();
    }
    
    public void setTmTypeName(String tmTypeName) {
        super.setTmTypeName(tmTypeName);
        makeXDirty();
        dataHolder = null;
    }
    
    private boolean xdirty;
    
    public boolean isXModified() {
  		return xdirty;
  	}
  	
  	protected void makeXDirty() {
  		xdirty = true;
  	}
  	
  	protected void makeXClean() {
  		xdirty = false;
  	}
    
    public void ejbRemove() throws EJBException,RemoveException{
		  super.ejbRemove();
		  
		}
  	
}
