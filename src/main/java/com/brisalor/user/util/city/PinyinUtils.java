/*
 * Converts Chinese text to pinyin with pinyin4j and uses it to build SortModel entries tagged with
 * an index letter for alphabetical city lists. getPingYin produces full lowercase pinyin without
 * tones, while getFirstSpell produces initials only. filledData and filledDataNew pass two kinds
 * of city records through getPingYin to pick each entry's letter. Every call builds its own output
 * format, so the methods share no state.
 */
package com.brisalor.user.util.city;

import com.brisalor.user.bean.CityAbleBean;
import com.brisalor.user.businesscar.moudle.city.City;

import java.util.ArrayList;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {
    public static String getPingYin(String s) {
        // 需要输出的资料
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        // 输出大小
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // 是否显示音调格式
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // V是否显示为汉字的格式
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        // Only characters in the U+4E00 to U+9FA5 range are converted, each to the first reading
        // pinyin4j lists, and everything else is copied unchanged, so "北京1" gives "beijing1".
        char[] resource = s.trim().toCharArray();

        String redPingYin = "";
        try {
            for (int i = 0; i < resource.length; i++) {
                if (Character.toString(resource[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    redPingYin += PinyinHelper.toHanyuPinyinStringArray(resource[i], format)[0];
                } else {
                    redPingYin += Character.toString(resource[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return redPingYin;
    }


    /**
     * Builds initials. Each non-ASCII character adds the first letter of its first reading,
     * characters with no reading are skipped, ASCII is kept, and non-word characters are stripped
     * at the end: "北京 a-1" becomes "bj a-1" and then "bja1".
     */
    public static String getFirstSpell(String chinese) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char curchar : arr) {
            if (curchar > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(curchar, defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(curchar);
            }
        }
        return pybf.toString().replaceAll("\\W", "").trim();
    }


    /**
     * Maps each City, in input order, to a SortModel holding its code and name. The index letter
     * is the upper-cased first pinyin character: "北京" gives "beijing" and the letter "B", while a
     * name that starts with a digit gets "#". An empty name makes substring throw.
     */
    public static List<SortModel> filledData(List<City> cityList) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setCityCode(cityList.get(i).getCityCode());
            sortModel.setName(cityList.get(i).getCityName());
            String currentCityName = cityList.get(i).getCityName();
            // A leading 长 is swapped for 厂 before conversion, so the letter comes from 厂's reading
            // rather than the first reading listed for 长. Only the sort letter changes, because
            // the stored name keeps 长.
            if (currentCityName.substring(0, 1).equals("长")) {
                currentCityName = "厂" + cityList.get(i).getCityName().substring(1, cityList.get(i).getCityName().length());
            }
            String pinyin = getPingYin(currentCityName);

            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * Does the same mapping as filledData for CityAbleBean records, but takes the county code as
     * the SortModel's city code.
     */
    public static List<SortModel> filledDataNew(List<CityAbleBean> cityList) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < cityList.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setCityCode(cityList.get(i).getCountyCode());
            sortModel.setName(cityList.get(i).getName());
            String currentCityName = cityList.get(i).getName();
            if (currentCityName.substring(0, 1).equals("长")) {
                currentCityName = "厂" + cityList.get(i).getName().substring(1);
            }
            String pinyin = getPingYin(currentCityName);

            String sortString = pinyin.substring(0, 1).toUpperCase();

            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }
}
