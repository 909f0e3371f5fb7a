/*
 * Generates alternatives that improve (or degrade) the value of a root attribute by changing the
 * values of the variable attributes below it. Variable attributes are the basic, non-linked ones
 * under the root and the pruned aggregate attributes (whose values are then taken as given and
 * their subtrees left out); attributes in Constants keep their values. The search starts from a
 * copy of Alternative and tries changes of growing size: the size of a change is the sum of the
 * distances (in scale values) between the new and the original values of the variable attributes,
 * up to MaxSteps (all sizes when MaxSteps <= 0). A candidate is a result when the evaluated root
 * value is better (Improve) or worse (Degrade) than the original one by at least the requested
 * number of classes; candidates that only add changes to an already found result are skipped.
 * With Unidirectional, each variable attribute moves only in the direction of the goal (up its
 * scale's preference order for Improve, down for Degrade); otherwise in both directions. Before a
 * result is added the OnEmitCheck method is asked (see OnEmitCheckMethod): 0 adds it, 1 skips it,
 * 2 stops the search.
 */
package JalriTix;

import java.util.ArrayList;

public class DexiGenerator {
    public static final int EmitAccept = 0;
    public static final int EmitSkip = 1;
    public static final int EmitStop = 2;

    DexiAttribute fRoot;
    DexiList<DexiAttribute> fPruned;
    DexiList<DexiAttribute> fConstants = new DexiList<DexiAttribute>();
    DexiAlternative fAlternative;
    boolean fUnidirectional = true;
    int fMaxSteps = 0;
    OnEmitCheckMethod fOnEmitCheck;

    // search state
    DexiList<DexiAttribute> fVariables;
    int[] fBase;
    int[] fLow;
    int[] fHigh;
    int[] fMaxRest;
    int[] fCurrent;
    int fGoalDirection;
    int fGoalLow;
    int fGoalHigh;
    int fDelta;
    boolean fStopped;
    DexiEvaluator fEvaluator;
    DexiAlternatives fResult;
    ArrayList<int[]> fEmitted;

    public DexiGenerator(DexiAttribute aRoot, DexiList<DexiAttribute> aPruned) {
        fRoot = aRoot;
        fPruned = aPruned == null ? new DexiList<DexiAttribute>() : aPruned;
    }

    public DexiGenerator(DexiAttribute aRoot) {
        this(aRoot, null);
    }

    // Properties

    public void setAlternative(DexiAlternative value) {
        fAlternative = value;
    }

    public void setConstants(DexiList<DexiAttribute> value) {
        fConstants = value == null ? new DexiList<DexiAttribute>() : value;
    }

    public void setUnidirectional(boolean value) {
        fUnidirectional = value;
    }

    public void setMaxSteps(int value) {
        fMaxSteps = value;
    }

    public void setOnEmitCheck(OnEmitCheckMethod value) {
        fOnEmitCheck = value;
    }

    // Generation

    /**
     * Alternatives whose root value is better than the original by at least aDelta classes (at
     * least one class when aDelta <= 0).
     */
    public DexiAlternatives Improve(int aDelta) throws EDexiGeneratorError {
        return Generate(1, aDelta);
    }

    /**
     * Alternatives whose root value is worse than the original by at least aDelta classes (at
     * least one class when aDelta <= 0).
     */
    public DexiAlternatives Degrade(int aDelta) throws EDexiGeneratorError {
        return Generate(-1, aDelta);
    }

    protected DexiAlternatives Generate(int aGoalDirection, int aDelta) throws EDexiGeneratorError {
        if (fRoot == null) throw new EDexiGeneratorError("Generator: undefined root attribute");
        if (fAlternative == null) throw new EDexiGeneratorError("Generator: undefined alternative");
        if (!IsDiscrete(fRoot)) throw new EDexiGeneratorError("Generator: root attribute \"" + fRoot.getName() + "\" has no discrete scale");
        fGoalDirection = aGoalDirection;
        fDelta = Math.max(1, aDelta);
        fResult = new DexiAlternatives();
        fEmitted = new ArrayList<int[]>();
        fStopped = false;
        fEvaluator = new DexiEvaluator(null);
        fEvaluator.setEvalType(0);
        fEvaluator.setPruneAt(fPruned);

        DexiAlternative start = fAlternative.Copy();
        fEvaluator.Evaluate(start, fRoot);
        DexiValue rootValue = start.getValue(fRoot);
        if (!DexiValue.MetaClass.Instance.ValueIsDefined(rootValue) || rootValue.getIsEmpty() || !rootValue.getIsInteger())
            throw new EDexiGeneratorError("Generator: the alternative's value of \"" + fRoot.getName() + "\" is undefined");
        fGoalLow = rootValue.getLowInt();
        fGoalHigh = rootValue.getHighInt();

        CollectVariables();
        int n = fVariables.size();
        if (n == 0) return fResult;
        int maxSize = fMaxRest[0];
        if (fMaxSteps > 0) maxSize = Math.min(maxSize, fMaxSteps);
        fCurrent = fBase.clone();
        for (int size = 1; size <= maxSize && !fStopped; size++)
            Search(0, size);
        return fResult;
    }

    void CollectVariables() {
        fVariables = new DexiList<DexiAttribute>();
        CollectVariablesAt(fRoot);
        int n = fVariables.size();
        fBase = new int[n];
        fLow = new int[n];
        fHigh = new int[n];
        fMaxRest = new int[n + 1];
        for (int i = 0; i < n; i++) {
            DexiAttribute att = fVariables.get(i);
            DexiScale scl = att.getScale();
            fBase[i] = fAlternative.getValue(att).getAsInteger();
            int pref = !scl.getIsOrdered() ? 0 : scl.getIsDescending() ? -1 : 1;
            int dir = pref * fGoalDirection;
            fLow[i] = fUnidirectional && dir > 0 ? fBase[i] : 0;
            fHigh[i] = fUnidirectional && dir < 0 ? fBase[i] : scl.getCount() - 1;
        }
        // fMaxRest[i]: the largest change that variables i.. can make together.
        for (int i = n - 1; i >= 0; i--)
            fMaxRest[i] = fMaxRest[i + 1] + Math.max(fBase[i] - fLow[i], fHigh[i] - fBase[i]);
    }

    void CollectVariablesAt(DexiAttribute aAtt) {
        for (int i = 0; i < aAtt.getInpCount(); i++) {
            DexiAttribute inp = aAtt.getInputs(i);
            if (fPruned.contains(inp) || (inp.getIsBasic() && !inp.getIsLinked())) {
                if (IsVariable(inp) && !fVariables.contains(inp)) fVariables.add(inp);
            } else if (!inp.getIsLinked()) CollectVariablesAt(inp);
        }
    }

    boolean IsVariable(DexiAttribute aAtt) {
        if (fConstants.contains(aAtt) || !IsDiscrete(aAtt)) return false;
        return DexiValue.MetaClass.Instance.ValueIsIntSingle(fAlternative.getValue(aAtt));
    }

    static boolean IsDiscrete(DexiAttribute aAtt) {
        DexiScale scl = aAtt == null ? null : aAtt.getScale();
        return scl != null && scl.getIsDiscrete() && scl.getCount() >= 1;
    }

    /** Assigns variables aIdx.. so that their distances from the base sum to exactly aRemaining. */
    void Search(int aIdx, int aRemaining) {
        if (fStopped) return;
        int n = fVariables.size();
        if (aIdx == n) {
            if (aRemaining == 0) Check();
            return;
        }
        int maxRest = fMaxRest[aIdx + 1];
        for (int v = fLow[aIdx]; v <= fHigh[aIdx] && !fStopped; v++) {
            int d = Math.abs(v - fBase[aIdx]);
            if (d > aRemaining || aRemaining - d > maxRest) continue;
            fCurrent[aIdx] = v;
            Search(aIdx + 1, aRemaining - d);
        }
        fCurrent[aIdx] = fBase[aIdx];
    }

    /** Evaluates the current candidate and, when it reaches the goal, offers it for emission. */
    void Check() {
        if (ExtendsEmitted(fCurrent)) return;
        DexiAlternative alt = fAlternative.Copy();
        for (int i = 0; i < fVariables.size(); i++)
            alt.setValue(fVariables.get(i), new DexiIntSingle(fCurrent[i]));
        fEvaluator.Evaluate(alt, fRoot);
        if (!ReachesGoal(alt.getValue(fRoot))) return;
        int[] list = fCurrent.clone();
        int check = fOnEmitCheck == null ? EmitAccept : fOnEmitCheck.Invoke(list, fEmitted);
        if (check == EmitStop) {
            fStopped = true;
            return;
        }
        if (check != EmitAccept) return;
        fEmitted.add(list);
        alt.setName(fAlternative.getName() + " (" + (fResult.getAltCount() + 1) + ")");
        fResult.AddAlternative(alt);
    }

    boolean ReachesGoal(DexiValue aValue) {
        if (!DexiValue.MetaClass.Instance.ValueIsDefined(aValue) || aValue.getIsEmpty() || !aValue.getIsInteger()) return false;
        DexiScale scl = fRoot.getScale();
        int pref = scl.getIsDescending() ? -1 : 1;
        int dir = pref * fGoalDirection;
        if (dir > 0) return aValue.getLowInt() >= fGoalHigh + fDelta;
        return aValue.getHighInt() <= fGoalLow - fDelta;
    }

    /**
     * True when aValues repeats all the changes of an emitted result (each changed variable moved
     * at least as far in the same direction), so it would not be a minimal change.
     */
    boolean ExtendsEmitted(int[] aValues) {
        for (int[] e : fEmitted) {
            boolean contains = true;
            for (int i = 0; i < e.length && contains; i++) {
                int de = e[i] - fBase[i];
                if (de == 0) continue;
                int dv = aValues[i] - fBase[i];
                contains = Integer.signum(de) == Integer.signum(dv) && Math.abs(dv) >= Math.abs(de);
            }
            if (contains) return true;
        }
        return false;
    }
}
