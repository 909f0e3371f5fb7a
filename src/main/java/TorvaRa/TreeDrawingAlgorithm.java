/*
 * Lays out a tree of TreeDrawNode objects: a y baseline per depth level, x positions from either a
 * bottom-up placer or a modifier-based walker, and, for drawings with secondary links between
 * nodes, routed polylines for those links. Most setters mark one of two dirty flags. The width,
 * height and secondary-edge getters call AssurePlacement, which first rebuilds the per-level
 * left-to-right node chains through AssureLinks when the structure changed, then reruns Place when
 * any layout input changed. Place runs levels, subtrees and secondary routing in that order, each
 * step reading positions the previous one wrote. TransX and TransY then map layout coordinates to
 * the output area by mirroring, stretching and offsetting.
 */
package TorvaRa;

import RemObjects.Elements.Linq.__Extensions;
import RemObjects.Elements.System.ArrayUtils;
import RemObjects.Elements.System.OutParameter;
import RemObjects.Elements.System.ValueTypeParameter;
import RemObjects.Elements.System.VarParameter;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds the layout settings and results; nodes keep their own positions and links, while this
 * object keeps the level chains, the overall extent and the routed secondary edges.
 */
public class TreeDrawingAlgorithm {
    /**
     * Root of the tree being laid out; setRoot points the root back at this object.
     */
    TreeDrawNode fRoot;
    /**
     * When true, PlaceLevels gives level 1 the same y as level 0, and secondary routing starts at
     * level 1; changing it sets no dirty flag.
     */
    boolean fVirtualRoot = false;
    /**
     * Set by ModifiedStructure; AssureLinks clears it after rebuilding the level chains.
     */
    boolean fModifiedStructure = false;
    /**
     * Set by Modified and at the end of AssureLinks; AssurePlacement clears it after calling
     * Place.
     */
    boolean fModifiedNodes = false;
    /**
     * A value of 1 selects PlaceWalker in PlaceSubtrees unless terminals are aligned; every other
     * value uses PlaceBottomUp.
     */
    int fDrawMethod;
    int fOrientation;
    /**
     * Distance between consecutive level baselines in PlaceLevels; also the basis for the fallback
     * crossing weight and the outer channel height in PlaceSecondary.
     */
    double fLevelSeparation;
    /**
     * Smallest gap PlaceLevels keeps between the boxes of adjacent levels when levels are aligned;
     * also a lower bound for the outer routing channels.
     */
    double fMinLevelSeparation;
    /**
     * Horizontal gap kept between neighbouring node boxes on a level by FirstWalk and Apportion;
     * also the fallback for the secondary routing margin.
     */
    double fNodeSeparation;
    /**
     * When true, Assure chains terminal nodes separately, that chain becomes the last level, and
     * bottom-up placement is forced.
     */
    boolean fAlignTerminals;
    boolean fAlignLevels;
    /**
     * A value of 1 makes FirstWalk centre a parent over the extent GetBounds reports instead of
     * over the positions of its first and last child.
     */
    int fAlignParents;
    /**
     * Smallest left box edge seen by Align; a negative value makes the caller shift the whole tree
     * right.
     */
    double fLeft;
    /**
     * Layout height: PlaceLevels sets it to the last level's y plus that level's deepest below
     * extent, and PlaceSecondary may enlarge it.
     */
    double fHeight;
    /**
     * Number of levels, the deepest child depth plus one, as computed by MakeLevels.
     */
    int fLevels;
    /**
     * Per-level head and tail of the left-to-right chain that Assure links through LeftNode and
     * RightNode.
     */
    TreeDrawNode[] fLevelFirst;
    TreeDrawNode[] fLevelLast;
    /**
     * Mirroring is applied only in TransX and TransY, so changing it triggers no new placement.
     */
    boolean fXMirror;
    boolean fYMirror;
    /**
     * Added after stretching in TransX and TransY; getX0 and getY0 round them.
     */
    double fXOffset;
    double fYOffset;
    /**
     * Output extents, kept equal to stretch times width or height by the stretch setters; the size
     * setters derive the stretch from them instead.
     */
    double fXSize;
    double fYSize;
    double fWidth;
    /**
     * Scale from layout to output units; PlaceSecondary treats a value of 0 or below as 1.
     */
    double fXStretch;
    double fYStretch;
    /**
     * Set by Assure when any node reports secondary links, and reset at the start of each
     * AssureLinks rebuild.
     */
    boolean fHasSecondary;
    boolean fDrawDAG;
    /**
     * Filled by MakeSecondaryEdges during a Place that routes secondary edges; Place empties it
     * first, so it stays empty when routing is skipped.
     */
    ArrayList<TreeDrawSecondaryEdge> fSecondaryEdges;
    /**
     * A negative value (the constructor's default) makes PlaceSecondary fall back to the level
     * separation times the vertical stretch.
     */
    double fCrossingWeight;
    /**
     * A negative value (the default) makes the routing margin fall back to the node separation
     * times the horizontal stretch.
     */
    double fSecondarySeparation;
    int fSecondaryConnectors;
    double fConnectorSpacing;
    boolean fRouteAdjacent;
    /**
     * Marks the placement as modified only when the value actually changes; the other layout
     * setters follow the same pattern.
     */
    public void setCrossingWeight(double value) {
        if (fCrossingWeight != value) {
            Modified();
        }
        fCrossingWeight = value;
    }

    public void setSecondarySeparation(double value) {
        if (fSecondarySeparation != value) {
            Modified();
        }
        fSecondarySeparation = value;
    }

    public void setSecondaryConnectors(int value) {
        if (fSecondaryConnectors != value) {
            Modified();
        }
        fSecondaryConnectors = value;
    }

    public void setConnectorSpacing(double value) {
        if (fConnectorSpacing != value) {
            Modified();
        }
        fConnectorSpacing = value;
    }

    public void setRouteAdjacent(boolean value) {
        if (fRouteAdjacent != value) {
            Modified();
        }
        fRouteAdjacent = value;
    }

    /**
     * Links are rebuilt first because only Assure recomputes the flag; with no root the stored
     * flag is ignored and false is returned.
     */
    public boolean getHasSecondary() {
        AssureLinks();
        if (fRoot == null) {
            return false;
        }
        return fHasSecondary;
    }

    public void setDrawDAG(boolean value) {
        if (fDrawDAG != value) {
            Modified();
        }
        fDrawDAG = value;
    }

    /**
     * Placement is forced so the count matches the current layout; the list stays empty unless DAG
     * drawing is on and some node has secondary links.
     */
    public int getSecondaryEdgeCount() {
        AssurePlacement();
        return fSecondaryEdges.size();
    }

    public TreeDrawSecondaryEdge getSecondaryEdge(int index) {
        AssurePlacement();
        return fSecondaryEdges.get(index);
    }

    /**
     * Reads the y of the level's first chained node, which PlaceLevel gave to every node on that
     * level; the level must be in range and have a first node.
     */
    public double getLevelYPos(int level) {

        double result = 0.0;
        result = fLevelFirst[level].getYPos();
        return result;
    }

    public double getLevelY(int level) {
        return fLevelFirst[level].getY();
    }

    /**
     * Each call scans the whole level through LevelSize and keeps only the above part;
     * getLevelBelow does the same for the below part.
     */
    public double getLevelAbove(int level) {
        VarParameter<Double> above = new VarParameter<Double>(0.0);
        VarParameter<Double> below = new VarParameter<Double>(0.0);
        LevelSize(level, above, below);
        return above.Value;
    }

    public double getLevelBelow(int level) {
        VarParameter<Double> above = new VarParameter<Double>(0.0);
        VarParameter<Double> below = new VarParameter<Double>(0.0);
        LevelSize(level, above, below);
        return below.Value;
    }

    /**
     * Edges are produced in preorder with all edges of one source next to each other, which the
     * grouping loop in PlaceSecondary relies on.
     */
    protected void MakeSecondaryEdges() {
        fSecondaryEdges.clear();
        if (fRoot != null) {
            CollectSecondaryEdges(fRoot);
        }
    }

    /**
     * Routes every secondary edge as a polyline through horizontal channels between level bands,
     * keeping the shared state in a SpreadHelper. The steps are: collect and reset the edges;
     * spread connectors per source, then targets; cache level geometry and build the channels;
     * route the edges, fewest passes first; distribute gaps and assign tracks; enlarge the layout
     * until it contains every routed point. Start and end points are set last.
     */
    protected void PlaceSecondary() {
        try {
            SpreadHelper helper = new SpreadHelper();
            // The helper's methods reach this object's fields and nodes through this reference.
            helper.owner = this;
            MakeSecondaryEdges();
            {
                // Stretches of 0 or below are replaced by 1 before the later divisions by sx and
                // sy.
                helper.sx = !(fXStretch <= 0.0) ? fXStretch : 1.0;
                helper.sy = !(fYStretch <= 0.0) ? fYStretch : 1.0;
            }
            // Sentinel for the bounding-box search: if minX still equals it afterwards, no routed
            // point was found.
            helper.lInf = 1e300;
            {
                // With a virtual root, routing starts at level 1, so level 0 stays out of the
                // level caches and the channels.
                helper.lFirst = this.getVirtualRoot() ? 1 : 0;
                helper.lLast = this.getLevels() - 1;
            }
            {
                // half of the separation kept around secondary edges
                helper.lMargin = (!(this.fSecondarySeparation >= 0.0) ? this.fNodeSeparation * helper.sx : this.fSecondarySeparation) / 2.0;
                // A negative crossing weight falls back to one level separation in device units.
                helper.lWeight = !(fCrossingWeight >= 0.0) ? fLevelSeparation * helper.sy : fCrossingWeight;
            }
            {
                double lOffset = 0.0d;
                // The outer channels above the first and below the last routed level are a quarter
                // of a level separation high, but no less than the minimum separation, in device
                // units; separation 8, minimum 1 and sy 2 give max(1, 2) * 2 = 4.
                lOffset = this.fLevelSeparation / 4.0;
                helper.lOuter = Math.max(this.fMinLevelSeparation, lOffset) * helper.sy;
            }
            if (this.fSecondaryEdges != null) {
                {
                    Iterator<TreeDrawSecondaryEdge> _iterator = fSecondaryEdges.iterator();
                    if (_iterator != null) {
                        try {
                            while (_iterator.hasNext()) {
                                TreeDrawSecondaryEdge edge = _iterator.next();
                                {
                                    // Every routing field of the edge is reset first, so a
                                    // repeated Place starts from a clean edge.
                                    TreeDrawNode src = edge.getSource();
                                    TreeDrawNode trg = edge.getTarget();
                                    edge.setSide(1);
                                    edge.setConnectorOffset(0.0);
                                    edge.setTargetOffset(0.0);
                                    edge.getPoints().clear();
                                    edge.setSourceLevel(src.getLevel());
                                    // The source contributes its level and the target its placed
                                    // level; both values feed the edge kind here and PassCount
                                    // later.
                                    edge.setTargetLevel(trg.getPlacedLevel());
                                    {
                                        int dl = 0;
                                        // Example: source level 3 with target level 2 gives dl 1
                                        // and kind 0; target level 0 gives dl 3 and kind 1; target
                                        // level 3 gives kind 2; target level 4 gives dl -1 and
                                        // kind 3.
                                        dl = edge.getSourceLevel() - edge.getTargetLevel();
                                        // 0: one level up, 1: several levels up, 2: same level, 3: downward
                                        edge.setKind(dl == 1 ? 0 : dl > 1 ? 1 : dl == 0 ? 2 : 3);
                                    }
                                }
                            }
                        } finally {
                            // The iterator is closed only if it implements Closeable; the same
                            // guard follows every iterator loop in this class.
                            if (_iterator instanceof Closeable) {
                                ((Closeable) _iterator).close();
                            }
                        }
                    }
                }
            }
            {
                // Collects runs of consecutive edges that share a source and hands each run to
                // SpreadConnectors; a run holds all of a source's edges only because
                // CollectSecondaryEdges adds them together.
                java.util.ArrayList<TreeDrawSecondaryEdge> edges = new ArrayList<TreeDrawSecondaryEdge>();
                for (int I = 0, last = fSecondaryEdges.size() - 1; I <= last; I++) {
                    edges.add(fSecondaryEdges.get(I));
                    {
                        boolean bottom = false;
                        // Example: sources A, A, B give the runs {A, A} and {B}: at index 1 the
                        // next source differs, and at index 2 the list ends.
                        bottom = I == fSecondaryEdges.size() - 1 || fSecondaryEdges.get(I + 1).getSource() != fSecondaryEdges.get(I).getSource();
                        if (bottom) {
                            // that is, at the bottom or the next node is
                            // a different source
                            helper.SpreadConnectors(fSecondaryEdges.get(I).getSource(), edges);
                            edges = new ArrayList<TreeDrawSecondaryEdge>();
                        }
                    }
                }
            }
            // Targets are spread only after every source has its connector offsets.
            helper.SpreadTargets();

            if (this.fSecondaryEdges != null) {
                {
                    Iterator<TreeDrawSecondaryEdge> _iterator = fSecondaryEdges.iterator();
                    if (_iterator != null) {
                        try {
                            while (_iterator.hasNext()) {
                                TreeDrawSecondaryEdge edge = _iterator.next();
                                {
                                    // When a source's placed level differs from its level, the
                                    // route begins with an extra point at the source's x on the y
                                    // of its own level, carrying the connector offset.
                                    if (edge.getSource().getPlacedLevel() != edge.getSource().getLevel()) {
                                        edge.getPoints().add(new TreeDrawPoint(edge.getSource().getXPos(), this.getLevelYPos(edge.getSource().getLevel()), edge.getConnectorOffset(), 0.0));
                                    }
                                }
                            }
                        } finally {
                            if (_iterator instanceof Closeable) {
                                ((Closeable) _iterator).close();
                            }
                        }
                    }
                }
            }
            // Channel routing runs only with at least one edge and at least one level from lFirst
            // to lLast; a virtual root with a single level gives lFirst 1 and lLast 0, so routing
            // is skipped.
            if (this.fSecondaryEdges.size() > 0 && helper.lLast >= helper.lFirst) {
                // The arrays span every level, but only lFirst to lLast are filled; with a virtual
                // root, index 0 keeps 0.
                helper.lLevY = new double[this.getLevels()];
                helper.lLevA = new double[this.getLevels()];
                helper.lLevB = new double[this.getLevels()];
                for (int lastLevel = helper.lLast, I = helper.lFirst; I <= lastLevel; I++) {
                    {
                        VarParameter<Double> above = new VarParameter<Double>(0.0);
                        VarParameter<Double> below = new VarParameter<Double>(0.0);
                        LevelSize(I, above, below);
                        double a = above.Value;
                        double b = below.Value;
                        helper.lLevY[I] = this.getLevelYPos(I);
                        helper.lLevA[I] = a;
                        helper.lLevB[I] = b;
                    }
                }
                // There is one channel per gap between routed levels, plus one above and one
                // below: lFirst 0 and lLast 2 give four channels, indexed 0 to 3.
                helper.lChanY0 = new double[helper.lLast + 2 - helper.lFirst];
                helper.lChanY1 = new double[helper.lLast + 2 - helper.lFirst];
                helper.lChanSegs = new ArrayList[helper.lLast + 2 - helper.lFirst];
                for (int lastChannel = helper.lLast + 1, I = helper.lFirst; I <= lastChannel; I++) {
                    {
                        int k = I - helper.lFirst;
                        helper.lChanSegs[k] = new ArrayList<>();
                        if (I == helper.lFirst) {
                            // The top channel ends at the top of the first band and reaches lOuter
                            // above it.
                            helper.lChanY1[k] = helper.BandTop(helper.lFirst);
                            helper.lChanY0[k] = helper.lChanY1[k] - helper.lOuter;
                        } else if (I == helper.lLast + 1) {
                            // The bottom channel starts at the bottom of the last band and reaches
                            // lOuter below it.
                            helper.lChanY0[k] = helper.BandBottom(helper.lLast);
                            helper.lChanY1[k] = helper.lChanY0[k] + helper.lOuter;
                        } else {
                            // An inner channel is the free space between the bottom of the band
                            // above it and the top of the band below it.
                            helper.lChanY0[k] = helper.BandBottom(I - 1);
                            helper.lChanY1[k] = helper.BandTop(I);
                        }
                    }
                }
                // Every level gets an interval list, including any level outside the routed range;
                // PrepareTree fills the lists by walking the tree.
                helper.lIntervals = new ArrayList[this.getLevels()];
                for (int lastLevel = this.getLevels() - 1, I = 0; I <= lastLevel; I++) {
                    helper.lIntervals[I] = new ArrayList<>();
                }
                helper.PrepareTree(fRoot);
                // Each level gets one usage counter per gap, one more than its intervals, since
                // the inner loop runs up to the count inclusive: three intervals give four
                // counters, all starting at 0.
                helper.lGapUse = new ArrayList[this.getLevels()];
                for (int I = 0, lastLevel = this.getLevels() - 1; I <= lastLevel; I++) {
                    helper.lGapUse[I] = new ArrayList<>();
                    for (int I0 = 0, gapCount = helper.lIntervals[I].size(); I0 <= gapCount; I0++) {
                        helper.lGapUse[I].add(0);
                    }
                }
                helper.lPasses = new ArrayList<>();
                helper.lTracks = new ArrayList<>();
                ArrayList<TreeDrawSecondaryEdge> sorted = new ArrayList<TreeDrawSecondaryEdge>();
                if (this.fSecondaryEdges != null) {
                    {
                        Iterator<TreeDrawSecondaryEdge> _iterator = fSecondaryEdges.iterator();
                        if (_iterator != null) {
                            try {
                                while (_iterator.hasNext()) {
                                    TreeDrawSecondaryEdge edge = _iterator.next();
                                    {
                                        // insert after all edges with the same or a lower pass count
                                        int passes = PassCount(edge);
                                        int I;
                                        // Stepping back from the end keeps the insertion stable:
                                        // pass counts 2, 0, 1, 0 are ordered 0, 0, 1, 2, with the
                                        // two zero-pass edges in their original order.
                                        for (I = sorted.size(); I > 0 && PassCount(sorted.get(I - 1)) > passes; I--) {
                                        }
                                        sorted.add(I, edge);
                                    }
                                }
                            } finally {
                                if (_iterator instanceof Closeable) {
                                    ((Closeable) _iterator).close();
                                }
                            }
                        }
                    }
                }
                if (sorted != null) {
                    {
                        Iterator<TreeDrawSecondaryEdge> _iterator = sorted.iterator();
                        if (_iterator != null) {
                            try {
                                while (_iterator.hasNext()) {
                                    // Edges are routed in that order, fewest passes first; gap
                                    // distribution and track assignment follow only after every
                                    // edge has a route.
                                    helper.RouteEdge(_iterator.next());
                                }
                            } finally {
                                if (_iterator instanceof Closeable) {
                                    ((Closeable) _iterator).close();
                                }
                            }
                        }
                    }
                }
                helper.DistributeGaps();
                helper.AssignTracks();
                {
                    {
                        // The bounds are taken over each point as mapped into device units by DevX
                        // and DevY from its coordinate and its offset.
                        double minX = helper.lInf;
                        double maxX = -helper.lInf;
                        double minY = helper.lInf;
                        double maxY = -helper.lInf;
                        if (this.fSecondaryEdges != null) {
                            {
                                Iterator<TreeDrawSecondaryEdge> _iterator = fSecondaryEdges.iterator();
                                if (_iterator != null) {
                                    try {
                                        while (_iterator.hasNext()) {
                                            TreeDrawSecondaryEdge edge = _iterator.next();
                                            {
                                                if (edge.getPoints() != null) {
                                                    {
                                                        Iterator<TreeDrawPoint> _iterator0 = edge.getPoints().iterator();
                                                        if (_iterator0 != null) {
                                                            try {
                                                                while (_iterator0.hasNext()) {
                                                                    TreeDrawPoint p = _iterator0.next();
                                                                    {
                                                                        double xp = helper.DevX(p.getX(), p.getOffset());
                                                                        double yp = helper.DevY(p.getY(), p.getYOffset());
                                                                        minX = Math.min(minX, xp);
                                                                        maxX = Math.max(maxX, xp);
                                                                        minY = Math.min(minY, yp);
                                                                        maxY = Math.max(maxY, yp);
                                                                    }
                                                                }
                                                            } finally {
                                                                if (_iterator0 instanceof Closeable) {
                                                                    ((Closeable) _iterator0).close();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } finally {
                                        if (_iterator instanceof Closeable) {
                                            ((Closeable) _iterator).close();
                                        }
                                    }
                                }
                            }
                        }
                        // bounds are adjusted only when there are routed points
                        if (!(minX >= helper.lInf)) {
                            // A point left of 0 moves the whole tree and every routed point right,
                            // so that the leftmost point sits lMargin from the edge; dx is
                            // converted back to layout units. Example: lMargin 2, minX -4 and sx 2
                            // give dx 3, and a maxX of 10 becomes 16.
                            if (!(minX >= 0.0)) {
                                {
                                    double dx = (helper.lMargin - minX) / helper.sx;
                                    Shift(fRoot, dx);
                                    if (this.fSecondaryEdges != null) {
                                        {
                                            Iterator<TreeDrawSecondaryEdge> _iterator = fSecondaryEdges.iterator();
                                            if (_iterator != null) {
                                                try {
                                                    while (_iterator.hasNext()) {
                                                        TreeDrawSecondaryEdge edge = _iterator.next();
                                                        {
                                                            if (edge.getPoints() != null) {
                                                                {
                                                                    Iterator<TreeDrawPoint> _iterator1 = edge.getPoints().iterator();
                                                                    if (_iterator1 != null) {
                                                                        try {
                                                                            while (_iterator1.hasNext()) {
                                                                                TreeDrawPoint p = _iterator1.next();
                                                                                {
                                                                                    p.setX(p.getX() + dx);
                                                                                }
                                                                            }
                                                                        } finally {
                                                                            if (_iterator1 instanceof Closeable) {
                                                                                ((Closeable) _iterator1).close();
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } finally {
                                                    if (_iterator instanceof Closeable) {
                                                        ((Closeable) _iterator).close();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // fWidth grows by the same layout shift, and maxX is moved in
                                    // device units so the width test below sees the shifted
                                    // points.
                                    this.fWidth = this.fWidth + dx;
                                    maxX = maxX + dx * helper.sx;
                                }
                            }
                            double xx = 0.0d;
                            // The width must also reach one margin past the rightmost point,
                            // converted back to layout units.
                            xx = (maxX + helper.lMargin) / helper.sx;
                            fWidth = Math.max(fWidth, xx);
                            if (!(minY >= 0.0)) {
                                {
                                    // The vertical case mirrors the horizontal one, moving the
                                    // tree with ShiftY and converting with sy.
                                    double dy = (helper.lMargin - minY) / helper.sy;
                                    helper.ShiftY(fRoot, dy);
                                    if (this.fSecondaryEdges != null) {
                                        {
                                            Iterator<TreeDrawSecondaryEdge> _iterator = fSecondaryEdges.iterator();
                                            if (_iterator != null) {
                                                try {
                                                    while (_iterator.hasNext()) {
                                                        TreeDrawSecondaryEdge edge = _iterator.next();
                                                        {
                                                            if (edge.getPoints() != null) {
                                                                {
                                                                    Iterator<TreeDrawPoint> _iterator2 = edge.getPoints().iterator();
                                                                    if (_iterator2 != null) {
                                                                        try {
                                                                            while (_iterator2.hasNext()) {
                                                                                TreeDrawPoint p = _iterator2.next();
                                                                                {
                                                                                    p.setY(p.getY() + dy);
                                                                                }
                                                                            }
                                                                        } finally {
                                                                            if (_iterator2 instanceof Closeable) {
                                                                                ((Closeable) _iterator2).close();
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } finally {
                                                    if (_iterator instanceof Closeable) {
                                                        ((Closeable) _iterator).close();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    this.fHeight = this.fHeight + dy;
                                    maxY = maxY + dy * helper.sy;
                                }
                            }
                            double yy = 0.0d;
                            yy = (maxY + helper.lMargin) / helper.sy;
                            fHeight = Math.max(fHeight, yy);
                        }
                    }
                }
            }
            if (this.fSecondaryEdges != null) {
                {
                    Iterator<TreeDrawSecondaryEdge> _iterator = fSecondaryEdges.iterator();
                    if (_iterator != null) {
                        try {
                            while (_iterator.hasNext()) {
                                TreeDrawSecondaryEdge edge = _iterator.next();
                                {
                                    TreeDrawNode src = edge.getSource();
                                    TreeDrawNode trg = edge.getTarget();
                                    // Built after any shift, so they use final node positions: the
                                    // start sits at the top of the source box (y offset minus
                                    // above) with the connector offset, and the end at the bottom
                                    // of the target box (y offset plus below) with the target
                                    // offset.
                                    edge.setStartPoint(new TreeDrawPoint(src.getXPos(), src.getYPos(), edge.getConnectorOffset(), -src.getAbove()));
                                    edge.setEndPoint(new TreeDrawPoint(trg.getXPos(), trg.getYPos(), edge.getTargetOffset(), trg.getBelow()));
                                }
                            }
                        } finally {
                            if (_iterator instanceof Closeable) {
                                ((Closeable) _iterator).close();
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            // Any exception, checked or not, leaves unchanged through rethrow.
            throw rethrow(ex);
        }
    }

    /**
     * TraverseLevel records the deepest depth, and the increment counts level 0 as well: a root
     * with grandchildren gives 3 levels, and no root gives 0 and empty arrays.
     */
    protected void MakeLevels() {
        fLevels = 0;
        if (getRoot() != null) {
            TraverseLevel(getRoot(), 0);
            fLevels++;
        }
        fLevelFirst = new TreeDrawNode[fLevels];
        fLevelLast = new TreeDrawNode[fLevels];
        for (int I = 0, lastLevel = fLevels - 1; I <= lastLevel; I++) {
            fLevelFirst[I] = null;
            fLevelLast[I] = null;
        }
    }

    /**
     * Turns relative positions into absolute ones: each node adds the shift accumulated from its
     * ancestors, and its children receive that shift plus the node's XMod. Along the way fWidth
     * tracks the largest right box edge and fLeft the smallest left edge, so callers reset fLeft
     * before the first call.
     */
    protected void Align(TreeDrawNode node, double shift) {
        node.setXPos(node.getXPos() + shift);
        double childShift = shift + node.getXMod();
        double right = node.getXPos() + node.getAfter();
        fWidth = Math.max(fWidth, right);
        double left = node.getXPos() - node.getBefore();
        fLeft = Math.min(fLeft, left);
        for (TreeDrawNode n = node.getFirstChild(); n != null; n = n.getNextChild()) {
            Align(n, childShift);
        }
    }

    /**
     * Moves a whole subtree by a constant; unlike Align, it ignores XMod and does not touch the
     * width or fLeft.
     */
    protected void Shift(TreeDrawNode node, double shift) {
        node.setXPos(node.getXPos() + shift);
        for (TreeDrawNode n = node.getFirstChild(); n != null; n = n.getNextChild()) {
            Shift(n, shift);
        }
    }

    /**
     * The helper does the placement; when it reports ReAlign, Align resolves the modifiers and the
     * tree is shifted so that no box starts left of 0. Example: fLeft -3 moves every node by 3 and
     * adds 3 to fWidth.
     */
    protected void PlaceBottomUp() {
        PlaceBottomUpHelper helper = new PlaceBottomUpHelper();
        helper.owner = this;
        if (fRoot == null) {
            return;
        }
        helper.X = 0.0;
        helper.ReAlign = false;
        VarParameter<Double> left = new VarParameter<Double>(0.0);
        VarParameter<Double> right = new VarParameter<Double>(0.0);
        helper.PlaceSubtrees(fRoot, left, right);
        // The width is the span between the helper's reported left and right bounds; Align may
        // enlarge it afterwards.
        fWidth = right.Value - left.Value;
        if (helper.ReAlign) {
            fLeft = 0.0;
            Align(fRoot, 0.0);
            if (!(fLeft >= 0.0)) {
                Shift(fRoot, -fLeft);
                fWidth = fWidth - fLeft;
            }
        }
    }

    /**
     * FirstWalk sets relative positions and modifiers bottom-up, Align turns them into absolute
     * ones, and a negative left edge is removed by shifting the tree right.
     */
    protected void PlaceWalker() {
        if (fRoot == null) {
            return;
        }
        // FirstWalk and Apportion follow the LeftNode chains, so the links must be current first.
        AssureLinks();
        FirstWalk(fRoot);
        fLeft = 0.0;
        Align(fRoot, 0.0);
        if (!(fLeft >= 0.0)) {
            Shift(fRoot, -fLeft);
            fWidth = fWidth - fLeft;
        }
    }

    /**
     * Aligned terminals need the bottom-up placer whatever fDrawMethod says.
     */
    protected void PlaceSubtrees() {
        if (fAlignTerminals) {
            PlaceBottomUp();
        } else if (fDrawMethod == 1) {
            PlaceWalker();
        } else {
            PlaceBottomUp();
        }
    }

    /**
     * Gives every level a baseline y, top to bottom, and sets fHeight; it needs the level chains
     * from AssureLinks.
     */
    protected void PlaceLevels() {
        if (getLevels() <= 0) {
            return;
        }
        VarParameter<Double> aboveParam = new VarParameter<Double>(0.0);
        VarParameter<Double> belowParam = new VarParameter<Double>(0.0);
        LevelSize(0, aboveParam, belowParam);
        double above = aboveParam.Value;
        double below = belowParam.Value;
        // Level 0's baseline equals its largest above extent, so the highest box top lands at 0.
        double y = above;
        PlaceLevel(y, 0);
        int levelCount = fLevelFirst != null ? fLevelFirst.length : 0;
        for (int I = 1; I <= levelCount - 1; I++) {
            double prevBelow = below;
            aboveParam = new VarParameter<Double>(above);
            belowParam = new VarParameter<Double>(below);
            LevelSize(I, aboveParam, belowParam);
            above = aboveParam.Value;
            below = belowParam.Value;
            double sep = fLevelSeparation;
            if (fAlignLevels) {
                // Example: separation 10, previous below 3 and this level's above 4 leave a gap of
                // 3; with a minimum of 5 the step grows to 10 + 5 - 3 = 12, making the gap exactly
                // 5.
                double gap = fLevelSeparation - prevBelow - above;
                if (!(gap >= fMinLevelSeparation)) {
                    sep = sep + fMinLevelSeparation - gap;
                }
            }
            // the level below a virtual root is placed at the root's position
            if (!(getVirtualRoot() && I == 1)) {
                y = y + sep;
            }
            PlaceLevel(y, I);
        }
        // The height reaches the deepest below extent of the last level.
        fHeight = y + below;
    }

    /**
     * Defaults: unit separations and stretches, draw method 0, parent alignment 1, and -1 for the
     * secondary settings so PlaceSecondary uses its fallbacks. No dirty flag is set here; setRoot
     * marks the structure as modified.
     */
    public TreeDrawingAlgorithm() {
        fRoot = null;
        fDrawMethod = 0;
        fOrientation = 0;
        fLevelSeparation = 1;
        fMinLevelSeparation = 0.0;
        fNodeSeparation = 1;
        fWidth = 0;
        fHeight = 0;
        fXStretch = 1;
        fYStretch = 1;
        fXMirror = false;
        fYMirror = false;
        fAlignTerminals = false;
        fAlignLevels = false;
        fAlignParents = 1;
        fLevelFirst = null;
        fLevelLast = null;
        fHasSecondary = false;
        fDrawDAG = false;
        fSecondaryEdges = new ArrayList<TreeDrawSecondaryEdge>();
        fCrossingWeight = -1.0;
        fSecondarySeparation = -1.0;
        fSecondaryConnectors = 0;
        fConnectorSpacing = -1.0;
        fRouteAdjacent = false;
    }

    /**
     * Rebuilds levels, chains and the secondary flag only when a root exists and the structure
     * changed; with a null root, the previous level arrays are kept.
     */
    public void AssureLinks() {

        if (fRoot == null || !fModifiedStructure) {
            return;
        }
        VarParameter<TreeDrawNode> first = new VarParameter<TreeDrawNode>(null);
        VarParameter<TreeDrawNode> last = new VarParameter<TreeDrawNode>(null);
        fHasSecondary = false;
        MakeLevels();

        Assure(fRoot, 0, first, last);
        // With aligned terminals, the separate chain of all terminals gathered in first and last
        // replaces the last level's chain, so PlaceLevel gives every terminal the bottom level's
        // y.
        if (fAlignTerminals && __Extensions.Count(ArrayUtils.asIterable(fLevelFirst)) > 0) {
            {
                fLevelFirst[__Extensions.Count(ArrayUtils.asIterable(fLevelFirst)) - 1] = first.Value;
                fLevelLast[__Extensions.Count(ArrayUtils.asIterable(fLevelLast)) - 1] = last.Value;
            }
        }
        // The structure flag is cleared and Modified is then called, so the next AssurePlacement
        // places the nodes again with the new chains.
        fModifiedStructure = false;
        Modified();
    }

    /**
     * Place runs after a setting change or a link rebuild, since AssureLinks itself calls
     * Modified.
     */
    public void AssurePlacement() {
        AssureLinks();
        if (fModifiedNodes) {
            Place();
        }
        fModifiedNodes = false;
    }

    /**
     * Example: width 100 and x 30 mirror to 70; stretch 2 and offset 5 then give 145. It reads
     * fWidth without forcing placement.
     */
    public double TransX(double x) {

        double result = 0.0;
        if (getXMirror()) {
            x = fWidth - x;
        }
        result = fXStretch * x + fXOffset;
        return result;
    }

    public double TransY(double y) {

        double result = 0.0;
        if (getYMirror()) {
            y = fHeight - y;
        }
        result = fYStretch * y + fYOffset;
        return result;
    }

    public void ModifiedStructure() {
        // links are rebuilt on the next AssureLinks
        fModifiedStructure = true;
    }

    public void Modified() {
        // nodes are placed again on the next AssurePlacement
        fModifiedNodes = true;
    }

    /**
     * The order matters: y positions, then x positions, then secondary routing, which reads both
     * and may grow width and height; finally the stretch setters recompute fXSize and fYSize from
     * the new extent.
     */
    public void Place() {
        AssureLinks();
        fWidth = 0;
        fHeight = 0;
        PlaceLevels();
        PlaceSubtrees();
        fSecondaryEdges.clear();
        if (fDrawDAG && getHasSecondary()) {
            PlaceSecondary();
        }
        setXStretch(fXStretch);
        setYStretch(fYStretch);
    }

    /**
     * Walks the level's chain for its largest above and below extents; both start at 0, so an
     * empty chain gives 0 and 0 and negative extents count as 0. The values passed in are ignored.
     */
    public void LevelSize(int level, @OutParameter @ValueTypeParameter VarParameter<Double> above,
            @OutParameter @ValueTypeParameter VarParameter<Double> below) {

        above.Value = 0.0;
        below.Value = 0.0;
        for (TreeDrawNode n = fLevelFirst[level]; n != null; n = n.getRightNode()) {
            {
                above.Value = Math.max(above.Value, n.getAbove());
                below.Value = Math.max(below.Value, n.getBelow());
            }
        }
    }

    /**
     * The helper collects nodes starting from the root and visits each one whose state is 0; the
     * scan stops at the first failed visit. A null root counts as valid. On failure, the helper's
     * message goes into an ETreeError only if throwException is set; otherwise false is returned.
     */
    public boolean CheckDAG(boolean throwException) {
        try {
            boolean result = false;
            CheckDAGHelper cd = new CheckDAGHelper();
            result = true;
            if (fRoot == null) {
                return result;
            }
            {
                cd.lMessage = null;
                cd.lState = new HashMap<TreeDrawNode, Integer>();
                cd.lNodes = new ArrayList<TreeDrawNode>();
                cd.Collect(fRoot);
                if (cd.lNodes != null) {
                    {
                        Iterator<TreeDrawNode> _iterator = cd.lNodes.iterator();
                        if (_iterator != null) {
                            try {
                                while (_iterator.hasNext()) {
                                    TreeDrawNode node = _iterator.next();
                                    {
                                        // Null entries and nodes missing from the state map are
                                        // skipped.
                                        Integer state = node != null ? cd.lState.get(node) : null;
                                        // state 0: not visited yet
                                        if (state != null && state.intValue() == 0) {
                                            if (!cd.Visit(node)) {
                                                result = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                            } finally {
                                if (_iterator instanceof Closeable) {
                                    ((Closeable) _iterator).close();
                                }
                            }
                        }
                    }
                }
                if (!result && throwException) {
                    throw new ETreeError(cd.lMessage);
                }
            }
            return result;
        } catch (Throwable ex) {
            throw rethrow(ex);
        }
    }

    public boolean getDrawDAG() {
        return fDrawDAG;
    }

    public double getCrossingWeight() {
        return fCrossingWeight;
    }

    public double getSecondarySeparation() {
        return fSecondarySeparation;
    }

    public int getSecondaryConnectors() {
        return fSecondaryConnectors;
    }

    public double getConnectorSpacing() {
        return fConnectorSpacing;
    }

    public boolean getRouteAdjacent() {
        return fRouteAdjacent;
    }

    public TreeDrawNode getRoot() {
        return fRoot;
    }

    /**
     * Setting the same root again changes nothing; a new root is tied to this drawing and made
     * parentless, and the structure is then marked so the links are rebuilt.
     */
    public void setRoot(TreeDrawNode value) {
        if (fRoot == value) {
            return;
        }
        fRoot = value;
        if (fRoot != null) {
            fRoot.setTreeDrawing(this);
            fRoot.setParent(null);
        }
        ModifiedStructure();
    }

    public boolean getVirtualRoot() {
        return fVirtualRoot;
    }

    /**
     * No dirty flag is set, so the change takes effect only when something else triggers
     * placement.
     */
    public void setVirtualRoot(boolean value) {
        fVirtualRoot = value;
    }

    public int getDrawMethod() {
        return fDrawMethod;
    }

    public void setDrawMethod(int value) {
        if (fDrawMethod != value) {
            Modified();
        }
        fDrawMethod = value;
    }

    public int getOrientation() {
        return fOrientation;
    }

    public void setOrientation(int value) {
        if (fOrientation != value) {
            Modified();
        }
        fOrientation = value;
    }

    public double getLevelSeparation() {
        return fLevelSeparation;
    }

    public void setLevelSeparation(double value) {
        if (fLevelSeparation != value) {
            Modified();
        }
        fLevelSeparation = value;
    }

    public double getMinLevelSeparation() {
        return fMinLevelSeparation;
    }

    public void setMinLevelSeparation(double value) {
        if (fMinLevelSeparation != value) {
            Modified();
        }
        fMinLevelSeparation = value;
    }

    public double getNodeSeparation() {
        return fNodeSeparation;
    }

    public void setNodeSeparation(double value) {
        if (fNodeSeparation != value) {
            Modified();
        }
        fNodeSeparation = value;
    }

    public boolean getXMirror() {
        return fXMirror;
    }

    public void setXMirror(boolean value) {
        fXMirror = value;
    }

    public boolean getYMirror() {
        return fYMirror;
    }

    public void setYMirror(boolean value) {
        fYMirror = value;
    }

    public boolean getAlignTerminals() {
        return fAlignTerminals;
    }

    /**
     * Terminal alignment changes how Assure chains nodes, so the structure flag is set rather than
     * the placement flag.
     */
    public void setAlignTerminals(boolean value) {
        if (fAlignTerminals != value) {
            ModifiedStructure();
        }
        fAlignTerminals = value;
    }

    public boolean getAlignLevels() {
        return fAlignLevels;
    }

    public void setAlignLevels(boolean value) {
        if (fAlignLevels != value) {
            Modified();
        }
        fAlignLevels = value;
    }

    public int getAlignParents() {
        return fAlignParents;
    }

    public void setAlignParents(int value) {
        if (fAlignParents != value) {
            Modified();
        }
        fAlignParents = value;
    }

    public double getXOffset() {
        return fXOffset;
    }

    public void setXOffset(double value) {
        fXOffset = value;
    }

    public double getYOffset() {
        return fYOffset;
    }

    public void setYOffset(double value) {
        fYOffset = value;
    }

    public double getXStretch() {
        return fXStretch;
    }

    /**
     * Keeps the size in step with the current width; Place calls this again after placement to
     * refresh fXSize.
     */
    public void setXStretch(double value) {
        fXStretch = value;
        fXSize = fXStretch * fWidth;
    }

    public double getYStretch() {
        return fYStretch;
    }

    public void setYStretch(double value) {
        fYStretch = value;
        fYSize = fYStretch * fHeight;
    }

    public double getXSize() {
        return fXSize;
    }

    /**
     * Derives the stretch from the requested size and the current fWidth without forcing
     * placement; a width of 0 makes the double division yield infinity or NaN.
     */
    public void setXSize(double value) {
        fXSize = value;
        fXStretch = fXSize / fWidth;
    }

    public double getYSize() {
        return fYSize;
    }

    public void setYSize(double value) {
        fYSize = value;
        fYStretch = fYSize / fHeight;
    }

    /**
     * Width and height force placement before answering; the size getters below do not.
     */
    public double getWidth() {
        AssurePlacement();
        return fWidth;
    }

    public double getHeight() {
        AssurePlacement();
        return fHeight;
    }

    /**
     * Adding 0.5 before rounding gives an integer no smaller than the width, as 10.2 becomes 11.
     */
    public int getW() {
        return (int) RemObjects.Elements.RTL.Math.Round(getWidth() + 0.5);
    }

    public int getH() {
        return (int) RemObjects.Elements.RTL.Math.Round(getHeight() + 0.5);
    }

    public int getXS() {
        return (int) RemObjects.Elements.RTL.Math.Round(getXSize() + 0.5);
    }

    public int getYS() {
        return (int) RemObjects.Elements.RTL.Math.Round(getYSize() + 0.5);
    }

    /**
     * Output origin and far corner in whole units; getX1 adds the rounded size to the rounded
     * offset.
     */
    public int getX0() {
        return (int) RemObjects.Elements.RTL.Math.Round(fXOffset);
    }

    public int getY0() {
        return (int) RemObjects.Elements.RTL.Math.Round(fYOffset);
    }

    public int getX1() {
        return (int) (getX0() + RemObjects.Elements.RTL.Math.Round(fXSize));
    }

    public int getY1() {
        return (int) (getY0() + RemObjects.Elements.RTL.Math.Round(fYSize));
    }

    public int getLevels() {
        return fLevels;
    }

    public void setWidth(double value) {
        fWidth = value;
    }

    public void setHeight(double value) {
        fHeight = value;
    }

    /**
     * A preorder walk adding one edge per secondary link; a virtual node neither starts nor ends
     * an edge, but its children are still visited.
     */
    void CollectSecondaryEdges(TreeDrawNode node) {
        if (!node.IsVirtual()) {
            for (int k = 0, last = node.getSecondaryCount() - 1; k <= last; k++) {
                TreeDrawNode sec = node.getSecondary(k);
                if (!sec.IsVirtual()) {
                    fSecondaryEdges.add(new TreeDrawSecondaryEdge(node, sec));
                }
            }
        }
        for (TreeDrawNode n = node.getFirstChild(); n != null; n = n.getNextChild()) {
            CollectSecondaryEdges(n);
        }
    }

    /**
     * Example: source level 4 to target level 1 gives |4 - 2| = 2; a same-level edge gives 1, and
     * an edge one level down gives 2.
     */
    static int PassCount(TreeDrawSecondaryEdge edge) {

        int result = 0;

        // zero for an edge to the level directly above
        result = Math.abs(edge.getSourceLevel() - (edge.getTargetLevel() + 1));
        return result;
    }

    /**
     * True for same-level and downward edges, true for one-level-up edges only when fRouteAdjacent
     * is set, and false for edges that climb several levels.
     */
    boolean VerticalStart(TreeDrawSecondaryEdge edge) {

        boolean result = false;
        result  = edge.getKind() == 2 || edge.getKind() == 3 || (edge.getKind() == 0 && fRouteAdjacent);
        return result;
    }

    /**
     * Records the greatest depth reached; MakeLevels adds one to turn it into a level count.
     */
    void TraverseLevel(TreeDrawNode node, int level) {
        if (level > fLevels) {
            fLevels = level;
        }
        for (TreeDrawNode n = node.getFirstChild(); n != null; n = n.getNextChild()) {
            TraverseLevel(n, level + 1);
        }
    }

    /**
     * Finds the first node (minLevel - level) levels below r: it descends through r's first child
     * and, when that yields nothing, tries that child's following siblings.
     * A terminal reached too early yields null.
     */
    TreeDrawNode GetLeftmost(TreeDrawNode r, int level, int minLevel) {

        TreeDrawNode result = null;
        if (level >= minLevel) {
            result = r;
        } else if (r.getIsTerminal()) {
            result = null;
        } else {
            TreeDrawNode n = r.getFirstChild();
            result =  GetLeftmost(n, level + 1, minLevel);
            while (result == null && n.getNextChild() != null) {
                n = n.getNextChild();
                result = GetLeftmost(n, level + 1, minLevel);
            }
        }
        return result;
    }

    /**
     * Removes overlaps between the subtree under node and the nodes to its left, one depth at a
     * time. Each round compares the subtree's leftmost node at that depth with its left neighbour
     * on the level chain; both are adjusted by the XMods of their ancestors compareDepth levels
     * up. On overlap, the subtree is pushed right.
     */
    void Apportion(TreeDrawNode node) {

        TreeDrawNode firstChild = node.getFirstChild();
        TreeDrawNode neighbor = firstChild.getLeftNode();
        int compareDepth = 1;
        while (firstChild != null && neighbor != null) {
            double rightModSum = 0.0;
            double leftModSum = 0.0;
            TreeDrawNode rightAncestor = firstChild;
            TreeDrawNode leftAncestor = neighbor;
            for (int k = 1, depth = compareDepth; k <= depth; k ++) {
                leftAncestor = leftAncestor.getParent();
                rightAncestor = rightAncestor.getParent();
                rightModSum = rightModSum + rightAncestor.getXMod();
                leftModSum = leftModSum + leftAncestor.getXMod();
            }
            // sep is how far the right side must move: the neighbour's right edge, plus the node
            // separation, plus this node's left extent, minus its position. Example: neighbour at
            // 10 with after 2, separation 1, before 3 and this node at 12 give 10 + 2 + 1 + 3 - 12
            // = 4.
            double sep = neighbor.getXPos() + leftModSum + neighbor.getAfter() + fNodeSeparation + firstChild.getBefore() - (firstChild.getXPos() + rightModSum);
            if (sep > 0.0) {
                {
                    TreeDrawNode tn = node;
                    // Counts this node and the siblings between it and the left ancestor; if
                    // the siblings end without meeting that ancestor, nothing is moved and the
                    // method returns.
                    int leftSiblings = 0;
                    while (tn != null && tn != leftAncestor) {
                        {
                            ++leftSiblings;
                            tn = tn.getPrevChild();
                        }
                    }
                    if (tn != null) {
                        // The move shrinks by one portion per step leftward: sep 6 over 3 nodes
                        // moves them by 6, 4 and 2. Position and modifier change alike, so each
                        // node's subtree follows it.
                        double portion = sep / leftSiblings;
                        tn = node;
                        while (tn != leftAncestor) {
                            {
                                // move this node and the nodes to its left by decreasing portions
                                tn.setXPos(tn.getXPos() + sep);
                                tn.setXMod(tn.getXMod() + sep);
                                sep = sep - portion;
                                tn = tn.getPrevChild();
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
            ++compareDepth;
            // The next, deeper comparison starts from the first child, or, below a terminal, from
            // the leftmost node compareDepth levels below this node, found by GetLeftmost along
            // the level chain.
            if (firstChild.getIsTerminal()) {
                firstChild = GetLeftmost(node, 0, compareDepth);
            } else {
                firstChild = firstChild.getFirstChild();
            }
            if (firstChild != null) {
                neighbor = firstChild.getLeftNode();
            }
        }
    }

    /**
     * Gives the horizontal extent of a subtree under an accumulated shift. A terminal gives its
     * own box; any other node gives the union of its children's extents, each child receiving the
     * shift plus this node's XMod. The node's own box is not included, and the values passed in
     * survive only when no child is visited.
     */
    void GetBounds(TreeDrawNode node, double shift, @OutParameter @ValueTypeParameter VarParameter<Double> min,
            @OutParameter @ValueTypeParameter VarParameter<Double> max) {
        // children bounds are widened to at least the child's own width
        double o = node.getXPos() + shift;
        if (node.getIsTerminal()) {
            {
                min.Value = o - node.getBefore();
                max.Value = o + node.getAfter();
            }
        } else {
            for (TreeDrawNode n = node.getFirstChild(); n != null; n = n.getNextChild()) {
                {
                    VarParameter<Double> childMin = new VarParameter<Double>(0.0);
                    VarParameter<Double> childMax = new VarParameter<Double>(0.0);
                    double shiftSum;
                    shiftSum = shift + node.getXMod();
                    GetBounds(n, shiftSum, childMin, childMax);
                    double lmin = childMin.Value;
                    double rmax = childMax.Value;
                    double nodeWidth = n.getBefore() + n.getAfter();
                    double subtreeWidth = rmax - lmin;
                    double diff = nodeWidth - subtreeWidth;
                    // Example: a child extent of 2 to 4 (width 2) with an own box width of 6 gives
                    // c = 2, widening it to 0 to 6; a wider extent is left unchanged.
                    double c = diff / 2.0;
                    if (c > 0.0) {
                        {
                            lmin = lmin - c;
                            rmax = rmax + c;
                        }
                    }
                    if (n == node.getFirstChild()) {
                        {
                            min.Value = lmin;
                            max.Value = rmax;
                        }
                    } else {
                        {
                            min.Value = Math.min(min.Value, lmin);
                            max.Value = Math.max(max.Value, rmax);
                        }
                    }
                }
            }
        }
    }

    /**
     * A post-order first pass: children are placed before their parent, XPos is relative to the
     * parent's frame, and XMod is the offset Align later passes on to the node's children.
     */
    void FirstWalk(TreeDrawNode node) {

        TreeDrawNode n = null;
        TreeDrawNode siblingLeft = null;
        double m = 0.0;
        double leftmost = 0.0;
        double rightmost = 0.0;
        node.setXMod(0.0);
        if (node.getIsTerminal()) {
            if (node.getLeftNode() == null) {
                {	//the first element: its offset origin is its before; all others are following a separation
                    m = node.getBefore();
                    node.setXPos(m);
                }
            } else {
                {
                    siblingLeft = node.getLeftNode();
                    // Example: a left neighbour at 5 with after 2, separation 1 and before 3 puts
                    // this node at 11.
                    m = siblingLeft.getXPos() + siblingLeft.getAfter() + fNodeSeparation + node.getBefore();
                    node.setXPos(m);
                }
            }
        } else {
            {
                n = node.getFirstChild();
                while (n != null) {
                    FirstWalk(n);
                    // After the loop, leftmost holds the first child's position and rightmost the
                    // last child's.
                    rightmost = n.getXPos();
                    if (n == node.getFirstChild()) {
                        leftmost = rightmost;
                    }
                    n = n.getNextChild();
                }
                if (fAlignParents == 1) // exactly aligned
                {
                    // The child positions passed in are overwritten by GetBounds whenever the node
                    // has a child, so the parent is centred over its subtree's widened extent.
                    VarParameter<Double> leftParam = new VarParameter<Double>(leftmost);
                    VarParameter<Double> rightParam = new VarParameter<Double>(rightmost);
                    GetBounds(node, 0.0, leftParam, rightParam);
                    leftmost = leftParam.Value;
                    rightmost = rightParam.Value;
                }
                // A parent without a left neighbour sits at the midpoint; otherwise it is packed
                // against the neighbour, and XMod records how far its children must follow:
                // midpoint 4 and packed position 11 give XMod 7.
                m = (leftmost + rightmost) / 2.0;
                if (node.getLeftNode() == null) {
                    node.setXPos(m);
                } else {
                    {
                        siblingLeft = node.getLeftNode();
                        node.setXPos(siblingLeft.getXPos() + siblingLeft.getAfter() + fNodeSeparation + node.getBefore());
                        node.setXMod(node.getXPos() - m);
                        // Apportion then checks the deeper levels of this subtree against the
                        // nodes to its left.
                        Apportion(node);
                    }
                }
            }
        }
    }

    /**
     * Gives every node on the level's chain the same y.
     */
    void PlaceLevel(double yLevel, int Level) {
        for (TreeDrawNode n = fLevelFirst[Level]; n != null; n = n.getRightNode()) {
            n.setYPos(yLevel);
        }
    }

    /**
     * Links each child back to its preceding sibling; the first child gets null.
     */
    static void AssureChildren(TreeDrawNode node) {
        TreeDrawNode prev = null;
        for (TreeDrawNode n = node.getFirstChild(); n != null; n = n.getNextChild()) {
            n.setPrevChild(prev);
            prev = n;
        }
    }

    /**
     * A preorder walk that appends each node to its level chain and links it to the previous tail
     * in both directions; with aligned terminals, a terminal goes instead to the separate chain
     * held in first and last. Because the walk is preorder, each chain lists its level's nodes
     * left to right across subtrees.
     */
    void Assure(TreeDrawNode node, int level, VarParameter<TreeDrawNode> first, VarParameter<TreeDrawNode> last){
        TreeDrawNode left = null;
        if (fAlignTerminals && node.getIsTerminal()) {
            if (first.Value == null) {
                first.Value = node;
            }
            left = last.Value;
        } else {
            if (fLevelFirst[level] == null) {
                fLevelFirst[level] = node;
            }
            left = fLevelLast[level];
        }
        node.setLeftNode(left);
        if (left != null) {
            left.setRightNode(node);
        }
        node.setRightNode(null);
        // Any node with secondary links turns the flag on; AssureLinks reset it before the walk.
        if (node.getHasSecondary()) {
            fHasSecondary = true;
        }
        // rank them from left to right / top to bottom
        if (fAlignTerminals && node.getIsTerminal()) {
            last.Value = node;
        } else {
            fLevelLast[level] = node;
        }
        // A parentless node has its own PrevChild cleared; every node links its children's
        // PrevChild before they are visited.
        if (node.getParent() == null) {
            node.setPrevChild(null);
        }
        AssureChildren(node);
        for (TreeDrawNode n = node.getFirstChild(); n != null; n = n.getNextChild()) {
            Assure(n, level + 1, first, last);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original object is thrown as it is; the
        // RuntimeException return type only lets callers write throw rethrow(ex).
        throw (T) thrown;
    }
}
