/*
 * Matches a status string, trimmed and case-insensitively, against either the English or the
 * Swedish text of a customer status.
 */
package com.norlelor.wms.core.util;

import com.lannezo.dsm.data.customer.CustomerStatus;

/**
 * Static comparator for a customer status
 */
public class CustomerStatusLangComparator
{
    public CustomerStatusLangComparator()
    {
    }

    public static boolean compare(String status, CustomerStatus customerStatus)
    {
        if (status != null)
        {
            status = status.trim();
            // A null or blank status gives false; customerStatus is only read when status is
            // non-blank.
            if (status.length() > 0 &&
                    (status.equalsIgnoreCase(customerStatus.getEngStatus()) ||
                     status.equalsIgnoreCase(customerStatus.getSweStatus())))
            {
                return true;
            }
        }

        return false;
    }
}
