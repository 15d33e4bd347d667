/*
 * Two static lookups turn one keyboard name into either a layout XML resource id or a three-letter
 * label, each through its own switch, with no shared state.
 */
package utils;

import com.lorrator.keyboard.R;

/**
 * Maps locale keyboard names, the same ones used by DbHelper.selectDatabase, to the layout
 * resource and label for that language.
 */
public class LocaleWrapper {
    /**
     * "english_first" has its own entry, while any unlisted name gets the english_cap layout; a
     * null name throws NullPointerException from the String switch.
     */
    public static int getLocaleKeyboard(String name)
    {
       // The 0 is always replaced, since every path through the switch, default included, assigns
       // result.
       int result=0;
        switch (name) {
            case "english_first":
                result=R.xml.english_first;
                break;
            case "hindi_qwerty":
                result=R.xml.hindi_qwerty;
                break;
            case "japanese_first_hiragana":
                result=R.xml.japanese_first_hiragana;
                break;
            case "arabic_keys":
                result=R.xml.arabic_keys;
                break;
            case "spanish_qwerty_first":
                result=R.xml.spanish_qwerty_first;
                break;
            case "french_qwerty_first":
                result=R.xml.french_qwerty_first;
                break;
            case "urdu_qwerty":
                result=R.xml.urdu_qwerty;
                break;
            case "italian_qwerty":
                result=R.xml.italian_qwerty;
                break;
            case "portuguese_qwerty":
                result=R.xml.portuguese_qwerty;
                break;
            default:
                result=R.xml.english_cap;
                break;
        }

        return result;
    }

    /**
     * Returns the label for name, for example "HIN" for "hindi_qwerty"; "english_first" and
     * unlisted names get "ENG", and a null name throws NullPointerException.
     */
    public static String getLocaleShortkey(String name)
    {
        String result="";
        switch (name) {
            case "english_first":
                result="ENG";
                break;
            case "hindi_qwerty":
                result="HIN";
                break;
            case "japanese_first_hiragana":
                result="JAP";
                break;
            case "arabic_keys":
                result="ARB";
                break;
            case "spanish_qwerty_first":
                result="SPN";
                break;
            case "french_qwerty_first":
                result="FRN";
                break;
            case "urdu_qwerty":
                result="URD";
                break;
            case "italian_qwerty":
                result="ITL";
                break;
            case "portuguese_qwerty":
                result="PTR";
                break;
            default:
                result="ENG";
                break;
        }

        return result;
    }
}
