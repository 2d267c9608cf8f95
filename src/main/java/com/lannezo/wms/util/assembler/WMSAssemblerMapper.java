/*
 * Maps a model class to its assembler service; only case data has one.
 */
package com.lannezo.wms.util.assembler;

import com.lannezo.assembler.IAssemblerMapper;
import com.lannezo.assembler.IGenericService;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

public class WMSAssemblerMapper implements IAssemblerMapper   {
	public WMSAssemblerMapper(){
	}

	public IGenericService findService( final Class modelObject ) {
		// True for BaseCaseData itself or any supertype of it, such as Object; any other class
		// gets null.
		if( modelObject.isAssignableFrom(BaseCaseData.class) )return new CaseDataService();
		return null;
	}
}
