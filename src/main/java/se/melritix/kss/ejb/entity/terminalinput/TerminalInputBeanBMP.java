/*
 * Adds change tracking and a cached snapshot on top of TerminalInputBean's persistence. Every
 * setter marks the instance modified and drops the cached TerminalInputBeanData, ejbStore writes
 * only when modified, and ejbLoad resets to clean. setData copies the holder's non-key values and
 * then either stores at once or, when reached through setDataInternal during create and load, only
 * marks clean, so data just read or inserted is not written back.
 */
package se.melritix.kss.ejb.entity.terminalinput;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Enterprise Java Bean that handles a TerminalInput.
 *
 */
public class TerminalInputBeanBMP extends  TerminalInputBean implements EntityBean {

	/**
	 * True after any setter call since the last load or store; ejbStore checks it and then clears
	 * it.
	 */
	private boolean xdirty;

	@Override
	public String getTiTerminalId() {
		return super.getTiTerminalId();
	}

	/**
	 * Each setter stores through the parent, marks the instance modified and discards the cached
	 * holder so the next getData reflects the new value.
	 */
	@Override
	public void setTiTerminalId(String ti_terminal_id) {
		super.setTiTerminalId(ti_terminal_id);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiInputNo() {
		return super.getTiInputNo();
	}

	@Override
	public void setTiInputNo(String ti_input_no) {
		super.setTiInputNo(ti_input_no);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiTypeOfSerie() {
		return super.getTiTypeOfSerie();
	}

	@Override
	public void setTiTypeOfSerie(String ti_type_of_serie) {
		super.setTiTypeOfSerie(ti_type_of_serie);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiInstallationId() {
		return super.getTiInstallationId();
	}

	@Override
	public void setTiInstallationId(String ti_installation_id) {
		super.setTiInstallationId(ti_installation_id);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiNetwork() {
		return super.getTiNetwork();
	}

	@Override
	public void setTiNetwork(String ti_network) {
		super.setTiNetwork(ti_network);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiImpulse() {
		return super.getTiImpulse();
	}

	@Override
	public void setTiImpulse(String ti_impulse) {
		super.setTiImpulse(ti_impulse);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiOmsattning() {
		return super.getTiOmsattning();
	}

	@Override
	public void setTiOmsattning(String ti_omsattning) {
		super.setTiOmsattning(ti_omsattning);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiMeasurandId() {
		return super.getTiMeasurandId();
	}

	@Override
	public void setTiMeasurandId(String ti_measurand_id) {
		super.setTiMeasurandId(ti_measurand_id);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiInputFunction() {
		return super.getTiInputFunction();
	}

	@Override
	public void setTiInputFunction(String ti_input_function) {
		super.setTiInputFunction(ti_input_function);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiStartDate() {
		return super.getTiStartDate();
	}

	@Override
	public void setTiStartDate(String ti_start_date) {
		super.setTiStartDate(ti_start_date);
		makeXDirty();
		dataHolder = null;
	}

	@Override
	public String getTiEndDate() {
		return super.getTiEndDate();
	}

	@Override
	public void setTiEndDate(String ti_end_date) {
		super.setTiEndDate(ti_end_date);
		makeXDirty();
		dataHolder = null;
	}

//	Decides whether this instance should be saved to the database or not.
	public boolean isXModified() { return xdirty; }

	protected void makeXDirty() { xdirty = true; }
	protected void makeXClean() { xdirty = false; }

    /**
     * Normally true; setDataInternal sets it false for the span of one setData call.
     */
    private boolean doStore = true;
	static final long serialVersionUID = 3867467363980034861L;

	/**
	 * Snapshot built lazily by getData and reused until a setter, setData, ejbLoad or ejbPassivate
	 * clears it.
	 */
	private TerminalInputBeanData dataHolder;

	@Override
	public void setData(TerminalInputBeanData pDataHolder) {
		try {
			// Only non-key values are copied; the holder's terminal id and input number are
			// ignored, so this cannot move the instance to another key.
			setTiTypeOfSerie(pDataHolder.getTiTypeOfSerie());
			setTiInstallationId(pDataHolder.getTiInstallationId());
			setTiNetwork(pDataHolder.getTiNetwork());
			setTiImpulse(pDataHolder.getTiImpulse());
			setTiOmsattning(pDataHolder.getTiOmsattning());
			setTiMeasurandId(pDataHolder.getTiMeasurandId());
			setTiInputFunction(pDataHolder.getTiInputFunction());
			setTiStartDate(pDataHolder.getTiStartDate());
			setTiEndDate(pDataHolder.getTiEndDate());
			dataHolder = null;
		} catch (Exception e) {
			throw new EJBException(e);
		}
		try {
			// With doStore true the values are written at once; the setters above just marked the
			// instance modified, so ejbStore always reaches the database on this path.
			if(doStore) {
				ejbStore();
			} else {
				makeXClean();
			}
		} catch (Exception re) {
			throw new EJBException(re);
		}
	}

	/**
	 * Runs setData with storing turned off, leaving the instance clean; ejbCreate and ejbLoad use
	 * it for data already in the database.
	 */
	@Override
	protected void setDataInternal(TerminalInputBeanData pDataHolder) {
		doStore = false;
		setData(pDataHolder);
		doStore = true;
	}

	/**
	 * Example: after ejbLoad the cache is null, the first call builds a holder from the eleven
	 * fields, and later calls return that same object until a change clears it.
	 */
	@Override
	public TerminalInputBeanData getData() {
		if(dataHolder == null) {
			try {
				dataHolder = new TerminalInputBeanData();

				dataHolder.setTiTerminalId(getTiTerminalId());
				dataHolder.setTiInputNo(getTiInputNo());
				dataHolder.setTiTypeOfSerie(getTiTypeOfSerie());
				dataHolder.setTiInstallationId(getTiInstallationId());
				dataHolder.setTiNetwork(getTiNetwork());
				dataHolder.setTiImpulse(getTiImpulse());
				dataHolder.setTiOmsattning(getTiOmsattning());
				dataHolder.setTiMeasurandId(getTiMeasurandId());
				dataHolder.setTiInputFunction(getTiInputFunction());
				dataHolder.setTiStartDate(getTiStartDate());
				dataHolder.setTiEndDate(getTiEndDate());


			} catch(Exception e) {
				throw new EJBException(e);
			}
		}
		return dataHolder;
	}

	@Override
	public void ejbLoad() throws EJBException {
		super.ejbLoad();
		// The fields now match the database, so the instance starts clean and the cache is
		// dropped.
		makeXClean();
		dataHolder = null;
	}

	@Override
	public void ejbStore() throws EJBException {
	    // Only store if anything has changed.
	    if(isXModified()) {
			super.ejbStore();
		}
		// Cleared whether or not a write happened. Example: load, no setter calls, ejbStore: no
		// database call; load, one setTiNetwork, ejbStore: one save, then clean again.
		makeXClean();
	}

	@Override
	public void ejbActivate() {
		super.ejbActivate();
	}

	@Override
	public void ejbPassivate() {
		super.ejbPassivate();
		// Drops the cached snapshot so a pooled instance does not hand out another entity's
		// values.
		dataHolder = null;
	}

	@Override
	public void setEntityContext(EntityContext ctx) {
		super.setEntityContext(ctx);
	}

	@Override
	public void unsetEntityContext() {
		super.unsetEntityContext();
	}

	@Override
	public void ejbRemove() throws EJBException, RemoveException {
		super.ejbRemove();
	}
}
