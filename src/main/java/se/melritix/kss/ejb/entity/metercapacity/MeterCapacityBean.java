/*
 * Bean-managed-persistence entity for a meter capacity row, identified by the pair of capacity and
 * capacity-decimal strings held in MeterCapacityPK. Each lifecycle callback opens its own
 * connection to "InstallationDB" through ConnectionFactory and tags an OracleMeterCapacityDAO with
 * the caller's principal name and the application name "Focus". It then runs one DAO call and
 * closes the connection in finally. Before load, store and remove, the two key fields are reset
 * from the context's primary key, so data built from them carries the row's identity. Failures
 * surface as EJBException, except a missing row in the finder, which becomes
 * ObjectNotFoundException. The data hooks here do nothing, and MeterCapacityBeanBMP overrides them
 * to cache data and skip unchanged stores.
 */
package se.melritix.kss.ejb.entity.metercapacity;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.installation.OracleMeterCapacityDAO;

/**
 * Entity Bean: MeterCapacity 
 *
 */
public class MeterCapacityBean implements EntityBean {

	/**
	 * Set by the container in setEntityContext. Every callback reads the caller principal, and
	 * most read the primary key, from it, so it must be set before any of them runs.
	 */
	public EntityContext objCtx;
	/**
	 * Key fields start as empty strings. They are overwritten from the data in ejbCreate, or from
	 * the primary key in ejbLoad, ejbStore and ejbRemove.
	 */
	public String mcCapacity = "";
	public String mcCapacityDecimal = "";
	


	/**
	 * Constructor
	 *
	 */
	public MeterCapacityBean() 
	{
	}

	public MeterCapacityPK ejbCreate( MeterCapacityBeanData  data ) throws CreateException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleMeterCapacityDAO dao = new OracleMeterCapacityDAO();
	
		try 
		{
			connFty = ConnectionFactory.getFactory();
			// If objCtx is null here, the NullPointerException falls to the last catch and leaves
			// the method as EJBException.
			dao.setUser( objCtx.getCallerPrincipal().getName() );
			dao.setApplication( "Focus" );
			conn = connFty.getConnection( "InstallationDB" );
			
			// Both parts are trimmed before the insert so the stored row and the returned
			// MeterCapacityPK agree; for example " 10 " is stored and keyed as "10". A null part
			// makes trim throw, which also ends as EJBException.
			data.setMcCapacity(data.getMcCapacity().trim());
			data.setMcCapacityDecimal(data.getMcCapacityDecimal().trim());
			
			dao.createMeterCapacity( data, conn );

			// The fields are set only after createMeterCapacity returns, so a failed insert leaves
			// them unchanged.
			setMcCapacity	( data.getMcCapacity() );
			setMcCapacityDecimal(data.getMcCapacityDecimal());
				
			// Has no effect in this class. In the BMP subclass it clears the dirty flag that the
			// two setters above just raised, so the container's next ejbStore does not write the
			// new row again.
			setDataInternal ( data );
		}	
		catch( ConstraintException ce )
		{
			throw new EJBException( ce.toString() );
		}
		catch( DAOException daoe )
		{
			throw new EJBException( daoe.toString() );
		}
		catch( ConnectionFactoryException cfe )
		{
			ClientException ce = new ClientException( "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".metod ejbCreate()" , "Anläggningsdatabasen / KSS", cfe );
			throw new EJBException( ce.toString() );
		}
		catch ( Exception e )
		{
			throw new EJBException( e );
		}
		finally
		{
			// Errors while closing are swallowed, so they cannot replace an exception already
			// thrown from the try block.
			try { if( conn != null ) conn.close(); } catch( Exception ignore ) { } 
		}
		// Reached only when no catch threw. The key is built from the trimmed values, matching
		// what was inserted.
		return new MeterCapacityPK(data.getMcCapacity(), data.getMcCapacityDecimal());
	}
	

	public void ejbPostCreate( MeterCapacityBeanData data )
	{
	}
	
	public void ejbActivate() throws EJBException
	{
	}
	
	public void ejbLoad() throws EJBException
	{
		ConnectionFactory connFty = null;
		Connection conn = null;
		OracleMeterCapacityDAO dao = new OracleMeterCapacityDAO();
		MeterCapacityPK objKey = null;
		MeterCapacityBeanData data = null;
	
		try 
		{
			dao.setUser( objCtx.getCallerPrincipal().getName() );
			dao.setApplication( "Focus" );
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection( "InstallationDB" );
			data = new MeterCapacityBeanData();
			// The container supplies the primary key before ejbLoad. Its two parts seed both the
			// bean fields and the data object that loadMeterCapacity receives.
			objKey = (MeterCapacityPK)objCtx.getPrimaryKey();

			setMcCapacity(objKey.getMcCapacity());
			setMcCapacityDecimal(objKey.getMcCapacityDecimal());
			data.setMcCapacity(objKey.getMcCapacity());
			data.setMcCapacityDecimal(objKey.getMcCapacityDecimal());
			
			dao.loadMeterCapacity( data, conn );
			// After the load, the data goes through the hook rather than into the fields, which
			// already hold the key.
			setDataInternal(data);	
		}
		catch( ConstraintException ce )
		{
			throw new EJBException( ce.toString() );
		}
		catch( DAOException daoe )
		{
			throw new EJBException( daoe.toString() );
		}
		catch( ConnectionFactoryException cfe )
		{
			ClientException ce = new ClientException( "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".metod ejbCreate()" , "Anläggningsdatabasen / KSS", cfe );
			throw new EJBException( ce.toString() );
		}
		catch ( Exception e )
		{
			throw new EJBException( e );
		}
		finally
		{
			try { if( conn != null ) conn.close(); } catch( Exception ignore ) { } 			
		}
	}
	
	public void ejbPassivate() throws EJBException
	{
	}
	
	public void ejbRemove() throws RemoveException, EJBException
	{
		Connection conn = null;
		OracleMeterCapacityDAO dao = new OracleMeterCapacityDAO();
		MeterCapacityPK objKey = null;
        		
		try
		{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection( "InstallationDB" );

			dao.setUser( objCtx.getCallerPrincipal().getName() );
			dao.setApplication( "Focus" );
			objKey = (MeterCapacityPK)objCtx.getPrimaryKey();

			setMcCapacity(objKey.getMcCapacity());
			setMcCapacityDecimal(objKey.getMcCapacityDecimal());
			
			// getData() is called after the key fields are reset. The BMP subclass's getData
			// rebuilds its object from those fields, so the DAO receives this row's key values.
			dao.deleteMeterCapacity( getData(), conn );			
		}
		catch ( ConnectionFactoryException cfe )
		{
			ClientException ce = new ClientException("Systemet kunde inte komma åt kunddatabasen.", "Databasåtkomst", getClass().getName() + ".ejbRemove()", "Kunddatabasen eller KSS", cfe );
			throw new EJBException( ce.toString() );
		}
		catch ( ConstraintException cone )
		{
			throw new EJBException( cone.toString() );
		}
		catch ( DAOException daoe )
		{
			throw new EJBException( daoe.toString() );
		}
		catch ( Exception e )
		{
			throw new EJBException( e );
		}
		finally
		{ 
			try { if( conn != null ) conn.close(); } catch( Exception ignore ) { }
		}
	}
	
	public void ejbStore() throws EJBException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleMeterCapacityDAO dao = new OracleMeterCapacityDAO();
		MeterCapacityPK objKey = null;

		try 
		{
			dao.setUser( objCtx.getCallerPrincipal().getName() );
			dao.setApplication( "Focus" );
			
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection( "InstallationDB" );
			objKey = (MeterCapacityPK)objCtx.getPrimaryKey();

			setMcCapacity(objKey.getMcCapacity());
			setMcCapacityDecimal(objKey.getMcCapacityDecimal());
			
			// As in ejbRemove, the key fields are reset first so that getData carries this row's
			// key into the save.
			dao.saveMeterCapacity( getData(), conn );
		}
		catch( ConstraintException ce )	
		{
			throw new EJBException( ce.toString() );
		}
		catch( DAOException daoe )		
		{
			throw new EJBException( daoe.toString() );
		}
		catch( ConnectionFactoryException cfe )
		{
			ClientException ce = new ClientException( "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".metod ejbCreate()" , "Anläggningsdatabasen / KSS", cfe );
			throw new EJBException( ce.toString() );
		}
		catch ( Exception e )
		{
			throw new EJBException( e );
		}
		finally
		{
			try { if( conn != null ) conn.close(); } catch( Exception ignore ) { } 
		}
	}
	
	public void setEntityContext( EntityContext entityContext ) throws EJBException
	{
		objCtx = entityContext;
	}
	
	public void unsetEntityContext() throws EJBException
	{
		objCtx = null;
	}
	
	/**
	 * findMeterCapacityByPK serves only as an existence check. Its result is not used, and the
	 * caller's key is returned unchanged once the lookup succeeds.
	 */
	public MeterCapacityPK ejbFindByPrimaryKey( MeterCapacityPK key ) throws FinderException
	{
		Connection conn = null;
		ConnectionFactory connFty = null;
		OracleMeterCapacityDAO dao = new OracleMeterCapacityDAO();

		try
		{
			dao.setUser( objCtx.getCallerPrincipal().getName() );
			dao.setApplication( "Focus" );
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection( "InstallationDB" );
			dao.findMeterCapacityByPK( key, conn );
			return key;
		}
		catch ( ConnectionFactoryException cfe )
		{
			ClientException ce = new ClientException( "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe );
			throw new EJBException( ce.toString() );
		}
		catch ( DataNotFoundException dnfe )
		{
			// Turned into ObjectNotFoundException, a FinderException, so the client gets a
			// not-found result rather than a system EJBException.
			throw new ObjectNotFoundException ( dnfe.toString() );
		}
		catch ( ConstraintException pe )
		{
			throw new EJBException( pe.toString() );
		}
		catch ( DAOException daoe )
		{
			throw new EJBException( daoe.toString() );
		}
		catch ( Exception e )
		{
			throw new EJBException( e );
		}
		finally
		{ 
			try { if ( conn != null ) conn.close(); } catch ( Exception e ) { }
		}
	}

	public String getMcCapacity() {
		return mcCapacity;
	}

	public void setMcCapacity(String mcCapacity) {
		this.mcCapacity = mcCapacity;
	}

	public String getMcCapacityDecimal() {
		return mcCapacityDecimal;
	}

	public void setMcCapacityDecimal(String mcCapacityDecimal) {
		this.mcCapacityDecimal = mcCapacityDecimal;
	}
	
	/**
	 * Does nothing here; MeterCapacityBeanBMP overrides setData, getData and setDataInternal. In
	 * this class getData returns a new object with both fields empty, not the bean's current
	 * fields.
	 */
	public void setData(MeterCapacityBeanData dataHolder){
	}

	public MeterCapacityBeanData getData(){
		return new MeterCapacityBeanData();
	}
	
	protected void setDataInternal(MeterCapacityBeanData dataHolder){
	}
}
