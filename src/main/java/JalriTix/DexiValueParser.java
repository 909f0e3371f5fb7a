/*
 * Turns a text string into a DEXi value checked against a scale. Parse clears earlier results and
 * returns with no value for empty input, an undefined value for the undefined marker, a
 * float-based value for continuous scales, or, for discrete scales, tokenizes the string,
 * validates the token pattern and builds a single value, interval, set or weighted distribution.
 * Helpers report problems through ParseError, which throws; Parse catches the exception, keeps its
 * message and returns false, so callers read getValue and getError after each call. The tokenizer
 * holds shared state, so Tokenize must run before ValidateTokens and the ParseAs helpers.
 */
package JalriTix;

import TorvaRa.Distribution;
import TorvaRa.Utils;
import TorvaRa.Values;

import RemObjects.Elements.System.VarParameter;

public class DexiValueParser {
    String fParseStr;
    /**
     * Numbering mode for integer tokens: 1 treats numbers as one-based and shifts them down by
     * one, and 2 makes names be looked up before any number is tried.
     */
    int fValueType;
    boolean fInvariant;
    DexiScale fScale;
    DexiValue fValue;
    /**
     * Message of the last failed Parse; null after Clear and on success.
     */
    String fError;
    DexiValueTokenizer tokenizer;

    protected DexiValueTokenizer getTokenizer() {
        return tokenizer;
    }
    protected void setTokenizer(DexiValueTokenizer value) {
        tokenizer = value;
    }

    protected void Clear() {
        fParseStr = "";
        fValue = null;
        fError = null;
    }

    protected void ParseError(String S) {
        // Never returns normally, so code after a ParseError call in the same branch does not run.
        throw sneakyThrow(new EDexiError(S));
    }

    protected void ParseError() {
        ParseError(RemObjects.Elements.RTL.String.Format("Error parsing \"{0}\"", new Object[]{getParseStr()}));
    }

    /**
     * Rejects token patterns the builders cannot handle: a comparison operator needs exactly two
     * tokens and no delimiters; at most one interval delimiter is allowed, and then exactly three
     * tokens (value, delimiter, value) with no member or list delimiters; member delimiters may
     * exceed list delimiters by at most one, so two member delimiters need at least one list
     * delimiter.
     */
    protected void ValidateTokens() {
        if (tokenizer.getIntervalOperators()) {
            // interval operator
            if (tokenizer.getCount() != 2) {
                ParseError();
            }
            if ((tokenizer.getMemberDelimiters() > 0) || (tokenizer.getIntervalDelimiters() > 0) || (tokenizer.getListDelimiters() > 0)) {
                ParseError();
            }
        } else if (tokenizer.getIntervalDelimiters() > 1) {
            ParseError();
        } else if (tokenizer.getIntervalDelimiters() == 1) {
            // interval delimiter
            if (tokenizer.getCount() != 3) {
                ParseError();
            }
            if ((tokenizer.getMemberDelimiters() > 0) || (tokenizer.getListDelimiters() > 0)) {
                ParseError();
            }
        }
        if (tokenizer.getMemberDelimiters() > tokenizer.getListDelimiters() + 1) {
            ParseError();
        }
    }

    /**
     * Resolves a token to a zero-based value index. Unquoted tokens are first read as integers
     * unless the value type is 2; otherwise, or if that fails, the token is looked up as a scale
     * value name, and only then read as an integer again. With value type 1, "3" gives 2; with
     * value type 2, "3" is first tried as a value name. A token that fits neither raises an
     * undefined-value error.
     */
    protected int ParseAsInt(DexiValueToken token) {
        int tempResult = 0;
        int result = 0;
        boolean ok;
        if (token.getIsDelimiter()) {
            ParseError();
        }
        ok = false;
        if ((getValueType() != 2) && !token.getIsQuoted()) {
            try {
                tempResult = Utils.StrToInt(token.getStr());
                if (getValueType() == 1) {
                    tempResult -= 1; // subtract base of value index as values start from 0 in DEXi
                }
                ok = true;
                result = tempResult;
            } catch (Throwable E) {
            }
        }
        if (!ok) {
            // discrete value?
            tempResult = getScale().IndexOfValue(token.getStr());
            ok = (tempResult >= 0);
            result = tempResult;
        }
        if (!ok) {
            // numeric value?
            try {
                tempResult = Utils.StrToInt(token.getStr());
                if (getValueType() == 1) {
                    tempResult -= 1; // subtract base of value index as values start from 0 in DEXi
                }
                ok = true;
                result = tempResult;
            } catch (Throwable E) {
            }
        }
        if (!ok) {
            ParseError(RemObjects.Elements.RTL.String.Format("Error parsing \"{0}\": Undefined discrete value \"{1}\"",
                    new Object[]{getParseStr(), token.getStr()}));
        }
        return result;
    }

    protected double ParseAsFlt(DexiValueToken token) {
        double result = 0;
        if (token.getIsDelimiter()) {
            ParseError();
        }
        try {
            result = Utils.StrToFlt(token.getStr(), getInvariant());
        } catch(Throwable E) {
            // Any conversion failure becomes a parse error that names the offending token.
            ParseError(RemObjects.Elements.RTL.String.Format("Error parsing \"{0}\": Float value expected instead \"{1}\"",
                    new Object[]{getParseStr(), token.getStr()}));
        }
        return result;
    }

    protected DexiValue ParseAsSet() {
        int[] Set = Values.EmptySet();
        // Only ';' may appear as a delimiter between set members; each other token is resolved
        // through ParseAsInt and added to the set.
        for (DexiValueToken token: tokenizer.getTokens()) {
            if (token.getIsDelimiter()) {
                if (!RemObjects.Elements.RTL.String.op_Equality(token.getStr(), ';')) {
                    ParseError(); // other delimiter
                }
            } else {
                int y = ParseAsInt(token);
                // IntSetInclude takes the set by reference through VarParameter, so the possibly
                // replaced array is read back after each call.
                VarParameter setParam = new VarParameter(Set);
                Values.IntSetInclude(setParam, y);
                Set = (int[]) setParam.Value;
            }
        }
        return new DexiIntSet(Set);
    }

    protected DexiValue ParseAsDistribution() {
        Distribution Distr;
        int y;
        double Weight;
        var cursor = new DistributionCursor();
        cursor.parser = this;
        Distr = Values.EmptyDistr();
        if (Distr != null) Distr = (Distribution) Distr.clone();
        // Starting at -1 makes the first advance land on token 0.
        cursor.tokenPos = -1;
        cursor.advance();
        while (cursor.currentToken != null) {
            if (cursor.currentToken.getIsDelimiter()) {
                ParseError();
            }
            y = ParseAsInt(cursor.currentToken);
            Weight = 1.0;
            cursor.advance();
            // Each item is a value, optionally followed by '/' and a weight, then an optional ';';
            // without '/' the weight stays 1.0, so "a/0.3;b" gives a weight 0.3 and b weight 1.0.
            if (!!(cursor.currentToken != null?cursor.currentToken.getIsDelimiter():false)?RemObjects.Elements.RTL.String.op_Equality(cursor.currentToken.getStr(), '/'):false) {
                cursor.advance();
                Weight = ParseAsFlt(cursor.currentToken);
                cursor.advance();
            }
            VarParameter distrParam = new VarParameter(Distr);
            Values.SetDistribution(distrParam, y, Weight, true);
            Distr = (Distribution) distrParam.Value;
            if (!!(cursor.currentToken != null?cursor.currentToken.getIsDelimiter():false)?RemObjects.Elements.RTL.String.op_Equality(cursor.currentToken.getStr(), ';'):false) {
                cursor.advance();
            }
        }
        if (Distr != null) Distr = (Distribution) Distr.clone();
        return new DexiDistribution(Distr);
    }

    /**
     * Dispatch order matters: comparison operators are checked first, then a lone token, then an
     * interval delimiter, then member delimiters for a distribution, and anything else is read as
     * a set. Comparison bounds come from the scale: with low 0 and high 4, "<2" gives 0..1, "<=2"
     * gives 0..2, ">2" gives 3..4 and ">=2" gives 2..4, while a lone "*" gives the whole range
     * 0..4.
     */
    protected DexiValue ParseIntValues(String S) {
        DexiValue result = null;
        int beg;
        int end;
        int y;
        String oper;
        tokenizer.Tokenize(S);
        ValidateTokens();
        if (tokenizer.getIntervalOperators()) {
            y = ParseAsInt(tokenizer.getTokens().get(1));
            oper = tokenizer.getTokens().get(0).getStr();
            if (oper != null)
                if (oper.equals("<")) result = new DexiIntInterval(getScale().getLowInt(),y-1);
                else if (oper.equals("<=")) result = new DexiIntInterval(getScale().getLowInt(),y);
                else if (oper.equals(">")) result = new DexiIntInterval(y+1,getScale().getHighInt());
                else if (oper.equals(">=")) result = new DexiIntInterval(y,getScale().getHighInt());
                else ParseError();
            else
                ParseError();
        } else if (tokenizer.getCount() == 1) {
            if (RemObjects.Elements.RTL.String.op_Equality(tokenizer.getTokens().get(0).getStr(), '*')) {
                // all values
                result = new DexiIntInterval(getScale().getLowInt(),getScale().getHighInt());;
            } else {
                // single value
                beg = ParseAsInt(tokenizer.getTokens().get(0));
                result = new DexiIntSingle(beg);
            }
        } else if (tokenizer.getIntervalDelimiters() == 1) {
            // interval
            beg = ParseAsInt(tokenizer.getTokens().get(0));
            end = ParseAsInt(tokenizer.getTokens().get(2));
            result = new DexiIntInterval(beg, end);
        } else if (tokenizer.getMemberDelimiters() > 0) {
            // distribution
            result = ParseAsDistribution();
        } else {
            // set
            result = ParseAsSet();
        }
        // Every discrete result is checked against the scale range, so a single value of 7 on a
        // 0..4 scale is rejected here.
        if ((result != null)&&(!result.InBounds(getScale().getLowInt(),getScale().getHighInt()))) {
            ParseError(RemObjects.Elements.RTL.String.Format("Error parsing \"{0}\": Value is out of bounds",
                    new Object[]{getParseStr()}));
        }
        return result;
    }

    public DexiValueParser(DexiScale pScale, int pValueType, boolean pInvariant) {
        super();
        tokenizer = new DexiValueTokenizer();
        fScale = pScale;
        fValueType = pValueType;
        fInvariant = pInvariant;
        Clear();
    }

    public boolean Parse(String S) {
        Clear();
        // The emptiness and undefined checks below look at the trimmed parse string.
        fParseStr = S == null ? null : RemObjects.Elements.RTL.String.Trim__$mapped__(S, RemObjects.Elements.RTL.String.WhiteSpaceCharacters);
        boolean result = true;
        // Null, empty or whitespace-only input counts as success and leaves the value null.
        if (RemObjects.Elements.RTL.String.IsNullOrEmpty(getParseStr())) {
            return result;
        }
        if (DexiValue.MetaClass.Instance.IsUndefined(getParseStr())) {
            fValue = new DexiUndefinedValue();
            return result;
        }
        try {
            if (getScale() == null) {
                ParseError();
            } else if (getScale().getIsContinuous()) {
                // continuous value
                fValue = DexiValue.MetaClass.Instance.FromFltString(getParseStr(), getInvariant());
            } else {
                // parse as discrete values
                fValue = ParseIntValues(getParseStr());
            }
        } catch (Exception E) {
            // Any exception, including those from ParseError, ends here: the message is kept, the
            // value is discarded and false is returned.
            fError = E.getMessage();
            fValue = null;
            result = false;
        }
        return result;
    }

    public String getParseStr() {
        return fParseStr;
    }

    public int getValueType() {
        return fValueType;
    }

    public void setValueType(int value) {
        fValueType = value;
    }

    public boolean getInvariant() {
        return fInvariant;
    }

    public void setInvariant(boolean value) {
        fInvariant = value;
    }

    public DexiScale getScale() {
        return fScale;
    }

    public void setScale(DexiScale value) {
        fScale = value;
    }

    public DexiValue getValue() {
        return fValue;
    }

    public String getError() {
        return fError;
    }

    // throws any exception without requiring it to be declared
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked because of erasure, so the original throwable passes out
        // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(...) to
        // satisfy flow analysis.
        throw (T) thrown;
    }

}// end of class
