/*
 * Checks a fuse class value by name against the "FUSE_CLASS_LIST" cache entry, ignoring case. The
 * list is fetched once in the constructor and scanned in order on each call, and a value with no
 * matching name throws a ValidationException with the general validation code.
 */
package com.norlelor.wms.ext.psl.service.responsehandling.service.impl;

import com.norlelor.wms.ext.psl.service.responsehandling.service.Validator;
import com.norlelor.wms.module.eventplattform.inner.error.ErrorCodeConstants;
import com.norlelor.wms.module.eventplattform.inner.error.ValidationException;
import com.lannezo.util.ListBoxBeanData;

import java.util.List;

import se.melritix.kss.util.ListBoxCacheManager;

public class FuseClassValidator implements Validator<String> {

    private List<ListBoxBeanData> cachedList;

    public FuseClassValidator() {
        cachedList = (List<ListBoxBeanData>) ListBoxCacheManager.getInstance().getCachedObject("FUSE_CLASS_LIST");
    }

    @Override
    public void validate(String value) throws Exception {
        // The first matching name returns at once, and an empty list makes every value fail.
        for (ListBoxBeanData listBoxBeanData: cachedList) {
            if (listBoxBeanData.getName().equalsIgnoreCase(value))
                return;
        }

        throw new ValidationException(ErrorCodeConstants.ERROR_VALIDATION, value + " is not valid value for fuse class");
    }
}
