/*
 * Rebuilds the table of attribute aAtt from the results in aDecomposer, which groups pairs of
 * values of inputs lInp1 and lInp2 into classes. A new joined attribute gets one scale value per
 * class. Its subordinate table maps each value pair to its class index. The main table
 * re-expresses the decomposer's function with that class in place of the two decomposed arguments.
 * Remaining inputs are duplicated with their scales and alternative values.
 */
package JalriTix;

import TorvaRa.Utils;

import RemObjects.Elements.RTL.List;
import RemObjects.Elements.RTL.__Extensions;

import java.util.ArrayList;

final class TableDecomposer {

  public DexiAttribute lInp1;
  public DexiAttribute lInp2;
  public DexMatrixDecomposer aDecomposer;
  public DexiModel model;
  public DexiAttribute aAtt;

  DexiAttribute CreateNewJoinedAttribute() {
    DexiAttribute result;
    // The new name joins both input names with an underscore, e.g. "A" and "B" give "A_B".
    result = new DexiAttribute(RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(lInp1.getName(), "_"), lInp2.getName()), "");
    // If one description is empty the other is used; only when both are present are they joined
    // with " / ".
    result.setDescription(RemObjects.Elements.RTL.String.IsNullOrEmpty(this.lInp1.getDescription()) ? this.lInp2.getDescription() : (RemObjects.Elements.RTL.String.IsNullOrEmpty(this.lInp2.getDescription()) ? this.lInp1.getDescription() : RemObjects.Elements.RTL.String.op_Addition(RemObjects.Elements.RTL.String.op_Addition(this.lInp1.getDescription(), " / "), this.lInp2.getDescription())));
    DexiDiscreteScale sca = new DexiDiscreteScale();
    // Both inputs are expected to have discrete scales.
    DexiDiscreteScale sc1 = (DexiDiscreteScale)this.lInp1.getScale();
    DexiDiscreteScale sc2 = (DexiDiscreteScale)this.lInp2.getScale();
    // Each class i becomes a scale value named i+1, described by its member pairs as "a1-b1;
    // a2-b2" using the inputs' value names.
    for(int i = 0, last = aDecomposer.getCount() - 1; i <= last; i++) {
      ArrayList lst = (ArrayList) List.getItem__$mapped__(aDecomposer.getDecomposition(), i);
      StringBuilder values = new StringBuilder();
      for(int j = 0, lastJ = lst.size() - 1; j <= lastJ; j++) {
        int[] arr = (int[]) List.getItem__$mapped__(lst, j);
        if (j > 0) {
          if (!RemObjects.Elements.RTL.String.op_Equality("; ", null)) {
            values.append("; ");
          }
        }
        if (!RemObjects.Elements.RTL.String.op_Equality(sc1.getNames(arr[0]), null)) {
          values.append(sc1.getNames(arr[0]));
        }
        if (!RemObjects.Elements.RTL.String.op_Equality("-", null)) {
          values.append("-");
        }
        if (!RemObjects.Elements.RTL.String.op_Equality(sc2.getNames(arr[1]), null)) {
          values.append(sc2.getNames(arr[1]));
        }
      }
      sca.AddValue(Utils.IntToStr(i + 1), __Extensions.ToString(values));
    }
    result.setScale(sca);
    // Sizes the joined attribute's alternative values to the model's alternative count.
    result.CleanAltValues(this.model.getAltCount());
    return result;
  }

  DexiAttribute CopyInputAttribute(int index) {
    DexiAttribute result;
    DexiAttribute att = this.aAtt.getInputs(index);
    result = new DexiAttribute(att.getName(), att.getDescription());
    result.setScale((DexiScale)att.getScale().CopyScale());
    result.CopyAltValuesFrom(att);
    return result;
  }

  void CreateMainFunction(DexiAttribute attr) {
    // Returns without setting a function when a tabular function cannot be created on attr.
    if (!DexiTabularFunction.MetaClass.Instance.CanCreateOn(attr)) {
      return;
    }
    DecompositionMatrix mtx = this.aDecomposer.getMatrix();
    DexiTabularFunction df1 = mtx.getFunct();
    DexiTabularFunction df2 = new DexiTabularFunction(attr);
    df2.setRounding(-1);
    for(int r = 0, last = df1.getCount() - 1; r <= last; r++) {
      int[] arrArgs1 = df1.getArgValues(r);
      DexiValue val = DexiValue.MetaClass.Instance.CopyValue(df1.getRuleValue(r));
      // In the new layout, slot 0 holds the joined class and slots from 1 hold the other original
      // arguments in order. For example, with args (x,y,z), Arg1=0 and Arg2=2, the result is
      // (ClassOf([x,z]), y). This assumes attr's input 0 is the joined attribute.
      int[] arrArgs2 = Utils.NewIntArray(attr.getInpCount(), -1);
      int[] arrArgs3 = Utils.NewIntArray(2, -1);
      int j = 1;
      for(int i = 0, lastI = (arrArgs1 != null ? arrArgs1.length : 0) - 1; i <= lastI; i++) {
        if (i == mtx.getArg1()) {
          arrArgs3[0] = arrArgs1[i];
        }
        else if (i == mtx.getArg2()) {
          arrArgs3[1] = arrArgs1[i];
        }
        else {
          arrArgs2[j] = arrArgs1[i];
          j++;
        }
      }
      arrArgs2[0] = this.aDecomposer.ClassOf(arrArgs3);
      int rl2 = df2.IndexOfRule(arrArgs2);
      // The copied rule value is marked entered; original rules that map to the same new rule
      // overwrite each other in row order.
      df2.setRuleValue(rl2, val);
      df2.setRuleEntered(rl2, true);
    }
    attr.setFunct(df2);
  }

  void CreateSubordinateFunction(DexiAttribute attr) {
    if (!DexiTabularFunction.MetaClass.Instance.CanCreateOn(attr)) {
      return;
    }
    DexiTabularFunction df = new DexiTabularFunction(attr);
    df.setRounding(-1);
    for(int i = 0, last = this.aDecomposer.getCount() - 1; i <= last; i++) {
      ArrayList lst = (ArrayList) List.getItem__$mapped__(this.aDecomposer.getDecomposition(), i);
      for(int j = 0, lastJ = lst.size() - 1; j <= lastJ; j++) {
        // The pair array indexes the rule directly, and its value is the 0-based class index i,
        // while the joined scale names classes from 1.
        int rule = df.IndexOfRule((int[]) List.getItem__$mapped__(lst, j));
        df.setRuleVal(rule, i);
        df.setRuleEntered(rule, true);
      }
    }
    attr.setFunct(df);
  }
}
