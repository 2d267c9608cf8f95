package se.melritix.kss.ejb.entity.pricelistelementtype;

import javax.ejb.EJBException;

import se.melritix.kss.ejb.dao.installation.OraclePriceListElementTypeDAO;

/**
 * Entity Bean with user-managed persistence (BMP)
 */
  public class PriceListElementTypeBean implements javax.ejb.EntityBean  {

  // Ctx
  public javax.ejb.EntityContext objCtx;
  /**
   * Fields start as empty strings, so the getters return "" rather than null until a load or a
   * setter fills them.
   */
  public java.lang.String pletElementTypeId = "";
  public java.lang.String pletElementTypeCode= "";
  public java.lang.String pletElementTypeName= "";
  public java.lang.String pletElementTypeNameExternal= "";


  /**
   * Creates a new object.
   */
  public PriceListElementTypeBean() {
  }

  /**
   * Creates the entity.
   * @param dataHolder It is possible, but not necessary, to have a data
   * holder as a component for the Value Object pattern.
   * @return An object of the primary key class with the primary keys field.
   * @throws EJBException if the creation fails
   */
  public PriceListElementTypePK ejbCreate( PriceListElementTypeBeanData dataHolder)
    throws EJBException {    java.sql.Connection conn = null;    try {      com.lannezo.util.ConnectionFactory connFty = null;
      // Each call builds its own DAO and gives it the caller principal and the application name.
      // objCtx must already be set by setEntityContext.
      OraclePriceListElementTypeDAO dao = new OraclePriceListElementTypeDAO();      dao.setUser(objCtx.getCallerPrincipal().getName());      dao.setApplication( "Focus" );
      // The row is written through a connection from the InstallationDB pool, and the finally
      // block closes it on every path.
      connFty = com.lannezo.util.ConnectionFactory.getFactory();      conn = connFty.getConnection("InstallationDB");      dao.createPriceListElementType(dataHolder,conn);
      //Must be set
      this.setPletElementTypeId(dataHolder.getPletElementTypeId());
      // setData does not copy the id, so it is set explicitly just above. setDataInternal then
      // fills the other fields without calling ejbStore, so creation does not write the row a
      // second time; in the subclass the bean also ends up clean.
      this.setDataInternal(dataHolder);      return new  PriceListElementTypePK(dataHolder.getPletElementTypeId());    }    catch(com.lannezo.util.ConnectionFactoryException cfe) {      com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException( "Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Anläggningsdatabasen", cfe );      throw new EJBException( ce.toString() );    } catch (com.lannezo.exception.ConstraintException cone) {      throw new EJBException(cone.toString());    }    catch (com.lannezo.exception.DAOException daoe)  {      throw new EJBException(daoe.toString());    }    catch(Exception e) {      throw new EJBException(e);    } finally {      try {        if( conn != null )          conn.close();      } catch( Exception ignore) {}    }  }

  /**
   * PostCreate. Use it if you need set special logic for instance after create.
   */
  public void ejbPostCreate(PriceListElementTypeBeanData dataHolder) {
    // Not yet implemented
  }

  /**
   * FindByPrimaryKey.
   * @param primaryKey - unique identifier of the object in db
   * @return primaryKey
   */
  public PriceListElementTypePK ejbFindByPrimaryKey(PriceListElementTypePK primaryKey)
    throws javax.ejb.FinderException {
    java.sql.Connection conn = null;
    com.lannezo.util.ConnectionFactory connFty = null;
    try {
      OraclePriceListElementTypeDAO dao = new OraclePriceListElementTypeDAO();      dao.setUser(objCtx.getCallerPrincipal().getName());      dao.setApplication( "Focus" );

	  // The DAO result is not used. Existence is signalled only by exceptions, and a missing row
	  // arrives as DataNotFoundException.
	  connFty = com.lannezo.util.ConnectionFactory.getFactory();	  conn = connFty.getConnection("InstallationDB");      dao.findPriceListElementTypeByPK( primaryKey, conn );
    } catch(com.lannezo.util.ConnectionFactoryException cfe) {
      // Connection-pool failures become a ClientException with a user-facing message, a category,
      // the failing method and the affected database. Only its text is passed on in the
      // EJBException.
      com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException( "Systemet kunde inte komma åt Anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Anläggningsdatabasen", cfe );
      throw new EJBException( ce.toString() );
    } catch (com.lannezo.exception.DataNotFoundException dnfe) {
      // This becomes ObjectNotFoundException, so the container and the client see a missing entity
      // rather than a system failure.
      throw new javax.ejb.ObjectNotFoundException(dnfe.toString());
    } catch (com.lannezo.exception.ConstraintException pe) {
      throw new EJBException(pe.toString());
    } catch (com.lannezo.exception.DAOException daoe)  {
      throw new EJBException(daoe.toString());
    } catch (Exception e) {
      throw new EJBException(e);
    } finally {
    	// Close errors are swallowed so they never replace an exception that is already being
    	// thrown.
    	try {
    		if (conn != null)
    			conn.close();
    	} catch (Exception ignore) {
    	}
    }

    // This is reached only when no exception was thrown. The key is returned unchanged, as an
    // entity finder returns the key it found.
    return primaryKey;
  }

  /**
   * EntityBean implementation. Reads persisted state into object attributes.
   * @exception EJBException Thrown if the persisted state cannot be read.
   */
  public void ejbLoad() {    com.lannezo.util.ConnectionFactory connFty = null;    java.sql.Connection conn = null;        PriceListElementTypePK objKey = null;     PriceListElementTypeBeanData data = null;    try {      OraclePriceListElementTypeDAO dao = new OraclePriceListElementTypeDAO();      dao.setUser(objCtx.getCallerPrincipal().getName());      dao.setApplication( "Focus" );      connFty = com.lannezo.util.ConnectionFactory.getFactory();      conn = connFty.getConnection("InstallationDB");      data = new PriceListElementTypeBeanData();      objKey = (PriceListElementTypePK)objCtx.getPrimaryKey();      this.setPletElementTypeId(objKey.getPletElementTypeId());      data.setPletElementTypeId(objKey.getPletElementTypeId());
      // The DAO receives the key only through data's id, so that id must be set before this call.
      dao.loadPriceListElementType(data,conn);
      // This copies the loaded values into the fields without triggering ejbStore.
      setDataInternal( data );          } catch (com.lannezo.util.ConnectionFactoryException cfe) {      com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException( "Systemet kunde inte komma åt anläggningsdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Anläggningsdatabasen eller KSS", cfe);      throw new EJBException( ce.toString() );    } catch (com.lannezo.exception.ConstraintException cone) {      throw new EJBException(cone.toString());    }    catch (com.lannezo.exception.DAOException daoe)  {      throw new EJBException(daoe.toString());    }    catch(Exception e) {      throw new EJBException(e);    } finally {       try {         if( conn != null )           conn.close();       } catch( Exception ignore) {}
     }  }

  /**
   * EntityBean implementation. Synchronize DB with values of object.
   * @exception EJBException Thrown if the state cannot be stored.
   */
  public void ejbStore() throws EJBException {    PriceListElementTypePK objKey = null;
    java.sql.Connection conn = null;
    com.lannezo.util.ConnectionFactory connFty = null;
    // The id is refreshed from the context key before getData, so the saved holder carries the
    // current key. Failures are wrapped the same way as in ejbCreate.
    try {      OraclePriceListElementTypeDAO dao = new OraclePriceListElementTypeDAO();      dao.setUser(objCtx.getCallerPrincipal().getName());      dao.setApplication( "Focus" );      connFty = com.lannezo.util.ConnectionFactory.getFactory();      conn = connFty.getConnection("InstallationDB");      objKey = (PriceListElementTypePK)objCtx.getPrimaryKey();      this.setPletElementTypeId(objKey.getPletElementTypeId());      dao.savePriceListElementType(this.getData(), conn);          } catch(com.lannezo.util.ConnectionFactoryException cfe) {      com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException( "Systemet kunde inte komma åt anläggningdatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "Anläggningdatabasen eller KSS", cfe );      throw new EJBException( ce.toString() );    } catch (com.lannezo.exception.ConstraintException cone) {      throw new EJBException(cone.toString());    }    catch (com.lannezo.exception.DAOException daoe)  {      throw new EJBException(daoe.toString());    }    catch(Exception e) {      throw new EJBException(e);    } finally {       try {         if( conn != null )           conn.close();       } catch( Exception ignore) {}
     }  }

  /**
   * Undoes a creation. Removes all database records associated with the
   * entity.
   * @exception RemoveException Could not remove this entity object.
   * @exception EJBException Failure trying to remove this entity from the
   * database.
   */
  public void ejbRemove() throws javax.ejb.RemoveException,   javax.ejb.EJBException {    java.sql.Connection conn = null;    PriceListElementTypePK objKey = null;    try {      com.lannezo.util.ConnectionFactory connFty = com.lannezo.util.ConnectionFactory.getFactory();      conn = connFty.getConnection("InstallationDB");      OraclePriceListElementTypeDAO dao = new OraclePriceListElementTypeDAO();      dao.setUser(objCtx.getCallerPrincipal().getName());      dao.setApplication( "Focus" );      objKey = (PriceListElementTypePK)objCtx.getPrimaryKey();      this.setPletElementTypeId(objKey.getPletElementTypeId());      dao.deletePriceListElementType(this.getData(), conn);          } catch(com.lannezo.util.ConnectionFactoryException cfe) {      com.lannezo.exception.ClientException ce = new com.lannezo.exception.ClientException( "Systemet kunde inte komma åt kunddatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Kunddatabasen eller KSS", cfe );      throw new EJBException( ce.toString() );    } catch (com.lannezo.exception.ConstraintException cone) {      throw new EJBException(cone.toString());    }    catch (com.lannezo.exception.DAOException daoe)  {      throw new EJBException(daoe.toString());    }    catch(Exception e) {      throw new EJBException(e);    } finally {       try {         if( conn != null )           conn.close();       } catch( Exception ignore) {}
     }  }

  /**
   * EntityBean implementation.
   */
  public void ejbActivate() {
    // Not yet implemented
  }

  /**
   * EntityBean implementation.
   */
  public void ejbPassivate() {
    // Not yet implemented
  }

  /**
   * Sets the entity context.
   * @param entityContext Context that will be used by the bean. It is
   * usually recommended that it should keep a copy of the context in its
   * own private variable.
   */
  public void setEntityContext(javax.ejb.EntityContext entityContext)
  {
    // The context is kept for the whole life of the instance. Every persistence method reads the
    // caller principal and the primary key from it.
    objCtx = entityContext;
  }

  /**
   * Unsets the entity context. Must release all resources.
   */
  public void unsetEntityContext() {
    objCtx = null;
  }

  /**
   * Alla entity beans implmenterar ecb set(Data). När data ändras via denna
   * metod kan man sedan göra en ejbStore om man vill.
   * @param dataHolder It is possible, but not necessary, to have a data
   * holder as a component for the Value Object pattern.
   */
  public void setData( PriceListElementTypeBeanData dataHolder )  {
    // Stubs
  }

  /**
   * @param dataHolder It is possible, but not necessary, to have a data
   * holder as a component for the Value Object pattern.
   */
  protected void setDataInternal( PriceListElementTypeBeanData dataHolder ) {    // Stubs
  }

  /**
   * @return A value object class with data content.
   */
  public PriceListElementTypeBeanData getData() {
    // PriceListElementTypeBeanBMP overrides this to build the holder from the fields. Here every
    // field of the returned holder is "".
    return new PriceListElementTypeBeanData();  }

  public java.lang.String getPletElementTypeId() {    return pletElementTypeId;   }
  public void setPletElementTypeId(java.lang.String value) {    this.pletElementTypeId = value;  }

  public java.lang.String getPletElementTypeCode() {    return pletElementTypeCode;   }
  public void setPletElementTypeCode(java.lang.String value) {    this.pletElementTypeCode = value;  }

  public java.lang.String getPletElementTypeName() {    return pletElementTypeName;   }
  public void setPletElementTypeName(java.lang.String value) {    this.pletElementTypeName = value;  }

  public java.lang.String getPletElementTypeNameExternal() {    return pletElementTypeNameExternal;   }
  public void setPletElementTypeNameExternal(java.lang.String value) {    this.pletElementTypeNameExternal = value;  }
}
