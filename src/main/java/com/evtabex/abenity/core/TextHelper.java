package com.evtabex.abenity.core;

import android.text.Html;
import android.text.TextUtils;

import java.util.ArrayList;

public class TextHelper {

    /**
     * Null or empty input is returned unchanged.
     */
    public static String stripHtml(String html) {
        if (TextUtils.isEmpty(html)) {
            return html;
        }

        //Simplify all html tags for line breaks. ==> "\n"
        html = html.replaceAll("<br />", "\n");

        //Remove all other tags...
        String regex = "\\<.*?>";
        // The lazy match removes each tag separately, so the text between tags stays.
        html = html.replaceAll(regex, "");
        return html;
    }

    public static String fromHtml(String source) {
        return Html.fromHtml(source).toString();
    }

    /**
     * Splits one CSV row on commas. Quoted fields may hold commas, and doubled quotes inside them
     * become single quotes. A quoted field never closed runs to the end of the row. A trailing
     * empty field is dropped. A null row throws.
     */
    public static ArrayList<String> splitCsv(String originalRow) {

        ArrayList<String> tokens = new ArrayList<>();

        String row = originalRow;
        char delimiter = ',';
        String token;
        String specialToken = String.valueOf(delimiter);
        String doubleQuotes = "\"";
        String doubleDoubleQuotes = "\"\"";
        int index;
        while (row.contains(specialToken) || row.startsWith(doubleQuotes)) {
            if (row.startsWith(doubleQuotes)) {

                row = row.substring(1);
                boolean closingQuote = false;
                int startIndex = 0;
                while (!closingQuote) {
                    // The first single quote and the first doubled quote are at the same index
                    // when the quote is escaped, so the scan steps past the pair.
                    boolean validQuoteInsideRow = row.indexOf(doubleQuotes, startIndex) != row.indexOf(doubleDoubleQuotes, startIndex);
                    if (!validQuoteInsideRow) {
                        // No quote is left: the field is closed at the end of the row.
                        if (row.indexOf(doubleQuotes, startIndex) < 0) {
                            row += doubleQuotes;
                            continue;
                        }
                        startIndex = row.indexOf(doubleDoubleQuotes, startIndex) + 1;
                    } else {
                        index = row.indexOf(doubleQuotes, startIndex);
                        // A quote counts as closing only when it ends the row or a comma follows
                        // it.
                        if (index + 1 >= row.length() || row.charAt(index + 1) == delimiter) {
                            closingQuote = true;
                            startIndex = index;
                            continue;
                        } else {
                            startIndex = row.indexOf(doubleQuotes, startIndex);
                        }
                    }
                    startIndex++;
                }

                // startIndex points at the closing quote, so the token stops just before it.
                token = row.substring(0, startIndex);
                row = row.substring(startIndex + 1);
                if (row.startsWith(specialToken)) row = row.substring(1);
                tokens.add(token.replace(doubleDoubleQuotes, doubleQuotes));
            } else {
                index = row.indexOf(delimiter);
                tokens.add(row.substring(0, index));
                row = row.substring(index + 1);
            }
        }
        if (row.length() > 0) {
            tokens.add(row);
        }

        return tokens;
    }

    public static String capitalize(String string) {
        if (TextUtils.isEmpty(string)) {
            return string;
        }

        // Only the first character is uppercased, using the default locale; the rest stays as it
        // is.
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }
}
