/*
 * Adds three free-form HTML string properties to the base timestamp data. BaseTimestampDataImpl
 * starts each of them as an empty string.
 */
package com.lannezo.wms.casehandling.data.timestamp;

public interface TimestampGUIData extends BaseTimestampData {

        public String getExtraHTML1();
        public void setExtraHTML1(String str);
        public String getExtraHTML2();
        public void setExtraHTML2(String str);
        public String getExtraHTML3();
        public void setExtraHTML3(String str);

}
