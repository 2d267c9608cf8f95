/*
 * Bean-managed persistence base for one meter manufacturer record, keyed by mmManufId. Each
 * lifecycle callback gets a MeterManufDAO from SimpleContainer and sets the caller principal's
 * name as user and "Focus" as application. It then delegates create, find, load, store or delete
 * to the DAO. Moving data between the DAO and the bean fields goes through setDataInternal and
 * getData, which MeterManufBeanBMP overrides to copy every field and track changes. All checked
 * failures leave as EJBException, except a missing row in the primary-key finder, which becomes
 * ObjectNotFoundException.
 */
package se.melritix.kss.ejb.entity.metermanuf;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.MeterManufDAO;

public class MeterManufBean implements EntityBean
{

	public MeterManufPK ejbCreate(MeterManufBeanData dataholder) throws EJBException
	{
		try
		{
			MeterManufDAO xDao = SimpleContainer.getObject(MeterManufDAO.class);
			xDao.setUser(objCtx.getCallerPrincipal().getName());
    			xDao.setApplication("Focus");
			// The row is written before the bean fields are filled, so a DAO failure leaves the
			// bean unchanged. In the subclass, setDataInternal then copies the holder through
			// setters with storing switched off, so the new bean ends clean and is not saved a
			// second time.
			xDao.createMeterManuf(dataholder);
			setDataInternal(dataholder);
    			    					
			// setData does not copy the id, so it is set here separately before building the key.
			mmManufId = dataholder.getMmManufId();
    			     			
			return new MeterManufPK(mmManufId);
		}
		catch (ConstraintException cone)
		{
			// The two specific catches pass only the exception's text, while the final catch wraps
			// the whole cause.
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
	}

	public void ejbPostCreate(MeterManufBeanData dataholder) 
	{
	}

	public MeterManufPK ejbFindByPrimaryKey(MeterManufPK primaryKey)
    		throws FinderException
	{
		try
		{
			MeterManufDAO xDao = SimpleContainer.getObject(MeterManufDAO.class);
			xDao.setUser(objCtx.getCallerPrincipal().getName());
			xDao.setApplication("Focus");
			// The DAO call is made only to see whether it throws; the key passed in is returned
			// unchanged as the found key.
			xDao.findMeterManufByPK(primaryKey);

			return primaryKey;
		}
		catch (DataNotFoundException dnfe)
		{
			// A missing row becomes ObjectNotFoundException, a FinderException, so the client sees
			// "not found" rather than a system error.
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch (ConstraintException pe)
		{
			throw new EJBException(pe.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
	}

	public void ejbLoad()
	{
		try
		{
    			MeterManufDAO dao= SimpleContainer.getObject(MeterManufDAO.class);
    			dao.setUser(objCtx.getCallerPrincipal().getName());
    			dao.setApplication("Focus");
    			MeterManufPK pk = (MeterManufPK) objCtx.getPrimaryKey();
    			// Only the id taken from the context's key is set before the holder goes to
    			// loadMeterManuf; that holder is then copied into the bean fields.
    			MeterManufBeanData data = new MeterManufBeanData();
    			data.setMmManufId( pk.getMmManufId() );
    			dao.loadMeterManuf(data);
    			mmManufId = pk.getMmManufId();
    			setDataInternal( data );
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
	}

	public void ejbStore() 
    		throws EJBException
	{
		try
		{
    			MeterManufDAO dao= SimpleContainer.getObject(MeterManufDAO.class);
    			dao.setUser(objCtx.getCallerPrincipal().getName());
    			dao.setApplication("Focus");
			// Whatever getData returns is what gets saved; in the subclass that is a holder built
			// from the current fields.
			dao.saveMeterManuf( getData() );
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
	}

	public void ejbRemove()
    		throws RemoveException, EJBException
	{
		try
		{
		    	MeterManufDAO dao= SimpleContainer.getObject(MeterManufDAO.class);
		    	dao.setUser(objCtx.getCallerPrincipal().getName());
    			dao.setApplication("Focus");
    			MeterManufPK pk = (MeterManufPK) objCtx.getPrimaryKey();
    			// Deletion is driven only by the id from the context key.
    			MeterManufBeanData data = new MeterManufBeanData();
    			data.setMmManufId( pk.getMmManufId() );
    			dao.deleteMeterManuf(data);
		}
		catch (ConstraintException cone)
		{
			throw new EJBException(cone.toString());
		}
		catch (DAOException daoe)
		{
			throw new EJBException(daoe.toString());
		}
		catch (Exception e)
		{
			throw new EJBException(e);
		}
	}

	public void ejbActivate()
	{
	}

	public void ejbPassivate()
	{
	}

	public void setEntityContext(EntityContext entityContext)
	{
    		objCtx = entityContext;
	}

	public void unsetEntityContext()
	{
    		objCtx = null;
	}

	/**
	 * Set by the container in setEntityContext. Every callback reads the caller principal through
	 * it, so none may run before that call or after unsetEntityContext sets it to null.
	 */
	public EntityContext objCtx;

	  
	/**
	 * Primary-key value, kept in step with the context key by ejbCreate and ejbLoad. Like all the
	 * string properties below, it starts as an empty string, not null.
	 */
	public String mmManufId="";
	public String getMmManufId()
	{
		return mmManufId;
	}

	public void setMmManufId( String v  )
	{
		this.mmManufId = v;
	}


	public void setData(MeterManufBeanData dataHolder)
	{

	}

	protected void setDataInternal(MeterManufBeanData dataHolder)
	{
	}

	public se.melritix.kss.ejb.entity.metermanuf.MeterManufBeanData getData()
	{
	    	MeterManufBeanData bd = new MeterManufBeanData();
	    	return bd;
	}	  
	/**
	 * The properties from here on are plain strings with trivial accessors; the subclass overrides
	 * each setter to add change tracking.
	 */
	public String mmManufCode="";
	public String getMmManufCode()
	{
		return mmManufCode;
	}
	
	public void setMmManufCode( String v  )
	{   
		this.mmManufCode = v;
	}		  
	public String mmTypeName="";
	public String getMmTypeName()
	{
		return mmTypeName;
	}
	
	public void setMmTypeName( String v  )
	{   
		this.mmTypeName = v;
	}		  
	public String mmMeterSort="";
	public String getMmMeterSort()
	{
		return mmMeterSort;
	}
	
	public void setMmMeterSort( String v  )
	{   
		this.mmMeterSort = v;
	}		  
	public String mmPhaseNo="";
	public String getMmPhaseNo()
	{
		return mmPhaseNo;
	}
	
	public void setMmPhaseNo( String v  )
	{   
		this.mmPhaseNo = v;
	}		  
	public String mmCounter="";
	public String getMmCounter()
	{
		return mmCounter;
	}
	
	public void setMmCounter( String v  )
	{   
		this.mmCounter = v;
	}		  
	public String mmBaseCurrent="";
	public String getMmBaseCurrent()
	{
		return mmBaseCurrent;
	}
	
	public void setMmBaseCurrent( String v  )
	{   
		this.mmBaseCurrent = v;
	}		  
	public String mmCurrentLimit="";
	public String getMmCurrentLimit()
	{
		return mmCurrentLimit;
	}
	
	public void setMmCurrentLimit( String v  )
	{   
		this.mmCurrentLimit = v;
	}		  
	public String mmClass="";
	public String getMmClass()
	{
		return mmClass;
	}
	
	public void setMmClass( String v  )
	{   
		this.mmClass = v;
	}		  
	public String mmTrafo="";
	public String getMmTrafo()
	{
		return mmTrafo;
	}
	
	public void setMmTrafo( String v  )
	{   
		this.mmTrafo = v;
	}		  
	public String mmMeterType="";
	public String getMmMeterType()
	{
		return mmMeterType;
	}
	
	public void setMmMeterType( String v  )
	{   
		this.mmMeterType = v;
	}		  
	public String mmHighVoltage="";
	public String getMmHighVoltage()
	{
		return mmHighVoltage;
	}
	
	public void setMmHighVoltage( String v  )
	{   
		this.mmHighVoltage = v;
	}		  
	public String mmTerminalManuf="";
	public String getMmTerminalManuf()
	{
		return mmTerminalManuf;
	}
	
	public void setMmTerminalManuf( String v  )
	{   
		this.mmTerminalManuf = v;
	}		  
	public String mmExternalTypeId="";
	public String getMmExternalTypeId()
	{
		return mmExternalTypeId;
	}
	
	public void setMmExternalTypeId( String v  )
	{   
		this.mmExternalTypeId = v;
	}		  
	public String mmMeterReading="";
	public String getMmMeterReading()
	{
		return mmMeterReading;
	}
	
	public void setMmMeterReading( String v  )
	{   
		this.mmMeterReading = v;
	}		}
