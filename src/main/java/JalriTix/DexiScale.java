/*
 * Defines an abstract scale for valuing attributes. It keeps an order (0 means unordered, 2
 * descending, 1 ascending), a bad bound fBGLow and a good bound fBGHigh, and display settings;
 * subclasses supply the value count and limits. A negative count marks the scale as continuous,
 * and any other count makes it discrete with integer limits. IsBad, IsGood, IsNeutral,
 * ValueCategory and Category all test values through getBad/getGood, which pick one of the two
 * bounds according to the order. The category setters move the bounds only through setBad/setGood,
 * which push the pair BGDiff apart when they coincide. Static helpers forward to the overloads
 * that take the MetaClass singleton, and undo snapshots come from CopyScale and are restored by
 * AssignScale.
 */
package JalriTix;

import TorvaRa.IUndoable;
import TorvaRa.Utils;
import TorvaRa.Values;

import RemObjects.Elements.RTL.Consts;
import RemObjects.Elements.System.ArrayUtils;

/**
 * Holds only order, bound and formatting state; the value count and the low and high limits come
 * from subclasses through getCount, GetLow, GetHigh, getLowFloat and getHighFloat.
 */
public abstract class DexiScale extends DexiObject
{
	public boolean getIsOrdered() { return fOrder != 0; }
	
	/**
	 * A negative count is the only marker of a continuous scale, so a discrete scale with a count
	 * of 0 still counts as discrete.
	 */
	public boolean getIsContinuous() { return getCount() < 0; }
	
	public boolean getIsDistributable()
	{
		boolean Result;
		// Example: a discrete scale with low int 0 and 5 values gives true, while low int 1 or a
		// count of 101 gives false.
		Result = (getIsDiscrete()) && ((getLowInt() == 0)) && (0 <= getCount()) && (getCount() <= DistributableLimit);
		return Result;
	}
	
	public boolean getIsDescending() { return fOrder == __Global.Descending; }
	
	public abstract int getCount();
	
	protected abstract int GetLow();
	
	protected abstract int GetHigh();
	
	public abstract double getLowFloat();
	
	public abstract double getHighFloat();
	
	/**
	 * True only when the bad bound lies above the scale's low end, so the default of negative
	 * infinity reports no bad region.
	 */
	public boolean getHasBad() { return !(getBGLow() <= getLowFloat()); }
	
	public boolean getHasGood() { return !(getBGHigh() >= getHighFloat()); }
	
	/**
	 * Ascending scales are bad at the low end, so the bad bound is fBGLow; descending scales use
	 * fBGHigh, and unordered scales report negative infinity.
	 */
	public double getBad()
	{
		double Result = 0.0;
		switch (getOrder()) {
			case __Global.Ascending:
				Result = getBGLow();
				break;
			case __Global.Descending:
				Result = getBGHigh();
				break;
			default:
				Result = Consts.getNegativeInfinity();
				break;
		}
		return Result;
	}
	
	/**
	 * Example, ascending with fBGHigh 3: setBad(5) sets fBGLow to 5, raises fBGHigh to 5, then to
	 * 5 plus BGDiff. Unordered scales are left untouched.
	 */
	public void setBad(double value)
	{
		if (!getIsOrdered()) return;
		// keeps the bad and good bounds at least BGDiff apart
		if (getIsDescending()) {
			this.fBGHigh = value;
			if (!(getBGLow() <= getBGHigh())) {
				fBGLow = value;
			}
			if (Utils.FloatEq(getBGLow(), getBGHigh())) {
				this.fBGLow -= BGDiff;
			}
		} else {
			fBGLow = value;
			if (!(this.fBGLow <= this.fBGHigh)) {
				this.fBGHigh = value;
			}
			if (Utils.FloatEq(getBGLow(), getBGHigh())) {
				this.fBGHigh += BGDiff;
			}
		}
	}
	
	/**
	 * Mirror of getBad: ascending scales use fBGHigh, descending use fBGLow, and unordered scales
	 * report positive infinity.
	 */
	public double getGood()
	{
		double Result = 0.0;
		switch (getOrder()) {
			case __Global.Ascending:
				Result = getBGHigh();
				break;
			case __Global.Descending:
				Result = getBGLow();
				break;
			default:
				Result = Consts.getPositiveInfinity();
				break;
		}
		return Result;
	}
	
	/**
	 * Example, ascending with fBGLow 2: setGood(1) sets fBGHigh to 1, pulls fBGLow down to 1, then
	 * lowers it by BGDiff so bad stays below good.
	 */
	public void setGood(double value)
	{
		if (!getIsOrdered()) return;
		// keeps the bad and good bounds at least BGDiff apart
		if (getIsDescending()) {
			this.fBGLow = value;
			if (!(this.fBGLow <= this.fBGHigh)) {
				this.fBGHigh = value;
			}
			if (Utils.FloatEq(getBGLow(), getBGHigh())) {
				this.fBGHigh += BGDiff;
			}
		} else {
			this.fBGHigh = value;
			if (!(this.fBGLow <= this.fBGHigh)) {
				this.fBGLow = value;
			}
			if (Utils.FloatEq(getBGLow(), getBGHigh())) {
				this.fBGLow -= BGDiff;
			}
		}
	}
	
	public String getScaleString()
	{
		String Result = null;
		Result = getName();
		// Example: name "cost", order 2 and unit "kg" give "cost-[kg]"; a null name is treated as
		// an empty string.
		if (getOrder() == __Global.Ascending) { Result = (Result == null ? "" : Result) + "+"; } else if (getOrder() == __Global.Descending) { Result = (Result == null ? "" : Result) + "-"; }
		if (!RemObjects.Elements.RTL.String.IsNullOrEmpty(getScaleUnit())) {
			Result = ((Result == null ? "" : Result) + "[" + getScaleUnit() + "]");
		}
		return Result;
	}
	
	public String getScaleText()
	{
		// Always returns an empty string here.
		return "";
	}
	
	public static DexiDiscreteScale NewDiscreteScale() {
		return NewDiscreteScale(DexiScale.MetaClass.Instance);
	}
	
	public static DexiDiscreteScale NewDiscreteScale(DexiScale.MetaClass metaClass)
	{
		// A new discrete scale starts with two values named value1 and value2.
		return new DexiDiscreteScale(ArrayUtils.asIterable(new String[] { "value1", "value2" }));
	}
	
	public static DexiContinuousScale NewContinuousScale() {
		return NewContinuousScale(DexiScale.MetaClass.Instance);
	}
	
	public static DexiContinuousScale NewContinuousScale(DexiScale.MetaClass metaClass)
	{
		return new DexiContinuousScale();
	}
	
	public static boolean ScaleIsContinuous(DexiScale scale) {
		return ScaleIsContinuous(DexiScale.MetaClass.Instance, scale);
	}
	
	public static boolean ScaleIsContinuous(DexiScale.MetaClass metaClass, DexiScale scale)
	{
		// A null scale reports false here and in the discrete and distributable checks below.
		return !(scale == null) && (scale.getIsContinuous());
	}
	
	public static boolean ScaleIsDiscrete(DexiScale scale) {
		return ScaleIsDiscrete(DexiScale.MetaClass.Instance, scale);
	}
	
	public static boolean ScaleIsDiscrete(DexiScale.MetaClass metaClass, DexiScale scale)
	{
		return !(scale == null) && (scale.getIsDiscrete());
	}
	
	public static boolean ScaleIsDistributable(DexiScale scale) {
		return ScaleIsDistributable(DexiScale.MetaClass.Instance, scale);
	}
	
	public static boolean ScaleIsDistributable(DexiScale.MetaClass metaClass, DexiScale scale)
	{
		return !(scale == null) && (scale.getIsDistributable());
	}
	
	public static boolean AssignmentCompatibleScales(DexiScale scale1, DexiScale scale2) {
		return AssignmentCompatibleScales(DexiScale.MetaClass.Instance, scale1, scale2);
	}
	
	public static boolean AssignmentCompatibleScales(DexiScale.MetaClass metaClass, DexiScale scale1, DexiScale scale2)
	{
		boolean Result = false;
		// A null first scale accepts anything; with a non-null first scale, a null second scale
		// fails inside CompatibleWith.
		if (scale1 == null) { Result = true; } else { Result = scale1.CompatibleWith(scale2); }
		return Result;
	}
	
	public static boolean ValueInScaleBounds(DexiValue value, DexiScale scale) {
		return ValueInScaleBounds(DexiScale.MetaClass.Instance, value, scale);
	}
	
	public static boolean ValueInScaleBounds(DexiScale.MetaClass metaClass, DexiValue value, DexiScale scale)
	{
		boolean Result = false;
		// Checks run in order: a null scale accepts all, a null value fails, and an empty value
		// passes; otherwise the value is checked against float limits for continuous scales or
		// integer limits for discrete ones.
		if (scale == null) {
			Result = true;
		} else if (value == null) {
			Result = false;
		} else if (value.getIsEmpty()) {
			Result = true;
		} else if (scale.getIsContinuous()) {
			Result = value.InBounds(scale.getLowFloat(), scale.getHighFloat());
		} else {
			Result = value.InBounds(scale.getLowInt(), scale.getHighInt());
		}
		return Result;
	}
	
	public static DexiValue ValueIntoScaleBounds(DexiValue value, DexiScale scale) {
		return ValueIntoScaleBounds(DexiScale.MetaClass.Instance, value, scale);
	}
	
	public static DexiValue ValueIntoScaleBounds(DexiScale.MetaClass metaClass, DexiValue value, DexiScale scale)
	{
		DexiValue Result = null;
		Result = value;
		// Returns the argument object itself when there is nothing to clamp; the bounds test goes
		// through metaClass, so a MetaClass subclass override of ValueInScaleBounds applies.
		if (((value == null)) || ((scale == null)) || (metaClass.ValueInScaleBounds(value, scale))) return Result;
		// Clamping works on the result of CopyValue, not on the object passed in.
		Result = DexiValue.MetaClass.Instance.CopyValue(value);
		if (scale.getIsContinuous()) {
			Result.IntoBounds(scale.getLowFloat(), scale.getHighFloat());
		} else {
			Result.IntoBounds(scale.getLowInt(), scale.getHighInt());
		}
		return Result;
	}
	
	public static int CompareValues(DexiValue v1, DexiValue v2, DexiScale scale, int missingValuePolicy) {
		return CompareValues(DexiScale.MetaClass.Instance, v1, v2, scale, missingValuePolicy);
	}
	
	public static int CompareValues(DexiScale.MetaClass metaClass, DexiValue v1, DexiValue v2, DexiScale scale, int missingValuePolicy)
	{
		int Result = 0;
		Result = 0;
		// Unordered or missing scales make all values compare equal; descending scales reverse the
		// value comparison.
		if ((scale == null) || (!(scale.getIsOrdered()))) return Result;
		Result = DexiValue.MetaClass.Instance.CompareValues(v1, v2, missingValuePolicy);
		if (scale.getIsDescending()) {
			Result = Values.ReversePrefCompare(Result);
		}
		return Result;
	}
	
	/**
	 * BadCategory, NeutralCategory and GoodCategory are the codes returned by Category and
	 * accepted by SetCategory and IndicateCategory.
	 */
	public static final int DistributableLimit = 100, BadInfo = -2, BadCategory = -1, NeutralCategory = 0, GoodCategory = 1, GoodInfo = 2;
	/**
	 * Gap that setBad and setGood insert when the bad and good bounds become equal under FloatEq.
	 */
	public static final double BGDiff = 5e-12;

	public DexiScale() 
	{
		super("", "");
		// Field initializers run before this body, so a new scale ends with fInterval true and
		// fFltDecimals -1 despite the declared defaults.
		fInterval = true;
		fFltDecimals = -1;
	}
	
	public boolean CompatibleWith(DexiScale s)
	{
		// Compares only structure (order, count and float limits, with exact ==); name,
		// description, unit and bounds are ignored.
		return (!(s == null)) && (getOrder() == s.getOrder()) && (getCount() == s.getCount()) && (getLowFloat() == s.getLowFloat()) && (getHighFloat() == s.getHighFloat());
	}
	
	public boolean EqualTo(DexiScale s)
	{
		boolean Result = false;
		// Compares the bounds with FloatEq, so tiny differences, such as one BGDiff adjustment,
		// may still count as equal.
		Result = (RemObjects.Elements.RTL.String.op_Equality(getName(), s.getName())) && (RemObjects.Elements.RTL.String.op_Equality(getDescription(), s.getDescription())) && 
		(CompatibleWith(s)) && (RemObjects.Elements.RTL.String.op_Equality(getScaleUnit(), s.getScaleUnit())) && 
		(Utils.FloatEq(getBGLow(), s.getBGLow())) && (Utils.FloatEq(getBGHigh(), s.getBGHigh()));
		return Result;
	}
	
	public boolean InBounds(double d)
	{
		double Value;
		boolean Result = false;
		Value = d;
		// Both ends are inclusive; because both tests are negated, a NaN argument passes.
		Result = !(getLowFloat() > Value) && !(Value > getHighFloat());
		return Result;
	}
	
	public boolean InBounds(int i)
	{
		int Value;
		boolean Result = false;
		Value = i;
		Result = !(getLowInt() > Value) && !(Value > getHighInt());
		return Result;
	}
	
	public double IntoBounds(double d)
	{
		double Result = 0.0;
		Result = d;
		// Example with limits 0 and 10: 12 becomes 10 and -3 becomes 0; NaN fails the first test
		// and becomes the low limit.
		if (!(Result >= getLowFloat())) { Result = getLowFloat(); }
		 else if (!(Result <= getHighFloat())) { Result = getHighFloat(); }
		return Result;
	}
	
	public int IntoBounds(int i)
	{
		int Result = 0;
		Result = i;
		if (Result < getLowInt()) { Result = getLowInt(); }
		 else if (Result > getHighInt()) { Result = getHighInt(); }
		return Result;
	}
	
	public int Compare(int a, int b)
	{
		int Result = 0;
		// Unordered scales return 0 directly, skipping the IntToPrefCompare mapping applied below.
		if (!getIsOrdered()) {
			Result = 0;
			return Result;
		}
		Result = Utils.Compare(a, b);
		// Descending scales negate the raw comparison before it is mapped to a preference result.
		if (getIsDescending()) {
			Result = -Result;
		}
		return Values.IntToPrefCompare(Result);
	}
	
	public int Compare(double a, double b)
	{
		int Result = 0;
		if (!getIsOrdered()) {
			Result = 0;
			return Result;
		}
		Result = Utils.Compare(a, b);
		if (getIsDescending()) {
			Result = -Result;
		}
		return Values.IntToPrefCompare(Result);
	}
	
	public boolean IsBetter(double a, double b)
	{
		boolean Result = false;
		// Strict comparison: on order 1 the higher value is better, on order 2 the lower one; any
		// other order never prefers either value.
		switch (getOrder()) {
			case __Global.Ascending:
				Result = !(a <= b);
				break;
			case __Global.Descending:
				Result = !(a >= b);
				break;
			default:
				Result = false;
				break;
		}
		return Result;
	}
	
	public boolean IsBetter(int a, int b)
	{
		boolean Result = false;
		switch (getOrder()) {
			case __Global.Ascending:
				Result = a > b;
				break;
			case __Global.Descending:
				Result = a < b;
				break;
			default:
				Result = false;
				break;
		}
		return Result;
	}
	
	public boolean IsBetterEq(double a, double b)
	{
		boolean Result = false;
		// Order 0 yields false even for equal values; otherwise FloatEq lets nearly equal values
		// count as equally good before the strict test.
		if (getOrder() == 0) {
			Result = false;
		} else if (Utils.FloatEq(a, b)) {
			Result = true;
		} else {
			Result = IsBetter(a, b);
		}
		return Result;
	}
	
	public boolean IsBetterEq(int a, int b)
	{
		boolean Result = false;
		if (getOrder() == 0) {
			Result = false;
		} else if (a == b) {
			Result = true;
		} else {
			Result = IsBetter(a, b);
		}
		return Result;
	}
	
	public boolean IsWorse(double a, double b)
	{
		boolean Result = false;
		// Mirror of IsBetter: on order 1 the lower value is worse, on order 2 the higher one.
		switch (getOrder()) {
			case __Global.Ascending:
				Result = !(a >= b);
				break;
			case __Global.Descending:
				Result = !(a <= b);
				break;
			default:
				Result = false;
				break;
		}
		return Result;
	}
	
	public boolean IsWorse(int a, int b)
	{
		boolean Result = false;
		switch (getOrder()) {
			case __Global.Ascending:
				Result = a < b;
				break;
			case __Global.Descending:
				Result = a > b;
				break;
			default:
				Result = false;
				break;
		}
		return Result;
	}
	
	public boolean IsWorseEq(double a, double b)
	{
		boolean Result = false;
		if (getOrder() == 0) {
			Result = false;
		} else if (Utils.FloatEq(a, b)) {
			Result = true;
		} else {
			Result = IsWorse(a, b);
		}
		return Result;
	}
	
	public boolean IsWorseEq(int a, int b)
	{
		boolean Result = false;
		if (getOrder() == 0) {
			Result = false;
		} else if (a == b) {
			Result = true;
		} else {
			Result = IsWorse(a, b);
		}
		return Result;
	}
	
	public boolean IsBad(double d)
	{
		// Example, ascending with fBGLow 2: 2 and 1.5 are bad, 2.5 is not; unordered scales never
		// report bad because IsWorseEq is false for order 0.
		return IsWorseEq(d, getBad());
	}
	
	public boolean IsBad(DexiValue v)
	{
		boolean Result = false;
		// Undefined values are never bad.
		if (!DexiValue.MetaClass.Instance.ValueIsDefined(v)) {
			Result = false;
		} else if (v.getIsInteger()) {
			Result = false;
			int[] i = v.getAsIntSet();
			if (i != null) for (int idx = 0; idx < i.length; idx++) {
				// Each int element widens to double and goes through IsBad(double); a single bad
				// element makes the whole set bad.
				if (IsBad(i[idx])) {
					Result = true;
					break;
				}
			}
		} else {
			// A float value is bad if either end of its range reaches the bad region.
			Result = (IsBad(v.getLowFloat())) || (IsBad(v.getHighFloat()));
		}
		return Result;
	}
	
	public boolean IsGood(double d)
	{
		// Example, ascending with fBGHigh 4: 4 and 5 are good, 3.9 is not.
		return IsBetterEq(d, getGood());
	}
	
	public boolean IsGood(DexiValue v)
	{
		boolean Result = false;
		if (!DexiValue.MetaClass.Instance.ValueIsDefined(v)) {
			Result = false;
		} else if (v.getIsInteger()) {
			Result = false;
			int[] i = v.getAsIntSet();
			// As in IsBad, one good element is enough for the whole set to count as good.
			if (i != null) for (int idx = 0; idx < i.length; idx++) {
				if (IsGood(i[idx])) {
					Result = true;
					break;
				}
			}
		} else {
			Result = (IsGood(v.getLowFloat())) || (IsGood(v.getHighFloat()));
		}
		return Result;
	}
	
	public boolean IsNeutral(DexiValue v)
	{
		boolean Result = false;
		if (!DexiValue.MetaClass.Instance.ValueIsDefined(v)) {
			Result = false;
		} else if (v.getIsInteger()) {
			Result = false;
			int[] i = v.getAsIntSet();
			if (i != null) for (int idx = 0; idx < i.length; idx++) {
				// Integer sets are neutral if any element is neither bad nor good, so a set can be
				// bad and neutral at once.
				if (!IsBad(i[idx]) && !IsGood(i[idx])) {
					Result = true;
					break;
				}
			}
		} else {
			// A float range is neutral only when both ends fall strictly between the bounds.
			Result = !IsBad(v.getLowFloat()) && !IsGood(v.getLowFloat()) && !IsBad(v.getHighFloat()) && !IsGood(v.getHighFloat());
		}
		return Result;
	}
	
	public int ValueCategory(DexiValue v)
	{
		int Result = 0;
		byte badC = 0, neuC = 0, goodC = 0, sum = 0;
		badC = (byte)(((IsBad(v)) ? 1 : 0));
		neuC = (byte)(((IsNeutral(v)) ? 1 : 0));
		goodC = (byte)(((IsGood(v)) ? 1 : 0));
		sum = (byte)(badC + neuC + goodC);
		// Codes: 0 for undefined values, 1 only bad, 2 only neutral, 3 only good, and 4 for mixed.
		// Example, ascending with bounds 1 and 3: the set {1,3} is bad and good, so the sum is 2
		// and the result is 4.
		if (sum == 0) { Result = 0; } else if (sum > 1) { Result = 4; } else if (badC != 0) { Result = 1; } else if (goodC != 0) { Result = 3; } else { Result = 2; }
		return Result;
	}
	
	public int Category(double x)
	{
		int Result = 0;
		// Good is tested first, so it wins if both tests hold;
		// BadCategory and NeutralCategory codes.
		if (IsGood(x)) { Result = GoodCategory; } else if (IsBad(x)) { Result = BadCategory; } else { Result = NeutralCategory; }
		return Result;
	}
	
	public void SetCategoryType(int lim, int cat)
	{
		// Bad and good set the bound to lim exactly, even if this shrinks that region; neutral
		// falls through to the code after the switch.
		switch (cat) {
			case __Global.Bad:
				setBad(lim);
				return;
			case __Global.Neutral:
				break;
			case __Global.Good:
				setGood(lim);
				return;
			default:
				return;
		}
		// neutral: moves both bounds away from lim
		if (getOrder() == __Global.Ascending) {
			// Example, ascending with bad 2 and good 4 and lim 4: bad stays 2 and good moves to 5,
			// leaving 4 neutral.
			setBad(Math.min(getBad(), lim - 1));
			setGood(Math.max(getGood(), lim + 1));
		} else if (getOrder() == __Global.Descending) {
			setBad(Math.max(getBad(), lim + 1));
			setGood(Math.min(getGood(), lim - 1));
		}
	}
	
	public void SetCategory(int lim, int i)
	{
		// maps BadCategory, NeutralCategory and GoodCategory to the category type
		switch (i) {
			case BadCategory:
				SetCategoryType(lim, __Global.Bad);
				return;
			case NeutralCategory:
				SetCategoryType(lim, __Global.Neutral);
				return;
			case GoodCategory:
				SetCategoryType(lim, __Global.Good);
				return;
			default:
				return;
		}
	}
	
	/**
	 * Unlike SetCategory, the bound nearest v only widens through max or min, and the opposite
	 * bound is then moved past v so v is not left in both regions.
	 */
	public void IndicateCategoryType(int v, int i)
	{
		switch (i) {
			case __Global.Bad:
				// bad: v becomes the bad bound
				if (getOrder() == __Global.Ascending) {
					// Example, ascending with bad 1, good 3 and v 3: setBad(3) pushes good to 3
					// plus BGDiff, then setGood moves it to 4, so 3 is bad and 4 is good.
					setBad(Math.max(getBad(), v));
					setGood(Math.max(getGood(), v + 1));
				} else if (getOrder() == __Global.Descending) {
					setBad(Math.min(getBad(), v));
					setGood(Math.min(getGood(), v - 1));
				}
				return;
			case __Global.Neutral:
				// neutral: moves both bounds away from v
				if (getOrder() == __Global.Ascending) {
					setBad(Math.min(getBad(), v - 1));
					setGood(Math.max(getGood(), v + 1));
				} else if (getOrder() == __Global.Descending) {
					setBad(Math.max(getBad(), v + 1));
					setGood(Math.min(getGood(), v - 1));
				}
				return;
			case __Global.Good:
				// good: v becomes the good bound
				if (getOrder() == __Global.Ascending) {
					// Good is set before bad so that the later setBad fixes up any overlap created
					// by the first step.
					setGood(Math.min(getGood(), v));
					setBad(Math.min(getBad(), v - 1));
				} else if (getOrder() == __Global.Descending) {
					setGood(Math.max(getGood(), v));
					setBad(Math.max(getBad(), v + 1));
				}
				return;
			default:
				return;
		}
	}
	
	public void IndicateCategory(int v, int i)
	{
		// maps BadCategory, NeutralCategory and GoodCategory to the category type
		switch (i) {
			case BadCategory:
				IndicateCategoryType(v, __Global.Bad);
				return;
			case NeutralCategory:
				IndicateCategoryType(v, __Global.Neutral);
				return;
			case GoodCategory:
				IndicateCategoryType(v, __Global.Good);
				return;
			default:
				return;
		}
	}
	
	public int IndexOfValue(String v)
	{
		// Always returns -1 at this level.
		return -1;
	}
	
	public void AssignScale(DexiScale s)
	{
		// Reads from s without a null check, so s must not be null.
		setOrder(s.getOrder());
		setName(s.getName());
		setDescription(s.getDescription());
		setScaleUnit(s.getScaleUnit());
		// Bounds are copied straight into the fields, bypassing the BGDiff adjustment in
		// setBad/setGood, so they arrive exactly as stored in s.
		fBGLow = s.getBGLow();
		fBGHigh = s.getBGHigh();
		fInterval = s.fInterval;
		fFltDecimals = s.getFltDecimals();
	}
	
	public abstract Object CopyScale();
	
	/**
	 * Only the order flips and the bounds stay in place. Example: ascending with fBGLow 2 and
	 * fBGHigh 5 has bad 2 and good 5; after Reverse, bad is 5 and good is 2.
	 */
	public void Reverse()
	{
		if (fOrder == __Global.Ascending) {
			fOrder = 2;
		} else if (fOrder == __Global.Descending) {
			fOrder = 1;
		}
	}
	
	/**
	 * New scales start with order 1, the ascending order.
	 */
	int fOrder = 1;
	public int getOrder() { return fOrder; }
	public void setOrder(int value) { fOrder = value; }
	
	boolean fInterval = false;
	public boolean getIsInterval() { return fInterval; }
	public void setIsInterval(boolean value) { fInterval = value; }
	
	public boolean getIsDiscrete() { return !(getIsContinuous()); }
	
	String fScaleUnit = "";
	public String getScaleUnit() { return fScaleUnit; }
	public void setScaleUnit(String value) { fScaleUnit = value; }
	
	public int getLowInt() { return GetLow(); }
	
	public int getHighInt() { return GetHigh(); }
	
	/**
	 * Infinite defaults mean the scale has no bad or good region until a bound is set.
	 */
	double fBGLow = Consts.getNegativeInfinity();
	public double getBGLow() { return fBGLow; }
	public void setBGLow(double value) { fBGLow = value; }
	
	double fBGHigh = Consts.getPositiveInfinity();
	public double getBGHigh() { return fBGHigh; }
	public void setBGHigh(double value) { fBGHigh = value; }
	
	int fFltDecimals = 0;
	public int getFltDecimals() { return fFltDecimals; }
	public void setFltDecimals(int value) { fFltDecimals = value; }
	
	@Override
	public boolean EqualStateAs(IUndoable u)
	{
		boolean Result = false;
		// A non-scale argument is unequal and the same instance is equal; otherwise the base state
		// must match before EqualTo compares the scale fields.
		if (!(u instanceof DexiScale)) {
			Result = false;
			return Result;
		}
		if (u == this) {
			Result = true;
			return Result;
		}
		DexiScale s = ((u instanceof DexiScale)) ? ((DexiScale)u) : null;
		if (!super.EqualStateAs(s)) return Result;
		Result = EqualTo(s);
		return Result;
	}
	
	@Override
	public IUndoable GetUndoState()
	{
		// The undo snapshot is a full copy made by the subclass through CopyScale.
		return (DexiScale)CopyScale();
	}
	
	@Override
	public void SetUndoState(IUndoable s)
	{
		// Restores the base state first, then the scale fields; the cast throws ClassCastException
		// for a state that is not a DexiScale.
		super.SetUndoState(s);
		AssignScale(((DexiScale)s));
	}
	
	@Override
	public DexiObject.MetaClass GetMetaClass()
	{
		return DexiScale.MetaClass.Instance;
	}
	
	public static class MetaClass extends DexiObject.MetaClass
	{
		/**
		 * Singleton that the static helpers pass to their overloads that take the metaclass.
		 */
		public static final MetaClass Instance = new MetaClass();
		protected MetaClass()
		{
		}
		
		public Object new__3() throws Throwable
		{
			// The class is abstract, so creating it through the metaclass always throws.
			throw new Throwable("abstract method");
		}
		
		@Override
		@SuppressWarnings("unchecked")
		public Class ActualType() { return DexiScale.class; }
		
		public DexiDiscreteScale NewDiscreteScale() {  return DexiScale.NewDiscreteScale(this); }
		public DexiContinuousScale NewContinuousScale() {  return DexiScale.NewContinuousScale(this); }
		public boolean ScaleIsContinuous(DexiScale scale) { return DexiScale.ScaleIsContinuous(this, scale); }
		public boolean ScaleIsDiscrete(DexiScale scale) { return DexiScale.ScaleIsDiscrete(this, scale); }
		public boolean ScaleIsDistributable(DexiScale scale) { return DexiScale.ScaleIsDistributable(this, scale); }
		public boolean AssignmentCompatibleScales(DexiScale scale1,DexiScale scale2) { return DexiScale.AssignmentCompatibleScales(this, scale1,scale2); }
		public boolean ValueInScaleBounds(DexiValue value,DexiScale scale) { return DexiScale.ValueInScaleBounds(this, value,scale); }
		public DexiValue ValueIntoScaleBounds(DexiValue value,DexiScale scale) { return DexiScale.ValueIntoScaleBounds(this, value,scale); }
		public int CompareValues(DexiValue v1,DexiValue v2,DexiScale scale,int missingValuePolicy) { return DexiScale.CompareValues(this, v1,v2,scale,missingValuePolicy); }
	}
	
}
