package se.melritix.kss.ejb.entity.currenttransf.itf;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;

/*
 * Remote interface for Enterprise Bean: CurrentTransf
 */
public interface CurrentTransf extends EJBObject {
	/**
	 * Get accessor for persistent attribute: ctStartDate
	 */
	public java.lang.String getCtStartDate() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctStartDate
	 */
	public void setCtStartDate(java.lang.String newCtStartDate) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctManufactureNorm
	 */
	public java.lang.String getCtManufactureNorm() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctManufactureNorm
	 */
	public void setCtManufactureNorm(java.lang.String newCtManufactureNorm) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctMeasureConstant
	 */
	public java.lang.String getCtMeasureConstant() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctMeasureConstant
	 */
	public void setCtMeasureConstant(java.lang.String newCtMeasureConstant) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctTestReport
	 */
	public java.lang.String getCtTestReport() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctTestReport
	 */
	public void setCtTestReport(java.lang.String newCtTestReport) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctFactoryId
	 */
	public java.lang.String getCtFactoryId() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctFactoryId
	 */
	public void setCtFactoryId(java.lang.String newCtFactoryId) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctCurrentTransfId
	 */
	public java.lang.String getCtCurrentTransfId() throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctStatus
	 */
	public java.lang.String getCtStatus() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctStatus
	 */
	public void setCtStatus(java.lang.String newCtStatus) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctPrimaryCurrent
	 */
	public java.lang.String getCtPrimaryCurrent() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctPrimaryCurrent
	 */
	public void setCtPrimaryCurrent(java.lang.String newCtPrimaryCurrent) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctRelay1KernelClass
	 */
	public java.lang.String getCtRelay1KernelClass() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctRelay1KernelClass
	 */
	public void setCtRelay1KernelClass(java.lang.String newCtRelay1KernelClass) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctLabelLoadMKernel
	 */
	public java.lang.String getCtLabelLoadMKernel() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctLabelLoadMKernel
	 */
	public void setCtLabelLoadMKernel(java.lang.String newCtLabelLoadMKernel) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctLabelLoadR1Kernel
	 */
	public java.lang.String getCtLabelLoadR1Kernel() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctLabelLoadR1Kernel
	 */
	public void setCtLabelLoadR1Kernel(java.lang.String newCtLabelLoadR1Kernel) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctOverCurrentMKernel
	 */
	public java.lang.String getCtOverCurrentMKernel() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctOverCurrentMKernel
	 */
	public void setCtOverCurrentMKernel(java.lang.String newCtOverCurrentMKernel) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctSecondaryCurrentR2Kernel
	 */
	public java.lang.String getCtSecondaryCurrentR2Kernel() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctSecondaryCurrentR2Kernel
	 */
	public void setCtSecondaryCurrentR2Kernel(java.lang.String newCtSecondaryCurrentR2Kernel) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctLabelLoadR2Kernel
	 */
	public java.lang.String getCtLabelLoadR2Kernel() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctLabelLoadR2Kernel
	 */
	public void setCtLabelLoadR2Kernel(java.lang.String newCtLabelLoadR2Kernel) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctMeterKernelClass
	 */
	public java.lang.String getCtMeterKernelClass() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctMeterKernelClass
	 */
	public void setCtMeterKernelClass(java.lang.String newCtMeterKernelClass) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctConstantInterval
	 */
	public java.lang.String getCtConstantInterval() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctConstantInterval
	 */
	public void setCtConstantInterval(java.lang.String newCtConstantInterval) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctOwnerId
	 */
	public java.lang.String getCtOwnerId() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctOwnerId
	 */
	public void setCtOwnerId(java.lang.String newCtOwnerId) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctSecondaryCurrentR1Kernel
	 */
	public java.lang.String getCtSecondaryCurrentR1Kernel()
		throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctSecondaryCurrentR1Kernel
	 */
	public void setCtSecondaryCurrentR1Kernel(java.lang.String newCtSecondaryCurrentR1Kernel)
		throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctManufactureDate
	 */
	public java.lang.String getCtManufactureDate() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctManufactureDate
	 */
	public void setCtManufactureDate(java.lang.String newCtManufactureDate) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctDesignVoltage
	 */
	public java.lang.String getCtDesignVoltage() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctDesignVoltage
	 */
	public void setCtDesignVoltage(java.lang.String newCtDesignVoltage) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctOverCurrentR1Kernel
	 */
	public java.lang.String getCtOverCurrentR1Kernel() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctOverCurrentR1Kernel
	 */
	public void setCtOverCurrentR1Kernel(java.lang.String newCtOverCurrentR1Kernel) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctOverCurrentR2Kernel
	 */
	public java.lang.String getCtOverCurrentR2Kernel() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctOverCurrentR2Kernel
	 */
	public void setCtOverCurrentR2Kernel(java.lang.String newCtOverCurrentR2Kernel) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctRelay2KernelClass
	 */
	public java.lang.String getCtRelay2KernelClass() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctRelay2KernelClass
	 */
	public void setCtRelay2KernelClass(java.lang.String newCtRelay2KernelClass) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctShortCircuitCurrent
	 */
	public java.lang.String getCtShortCircuitCurrent() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctShortCircuitCurrent
	 */
	public void setCtShortCircuitCurrent(java.lang.String newCtShortCircuitCurrent) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctManufId
	 */
	public java.lang.String getCtManufId() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctManufId
	 */
	public void setCtManufId(java.lang.String newCtManufId) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctSecondaryCurrentMKernel
	 */
	public java.lang.String getCtSecondaryCurrentMKernel() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctSecondaryCurrentMKernel
	 */
	public void setCtSecondaryCurrentMKernel(java.lang.String newCtSecondaryCurrentMKernel) throws java.rmi.RemoteException;
	/**
	 * Get accessor for persistent attribute: ctPurchasePrice
	 */
	public java.lang.String getCtPurchasePrice() throws java.rmi.RemoteException;
	/**
	 * Set accessor for persistent attribute: ctPurchasePrice
	 */
	public void setCtPurchasePrice(java.lang.String newCtPurchasePrice) throws java.rmi.RemoteException;

	/*
	 * Returns the owned Data bean aggregate instance variable that contains data to
	 * be saved to the persistent store. This method returns a reference to the data
	 * instance variable. Modifying attributes in the data bean instance variable could
	 * be dangerous because the persistent data could become inconsitent.
	 */
	public CurrentTransfBeanData getData() throws RemoteException;

	/*
	 * Set the values of the owned data bean aggregate instance variable responsible
	 * for persisting data in the persistent store.
	 */
	public void setData(CurrentTransfBeanData newData) throws RemoteException;
}
