/*
 * Splits a value string into tokens for DexiValueParser and counts its delimiters: ';' separates
 * list items, '/' a member from its weight, ':' the ends of an interval, and a leading '<', '<=',
 * '>' or '>=' is an interval operator. Text in single or double quotes is one quoted token, and
 * surrounding braces are dropped, so "{a; b}" and "a;b" give the same tokens.
 */
package JalriTix;

import java.util.ArrayList;

public class DexiValueTokenizer {
    ArrayList<DexiValueToken> fTokens = new ArrayList<DexiValueToken>();
    boolean fIntervalOperators;
    int fListDelimiters;
    int fMemberDelimiters;
    int fIntervalDelimiters;

    public void Tokenize(String S) {
        fTokens.clear();
        fIntervalOperators = false;
        fListDelimiters = 0;
        fMemberDelimiters = 0;
        fIntervalDelimiters = 0;
        String s = S == null ? "" : S.trim();
        if (s.startsWith("{") && s.endsWith("}")) s = s.substring(1, s.length() - 1).trim();
        if (s.startsWith("<") || s.startsWith(">")) {
            int len = s.length() > 1 && s.charAt(1) == '=' ? 2 : 1;
            AddDelimiter(s.substring(0, len));
            fIntervalOperators = true;
            s = s.substring(len);
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\'') {
                int end = s.indexOf(c, i + 1);
                if (end < 0) end = s.length();
                AddText(text);
                DexiValueToken token = new DexiValueToken(s.substring(i + 1, end));
                token.setIsQuoted(true);
                fTokens.add(token);
                i = end;
            } else if (c == ';' || c == '/' || c == ':') {
                AddText(text);
                AddDelimiter(String.valueOf(c));
                if (c == ';') fListDelimiters++;
                else if (c == '/') fMemberDelimiters++;
                else fIntervalDelimiters++;
            } else
                text.append(c);
        }
        AddText(text);
    }

    void AddText(StringBuilder text) {
        String t = text.toString().trim();
        text.setLength(0);
        if (!t.isEmpty()) fTokens.add(new DexiValueToken(t));
    }

    void AddDelimiter(String str) {
        DexiValueToken token = new DexiValueToken(str);
        token.setIsDelimiter(true);
        fTokens.add(token);
    }

    public ArrayList<DexiValueToken> getTokens() {
        return fTokens;
    }

    public int getCount() {
        return fTokens.size();
    }

    public boolean getIntervalOperators() {
        return fIntervalOperators;
    }

    public int getListDelimiters() {
        return fListDelimiters;
    }

    public int getMemberDelimiters() {
        return fMemberDelimiters;
    }

    public int getIntervalDelimiters() {
        return fIntervalDelimiters;
    }
}
