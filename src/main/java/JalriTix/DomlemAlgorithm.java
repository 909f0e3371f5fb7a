/*
 * Induces decision rules from a DomlemDecisionTable and uses them to bound an example's outcome.
 * InduceRules walks lower approximations first, then upper ones, and within each goes through both
 * directions and each class value. Every uncovered example it takes, smallest index first, seeds
 * BuildConditions, which greedily adds conditions taken from that example's own values. A
 * condition is added until no example outside the target class set is covered, and then redundant
 * conditions are removed. Classify intersects the bounds implied by all rules that cover an
 * example.
 */
package JalriTix;

import TorvaRa.ListExtensions;
import TorvaRa.Utils;

import RemObjects.Elements.RTL.Comparison;
import RemObjects.Elements.RTL.List;
import RemObjects.Elements.System.ArrayUtils;
import RemObjects.Elements.System.OutParameter;
import RemObjects.Elements.System.ValueTypeParameter;
import RemObjects.Elements.System.VarParameter;

import java.util.ArrayList;

public class DomlemAlgorithm {
   /**
    * Produces one candidate per argument in decisions, each using the example's own value for that
    * argument as its threshold.
    */
   static ArrayList<DomlemCondition> CandidateConditions(DomlemDecisionTable adt, int example, int[] decisions, int direction) {
      // direction Up uses ">=" conditions, otherwise "<="
      int op = direction == DomlemDirection.Up ? DomlemCompOp.Ge : DomlemCompOp.Le;
      ArrayList<DomlemCondition> candidates = new ArrayList<DomlemCondition>();

      for(int argument : decisions) {
         DomlemCondition condition = new DomlemCondition(argument, op, adt.getTable().getArgVal(argument, example));
         candidates.add(condition);
      }

      return candidates;
   }

   /**
    * Returns a conjunction of conditions built from the example's values. Together they cover only
    * examples in uncoveredSource, the target class set or upper approximation, among the eligible
    * ones.
    */
   static ArrayList<DomlemCondition> BuildConditions(DomlemDecisionTable adt, int example, int[] decisions, int[] uncoveredSource, int direction) {
      int[] eligible = adt.EligibleRules();
      // Examples matching every condition chosen so far; it narrows after each pick.
      int[] coveredRules = Utils.CopyIntArray(eligible, 0, -1);
      // eligible examples that are not in uncoveredSource and are still covered
      ArrayList negatives = (ArrayList)List.$New((Iterable)ArrayUtils.asIterable(eligible));

      for(int source : uncoveredSource) {
         ListExtensions.Exclude(negatives, source, true);
      }

      ArrayList<DomlemCondition> conditions = new ArrayList<DomlemCondition>();

      // Each pass adds one condition, until the chosen conditions cover no negative example or no
      // candidate is left.
      while(negatives.size() > 0) {
         DomlemCondition bestCond = null;
         double bestRatio = -1.0D;
         int bestNegCount = 0;
         int bestPosCount = -1;
         int[] bestCovered = null;
         ArrayList bestNegatives = null;

         // The same candidates are rebuilt on each pass; those already chosen are skipped.
         for(DomlemCondition candidate : CandidateConditions(adt, example, decisions, direction)) {
            if(DomlemCondition.ContainsCondition(conditions, candidate)) {
               continue;
            }

            int[] covered = candidate.CoversSet(adt, coveredRules);
            ArrayList coveredNegatives = new ArrayList();

            for(int coveredExample : covered) {
               if(!Utils.IntArrayContains(uncoveredSource, coveredExample)) {
                  ListExtensions.Include(coveredNegatives, coveredExample);
               }
            }

            ArrayList coveredPositives = new ArrayList();

            for(int coveredExample : covered) {
               if(Utils.IntArrayContains(uncoveredSource, coveredExample)) {
                  ListExtensions.Include(coveredPositives, coveredExample);
               }
            }

            // The +1 keeps the ratio finite when no negatives are covered. For example, 4
            // positives with 1 negative give 2.0, while 3 positives with 0 negatives give 3.0 and
            // win.
            double ratio = (double)coveredPositives.size() / (double)(coveredNegatives.size() + 1);
            boolean better = bestCond == null;
            // Ties on ratio prefer fewer negatives, then more positives.
            if(better || ratio > bestRatio) {
               better = true;
            } else if(ratio == bestRatio) {
               if(coveredNegatives.size() < bestNegCount) {
                  better = true;
               } else if(coveredNegatives.size() == bestNegCount) {
                  better = coveredPositives.size() > bestPosCount;
               }
            }

            if(better) {
               bestCond = candidate;
               bestRatio = ratio;
               bestNegCount = coveredNegatives.size();
               bestPosCount = coveredPositives.size();
               bestCovered = covered;
               bestNegatives = coveredNegatives;
            }
         }

         if(bestCond == null) {
            break;
         }

         conditions.add(bestCond);
         coveredRules = bestCovered;
         negatives = bestNegatives;
      }

      // drop conditions that are not needed to stay within uncoveredSource
      boolean changed = true;

      while(changed) {
         changed = false;
         // The loop iterates over a snapshot because conditions is edited inside it. The break
         // restarts the scan, so each pass removes at most one condition.
         DomlemCondition[] snapshot = conditions.toArray(new DomlemCondition[conditions.size()]);

         for(DomlemCondition condition : snapshot) {
            ArrayList<DomlemCondition> others = new ArrayList<DomlemCondition>();

            for(DomlemCondition other : conditions) {
               if(!other.Equals(condition)) {
                  others.add(other);
               }
            }

            // Coverage of the remaining conditions is recomputed from all eligible examples. With
            // no other conditions, it is all of them.
            int[] covered = Utils.CopyIntArray(eligible, 0, -1);

            for(DomlemCondition other : others) {
               covered = other.CoversSet(adt, covered);
            }

            // If the other conditions alone still cover only target examples, this condition is
            // redundant.
            if(Utils.IsSubset(covered, uncoveredSource)) {
               conditions.remove(condition);
               changed = true;
               break;
            }
         }
      }

      return conditions;
   }

   public static ArrayList<DomlemRule> InduceRules(DomlemDecisionTable adt, int[] decisions) {
      ArrayList<DomlemRule> rules = new ArrayList<DomlemRule>();
      int[] posReg = adt.PositiveRegion(decisions);
      int[] dirGeqLeq = new int[]{DomlemDirection.Up, DomlemDirection.Down};
      boolean[] lowerUpper = new boolean[]{true, false};

      for(boolean lowerApprox : lowerUpper) {
         for(int dirIter : dirGeqLeq) {
            ArrayList classes = (ArrayList)List.$New((Iterable)ArrayUtils.asIterable(Utils.RangeArray(adt.getTable().getOutValCount() - 1, dirIter == 0?1:0, 1)));
            for(Object item : classes) {
               Integer iter = (Integer)item;
               int[] classSet;
               int[] approx;
               if(dirIter == DomlemDirection.Up) {
                  classSet = adt.ClGeq(iter != null ? iter.intValue() : 0);
                  approx = lowerApprox?adt.LowerApproxGeq(classSet, decisions):adt.UpperApproxGeq(classSet, decisions);
               } else {
                  classSet = adt.ClLeq(iter != null ? iter.intValue() : 0);
                  approx = lowerApprox?adt.LowerApproxLeq(classSet, decisions):adt.UpperApproxLeq(classSet, decisions);
               }

               ArrayList examples;
               // Lower approximations seed from every example in them. Upper ones seed only from
               // examples outside the positive region, since the lower pass ran first.
               if(lowerApprox) {
                  examples = (ArrayList)List.$New((Iterable)ArrayUtils.asIterable(approx));
               } else {
                  examples = new ArrayList();

                  for(int approxExample : approx) {
                     if(!Utils.IntArrayContains(posReg, approxExample)) {
                        examples.add(approxExample);
                     }
                  }
               }

               // Sorting ascending makes the smallest example index the seed of each rule.
               List.Sort__$mapped__(examples, new Comparison<Integer>() {
                  public int Invoke(Integer a, Integer b) {
                     return Utils.Compare(a != null?a.intValue():0, b != null?b.intValue():0);
                  }
               });

               while(examples.size() > 0) {
                  Integer first = (Integer)List.getItem__$mapped__(examples, 0);
                  ArrayList<DomlemCondition> ruleConditions = BuildConditions(adt, first != null?first.intValue():0, decisions, lowerApprox?classSet:approx, dirIter);
                  // Rule type 0 marks a lower-approximation rule, 1 an upper one.
                  int ruleType = lowerApprox ? DomlemRuleKind.Certain : DomlemRuleKind.Possible;
                  DomlemRule rule = new DomlemRule(ruleConditions, iter != null?iter.intValue():0, dirIter, ruleType);
                  rules.add(rule);
                  // Every remaining example the new rule covers is dropped, so the loop ends once
                  // all are covered.
                  int[] covered = rule.CoversSet(adt, Utils.ListToArray(examples));

                  for(int coveredExample : covered) {
                     ListExtensions.Exclude(examples, coveredExample, true);
                  }
               }
            }
         }
      }

      return rules;
   }

   /**
    * Starts from the full outcome range 0..count-1. Covering rules of direction 0 raise the
    * minimum; other rules lower the maximum. For example, with 5 values, covering rules with
    * outcomes 2 (direction 0) and 3 (direction 1) give [2,3]. Returns the covering rules.
    */
   public static ArrayList<DomlemRule> Classify(DomlemDecisionTable adt, ArrayList<DomlemRule> rules, int example, @OutParameter @ValueTypeParameter VarParameter<Integer> minOutcome, @OutParameter @ValueTypeParameter VarParameter<Integer> maxOutcome) {
      minOutcome.Value = 0;
      maxOutcome.Value = adt.getTable().getOutValCount() - 1;
      ArrayList<DomlemRule> covering = new ArrayList<DomlemRule>();

      for(DomlemRule rule : rules) {
         if(rule.Covers(adt, example)) {
            covering.add(rule);
            int outcome = rule.getOutcome();
            if(rule.getDirection() == DomlemDirection.Up) {
               minOutcome.Value = Math.max(((Integer)minOutcome.Value).intValue(), outcome);
            } else {
               maxOutcome.Value = Math.min(((Integer)maxOutcome.Value).intValue(), outcome);
            }
         }
      }

      return covering;
   }

   /**
    * All members are static; the protected constructor keeps callers from creating plain
    * instances.
    */
   protected DomlemAlgorithm() {
   }
}
