/*
 * Routes secondary edges of a drawn tree through the free gaps between occupied intervals on the
 * levels they cross, then spreads the results apart. prepare_tree fills the per-level interval
 * lists and registers tree edges as obstacle segments in the per-channel lists. route_edge then
 * picks one gap per crossed level by dynamic programming, appends the route's points to the edge,
 * records passes and tracks, and registers its own segments, so each later edge is priced against
 * every earlier one. dist_gaps and assign_tracks rework the collected passes and tracks, while
 * spread_connectors and spread_targets set connector offsets on nodes. Every routine reads the
 * shared fields, so those arrays and lists must be in place before any of them runs.
 */
package TorvaRa;

import RemObjects.Elements.System.OutParameter;
import RemObjects.Elements.System.ValueTypeParameter;
import RemObjects.Elements.System.VarParameter;

import java.util.ArrayList;
import java.util.HashMap;

// State and nested routines for placing secondary edges. Each edge is routed
// through the gaps between the node intervals of the levels it passes. The
// gaps are chosen by dynamic programming over candidate gap points, with a
// penalty for every already-registered segment a new segment crosses. Passes
// sharing a gap and tracks sharing a channel are then spread apart, and the
// connectors of edges are spread along their nodes.
final class TreeDrawingAlgorithmPlacement {
    /**
     * Supplies the flags fRouteAdjacent, fConnectorSpacing and fSecondaryConnectors, the list of
     * secondary edges and the VerticalStart test used below.
     */
    public TreeDrawingAlgorithm owner;

    // data passed in from the layout phase
    public double sx, sy;
    /**
     * Per level: base y, extent above the base (A) and extent below it (B), in offset units;
     * indexed directly by level number, as band_top and band_bottom show.
     */
    public double[] lLevY, lLevA, lLevB;
    /**
     * First and last level; channels run from lFirst to lLast + 1, one more than there are levels.
     */
    public int lFirst, lLast;
    /**
     * Offset height of the two outer channels beyond the first and last level.
     */
    public double lOuter;
    /**
     * Indexed directly by level number, while the channel arrays below are indexed by c - lFirst.
     */
    public ArrayList<TreeDrawInterval>[] lIntervals;   // horizontal intervals per level

    // per channel, a list of the segments of already-routed edges inside that
    // channel, together with the band the channel occupies
    public ArrayList<TreeDrawSegment>[] lChanSegs;
    /**
     * Device y range of each channel, indexed by c - lFirst; add_segment tests segments against
     * these bands.
     */
    public double[] lChanY0, lChanY1;
    /**
     * lInf is both the cost of an unreached gap point and the edge of an unbounded gap; lMargin is
     * the minimum spacing; lWeight is the cost of one crossing or of a crowded gap.
     */
    public double lInf, lMargin, lWeight;
    /**
     * Per level, the number of passes routed through each gap (gap numbers 0 to interval count);
     * route_edge increments it, gap_point and dist_gaps read it.
     */
    public ArrayList<Integer>[] lGapUse;
    /**
     * Every pass created by route_edge, later grouped per level and gap in dist_gaps.
     */
    public ArrayList<TreeDrawGapPass> lPasses;
    /**
     * Every horizontal run across a channel created by route_edge, later given lanes in
     * assign_tracks.
     */
    public ArrayList<TreeDrawTrack> lTracks;

    public TreeDrawingAlgorithmPlacement() {
    }

    /**
     * Base positions are scaled by sx, offsets are added unscaled; for example sx = 2, t = 3, o =
     * 5 gives 11.
     */
    double dev_x(double t, double o) {
        return sx * t + o;
    }

    /**
     * Same mapping vertically with sy.
     */
    double dev_y(double t, double o) {
        return sy * t + o;
    }

    /**
     * Device y of the level band's upper extent: the base minus lLevA.
     */
    double band_top(int level) {
        return dev_y(lLevY[level], -lLevA[level]);
    }

    /**
     * Device y of the level band's lower extent: the base plus lLevB.
     */
    double band_bottom(int level) {
        return dev_y(lLevY[level], lLevB[level]);
    }

    // ----------------------------------------------------------------------
    // channel geometry -- channel c lies between levels c - 1 and c (or
    // outside the first and last level), t runs across it from 0 to 1
    // ----------------------------------------------------------------------
    void chan_pos(int c, double t, @OutParameter @ValueTypeParameter VarParameter<Double> y, @OutParameter @ValueTypeParameter VarParameter<Double> o) {
        // Channels at or before lFirst lie beyond the first level: t = 0 gives offset -A - lOuter,
        // t = 1 gives -A, the band's upper edge.
        if (c <= lFirst) {
            y.Value = lLevY[lFirst];
            o.Value = -lLevA[lFirst] - lOuter * (1 - t);
        } else if (c > lLast) {
            y.Value = lLevY[lLast];
            o.Value = lLevB[lLast] + lOuter * t;
        } else {
            y.Value = (1 - t) * lLevY[c - 1] + t * lLevY[c];
            o.Value = (1 - t) * lLevB[c - 1] - t * lLevA[c];
        }
    }

    /**
     * Device y of the channel's middle line, used as the crossing height in uturn_cost.
     */
    double chan_mid(int c) {
        VarParameter<Double> y = new VarParameter<Double>(0.0);
        VarParameter<Double> o = new VarParameter<Double>(0.0);

        this.chan_pos(c, 0.5, y, o);

        return this.dev_y(y.Value, o.Value);
    }

    // ----------------------------------------------------------------------
    // a routing point at the vertical middle of a channel
    // ----------------------------------------------------------------------
    TreeDrawPoint new_chan_point(double x, double off, int c) {
        // The point stays in base and offset form, so assign_tracks can later move its height with
        // setY and setYOffset and dist_gaps its x with setX and setOffset.
        TreeDrawPoint p = null;
        VarParameter<Double> y = new VarParameter<Double>(0.0);
        VarParameter<Double> o = new VarParameter<Double>(0.0);

        this.chan_pos(c, 0.5, y, o);
        p = new TreeDrawPoint(x, y.Value, off, o.Value);

        return p;
    }

    // ----------------------------------------------------------------------
    // segments registered per channel, used as obstacles when routing
    // ----------------------------------------------------------------------

    // add a segment to every channel its vertical range passes through
    void add_segment(TreeDrawSegment sg) {
        // Ordering the ends lets the overlap test work whichever way the segment runs.
        double a = Math.min(sg.getY1(), sg.getY2());
        double b = Math.max(sg.getY1(), sg.getY2());
        int c = 0;

        // Visits every channel, including the outer one after lLast; lists are indexed from zero
        // via c - lFirst.
        for (c = this.lFirst; c <= (this.lLast + 1); c++) {
            // The overlap test is strict: a segment that only touches a band edge is not added,
            // e.g. band 10 to 20 and a segment from 20 to 30.
            if (!(a >= this.lChanY1[(c - this.lFirst)]) && !(b <= this.lChanY0[(c - this.lFirst)]))
                this.lChanSegs[(c - this.lFirst)].add(sg);
        }
    }

    // cost of a segment in a channel: its length plus a penalty for every
    // registered segment it crosses
    double seg_cost(double x1, double y1, double x2, double y2, int c) {
        // Length plus lWeight per crossing; a 3-by-4 segment crossing two registered segments with
        // lWeight 10 costs 5 + 20 = 25.
        double result = 0;
        TreeDrawSegment q = new TreeDrawSegment(x1, y1, x2, y2);
        int crossings = 0;

        // Only segments registered in channel c count, so the channel must be the one the segment
        // lies in.
        for (TreeDrawSegment r : this.lChanSegs[(c - this.lFirst)]) {
            if (q.Crosses(r))
                crossings += 1;
        }
        result = Math.sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1)) + this.lWeight * crossings;

        return result;
    }

    // cost of a path that runs vertically to the middle of a channel, across
    // it, and vertically on to the second point
    double uturn_cost(double x1, double y1, double x2, double y2, int c) {
        double result = 0;
        // All three legs are priced against channel c's segments, although the vertical legs may
        // reach outside the channel.
        double y = chan_mid(c);

        result = this.seg_cost(x1, y1, x1, y, c) + this.seg_cost(x1, y, x2, y, c) + this.seg_cost(x2, y, x2, y2, c);

        return result;
    }

    // ----------------------------------------------------------------------
    // the horizontal intervals occupied on each level; paths pass through
    // the gaps between them
    // ----------------------------------------------------------------------

    // horizontal middle of an interval
    double int_center(TreeDrawInterval i) {
        double result = 0;

        // Averages the device x of the left end (LB, LO) and the right end (RB, RO).
        result = (this.dev_x(i.getLB(), i.getLO()) + this.dev_x(i.getRB(), i.getRO())) / 2;

        return result;
    }

    // add an interval to a level's list, keeping it ordered on center
    void insert_interval(int c, TreeDrawInterval iv) {
        // Insertion from the end: an interval whose center equals an existing one goes after it,
        // so equal centers keep their insertion order.
        ArrayList<TreeDrawInterval> ints = lIntervals[c];
        double ivc = this.int_center(iv);
        int p = 0;

        // Stops at the first interval from the right whose center is not greater than the new one;
        // p ends at 0 if all are greater.
        for (p = ints.size(); p > 0; p--) {
            if (!(this.int_center(ints.get(p - 1)) > ivc))
                break;
        }

        ints.add(p, iv);
    }

    // build the interval list of every level, and register the segments of
    // the edges in the tree as obstacles
    void prepare_tree(TreeDrawNode n) {
        TreeDrawNode dt = null;

        // Virtual nodes add no interval and no edge, but their children are still visited below; a
        // real node's interval spans from getBefore left of its x to getAfter right of it.
        if (!n.IsVirtual()) {
            // each non-virtual node occupies an interval on its placed level
            this.insert_interval(n.getPlacedLevel(), new TreeDrawInterval(n.getXPos(), -n.getBefore(), n.getXPos(), n.getAfter()));

            // Only edges to a non-virtual parent are registered as obstacles.
            dt = n.getParent();
            if (dt != null && !dt.IsVirtual()) {
                // register the edge to the parent so paths get routed around it
                double px = dev_x(n.getXPos(), 0);
                // The edge runs from the top of the node (above extent) to the bottom of the
                // parent (below extent).
                double py = dev_y(n.getYPos(), -n.getAbove());
                double qx = dev_x(dt.getXPos(), 0);
                double qy = dev_y(dt.getYPos(), dt.getBelow());

                // Nodes whose placed level differs from their logical level get a vertical part
                // first.
                if (n.getPlacedLevel() != n.getLevel()) {
                    // a node placed below its level has a vertical part up to
                    // its level, which blocks the levels in between
                    double bm = this.dev_y(lLevY[n.getLevel()], 0);

                    // Vertical segment from the node's top to the base y of its logical level; the
                    // slanted segment then starts there.
                    this.add_segment(new TreeDrawSegment(px, py, px, bm));
                    py = bm;

                    // Zero-width intervals at the node's x on every level from its logical level
                    // to the one above its placed level split the gaps there, so no gap spans
                    // across the vertical part; e.g. level 2 placed on 4 marks levels 2 and 3.
                    int lastLevel = n.getPlacedLevel() - 1;

                    for (int i = n.getLevel(); i <= lastLevel; i++) {
                        this.insert_interval(i, new TreeDrawInterval(n.getXPos(), 0.0, n.getXPos(), 0.0));
                    }

                }

                // The slanted segment to the parent, starting at the node's top or at the end of
                // the vertical part.
                this.add_segment(new TreeDrawSegment(px, py, qx, qy));
            }

        }

        // Recurses over all children in sibling order, so the whole subtree is prepared by one
        // call on the root.
        for (dt = n.getFirstChild(); dt != null; dt = dt.getNextChild()) {
            this.prepare_tree(dt);
        }
    }

    // ----------------------------------------------------------------------
    // the candidate positions on a level
    // ----------------------------------------------------------------------

    // the horizontal range of a gap on a level: gap i lies between interval
    // i - 1 and interval i, the outer gaps are unbounded on one side
    boolean gap_edges(int c, int gap, @OutParameter @ValueTypeParameter VarParameter<Double> nxl, @OutParameter @ValueTypeParameter VarParameter<Double> nxr) {
        // With n intervals there are n + 1 gaps; with two intervals, gap 0 starts at -lInf, gap 2
        // ends at +lInf and gap 1 lies between them.
        ArrayList<TreeDrawInterval> ints = lIntervals[c];
        int n = ints.size();

        nxl.Value = -this.lInf;
        nxr.Value = this.lInf;

        if (gap > 0)
            nxl.Value = this.dev_x(ints.get(gap - 1).getRB(), ints.get(gap - 1).getRO());
        if (gap < n)
            nxr.Value = this.dev_x(ints.get(gap).getLB(), ints.get(gap).getLO());

        // False also when the neighbouring intervals touch or overlap.
        if (nxr.Value - nxl.Value <= 0.0) {
            return false;  // the gap is too narrow to ever use
        } else {
            return true;
        }
    }

    // convert a horizontal device position inside a gap to a base position
    // and offset, interpolating between the neighbouring intervals
    void gap_coords(int c, int gap, double xx, @OutParameter @ValueTypeParameter VarParameter<Double> b, @OutParameter @ValueTypeParameter VarParameter<Double> o) {
        // Converts so that dev_x(b, o) returns xx, while the point keeps its proportion between
        // the neighbours when expressed in base and offset.
        ArrayList<TreeDrawInterval> ints = lIntervals[c];
        int n = ints.size();
        TreeDrawInterval il = null;
        TreeDrawInterval ir = null;
        double xl = 0;
        double xr = 0;
        double u = 0;

        // With no intervals the whole position goes into the offset: dev_x(0, xx) = xx.
        if (n == 0) {
            b.Value = 0.0;
            o.Value = xx;
        } else if (gap == 0) {
            il = ints.get(0);
            b.Value = il.getLB();
            o.Value = il.getLO() - (this.dev_x(il.getLB(), il.getLO()) - xx);
        } else if (gap == n) {
            il = ints.get(n - 1);
            b.Value = il.getRB();
            o.Value = il.getRO() + (xx - this.dev_x(il.getRB(), il.getRO()));
        } else {
            // Inner gap: u is the fraction of the way from the left neighbour's right end to the
            // right neighbour's left end; xl = 10, xr = 30, xx = 15 gives u = 0.25, so b and o
            // take three quarters of the left end's values.
            il = ints.get(gap - 1);
            ir = ints.get(gap);
            xl = this.dev_x(il.getRB(), il.getRO());
            xr = this.dev_x(ir.getLB(), ir.getLO());

            // For an empty or negative gap the middle is taken, avoiding a division by zero.
            if (xr - xl <= 0.0) {
                u = 0.5;
            } else {
                u = (xx - xl) / (xr - xl);
            }

            b.Value = (1 - u) * il.getRB() + u * ir.getLB();
            o.Value = (1 - u) * il.getRO() + u * ir.getLO();
        }

    }

    // candidate point of a path through a gap: the position nearest to x that
    // keeps a margin from the gap's edges, or null if the gap has no width;
    // a gap already used by paths gets a penalty once it becomes crowded
    TreeDrawGapPoint gap_point(int c, int gap, double x) {
        TreeDrawGapPoint n = null;
        VarParameter<Double> nxl = new VarParameter<Double>(0.0);
        VarParameter<Double> nxr = new VarParameter<Double>(0.0);
        boolean res;

        // The edges are copied before the null check; a gap that gap_edges rejects yields null,
        // and route_edge skips null entries.
        res = this.gap_edges(c, gap, nxl, nxr);
        double snxl = nxl.Value;
        double snxr = nxr.Value;
        if (!res)
            return null;

        double dx = 0;
        VarParameter<Double> lb = new VarParameter<Double>(0.0);
        VarParameter<Double> lo = new VarParameter<Double>(0.0);
        // a and b are the usable range inside the margins; when it is empty the point goes to the
        // gap's center, otherwise x is clamped, e.g. gap 0 to 10, margin 2, x = 12 gives 8.
        double a = snxl + this.lMargin;
        double b = snxr - this.lMargin;

        if (!(a <= b)) {
            dx = (snxl + snxr) / 2;
        } else {
            dx = Math.max(a, Math.min(b, x));
        }

        n = new TreeDrawGapPoint();
        n.setGap(gap);
        n.setDX(dx);

        // The stored point carries both its device x (DX) and its base and offset form (XB, XO).
        this.gap_coords(c, gap, dx, lb, lo);

        n.setXB(lb.Value);
        n.setXO(lo.Value);
        // Cost lInf marks the point as not yet reached, and back -1 marks no predecessor;
        // route_edge fills both.
        n.setCost(this.lInf);
        n.setBack(-1);

        Integer bu = lGapUse[c].get(gap);
        // A used gap is crowded when the existing passes plus this one would leave less than 2 *
        // lMargin each: width 12, margin 2, one use gives 12 / 3 = 4, no penalty; two uses give 12
        // / 4 = 3, penalty.
        boolean penalized = bu != null && bu > 0 && !((snxr - snxl) / (bu + 2) >= 2 * this.lMargin);

        n.setPenalty(penalized ? this.lWeight : 0.0);

        return n;
    }

    // register the segments of an edge's route as obstacles: from the start
    // point through its points from index start on, to the target point
    void add_route_segments(TreeDrawSecondaryEdge e, int start, double ox, double oy, double tx, double ty) {
        double px = 0;
        double py = 0;
        double qx = 0;
        double qy = 0;
        int i = 0;

        // Starts at the given origin, not at the first listed point.
        px = ox;
        py = oy;

        // Only points from index start on are chained, so route_edge passes the point count it
        // found before adding its own.
        for (i = start; i <= e.getPoints().size() - 1; i++) {
            TreeDrawPoint p = e.getPoints().get(i);

            qx = this.dev_x(p.getX(), p.getOffset());
            qy = this.dev_y(p.getY(), p.getYOffset());

            this.add_segment(new TreeDrawSegment(px, py, qx, qy));

            px = qx;
            py = qy;
        }

        // Closing segment from the last point to the target.
        this.add_segment(new TreeDrawSegment(px, py, tx, ty));
    }

    // remember a horizontal run of an edge through a channel, so that runs in
    // the same channel can later be given different heights
    void add_track(int c, TreeDrawPoint p1, TreeDrawPoint p2) {
        // The track keeps the point objects themselves; route_edge also adds them to the edge, so
        // moving them in assign_tracks moves the edge.
        TreeDrawTrack t = new TreeDrawTrack();

        t.setChannel(c);
        t.setP1(p1);
        t.setP2(p2);

        this.lTracks.add(t);
    }

    // ----------------------------------------------------------------------
    // routing of a secondary edge through the levels between its ends
    // ----------------------------------------------------------------------
    void route_edge(TreeDrawSecondaryEdge e) {
        // sl is the source level; tl is one past the target level, the level next to the target on
        // the source's side when routing upward.
        TreeDrawNode u = e.getSource();
        TreeDrawNode v = e.getTarget();
        int sl = e.getSourceLevel();
        int tl = e.getTargetLevel() + 1;

        double ox = 0;
        double oy = 0;
        double tx = 0;
        double ty = 0;

        // coordinates of where the edge starts and ends
        ox = this.dev_x(u.getXPos(), e.getConnectorOffset());
        // The source x and connector offset are kept in base and offset form for the channel
        // points created below.
        double p1x = u.getXPos();
        double p1o = e.getConnectorOffset();

        // If the edge already has points, the route continues vertically from the last one;
        // otherwise from the top of the source node.
        if (e.getPoints().size() > 0) {
            oy = this.dev_y(e.getPoints().get(e.getPoints().size() - 1).getY(), e.getPoints().get(e.getPoints().size() - 1).getYOffset());
        } else {
            oy = this.dev_y(u.getYPos(), -u.getAbove());
        }

        tx = this.dev_x(v.getXPos(), e.getTargetOffset());
        double p2x = v.getXPos();
        double p2o = e.getTargetOffset();
        // The route ends at the bottom of the target node.
        ty = this.dev_y(v.getYPos(), v.getBelow());

        // Points from this index on are the ones added here, and only they are passed to
        // add_route_segments.
        int p0points = e.getPoints().size();

        // the path runs straight up to the target if the source lies deeper
        // than the level below the target, otherwise it has to turn around
        boolean straight = sl > tl;

        // every level in between the ends is run through by the path, either
        // going up or down
        ArrayList<Integer> levels = new ArrayList<Integer>();
        // When straight holds, levels run from sl - 1 down to tl; e.g. sl = 5, target level 2 gives
        // tl = 3 and levels 4, 3.
        int i = 0;
        int i0 = 0;
        int lastLevel = 0;

        if (straight) {
            lastLevel = tl;
            i = sl - 1;
            // The guard keeps the do-while from running when no level lies in range; the loop
            // stops once i passes lastLevel.
            if (i >= lastLevel)
                do {
                    levels.add(Integer.valueOf(i));
                    i--;
                } while (!(i == (lastLevel - 1)));
        } else {
            // When straight does not hold, levels run from sl up to tl - 1; e.g. sl = 2, target level
            // 4 gives tl = 5 and levels 2, 3, 4.
            lastLevel = tl - 1;
            i = sl;
            if (i <= lastLevel)
                do {
                    levels.add(Integer.valueOf(i));
                    i++;
                } while (!(i == (lastLevel + 1)));
        }

        // n is zero only when sl equals tl: the upward case always yields at least level sl - 1.
        int n = levels.size();

        if (n == 0) {
            // no level in between the ends
            if (this.owner.fRouteAdjacent) {
                // run the edge through the channel of the source level
                TreeDrawPoint p1 = this.new_chan_point(p1x, p1o, sl);
                TreeDrawPoint p2 = this.new_chan_point(p2x, p2o, sl);

                e.getPoints().add(p1);
                e.getPoints().add(p2);

                this.add_track(sl, p1, p2);
            }

            this.add_route_segments(e, p0points, ox, oy, tx, ty);

            return;
        }

        // candidate gap points on every level in between the ends
        ArrayList<ArrayList<TreeDrawGapPoint>> gaps = new ArrayList<ArrayList<TreeDrawGapPoint>>();
        double x = 0;

        for (i0 = 0; i0 <= (n - 1); i0++) {
            Integer c = levels.get(i0);
            // The preferred x on each level is evenly spaced along the straight line from origin
            // to target; n = 2, ox = 0, tx = 30 gives 10 and 20.
            x = ox + (tx - ox) * (i0 + 1) / (n + 1);

            ArrayList<TreeDrawGapPoint> gap = new ArrayList<TreeDrawGapPoint>();

            // One entry per gap, including null ones, so a list index equals the gap number; the
            // back indices and bs lookups rely on that.
            for (i = 0; i <= lIntervals[c != null ? c : 0].size(); i++) {
                TreeDrawGapPoint n0 = this.gap_point(c != null ? c : 0, i, x);
                gap.add(n0);
            }

            gaps.add(gap);
        }

        // cost of reaching the gap points of the first level, then dynamic
        // programming over the following levels
        for (TreeDrawGapPoint n2 : gaps.get(0)) {
            // First leg: upward it is a straight segment to the bottom of the first level's band
            // in channel sl, otherwise a detour through channel sl's middle to the band top; the
            // gap's crowding penalty is added.
            if (n2 != null)
                n2.setCost(n2.getPenalty() + (straight ? this.seg_cost(ox, oy, n2.getDX(), this.band_bottom(levels.get(0) != null ? levels.get(0) : 0), sl) : this.uturn_cost(
                        ox, oy, n2.getDX(), this.band_top(levels.get(0) != null ? levels.get(0) : 0), sl)));
        }

        // Each step joins the exit edge y0 of the previous level to the entry edge y1 of the next;
        // the channel between them is c0 when going up and c1 when going down, since channel c
        // lies between levels c - 1 and c.
        for (i0 = 1; i0 <= (n - 1); i0++) {
            Integer c0 = levels.get(i0 - 1);
            Integer c1 = levels.get(i0);
            Integer c3 = (straight ? c0 : c1);
            double y0 = (straight ? this.band_top(c0 != null ? c0 : 0) : this.band_bottom(c0 != null ? c0 : 0));
            double y1 = (straight ? this.band_bottom(c1 != null ? c1 : 0) : this.band_top(c1 != null ? c1 : 0));

            for (TreeDrawGapPoint n1 : gaps.get(i0)) {
                if (n1 != null) {
                    for (i = 0; i <= gaps.get(i0 - 1).size() - 1; i++) {
                        TreeDrawGapPoint n0 = gaps.get(i0 - 1).get(i);

                        // Only predecessors reached by some route are extended.
                        if (!(n0 == null) && n0.getCost() < this.lInf) {
                            double d = n0.getCost() + n1.getPenalty() + this.seg_cost(n0.getDX(), y0, n1.getDX(), y1, c3 != null ? c3 : 0);
                            // Strictly lower costs only, so on ties the predecessor with the
                            // lowest gap number is kept.
                            if (!(d >= n1.getCost())) {
                                n1.setCost(d);
                                n1.setBack(i);
                            }
                        }
                    }
                }
            }
        }

        int lowest = -1;
        double low = this.lInf;
        double d = 0;
        // Exit edge of the last level: its top going up, its bottom going down.
        double y = (straight ? this.band_top(levels.get(n - 1) != null ? levels.get(n - 1) : 0) : this.band_bottom(levels.get(n - 1) != null ? levels.get(n - 1) : 0));

        for (i = 0; i <= gaps.get(n - 1).size() - 1; i++) {
            TreeDrawGapPoint n2 = gaps.get(n - 1).get(i);

            if (n2 == null) {
            } else if (n2.getCost() < this.lInf) {
                // Last leg priced in channel tl: straight to the target when going up, otherwise a
                // detour through channel tl's middle.
                d = n2.getCost() + (straight ? this.seg_cost(n2.getDX(), y, tx, ty, tl) : this.uturn_cost(n2.getDX(), y, tx, ty, tl));
                if (!(d >= low)) {
                    low = d;
                    lowest = i;
                }
            }
        }

        // Happens when every candidate on some level is null or unreached, e.g. all of a level's
        // gaps are too narrow.
        if (lowest < 0) {
            // no route found, only register the direct segments
            this.add_route_segments(e, p0points, ox, oy, tx, ty);
            return;
        }

        // retrace the best solution
        TreeDrawGapPoint[] bs = new TreeDrawGapPoint[n];
        TreeDrawPoint p = null;
        int best = lowest;

        // Follows the back indices from the last level to the first; the first level's back index
        // of -1 is read but not followed.
        for (i = n - 1; i >= 0; i--) {
            bs[i] = gaps.get(i).get(best);
            best = bs[i].getBack();
        }

        p = null;
        // add the points of each pass through a gap to the edge, and remember
        // the passes so that passes sharing a gap can be spread later
        if (!straight) {
            // Downward routes start with a point on channel sl's middle above the source, joined
            // to the first pass by a track.
            p = this.new_chan_point(p1x, p1o, sl);
            e.getPoints().add(p);
        }

        for (i = 0; i <= (n - 1); i++) {
            Integer c0 = levels.get(i);
            TreeDrawGapPoint gn0 = bs[i];
            TreeDrawGapPass pas = new TreeDrawGapPass();

            pas.setLevel(c0 != null ? c0 : 0);
            pas.setGap(gn0.getGap());
            // The key is the average of the horizontal neighbours of this pass, the previous pass
            // or origin and the next pass or target; ox = 0 and next dx = 20 give 10. dist_gaps
            // orders passes sharing a gap by it.
            pas.setKey(((i == 0 ? ox : bs[i - 1].getDX()) + (i == (n - 1) ? tx : bs[i + 1].getDX())) / 2);
            pas.setPoints(new ArrayList<TreeDrawPoint>());

            // Each pass runs vertically through the level's band at the chosen gap: bottom then
            // top going up, top then bottom going down.
            if (straight) {
                pas.getPoints().add(new TreeDrawPoint(gn0.getXB(), lLevY[c0 != null ? c0 : 0], gn0.getXO(), lLevB[c0 != null ? c0 : 0]));
                pas.getPoints().add(new TreeDrawPoint(gn0.getXB(), lLevY[c0 != null ? c0 : 0], gn0.getXO(), -lLevA[c0 != null ? c0 : 0]));
            } else {
                if (i == 0) {
                    // On the first level the pass starts at channel sl's middle, so the run from p
                    // to it forms a horizontal track.
                    pas.getPoints().add(this.new_chan_point(gn0.getXB(), gn0.getXO(), sl));
                    this.add_track(sl, p, pas.getPoints().get(pas.getPoints().size() - 1));
                }

                pas.getPoints().add(new TreeDrawPoint(gn0.getXB(), lLevY[c0 != null ? c0 : 0], gn0.getXO(), -lLevA[c0 != null ? c0 : 0]));
                pas.getPoints().add(new TreeDrawPoint(gn0.getXB(), lLevY[c0 != null ? c0 : 0], gn0.getXO(), lLevB[c0 != null ? c0 : 0]));

                if (i == (n - 1)) {
                    // On the last level the pass ends at channel tl's middle; the track to the
                    // target point is added after the loop.
                    pas.getPoints().add(this.new_chan_point(gn0.getXB(), gn0.getXO(), tl));
                }
            }

            // Appending passes in level order keeps the edge's points running from source to
            // target.
            for (TreeDrawPoint p2 : pas.getPoints()) {
                e.getPoints().add(p2);
            }

            lPasses.add(pas);

            // Counting this pass makes gap_point penalise the gap for later edges once it gets
            // crowded.
            Integer used = lGapUse[c0 != null ? c0 : 0].get(gn0.getGap());
            lGapUse[c0 != null ? c0 : 0].set(gn0.getGap(), used != null ? Integer.valueOf(used + 1) : null);
        }

        if (!straight) {
            // Final channel point above the target, joined by a track to the point added on the
            // last level.
            p = this.new_chan_point(p2x, p2o, tl);
            this.add_track(tl, e.getPoints().get(e.getPoints().size() - 1), p);
            e.getPoints().add(p);
        }

        // Registers every segment of the new route so later edges are priced against it.
        this.add_route_segments(e, p0points, ox, oy, tx, ty);
    }

    // ----------------------------------------------------------------------
    // spread passes sharing a gap
    // ----------------------------------------------------------------------

    // passes through the same gap are placed at distinct horizontal positions
    // inside the gap, in the order of their key value
    void dist_gaps() {
        int c = 0;
        int gap = 0;
        ArrayList<TreeDrawGapPass> pgap = new ArrayList<TreeDrawGapPass>();
        int n = 0;
        double nxl = 0;
        double nxr = 0;
        int p = 0;
        int i = 0;
        double u = 0;
        double b = 0;
        double o = 0;

        // Only level bands hold gaps, so channels beyond lLast are not visited here.
        for (c = this.lFirst; c <= this.lLast; c++) {
            for (gap = 0; gap <= lIntervals[c].size(); gap++) {
                Integer use = lGapUse[c].get(gap);
                // Gaps with fewer than two passes keep the positions gap_point chose.
                if (use != null && use < 2) {
                    continue;  // not used more than once
                }

                // collect the passes in this gap and order them on their key value
                pgap = new ArrayList<TreeDrawGapPass>();

                // Insertion by key; passes with equal keys keep their order in lPasses.
                for (TreeDrawGapPass pass : this.lPasses) {
                    if (pass.getLevel() == c && pass.getGap() == gap) {
                        // insert maintaining order
                        for (p = pgap.size(); p > 0; p--) {
                            if (!(pgap.get(p - 1).getKey() > pass.getKey())) {
                                break;
                            }
                        }

                        pgap.add(p, pass);
                    }
                }

                n = pgap.size();
                VarParameter<Double> l = new VarParameter<Double>(0.0);
                VarParameter<Double> r = new VarParameter<Double>(0.0);
                // The boolean result is not needed, since only the edge values are used.
                this.gap_edges(c, gap, l, r);
                nxl = l.Value;
                nxr = r.Value;

                // compute the horizontal position for the points and set them
                b = 0.0;
                o = 0.0;

                for (i = 0; i <= n - 1; i++) {
                    if (!(nxl <= -this.lInf) && !(nxr >= this.lInf)) {
                        // both sides bounded, spread evenly over the gap
                        u = nxl + (nxr - nxl) * (i + 1) / (n + 1);
                    } else if (!(nxr >= this.lInf)) {
                        // only the right side bounded, stack leftwards from it
                        u = nxr - this.lMargin - 2 * (n - 1 - i) * this.lMargin;
                    } else {
                        // stack rightwards from the left side, or from the first key when neither
                        // side is bounded
                        u = (nxl <= -this.lInf ? pgap.get(0).getKey() : nxl + this.lMargin) + 2 * i * this.lMargin;
                    }

                    VarParameter<Double> bp = new VarParameter<Double>(0.0);
                    VarParameter<Double> op = new VarParameter<Double>(0.0);

                    // Converts the device x to base and offset, as route_edge stored the original
                    // points.
                    this.gap_coords(c, gap, u, bp, op);
                    b = bp.Value;
                    o = op.Value;

                    // horizontal coordinates of the points
                    for (TreeDrawPoint p2 : pgap.get(i).getPoints()) {
                        p2.setX(b);
                        p2.setOffset(o);
                    }
                }
            }
        }

    }

    // ----------------------------------------------------------------------
    // relocate tracks
    // ----------------------------------------------------------------------

    // give tracks in the same channel different heights: order them on their
    // left end and assign lanes so that overlapping tracks use distinct lanes
    void assign_tracks() {
        int c = 0;
        ArrayList<TreeDrawTrack> pchan = new ArrayList<TreeDrawTrack>();
        int i0 = 0;
        ArrayList<Double> rtrack = new ArrayList<Double>();
        int i = 0;
        VarParameter<Double> y = null;
        VarParameter<Double> o = null;

        // Includes the outer channel after lLast, where tracks ending above the target may lie.
        for (c = this.lFirst; c <= this.lLast + 1; c++) {
            pchan = new ArrayList<TreeDrawTrack>();

            for (TreeDrawTrack t1 : this.lTracks) {
                if (t1.getChannel() == c) {
                    // keep ordered on the left end of the track
                    t1.setXMin(Math.min(this.dev_x(t1.getP1().getX(), t1.getP1().getOffset()), this.dev_x(t1.getP2().getX(), t1.getP2().getOffset())));
                    t1.setXMax(Math.max(this.dev_x(t1.getP1().getX(), t1.getP1().getOffset()), this.dev_x(t1.getP2().getX(), t1.getP2().getOffset())));

                    // Insertion by left end; equal left ends keep their order in lTracks.
                    for (i0 = pchan.size(); i0 > 0; i0--) {
                        if (pchan.get(i0 - 1).getXMin() <= t1.getXMin()) {
                            break;
                        }
                    }

                    pchan.add(i0, t1);
                }
            }

            if (pchan.size() == 0)
                continue;

            // greedy lane assignment: reuse the first lane that ends at least
            // 2 * lMargin before the track starts
            rtrack = new ArrayList<Double>();

            for (TreeDrawTrack t0 : pchan) {
                // Finds the first lane whose last track ends at least 2 * lMargin before this
                // track starts; i equals the lane count if none does.
                for (i = 0; i <= (rtrack.size() - 1); i++) {
                    Double end = rtrack.get(i);
                    if (end == null || end + 2 * this.lMargin <= t0.getXMin()) {
                        break;
                    }
                }

                // A reused lane now ends at this track's right end; otherwise a new lane is
                // opened.
                if (!(i == rtrack.size())) {
                    rtrack.set(i, t0.getXMax());
                } else {
                    rtrack.add(t0.getXMax());
                }

                t0.setTrack(i);
            }

            // move the points of every track to the height of its lane
            for (TreeDrawTrack t2 : pchan) {
                y = new VarParameter<Double>(0.0);
                o = new VarParameter<Double>(0.0);

                // Lanes are spread evenly across the channel: with two lanes t = 1/3 and 2/3; both
                // points get the same height so the run stays horizontal.
                this.chan_pos(c, (t2.getTrack() + 1.0) / (rtrack.size() + 1.0), y, o);

                t2.getP1().setY(y.Value);
                t2.getP1().setYOffset(o.Value);
                t2.getP2().setY(y.Value);
                t2.getP2().setYOffset(o.Value);
            }

        }

    }

    // move a node and the subtree under it vertically by dy
    void shift_y(TreeDrawNode n, double dy) {
        TreeDrawNode dt = null;

        // Adds dy to the node and, through the recursion, to every node under it, virtual ones
        // included.
        n.setYPos(n.getYPos() + dy);

        for (dt = n.getFirstChild(); dt != null; dt = dt.getNextChild()) {
            this.shift_y(dt, dy);
        }

    }

    // ----------------------------------------------------------------------
    // the places where edges leave and enter nodes are spread out here
    // ----------------------------------------------------------------------

    // split the edges into those with a key below ylim (left side) and the
    // rest (right side), each ordered on key, and spread their offsets along
    // the node
    void spread_offsets(TreeDrawNode dt, ArrayList<TreeDrawSecondaryEdge> dl, ArrayList<Double> key, double ylim, boolean at_target) {
        ArrayList<TreeDrawSecondaryEdge> ml = new ArrayList<TreeDrawSecondaryEdge>();
        ArrayList<TreeDrawSecondaryEdge> mr = new ArrayList<TreeDrawSecondaryEdge>();
        ArrayList<Double> kl = new ArrayList<Double>();
        ArrayList<Double> kr = new ArrayList<Double>();
        Double k = null;
        ArrayList<TreeDrawSecondaryEdge> mz = null;
        ArrayList<Double> kz = null;
        int p = 0;
        int i = 0;
        double oy = 0;

        // Edges whose key is below ylim go left; a null key, or one at or above ylim, goes right.
        for (i = 0; i <= dl.size() - 1; i++) {
            k = key.get(i);
            mz = ((k != null && !(k >= ylim)) ? ml : mr);
            kz = ((k != null && !(k >= ylim)) ? kl : kr);

            // keep sorted
            for (p = kz.size(); p > 0; p--) {
                if (!(kz.get(p - 1) != null && k != null && kz.get(p - 1) > k)) {
                    break;
                }
            }

            mz.add(p, dl.get(i));
            kz.add(p, k);
        }

        // spread the edges over the node, packing them tighter when they do
        // not fit in 80% of its width
        double dy = (this.owner.fConnectorSpacing >= 0 ? this.owner.fConnectorSpacing : 2 * this.lMargin);

        // Compresses the left side to fit 80% of getBefore: before = 10, three edges, spacing 4
        // need 12 > 8, so spacing becomes 8 / 3.
        if (!(ml.size() * dy <= 0.8 * dt.getBefore()))
            dy = 0.8 * dt.getBefore() / ml.size();

        // Left offsets are -(m - i) * dy: three edges with spacing 2 get -6, -4, -2, so the
        // highest key sits nearest the node's x.
        for (i = 0; i <= ml.size() - 1; i++) {
            oy = -(ml.size() - i) * dy;

            if (at_target) {
                ml.get(i).setTargetOffset(oy);
            } else {
                // Side and connector offset are set for source ends only; target ends get just a
                // target offset.
                ml.get(i).setSide(0);
                ml.get(i).setConnectorOffset(oy);
            }
        }

        dy = (this.owner.fConnectorSpacing >= 0 ? this.owner.fConnectorSpacing : 2 * this.lMargin);

        // The right side is fitted into 80% of getAfter the same way.
        if (!(mr.size() * dy <= 0.8 * dt.getAfter()))
            dy = 0.8 * dt.getAfter() / mr.size();

        for (i = 0; i <= mr.size() - 1; i++) {
            // Right offsets grow outward: dy, 2dy, 3dy, so the lowest key sits nearest the node's
            // x.
            oy = (i + 1) * dy;

            if (at_target) {
                mr.get(i).setTargetOffset(oy);
            } else {
                mr.get(i).setSide(2);
                mr.get(i).setConnectorOffset(oy);
            }
        }

    }

    // horizontal lean of an edge per level it spans, negated when seen from
    // the target
    double edge_lean(TreeDrawSecondaryEdge e, boolean at_target) {
        double result = 0;
        // At least 1 avoids a division by zero for edges within one level; a device x difference
        // of 30 over three levels gives 10, or -10 from the target.
        int ll = Math.max(1, Math.abs(e.getSourceLevel() - e.getTargetLevel()));

        result = ((at_target ? -1 : 1) * (this.dev_x(e.getTarget().getXPos(), 0) - this.dev_x(e.getSource().getXPos(), 0))) / ll;

        return result;
    }

    // spread the connectors of the secondary edges leaving a node: either all
    // of them, split at the direction of the parent, or only the vertically
    // starting ones when there are at least two
    void spread_connectors(TreeDrawNode dt, ArrayList<TreeDrawSecondaryEdge> dl) {
        ArrayList<TreeDrawSecondaryEdge> al = new ArrayList<TreeDrawSecondaryEdge>();
        ArrayList<Double> xl = new ArrayList<Double>();
        double gx = 0;
        TreeDrawNode dt2 = null;

        // Mode 1 splits at gx, the device x of the parent relative to the node, so edges leaning
        // less than the parent's direction go left.
        if (this.owner.fSecondaryConnectors == 1) {
            // split the edges at the direction of a non-virtual parent
            gx = 0;

            dt2 = dt.getParent();
            if (dt2 != null && !dt2.IsVirtual())
                gx = this.dev_x(dt2.getXPos(), 0) - this.dev_x(dt.getXPos(), 0);
        } else {
            // Otherwise edges are split at zero lean: leaning left versus not.
            gx = 0;
        }

        if (dl != null) {
            for (TreeDrawSecondaryEdge e1 : dl) {
                if (this.owner.fSecondaryConnectors == 1) {
                    // all edges get spread
                    al.add(e1);
                    xl.add(this.edge_lean(e1, false));
                } else {
                    // only vertically starting edges get spread
                    if (this.owner.VerticalStart(e1)) {
                        al.add(e1);
                        xl.add(this.edge_lean(e1, false));
                    }

                }
            }
        }

        // Mode 1 spreads even a single edge; the other modes need at least two.
        if (this.owner.fSecondaryConnectors == 1) {
        } else {
            if (al.size() < 2)
                return;  // there wasn't any choice
        }

        // Sets side and connector offset on the collected edges.
        this.spread_offsets(dt, al, xl, gx, false);
    }

    // group the vertically starting secondary edges per target node, and
    // spread the target offsets on every node reached by at least two of them
    void spread_targets() {
        ArrayList<TreeDrawNode> pcnode = new ArrayList<TreeDrawNode>();
        HashMap<TreeDrawNode, ArrayList<TreeDrawSecondaryEdge>> pcedge = new HashMap<TreeDrawNode, ArrayList<TreeDrawSecondaryEdge>>();
        ArrayList<Double> pl = new ArrayList<Double>();
        ArrayList<TreeDrawSecondaryEdge> dl = null;

        // Only vertically starting edges are grouped; pcnode keeps targets in first-seen order,
        // which HashMap iteration would not give.
        for (TreeDrawSecondaryEdge e1 : this.owner.fSecondaryEdges) {
            if (!(this.owner.VerticalStart(e1)))
                continue;
            if (!pcedge.containsKey(e1.getTarget())) {
                pcnode.add(e1.getTarget());
                pcedge.put(e1.getTarget(), new ArrayList<TreeDrawSecondaryEdge>());
            }

            pcedge.get(e1.getTarget()).add(e1);
        }

        for (TreeDrawNode n : pcnode) {
            dl = pcedge.get(n);
            // A target reached by one such edge keeps its offset.
            if (dl.size() < 2)
                continue;

            // order the edges on their lean as seen from the target
            pl = new ArrayList<Double>();

            for (TreeDrawSecondaryEdge e1 : dl) {
                // Negated lean makes the order from the target's point of view.
                pl.add(this.edge_lean(e1, true));
            }

            // Split at zero lean: edges coming from the left go to the left side.
            this.spread_offsets(n, dl, pl, 0, true);
        }

    }

}
