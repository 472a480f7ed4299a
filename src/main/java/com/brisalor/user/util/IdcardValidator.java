/*
 * Picks the check by length after trimming and upper-casing, so surrounding spaces and a
 * lower-case x are accepted. The birth date starts at index 6 in both forms, and only the
 * 18-character form carries a weighted checksum.
 */
package com.brisalor.user.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Checks a mainland resident ID-card number: 18 characters (17 digits and an ISO 7064 MOD 11-2
 * check character, 0-9 or X) or the legacy 15 digits; both need a real birth date.
 */
public class IdcardValidator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        String id = idcard.trim().toUpperCase(Locale.ROOT);
        if (id.length() == 15) {
            // The short form holds a two-digit year, so 19 is put in front of it; any length other
            // than 15 or 18 returns false.
            return id.matches("[0-9]{15}") && isDate("19" + id.substring(6, 12));
        }
        if (id.length() == 18) {
            if (!id.matches("[0-9]{17}[0-9X]") || !isDate(id.substring(6, 14))) {
                return false;
            }
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // The regex above allows only digits in the first 17 places, so subtracting '0'
                // gives 0 to 9. Example: a weighted sum of 189 gives 189 % 11 = 2, so the last
                // character must be 'X'.
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            return CHECK_CODES[sum % 11] == id.charAt(17);
        }
        return false;
    }

    /** yyyyMMdd that exists in the calendar and is not in the future. */
    private static boolean isDate(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        // Strict parsing rejects an impossible day such as 30 February instead of rolling it over
        // into March.
        format.setLenient(false);
        try {
            Date date = format.parse(yyyyMMdd);
            // A birth date later than now counts as invalid; the date is parsed in the default
            // time zone.
            return date != null && !date.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }
}
