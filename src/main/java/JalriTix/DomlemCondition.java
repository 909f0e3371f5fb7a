/*
 * One comparison in a rule: an argument index, an operator code and a threshold, tested against a
 * decision table's examples through its Ge.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.System.IEquatable;

import java.util.ArrayList;

public class DomlemCondition implements IEquatable<DomlemCondition> {
   int fArgument;
   int fOp;
   int fValue;

   public DomlemCondition(int argument, int op, int value) {
      this.fArgument = argument;
      this.fOp = op;
      this.fValue = value;
   }

   /**
    * Returns false for a null collection; matching uses Equals, not identity.
    */
   public static boolean ContainsCondition(Iterable<DomlemCondition> conditions, DomlemCondition condition) {
      boolean result = false;

      if(conditions != null) {
         for(DomlemCondition other : conditions) {
            if(condition.Equals(other)) {
               result = true;
               break;
            }
         }
      }

      return result;
   }

   public boolean Covers(DomlemDecisionTable adt, int example) {
      int argVal = adt.getTable().getArgVal(this.fArgument, example);
      // Operator 1 tests Ge(argument, argVal, value); any other code swaps the two values.
      return this.fOp == DomlemCompOp.Ge ? adt.Ge(this.fArgument, argVal, this.fValue):adt.Ge(this.fArgument, this.fValue, argVal);
   }

   public int[] CoversSet(DomlemDecisionTable adt, int[] examples) {
      ArrayList covered = new ArrayList();

      for(int example : examples) {
         // The contains check drops repeated examples, keeping input order.
         if(!covered.contains(example) && this.Covers(adt, example)) {
            Integer boxed = example;
            covered.add(boxed);
         }
      }

      return Utils.ListToArray(covered);
   }

   /**
    * Equal only when argument, operator and value all match; null is never equal.
    */
   public final boolean Equals(DomlemCondition cond) {
      boolean sameArgumentAndOp = cond != null && this.fArgument == cond.fArgument && this.fOp == cond.fOp;
      return sameArgumentAndOp && this.fValue == cond.fValue;
   }

   public String toString() {
      // For example, argument 2, operator 1 and value 3 give "2 >= 3".
      return String.format("%d %s %d", Integer.valueOf(this.fArgument), this.fOp == DomlemCompOp.Ge ? ">=":"<=", Integer.valueOf(this.fValue));
   }

   public int getArgument() {
      return this.fArgument;
   }

   public int getOp() {
      return this.fOp;
   }

   public int getValue() {
      return this.fValue;
   }
}
