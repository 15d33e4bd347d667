/*
 * Maps a layout key to its XML resource id with one switch, covering the language layouts with
 * their capital, extra-letter and number variants, plus the english_cap, method, number_symbols
 * and symbols_more layouts.
 */
package utils;

import com.lorrator.keyboard.R;

public class XmlWrapper {
    /**
     * Names listed both here and in LocaleWrapper give the same layout from each, but a name
     * neither lists gives english_first here and english_cap from LocaleWrapper.
     */
    public static int getXml(String key)
    {
        // Returned for any key not listed, including "english_first" itself, which has no case of
        // its own.
        int result= R.xml.english_first;
        // A null key throws NullPointerException here, as switching on a null String does.
        switch (key)
        {
            case "english_cap":
                result= R.xml.english_cap;
                break;
            case "method":
                result= R.xml.method;
                break;
            case "number_symbols":
                result= R.xml.number_symbols;
                break;
            case "hindi_qwerty":
                result=R.xml.hindi_qwerty;
                break;
            case "symbols_more":
                result=R.xml.symbols_more;
                break;
            case "japanese_first_hiragana":
                result=R.xml.japanese_first_hiragana;
                break;
            case "japanese_second_katanka":
                result=R.xml.japanese_second_katanka;
                break;
            case "spanish_qwerty_first":
                result=R.xml.spanish_qwerty_first;
                break;
            case "spanish_capitals":
                result=R.xml.spanish_capitals;
                break;
            case "arabic_keys":
                result=R.xml.arabic_keys;
                break;
            case "french_qwerty_first":
                result=R.xml.french_qwerty_first;
                break;
            case "french_capitals":
                result=R.xml.french_capitals;
                break;
            case "urdu_qwerty":
                result=R.xml.urdu_qwerty;
                break;
            case "urdu_more_alphabets":
                result=R.xml.urdu_more_alphabets;
                break;
                case "italian_qwerty":
            result=R.xml.italian_qwerty;
            break;
                case "italian_capitals":
            result=R.xml.italian_capitals;
            break;
                case "portuguese_qwerty":
            result=R.xml.portuguese_qwerty;
            break;
                case "portuguese_capitals":
            result=R.xml.portuguese_capitals;
            break;

            // Number layouts for each language; a key must match its case label exactly, since
            // String switches compare with equals and are case-sensitive.
            case "arabic_123":
                result=R.xml.arabic_123;
                break;
            case "hindi_123":
            result=R.xml.hindi_123;
            break;
            case "urdu_123":
                result=R.xml.urdu_123;
                break;
            case "spanish_123":
                result=R.xml.spanish_123;
                break;
            case "french_123":
                result=R.xml.french_123;
                break;
            case "italian_123":
                result=R.xml.italian_123;
                break;
            case "potuguese_123":
                result=R.xml.potuguese_123;
                break;
            case "japanese_123":
                result=R.xml.japanese_123;
                break;

            default:
                break;
        }

        return result;
    }
}
