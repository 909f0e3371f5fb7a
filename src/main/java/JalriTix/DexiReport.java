/*
 * Base for every report kind. It holds the output RptReport, the parameters that reach the model,
 * the format, and the scale-to-text settings. It also offers the writers that subclasses call from
 * MakeReport. BeginReport resets the output, installs the page header and settings, and clears the
 * tree-parent map that WrTreeAttribute fills; sections are then added through WrName, WrScale,
 * WrFunction and the other writers. Function output is handed to small helper objects that carry
 * the report, attribute and section for one call. The static NewReport maps a type code to a
 * concrete subclass and backs Copy and GetUndoState, and BreakColumns splits column lists into
 * printable groups.
 */
package JalriTix;

import TorvaRa.IUndoable;
import TorvaRa.RptCell;
import TorvaRa.RptFormatSettings;
import TorvaRa.RptGroup;
import TorvaRa.RptLine;
import TorvaRa.RptReport;
import TorvaRa.RptRow;
import TorvaRa.RptSection;
import TorvaRa.RptTable;
import TorvaRa.RptTreeParent;
import TorvaRa.RptVerticalGroup;
import TorvaRa.UndoUtils;
import TorvaRa.Utils;

import RemObjects.Elements.RTL.Dictionary;
import RemObjects.Elements.RTL.List;
import RemObjects.Elements.RTL.__Extensions;
import RemObjects.Elements.System.VarParameter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All specific reports descend from this class. It contains methods that are
 * common for several different reports, including methods for elementary report
 * items.
 */
public abstract class DexiReport implements IUndoable {
	/**
	 * generated report
	 */
	RptReport fReport;
	/**
	 * flag if report is selected
	 */
	boolean fSelected;
	/**
	 * report parameters
	 */
	DexiReportParameters fParameters;
	/**
	 * report format
	 */
	DexiReportFormat fFormat;
	/**
	 * tree parents of aggregate attributes in the tabbed tree view
	 */
	HashMap<DexiAttribute, RptTreeParent> fTreeParents;
	/**
	 * presentation of values on scales
	 */
	protected DexiScaleStrings fScaleStrings;
	/**
	 * column code for descriptions
	 */
	public static final int ColDescr = -1;
	/**
	 * column code for scales
	 */
	public static final int ColScale = -2;
	/**
	 * column code for functions
	 */
	public static final int ColFunct = -3;
	/**
	 * column code marking a break between column groups
	 */
	public static final int ColBreak = Integer.MIN_VALUE;

	/**
	 * Type code of the concrete report. Copy and GetUndoState pass it to the static NewReport, so
	 * it must be one of the codes that factory recognises, or NewReport returns null.
	 */
	public abstract String getReportType();

	/**
	 * Consulted by AdaptToAttributes: when true, losing the root attribute makes adaptation fail
	 * instead of clearing the root.
	 */
	public boolean getNeedsRoot() {
		return false;
	}

	/**
	 * A null value is replaced by a default DexiReportFormat, so fFormat is not left null here.
	 * Marking the model modified needs parameters that give a model.
	 */
	public void setFormat(DexiReportFormat value) {
		fFormat = value == null ? new DexiReportFormat(null) : value;
		getModel().setModified(true);
	}

	/**
	 * The model is then reached through the newly set parameters, so value must give a model for
	 * the setModified call.
	 */
	public void setParameters(DexiReportParameters value) {
		fParameters = value;
		getModel().setModified(true);
	}

	/**
	 * No chart parameters in the base class, and setChartParameters ignores its argument, so the
	 * factory's chart argument has no effect unless a subclass overrides both.
	 */
	public DexiChartParameters getChartParameters() {
		return null;
	}

	public void setChartParameters(DexiChartParameters value) {
	}
	
	public void setSelected(boolean value) {
		fSelected = value;
		getModel().setModified(true);
	}
	
	/**
	 * Deselects every selected attribute missing from attrlist. Looping over an array snapshot
	 * lets UnSelectAttribute change the selection during the loop. The result is always true.
	 */
	protected boolean AdaptSelectedAttributes(DexiList<DexiAttribute> attrlist) {
		boolean Result = true;
		if (getParameters() != null && getParameters().getSelectedAttributes() != null) {
			for (DexiAttribute A : getParameters().getSelectedAttributes()
					.toArray(new DexiAttribute[getParameters().getSelectedAttributes().size()])) {
				if (!attrlist.contains(A))
					getParameters().UnSelectAttribute(A);
			}
		}
		return Result;
	}

	/**
	 * Requires fReport to exist; the constructor calls this only after NewReport.
	 */
	public void setTitle(String value) {
		fReport.setTitle(value);
		getModel().setModified(true);
	}

	/**
	 * Gives the index of the only true element, or -1 when none or several are true. Examples:
	 * {false,true,false} gives 1, {true,false,true} gives -1, and null or empty gives -1.
	 */
	protected int TruePos(boolean[] aArray) {
		int Result = -1;
		int count = 0;
		for (int i = 0, last = (aArray != null ? aArray.length : 0) - 1; i <= last; ++i)
			if (aArray[i]) {
				count++;
				Result = i;
			}
		if (count == 1)
			return Result;
		else
			return -1;
	}

	/**
	 * starts report and writes header
	 */
	protected void BeginReport(boolean clearReport) {
		// Clearing is optional, so a caller can append to the current output.
		if (clearReport)
			getReport().Clear();
		getReport().setHeader(ReportHeader());
		// Breaks and tree pattern are copied from the model settings on every run, so settings
		// changes take effect on the next generation.
		getReport().setSectionBreak(getModel().getSettings().getSectionBreak());
		getReport().setTableBreak(getModel().getSettings().getTableBreak());
		getReport().setTreePattern(getModel().getSettings().getTreePattern());
		// Must happen before any WrTreeAttribute call, which reads and fills fTreeParents.
		ClearParents();
	}

	/**
	 * Fresh map per report. Its entries link each aggregate attribute to the RptTreeParent created
	 * when that attribute was written.
	 */
	protected void ClearParents() {
		fTreeParents = new HashMap<DexiAttribute, RptTreeParent>();
	}

	/**
	 * Drops column codes that do not name an existing alternative. With negCodes true only
	 * 0..AltCount-1 survive; otherwise negative codes such as ColDescr, ColScale, ColFunct or
	 * ColBreak are kept, and only codes at or above AltCount go. Example with AltCount 3 and cols
	 * {-1,0,5,2}: false gives {-1,0,2}, true gives {0,2}. A null cols gives an empty array.
	 */
	protected int[] PrepareColumns(int[] cols, boolean negCodes) {
		int[] Result = cols == null ? new int[0] : Utils.CopyIntArray(cols, 0, -1);
		for (int I = (cols != null ? cols.length : 0) - 1; I >= 0; --I) {
			boolean ok;
			if (negCodes) {
				ok = (0 <= cols[I]) && (cols[I] < getModel().getAltCount());
			} else
				ok = cols[I] < getModel().getAltCount();
			if (!ok)
				Result = Utils.IntArrayDelete(Result, I);
		}
		return Result;
	}

	/**
	 * Removes the entry that IntArrayIndex finds for del. When del is absent, the same array
	 * object is returned, not a copy.
	 */
	protected int[] PrepareColumns(int[] cols, int del) {
		int[] Result;
		int ix = Utils.IntArrayIndex(cols, del);
		if (ix >= 0)
			Result = Utils.IntArrayDelete(cols, ix);
		else
			Result = cols;
		return Result;
	}

	/**
	 * With no attribute, the list is all inputs of the model root, or null when there is no model
	 * or root. Otherwise it is a one-element list holding qqatt.
	 */
	protected ArrayList<DexiAttribute> Rooted(DexiAttribute qqatt) {
		ArrayList<DexiAttribute> Result;
		if (qqatt == null)
			Result = getModel() == null ? null
					: getModel().getRoot() == null ? null : getModel().getRoot().AllInputs();
		else
			Result = (ArrayList<DexiAttribute>) List.$New(new DexiAttribute[] { qqatt });
		return Result;
	}

	/**
	 * Returns null unless a model exists and its settings ask for a header. The line holds the
	 * software name; after a fill, the file name and date; after another fill, 'Page' and the page
	 * number. DATE and PAGE are written as macros, not literal text.
	 */
	protected RptVerticalGroup ReportHeader() {
		RptVerticalGroup Result = null;
		if ((getModel() != null) && (getModel().getSettings().getUseReportHeader())) {
			Result = new RptVerticalGroup(null);
			RptLine L = Result.NewLine(1.0);
			L.setHIntAlign(0);
			L.Liner(1);
			// A null software name is skipped; the fills still keep the date and page parts apart.
			if (!RemObjects.Elements.RTL.String.op_Equality(getSoftware(), null))
				L.Wr(getSoftware(), getFormatHead());
			L.HFill(1);
			if (!RemObjects.Elements.RTL.String.op_Equality(getFileName(), null)) {
				String fileName = getFileName() == null ? null : __Extensions.ToString(getFileName());
				L.Wr(fileName == null ? " " : fileName + " ");
			}
			L.WrMacro("DATE");
			L.HFill(1);
			L.Wr("Page ");
			L.WrMacro("PAGE");
			L.EndLiner();
			// A half line separates the header from the report body.
			Result.HalfLine();
		}
		return Result;
	}

	/**
	 * Builds a new output object from the current fReport and gives it a fresh header. When called
	 * from the constructor, fParameters is still unset, so ReportHeader sees no model and returns
	 * null; BeginReport sets the header later.
	 */
	protected RptReport NewReport() {
		RptReport Result = new RptReport(fReport);
		Result.setHeader(ReportHeader());
		return Result;
	}

	/**
	 * Factory from a type code to a concrete report; an unknown code returns null. Chart
	 * parameters are passed through setChartParameters, which the base class ignores.
	 */
	public static DexiReport NewReport(String reportType, DexiReportParameters repParams,
			DexiChartParameters chartParams, DexiReportFormat repFormat) {
		DexiReport Result = null;
		switch (reportType) {
		case "MODEL":
			Result = new DexiModelReport(repParams, repFormat);
			break;
		case "STATISTICS":
			Result = new DexiStatisticsReport(repParams, repFormat);
			break;
		case "ATTRIBUTE":
			Result = new DexiAttributeReport(repParams, repFormat);
			break;
		case "FUNCTION":
			Result = new DexiSingleFunctionReport(repParams, repFormat);
			break;
		case "TREE":
			Result = new DexiTreeReport(repParams, repFormat);
			break;
		case "TREEATT":
			Result = new DexiTreeAttributeReport(repParams, repFormat);
			break;
		case "ALTERNATIVES":
			Result = new DexiTreeAlternativesReport(repParams, repFormat);
			break;
		case "TREEEVAL":
			Result = new DexiTreeEvaluationReport(repParams, repFormat);
			break;
		case "TREEEVALQQ":
			Result = new DexiTreeQQEvaluationReport(repParams, repFormat);
			break;
		case "TABEVAL":
			Result = new DexiTabEvaluationReport(repParams, repFormat);
			break;
		case "FUNCTIONS":
			Result = new DexiFunctionsReport(repParams, repFormat);
			break;
		case "WEIGHTS":
			Result = new DexiWeightsReport(repParams, repFormat);
			break;
		case "SELECTIVE":
			Result = new DexiSelectiveExplanationReport(repParams, repFormat);
			break;
		case "COMPARE":
			Result = new DexiAlternativeComparisonReport(repParams, repFormat);
			break;
		case "PLUS/MINUS":
			Result = new DexiPlusMinusReport(repParams, repFormat);
			break;
		case "TARGET":
			Result = new DexiTargetReport(repParams, repFormat);
			break;
		case "CHART":
			Result = new DexiChartReport(repParams, repFormat);
			break;
		case "REPORTS":
			Result = new DexiReportGroup(repParams, repFormat);
			break;
		}
		if (Result != null) {
			Result.setChartParameters(chartParams);
		}
		return Result;
	}

	/**
	 * Links take precedence over aggregates, and aggregates over basic attributes; the result is
	 * null when none applies.
	 */
	protected RptFormatSettings AttFormat(DexiAttribute A) {
		RptFormatSettings Result = null;
		if (A.getIsLinked())
			Result = getFormat().getFormatAttLink();
		else if (A.getIsAggregate())
			Result = getFormat().getFormatAttAggregate();
		else if (A.getIsBasic())
			Result = getFormat().getFormatAttBasic();
		return Result;
	}

	/**
	 * Writes an attribute name into a cell, optionally as a tree node. Under tree pattern 5, an
	 * aggregate written with par set gets a new RptTreeParent stored in fTreeParents, and its
	 * inputs later fetch that object as their parent. Parents must therefore be written before
	 * their inputs, and BeginReport or ClearParents must have run, because fTreeParents starts
	 * null. Other patterns rely on indentation alone.
	 */
	protected void WrTreeAttribute(RptCell C, DexiAttribute A, boolean tree, boolean par) {
		if (tree)
			if (getModel().getSettings().getTreePattern() != 5)
				C.Tree(A.TreeIndent(), null, true);
			else {
				RptTreeParent newparent = par && A.getIsAggregate() ? new RptTreeParent(null) : null;
				// A parent that was not written with par set has no map entry, so its inputs get a
				// null parent.
				RptTreeParent treeprnt = par && (A.getParent() != null)
						? (A.getParent() == null ? null : fTreeParents.get(A.getParent()))
						: null;
				C.Tree(A.TreeIndent(), treeprnt, par);
				if (newparent != null) {
					C.Add(newparent);
					if (newparent == null) {
						if (fTreeParents.containsKey(A))
							Dictionary.Remove__$mapped__(fTreeParents, A);
					} else
						fTreeParents.put(A, newparent);
				}
			}
		C.Wr(A.getName(), AttFormat(A));
	}

	/**
	 * Does nothing when the object or its name is null or empty. Otherwise writes 'prompt: name',
	 * bold unless fmt is given, followed by an empty line.
	 */
	protected void WrName(RptSection s, DexiObject obj, String prompt, RptFormatSettings fmt) {
		if (RemObjects.Elements.RTL.String.IsNullOrEmpty(obj == null ? null : obj.getName()))
			return;
		RptGroup g = s.NewLine(1.0);
		if (!RemObjects.Elements.RTL.String.op_Equality(prompt, null))
			g.Wr(RemObjects.Elements.RTL.String.op_Addition(prompt, ": "));
		g.Wr(obj.getName(), fmt == null ? RptFormatSettings.BoldFormat : fmt);
		s.NewLine(1.0);
	}

	/**
	 * Each line of the description becomes its own paragraph, and empty lines are written as a
	 * single space rather than an empty string. A closing empty line ends the block.
	 */
	protected void WrDescription(RptSection s, DexiObject obj) {
		if (RemObjects.Elements.RTL.String.IsNullOrEmpty(obj == null ? null : obj.getDescription()))
			return;
		Iterable<String> slist = Utils.BreakToLines(obj.getDescription());
		if (slist != null)
			for (String t : slist) {
				String ts = t;
				if (RemObjects.Elements.RTL.String.IsNullOrEmpty(ts))
					ts = " ";
				s.NewParagraph(ts);
			}
		s.NewLine(1.0);
	}

	protected void WrNameAndDescription(RptSection s, DexiObject obj, String prompt, RptFormatSettings fmt) {
		WrName(s, obj, prompt, fmt);
		WrDescription(s, obj);
	}

	/**
	 * Adds a 'Scale' section. It shows 'Undefined scale' when the attribute or scale is missing;
	 * otherwise name and description, followed by a value table for discrete scales or one
	 * composite text line for continuous ones. Other scale kinds get only the name part.
	 */
	protected void WrScale(RptSection s, DexiAttribute A) {
		RptSection G = s.NewSection("Scale", getModel().getSettings().getSectionBreak());
		DexiScale scale = A == null ? null : A.getScale();
		if (scale == null)
			G.NewLine(1.0).Wr("Undefined scale");
		else {
			WrNameAndDescription(G, scale, "Scale name", null);
			if (scale instanceof DexiDiscreteScale) {
				RptTable T = G.NewTable("Discrete scale", 0);
				scaleTabColumns(T);
				scaleTabValues(T, scale instanceof DexiDiscreteScale ? (DexiDiscreteScale) scale : null);
			} else if (scale instanceof DexiContinuousScale)
				G.NewLine(1.0).Wr(fScaleStrings.ScaleComposite(scale, false));
		}
		G.NewLine(1.0);
	}

	/**
	 * F defaults to the attribute's own function. Tabular functions get their rule presentation,
	 * optionally followed by status and properties. Discretize functions get an interval table,
	 * and any other function type shows only name and description.
	 */
	protected void WrFunction(RptSection s, DexiAttribute A, DexiFunction F) throws Throwable {
		RptSection G = s.NewSection("Function", getModel().getSettings().getSectionBreak());
		if (F == null)
			F = A == null ? null : A.getFunct();
		if (F == null)
			G.NewLine(1.0).Wr("Undefined function");
		else {
			WrNameAndDescription(G, F, "Function name", null);
			if (F instanceof DexiTabularFunction) {
				WrTabularFunction(G, A, F);
				if (getParameters().getFncStatus())
					WrFunctionStatus(G, A, F);
				if (getParameters().getFncShowProperties())
					WrFunctionProperties(G, A, F);
			} else if (F instanceof DexiDiscretizeFunction)
				WrDiscretizeFunction(G, A, F);
		}
		s.NewLine(1.0);
	}

	/**
	 * Sets up a TabularFunctionWriter holding the report, attribute and target section, then
	 * dispatches on the representation code. Because of the cast, af must be a
	 * DexiTabularFunction, or null with a tabular attribute function. The two table layouts share
	 * one column order: numbers, inputs, value, numeric columns, derivatives.
	 */
	protected void WrTabularFunction(RptSection s, DexiAttribute aAtt, DexiFunction af) throws Throwable {
		TabularFunctionWriter writer = new TabularFunctionWriter();
		writer.report = this;
		writer.aAtt = aAtt;
		writer.aSection = s;
		af = af == null ? writer.aAtt == null ? null : writer.aAtt.getFunct()
				: af;
		DexiTabularFunction aFunct = (DexiTabularFunction) af;
		// Both helpers return null unless representation is 0, so numeric and derivative columns
		// appear only with elementary rules.
		writer.numInfo = makeNumInfo(aFunct);
		writer.multiLin = makeMultiLin(aFunct);
		// representation: 0 elementary rules, 2 boundary rules, 3 decision tree, 4 DOMLEM rules, others complex rules
		if (getParameters().getRepresentation() == __Global.DecisionTree) {
			writer.wrDecisionTree(aFunct);
		} else if (getParameters().getRepresentation() == __Global.Bounds) {
			writer.wrBoundaryRules(aFunct);
		} else if (getParameters().getRepresentation() == __Global.Domlem) {
			writer.wrDomlemRules(aFunct);
		} else {
			RptTable T = writer.aSection.NewTable("Tabular function", 0);
			writer.tabColumns(T);
			writer.tabHead(T);
			// The weight row needs both the option and a function that CanUseWeights.
			boolean useWeights = getParameters().getFncShowWeights() && aFunct.CanUseWeights();
			if (useWeights)
				writer.tabWeights(T, aFunct);
			if (getParameters().getRepresentation() == __Global.Elementary) {
				writer.wrElementaryRules(T, aFunct);
			} else {
				writer.wrComplexRules(T, aFunct);
			}

		}
	}

	/**
	 * Skips the whole section when the status list is empty; F must be tabular.
	 */
	protected void WrFunctionStatus(RptSection s, DexiAttribute A, DexiFunction F) {
		if (F == null)
			F = A.getFunct();
		ArrayList<String> slist = ((DexiTabularFunction) F).FunctionStatusReport();
		if (slist.size() == 0)
			return;
		RptGroup G = s.NewSection("Status", getModel().getSettings().getSectionBreak());
		G.NewLine(1.0);
		if (slist != null)
			for (String t : slist)
				G.NewLine(1.0).Wr(t);
	}

	/**
	 * Writes a two-column property table: input and class counts, space description and size,
	 * entered rules, inconsistent rules (only when there are any), and percentages. Each fraction
	 * is multiplied by 100 before formatting with DefDetDecimals, and '%' is appended, so a
	 * defined fraction of 0.75 shows as 75 with that many decimals and a trailing '%'.
	 */
	protected void WrFunctionCharacteristics(RptSection s, DexiAttribute aAtt, DexiFunction af) {
		FunctionCharacteristicsWriter writer = new FunctionCharacteristicsWriter();
		writer.report = this;
		writer.aAtt = aAtt;

		af = af == null ? writer.aAtt.getFunct() : af;
		DexiTabularFunction aFunct = (DexiTabularFunction) af;
		// Linearity uses all rules unless only entered ones are requested.
		boolean allRules = !getParameters().getFncEnteredOnly();
		s.NewLine(1.0);
		RptSection s1 = s.NewSection("Weights", getModel().getSettings().getSectionBreak());
		RptTable T = s1.NewTable("Weights", 0);
		functionCharacteristicsTabColumns(T);
		functionCharacteristicsTabHead(T);
		functionCharacteristicsTabProperty(T, "Number of inputs",
				Utils.IntToStr(aFunct.getArgCount()), false);
		functionCharacteristicsTabProperty(T, "Number of classes",
				Utils.IntToStr(aFunct.getOutValCount()), false);
		functionCharacteristicsTabProperty(T, "Space",
				writer.aAtt.DimensionString(), false);
		functionCharacteristicsTabProperty(T, "Space size",
				Utils.IntToStr((int) (writer.aAtt.getSpaceSize())), false);
		functionCharacteristicsTabProperty(T, "Entered rules", Utils.IntToStr(aFunct.getEntCount()),
				false);
		int inc = aFunct.CountInconsistentRules();
		if (inc > 0)
			functionCharacteristicsTabProperty(T, "Inconsistent rules", Utils.IntToStr(inc), false);
		String value = Utils.FltToStr(100.0 * aFunct.getDefined(), getParameters().getDefDetDecimals(),
				false);
		String text = value == null ? null : __Extensions.ToString(value);
		functionCharacteristicsTabProperty(T, "Defined",
				text == null ? "%" : text + "%", false);
		value = Utils.FltToStr(100.0 * aFunct.getDetermined(), getParameters().getDefDetDecimals(),
				false);
		text = value == null ? null : __Extensions.ToString(value);
		functionCharacteristicsTabProperty(T, "Determined",
				text == null ? "%" : text + "%", false);
		value = Utils.FltToStr(100.0 * aFunct.Consistency(), getParameters().getDefDetDecimals(),
				false);
		text = value == null ? null : __Extensions.ToString(value);
		functionCharacteristicsTabProperty(T, "Consistent",
				text == null ? "%" : text + "%", false);
		value = Utils.FltToStr(100.0 * aFunct.Linearity(allRules, true), getParameters().getDefDetDecimals(), false);
		text = value == null ? null : __Extensions.ToString(value);
		functionCharacteristicsTabProperty(T, "Linearity",
				text == null ? "%" : text + "%", false);
		functionCharacteristicsTabProperty(T, "Symmetric", writer.symmetricity(aFunct),
				false);
	}

	/**
	 * Table of six weight measures per input, each row scaled to sum 100 by allWeightsTabWeights;
	 * only the last row is lined. CalcActualWeights must run before actual and normalised weights
	 * are read.
	 */
	protected void WrFunctionAllWeights(RptSection s, DexiAttribute aAtt, DexiFunction af) {
		FunctionWeightsWriter writer = new FunctionWeightsWriter();
		writer.aAtt = aAtt;
		writer.report = this;
		af = af == null ? writer.aAtt.getFunct() : af;
		DexiTabularFunction aFunct = (DexiTabularFunction) af;
		boolean allRules = !getParameters().getFncEnteredOnly();
		s.NewLine(1.0);
		RptSection s1 = s.NewSection("Weights", getModel().getSettings().getSectionBreak());
		RptTable T = s1.NewTable("Weights", 0);
		writer.allWeightsTabColumns(T);
		writer.allWeightsTabHead(T);
		aFunct.CalcActualWeights(allRules);
		writer.allWeightsTabWeights(T, "Actual", aFunct.getActualWeights(), false);
		writer.allWeightsTabWeights(T, "Normalized", aFunct.getNormActualWeights(),
				false);
		writer.allWeightsTabWeights(T, "Inf.Gain", aFunct.InformationGain(allRules),
				false);
		writer.allWeightsTabWeights(T, "GainRatio", aFunct.GainRatio(allRules),
				false);
		writer.allWeightsTabWeights(T, "GiniGain", aFunct.GiniGain(allRules), false);
		writer.allWeightsTabWeights(T, "Chi2", aFunct.ChiSquare(allRules), true);
	}

	/**
	 * One row per input of A, whose cell lists 'value: marginal' pairs for each value of that
	 * input's scale, separated by '; '. mar must hold an entry per input.
	 */
	protected void WrFunctionMarginals(RptSection s, DexiAttribute A, DexiFunction F) {
		if (F == null)
			F = A.getFunct();
		double[][] mar = ((DexiTabularFunction) F).Marginals(true);
		s.NewLine(1.0);
		RptSection s1 = s.NewSection("Marginal values", getModel().getSettings().getSectionBreak());
		s1.Wr("Normalized marginal values");
		RptTable T = s1.NewTable("Marginal values", 0);
		T.AddColumn("Attribute");
		T.AddColumn("Marginals");
		for (int aix = 0, last = A.getInpCount() - 1; aix <= last; ++aix) {
			RptRow R = T.NewRow();
			RptGroup G = R.NewCell();
			G.Wr(A.getInputs(aix) == null ? null : A.getInputs(aix).getName());
			G = R.NewCell();
			double[] v = mar[aix];
			for (int vix = 0, lastVix = (v != null ? v.length : 0) - 1; vix <= lastVix; ++vix) {
				int ix = vix;
				if (vix > 0)
					G.Wr("; ");
				G.Wr(fScaleStrings.ValueOnScaleComposite(ix, A.getInputs(aix) == null ? null : A.getInputs(aix).getScale()));
				G.Wr(": ");
				G.Wr(Utils.FltToStr(v[ix], getParameters().getFltDecimals(), false));
			}
		}
	}

	protected void WrFunctionProperties(RptSection s, DexiAttribute af, DexiFunction ff) {
		WrFunctionCharacteristics(s, af, ff);
		WrFunctionAllWeights(s, af, ff);
		WrFunctionMarginals(s, af, ff);
	}

	/**
	 * Interval table for a discretize function, one row per interval, or per entered interval when
	 * asked. Cells follow discretizeTabColumns: optional number, opening bracket, low bound, high
	 * bound, closing bracket, output value. aAtt must be non-null, because input 0 is read
	 * directly.
	 */
	protected void WrDiscretizeFunction(RptSection s, DexiAttribute aAtt, DexiFunction af) {
		DiscretizeFunctionWriter writer = new DiscretizeFunctionWriter();
		writer.report = this;
		writer.aAtt = aAtt;
		af = af == null ? writer.aAtt == null ? null
				: writer.aAtt.getFunct() : af;
		DexiDiscretizeFunction aFunct = (DexiDiscretizeFunction) af;
		DexiAttribute inp = writer.aAtt.getInputs(0);
		RptTable T = s.NewTable("Discretize function", 0);
		discretizeTabColumns(T);
		writer.tabHead(T, inp);
		for (int i = 0, last = aFunct.getIntervalCount() - 1; i <= last; ++i)
			if (!getParameters().getFncEnteredOnly() || aFunct.getIntervalEntered(i)) {
				RptRow R = T.NewRow();
				if (getParameters().getFncShowNumbers())
					R.NewCell().Wr(Utils.IntToStr(i + 1)).setHIntAlign(3);
				DexiBound b1;
				RptCell C = R.NewCell();
				b1 = aFunct.getIntervalLowBound(i);
				// association 1: the bound belongs to this interval
				C.Wr(RemObjects.Elements.RTL.String.op_Implicit(b1.getAssociation() == 1 ? '['
						: '('));
				C = R.NewCell();
				C.Wr(fScaleStrings.ValueOnScaleComposite(b1.getBound(),
						inp == null ? null : inp.getScale()));
				b1 = aFunct.getIntervalHighBound(i);
				C = R.NewCell();
				C.Wr(fScaleStrings.ValueOnScaleComposite(b1.getBound(),
						inp == null ? null : inp.getScale()));
				C = R.NewCell();
				// For the high bound the same code 1 gives ')', leaving the bound out of this
				// interval; otherwise ']' includes it. Example: low 0 and high 10, both with
				// association 1, print as '[', 0, 10, ')'.
				C.Wr(RemObjects.Elements.RTL.String.op_Implicit(b1.getAssociation() == 1 ? ')' : ']'));
				C = R.NewCell();
				C.Wr(fScaleStrings.ValueOnScaleComposite(aFunct.getIntervalValue(i),
						writer.aAtt == null ? null
								: writer.aAtt.getScale()));
			}
	}

	/**
	 * Splits a column list into groups. A ColBreak marker ends a group and is dropped, and a group
	 * also closes once it holds aBreak columns; aBreak of 0 or below means no size limit. Empty
	 * groups, such as from two markers in a row, are skipped by breakColumnsSlice. Example:
	 * {0,1,ColBreak,2,3,4} with aBreak 2 gives {0,1}, {2,3}, {4}.
	 */
	public static ArrayList<int[]> BreakColumns(int[] aColumns, int aBreak) {
		ColumnBreaker breaker = new ColumnBreaker();
		breaker.aColumns = aColumns;
		ArrayList<int[]> Result = new ArrayList<int[]>();
		int length = breaker.aColumns != null ? breaker.aColumns.length : 0;
		if (length == 0)
			return Result;
		if (aBreak <= 0)
			aBreak = Integer.MAX_VALUE;
		// start index of the current slice
		VarParameter<Integer> start = new VarParameter<Integer>(0);
		int i = 0;
		// i runs one past the end so that the i > length-1 branch flushes the last open group; the
		// loop stops once the start moves beyond the array.
		while (start.Value <= length - 1) {
			// count is the size the current group would have if it included element i.
			int count = i - start.Value + 1;
			if (i > length - 1) {
				breaker.breakColumnsSlice(start, i - 1, i, Result);
			} else if (breaker.aColumns[i] == ColBreak) {
				breaker.breakColumnsSlice(start, i - 1, i + 1, Result);
			} else if (count >= aBreak) {
				breaker.breakColumnsSlice(start, i, i + 1, Result);
			}
			++i;
		}
		return Result;
	}

	/**
	 * Starts with an empty title.
	 */
	public DexiReport(DexiReportParameters rParams, DexiReportFormat rFormat) {
		this("",rParams, rFormat);
	}
	/**
	 * creates a new report
	 * @param title
	 * 		title of a new report
	 * @param rParams
	 * 		parameters of a new report
	 * @param rFormat
	 * 		format of a new report; a default format is used if null
	 */
	public DexiReport(String title, DexiReportParameters rParams, DexiReportFormat rFormat) {
		// rParams must be non-null and reach a model: setTitle and setFormat mark the model
		// modified, and MemDecimals is read from the parameters.
		fScaleStrings = new DexiScaleStrings(true, 2, -1);
		fSelected = true;
		fFormat = rFormat == null ? new DexiReportFormat(null) : rFormat;
		fReport = NewReport();
		fParameters = rParams;
		setTitle(title);
		// Re-applying the format here only marks the model modified; the null case was already
		// handled above.
		setFormat(fFormat);
		fScaleStrings.setMemDecimals(fParameters.getMemDecimals());
	}

	/**
	 * a flag indicating if the report is selected to be reported
	 */
	public boolean getSelected() {
		return fSelected;
	}

	/**
	 * generated report
	 */
	public RptReport getReport() {
		return fReport;
	}

	/**
	 * parameters of report
	 */
	public DexiReportParameters getParameters() {
		return fParameters;
	}

	/**
	 * format of report
	 */
	public DexiReportFormat getFormat() {
		return fFormat;
	}

	/**
	 * title of report
	 */
	public String getTitle() {
		return fReport == null ? null : fReport.getTitle();
	}

	/**
	 * analyzed model
	 */
	public DexiModel getModel() {
		return fParameters == null ? null : fParameters.getModel();
	}

	/**
	 * generating software name
	 */
	public String getSoftware() {
		return fFormat == null ? null : fFormat.getSoftware();
	}

	/**
	 * generated file path
	 */
	public String getFileName() {
		return fFormat == null ? null : fFormat.getFileName();
	}

	/**
	 * Unlike getSoftware, these three assume fFormat is set, which the constructor and setFormat
	 * ensure.
	 */
	public RptFormatSettings getFormatHead() {
		return fFormat.getFormatHead();
	}

	public RptFormatSettings getFormatSection() {
		return fFormat.getFormatSection();
	}

	public RptFormatSettings getFormatTableHead() {
		return fFormat.getFormatTableHead();
	}

	/**
	 * creates a copy of the report
	 * @return the new copy
	 */
	public DexiReport Copy() {
		// Builds a separate report of the same type from new parameter, chart and format objects
		// constructed from the current ones. The title is set afterwards because the factory takes
		// none.
		DexiReport Result = null;
		DexiReportParameters p = new DexiReportParameters(fParameters);
		DexiChartParameters chart = getChartParameters() == null ? null
				: new DexiChartParameters(getChartParameters());
		DexiReportFormat f = new DexiReportFormat(fFormat,null);
		Result = NewReport(getReportType(), p, chart, f);
		Result.setTitle(getTitle());
		return Result;
	}

	/**
	 * adapts report to a set of new attributes
	 * @param attlist
	 * 		new attributes
	 * @return <b>false</b> if the report needs a root attribute that is not in <b>attlist</b>;
	 * 		otherwise, attributes not in <b>attlist</b> are removed from the report parameters
	 */
	public boolean AdaptToAttributes(DexiList<DexiAttribute> attlist) {
		// Returns false without changes when a needed root is missing from attlist. An optional
		// missing root is cleared, then selected attributes are pruned.
		boolean Result = true;
		if ((getParameters() != null && getParameters().getRoot() != null)
				&& (!(attlist.contains(getParameters().getRoot())))) {
			if (getNeedsRoot())
				return false;
			getParameters().setRoot(null);
		}
		Result = AdaptSelectedAttributes(attlist);
		return Result;
	}

	/**
	 * signalizes that a change in report settings occurred
	 */
	public void SettingsChanged() {
		// Needs non-null parameters.
		fParameters.UpdateFromSettings(null);
	}

	/**
	 * generates the report
	 * @param clear
	 * 		a flag signalizing that the current report should be cleared before writing
	 */
	public abstract void MakeReport(boolean clear);

	/**
	 * Only the parameters take part in undo.
	 */
	public void CollectUndoableObjects(ArrayList<IUndoable> L) {
		UndoUtils.Include(L, fParameters);
	}

	/**
	 * Any DexiReport counts as the same state; differences are tracked through the parameters
	 * collected above.
	 */
	public boolean EqualStateAs(IUndoable obj) {
		if (!(obj instanceof DexiReport))
			return false;
		return true;
	}

	/**
	 * Unlike Copy, this hands the current fParameters and chart parameters objects to the new
	 * report and builds a new object only for the format. SetUndoState takes back just the
	 * parameters.
	 */
	public IUndoable GetUndoState() {
		DexiReport r = NewReport(getReportType(), fParameters, getChartParameters(),
				new DexiReportFormat(fFormat,null));
		r.setTitle(getTitle());
		return r;
	}

	/**
	 * obj must be a DexiReport; format and title are left as they are.
	 */
	public void SetUndoState(IUndoable obj) {
		fParameters = ((DexiReport) obj).getParameters();
	}

	static void scaleTabColumns(RptTable T) {
		T.AddColumn("Number");
		T.AddColumn("Value");
		T.AddColumn("Description");
	}

	/**
	 * One row per scale value: a 1-based number, the value text, and the description when present.
	 * Otherwise an empty cell keeps the column count.
	 */
	void scaleTabValues(RptTable T, DexiDiscreteScale ds) {
		for (int j = 0, last = ds.getCount() - 1; j <= last; ++j) {
			RptRow R = T.NewRow();
			RptCell C = R.NewCell();
			C.Wr(Utils.IntToStr(j + 1));
			C.setHIntAlign(3);
			C = R.NewCell();
			C.Wr(fScaleStrings.ValueOnScaleComposite(j, ds));
			C = R.NewCell();
			if (!(RemObjects.Elements.RTL.String.IsNullOrEmpty(ds.getDescriptions(j))))
				C.Wr(ds.getDescriptions(j));
		}
	}

	/**
	 * Numeric info exists only for elementary rules with numeric values switched on. Otherwise it
	 * is null, which makes the tabular writers skip those columns.
	 */
	TabNumericInfo makeNumInfo(DexiTabularFunction F) {
		TabNumericInfo Result = null;
		boolean needed = getParameters().getFncShowNumericValues()
				&& getParameters().getRepresentation() == __Global.Elementary;
		if (needed)
			Result = new TabNumericInfo(F);
		return Result;
	}

	/**
	 * Derivatives need elementary rules, the option, and a function that CanUseMultilinear,
	 * checked in that order, so CanUseMultilinear runs only when the first two hold.
	 */
	DexiMultilinearModel makeMultiLin(DexiTabularFunction F) throws Throwable {
		DexiMultilinearModel Result = null;
		boolean needed = getParameters().getRepresentation() == __Global.Elementary
				&& getParameters().getFncShowDerivatives();
		if (needed)
			needed = F.CanUseMultilinear();
		if (needed)
			Result = new DexiMultilinearModel(F);
		return Result;
	}

	static void functionCharacteristicsTabColumns(RptTable T) {
		T.AddColumn("Property");
		T.AddColumn("Value");
	}

	/**
	 * Header row for the property table, bracketed by Liner and EndLiner like the other table
	 * heads.
	 */
	void functionCharacteristicsTabHead(RptTable T) {
		RptRow R = T.NewRow();
		RptCell C;
		R.Liner(1);
		C = R.NewCell();
		C.Wr("Property", getFormatTableHead());
		C = R.NewCell();
		C.Wr("Value", getFormatTableHead());
		C.setHIntAlign(3);
		R.EndLiner();
	}

	/**
	 * One property row; Liner brackets it when liner is set.
	 */
	static void functionCharacteristicsTabProperty(RptTable T, String prop, String value,
			boolean liner) {
		RptRow R = T.NewRow();
		RptCell C;
		if (liner)
			R.Liner(1);
		(C = R.NewCell()).Wr(prop);
		(C = R.NewCell()).Wr(value);
		C.setHIntAlign(3);
		if (liner)
			R.EndLiner();
	}

	/**
	 * Column order must match DiscretizeFunctionWriter.tabHead and the row cells in
	 * WrDiscretizeFunction, including the optional Number column.
	 */
	void discretizeTabColumns(RptTable T) {
		if (getParameters().getFncShowNumbers())
			T.AddColumn("Number");
		T.AddColumn("");
		T.AddColumn("From");
		T.AddColumn("To");
		T.AddColumn("");
		T.AddColumn("Value");
	}
}
