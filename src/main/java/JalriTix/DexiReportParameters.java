/*
 * What a report covers and how: the model, the root attribute, the selected attributes and
 * alternatives (as DexiSelection), the columns of tree reports, the alternative that target and
 * plus-minus reports start from, the generator limits of the target report, and the display
 * options that UpdateFromSettings takes over from the model's settings.
 */
package JalriTix;

import TorvaRa.Utils;

public class DexiReportParameters extends DexiSelection {
    DexiModel fModel;
    DexiAttribute fRoot;
    int[] fColumns;
    int fAlternative = 0;
    boolean fMakeTitle = true;
    boolean fImprove = true;
    boolean fUnidirectional = false;
    int fMaxSteps = 2;
    int fMaxGenerate = 1000;
    int fMaxShow = 10;
    /**
     * Starts as a default DexiSettings. It is replaced only when UpdateFromSettings finds
     * settings, and every display getter below reads from it.
     */
    DexiSettings fSettings = new DexiSettings();

    public DexiReportParameters(DexiModel aModel) {
        fModel = aModel;
        // With a null model and a null argument, UpdateFromSettings finds no settings, so the
        // defaults of fSettings stay in place.
        UpdateFromSettings(null);
    }

    /**
     * aFrom is dereferenced at once, so it must not be null. The model and root are shared with
     * aFrom, the columns array gets its own clone, and fSettings gets a new DexiSettings built
     * from aFrom's.
     */
    public DexiReportParameters(DexiReportParameters aFrom) {
        super(aFrom);
        fModel = aFrom.fModel;
        fRoot = aFrom.fRoot;
        // Cloning means a later change to this object's columns array cannot alter aFrom's array.
        fColumns = aFrom.fColumns == null ? null : aFrom.fColumns.clone();
        fAlternative = aFrom.fAlternative;
        fMakeTitle = aFrom.fMakeTitle;
        fImprove = aFrom.fImprove;
        fUnidirectional = aFrom.fUnidirectional;
        fMaxSteps = aFrom.fMaxSteps;
        fMaxGenerate = aFrom.fMaxGenerate;
        fMaxShow = aFrom.fMaxShow;
        fSettings = new DexiSettings(aFrom.fSettings);
    }

    /**
     * Takes the display options from aSettings, or from the model's settings when it is null.
     */
    public void UpdateFromSettings(DexiSettings aSettings) {
        // The settings are picked in this order: aSettings if given, otherwise the model's
        // settings, otherwise none. When none are found, the current fSettings stays unchanged.
        DexiSettings s = aSettings != null ? aSettings : fModel == null ? null : fModel.getSettings();
        // A new DexiSettings built from s is stored rather than s itself.
        if (s != null) fSettings = new DexiSettings(s);
    }

    public DexiModel getModel() {
        return fModel;
    }

    public DexiAttribute getRoot() {
        return fRoot;
    }

    public void setRoot(DexiAttribute value) {
        fRoot = value;
    }

    public int[] getColumns() {
        return fColumns;
    }

    /**
     * The array is stored as given, unlike the copy constructor, which clones it.
     */
    public void setColumns(int[] value) {
        fColumns = value;
    }

    /**
     * The indices of the selected alternatives of the model, in order.
     */
    public int[] getSelectedColumns() {
        // A null model gives a count of 0 and so an empty array. Otherwise every alternative index
        // is tested with the inherited IsSelected; for example, four alternatives with 1 and 3
        // selected give {1, 3}.
        int count = fModel == null ? 0 : fModel.getAltCount();
        java.util.ArrayList<Integer> list = new java.util.ArrayList<Integer>();
        for (int i = 0; i < count; i++)
            if (IsSelected(i)) list.add(i);
        // The result is in ascending index order, because the loop adds indices from 0 upward.
        return Utils.ListToArray(list);
    }

    public int getAlternative() {
        return fAlternative;
    }

    public void setAlternative(int value) {
        fAlternative = value;
    }

    public boolean getMakeTitle() {
        return fMakeTitle;
    }

    public void setMakeTitle(boolean value) {
        fMakeTitle = value;
    }

    public boolean getImprove() {
        return fImprove;
    }

    public void setImprove(boolean value) {
        fImprove = value;
    }

    public boolean getUnidirectional() {
        return fUnidirectional;
    }

    public void setUnidirectional(boolean value) {
        fUnidirectional = value;
    }

    public int getMaxSteps() {
        return fMaxSteps;
    }

    public void setMaxSteps(int value) {
        fMaxSteps = value;
    }

    public int getMaxGenerate() {
        return fMaxGenerate;
    }

    public void setMaxGenerate(int value) {
        fMaxGenerate = value;
    }

    public int getMaxShow() {
        return fMaxShow;
    }

    public void setMaxShow(int value) {
        fMaxShow = value;
    }

    // Display options from the settings

    public int getFltDecimals() {
        // These getters pass straight through to fSettings, so they show whatever the last
        // UpdateFromSettings or the copy constructor placed there.
        return fSettings.getFltDecimals();
    }

    public int getMemDecimals() {
        return fSettings.getMemDecimals();
    }

    public int getWeiDecimals() {
        return fSettings.getWeiDecimals();
    }

    public int getDefDetDecimals() {
        return fSettings.getDefDetDecimals();
    }

    public int getMaxColumns() {
        return fSettings.getMaxColumns();
    }

    public int getRepresentation() {
        return fSettings.getRepresentation();
    }

    public boolean getFncEnteredOnly() {
        return fSettings.getFncEnteredOnly();
    }

    public boolean getFncShowNumbers() {
        return fSettings.getFncShowNumbers();
    }

    public boolean getFncShowNumericValues() {
        return fSettings.getFncShowNumericValues();
    }

    public boolean getFncShowDerivatives() {
        return fSettings.getFncShowDerivatives();
    }

    public boolean getFncShowProperties() {
        return fSettings.getFncShowProperties();
    }

    public boolean getFncShowWeights() {
        return fSettings.getFncShowWeights();
    }

    public boolean getFncStatus() {
        return fSettings.getFncStatus();
    }

    /**
     * Unlike the other getters, this one reads a setting under a different name:
     * getFncNormalizedWeights.
     */
    public boolean getUseNormalizedWeights() {
        return fSettings.getFncNormalizedWeights();
    }

    public boolean getWeightsLocal() {
        return fSettings.getWeightsLocal();
    }

    public boolean getWeightsGlobal() {
        return fSettings.getWeightsGlobal();
    }

    public boolean getWeightsLocalNormalized() {
        return fSettings.getWeightsLocalNormalized();
    }

    public boolean getWeightsGlobalNormalized() {
        return fSettings.getWeightsGlobalNormalized();
    }

    public boolean getExtraWeightsLocal() {
        return fSettings.getExtraWeightsLocal();
    }

    public boolean getExtraWeightsGlobal() {
        return fSettings.getExtraWeightsGlobal();
    }
}
