/*
 * Adds change tracking and a cached data holder on top of ConInspectionBean. Each setter override
 * stores the value, sets the xdirty flag and drops the cached holder. ejbStore writes through the
 * parent only while that flag is set and then clears it, so a clean instance costs no database
 * write. setData copies a holder into the bean and stores it at once, while setDataInternal,
 * called from the parent's create and load paths, copies without storing by switching doStore off
 * for that call. getData builds the holder from the fields on first use and returns the same
 * object until a setter, setData, ejbLoad or ejbPassivate clears it.
 */
package se.melritix.kss.ejb.entity.cases.coninspection;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public class ConInspectionBeanBMP extends ConInspectionBean
                                  implements EntityBean {

        /**
         * Becomes true when any setter runs. It becomes false after ejbLoad, after an ejbStore
         * that returns normally, or after a setData call made with doStore off. ejbStore reads it
         * to decide whether the parent writes to the database.
         */
        private boolean xdirty;

        /* Method : isXModified
         * Purpose: Returns the XModified state, i.e. whether the
         *          instance variables has been modified
         */
        public boolean isXModified()
        {
                return xdirty;
        }

        /* Method : makeXDirty
         * Purpose: Sets the instance variables state to dirty.
         *          This is used to determine whether the instance
         *          variables need to be updated in the database
         */
        protected void makeXDirty()
        {
                xdirty = true;
        }

        /* Method : makeXClean
         * Purpose: Sets the instance variables state to clean.
         */
        protected void makeXClean()
        {
                xdirty = false;
        }

        /**
         * Getters only delegate to the parent; getData calls them to fill the holder.
         */
        public String getInspected() {
                return super.getInspected();
        }

        /**
         * Every setter override in this class follows the same three steps: store through the
         * parent, mark the instance dirty, and drop the cached holder so the next getData rebuilds
         * it with the new value.
         */
        public void setInspected(String inspected) {
                super.setInspected(inspected);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getUnInspected() {
                return super.getUnInspected();
        }

        public void setUnInspected(String unInspected) {
                super.setUnInspected(unInspected);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getUnApproved() {
                return super.getUnApproved();
        }

        public void setUnApproved(String unApproved) {
                super.setUnApproved(unApproved);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getPlacedMeter() {
                return super.getPlacedMeter();
        }

        public void setPlacedMeter(String placedMeter) {
                super.setPlacedMeter(placedMeter);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getCollectedMeter() {
                return super.getCollectedMeter();
        }

        public void setCollectedMeter(String collectedMeter) {
                super.setCollectedMeter(collectedMeter);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getSecurityControl() {
                return super.getSecurityControl();
        }

        public void setSecurityControl(String securityControl) {
                super.setSecurityControl(securityControl);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getReservedMeterJob() {
                return super.getReservedMeterJob();
        }

        public void setReservedMeterJob(String reservedMeterJob) {
                super.setReservedMeterJob(reservedMeterJob);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getInspectedServis() {
                return super.getInspectedServis();
        }

        public void setInspectedServis(String inspectedServis) {
                super.setInspectedServis(inspectedServis);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getPostInspection() {
                return super.getPostInspection();
        }

        public void setPostInspection(String postInspection) {
                super.setPostInspection(postInspection);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getNote() {
                return super.getNote();
        }

        public void setNote(String note) {
                super.setNote(note);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getInspectionDate() {
                return super.getInspectionDate();
        }

        public void setInspectionDate(String inspectionDate) {
                super.setInspectionDate(inspectionDate);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getNewConInspection() {
                return super.getNewConInspection();
        }

        public void setNewConInspection(String newConInspection) {
                super.setNewConInspection(newConInspection);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getInspectionResp() {
                return super.getInspectionResp();
        }

        public void setInspectionResp(String inspectionResp) {
                super.setInspectionResp(inspectionResp);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getReminder() {
                return super.getReminder();
        }

        public void setReminder(String reminder) {
                super.setReminder(reminder);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getLastDeliveryDate() {
                return super.getLastDeliveryDate();
        }

        public void setLastDeliveryDate(String lastDeliveryDate) {
                super.setLastDeliveryDate(lastDeliveryDate);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getRecordDelivered() {
                return super.getRecordDelivered();
        }

        public void setRecordDelivered(String recordDelivered) {
                super.setRecordDelivered(recordDelivered);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getCaseId() {
                return super.getCaseId();
        }

        /**
         * This override also marks the instance dirty. The parent's ejbCreate calls setCaseId
         * after setDataInternal has cleaned the flag, so a newly created instance is left dirty.
         */
        public void setCaseId(String caseId) {
                super.setCaseId(caseId);
                makeXDirty();
                this.dataHolder = null;
        }

        public String getSealedMeter() {
                return super.getSealedMeter();
        }

        public void setSealedMeter(String sealedMeter) {
                super.setSealedMeter(sealedMeter);
                makeXDirty();
                this.dataHolder = null;
        }

		public String getSealBreak() {
			return super.getSealBreak();
		}

		public void setSealBreak(String string) {
			super.setSealBreak(string);
			makeXDirty();
			this.dataHolder = null;
		}

		public String getSealWatch() {
			return super.getSealWatch();
		}

		public void setSealWatch(String string) {
			super.setSealWatch(string);
			makeXDirty();
			this.dataHolder = null;
		}
		
		public String getInstallationAddress() {
			return super.getInstallationAddress();
		}
			
		/**
		 * Last of the per-field overrides. A new field needs its own pair here plus lines in
		 * setData and getData; otherwise its changes are not flagged and it is missing from the
		 * holder.
		 */
		public void setInstallationAddress(String string) {
			super.setInstallationAddress(string);
			makeXDirty();
			this.dataHolder = null;
		}

        /* When doStore == true, setData stores the changes at once by
        * calling ejbStore. setDataInternal sets doStore == false so that
        * data loaded from the database only marks the instance clean.
        */
        private boolean doStore = true;

        /* Method : setData
         * Purpose: This methods allows clients to set values on the
         *          entity to be persisted in the database
         * Note   : ejbStore is called synchronously when doStore is set,
         *          otherwise the Xdirty flag is set to clean. The data
         *          holder object is set to null
         */
        public void setData(ConInspectionBeanData dataHolder) {
                // Copies every holder field except caseId, which belongs to the key and is left
                // unchanged. Each setter sets xdirty, so with doStore on, the ejbStore below
                // always finds the instance dirty and writes. Example: a client setData marks the
                // instance dirty, ejbStore writes once and cleans it, and a later container
                // ejbStore in the same state finds it clean and skips the write.
                try {
                    // A null holder throws a NullPointerException here, which the catch below
                    // rethrows as an EJBException.
                    setInspected(dataHolder.getInspected());
                    setUnInspected(dataHolder.getUnInspected());
                    setUnApproved(dataHolder.getUnApproved());
                    setPlacedMeter(dataHolder.getPlacedMeter());
                    setCollectedMeter(dataHolder.getCollectedMeter());
                    setSecurityControl(dataHolder.getSecurityControl());
                    setReservedMeterJob(dataHolder.getReservedMeterJob());
                    setInspectedServis(dataHolder.getInspectedServis());
                    setPostInspection(dataHolder.getPostInspection());
                    setNote(dataHolder.getNote());
                    setInspectionDate(dataHolder.getInspectionDate());
                    setNewConInspection(dataHolder.getNewConInspection());
                    setInspectionResp(dataHolder.getInspectionResp());
                    setReminder(dataHolder.getReminder());
                    setLastDeliveryDate(dataHolder.getLastDeliveryDate());
                    setRecordDelivered(dataHolder.getRecordDelivered());
                    setSealedMeter(dataHolder.getSealedMeter());
                    setSealBreak(dataHolder.getSealBreak());
                    setSealWatch(dataHolder.getSealWatch());
                    setInstallationAddress(dataHolder.getInstallationAddress());

                        this.dataHolder = null;
                }
                catch (Exception e) {
                        throw new EJBException(e);
                }

                try {
                        // With doStore off, the values came from the database or from the create
                        // path, so the instance is marked clean instead of being written back.
                        if(doStore) {
                                this.ejbStore();
                        } else {
                                makeXClean();
                        }
                }
                catch(Exception re) {
                        throw new EJBException(re);
                }
        }

        /**
         * Turns doStore off only for the duration of this copy, so the parent's ejbCreate and
         * ejbLoad, which call this method, fill the bean without a write. Setting it back to true
         * restores immediate storing for client setData calls.
         */
        protected void setDataInternal(ConInspectionBeanData dataHolder) {
                doStore = false;
                setData(dataHolder);
                doStore = true;
        }

        /* Method : getData
         * Purpose: Returns the data bean object. If the holder is null
         *          it is created and populated from the instance
         *          variables; the cached holder is returned until a
         *          setter, ejbLoad or ejbPassivate clears it.
         */
        public ConInspectionBeanData getData() {
                // Rebuilt only after something has cleared it; otherwise every caller gets the
                // same cached object. Changing that shared holder changes what later getData calls
                // return until it is cleared.
                if(dataHolder == null) {
                        try {
                            dataHolder = new ConInspectionBeanData();
                                    dataHolder.setInspected(getInspected());
                                    dataHolder.setUnInspected(getUnInspected());
                                    dataHolder.setUnApproved(getUnApproved());
                                    dataHolder.setPlacedMeter(getPlacedMeter());
                                    dataHolder.setCollectedMeter(getCollectedMeter());
                                    dataHolder.setSecurityControl(getSecurityControl());
                                    dataHolder.setReservedMeterJob(getReservedMeterJob());
                                    dataHolder.setInspectedServis(getInspectedServis());
                                    dataHolder.setPostInspection(getPostInspection());
                                    dataHolder.setNote(getNote());
                                    dataHolder.setInspectionDate(getInspectionDate());
                                    dataHolder.setNewConInspection(getNewConInspection());
                                    dataHolder.setInspectionResp(getInspectionResp());
                                    dataHolder.setReminder(getReminder());
                                    dataHolder.setLastDeliveryDate(getLastDeliveryDate());
                                    dataHolder.setRecordDelivered(getRecordDelivered());
                                    // Unlike setData, the holder built here does include caseId.
                                    dataHolder.setCaseId(getCaseId());
                                    dataHolder.setSealedMeter(getSealedMeter());
                                    dataHolder.setSealBreak(getSealBreak());
                                    dataHolder.setSealWatch(getSealWatch());
                                    dataHolder.setInstallationAddress(getInstallationAddress());
							}
                        catch (Exception e) {
                                throw new EJBException(e);
                        }
                }

                return dataHolder;
        }

        /* Method : ejbLoad
         * Purpose: Called by the ejb container to synchronize the entity
         *          with the data persisted in the database. Sets the
         *          Xdirty flag to clean and drops the cached data holder.
         */
        public void ejbLoad() throws EJBException {
                // The parent reloads the fields. Clearing the flag and the holder afterwards makes
                // the fresh database values the clean baseline and forces getData to rebuild from
                // them.
                super.ejbLoad();
                makeXClean();

                dataHolder = null;
        }

        /* Method : ejbStore
         * Purpose: Called by the ejb container to synchronize the
         *          database with the entity. It is also called
         *          when the setData method is called.
         *          It also sets the Xdirty flag to clean
         * Notes  : ConInspectionBean.ejbStore is not called
         *          if the XModified state is clean
         */
        public void ejbStore() throws EJBException {
                // Skipping the parent while clean avoids a second write after setData has already
                // stored. makeXClean is reached only if the parent write returns normally, so a
                // failed write leaves the flag set.
                if(isXModified()) {
                        super.ejbStore();
                }

                makeXClean();
        }

        /**
         * Fixes the serialization version so it is not computed from the class shape.
         */
        static final long serialVersionUID = 1739636731351228234L;

        /**
         * Cached result of getData; null means the next getData call rebuilds it from the fields.
         */
        private ConInspectionBeanData dataHolder;


        public void ejbActivate() throws EJBException {
                super.ejbActivate();
        }

        /**
         * Dropping the holder makes a reactivated instance build a fresh one from its fields
         * instead of reusing the cached object.
         */
        public void ejbPassivate() throws EJBException {
                super.ejbPassivate();
                dataHolder = null;
        }

        public void setEntityContext(EntityContext ctx)
                        throws EJBException {

                super.setEntityContext(ctx);
        }

        public void unsetEntityContext() throws EJBException {
                super.unsetEntityContext();
        }

        /**
         * Delegates unchanged; neither the flag nor the holder is reset here.
         */
        public void ejbRemove() throws EJBException, RemoveException {
                super.ejbRemove();
        }
	
}
