package se.melritix.kss.ejb.entity.currenttransf.itf;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.entity.currenttransf.CurrentTransfBeanData;

/*
 * Local interface for Enterprise Bean: CurrentTransf
 */
public interface CurrentTransfLocal extends EJBLocalObject {
	/**
	 * Get accessor for persistent attribute: ctStartDate
	 */
	public java.lang.String getCtStartDate();
	/**
	 * Set accessor for persistent attribute: ctStartDate
	 */
	public void setCtStartDate(java.lang.String newCtStartDate);
	/**
	 * Get accessor for persistent attribute: ctManufactureNorm
	 */
	public java.lang.String getCtManufactureNorm();
	/**
	 * Set accessor for persistent attribute: ctManufactureNorm
	 */
	public void setCtManufactureNorm(java.lang.String newCtManufactureNorm);
	/**
	 * Get accessor for persistent attribute: ctMeasureConstant
	 */
	public java.lang.String getCtMeasureConstant();
	/**
	 * Set accessor for persistent attribute: ctMeasureConstant
	 */
	public void setCtMeasureConstant(java.lang.String newCtMeasureConstant);
	/**
	 * Get accessor for persistent attribute: ctTestReport
	 */
	public java.lang.String getCtTestReport();
	/**
	 * Set accessor for persistent attribute: ctTestReport
	 */
	public void setCtTestReport(java.lang.String newCtTestReport);
	/**
	 * Get accessor for persistent attribute: ctFactoryId
	 */
	public java.lang.String getCtFactoryId();
	/**
	 * Set accessor for persistent attribute: ctFactoryId
	 */
	public void setCtFactoryId(java.lang.String newCtFactoryId);
	/**
	 * Get accessor for persistent attribute: ctCurrentTransfId
	 */
	public java.lang.String getCtCurrentTransfId();
	/**
	 * Get accessor for persistent attribute: ctStatus
	 */
	public java.lang.String getCtStatus();
	/**
	 * Set accessor for persistent attribute: ctStatus
	 */
	public void setCtStatus(java.lang.String newCtStatus);
	/**
	 * Get accessor for persistent attribute: ctPrimaryCurrent
	 */
	public java.lang.String getCtPrimaryCurrent();
	/**
	 * Set accessor for persistent attribute: ctPrimaryCurrent
	 */
	public void setCtPrimaryCurrent(java.lang.String newCtPrimaryCurrent);
	/**
	 * Get accessor for persistent attribute: ctRelay1KernelClass
	 */
	public java.lang.String getCtRelay1KernelClass();
	/**
	 * Set accessor for persistent attribute: ctRelay1KernelClass
	 */
	public void setCtRelay1KernelClass(java.lang.String newCtRelay1KernelClass);
	/**
	 * Get accessor for persistent attribute: ctLabelLoadMKernel
	 */
	public java.lang.String getCtLabelLoadMKernel();
	/**
	 * Set accessor for persistent attribute: ctLabelLoadMKernel
	 */
	public void setCtLabelLoadMKernel(java.lang.String newCtLabelLoadMKernel);
	/**
	 * Get accessor for persistent attribute: ctLabelLoadR1Kernel
	 */
	public java.lang.String getCtLabelLoadR1Kernel();
	/**
	 * Set accessor for persistent attribute: ctLabelLoadR1Kernel
	 */
	public void setCtLabelLoadR1Kernel(java.lang.String newCtLabelLoadR1Kernel);
	/**
	 * Get accessor for persistent attribute: ctOverCurrentMKernel
	 */
	public java.lang.String getCtOverCurrentMKernel();
	/**
	 * Set accessor for persistent attribute: ctOverCurrentMKernel
	 */
	public void setCtOverCurrentMKernel(java.lang.String newCtOverCurrentMKernel);
	/**
	 * Get accessor for persistent attribute: ctSecondaryCurrentR2Kernel
	 */
	public java.lang.String getCtSecondaryCurrentR2Kernel();
	/**
	 * Set accessor for persistent attribute: ctSecondaryCurrentR2Kernel
	 */
	public void setCtSecondaryCurrentR2Kernel(java.lang.String newCtSecondaryCurrentR2Kernel);
	/**
	 * Get accessor for persistent attribute: ctLabelLoadR2Kernel
	 */
	public java.lang.String getCtLabelLoadR2Kernel();
	/**
	 * Set accessor for persistent attribute: ctLabelLoadR2Kernel
	 */
	public void setCtLabelLoadR2Kernel(java.lang.String newCtLabelLoadR2Kernel);
	/**
	 * Get accessor for persistent attribute: ctMeterKernelClass
	 */
	public java.lang.String getCtMeterKernelClass();
	/**
	 * Set accessor for persistent attribute: ctMeterKernelClass
	 */
	public void setCtMeterKernelClass(java.lang.String newCtMeterKernelClass);
	/**
	 * Get accessor for persistent attribute: ctConstantInterval
	 */
	public java.lang.String getCtConstantInterval();
	/**
	 * Set accessor for persistent attribute: ctConstantInterval
	 */
	public void setCtConstantInterval(java.lang.String newCtConstantInterval);
	/**
	 * Get accessor for persistent attribute: ctOwnerId
	 */
	public java.lang.String getCtOwnerId();
	/**
	 * Set accessor for persistent attribute: ctOwnerId
	 */
	public void setCtOwnerId(java.lang.String newCtOwnerId);
	/**
	 * Get accessor for persistent attribute: ctSecondaryCurrentR1Kernel
	 */
	public java.lang.String getCtSecondaryCurrentR1Kernel();
	/**
	 * Set accessor for persistent attribute: ctSecondaryCurrentR1Kernel
	 */
	public void setCtSecondaryCurrentR1Kernel(java.lang.String newCtSecondaryCurrentR1Kernel);
	/**
	 * Get accessor for persistent attribute: ctManufactureDate
	 */
	public java.lang.String getCtManufactureDate();
	/**
	 * Set accessor for persistent attribute: ctManufactureDate
	 */
	public void setCtManufactureDate(java.lang.String newCtManufactureDate);
	/**
	 * Get accessor for persistent attribute: ctDesignVoltage
	 */
	public java.lang.String getCtDesignVoltage();
	/**
	 * Set accessor for persistent attribute: ctDesignVoltage
	 */
	public void setCtDesignVoltage(java.lang.String newCtDesignVoltage);
	/**
	 * Get accessor for persistent attribute: ctOverCurrentR1Kernel
	 */
	public java.lang.String getCtOverCurrentR1Kernel();
	/**
	 * Set accessor for persistent attribute: ctOverCurrentR1Kernel
	 */
	public void setCtOverCurrentR1Kernel(java.lang.String newCtOverCurrentR1Kernel);
	/**
	 * Get accessor for persistent attribute: ctOverCurrentR2Kernel
	 */
	public java.lang.String getCtOverCurrentR2Kernel();
	/**
	 * Set accessor for persistent attribute: ctOverCurrentR2Kernel
	 */
	public void setCtOverCurrentR2Kernel(java.lang.String newCtOverCurrentR2Kernel);
	/**
	 * Get accessor for persistent attribute: ctRelay2KernelClass
	 */
	public java.lang.String getCtRelay2KernelClass();
	/**
	 * Set accessor for persistent attribute: ctRelay2KernelClass
	 */
	public void setCtRelay2KernelClass(java.lang.String newCtRelay2KernelClass);
	/**
	 * Get accessor for persistent attribute: ctShortCircuitCurrent
	 */
	public java.lang.String getCtShortCircuitCurrent();
	/**
	 * Set accessor for persistent attribute: ctShortCircuitCurrent
	 */
	public void setCtShortCircuitCurrent(java.lang.String newCtShortCircuitCurrent);
	/**
	 * Get accessor for persistent attribute: ctManufId
	 */
	public java.lang.String getCtManufId();
	/**
	 * Set accessor for persistent attribute: ctManufId
	 */
	public void setCtManufId(java.lang.String newCtManufId);
	/**
	 * Get accessor for persistent attribute: ctSecondaryCurrentMKernel
	 */
	public java.lang.String getCtSecondaryCurrentMKernel();
	/**
	 * Set accessor for persistent attribute: ctSecondaryCurrentMKernel
	 */
	public void setCtSecondaryCurrentMKernel(java.lang.String newCtSecondaryCurrentMKernel);
	/**
	 * Get accessor for persistent attribute: ctPurchasePrice
	 */
	public java.lang.String getCtPurchasePrice();
	/**
	 * Set accessor for persistent attribute: ctPurchasePrice
	 */
	public void setCtPurchasePrice(java.lang.String newCtPurchasePrice);

	/*
	 * Returns the owned Data bean aggregate instance variable that contains data to
	 * be saved to the persistent store. This method returns a reference to the data
	 * instance variable. Modifying attributes in the data bean instance variable could
	 * be dangerous because the persistent data could become inconsitent.
	 */
	public CurrentTransfBeanData getData();

	/*
	 * Set the values of the owned data bean aggregate instance variable responsible
	 * for persisting data in the persistent store.
	 */
	public void setData(CurrentTransfBeanData newData);
}
