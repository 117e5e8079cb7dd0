/*
 * Shortens a display name to at most two characters for text avatars. It first cuts the name where
 * a Chinese run and a letter-or-digit run meet, and keeps a result of two characters or fewer
 * whole. For longer results, a Latin name keeps its first two characters. A Chinese name keeps a
 * listed two-character compound surname, or else its last two characters. The patterns and the
 * surname set are static and shared.
 */
package com.zallavo.avatar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameAbbreviator {

    private static final String[] SURNAMES = new String[]{"欧阳", "太史", "端木", "上官", "司马", "东方", "独孤", "南宫", "万俟", "闻人", "夏侯", "诸葛", "尉迟", "公羊", "赫连", "澹台", "皇甫", "宗政", "濮阳", "公冶", "太叔", "申屠", "公孙", "慕容", "仲孙", "钟离", "长孙", "宇文", "司徒", "鲜于", "司空", "闾丘", "子车", "亓官", "司寇", "巫马", "公西", "颛孙", "壤驷", "公良", "漆雕", "乐正", "宰父", "谷梁", "拓跋", "夹谷", "轩辕", "令狐", "段干", "百里", "呼延", "东郭", "南门", "羊舌", "微生", "公户", "公玉", "公仪", "梁丘", "公仲", "公上", "公门", "公山", "公坚", "左丘", "公伯", "西门", "公祖", "第五", "公乘", "贯丘", "公皙", "南荣", "东里", "东宫", "仲长", "子书", "子桑", "即墨", "达奚", "褚师"};

    /**
     * A hash set gives constant-time lookup of the compound surnames listed above.
     */
    private static HashSet<String> surnameSet = new HashSet<String>(Arrays.asList(SURNAMES));
    static Pattern asciiPattern = Pattern.compile("[a-zA-Z0-9]+");
    /**
     * Matches a single CJK ideograph in the range U+4E00 to U+9FA5.
     */
    static Pattern chinesePattern = Pattern.compile("[\u4E00-\u9FA5]");


    /**
     * 找到字母数字串和中文串首次出现位置中靠后的一个，两者相同时返回长度
     *
     * @param spec
     * @return
     */
    private static int indexOfNameBoundary(String spec) {
        // The result is the later of the first alphanumeric run's index and the first Chinese
        // character's index, or the full length when both are equal: "abc中文" gives 3.
        int index = spec.length(); // 默认索引=长度
        // Both indexes stay 0 when there is no match, so a purely Chinese or purely Latin name
        // ties at 0 and keeps its full length.
        int asciiIndex = 0;
        int chineseIndex = 0;

        Matcher asciiMather = asciiPattern.matcher(spec);

        if (asciiMather.find()) {
            asciiIndex = spec.indexOf(asciiMather.group());
        }


        Matcher chineseMather = chinesePattern.matcher(spec);
        if (chineseMather.find()) {
            chineseIndex = spec.indexOf(chineseMather.group());
        }
        if (asciiIndex != chineseIndex) {
            index = asciiIndex > chineseIndex ? asciiIndex : chineseIndex;
        }

        return index;

    }

    private static final int UNKNOWN = -1, LATIN = 1, CHINESE = 2;


    /**
     * returns abbreviated spec for the given spec.
     *
     * @param spec input String
     * @return A correctly abbreviated spec.
     */
    public static String abbreviate(String spec) {
        // A null spec throws NullPointerException, and an empty one returns an empty string. For
        // example, "张三abc" is cut at index 2 and returns "张三".
        String initials = spec.substring(0, indexOfNameBoundary(spec));

        if (initials.length() <= 2) {
            return initials;
        }

        String firstChar = firstChar(spec);

        // The type comes from the first character of the whole name, which is also the first
        // character of the cut prefix.
        switch (charType(firstChar)) {

            case LATIN: {
                return initials.substring(0, 2);
            }
            case CHINESE: {
                return pickShortName(initials);
            }
            default: {
                // For any text that doesn't fall into these categories,
                // just return the first two characters.
                return initials.substring(0, 2);
            }
        }

    }


    /**
     * For example, "欧阳修文" returns "欧阳" because it is a listed compound surname, while "王小明"
     * returns "小明", its last two characters.
     */
    private static String pickShortName(String initials) {
        String surname = lookupSurname(initials.substring(0, 2));
        if (surname != null) {
            return surname;
        }
        return initials.substring(initials.length() - 2, initials.length());

    }

    private static String firstChar(String spec) {
        return String.valueOf(spec.charAt(0));
    }

    private static String lookupSurname(String mark) {
        if (surnameSet != null && surnameSet.contains(mark)) {
            return mark;
        }
        return null;
    }

    private static int charType(String firstChar) {

        if (asciiPattern.matcher(firstChar).matches()) {
            return LATIN;
        }
        if (chinesePattern.matcher(firstChar).matches()) {
            return CHINESE;
        }

        return UNKNOWN;
    }


}
