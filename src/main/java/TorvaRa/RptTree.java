/*
 * Tree-structure prefix of a table entry. Its text holds one code per tree level: ' ' for a level
 * with no continuing line, '|' for a continuing line, '+' for a branch with later siblings and '*'
 * for the last branch. TreePattern and AllDotsPattern turn such codes into drawing strings, each
 * level taking indent columns.
 */
package TorvaRa;

public class RptTree extends RptText {

    public RptTree(String aText, RptTreeParent aParent, boolean aSeparator) {
        super(aText);
        fParent = aParent;
        fSeparator = aSeparator;
    }

    RptTreeParent fParent;
    boolean fSeparator;

    public RptTreeParent getParent() {
        return fParent;
    }

    public void setParent(RptTreeParent value) {
        fParent = value;
    }

    public boolean getSeparator() {
        return fSeparator;
    }

    public void setSeparator(boolean value) {
        fSeparator = value;
    }

    /**
     * For example, indent 2 and codes "|+" with ASCII parts give "| +-".
     */
    public static String TreePattern(int indent, String s, String space, String line, String branch, String last, String horiz) {
        if (s == null)
            return null;
        int n = Math.max(1, indent);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            switch (s.charAt(i)) {
                case '|':
                    sb.append(line).append(Utils.ChString(n - 1, space));
                    break;
                case '+':
                    sb.append(branch).append(Utils.ChString(n - 1, horiz));
                    break;
                case '*':
                    sb.append(last).append(Utils.ChString(n - 1, horiz));
                    break;
                default:
                    sb.append(Utils.ChString(n, space));
                    break;
            }
        }
        return sb.toString();
    }

    /**
     * Every level becomes a dot followed by indent - 1 spaces, whatever its code.
     */
    public static String AllDotsPattern(int indent, String s, String dot, String space) {
        if (s == null)
            return null;
        int n = Math.max(1, indent);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++)
            sb.append(dot).append(Utils.ChString(n - 1, space));
        return sb.toString();
    }
}
