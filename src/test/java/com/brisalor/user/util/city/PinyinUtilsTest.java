/*
 * Checks PinyinUtils. filledData turns City objects into SortModel rows keyed by the upper-case
 * first pinyin letter, keeps each city's name and code, and uses "#" for a name that does not
 * start with a Chinese character. The other test covers full pinyin and initials, including
 * trimming spaces and skipping characters that are not letters.
 */
package com.brisalor.user.util.city;

import static org.junit.Assert.assertEquals;

import com.brisalor.user.businesscar.moudle.city.City;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The index letters of the city pickers. */
public class PinyinUtilsTest {

    private static City city(String name, String code) {
        City c = new City();
        c.setCityName(name);
        c.setCityCode(code);
        return c;
    }

    @Test
    public void cityIndexTakesTheFirstPinyinLetter() {
        List<City> cities = new ArrayList<>();
        cities.add(city("北京", "010"));
        cities.add(city("长沙", "0731"));
        // A name that starts with a digit has no pinyin letter, so it falls under "#".
        cities.add(city("1号城", "999"));
        List<SortModel> rows = PinyinUtils.filledData(cities);
        assertEquals("B", rows.get(0).getLetters());
        assertEquals("北京", rows.get(0).getName());
        assertEquals("010", rows.get(0).getCityCode());
        // a leading 长 is read as chang, not zhang
        assertEquals("C", rows.get(1).getLetters());
        assertEquals("#", rows.get(2).getLetters());
    }

    @Test
    public void pinyinAndInitials() {
        // The surrounding spaces give no letters in the result.
        assertEquals("beijing", PinyinUtils.getPingYin(" 北京 "));
        // 吕 is spelled lv, with v written for ü.
        assertEquals("lvliang", PinyinUtils.getPingYin("吕梁"));
        // The space and "!" give no initial, so four characters yield three letters.
        assertEquals("bjs", PinyinUtils.getFirstSpell("北京 市!"));
    }
}
