/*
 * Adds change tracking and a cached data snapshot on top of ConRecordBean. Each setter updates the
 * field, sets xdirty and drops dataHolder; getData rebuilds dataHolder from the fields when asked,
 * and ejbStore writes through the parent only when xdirty is set, then clears it. setData copies a
 * holder into the fields and then stores, while setDataInternal runs the same copy with doStore
 * off, so values that came from the database are only marked clean.
 */
package se.melritix.kss.ejb.entity.cases.conrecord;

import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ConRecordBeanBMP extends ConRecordBean implements EntityBean {
	/**
	 * True once any setter has run since the last load, store or internal copy.
	 */
	private boolean xdirty;

	public ConRecordBeanBMP() {}

	public String getCaseId() {
		return super.getCaseId();
	}

	public void setCaseId(String caseId) {
		super.setCaseId(caseId);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getRecordNr() {
		return super.getRecordNr();
	}

	public void setRecordNr(String recordNr) {
		super.setRecordNr(recordNr);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getInspectionDate() {
		return super.getInspectionDate();
	}

	public void setInspectionDate(String inspectionDate) {
		super.setInspectionDate(inspectionDate);
		makeXDirty();
		dataHolder = null;
	}
	public String getMeterDesc() {
		return super.getMeterDesc();
	}

	public void setMeterDesc(String meterDesc) {
		super.setMeterDesc(meterDesc);
		makeXDirty();
		dataHolder = null;
	}
	
	public String getReportTitle() {
		return super.getReportTitle();
	}

	public void setReportTitle(String reportTitle) {
		super.setReportTitle(reportTitle);
		makeXDirty();
		dataHolder = null;
	}
	
	public Vector getRecordRowVec(){
	  return super.getRecordRowVec();
	}
	
	public void setRecordRowVec(Vector recordRowVec) {
	  super.setRecordRowVec(recordRowVec);
		makeXDirty();
		dataHolder = null;
	}
	public Hashtable getHash(){
	  return super.getHash();
	}
	
	public void setHash(Hashtable hash) {
	  super.setHash(hash);
		makeXDirty();
		dataHolder = null;
	}



	public boolean isXModified() {
		return xdirty;
	}

	/**
		Register that a property has been changed
	*/
	protected void makeXDirty() {
		xdirty = true;
	}

	protected void makeXClean() {
		xdirty = false;
	}
	
	/**
	 * False only during setDataInternal; while false, setData marks the bean clean instead of
	 * storing.
	 */
	private boolean doStore = true;

	static final long serialVersionUID = 1896229430894560693L;

	/**
	 * Cached result of getData; every setter, ejbLoad and ejbPassivate set it to null so the next
	 * getData reflects the current fields.
	 */
	private ConRecordBeanData dataHolder;

	/**
	 * Copies the five non-key fields only; caseId and recordNr are never changed here. Traced from
	 * a client call: the setters set xdirty, doStore is true so ejbStore runs, the parent stores
	 * and calls setDataInternal, and the nested setData sees doStore false and only clears the
	 * flag.
	 */
	public void setData(ConRecordBeanData dataHolder) {
		try {
			setInspectionDate(dataHolder.getInspectionDate());
			setMeterDesc(dataHolder.getMeterDesc());
			setReportTitle(dataHolder.getReportTitle());
			setRecordRowVec(dataHolder.getRecordRowVec());
			setHash(dataHolder.getHash());

			this.dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			if (doStore)
				ejbStore();
			else
				makeXClean();
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * Without the flag, the parent's ejbStore would call setData, which would set xdirty and call
	 * ejbStore again, repeating without end.
	 */
	protected void setDataInternal(ConRecordBeanData dataHolder) {
		doStore = false;
		setData(dataHolder);
		doStore = true;
	}

	public ConRecordBeanData getData() {
		if (dataHolder == null) {
			try {
				dataHolder = new ConRecordBeanData();
				dataHolder.setCaseId(getCaseId());
				dataHolder.setRecordNr(getRecordNr());
				dataHolder.setInspectionDate(getInspectionDate());
				dataHolder.setMeterDesc(getMeterDesc());
				dataHolder.setReportTitle(getReportTitle());
				dataHolder.setRecordRowVec(getRecordRowVec());
				dataHolder.setHash(getHash());

			} catch (Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	/**
	 * The parent copies the loaded values in; marking clean and dropping the cache here leaves the
	 * bean matching the database.
	 */
	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		makeXClean();
		dataHolder = null;

	}

	/**
	 * Skips the database when nothing has changed since the last load or store.
	 */
	public void ejbStore() throws EJBException {
		if (isXModified())
			super.ejbStore();

		makeXClean();

	}

	public void ejbActivate() {
		super.ejbActivate();
	}

	public void ejbPassivate() {
		super.ejbPassivate();
		dataHolder = null;
	}

	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	public void ejbRemove() throws RemoveException {
		super.ejbRemove();
	}
	
}
