// Stand-in for the SAP SDK class com.sap.cloud.mobile.odata.QueryToken (missing from the project), written from its callers.
package com.sap.cloud.mobile.odata;

import android.support.annotation.NonNull;

/**
 * A token of URL query text: a quoted string literal ('...' with '' for a quote, with any prefix
 * such as guid'...'), a name or number, or one of the characters ( ) , = /.
 */
public class QueryToken {
    public static final int LITERAL = 1;
    public static final int NAME = 2;
    public static final int SYMBOL = 3;

    private final int kind_;
    @NonNull private final String text_;

    public QueryToken(int kind, @NonNull String text) {
        kind_ = kind;
        text_ = text;
    }

    public int getKind() { return kind_; }
    @NonNull public String getText() { return text_; }

    /** The tokens of {@code text}; spaces between tokens are skipped. */
    @NonNull
    public static QueryTokenList tokenize(@NonNull String text) {
        QueryTokenList tokens = new QueryTokenList();
        int i = 0;
        int n = text.length();
        while (i < n) {
            char c = text.charAt(i);
            if (c == ' ') {
                i++;
            } else if ("(),=/".indexOf(c) >= 0) {
                tokens.add(new QueryToken(SYMBOL, String.valueOf(c)));
                i++;
            } else {
                int start = i;
                boolean quoted = false;
                while (i < n && text.charAt(i) != '\'' && " (),=/".indexOf(text.charAt(i)) < 0) {
                    i++;
                }
                if (i < n && text.charAt(i) == '\'') {
                    quoted = true;
                    i++;
                    while (i < n) {
                        if (text.charAt(i) == '\'') {
                            if (i + 1 < n && text.charAt(i + 1) == '\'') {
                                i += 2;
                                continue;
                            }
                            i++;
                            break;
                        }
                        i++;
                    }
                }
                tokens.add(new QueryToken(quoted ? LITERAL : NAME, text.substring(start, i)));
            }
        }
        return tokens;
    }
}
