/*
 * Serializable value type with no fields and only a public no-argument constructor.
 */
package com.lannezo.wms.casehandling.data.cases;

import java.io.Serializable;

public class CaseContractVO  implements Serializable {
    public CaseContractVO()
    {

    }
}
