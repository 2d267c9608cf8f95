/*
 * Accepts an apartment number only if it is absent or is exactly four characters that parse as an
 * int. Any failure becomes one ValidationException with a fixed message.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.utility.model.Address;
import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.lannezo.util.StringUtil;

public class ApartmentNoValidator  implements Validator<Address> {
    @Override
    public void validate(Address address) throws Exception {
        // A null address passes, and so does a blank apartment number, because both checks below
        // are skipped.
        if (address == null) {
            return;
        }
        // Both the length check and the parse throw inside this try, so a wrong length and a
        // NumberFormatException end in the same catch and the same message.
        try {
            if (!StringUtil.isBlank(address.getApartmentNo())) {
                if (address.getApartmentNo().length() != 4) {
                    throw new Exception();
                }
            }
            if (!StringUtil.isBlank(address.getApartmentNo())) {
                if (address.getApartmentNo().length() == 4) {
                    // The parse is done only for its exception, and the result is discarded. For
                    // example "12a4" fails here while "0012" passes; a four-character signed value
                    // such as "-123" also parses.
                    Integer.parseInt(address.getApartmentNo());
                }
            }
        } catch (Exception e) {
            throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, "Error - Apartment number requires four digits according to standard for Swedish apartment register.");
        }
    }
}
