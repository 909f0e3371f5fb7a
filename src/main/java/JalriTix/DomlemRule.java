/*
 * Holds one decision rule: a list of conditions sorted by argument, an outcome value, a direction
 * and a kind. Covers and CoversSet test the rule against table records, and every condition must
 * cover a record for the rule to cover it. ToString renders the rule as readable text using the
 * table's attributes, discrete scales and operator format. The table is passed into each call and
 * not stored, so the same rule can be checked against any DomlemDecisionTable.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.RTL.Comparison;
import RemObjects.Elements.RTL.List;
import RemObjects.Elements.RTL.__Extensions;

import java.util.ArrayList;

// Domlem's decision rule
public class DomlemRule
  {
    /**
     * Kept in ascending argument order by the constructor; coverage and printing both walk it in
     * that order.
     */
    ArrayList<DomlemCondition> fConditions;
    int fOutcome,
    fDirection, // DomlemDirection 
    fKind; // DomlemRuleKind

    // create a Domlem's decision rule as list of conditions, outcome and direction
    public DomlemRule(Iterable<DomlemCondition> conds, int out, int dir, int kind) {
      // Sorting by argument index makes the printed antecedent list attributes in argument order,
      // whatever the order of conds.
      fConditions = (java.util.ArrayList<DomlemCondition>)List.$New(conds);
      List.Sort__$mapped__(fConditions, new Comparison<DomlemCondition>() {
        public final int Invoke(DomlemCondition a, DomlemCondition b) {
          return Utils.Compare(a.getArgument(), b.getArgument());
        }
      });
      fOutcome = out;
      fDirection = dir;
      fKind = kind;
    }

    // check if the rule covers given record
    public boolean Covers(DomlemDecisionTable table, int recIndex) {
      boolean result;

      // Starts true, so a rule with no conditions covers every record; the first failing condition
      // ends the check.
      result = true;
      if (fConditions != null) {
        for (DomlemCondition c : fConditions) {
          if (!c.Covers(table, recIndex)) {
            {
              result = false;
              break;
            }
          }
        }
      }
      return result;
    }

    // indices of given records that are covered by the rule
    public int[] CoversSet(DomlemDecisionTable table, int[] recInd) {
      java.util.ArrayList<Integer> covered = null;
      covered = new java.util.ArrayList<Integer>();
      {
        // The output keeps the order of recInd and any duplicates in it; null input yields an
        // empty array.
        if (recInd != null) {
          for (int m = 0; m < recInd.length; m++) {
            int rx = recInd[m];
            if (Covers(table, rx)) {
              covered.add(rx);
            }
          }
        }
      }
      return Utils.ListToArray(covered);
    }

    // textual representation of the rule: "if <conditions> then <attribute> <op> <outcome>"
    public String ToString(DomlemDecisionTable table) {
      String result;
      StringBuilder sb;
      String where;
      DexiAttribute xattr;
      int nconds;
      sb = new StringBuilder();
      where = "if ";
      if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
        where = "";
      }
      sb.append(where);
      nconds = 0;
      if (this.getCount() == 0) {
        {
          where = "TRUE";
          if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
            where = "";
          }
          sb.append(where);
        }
      }
      else if (fConditions != null) {
        for (DomlemCondition c : fConditions) {
          xattr = table.getTable().getArgAttribute(c.getArgument());
          // The " and " separator goes before every condition but the first, tracked by nconds.
          if (nconds > 0) {
            {
              where = " and ";
              if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
                where = "";
              }
              sb.append(where);
            }
          }
          where = xattr.getName();
          if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
            where = "";
          }
          sb.append(where);
          sb.append(' ');
          where = table.OpString(c.getOp());
          if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
            where = "";
          }
          sb.append(where);
          sb.append(' ');
          where = (!(xattr.getScale() instanceof DexiDiscreteScale) ? null : (DexiDiscreteScale)xattr.getScale()).getNames(c.getValue());
          if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
            where = "";
          }
          sb.append(where);
          nconds++;
        }
      }
      where = " then ";
      if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
        where = "";
      }
      sb.append(where);
      // The consequent names the table's output attribute and not one of its arguments.
      xattr = table.getTable().getAttribute();
      where = xattr.getName();
      if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
        where = "";
      }
      sb.append(where);
      sb.append(' ');
      where = table.DirectionString(this.fDirection);
      if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
        where = "";
      }
      sb.append(where);
      sb.append(' ');
      where = (!(xattr.getScale() instanceof DexiDiscreteScale) ? null : (DexiDiscreteScale)xattr.getScale()).getNames(this.getOutcome());
      if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
        where = "";
      }
      sb.append(where);
      // Only Possible rules get a suffix; Certain and any other kind add nothing.
      switch (this.getKind()) {
        case DomlemRuleKind.Possible:
          {
            where = " [possible]";
            if (RemObjects.Elements.RTL.String.op_Equality(where, null)) {
              where = "";
            }
            sb.append(where);
            break;
          }
      }
      result = __Extensions.ToString(sb);
      return result;
    }

    // list of conditions (elementary tests) on rule's antecedent
    public ArrayList<DomlemCondition> getConditions() {
      return fConditions;
    }

    // number of elementary conditions in antecedent (0 = TRUE)
    public int getCount() {
      // Zero conditions means the rule covers every record.
      return fConditions.size();
    }

    // what is implied by the rule (consequent)
    public int getOutcome() {
      return fOutcome;
    }

    // direction of decision rule's implication
    public int getDirection() {
      return fDirection;
    }

    // kind of the rule (certain or possible)
    public int getKind() {
      return fKind;
    }
  } /* DomlemRule */
