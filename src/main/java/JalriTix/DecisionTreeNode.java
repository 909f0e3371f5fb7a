/*
 * A node of a DecisionTree. An inner node splits on an input attribute (getSplitOn) and has one
 * subtree per group of that attribute's values; each subtree knows the values leading to it
 * (getAttValues). A leaf (getCount() == 0) holds the class value of its rules (getClassValue).
 */
package JalriTix;

import java.util.ArrayList;

public class DecisionTreeNode {
    DexiAttribute fSplitOn;
    int[] fAttValues;
    DexiValue fClassValue;
    int[] fRules;
    ArrayList<DecisionTreeNode> fSubtrees = new ArrayList<DecisionTreeNode>();

    public DecisionTreeNode(int[] aAttValues, int[] aRules) {
        fAttValues = aAttValues;
        fRules = aRules;
    }

    /** Number of subtrees; 0 for a leaf. */
    public int getCount() {
        return fSubtrees.size();
    }

    public DecisionTreeNode getSubtree(int aIdx) {
        return fSubtrees.get(aIdx);
    }

    public void AddSubtree(DecisionTreeNode aNode) {
        fSubtrees.add(aNode);
    }

    public boolean getIsLeaf() {
        return fSubtrees.isEmpty();
    }

    /** Attribute on which this node splits; null for a leaf. */
    public DexiAttribute getSplitOn() {
        return fSplitOn;
    }

    public void setSplitOn(DexiAttribute value) {
        fSplitOn = value;
    }

    /** Values of the parent's splitting attribute that lead to this node. */
    public int[] getAttValues() {
        return fAttValues;
    }

    public void setAttValues(int[] value) {
        fAttValues = value;
    }

    /** Class value of a leaf; null when no rule reaches it. */
    public DexiValue getClassValue() {
        return fClassValue;
    }

    public void setClassValue(DexiValue value) {
        fClassValue = value;
    }

    /** Rules (indices into the function) that reach this node. */
    public int[] getRules() {
        return fRules;
    }
}
