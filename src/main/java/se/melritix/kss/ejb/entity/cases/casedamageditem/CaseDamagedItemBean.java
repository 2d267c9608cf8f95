/*
 * Bean-managed persistence for one damaged item belonging to a case, keyed by the pair of case id
 * and damaged item id. Every persistence callback follows the same path: get a connection named
 * ArendeDB from ConnectionFactory, build an OracleCaseDamagedItemDAO tagged with the caller
 * principal's name and the application "Focus", run one DAO operation, and close the connection in
 * finally. Checked failures become EJBException, except in the finder, where lookup failures
 * become ObjectNotFoundException. getData, setData and setDataInternal are empty or return a blank
 * data object here; CaseDamagedItemBeanBMP overrides them to move values between the fields and a
 * CaseDamagedItemBeanData.
 */
package se.melritix.kss.ejb.entity.cases.casedamageditem;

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

import se.melritix.kss.ejb.dao.cases.casedamageditem.OracleCaseDamagedItemDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseDamagedItemBean implements EntityBean{

  /**
   * The container sets this through setEntityContext before any callback runs; every database
   * callback reads the caller principal from it, so it must be non-null by then.
   */
  public javax.ejb.EntityContext objCtx;

  /**
   * The first two fields form the primary key and the rest are the item's data. All are held as
   * strings and start empty, so an unset value reads as "" rather than null.
   */
  public String caseId = "";
   public String damagedItemId = "";
   public String itemDescription = "";
   public String noOfItems = "";
   public String purchaseYear = "";
   public String purchasePrice = "";
   public String damageExtent = "";
   public String claimedAmount = "";


  /**
   * Hook for applying a loaded or created data object to the fields. It is empty here;
   * CaseDamagedItemBeanBMP overrides it to copy the values without writing them back.
   */
  protected void setDataInternal(CaseDamagedItemBeanData dataHolder) {

  } // End of setDataInternal

	/**
	 * Returns a fresh blank data object here. The subclass builds one from the current fields, and
	 * that is what ejbStore and ejbRemove hand to the DAO.
	 */
	public CaseDamagedItemBeanData getData() {
		return new CaseDamagedItemBeanData();
	} // End of getData

	/**
	 * Inserts a new row through the DAO and returns its key. The damaged item id comes from the
	 * key the DAO returns, while the case id comes from the caller's data.
	 */
	public CaseDamagedItemPK ejbCreate(CaseDamagedItemBeanData cidata) throws
		CreateException {
                Connection conn = null;
                CaseDamagedItemPK key = null;

		try {

                  ConnectionFactory connFty = ConnectionFactory.getFactory();
                  OracleCaseDamagedItemDAO dao = new OracleCaseDamagedItemDAO();
                  dao.setUser(objCtx.getCallerPrincipal().getName());
                  dao.setApplication("Focus");
                  conn = connFty.getConnection("ArendeDB");

                  // The returned key carries the damaged item id assigned on insert. It is written
                  // back into cidata so that both setDataInternal and the new key see it.
                  key = dao.createCaseDamagedItem(cidata, conn);
                  damagedItemId = key.getDamagedItemId();
                  cidata.setDamagedItemId(key.getDamagedItemId());
                  caseId = cidata.getCaseId();
                  setDataInternal(cidata);

                  // The key is rebuilt from cidata instead of reusing the DAO's key, so its case
                  // id is the one the caller supplied.
                  CaseDamagedItemPK pk = new CaseDamagedItemPK(cidata.getCaseId(), cidata.getDamagedItemId());
                  return pk;
                }
                catch(ConnectionFactoryException cfe) {
                  ClientException ce = new ClientException(
                      "Systemet kunde inte komma åt anläggningsdatabasen."
                      , "Databasåtkomst"
                      , this.getClass().getName() + ".ejbCreate()"
                      , "Ärendesdatabasen"
                      , cfe);
                  // Only the text of the client exception is kept. Throwing EJBException makes the
                  // container treat the create as a system failure.
                  throw new EJBException(ce.toString());
                }
                catch(DAOException daoe) {
                  throw new EJBException(daoe.toString());
                }
                catch(ConstraintException pe) {
                  throw new EJBException(pe.toString());
                }
                finally {
                  // Close failures are swallowed so they cannot replace the result or the
                  // exception of the try block.
                  try {
                    if (conn!=null) conn.close();
                  }
                  catch(Exception e) {
                  }
                }

	} // End of ejbCreate

	public void ejbPostCreate(CaseDamagedItemBeanData data) {

	} // End of ejbPostCreate

	public void ejbActivate() throws EJBException {

	} // End of ejbActivate

	/**
	 * Reads the row for the key held in the entity context. The key parts go into both the fields
	 * and a new data object, the DAO is handed that object, and whatever it then holds is applied
	 * through setDataInternal.
	 */
	public void ejbLoad() throws EJBException {
      ConnectionFactory connFty = null;
      Connection conn = null;
      OracleCaseDamagedItemDAO dao = new OracleCaseDamagedItemDAO();
      CaseDamagedItemPK objKey = null;
      CaseDamagedItemBeanData data = null;

      try {
        dao.setUser(objCtx.getCallerPrincipal().getName());
        dao.setApplication("Focus");
        connFty = ConnectionFactory.getFactory();
        conn = connFty.getConnection("ArendeDB");
        // The key comes from the context rather than the fields, since the container can reuse
        // this instance for a different identity.
        objKey=(CaseDamagedItemPK) objCtx.getPrimaryKey();
        data=new CaseDamagedItemBeanData();
        this.setCaseId(objKey.getCaseId());
        this.setDamagedItemId(objKey.getDamagedItemId());
        data.setCaseId(objKey.getCaseId());
        data.setDamagedItemId(objKey.getDamagedItemId());

        dao.loadCaseDamagedItem(data, conn);
        this.setDataInternal(data);
      }
      catch(ConnectionFactoryException cfe) {
        ClientException ce = new ClientException(
            "Systemet kunde inte komma åt anläggningsdatabasen."
            , "Databasåtkomst"
            , this.getClass().getName() + ".ejbLoad()"
            , "Ärendesdatabasen eller KSS"
            , cfe);
        throw new EJBException(ce.toString());
      }
      catch(DAOException daoe) {
        throw new EJBException(daoe.toString());
      }
      // runtime exceptions are passed on to the client wrapped in an EJBException
      catch(Exception e) {
        // Unlike the other branches, this one keeps the original exception as the cause instead of
        // only its text.
        throw new EJBException(e);
      }
      finally {
        try {
          if (conn!=null) conn.close();
        }
        catch(Exception e) {
        }
      }

	} // End of ejbLoad

	public void ejbPassivate() throws EJBException {

	} // End of ejbPassivate

	/**
	 * Deletes the row described by getData(). In the subclass that is a snapshot of the current
	 * fields, key included.
	 */
	public void ejbRemove() throws RemoveException, EJBException {
        Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseDamagedItemDAO dao = new
            OracleCaseDamagedItemDAO();

        try {
          dao.setUser(objCtx.getCallerPrincipal().getName());
          dao.setApplication("Focus");
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao.deleteCaseDamagedItem(this.getData(), conn);

        }
        catch(ConnectionFactoryException cfe) {
          ClientException ce = new ClientException(
              "Systemet kunde inte komma åt ärendedatabasen."
              , "Databasåtkomst"
              , this.getClass().getName() + ".ejbStore()"
              , "Ärendedatabasen eller KSS"
              , cfe);
          throw new EJBException(ce.toString());
        }
        catch(DAOException daoe) {
          BaseLogHandler.error("se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBean", false, daoe);
          // Only a DAO failure is logged and explicitly marks the transaction for rollback; the
          // other failures rely on the EJBException alone.
          objCtx.setRollbackOnly();
          throw new EJBException(daoe.toString());
        }
        catch(ConstraintException cone) {
          throw new EJBException(cone.toString());
        }
        catch(Exception e) {
          throw new EJBException(e.toString());
        }
        finally {
          try {
            if (conn!=null) conn.close();
          }
          catch(Exception e) {
          }
        }

	} // End of ejbRemove

	/**
	 * Writes getData() through the DAO, then calls ejbLoad on this instance, so after a successful
	 * store the fields are refreshed from the database. With the subclass, that virtual call also
	 * clears the dirty flag and the cached data.
	 */
	public void ejbStore() throws EJBException {
      Connection conn = null;
        ConnectionFactory connFty = null;
        OracleCaseDamagedItemDAO dao = new
            OracleCaseDamagedItemDAO();

        try {
          dao.setUser(objCtx.getCallerPrincipal().getName());
          dao.setApplication("Focus");
          connFty = ConnectionFactory.getFactory();
          conn = connFty.getConnection("ArendeDB");
          dao.storeCaseDamagedItem(this.getData(), conn);
          // The reload runs before the finally below, so it opens its own second connection while
          // this one is still open. An EJBException it throws is caught by the generic branch and
          // rewrapped by its text.
          this.ejbLoad();
        }
        catch(ConnectionFactoryException cfe) {
          ClientException ce = new ClientException(
              "Systemet kunde inte komma åt ärendedatabasen."
              , "Databasåtkomst"
              , this.getClass().getName() + ".ejbStore()"
              , "Ärendedatabasen eller KSS"
              , cfe);
          throw new EJBException(ce.toString());
        }
        catch(DAOException daoe) {
           BaseLogHandler.error("se.melritix.kss.ejb.entity.cases.casedamageditem.CaseDamagedItemBean", false, daoe);
           objCtx.setRollbackOnly();
           throw new EJBException(daoe.toString());
        }
        catch(ConstraintException cone) {
          throw new EJBException(cone.toString());
        }
        catch(Exception e) {
          throw new EJBException(e.toString());
        }
        finally {
          try {
            if (conn!=null) conn.close();
          }
          catch(Exception e) {
          }
        }
	}// End of ejbStore



	public void setEntityContext(javax.ejb.EntityContext entityContext) throws
		EJBException {
                this.objCtx = entityContext;
	} // End of setEntityContext


	public void unsetEntityContext() throws EJBException {
                this.objCtx = null;
	} // End of unsetEntityContext

	/**
	 * Confirms that a row exists by asking the DAO, and returns the same key object on success.
	 * Not-found, constraint and DAO failures all become ObjectNotFoundException, which the client
	 * receives as a FinderException; a connection failure becomes a system exception instead.
	 */
	public CaseDamagedItemPK
		ejbFindByPrimaryKey(CaseDamagedItemPK key) throws FinderException
	{
          Connection conn = null;
          ConnectionFactory connFty = null;
          CaseDamagedItemBeanData data = null;

          OracleCaseDamagedItemDAO dao = new
              OracleCaseDamagedItemDAO();

          try {
              dao.setUser(objCtx.getCallerPrincipal().getName());
              dao.setApplication("Focus");
              data = new CaseDamagedItemBeanData();

              connFty = ConnectionFactory.getFactory();
              conn = connFty.getConnection("ArendeDB");

              data.setCaseId(key.getCaseId());
              data.setDamagedItemId(key.getDamagedItemId());

              dao.findCaseDamagedItemByPrimaryKey(key, conn);
              return key;
          }
          catch(DataNotFoundException dnfe) {
              throw new ObjectNotFoundException(dnfe.toString());
          }
          catch(ConnectionFactoryException cfe) {
              ClientException ce = new ClientException(
                  "Systemet kunde inte komma åt ärendedatabasen."
                  , "Databasåtkomst"
                  , this.getClass().getName() + ".ejbFindByPrimaryKey()"
                  , "Ärendedatabasen"
                  , cfe);
              throw new EJBException(ce.toString());
          }
          catch(ConstraintException ce) {
               throw new ObjectNotFoundException(ce.toString());
          }
          catch(DAOException de) {
              throw new ObjectNotFoundException(de.toString());
          }
          finally {
            try {
              if (conn!=null) conn.close();
            }
            catch(Exception e) {
            }
          }

	} // End of ejbFindByPrimaryKey



        /**
         * Empty here. The subclass copies the non-key values from the data object and may store
         * them.
         */
        public void setData(CaseDamagedItemBeanData dataHolder) {

	} // End of setData


	public EntityContext getObjCtx() {
		return objCtx;
	}


	public void setObjCtx(EntityContext objCtx) {
		this.objCtx = objCtx;
	}
  public String getCaseId() {
    return caseId;
  }

  public void setCaseId(String caseId) {
    this.caseId = caseId;
  }

  public String getDamagedItemId() {
    return damagedItemId;
  }

  public void setDamagedItemId(String damagedItemId) {
    this.damagedItemId = damagedItemId;
  }

  public String getItemDescription() {
    return itemDescription;
  }

  public void setItemDescription(String itemDescription) {
    this.itemDescription = itemDescription;
  }

  public String getNoOfItems() {
    return noOfItems;
  }

  public void setNoOfItems(String noOfItems) {
    this.noOfItems = noOfItems;
  }

  public String getPurchaseYear() {
    return purchaseYear;
  }

  public void setPurchaseYear(String purchaseYear) {
    this.purchaseYear = purchaseYear;
  }

  public String getPurchasePrice() {
    return purchasePrice;
  }

  public void setPurchasePrice(String purchasePrice) {
    this.purchasePrice = purchasePrice;
  }

  public String getDamageExtent() {
    return damageExtent;
  }

  public void setDamageExtent(String damageExtent) {
    this.damageExtent = damageExtent;
  }

  public String getClaimedAmount() {
    return claimedAmount;
  }

  public void setClaimedAmount(String claimedAmount) {
    this.claimedAmount = claimedAmount;
  }

} // End of class CaseDamagedItemBean
