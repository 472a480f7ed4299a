/*
 * Puts '#' entries after all others and treats two of them as equal. All remaining entries follow
 * String.compareTo on their letters.
 */
package com.brisalor.user.util.city;

import java.util.Comparator;

/**
 * Orders cities by their index letter A-Z; "#" (names not starting with a letter) goes last.
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        boolean hash1 = "#".equals(o1.getLetters());
        boolean hash2 = "#".equals(o2.getLetters());
        if (hash1 && hash2) {
            return 0;
        }
        if (hash1) {
            return 1;
        }
        if (hash2) {
            return -1;
        }
        // compareTo orders by character code, so lowercase letters sort after every uppercase one.
        return o1.getLetters().compareTo(o2.getLetters());
    }
}
