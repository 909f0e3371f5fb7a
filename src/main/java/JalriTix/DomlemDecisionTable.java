/*
 * Answers dominance-based rough-set queries over the rules of a DexiTabularFunction. It decides
 * which rules are eligible, which dominate which on a chosen set of arguments, and which fall into
 * upward or downward outcome classes. From these it builds lower and upper approximations of those
 * classes. Cones from DPlus and DMinus feed the approximation methods, and PositiveRegion joins
 * the lower approximations over each class threshold. The fEnteredOnly flag is shared state that
 * narrows eligibility for most queries, so set it before running them. It also turns comparison
 * operators and DomlemRule lists into text in the stored operator format.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.RTL.Comparison;
import RemObjects.Elements.RTL.Environment;
import RemObjects.Elements.RTL.List;
import RemObjects.Elements.RTL.__Extensions;

// DomLEM algorithm supplement: this class allows to browse relations induced by DEXi decision table.
public class DomlemDecisionTable
  {
    /**
     * Table whose rules, indexed 0 to getCount()-1, are queried; set once in the constructor and
     * never null.
     */
    DexiTabularFunction fTable;
    /**
     * Defaults to false, so every rule is eligible until setEnteredOnly(true) is called.
     */
    boolean fEnteredOnly;
    int fOpFormat;

    // create a Domlem object to work on given decision table
    public DomlemDecisionTable(DexiTabularFunction aTable) {
      if (aTable == null) {
        throw new IllegalArgumentException("aTable");
      }
      // Compact is the default, so ≥ and ≤ are printed unless setOpFormat changes it.
      fOpFormat = DomlemOpFormat.Compact;
      fTable = aTable;
    }

    // true if rule - denoted by its index - is eligible
    public boolean Eligible(int idx) {
      // A rule is eligible when it has a defined value; entered rules always, other rules only
      // while fEnteredOnly is false.
      return fTable.getRuleDefined(idx) && (fTable.getRuleEntered(idx) ? true : !fEnteredOnly);
    }

    // indices of eligible rules
    public int[] EligibleRules() {
      java.util.ArrayList<Integer> result = null;

      result = new java.util.ArrayList<Integer>();
      for (int i = 0, last = (fTable.getCount() - 1); i <= last; i++) {
        if (Eligible(i)) {
          result.add(i);
        }
      }
      // Indices come out in ascending order because the loop runs from 0 upward.
      return Utils.ListToArray(result);
    }

    // compare 2 values of given argument
    public boolean Ge(int arg, int valA, int valB) {
      boolean result;
      int rel;

      // Only relation codes 1 and 3 from CompareArgument are accepted; any other code gives false.
      rel = fTable.CompareArgument(arg, valA, valB);
      // greater or equal
      result = (rel == 3) || (rel == 1);
      return result;
    }

    // check if rule A dominates rule B with respect to given [ordered] arguments
    public boolean Dominates(int ruleA, int ruleB, int[] args) {
      boolean result;
      int arg;
      // Starts true, so null or empty args make every rule dominate every other; the loop stops at
      // the first argument where A's value fails Ge against B's. Example: args {0,2}, A values
      // (2,1), B values (1,1): both checks pass, so the result is true.
      result = true;
      if (args != null)
        for (int m = 0; m < args.length; m++) {
        arg = args[m];
        if (!Ge(arg, fTable.getArgVal(arg, ruleA), fTable.getArgVal(arg, ruleB))) {
          result = false;
          break;
        }
      }
      return result;
    }

    // positive dominance cone: eligible rules that dominate rule r with respect to given arguments
    public int[] DPlus(int r, int[] args) {
      java.util.ArrayList<Integer> result = null;

      result = new java.util.ArrayList<Integer>();
      // Keeps eligible rule i when i dominates r, as DMinus keeps only eligible rules.
      for (int i = 0, last = (fTable.getCount() - 1); i <= last; i++)
        if (Eligible(i) && Dominates(i, r, args)) {
        result.add(i);
      }
      return Utils.ListToArray(result);
    }

    // negative dominance cone: eligible rules dominated by rule r with respect to given arguments
    public int[] DMinus(int r, int[] args) {
      java.util.ArrayList<Integer> result = null;

      result = new java.util.ArrayList<Integer>();
      for (int i = 0, last = (fTable.getCount() - 1); i <= last; i++) {
        // Only eligible rules enter this cone, and the test runs the other way from DPlus: r must
        // dominate i.
        if (Eligible(i)) {
          if (Dominates(r, i, args)) {
            result.add(i);
          }
        }
      }
      return Utils.ListToArray(result);
    }

    // indices of rules with result greater than or equal to given value
    public int[] ClGeq(int val) {
      java.util.ArrayList<Integer> result = null;
      DexiIntSingle valSng;
      int rel;
      // The value is wrapped as a DexiIntSingle so that CompareValues can compare it with each
      // eligible rule's value; codes 1 and 3 select the rule.
      valSng = new DexiIntSingle(val);
      result = new java.util.ArrayList<Integer>();
      for (int i = 0, last = (fTable.getCount() - 1); i <= last; i++) {
        if (Eligible(i)) {
          rel = fTable.CompareValues(fTable.getRuleValue(i), valSng);
          // greater or equal
          if (rel == 3 || rel == 1) {
            result.add(i);
          }
        }
      }
      return Utils.ListToArray(result);
    }

    // as ClGeq, but for rules with results less or equal given value
    public int[] ClLeq(int val) {
      java.util.ArrayList<Integer> result = null;
      DexiIntSingle valSng;
      int rel;
      // Accepts codes 1 and 2; code 1 is accepted here and in ClGeq, so such a rule appears in
      // both ClGeq(val) and ClLeq(val).
      valSng = new DexiIntSingle(val);
      result = new java.util.ArrayList<Integer>();
      for (int i = 0, last = (fTable.getCount() - 1); i <= last; i++) {
        if (Eligible(i)) {
          rel = fTable.CompareValues(fTable.getRuleValue(i), valSng);
          // lower or equal
          if (rel == 2 || rel == 1) {
            result.add(i);
          }
        }
      }
      return Utils.ListToArray(result);
    }

    // lower approximation of an upward class: eligible rules whose positive dominance cone
    // (with respect to given arguments) lies within classRules
    public int[] LowerApproxGeq(int[] classRules, int[] args) {
      java.util.ArrayList<Integer> result = null;

      result = new java.util.ArrayList<Integer>();
      for (int x = 0, last = (fTable.getCount() - 1); x <= last; x++) {
        // DPlus is recomputed for each eligible x, so the cost grows with the square of the rule
        // count times args.length.
        if (Eligible(x)) if (Utils.IsSubset(DPlus(x, args), classRules)) {
          result.add(x);
        }
      }
      return Utils.ListToArray(result);
    }

    // as above, but for upper approximation
    public int[] UpperApproxGeq(int[] classRules, int[] args) {
      java.util.ArrayList<Integer> result = null;

      result = new java.util.ArrayList<Integer>();
      for (int x = 0, last = (fTable.getCount() - 1); x <= last; x++) {
        // Keeps x when DMinus(x, args), the rules x dominates, and classRules share at least one
        // rule index, as tested by Utils.DoOverlap.
        if (Eligible(x)) if (Utils.DoOverlap(DMinus(x, args), classRules)) {
          result.add(x);
        }
      }
      return Utils.ListToArray(result);
    }

    // lower approximation of a downward class, using negative dominance cones
    public int[] LowerApproxLeq(int[] classRules, int[] args) {
      java.util.ArrayList<Integer> result = null;

      result = new java.util.ArrayList<Integer>();
      for (int x = 0, last = (fTable.getCount() - 1); x <= last; x++) {
        // Same test as LowerApproxGeq, but on DMinus cones, which hold only eligible rules.
        if (Eligible(x)) if (Utils.IsSubset(DMinus(x, args), classRules)) {
          result.add(x);
        }
      }
      return Utils.ListToArray(result);
    }

    // upper approximation of a downward class
    public int[] UpperApproxLeq(int[] classRules, int[] args) {
      java.util.ArrayList<Integer> result = null;

      result = new java.util.ArrayList<Integer>();
      for (int x = 0, last = (fTable.getCount() - 1); x <= last; x++) {
        // Same overlap test as UpperApproxGeq, applied to the positive cone of each eligible x.
        if (Eligible(x)) if (Utils.DoOverlap(DPlus(x, args), classRules)) {
          result.add(x);
        }
      }
      return Utils.ListToArray(result);
    }

    // positive region (union of lower approximations) for given list of attributes
    public int[] PositiveRegion(int[] args) {
      int c;
      int last;
      java.util.ArrayList<Integer> union = null;

      union = new java.util.ArrayList<Integer>();
      // Upward thresholds run from 1 to count-1 and downward ones from 0 to count-2. Example: 3
      // output values give upward thresholds 1 and 2 and downward thresholds 0 and 1. With one
      // output value both loops are empty and the result is empty.
      for (c = 1, last = (fTable.getOutValCount() - 1); c <= last; c++) {
        for (int x : LowerApproxGeq(ClGeq(c), args)) {
          {
            // The contains check keeps each rule index once, even when it lies in several
            // approximations.
            if (!union.contains(x)) {
              union.add(x);
            }
          }
        }
      }
      for (c = 0, last = (fTable.getOutValCount() - 2); c <= last; c++) {
        for (int x : LowerApproxLeq(ClLeq(c), args)) {
          {
            if (!union.contains(x)) {
              union.add(x);
            }
          }
        }
      }
      // Sorts the union in ascending order, because the two passes append indices out of order; a
      // null entry would compare as 0.
      List.Sort__$mapped__(union, new Comparison<Integer>() {
        public final int Invoke(Integer a, Integer b) {
          return Utils.Compare((a != null ? a : 0), (b != null ? b : 0));
        }
      });
      return Utils.ListToArray(union);
    }

    // comparison operator to <string>
    public String OpString(int op, int format) {
      String result;
      switch (format) {
        case DomlemOpFormat.Compact:
          // Ge yields the greater-or-equal symbol; any other op yields the less-or-equal
          // one.
          result = java.lang.Character.toString((op == DomlemCompOp.Ge) ? '≥' : '≤');
          break;
        case DomlemOpFormat.Pref:
          result = java.lang.Character.toString((op == DomlemCompOp.Ge) ? '≽' : '≼');
          break;
        default:
          // Split and any unknown format fall back to plain ASCII >= and <=.
          result = (op == DomlemCompOp.Ge) ? ">=" : "<=";
          break;
      }
      return result;
    }

    // as above, but for stored operator format
    public String OpString(int op) {
      return OpString(op, fOpFormat);
    }

    // convert decision rule direction to text
    public String DirectionString(int dir, int format) {
      // Up maps to Ge, which is ≥ in Compact format; Down and any other value map to the ≤ side.
      return OpString((dir == DomlemDirection.Up) ? DomlemCompOp.Ge : DomlemCompOp.Le, format);
    }

    // as above, but for stored operator format
    public String DirectionString(int dir) {
      return DirectionString(dir, fOpFormat);
    }

    // list of textual (string) representations for given array of rules (result)
    public java.util.ArrayList<String> RuleStrings(Iterable<DomlemRule> rules) {
      java.util.ArrayList<String> result = null;

      result = new java.util.ArrayList<String>();
      if (rules != null) {
        for (DomlemRule rx : rules) {
          {
            // A null rules argument gives an empty list; a null element would fail on the ToString
            // call.
            result.add(rx.ToString(this));
          }
        }
      }
      return result;
    }

    // as above, but result is a single text (string) with new lines separating strings for consecutive rules
    public String RuleText(Iterable<DomlemRule> rules) {
      String result;
      StringBuilder sb = null;

      sb = new StringBuilder();
      if (rules != null) {
        for (DomlemRule r : rules) {
          {
            String rstr = r.ToString(this);
            if (rstr != null) {
              sb.append(rstr);
            }
            // A line break follows every rule, the last one included; a null rule string adds only
            // the break.
            sb.append(Environment.getLineBreak());
          }
        }
      }
      result = __Extensions.ToString(sb);
      return result;
    } /* RuleText */

    // table to perform with algorithm
    public DexiTabularFunction getTable() {
      return fTable;
    }

    // can be considered for antecedent
    // if true, only entered rules (r_e) will be used
    public boolean getEnteredOnly() {
      return fEnteredOnly;
    }

    /**
     * Changes only later Eligible calls; arrays returned earlier are not updated.
     */
    public void setEnteredOnly(boolean value) {
      fEnteredOnly = value;
    }

    // how to format relational operators
    public int getOpFormat() {
      return fOpFormat;
    }

    /**
     * Read by the single-argument OpString overloads, so rule text built after this call uses the
     * new format.
     */
    public void setOpFormat(int value) {
      fOpFormat = value;
    }
  } /* DomlemDecisionTable */
