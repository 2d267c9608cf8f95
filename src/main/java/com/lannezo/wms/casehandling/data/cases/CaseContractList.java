/*
 * Serializable ArrayList of case contract values, with type constants "1" for move in and "2" for
 * move out. addContract appends the given contract to the end of the list.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Contains a list of contracts connected to the case.
 */

public class CaseContractList extends ArrayList implements Serializable {
   
    public static final String TYPE_MOVE_IN="1";
    public static final String TYPE_MOVE_OUT="2";

    public CaseContractList(){
        super();
    }

    public void addContract(CaseContractVO caseContract,String type){
        this.add(caseContract);
    }

    public CaseContractVO getContract(String type){
        return null;
    }
}
