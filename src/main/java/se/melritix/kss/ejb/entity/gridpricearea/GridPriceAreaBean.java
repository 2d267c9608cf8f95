/*
 * Entity bean that holds one grid price area as five public string fields, each with a plain
 * getter and setter, alongside the lifecycle callbacks the EJB container calls. The container
 * passes its context to setEntityContext, which keeps it in objCtx until unsetEntityContext clears
 * it. GridPriceAreaBeanBMP adds change tracking and a cached data holder on top of these
 * accessors, and calls up into the lifecycle methods here.
 */
package se.melritix.kss.ejb.entity.gridpricearea;

import com.lannezo.util.ConnectionFactory;

import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;

/**
 * This is the bean class for the GridPriceArea enterprise bean.
 */
public class GridPriceAreaBean implements EntityBean {

	/**
	 * Set by the container through setEntityContext and reset to null by unsetEntityContext.
	 */
	public EntityContext objCtx;
	
	//Attributes
	public String gpaGridPriceAreaId = "";
	/**
	 * These fields, like gpaGridPriceAreaId above, start as empty strings. Their getters therefore
	 * return "" rather than null until a setter or the subclass's setData fills them.
	 */
	public String gpaGridPriceAreaCode = "";
	public String gpaGridPriceAreaName = "";
	public String gpaStartDate = "";
	public String gpaEndDate = "";

	public GridPriceAreaPK ejbCreate(GridPriceAreaBeanData data)
			throws CreateException {
		GridPriceAreaPK pk = null;
		Connection conn = null;
		ConnectionFactory connFty = null;
		
		return pk;
	}

	public void ejbPostCreate(GridPriceAreaBeanData data) {
	}

	public void ejbActivate() throws EJBException {
	}

	public void ejbLoad() throws EJBException {
		ConnectionFactory connFty = null;
		Connection conn = null;
		
		GridPriceAreaPK objKey = null;
		GridPriceAreaBeanData data = null;
	}

	public void ejbPassivate() throws EJBException {
	}

	public void ejbRemove() throws RemoveException, EJBException {
		
		Connection conn = null;
		ConnectionFactory connFty = null;
	}

	public void ejbStore() throws EJBException {
		Connection conn = null;
		ConnectionFactory connFty = null;
	}

	public void setEntityContext(EntityContext entityContext)
			throws EJBException {
		objCtx = entityContext;
	}

	public void unsetEntityContext() throws EJBException {
		objCtx = null;
	}

	public GridPriceAreaPK ejbFindByPrimaryKey(GridPriceAreaPK key)
			throws FinderException {
		Connection conn = null;
		ConnectionFactory connFty = null;
		// Hands back the given key unchanged as the key of the found entity.
		return key;
	}

	
	/**
	 * for design patterns
	 */
	public void setData(GridPriceAreaBeanData dataHolder) {
	}

	/**
	 * for design patterns
	 */
	protected void setDataInternal(GridPriceAreaBeanData dataHolder) {
	}

	public GridPriceAreaBeanData getData() {
		// Returns a new holder whose fields keep their initial empty strings. GridPriceAreaBeanBMP
		// overrides this to copy the bean's current values.
		return new GridPriceAreaBeanData();
	}

	//Business methods
	public String getGpaGridPriceAreaId() {
		return gpaGridPriceAreaId;
	}

	public void setGpaGridPriceAreaId(String gpaGridPriceAreaId) {
		this.gpaGridPriceAreaId = gpaGridPriceAreaId;
	}

	public String getGpaGridPriceAreaCode() {
		return gpaGridPriceAreaCode;
	}

	public void setGpaGridPriceAreaCode(String gpaGridPriceAreaCode) {
		this.gpaGridPriceAreaCode = gpaGridPriceAreaCode;
	}

	public String getGpaGridPriceAreaName() {
		return gpaGridPriceAreaName;
	}

	public void setGpaGridPriceAreaName(String gpaGridPriceAreaName) {
		this.gpaGridPriceAreaName = gpaGridPriceAreaName;
	}

	public String getGpaStartDate() {
		return gpaStartDate;
	}

	public void setGpaStartDate(String gpaStartDate) {
		this.gpaStartDate = gpaStartDate;
	}

	public String getGpaEndDate() {
		return gpaEndDate;
	}

	public void setGpaEndDate(String gpaEndDate) {
		this.gpaEndDate = gpaEndDate;
	}

}
