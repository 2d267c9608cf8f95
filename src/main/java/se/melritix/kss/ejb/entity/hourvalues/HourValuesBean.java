/*
 * Entity bean for hourly values identified by a measurand id and a from-date string. It holds 24
 * numbered pairs of a status id and a value, all kept as strings. The container hands in a context
 * through setEntityContext, and ejbLoad, ejbStore and ejbRemove copy that context's primary key
 * into the two key fields, so the context must be set before they run. The create, load, store,
 * remove and find callbacks each obtain a "MeterDB" connection from ConnectionFactory, close it in
 * a finally block and report any failure as an EJBException. The public accessors read and write
 * the fields directly.
 */
package se.melritix.kss.ejb.entity.hourvalues;

import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

public class HourValuesBean  implements EntityBean {


	/**
	 * Set by setEntityContext and nulled by unsetEntityContext. ejbLoad, ejbRemove and ejbStore
	 * read the primary key through it, so a call made after the unset and before the next set
	 * throws a NullPointerException, which their generic catch turns into an EJBException.
	 */
	public EntityContext objCtx;

	/**
	 * First part of the key; together with hvFromDate it forms the HourValuesPK. It starts as the
	 * empty string, so the getter returns "" rather than null until a key is copied in, though the
	 * setters accept null.
	 */
	public java.lang.String    hvMeasurandId = "";
	public java.lang.String    hvFromDate = "";
	/**
	 * First of 24 status id and value pairs, numbered 1 to 24, where each number pairs
	 * hvRvStatusId n with hvValue n (slot 3 is hvRvStatusId3 with hvValue3). Every field starts as
	 * "", so a slot that was never set reads as an empty string.
	 */
	public java.lang.String    hvRvStatusId1 = "";
	public java.lang.String    hvValue1 = "";
	public java.lang.String    hvRvStatusId2 = "";
	public java.lang.String    hvValue2 = "";
	public java.lang.String    hvRvStatusId3 = "";
	public java.lang.String    hvValue3 = "";
	public java.lang.String    hvRvStatusId4 = "";
	public java.lang.String    hvValue4 = "";
	public java.lang.String    hvRvStatusId5 = "";
	public java.lang.String    hvValue5 = "";
	public java.lang.String    hvRvStatusId6 = "";
	public java.lang.String    hvValue6 = "";
	public java.lang.String    hvRvStatusId7 = "";
	public java.lang.String    hvValue7 = "";
	public java.lang.String    hvRvStatusId8 = "";
	public java.lang.String    hvValue8 = "";
	public java.lang.String    hvRvStatusId9 = "";
	public java.lang.String    hvValue9 = "";
	public java.lang.String    hvRvStatusId10 = "";
	public java.lang.String    hvValue10 = "";
	public java.lang.String    hvRvStatusId11 = "";
	public java.lang.String    hvValue11 = "";
	public java.lang.String    hvRvStatusId12 = "";
	public java.lang.String    hvValue12 = "";
	public java.lang.String    hvRvStatusId13 = "";
	public java.lang.String    hvValue13 = "";
	public java.lang.String    hvRvStatusId14 = "";
	public java.lang.String    hvValue14 = "";
	public java.lang.String    hvRvStatusId15 = "";
	public java.lang.String    hvValue15 = "";
	public java.lang.String    hvRvStatusId16 = "";
	public java.lang.String    hvValue16 = "";
	public java.lang.String    hvRvStatusId17 = "";
	public java.lang.String    hvValue17 = "";
	public java.lang.String    hvRvStatusId18 = "";
	public java.lang.String    hvValue18 = "";
	public java.lang.String    hvRvStatusId19 = "";
	public java.lang.String    hvValue19 = "";
	public java.lang.String    hvRvStatusId20 = "";
	public java.lang.String    hvValue20 = "";
	public java.lang.String    hvRvStatusId21 = "";
	public java.lang.String    hvValue21 = "";
	public java.lang.String    hvRvStatusId22 = "";
	public java.lang.String    hvValue22 = "";
	public java.lang.String    hvRvStatusId23 = "";
	public java.lang.String    hvValue23 = "";
	public java.lang.String    hvRvStatusId24 = "";
	public java.lang.String    hvValue24 = "";

	/**
	 * Builds the primary key directly from the data holder: with measurand id "42" and from-date
	 * "A" the result is HourValuesPK("42","A"). The container associates that returned key with
	 * the new instance. Failures of every kind reach the caller as EJBException, never as the
	 * declared CreateException.
	 */
	public HourValuesPK ejbCreate( HourValuesBeanData dataHolder) throws    CreateException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		HourValuesPK pk = null;
		try {
			connFty = ConnectionFactory.getFactory();
			// The "MeterDB" source name is repeated in all five connecting callbacks, so a change
			// of source must be made in each of them.
			conn = connFty.getConnection("MeterDB");
			setDataInternal(dataHolder);
			// A null dataHolder gets past setDataInternal and then throws a NullPointerException
			// here, which the generic catch below wraps in an EJBException.
			pk = new HourValuesPK(dataHolder.getHvMeasurandId(),dataHolder.getHvFromDate());

		} catch (ConnectionFactoryException cfe) {
			   // A connection factory failure becomes a ClientException built from fixed text, the
			   // class and method name and the cause. Only its string form goes into the
			   // EJBException, so callers receive text, not the original exception object.
			   ClientException ce = new ClientException("Systemet kunde inte komma åt Mätvärdesdatabasen.",
											"Databasåtkomst",
											getClass().getName() + ".metod ejbCreate()",
											"Mätvärdesdatabasen / KSS",
											cfe);
			   throw new  EJBException(ce.toString());
		}catch (java.lang.Exception e) {
		      // Any other exception, runtime ones included, is wrapped whole, so its stack trace
		      // is kept as the cause.
		      throw new EJBException(e);
		}finally {
		   // Close errors are swallowed so they cannot replace the returned key or an exception
		   // already in flight. The null check covers a failure before the connection was
		   // obtained.
		   try {
			   if (conn != null)
					   conn.close();
		   }catch(java.lang.Exception ignore) {}
		}
		// Reached only when nothing was thrown, so pk is always the key built from the data holder
		// above.
		return pk;
	}

	/**
	 * Called by the container after ejbCreate with the same argument; the EJB contract requires
	 * its parameters to match ejbCreate's.
	 */
	public void ejbPostCreate( HourValuesBeanData dataHolder) {

	}

	/**
	 * There are no resources to acquire here: every connection is opened and closed inside a
	 * single callback.
	 */
	public void ejbActivate() throws    EJBException{

	}

	/**
	 * Restores both key fields from the context's primary key, then copies the same two values
	 * into a fresh HourValuesBeanData before passing it to setDataInternal, so the data holder and
	 * the bean fields agree on the key.
	 */
	public void ejbLoad() throws    EJBException {
		ConnectionFactory connFty = null;
		java.sql.Connection conn = null;
		HourValuesPK objKey = null;
		HourValuesBeanData data = null;
		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");

			data = new HourValuesBeanData();
			// The cast expects the key type that ejbCreate and ejbFindByPrimaryKey return. A key
			// of any other type raises a ClassCastException, which the generic catch wraps as an
			// EJBException.
			objKey = ( HourValuesPK)objCtx.getPrimaryKey();
			setHvMeasurandId( objKey.getHvMeasurandId());
			setHvFromDate(objKey.getHvFromDate());
			data.setHvMeasurandId(objKey.getHvMeasurandId());
			data.setHvFromDate(objKey.getHvFromDate());
			setDataInternal(data);
		} catch (ConnectionFactoryException cfe) {
		   // Same ClientException wrapping as in ejbCreate, here naming ejbLoad as the failing
		   // method.
		   ClientException ce = new ClientException("Systemet kunde inte komma åt Mätvärdesdatabasen.",
										"Databasåtkomst",
										getClass().getName() + ".metod ejbLoad()",
										"Mätvärdesdatabasen / KSS",
										cfe);
		   throw new  EJBException(ce.toString());

		} catch (java.lang.Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if(conn != null){conn.close();}
			} catch (Exception ignore) { }
		}

	}

	/**
	 * Nothing to release here, since no connection outlives the callback that opened it.
	 */
	public void ejbPassivate() throws    EJBException{

	}

	/**
	 * Copies the context's primary key into the key fields. The declared RemoveException is never
	 * thrown here, so every failure reaches the caller as an EJBException.
	 */
	public void ejbRemove() throws    RemoveException,
                                   EJBException {
		java.sql.Connection conn = null;
		HourValuesPK objKey = null;

		try{
			ConnectionFactory connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			// Without a context set, this line throws a NullPointerException, which is wrapped as
			// an EJBException like any other error.
			objKey = ( HourValuesPK)objCtx.getPrimaryKey();
			setHvMeasurandId(objKey.getHvMeasurandId());
			setHvFromDate(objKey.getHvFromDate());
		} catch (ConnectionFactoryException cfe) {
		   ClientException ce = new ClientException("Systemet kunde inte komma åt Mätvärdesdatabasen.",
										"Databasåtkomst",
										getClass().getName() + ".ejbRemove()",
										"Mätvärdesdatabasen",
										cfe);
		   throw new  EJBException(ce.toString());
		  }catch (java.lang.Exception e) {
		      throw new EJBException(e);
	    }finally {
	        try {
		        if(conn != null){conn.close();}
	        }catch (java.lang.Exception ignore){}
        }
	}

	/**
	 * Like ejbRemove, it refreshes hvMeasurandId and hvFromDate from the context key and leaves
	 * the 48 slot fields as they are.
	 */
	public void ejbStore() throws    EJBException{
		java.sql.Connection conn = null;
		ConnectionFactory connFty = null;
		HourValuesPK objKey = null;
		HourValuesBeanData data = null;
		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
			// Overwrites any key values set through the public setters with the container's key.
			objKey = ( HourValuesPK)objCtx.getPrimaryKey();
			setHvMeasurandId(objKey.getHvMeasurandId());
			setHvFromDate(objKey.getHvFromDate());
		} catch (ConnectionFactoryException cfe) {
		   ClientException ce = new ClientException("Systemet kunde inte komma åt Mätvärdesdatabasen.",
										"Databasåtkomst",
										getClass().getName() + ".metod ejbStore()",
										"Mätvärdesdatabasen",
										cfe);
		   throw new  EJBException(ce.toString());
		} catch (java.lang.Exception e) {
			throw new EJBException(e);
		} finally {
			try {
				if(conn != null){conn.close();}
			} catch (Exception ignore) { }
		}
	}

	/**
	 * Keeps the container-supplied context for the key lookups in ejbLoad, ejbStore and ejbRemove.
	 * The container calls this before those callbacks on an instance.
	 */
	public void setEntityContext( EntityContext entityContext) throws    EJBException{
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws    EJBException{
		// From here on, ejbLoad, ejbStore and ejbRemove fail until setEntityContext runs again.
		objCtx = null;
	}

	/**
	 * Returns the given key unchanged once a connection has been obtained and closed; a null key
	 * comes back as null. The declared FinderException is never thrown here, so connection
	 * problems appear as an EJBException instead.
	 */
	public  HourValuesPK ejbFindByPrimaryKey( HourValuesPK hourvaluespk) throws    FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		try{
			connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("MeterDB");
		} catch (ConnectionFactoryException cfe) {
			// Same wrapping as in ejbCreate, naming ejbFindByPrimaryKey.
			ClientException ce = new ClientException("Systemet kunde inte komma åt Mätvärdesdatabasen.",
										"Databasåtkomst",
										   getClass().getName() + ".ejbFindByPrimaryKey()",
										   "Mätvärdesdatabasen",
										   cfe);
		   throw new  EJBException(ce.toString());
		}catch (Exception e) {
			throw new EJBException(e);
		}finally {
			try {
				// Close failures are ignored so the key is still returned.
				if(conn != null){conn.close();}
			}catch (Exception e) {}
		}
		return hourvaluespk;
	}

	public void setData( HourValuesBeanData dataHolder) {
	}

	public HourValuesBeanData getData() {
		HourValuesBeanData dataHolder = new HourValuesBeanData();
		return dataHolder;
	}

	protected void setDataInternal( HourValuesBeanData dataHolder) {}

	/**
	 * The accessors below skip the lifecycle methods. ejbLoad, ejbStore and ejbRemove overwrite
	 * the two key fields from the context key, so values given to setHvMeasurandId or
	 * setHvFromDate do not survive those calls.
	 */
	public java.lang.String getHvFromDate() {
		return hvFromDate;
	}

	public void setHvFromDate(java.lang.String hvFromDate) {
		this.hvFromDate = hvFromDate;
	}

	public java.lang.String getHvMeasurandId() {
		return hvMeasurandId;
	}

	public void setHvMeasurandId(java.lang.String hvMeasurandId) {
		this.hvMeasurandId = hvMeasurandId;
	}

	/**
	 * Status id accessors for slots 1 to 24 follow in order. Each one reads or writes only its own
	 * field, with no range or null check.
	 */
	public java.lang.String getHvRvStatusId1() {
		return hvRvStatusId1;
	}

	public void setHvRvStatusId1(java.lang.String hvRvStatusId1) {
		this.hvRvStatusId1 = hvRvStatusId1;
	}

	public java.lang.String getHvRvStatusId2() {
		return hvRvStatusId2;
	}

	public void setHvRvStatusId2(java.lang.String hvRvStatusId2) {
		this.hvRvStatusId2 = hvRvStatusId2;
	}

	public java.lang.String getHvRvStatusId3() {
		return hvRvStatusId3;
	}

	public void setHvRvStatusId3(java.lang.String hvRvStatusId3) {
		this.hvRvStatusId3 = hvRvStatusId3;
	}

	public java.lang.String getHvRvStatusId4() {
		return hvRvStatusId4;
	}

	public void setHvRvStatusId4(java.lang.String hvRvStatusId4) {
		this.hvRvStatusId4 = hvRvStatusId4;
	}

	public java.lang.String getHvRvStatusId5() {
		return hvRvStatusId5;
	}

	public void setHvRvStatusId5(java.lang.String hvRvStatusId5) {
		this.hvRvStatusId5 = hvRvStatusId5;
	}

	public java.lang.String getHvRvStatusId6() {
		return hvRvStatusId6;
	}

	public void setHvRvStatusId6(java.lang.String hvRvStatusId6) {
		this.hvRvStatusId6 = hvRvStatusId6;
	}

	public java.lang.String getHvRvStatusId7() {
		return hvRvStatusId7;
	}

	public void setHvRvStatusId7(java.lang.String hvRvStatusId7) {
		this.hvRvStatusId7 = hvRvStatusId7;
	}

	public java.lang.String getHvRvStatusId8() {
		return hvRvStatusId8;
	}

	public void setHvRvStatusId8(java.lang.String hvRvStatusId8) {
		this.hvRvStatusId8 = hvRvStatusId8;
	}

	public java.lang.String getHvRvStatusId9() {
		return hvRvStatusId9;
	}

	public void setHvRvStatusId9(java.lang.String hvRvStatusId9) {
		this.hvRvStatusId9 = hvRvStatusId9;
	}

	public java.lang.String getHvRvStatusId10() {
		return hvRvStatusId10;
	}

	public void setHvRvStatusId10(java.lang.String hvRvStatusId10) {
		this.hvRvStatusId10 = hvRvStatusId10;
	}

	public java.lang.String getHvRvStatusId11() {
		return hvRvStatusId11;
	}

	public void setHvRvStatusId11(java.lang.String hvRvStatusId11) {
		this.hvRvStatusId11 = hvRvStatusId11;
	}

	public java.lang.String getHvRvStatusId12() {
		return hvRvStatusId12;
	}

	public void setHvRvStatusId12(java.lang.String hvRvStatusId12) {
		this.hvRvStatusId12 = hvRvStatusId12;
	}

	public java.lang.String getHvRvStatusId13() {
		return hvRvStatusId13;
	}

	public void setHvRvStatusId13(java.lang.String hvRvStatusId13) {
		this.hvRvStatusId13 = hvRvStatusId13;
	}

	public java.lang.String getHvRvStatusId14() {
		return hvRvStatusId14;
	}

	public void setHvRvStatusId14(java.lang.String hvRvStatusId14) {
		this.hvRvStatusId14 = hvRvStatusId14;
	}

	public java.lang.String getHvRvStatusId15() {
		return hvRvStatusId15;
	}

	public void setHvRvStatusId15(java.lang.String hvRvStatusId15) {
		this.hvRvStatusId15 = hvRvStatusId15;
	}

	public java.lang.String getHvRvStatusId16() {
		return hvRvStatusId16;
	}

	public void setHvRvStatusId16(java.lang.String hvRvStatusId16) {
		this.hvRvStatusId16 = hvRvStatusId16;
	}

	public java.lang.String getHvRvStatusId17() {
		return hvRvStatusId17;
	}

	public void setHvRvStatusId17(java.lang.String hvRvStatusId17) {
		this.hvRvStatusId17 = hvRvStatusId17;
	}

	public java.lang.String getHvRvStatusId18() {
		return hvRvStatusId18;
	}

	public void setHvRvStatusId18(java.lang.String hvRvStatusId18) {
		this.hvRvStatusId18 = hvRvStatusId18;
	}

	public java.lang.String getHvRvStatusId19() {
		return hvRvStatusId19;
	}

	public void setHvRvStatusId19(java.lang.String hvRvStatusId19) {
		this.hvRvStatusId19 = hvRvStatusId19;
	}

	public java.lang.String getHvRvStatusId20() {
		return hvRvStatusId20;
	}

	public void setHvRvStatusId20(java.lang.String hvRvStatusId20) {
		this.hvRvStatusId20 = hvRvStatusId20;
	}

	public java.lang.String getHvRvStatusId21() {
		return hvRvStatusId21;
	}

	public void setHvRvStatusId21(java.lang.String hvRvStatusId21) {
		this.hvRvStatusId21 = hvRvStatusId21;
	}

	public java.lang.String getHvRvStatusId22() {
		return hvRvStatusId22;
	}

	public void setHvRvStatusId22(java.lang.String hvRvStatusId22) {
		this.hvRvStatusId22 = hvRvStatusId22;
	}

	public java.lang.String getHvRvStatusId23() {
		return hvRvStatusId23;
	}

	public void setHvRvStatusId23(java.lang.String hvRvStatusId23) {
		this.hvRvStatusId23 = hvRvStatusId23;
	}

	public java.lang.String getHvRvStatusId24() {
		return hvRvStatusId24;
	}

	public void setHvRvStatusId24(java.lang.String hvRvStatusId24) {
		this.hvRvStatusId24 = hvRvStatusId24;
	}

	/**
	 * Value accessors for slots 1 to 24. Values are stored exactly as the strings given; no
	 * numeric parsing or validation is done here.
	 */
	public java.lang.String getHvValue1() {
		return hvValue1;
	}

	public void setHvValue1(java.lang.String hvValue1) {
		this.hvValue1 = hvValue1;
	}

	public java.lang.String getHvValue2() {
		return hvValue2;
	}

	public void setHvValue2(java.lang.String hvValue2) {
		this.hvValue2 = hvValue2;
	}

	public java.lang.String getHvValue3() {
		return hvValue3;
	}

	public void setHvValue3(java.lang.String hvValue3) {
		this.hvValue3 = hvValue3;
	}

	public java.lang.String getHvValue4() {
		return hvValue4;
	}

	public void setHvValue4(java.lang.String hvValue4) {
		this.hvValue4 = hvValue4;
	}

	public java.lang.String getHvValue5() {
		return hvValue5;
	}

	public void setHvValue5(java.lang.String hvValue5) {
		this.hvValue5 = hvValue5;
	}

	public java.lang.String getHvValue6() {
		return hvValue6;
	}

	public void setHvValue6(java.lang.String hvValue6) {
		this.hvValue6 = hvValue6;
	}

	public java.lang.String getHvValue7() {
		return hvValue7;
	}

	public void setHvValue7(java.lang.String hvValue7) {
		this.hvValue7 = hvValue7;
	}

	public java.lang.String getHvValue8() {
		return hvValue8;
	}

	public void setHvValue8(java.lang.String hvValue8) {
		this.hvValue8 = hvValue8;
	}

	public java.lang.String getHvValue9() {
		return hvValue9;
	}

	public void setHvValue9(java.lang.String hvValue9) {
		this.hvValue9 = hvValue9;
	}

	public java.lang.String getHvValue10() {
		return hvValue10;
	}

	public void setHvValue10(java.lang.String hvValue10) {
		this.hvValue10 = hvValue10;
	}

	public java.lang.String getHvValue11() {
		return hvValue11;
	}

	public void setHvValue11(java.lang.String hvValue11) {
		this.hvValue11 = hvValue11;
	}

	public java.lang.String getHvValue12() {
		return hvValue12;
	}

	public void setHvValue12(java.lang.String hvValue12) {
		this.hvValue12 = hvValue12;
	}

	public java.lang.String getHvValue13() {
		return hvValue13;
	}

	public void setHvValue13(java.lang.String hvValue13) {
		this.hvValue13 = hvValue13;
	}

	public java.lang.String getHvValue14() {
		return hvValue14;
	}

	public void setHvValue14(java.lang.String hvValue14) {
		this.hvValue14 = hvValue14;
	}

	public java.lang.String getHvValue15() {
		return hvValue15;
	}

	public void setHvValue15(java.lang.String hvValue15) {
		this.hvValue15 = hvValue15;
	}

	public java.lang.String getHvValue16() {
		return hvValue16;
	}

	public void setHvValue16(java.lang.String hvValue16) {
		this.hvValue16 = hvValue16;
	}

	public java.lang.String getHvValue17() {
		return hvValue17;
	}

	public void setHvValue17(java.lang.String hvValue17) {
		this.hvValue17 = hvValue17;
	}

	public java.lang.String getHvValue18() {
		return hvValue18;
	}

	public void setHvValue18(java.lang.String hvValue18) {
		this.hvValue18 = hvValue18;
	}

	public java.lang.String getHvValue19() {
		return hvValue19;
	}

	public void setHvValue19(java.lang.String hvValue19) {
		this.hvValue19 = hvValue19;
	}

	public java.lang.String getHvValue20() {
		return hvValue20;
	}

	public void setHvValue20(java.lang.String hvValue20) {
		this.hvValue20 = hvValue20;
	}

	public java.lang.String getHvValue21() {
		return hvValue21;
	}

	public void setHvValue21(java.lang.String hvValue21) {
		this.hvValue21 = hvValue21;
	}

	public java.lang.String getHvValue22() {
		return hvValue22;
	}

	public void setHvValue22(java.lang.String hvValue22) {
		this.hvValue22 = hvValue22;
	}

	public java.lang.String getHvValue23() {
		return hvValue23;
	}

	public void setHvValue23(java.lang.String hvValue23) {
		this.hvValue23 = hvValue23;
	}

	/**
	 * This is the last slot. A 25th would need a new field pair and its own accessors, because
	 * nothing here indexes slots by number.
	 */
	public java.lang.String getHvValue24() {
		return hvValue24;
	}

	public void setHvValue24(java.lang.String hvValue24) {
		this.hvValue24 = hvValue24;
	}


}
