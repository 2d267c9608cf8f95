/*
 * Holds a batch of composite case documents and, when the batch is set, lifts the data shared by
 * the batch out of its first entry into the main fields. setComposite is the only writer of those
 * fields and of the installation-customer list, so until it is called with a non-empty vector the
 * main getters return null and the list stays empty.
 */
package com.norlelor.wms.core.util.file.xml;

import java.util.Collection;
import java.util.Vector;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.service.cases.CompositeCaseDocumentVO;
import se.melritix.kss.ejb.service.cases.concase.CompositeServisVO;
import se.melritix.kss.ejb.service.customer.CompositeInstallerVO;
import se.melritix.kss.ejb.service.customer.CompositeOrdererVO;

public class CompositeCaseDocumentCollection
{
	private Vector<CompositeCaseDocumentVO> composite = new Vector<CompositeCaseDocumentVO>();
	private CompositeInstallerVO mainInstaller;
	private CompositeServisVO mainServisData;
	private InstallationBeanData mainInstallation;
	private CompositeOrdererVO mainOrderer;
	private CaseBeanData mainCaseData;
	
	/**
	 * Grows with each setComposite call and is never cleared, so setting a second batch appends to
	 * the entries left by the first.
	 */
	private Vector<InstallationCustomerData> installationCustomerDataCollection = new Vector<InstallationCustomerData>();
	
	public CompositeInstallerVO getMainInstaller()
	{
		return mainInstaller;
	}

	public Vector<CompositeCaseDocumentVO> getComposite()
	{
		return composite;
	}

	public void setComposite(Vector<CompositeCaseDocumentVO> composite)
	{
		this.composite = composite;
		
		// With a null or empty vector the main fields keep whatever they held before, while the
		// composite field itself is still replaced.
		if(composite != null && !composite.isEmpty())
		{
			//Set main stuff
			mainInstaller = composite.iterator().next().getInstaller();
			mainServisData = composite.iterator().next().getServisData();
			mainInstallation = composite.iterator().next().getInstallationData();
			mainOrderer = composite.iterator().next().getOrderer();
			mainCaseData = composite.iterator().next().getCaseData();
		
			//Remove "common" data
			for (CompositeCaseDocumentVO compositeCaseDocumentVO : composite)
            {
	            // This changes the caller's own entries, including the first one the main fields
	            // were just read from.
	            compositeCaseDocumentVO.setInstaller(null);
				compositeCaseDocumentVO.setServisData(null);
				compositeCaseDocumentVO.setServisData(null);
				
				// Entries lacking installation data, customer data or its customer bean are
				// skipped; for example, three entries where the second has no customer data yield
				// two list items.
				if(compositeCaseDocumentVO.getInstallationData() != null &&
						compositeCaseDocumentVO.getCustomerData() != null &&
						compositeCaseDocumentVO.getCustomerData().getCustomerBeanData() != null)
				{
					InstallationCustomerData installationCustomerData = new InstallationCustomerData();
					installationCustomerData.setiInstallationId(compositeCaseDocumentVO.getInstallationData().getIInstallationId());
					installationCustomerData.setcCustomerId(compositeCaseDocumentVO.getCustomerData().getCustomerBeanData().getCCustomerId());
					installationCustomerData.setcFirstName(compositeCaseDocumentVO.getCustomerData().getCustomerBeanData().getCFirstName());
					installationCustomerData.setcLastName(compositeCaseDocumentVO.getCustomerData().getCustomerBeanData().getCLastName());
					installationCustomerData.setcOrgNo(compositeCaseDocumentVO.getCustomerData().getCustomerBeanData().getCOrgNo());
					
					installationCustomerDataCollection.add(installationCustomerData);
				}
            }
		}
	}

	public CompositeServisVO getMainServisData() {
	    return mainServisData;
    }

	public InstallationBeanData getMainInstallation() {
	    return mainInstallation;
    }

	public CompositeOrdererVO getMainOrderer() {
	    return mainOrderer;
    }

	public CaseBeanData getMainCaseData() {
	    return mainCaseData;
    }

	public Collection<InstallationCustomerData> getInstallationCustomerDataCollection()
	{
		return installationCustomerDataCollection;
	}
	
}
