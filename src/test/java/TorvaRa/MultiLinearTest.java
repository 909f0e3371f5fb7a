/*
 * Checks multilinear interpolation and its derivatives on a 3-by-2 grid of the linear function x +
 * 10y, and checks that Map3to2D projects points before and after a horizontal rotation and after a
 * reset.
 */
package TorvaRa;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MultiLinearTest {
    @Test
    void interpolatesAndDifferentiatesOnAGrid() {
        // f(x, y) = x + 10 y on grid x in {0, 1, 2}, y in {0, 1}; values in row order, y fastest
        double[][] grids = {{0, 1, 2}, {0, 1}};
        // The index is ix * 2 + iy. For example, grid point (1, 1) sits at index 3 and holds 1 +
        // 10 = 11.
        double[] values = {0, 10, 1, 11, 2, 12};
        // Inside the cell the exact value is 1.5 + 10 * 0.5 = 6.5. At the corner (2, 1) the grid
        // value 12 itself is returned.
        assertEquals(6.5, MultiLinear.MultilinearInterpolation(new double[]{1.5, 0.5}, values, grids), 1e-9);
        assertEquals(12.0, MultiLinear.MultilinearInterpolation(new double[]{2, 1}, values, grids), 1e-9);
        // The function is linear, so the partial derivatives are 1 and 10 everywhere; the wider
        // tolerance of 0.05 allows for however the derivative is estimated.
        assertArrayEquals(new double[]{1, 10}, MultiLinear.MultilinearDerivatives(new double[]{0.5, 0.5}, values, grids), 0.05);
    }

    @Test
    void projectsPointsForRotations() {
        Map3to2D map = new Map3to2D(0, 0);
        // With both rotations at 0, ProjX returns the y coordinate and ProjY returns the z
        // coordinate.
        assertEquals(2, map.ProjX(1, 2, 3), 1e-9);
        assertEquals(3, map.ProjY(1, 2, 3), 1e-9);
        map.setHorizontalRotation(90);
        // After a 90-degree horizontal rotation, the projected x of (1, 2, 3) is -1, the negated
        // input x.
        assertEquals(-1, map.Proj(1, 2, 3).getX(), 1e-9);
        map.ResetRotation();
        assertEquals(0, map.getHorizontalRotation());
    }
}
