/*
 * Holds one flat set of application options, such as report choices, colours, decimals, font,
 * export and evaluation flags, and lets the undo machinery snapshot and restore them through
 * IUndoable. Clear sets the defaults, and Assign copies every field from another instance.
 * GetUndoState builds a snapshot through the copy constructor, SetUndoState writes a snapshot back
 * with Assign but keeps its JSON settings object, and EqualStateAs compares two instances field
 * by field. The nested JSON settings are left out of that comparison and are handed to the undo
 * utilities separately by CollectUndoableObjects. Report and weight selections are int arrays, read and changed only
 * through the TorvaRa.Values set helpers.
 */
package JalriTix;

import TorvaRa.FontInfo;
import TorvaRa.IUndoable;

import RemObjects.Elements.System.VarParameter;

public class DexiSettings implements IUndoable {

	boolean fLinking;
	boolean fUndoing;
	boolean fRptHtml;
	boolean fDefBrowser;
	/**
	 * Report selection as an int array managed by the Values set helpers; after Clear it holds the
	 * full range 0 to MaxReports - 1, that is 0..9.
	 */
	int[] fSelectedReports;
	/**
	 * Weight selection kept the same way; positions 0 through 5 are read and written by the named
	 * weight accessors further down.
	 */
	int[] fSelectedWeights;
	boolean fPagebreak;
	/**
	 * The three colour fields are assigned by reference in Assign and compared by reference in
	 * EqualStateAs, so a copy shares the source's colour objects.
	 */
	TorvaRa.ColorInfo fBadColor;
	TorvaRa.ColorInfo fNeutralColor;
	TorvaRa.ColorInfo fGoodColor;
	int fWeiDecimals;
	/**
	 * Stored raw; zero or negative means "use DefMaxColumns", a substitution made only by
	 * getMaxColumns.
	 */
	int fMaxColumns;
	int fEvalTrim;
	boolean fFncShowWeights;
	boolean fFncShowNumbers;
	boolean fFncComplex;
	boolean fFncEnteredOnly;
	int fFontSize;
	String fFontName;
	int fValueType;
	boolean fAltDataAll;
	boolean fAltTranspose;
	boolean fAltLevels;
	int fFncDataType;
	boolean fFncDataAll;
	boolean fFncStatus;
	boolean fModelProtect;
	int fEvalType;
	boolean fExpandUndef;
	boolean fExpandEmpty;
	boolean fCheckBounds;
	boolean fWarnings;
	int fRepresentation;
	int fMemDecimals;
	int fDefDetDecimals;
	int fFltDecimals;
	boolean fUseReportHeader;
	int fTreePattern;
	int fSectionBreak;
	int fTableBreak;
	boolean fCsvInvariant;
	boolean fFncCsvInvariant;
	boolean fFncExportEntered;
	/**
	 * Compared through its getAsString form in EqualStateAs rather than by reference, since Assign
	 * gives each copy its own FontInfo.
	 */
	FontInfo fReportFontInfo;
	String fBadStyle;
	String fNeutralStyle;
	String fGoodStyle;
	boolean fFncNormalizedWeights;
	boolean fFncShowNumericValues;
	boolean fFncShowProperties;
	boolean fFncShowDerivatives;
	boolean fCanMoveTabs;
	int fAttId;
	boolean fUseDexiStringValues;
	/**
	 * Null after Clear; Assign rebuilds it only when the source has one, and EqualStateAs ignores
	 * it.
	 */
	DexiJsonSettings fJsonSettings;

	/**
	 * Ten report positions, so the full report set spans indices 0..9.
	 */
	public static final int MaxReports =   9 + 1;
	/**
	 * The default weight selection covers indices 0..3, which are the four weight kinds behind the
	 * first four named accessors.
	 */
	public static final int DefWeights =   3 + 1;
	/**
	 * The full weight selection covers indices 0..5, adding the two extra weight kinds at 4 and 5.
	 */
	public static final int MaxWeights =   5 + 1;
	/**
	 * Fallback used by getMaxColumns whenever fMaxColumns is not positive.
	 */
	public static final int DefMaxColumns =   5;

	/**
	 * A new instance starts from the defaults set in Clear.
	 */
	public DexiSettings() { 
		super();
		Clear();
	}

	/**
	 * Copies every field from aFrom; aFrom must be non-null because Assign reads from it at once.
	 */
	public DexiSettings(DexiSettings aFrom) {
		super();
		Assign(aFrom);
	}

	/**
	 * Resets every field to its default value, including dropping any JSON settings back to null.
	 */
	public void Clear() {
		 
		fLinking = false;
		fUndoing = true;
		fRptHtml = false;
		fDefBrowser = false;
		// Selects all ten reports, so HasFullReports is true right after Clear.
		fSelectedReports = TorvaRa.Values.IntSet(0, MaxReports - 1);
		// Selects weights 0..3, the same range HasDefWeights checks for, so that check holds right
		// after Clear.
		fSelectedWeights = TorvaRa.Values.IntSet(0, DefWeights - 1);
		fPagebreak = false;
		fBadColor = new TorvaRa.ColorInfo("FF0000");
		fNeutralColor = new TorvaRa.ColorInfo("000000");
		fGoodColor = new TorvaRa.ColorInfo("008000");
		// Zero here is stored as is; getMaxColumns will report DefMaxColumns (5) for it.
		fMaxColumns = 0;
		fEvalTrim = 0;
		fWeiDecimals = 0;
		fFncShowWeights = true;
		fFncShowNumbers = true;
		fFncComplex = true;
		fFncEnteredOnly = false;
		fFontSize = 10;
		fFontName = "Arial";
		fValueType = 1;
		fAltDataAll = true;
		fAltTranspose = false;
		fAltLevels = true;
		fFncDataType = 1;
		fFncDataAll = true;
		fFncStatus = false;
		fModelProtect = false;
		fEvalType = 1;
		fExpandUndef = true;
		fExpandEmpty = true;
		fCheckBounds = true;
		fWarnings = true;
		fRepresentation = 1;
		fMemDecimals = 2;
		fDefDetDecimals = 2;
		fFltDecimals = 4;
		fUseReportHeader = false;
		fTreePattern = 5;
		// Both break settings start at -1.
		fSectionBreak = -1;
		fTableBreak = -1;
		fCsvInvariant = true;
		fFncCsvInvariant = true;
		fFncExportEntered = true;
		// The report font comes from FontInfo.DefaultFont, separate from the fFontName and
		// fFontSize pair set just above.
		fReportFontInfo = FontInfo.DefaultFont();
		fBadStyle = "B";
		fNeutralStyle = "";
		fGoodStyle = "BI";
		fFncNormalizedWeights = true;
		fFncShowNumericValues = false;
		fFncShowProperties = false;
		fFncShowDerivatives = false;
		fCanMoveTabs = true;
		fAttId = 0;
		fUseDexiStringValues = false;
		// No JSON settings by default; CollectUndoableObjects then passes null to
		// UndoUtils.Include.
		fJsonSettings = null;
	}

	/**
	 * Overwrites this instance field by field from aFrom; it serves both the copy constructor and
	 * undo restore.
	 */
	public void Assign(DexiSettings aFrom) {
		 
		fLinking = aFrom.getLinking();
		fUndoing = aFrom.getUndoing();
		fRptHtml = aFrom.getRptHtml();
		fDefBrowser = aFrom.getDefBrowser();
		// The arrays go through CopyIntArray rather than plain assignment, unlike the colour
		// fields below.
		fSelectedReports = TorvaRa.Utils.CopyIntArray(aFrom.getSelectedReports(), 0, -1);
		fSelectedWeights = TorvaRa.Utils.CopyIntArray(aFrom.getSelectedWeights(), 0, -1);
		fPagebreak = aFrom.getPagebreak();
		// Colour objects are shared by reference with aFrom, which is what lets EqualStateAs match
		// a copy against its source with ==.
		fBadColor = aFrom.getBadColor();
		fNeutralColor = aFrom.getNeutralColor();
		fGoodColor = aFrom.getGoodColor();
		fWeiDecimals = aFrom.getWeiDecimals();
		// Reads the field directly, not getMaxColumns, so a stored 0 stays 0 instead of becoming
		// 5; going through the getter would make the copy differ from the source.
		fMaxColumns = aFrom.fMaxColumns;
		fEvalTrim = aFrom.getEvalTrim();
		fFncShowWeights = aFrom.getFncShowWeights();
		fFncShowNumbers = aFrom.getFncShowNumbers();
		fFncComplex = aFrom.getFncComplex();
		fFncEnteredOnly = aFrom.getFncEnteredOnly();
		fFontSize = aFrom.getFontSize();
		fFontName = aFrom.getFontName();
		fValueType = aFrom.getValueType();
		fAltDataAll = aFrom.getAltDataAll();
		fAltTranspose = aFrom.getAltTranspose();
		fAltLevels = aFrom.getAltLevels();
		fFncDataType = aFrom.getFncDataType();
		fFncDataAll = aFrom.getFncDataAll();
		fFncStatus = aFrom.getFncStatus();
		fModelProtect = aFrom.getModelProtect();
		fEvalType = aFrom.getEvalType();
		fExpandUndef = aFrom.getExpandUndef();
		fExpandEmpty = aFrom.getExpandEmpty();
		fCheckBounds = aFrom.getCheckBounds();
		fWarnings = aFrom.getWarnings();
		fRepresentation = aFrom.getRepresentation();
		fMemDecimals = aFrom.getMemDecimals();
		fDefDetDecimals = aFrom.getDefDetDecimals();
		fFltDecimals = aFrom.getFltDecimals();
		fUseReportHeader = aFrom.getUseReportHeader();
		fTreePattern = aFrom.getTreePattern();
		fSectionBreak = aFrom.getSectionBreak();
		fTableBreak = aFrom.getTableBreak();
		fCsvInvariant = aFrom.getCsvInvariant();
		fFncCsvInvariant = aFrom.getFncCsvInvariant();
		fFncExportEntered = aFrom.getFncExportEntered();
		// A new FontInfo is built from the source's, so the two instances do not hold the same
		// font object.
		fReportFontInfo = new FontInfo(aFrom.getReportFontInfo());
		fBadStyle = aFrom.getBadStyle();
		fNeutralStyle = aFrom.getNeutralStyle();
		fGoodStyle = aFrom.getGoodStyle();
		fFncNormalizedWeights = aFrom.getFncNormalizedWeights();
		fFncShowNumericValues = aFrom.getFncShowNumericValues();
		fFncShowProperties = aFrom.getFncShowProperties();
		fFncShowDerivatives = aFrom.getFncShowDerivatives();
		fCanMoveTabs = aFrom.getCanMoveTabs();
		fAttId = aFrom.getAttId();
		fUseDexiStringValues = aFrom.getUseDexiStringValues();
		// Null stays null; otherwise a fresh DexiJsonSettings is built from the source's.
		fJsonSettings = (aFrom.getJsonSettings() == null) ? null : new DexiJsonSettings(aFrom.getJsonSettings());
	}

	/**
	 * True only when the selection matches the full range 0..9 under IntSetEq.
	 */
	public boolean HasFullReports() {
		 
		return TorvaRa.Values.IntSetEq(fSelectedReports, TorvaRa.Values.IntSet(0, MaxReports - 1));
	}

	/**
	 * Compares against 0..5; after Clear this is false because only 0..3 are selected.
	 */
	public boolean HasFullWeights() {
		 
		return TorvaRa.Values.IntSetEq(fSelectedWeights, TorvaRa.Values.IntSet(0, MaxWeights - 1));
	}

	/**
	 * Compares against 0..3, the selection Clear installs.
	 */
	public boolean HasDefWeights() {
		 
		return TorvaRa.Values.IntSetEq(fSelectedWeights, TorvaRa.Values.IntSet(0, DefWeights - 1));
	}

	/**
	 * The set helpers take a VarParameter and leave their result in its Value, so the field is
	 * reassigned from Value afterward; that way a helper that returns a different array is still
	 * picked up. aReport is not range-checked here.
	 */
	public void SelectReport(final int aReport, final boolean aInclude) {
		 
		if (aInclude) {
			 
			VarParameter reports = new VarParameter(fSelectedReports);
			TorvaRa.Values.IntSetInclude(reports, aReport);
			fSelectedReports = (int[]) reports.Value;
		}
		else {
			 
			VarParameter reports = new VarParameter(fSelectedReports);
			TorvaRa.Values.IntSetExclude(reports, aReport);
			fSelectedReports = (int[]) reports.Value;
		}
	}

	/**
	 * Same include-or-exclude pattern as SelectReport, applied to the weight selection.
	 */
	public void SelectWeight(final int aWeight, final boolean aInclude) {
		 
		if (aInclude) {
			 
			VarParameter weights = new VarParameter(fSelectedWeights);
			TorvaRa.Values.IntSetInclude(weights, aWeight);
			fSelectedWeights = (int[]) weights.Value;
		}
		else {
			 
			VarParameter weights = new VarParameter(fSelectedWeights);
			TorvaRa.Values.IntSetExclude(weights, aWeight);
			fSelectedWeights = (int[]) weights.Value;
		}
	}

	/**
	 * Maps 0 to "Zero" and 2 to "Text"; every other code, including 1 and any out-of-range number,
	 * maps to "One".
	 */
	public static String ValTypeString(int aValueType) {
		String result = null;
		 
		switch (aValueType) {
			case 0: {
				result = "Zero";
				break;
			}
			case 2: {
				result = "Text";
				break;
			}
			default: {
				result = "One";
				break;
			}
		}
		return result;
	}

	/**
	 * Inverse of ValTypeString: only "Zero" gives 0 and only "Text" gives 2, and any other string
	 * gives 1. For example, 7 becomes "One" and then comes back as 1, not 7.
	 */
	public static int ValStringType(String aValueType) {
		int result = 0;
		 
		if (RemObjects.Elements.RTL.String.op_Equality(aValueType, "Zero")) {
			result = 0;
		}
		else if (RemObjects.Elements.RTL.String.op_Equality(aValueType, "Text")) {
			result = 2;
		}
		else {
			result = 1;
		}
		return result;
	}

	/**
	 * Names input types 0, 1 and 2; with no default branch, any other code returns null.
	 */
	public static String JsonInputString(int aInputType) {
		String result = null;
		 
		switch (aInputType) {
			case 0: {
				result = "None";
				break;
			}
			case 1: {
				result = "List";
				break;
			}
			case 2: {
				result = "IDs";
				break;
			}
		}
		return result;
	}

	public boolean getLinking() {
		return fLinking;
	}

	public void setLinking(boolean aValue) {
		fLinking = aValue;
	}

	public boolean getUndoing() {
		return fUndoing;
	}

	public void setUndoing(boolean aValue) {
		fUndoing = aValue;
	}

	public boolean getRptHtml() {
		return fRptHtml;
	}

	public void setRptHtml(boolean aValue) {
		fRptHtml = aValue;
	}

	public boolean getDefBrowser() {
		return fDefBrowser;
	}

	public void setDefBrowser(boolean aValue) {
		fDefBrowser = aValue;
	}

	public int[] getSelectedReports() {
		return fSelectedReports;
	}

	public void setSelectedReports(int[] aValue) {
		fSelectedReports = aValue;
	}

	public int[] getSelectedWeights() {
		return fSelectedWeights;
	}

	public void setSelectedWeights(int[] aValue) {
		fSelectedWeights = aValue;
	}

	/**
	 * Membership test for one report index in fSelectedReports.
	 */
	public boolean getSelectedReport(int aI) {
		return TorvaRa.Values.IntSetMember(fSelectedReports, aI);
	}

	/**
	 * Indexed setter that delegates to SelectReport, so it follows the same include-or-exclude
	 * path.
	 */
	public void setSelectedReport(int aI, boolean aValue) {
		SelectReport(aI, aValue);
	}

	public boolean getSelectedWeight(int aI) {
		return TorvaRa.Values.IntSetMember(fSelectedWeights, aI);
	}

	public void setSelectedWeight(int aI, boolean aValue) {
		SelectWeight(aI, aValue);
	}

	/**
	 * The named weight accessors below read and write fixed positions: local at 0, global at 1,
	 * their normalized forms at 2 and 3, and the two extra kinds at 4 and 5.
	 */
	public boolean getWeightsLocal() {
		return getSelectedWeight(0);
	}

	public void setWeightsLocal(boolean aValue) {
		setSelectedWeight(0, aValue);
	}

	public boolean getWeightsGlobal() {
		return getSelectedWeight(1);
	}

	public void setWeightsGlobal(boolean aValue) {
		setSelectedWeight(1, aValue);
	}

	public boolean getWeightsLocalNormalized() {
		return getSelectedWeight(2);
	}

	public void setWeightsLocalNormalized(boolean aValue) {
		setSelectedWeight(2, aValue);
	}

	public boolean getWeightsGlobalNormalized() {
		return getSelectedWeight(3);
	}

	public void setWeightsGlobalNormalized(boolean aValue) {
		setSelectedWeight(3, aValue);
	}

	/**
	 * Positions 4 and 5 fall outside DefWeights, so turning either on makes HasDefWeights false.
	 */
	public boolean getExtraWeightsLocal() {
		return getSelectedWeight(4);
	}

	public void setExtraWeightsLocal(boolean aValue) {
		setSelectedWeight(4, aValue);
	}

	public boolean getExtraWeightsGlobal() {
		return getSelectedWeight(5);
	}

	public void setExtraWeightsGlobal(boolean aValue) {
		setSelectedWeight(5, aValue);
	}

	public boolean getPagebreak() {
		return fPagebreak;
	}

	public void setPagebreak(boolean aValue) {
		fPagebreak = aValue;
	}

	public TorvaRa.ColorInfo getBadColor() {
		return fBadColor;
	}

	public void setBadColor(TorvaRa.ColorInfo aValue) {
		fBadColor = aValue;
	}

	public TorvaRa.ColorInfo getNeutralColor() {
		return fNeutralColor;
	}

	public void setNeutralColor(TorvaRa.ColorInfo aValue) {
		fNeutralColor = aValue;
	}

	public TorvaRa.ColorInfo getGoodColor() {
		return fGoodColor;
	}

	public void setGoodColor(TorvaRa.ColorInfo aValue) {
		fGoodColor = aValue;
	}

	public int getWeiDecimals() {
		return fWeiDecimals;
	}

	public void setWeiDecimals(int aValue) {
		fWeiDecimals = aValue;
	}

	/**
	 * Substitutes the default for a non-positive stored value: 0 or -3 gives 5, while 8 gives 8.
	 */
	public int getMaxColumns() {
		 
		return (fMaxColumns <= 0) ? DefMaxColumns : fMaxColumns;
	}

	public void setMaxColumns(int aValue) {
		fMaxColumns = aValue;
	}

	public int getEvalTrim() {
		return fEvalTrim;
	}

	public void setEvalTrim(int aValue) {
		fEvalTrim = aValue;
	}

	public boolean getFncShowWeights() {
		return fFncShowWeights;
	}

	public void setFncShowWeights(boolean aValue) {
		fFncShowWeights = aValue;
	}

	public boolean getFncShowNumbers() {
		return fFncShowNumbers;
	}

	public void setFncShowNumbers(boolean aValue) {
		fFncShowNumbers = aValue;
	}

	public boolean getFncComplex() {
		return fFncComplex;
	}

	public void setFncComplex(boolean aValue) {
		fFncComplex = aValue;
	}

	public boolean getFncEnteredOnly() {
		return fFncEnteredOnly;
	}

	public void setFncEnteredOnly(boolean aValue) {
		fFncEnteredOnly = aValue;
	}

	public int getFontSize() {
		return fFontSize;
	}

	public void setFontSize(int aValue) {
		fFontSize = aValue;
	}

	public String getFontName() {
		return fFontName;
	}

	public void setFontName(String aValue) {
		fFontName = aValue;
	}

	public int getValueType() {
		return fValueType;
	}

	public void setValueType(int aValue) {
		fValueType = aValue;
	}

	public boolean getAltDataAll() {
		return fAltDataAll;
	}

	public void setAltDataAll(boolean aValue) {
		fAltDataAll = aValue;
	}

	public boolean getAltTranspose() {
		return fAltTranspose;
	}

	public void setAltTranspose(boolean aValue) {
		fAltTranspose = aValue;
	}

	public boolean getAltLevels() {
		return fAltLevels;
	}

	public void setAltLevels(boolean aValue) {
		fAltLevels = aValue;
	}

	public int getFncDataType() {
		return fFncDataType;
	}

	public void setFncDataType(int aValue) {
		fFncDataType = aValue;
	}

	public boolean getFncDataAll() {
		return fFncDataAll;
	}

	public void setFncDataAll(boolean aValue) {
		fFncDataAll = aValue;
	}

	public boolean getFncStatus() {
		return fFncStatus;
	}

	public void setFncStatus(boolean aValue) {
		fFncStatus = aValue;
	}

	public boolean getModelProtect() {
		return fModelProtect;
	}

	public void setModelProtect(boolean aValue) {
		fModelProtect = aValue;
	}

	public int getEvalType() {
		return fEvalType;
	}

	public void setEvalType(int aValue) {
		fEvalType = aValue;
	}

	public boolean getExpandUndef() {
		return fExpandUndef;
	}

	public void setExpandUndef(boolean aValue) {
		fExpandUndef = aValue;
	}

	public boolean getExpandEmpty() {
		return fExpandEmpty;
	}

	public void setExpandEmpty(boolean aValue) {
		fExpandEmpty = aValue;
	}

	public boolean getCheckBounds() {
		return fCheckBounds;
	}

	public void setCheckBounds(boolean aValue) {
		fCheckBounds = aValue;
	}

	public boolean getWarnings() {
		return fWarnings;
	}

	public void setWarnings(boolean aValue) {
		fWarnings = aValue;
	}

	public int getRepresentation() {
		return fRepresentation;
	}

	public void setRepresentation(int aValue) {
		fRepresentation = aValue;
	}

	public int getMemDecimals() {
		return fMemDecimals;
	}

	public void setMemDecimals(int aValue) {
		fMemDecimals = aValue;
	}

	public int getDefDetDecimals() {
		return fDefDetDecimals;
	}

	public void setDefDetDecimals(int aValue) {
		fDefDetDecimals = aValue;
	}

	public int getFltDecimals() {
		return fFltDecimals;
	}

	public void setFltDecimals(int aValue) {
		fFltDecimals = aValue;
	}

	public boolean getUseReportHeader() {
		return fUseReportHeader;
	}

	public void setUseReportHeader(boolean aValue) {
		fUseReportHeader = aValue;
	}

	public int getTreePattern() {
		return fTreePattern;
	}

	public void setTreePattern(int aValue) {
		fTreePattern = aValue;
	}

	public int getSectionBreak() {
		return fSectionBreak;
	}

	public void setSectionBreak(int aValue) {
		fSectionBreak = aValue;
	}

	public int getTableBreak() {
		return fTableBreak;
	}

	public void setTableBreak(int aValue) {
		fTableBreak = aValue;
	}

	public boolean getCsvInvariant() {
		return fCsvInvariant;
	}

	public void setCsvInvariant(boolean aValue) {
		fCsvInvariant = aValue;
	}

	public boolean getFncCsvInvariant() {
		return fFncCsvInvariant;
	}

	public void setFncCsvInvariant(boolean aValue) {
		fFncCsvInvariant = aValue;
	}

	public boolean getFncExportEntered() {
		return fFncExportEntered;
	}

	public void setFncExportEntered(boolean aValue) {
		fFncExportEntered = aValue;
	}

	public TorvaRa.FontInfo getReportFontInfo() {
		return fReportFontInfo;
	}

	public void setReportFontInfo(TorvaRa.FontInfo aValue) {
		fReportFontInfo = aValue;
	}

	public String getBadStyle() {
		return fBadStyle;
	}

	public void setBadStyle(String aValue) {
		fBadStyle = aValue;
	}

	public String getNeutralStyle() {
		return fNeutralStyle;
	}

	public void setNeutralStyle(String aValue) {
		fNeutralStyle = aValue;
	}

	public String getGoodStyle() {
		return fGoodStyle;
	}

	public void setGoodStyle(String aValue) {
		fGoodStyle = aValue;
	}

	public boolean getFncNormalizedWeights() {
		return fFncNormalizedWeights;
	}

	public void setFncNormalizedWeights(boolean aValue) {
		fFncNormalizedWeights = aValue;
	}

	public boolean getFncShowNumericValues() {
		return fFncShowNumericValues;
	}

	public void setFncShowNumericValues(boolean aValue) {
		fFncShowNumericValues = aValue;
	}

	public boolean getFncShowProperties() {
		return fFncShowProperties;
	}

	public void setFncShowProperties(boolean aValue) {
		fFncShowProperties = aValue;
	}

	public boolean getFncShowDerivatives() {
		return fFncShowDerivatives;
	}

	public void setFncShowDerivatives(boolean aValue) {
		fFncShowDerivatives = aValue;
	}

	public boolean getCanMoveTabs() {
		return fCanMoveTabs;
	}

	public void setCanMoveTabs(boolean aValue) {
		fCanMoveTabs = aValue;
	}

	public int getAttId() {
		return fAttId;
	}

	public void setAttId(int aValue) {
		fAttId = aValue;
	}

	public boolean getUseDexiStringValues() {
		return fUseDexiStringValues;
	}

	public void setUseDexiStringValues(boolean aValue) {
		fUseDexiStringValues = aValue;
	}

	public DexiJsonSettings getJsonSettings() {
		return fJsonSettings;
	}

	public void setJsonSettings(DexiJsonSettings aValue) {
		fJsonSettings = aValue;
	}

	/**
	 * Registers only the nested JSON settings as a separate undoable object, because EqualStateAs
	 * and the snapshot comparison leave them out.
	 */
	public final void CollectUndoableObjects(java.util.ArrayList<IUndoable> aList) {
		TorvaRa.UndoUtils.Include(aList, getJsonSettings());
	}

	/**
	 * Returns false for any object that is not a DexiSettings; otherwise every field except
	 * fJsonSettings must match.
	 */
	public final boolean EqualStateAs(IUndoable aValue) {
		boolean result = false;
		if (!(aValue instanceof DexiSettings)) {
			 
			return false;
		}
		// The guard above already rules out other types, so the null branch of this cast is never
		// taken.
		DexiSettings tmp = (!(aValue instanceof DexiSettings)) ? null : ((DexiSettings) aValue);
		// Primitives compare with ==, arrays with IntArrayEq and strings with op_Equality. The
		// colours compare by reference, and the font compares through its string form. fMaxColumns
		// is read raw, as in Assign, so a stored 0 and a stored 5 count as different.
		result = (fLinking == tmp.getLinking())
				 && (fUndoing == tmp.getUndoing())
				 && (fRptHtml == tmp.getRptHtml())
				 && (fDefBrowser == tmp.getDefBrowser())
				 && (TorvaRa.Utils.IntArrayEq(fSelectedReports, tmp.fSelectedReports))
				 && (TorvaRa.Utils.IntArrayEq(fSelectedWeights, tmp.fSelectedWeights))
				 && (fPagebreak == tmp.getPagebreak())
				 && (fBadColor == tmp.getBadColor())
				 && (fNeutralColor == tmp.getNeutralColor())
				 && (fGoodColor == tmp.getGoodColor())
				 && (fWeiDecimals == tmp.getWeiDecimals())
				 && (fMaxColumns == tmp.fMaxColumns)
				 && (fEvalTrim == tmp.getEvalTrim())
				 && (fFncShowWeights == tmp.getFncShowWeights())
				 && (fFncShowNumbers == tmp.getFncShowNumbers())
				 && (fFncComplex == tmp.getFncComplex())
				 && (fFncEnteredOnly == tmp.getFncEnteredOnly())
				 && (fFontSize == tmp.getFontSize())
				 && (RemObjects.Elements.RTL.String.op_Equality(fFontName, tmp.getFontName()))
				 && (fValueType == tmp.getValueType())
				 && (fAltDataAll == tmp.getAltDataAll())
				 && (fAltTranspose == tmp.getAltTranspose())
				 && (fAltLevels == tmp.getAltLevels())
				 && (fFncDataType == tmp.getFncDataType())
				 && (fFncDataAll == tmp.getFncDataAll())
				 && (fFncStatus == tmp.getFncStatus())
				 && (fModelProtect == tmp.getModelProtect())
				 && (fEvalType == tmp.getEvalType())
				 && (fExpandUndef == tmp.getExpandUndef())
				 && (fExpandEmpty == tmp.getExpandEmpty())
				 && (fCheckBounds == tmp.getCheckBounds())
				 && (fWarnings == tmp.getWarnings())
				 && (fRepresentation == tmp.getRepresentation())
				 && (fMemDecimals == tmp.getMemDecimals())
				 && (fDefDetDecimals == tmp.getDefDetDecimals())
				 && (fFltDecimals == tmp.getFltDecimals())
				 && (fUseReportHeader == tmp.getUseReportHeader())
				 && (fTreePattern == tmp.getTreePattern())
				 && (fSectionBreak == tmp.getSectionBreak())
				 && (fTableBreak == tmp.getTableBreak())
				 && (fCsvInvariant == tmp.getCsvInvariant())
				 && (fFncCsvInvariant == tmp.getFncCsvInvariant())
				 && (fFncExportEntered == tmp.getFncExportEntered())
				 && (RemObjects.Elements.RTL.String.op_Equality(fReportFontInfo.getAsString(), tmp.getReportFontInfo().getAsString()))
				 && (RemObjects.Elements.RTL.String.op_Equality(fBadStyle, tmp.getBadStyle()))
				 && (RemObjects.Elements.RTL.String.op_Equality(fNeutralStyle, tmp.getNeutralStyle()))
				 && (RemObjects.Elements.RTL.String.op_Equality(fGoodStyle, tmp.getGoodStyle()))
				 && (fFncNormalizedWeights == tmp.getFncNormalizedWeights())
				 && (fFncShowNumericValues == tmp.getFncShowNumericValues())
				 && (fFncShowProperties == tmp.getFncShowProperties())
				 && (fFncShowDerivatives == tmp.getFncShowDerivatives())
				 && (fCanMoveTabs == tmp.getCanMoveTabs())
				 && (fAttId == tmp.getAttId())
				 && (fUseDexiStringValues == tmp.getUseDexiStringValues());
		return result;
	}

	/**
	 * A snapshot is a full copy made by the copy constructor, so later changes to this instance do
	 * not alter it.
	 */
	public final IUndoable GetUndoState() {
		return new DexiSettings(this);
	}

	/**
	 * The cast throws ClassCastException for any state that is not a DexiSettings; Assign then
	 * overwrites every field but the JSON settings: the object held here stays, and its own undo
	 * entry restores its values.
	 */
	public final void SetUndoState(IUndoable aState) {
		DexiJsonSettings json = fJsonSettings;
		Assign((DexiSettings) aState);
		fJsonSettings = json;
	}
}
