/*
 * Lays out small trees with TreeDrawingAlgorithm under draw methods 0 and 1, and with
 * TreeDrawingAlgorithmQP under methods 0 to 2. checkLayout then verifies shared geometric rules:
 * every box lies within 0 and the width, every child sits below its parent, and level neighbours
 * stay at least NodeSeparation apart and in sibling order. Further tests check that relayout
 * repeats the same width and that parents are centred over their children. The DAG test checks
 * secondary edges: their end points, the side they leave on, and their route through a gap of an
 * intermediate level. The last test checks that a cycle of secondary edges is reported both by
 * result and by exception.
 */
package TorvaRa;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class TreeDrawingTest {
    /**
     * The tolerance for comparing computed positions.
     */
    static final double EPS = 1e-6;

    static TreeDrawNode node(String text, TreeDrawNode parent) {
        // Every node gets the same size arguments. The asserted distances of 2 + 1 + 2 assume a
        // horizontal extent of 2 on each side, plus a separation of 1.
        TreeDrawNode n = new TreeDrawNode(text, 2, 2, 1, 1);
        n.setParent(parent);
        return n;
    }

    // root R with children A, B, C; B has children B1, B2
    static List<TreeDrawNode> tree() {
        // Callers index this list by position: 0 R, 1 A, 2 B, 3 C, 4 B1, 5 B2.
        List<TreeDrawNode> all = new ArrayList<>();
        TreeDrawNode r = node("R", null);
        TreeDrawNode a = node("A", r);
        TreeDrawNode b = node("B", r);
        TreeDrawNode c = node("C", r);
        TreeDrawNode b1 = node("B1", b);
        TreeDrawNode b2 = node("B2", b);
        all.add(r); all.add(a); all.add(b); all.add(c); all.add(b1); all.add(b2);
        return all;
    }

    static void checkLayout(TreeDrawingAlgorithm td, List<TreeDrawNode> all) {
        double width = td.getWidth();
        double sep = td.getNodeSeparation();
        // The levels are R alone, then A, B and C, then B1 and B2.
        assertEquals(3, td.getLevels());
        for (TreeDrawNode n : all) {
            assertTrue(Double.isFinite(n.getXPos()) && Double.isFinite(n.getYPos()), n.getText());
            assertTrue(n.getXPos() - n.getBefore() >= -EPS, n.getText() + " left of 0");
            assertTrue(n.getXPos() + n.getAfter() <= width + EPS, n.getText() + " beyond width");
            if (n.getParent() != null) {
                assertTrue(n.getYPos() > n.getParent().getYPos(), n.getText() + " not below parent");
            }
            // getRightNode is the next node on the same level, which need not be a sibling. Each
            // adjacent pair on a level is therefore checked: same y, and a gap of at least after +
            // separation + before between the boxes.
            TreeDrawNode right = n.getRightNode();
            if (right != null) {
                assertEquals(n.getYPos(), right.getYPos(), EPS);
                assertTrue(n.getXPos() + n.getAfter() + sep <= right.getXPos() - right.getBefore() + EPS,
                        n.getText() + " overlaps " + right.getText());
            }
        }
        // siblings keep their order from left to right
        TreeDrawNode b = all.get(2);
        assertTrue(all.get(1).getXPos() < b.getXPos() && b.getXPos() < all.get(3).getXPos());
        assertTrue(all.get(4).getXPos() < all.get(5).getXPos());
    }

    /**
     * Only element 0 of the list is used, as the root, and it is set after the separations and the
     * draw method.
     */
    static TreeDrawingAlgorithm layout(TreeDrawingAlgorithm td, int method, List<TreeDrawNode> all) {
        td.setLevelSeparation(5);
        td.setNodeSeparation(1);
        td.setDrawMethod(method);
        td.setRoot(all.get(0));
        return td;
    }

    @Test
    void bottomUpWalkerAndQPLayouts() {
        // The base algorithm is run with methods 0 and 1, and the QP subclass with methods 0 to 2,
        // each on a fresh tree.
        for (int method = 0; method <= 1; method++) {
            List<TreeDrawNode> all = tree();
            checkLayout(layout(new TreeDrawingAlgorithm(), method, all), all);
        }
        for (int method = 0; method <= 2; method++) {
            List<TreeDrawNode> all = tree();
            checkLayout(layout(new TreeDrawingAlgorithmQP(), method, all), all);
        }
    }

    @Test
    void walkerPlacesTheSameTreeTheSameWayTwice() {
        TreeDrawNode r = node("R", null);
        TreeDrawNode q = node("Q", r), p = node("P", r), s = node("S", r);
        node("Q11", node("Q1", q));
        node("P1", p);
        node("S11", node("S1", s));
        // Level 2 holds Q1, P1 and S1, each 4 wide, with two gaps of 1, so the width is 3 * 4 + 2
        // * 1 = 14.
        TreeDrawingAlgorithm td = layout(new TreeDrawingAlgorithm(), 1, List.of(r));
        double first = td.getWidth();
        // After Modified the layout is computed again, and it must produce the same width.
        td.Modified();
        assertEquals(first, td.getWidth(), EPS);
        assertEquals(14, first, EPS);
    }

    @Test
    void walkerCentresParentsWhenACousinSubtreeIsWider() {
        TreeDrawNode r = node("R", null);
        TreeDrawNode a = node("A", r), b1 = node("B1", node("B", r));
        TreeDrawNode a1 = node("A1", a), a2 = node("A2", a);
        node("X", a1);
        // B1's four children make B's subtree much wider than A's. A must still end up centred
        // between A1 and A2, which sit at exactly 5 apart.
        for (String t : new String[] {"P", "Q", "S", "T"}) node(t, b1);
        TreeDrawingAlgorithm td = new TreeDrawingAlgorithm();
        td.setAlignParents(0);
        layout(td, 1, List.of(r)).getWidth();
        assertEquals((a1.getXPos() + a2.getXPos()) / 2, a.getXPos(), EPS);
        assertEquals(2 + 1 + 2, a2.getXPos() - a1.getXPos(), EPS);
    }

    @Test
    void qpCentresParentOverChildren() {
        List<TreeDrawNode> all = tree();
        TreeDrawingAlgorithm td = layout(new TreeDrawingAlgorithmQP(), 2, all);
        checkLayout(td, all);
        TreeDrawNode b = all.get(2);
        // Method 2 of the QP layout centres B over B1 and B2 to within 1e-3.
        assertEquals((all.get(4).getXPos() + all.get(5).getXPos()) / 2, b.getXPos(), 1e-3);
        // terminal siblings B1, B2 sit at exactly the required distance (equality constraint)
        assertEquals(2 + 1 + 2, all.get(5).getXPos() - all.get(4).getXPos(), 1e-6);
    }

    @Test
    void dagWithSecondaryEdges() {
        for (int method = 0; method <= 2; method++) {
            List<TreeDrawNode> all = tree();
            // B1 to A spans one level, while B2 to R spans two and so must cross level 1.
            all.get(4).AddSecondary(all.get(1)); // B1 -> A, one level up
            all.get(5).AddSecondary(all.get(0)); // B2 -> R, two levels up
            TreeDrawingAlgorithm td = layout(new TreeDrawingAlgorithmQP(), method, all);
            td.setDrawDAG(true);
            assertTrue(td.getHasSecondary());
            // CheckDAG(false) returns true when the secondary edges form no cycle.
            assertTrue(td.CheckDAG(false));
            assertEquals(2, td.getSecondaryEdgeCount());
            checkLayout(td, all);
            for (int i = 0; i < 2; i++) {
                TreeDrawSecondaryEdge e = td.getSecondaryEdge(i);
                TreeDrawPoint start = e.getStartPoint(), end = e.getEndPoint();
                // An edge starts at the top of its source box, with y-offset -above, and ends at
                // the bottom of its target box, with y-offset +below.
                assertEquals(e.getSource().getXPos(), start.getX(), EPS);
                assertEquals(-e.getSource().getAbove(), start.getYOffset(), EPS);
                assertEquals(e.getTarget().getYPos(), end.getY(), EPS);
                assertEquals(e.getTarget().getBelow(), end.getYOffset(), EPS);
                // the side the connector leaves on matches the sign of its offset
                assertEquals(e.getSide() - 1, (int) Math.signum(start.getOffset()));
            }
            TreeDrawSecondaryEdge up2 = td.getSecondaryEdge(1);
            assertSame(all.get(5), up2.getSource());
            assertSame(all.get(0), up2.getTarget());
            assertEquals(1, up2.getKind());
            // the long edge passes level 1 through a gap: two points at that level's band
            assertEquals(2, up2.getPoints().size());
            for (TreeDrawPoint p : up2.getPoints()) {
                // A point's drawn x is its x scaled by XStretch plus its offset. It must lie
                // within the stretched width, on level 1's y, and strictly outside every level-1
                // box.
                double x = p.getX() * td.getXStretch() + p.getOffset();
                assertTrue(x >= 0 && x <= td.getWidth() * td.getXStretch() + EPS);
                assertEquals(all.get(1).getYPos(), p.getY(), EPS);
                // the pass avoids the boxes of level 1
                for (TreeDrawNode n = td.fLevelFirst[1]; n != null; n = n.getRightNode()) {
                    assertFalse(x > n.getXPos() - n.getBefore() && x < n.getXPos() + n.getAfter(), "through " + n.getText());
                }
            }
        }
    }

    @Test
    void checkDagFindsCycle() {
        List<TreeDrawNode> all = tree();
        // A to C and C to A form a cycle. CheckDAG(false) then returns false, and CheckDAG(true)
        // throws ETreeError.
        all.get(1).AddSecondary(all.get(3)); // A -> C
        all.get(3).AddSecondary(all.get(1)); // C -> A
        TreeDrawingAlgorithm td = new TreeDrawingAlgorithm();
        td.setRoot(all.get(0));
        assertFalse(td.CheckDAG(false));
        assertThrows(ETreeError.class, () -> td.CheckDAG(true));
    }
}
