/*
 * Bean-managed entity for a note row in the "InstallationDB" data source. Each container callback
 * follows the same path. It builds an OracleNotesDAO tagged with the caller's principal name and
 * application "Focus". It opens a connection from ConnectionFactory and makes one DAO call. It
 * closes the connection in finally and turns every failure into an EJBException, or into
 * ObjectNotFoundException for a missing key. Bean state sits in public string fields. The holder
 * hooks setData, getData and setDataInternal do nothing or return a fresh holder here;
 * NotesBeanBMP overrides them to copy fields and to track changes.
 */
package se.melritix.kss.ejb.entity.notes;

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

import se.melritix.kss.ejb.dao.installation.OracleNotesDAO;

/**
* <p>
* NotesBean
*
* En Entity Bean (ej bara bmp).
*
*/
public class NotesBean implements EntityBean {
	/**
	 * Set by setEntityContext and cleared by unsetEntityContext. Every lifecycle and finder method
	 * reads the caller principal, and most also read the primary key, from it, so any such call
	 * made while it is null fails with a NullPointerException that ends up wrapped in
	 * EJBException.
	 */
	public EntityContext objCtx;
	/**
	 * All fields start as empty strings rather than null, so a holder built from a bean that was
	 * never loaded carries "" in each field.
	 */
	public String nNotesId = "";
	public String nInstallationId = "";
	public String nNetwork = "";
	public String nCustomerId = "";
	public String nSubject = "";
	public String nNote = "";
	public String nCaseId = "";
	public String nRecDate = "";
	public String nUserId = "";
	public String nChannel = "";
	public String nNoteType = "";

  /**
   * Create
   * Skapar ett nyckelobjekt och lagrar datan i databasen.
   * @param data NotesBeanData
   */
    public NotesPK ejbCreate(NotesBeanData data)
      throws CreateException
    {
      // ejbCreate inserts the row through the DAO first. Only then does it copy the id and the
      // rest of the data into the bean, so a failed insert leaves the bean fields untouched. It
      // returns a NotesPK built from the same id, for example NotesPK("42") for data whose
      // NNotesId is "42".
      Connection conn = null;
      ConnectionFactory connFty = null;
      try {
            //
            // Initiera datakällan.
            //
            connFty = ConnectionFactory.getFactory();
            OracleNotesDAO dao = new OracleNotesDAO();
            // The caller's principal name goes to the DAO as the acting user on every call in this
            // class, together with the fixed application name "Focus".
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            
            //
            // Hämta connection till datakällan.
            //
            conn = connFty.getConnection("InstallationDB");

            //
            // Skapa data i datakällan.
            //
            dao.createNotes(data, conn);

            //
            // Sätt primärnyckel så att nyckeln kan returneras.
            //
            setNNotesId(data.getNNotesId());

            //
            // Spara data i datahänderaren.
            //
            setDataInternal(data);

              //
              // Skapa och returnera primärnyckel.
              //
            return new NotesPK(data.getNNotesId());
        }
		catch (ConstraintException ce){
			// Constraint and DAO failures become an EJBException that carries only the toString
			// text, so the original exception is not attached as a cause. Under EJB rules a system
			// exception like this rolls back the transaction and discards the bean instance.
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}
		catch (ConnectionFactoryException cfe){
			// A connection failure is wrapped in a ClientException holding a Swedish user message,
			// a category, the failing method and the system name, with the factory exception as
			// its cause. Only its toString text is passed on in the EJBException.
			ClientException  ce=new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName()+".metod ejbCreate()",
				"Anläggningsdatabasen / KSS",cfe);
				throw new EJBException(ce.toString());
		}
		catch (Exception e) {
			// Any other exception, including runtime ones from a null context or data holder, is
			// chained as the cause of the EJBException.
			throw new EJBException(e);
        }
        finally{
            // Runs on every path, including the normal return, so the connection is always given
            // back. A failure while closing is swallowed so that it cannot hide the result or the
            // exception already in flight.
            try { if ( conn!=null) conn.close(); }
            catch(Exception ignore){}
        }
    }

    /**
     * Create
     * 
     * @param data NotesBeanData
     */
    public void ejbPostCreate(NotesBeanData data) 											
	{
		// No post-create work: ejbCreate has already stored the row and filled the bean fields.
		return; // det hér gör vi inget med...
	}
	
    /**
     * ejbActivate
     * 
     * @throws EJBException
     */
    public void ejbActivate() throws EJBException					 		
	{
		return; // det hér gör vi inget med...
	}

    /**
     * ejbLoad
     * Hämtar data från databasen
     * @throws EJBException
     */
    public void ejbLoad() throws EJBException							
    {
        // ejbLoad puts the primary key from the context into both the bean and a new holder before
        // the DAO call, so the DAO knows which row to read into that holder. The loaded holder
        // then goes to setDataInternal, which in NotesBeanBMP copies it into the fields without
        // writing it back.
        ConnectionFactory connFty = null;
        Connection conn = null;
        NotesPK objKey = null;
		NotesBeanData data = null;

        try {
              //
              // Hämta datakälla.
              //
            OracleNotesDAO dao = new OracleNotesDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
    
              //
              // Hämta connection från datakälla.
              //
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

              //
              // Skapa en data holder.
              //
			data=new NotesBeanData();

              //
              // Hämta och sätt primärnyckel.
              //
            objKey = (NotesPK) objCtx.getPrimaryKey();
            // The id is set on the bean and on the holder separately, because setDataInternal in
            // NotesBeanBMP copies every field except NNotesId.
            setNNotesId(objKey.getNNotesId());
			data.setNNotesId(objKey.getNNotesId());
	
              //
              // Hämta data från datakällan.
              //
            dao.loadNotes(data, conn);
	
              //
              // Hämta och spara data i datahanteraren.
              //
            setDataInternal(data);
		}

	
		catch (ConstraintException ce){
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}
		catch (ConnectionFactoryException cfe){
			ClientException  ce=new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName()+".metod ejbLoad()",
				"Anläggningsdatabasen / KSS",cfe);
				throw new EJBException(ce.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
        }
        finally{
            try {if ( conn!=null) conn.close();}
            catch(Exception ignore){}
        }
	}

    /**
     * ejbPassivate
     * 
     * @throws EJBException
     */
	public void ejbPassivate() throws EJBException					 	
	{
		// Nothing is released here. NotesBeanBMP drops its cached holder after calling this.
		return; // det hér gör vi inget med...
	}
	
    /**
     * ejbRemove resets the bean id from the context key and passes getData() to deleteNotes. In
     * this class that is a fresh holder. In NotesBeanBMP, setNNotesId has just cleared the cached
     * holder, so getData rebuilds it from the fields with the current id.
     */
    public void ejbRemove()	throws RemoveException, EJBException 
    {		
        Connection conn = null;
        NotesPK objKey = null;
		try {
		    ConnectionFactory connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");
            OracleNotesDAO dao = new OracleNotesDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            objKey = (NotesPK) objCtx.getPrimaryKey();
            setNNotesId(objKey.getNNotesId());
            
            dao.deleteNotes(getData(), conn);
        }
        catch (ConnectionFactoryException cfe) {
			ClientException ce = new ClientException(
					"Systemet kunde inte komma åt kunddatabasen.",
					"Databasåtkomst",
					this.getClass().getName() + ".ejbRemove()",
					"Kunddatabasen eller KSS",
					cfe );
			throw new EJBException(ce.toString());
		}
		catch (ConstraintException cone) {
			throw new EJBException(cone.toString());
		} 
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}
        
        catch (Exception e) {
			throw new EJBException(e);
        }
        finally{
            try { if ( conn!=null) conn.close(); }
            catch(Exception ignore){}
        }
    }

	/** 
	 * Store - spara data i Oracledatabasen.
	 *
	 */
	public void ejbStore() throws EJBException							
	{
		// ejbStore saves whatever getData() returns. NotesBeanBMP only calls this when a setter
		// has marked the bean modified since the last load or store.
		Connection conn = null;
        ConnectionFactory connFty = null;
        NotesPK objKey = null;
		try {
			OracleNotesDAO dao = new OracleNotesDAO();
            dao.setUser(objCtx.getCallerPrincipal().getName());
            dao.setApplication("Focus");
    
                  //
                  // Hämta connection.
                  //
                connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("InstallationDB");

                  //
                  // Hämta primärnyckel.
                  //
                objKey = (NotesPK) objCtx.getPrimaryKey();
                // Copying the context key into the bean before getData() makes the saved holder
                // carry that id. In NotesBeanBMP this setter also marks the bean dirty, and its
                // ejbStore clears the flag once this method returns.
                setNNotesId(objKey.getNNotesId());
                
                  //
                  // Spara data.
                  //
			    dao.saveNotes(getData(), conn);
		}

		catch (ConstraintException ce){
			throw new EJBException(ce.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}
		catch (ConnectionFactoryException cfe){
			ClientException  ce=new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName()+".metod ejbStore()",
				"Anläggningsdatabasen / KSS",cfe);
				throw new EJBException(ce.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
        }
        finally{
            try {if ( conn!=null) conn.close();}
            catch(Exception ignore){}
        }
	}

	/**
	 * set/unset Entity Context
	 * @param entityContext
	 */
	public void setEntityContext(EntityContext entityContext) throws EJBException	
	{			
		// The container calls this before any create, load, find or remove, and those methods
		// depend on it.
		objCtx = entityContext;		
	}

	/***
	 *  unset Entity Context.
	 */
	public void unsetEntityContext() throws EJBException						
	{
		objCtx = null;
	}

	/**
	 * ejbFindByPrimaryKey
	 * Hitta en bmpbönas primärnyckel
	 * @param key
	 * @return NotesPK
	 * @throws FinderException
	 */
	public NotesPK ejbFindByPrimaryKey(NotesPK key)
      throws FinderException							
    {
        // ejbFindByPrimaryKey only checks that the key exists through findNotesByPK and then
        // returns the same key object it was given. A DataNotFoundException is the one failure
        // turned into ObjectNotFoundException, a FinderException subtype, which the container
        // passes to the client as "not found".
        Connection conn = null;
        ConnectionFactory connFty = null;
		try {
                  //
                  // Hämta datakällan.
                  //
                OracleNotesDAO dao = new OracleNotesDAO();
                dao.setUser(objCtx.getCallerPrincipal().getName());
                dao.setApplication("Focus");
                
                  //
                  // hämta ett connection.
                  //
				connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("InstallationDB");

                  //
                  // Sök efter primärnyckel i databasen.
                  //
				dao.findNotesByPK(key, conn);
		}

		catch (ConnectionFactoryException cfe){
			ClientException  ce=new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName()+".ejbFindByPrimaryKey()",
				"Anläggningsdatabasen",cfe);
				throw new EJBException(ce.toString());
		}
		catch (DataNotFoundException dnfe) {
			throw new ObjectNotFoundException(dnfe.toString());
		}
		catch (ConstraintException pe){
				throw new EJBException(pe.toString());
		}
		catch(DAOException daoe){
			throw new EJBException(daoe.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
        }
        finally{
            try { if ( conn!=null) conn.close(); }
            catch(Exception e) {}
        }
        // Reached only when findNotesByPK returned normally and the connection was closed.
        return key;
	}

	/**
	 * ejbFindByData
	 * Hitta nycklar som motsvarar databönans data.
	 * @param data NotesBeanData
	 * @return NotesPK
	 */
	public NotesPK ejbFindByData(NotesBeanData data) 				
	{
		// ejbFindByData builds the key straight from the holder's id without asking the DAO, so a
		// holder with NNotesId "7" yields NotesPK("7") whether or not such a row exists. A null
		// holder gives a NullPointerException, which is wrapped in EJBException.
		Connection conn = null;
        ConnectionFactory connFty = null;
		try {
		        //
		        // Hämta datakällan.
		        //
		        connFty = ConnectionFactory.getFactory();
                conn = connFty.getConnection("InstallationDB");

                  //
                  // Skapa och returnera primärnyckeln.
                  //
                return new NotesPK(data.getNNotesId());
		}
		catch (ConnectionFactoryException cfe){
			ClientException  ce=new ClientException(
				"Systemet kunde inte komma åt Anläggningsdatabasen.",
				"Databasåtkomst",
				this.getClass().getName()+".ejbFindByData()",
				"Anläggningsdatabasen / KSS",cfe);
				throw new EJBException(ce.toString());
		}
		catch (Exception e) {
			throw new EJBException(e);
        }
        finally{
            try { if ( conn!=null) conn.close(); }
            catch(Exception ignore){}
        }
	}

	/**
	 *  set/get
	 * @return nNotesId
	 */
	public String getNNotesId() 										
	{
		return nNotesId;
	}

	/**
	 * @param strNotesId
	 */
	public void setNNotesId(String strNotesId) 						
	{
		// NotesBeanBMP overrides this setter to mark the bean dirty and drop its cached holder as
		// well.
		nNotesId = strNotesId;
	}

	/**
	 * Set data - görs i subklassen.
	 * @param dataHolder
	 */
	public void setData(NotesBeanData dataHolder) 			
	{
	}

	/**
	 * 
	 * @return en tom NotesBeanData
	 */
	public NotesBeanData getData() 							
	{
		// Returns a newly constructed NotesBeanData on every call, without reading the bean's
		// fields. ejbStore and ejbRemove pass its result to the DAO, so in this class they receive
		// that fresh holder; NotesBeanBMP overrides it to return a snapshot of the fields.
		NotesBeanData dataHolder = null;
		dataHolder = new NotesBeanData();
        return dataHolder;
	}

	/**
	 * 
	 * setDataInternal sätter data i holdern, görs i subklassen.
	 *
	 */
	protected void setDataInternal(NotesBeanData dataHolder)  
	{
	}

	/**
	 * @return nInstallationId
	 */
	public String getNInstallationId() 							
    {
        return nInstallationId;
    }

    /**
     * @param nInstallationId
     */
    public void setNInstallationId(String nInstallationId) 	
    {
        // A plain field write. NotesBeanBMP overrides each setter in this class so that a write
        // also marks the bean modified and invalidates its holder snapshot; that is how changes
        // reach ejbStore.
        this.nInstallationId = nInstallationId;
    }

    public String getNNetwork() {
        return nNetwork;
    }

    public void setNNetwork(String nNetwork) {
        this.nNetwork = nNetwork;
    }

    public String getNCustomerId() {
        return nCustomerId;
    }

    public void setNCustomerId(String nCustomerId) {
        this.nCustomerId = nCustomerId;
    }

    public String getNSubject() {
        return nSubject;
    }

    public void setNSubject(String nSubject) {
        this.nSubject = nSubject;
    }

    public String getNNote() {
        return nNote;
    }

    public void setNNote(String nNote) {
        this.nNote = nNote;
    }

    public String getNCaseId() {
        return nCaseId;
    }

    public void setNCaseId(String nCaseId) {
        this.nCaseId = nCaseId;
    }

    public String getNRecDate() {
        return nRecDate;
    }

    public void setNRecDate(String nRecDate) {
        this.nRecDate = nRecDate;
    }

    public String getNUserId() {
        return nUserId;
    }

    public void setNUserId(String nUserId) {
        this.nUserId = nUserId;
    }

    public String getNChannel() {
        return nChannel;
    }

    public void setNChannel(String nChannel) {
        this.nChannel = nChannel;
    }

    public String getNNoteType() {
        return nNoteType;
    }

    public void setNNoteType(String nNoteType) {
        this.nNoteType = nNoteType;
    }
}
