package com.norlelor.wms.core.util;

import com.lannezo.lang.Lang;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaseNameLangUtil {

    /**
     * Replaces the first "Anlnr", "InstNr" or "AnlNr" (checked in that order) with the translated
     * label, then translates the name in front of it; with none of them the whole trimmed name is
     * translated. A null caseName throws NullPointerException.
     */
    public static String translateCaseName(String caseName) {

        int nrIndex = -1;

        if (caseName.contains("Anlnr")) {
            String translatedInstNr = Lang.getText("InstNr");
            nrIndex = caseName.indexOf("Anlnr");
            caseName=caseName.replaceFirst("Anlnr", translatedInstNr);
        }
        else if (caseName.contains("InstNr")) {
            String translatedInstNr = Lang.getText("InstNr");
            nrIndex = caseName.indexOf("InstNr");
            caseName=caseName.replaceFirst("InstNr", translatedInstNr);
        }
        else if (caseName.contains("AnlNr")) {
            String translatedInstNr = Lang.getText("InstNr");
            nrIndex = caseName.indexOf("AnlNr");
            caseName=caseName.replaceFirst("AnlNr", translatedInstNr);
        }

        if (nrIndex > -1) {
            //Step back from the number label to find where the name in front of it ends
            for (int i = nrIndex; i > 0; i--) {
                // nrIndex is decremented before the character check, so it ends one below the
                // first non-blank index seen.
                nrIndex--;
                if (caseName.charAt(i) != ' ') {
                    break;
                }
            }

            // Nothing is translated when the label is at or near the start of the string.
            if (nrIndex > 0) {
                String name = caseName.substring(0,nrIndex).trim();
                String translatedName = Lang.getText(name);
                // The name and its translation are quoted because replaceFirst reads them as a
                // regex and a replacement string.
                name=prepareRegex(name);
                caseName=caseName.replaceFirst(name,Matcher.quoteReplacement(translatedName));
            }

            return caseName;
        }
        else {
            return Lang.getText(caseName.trim());
        }
    }

    private static String prepareRegex(String caseName) {
        // The whole name is quoted so it matches literally.
        String name = Pattern.quote(caseName);
        return name;
    }

}
