/*
 * Computes Bézier control points for a smooth cubic spline through a row of knots, one coordinate
 * axis at a time. The results go into reusable arrays sized for knotCount knots. compute solves a
 * tridiagonal system for the first control points with a forward sweep and back substitution. It
 * then derives each second control point from them.
 */
package com.obsarel.weather.internal.ui.days;

public class SplineControlPoints {
    private final int segmentCount;
    public final float[] firstControl;
    public final float[] secondControl;
    private final float[] rhs;
    private final float[] cPrime;

    public SplineControlPoints(int knotCount) {
        this.segmentCount = knotCount - 1;
        firstControl = new float[segmentCount];
        secondControl = new float[segmentCount];
        rhs = new float[segmentCount];
        cPrime = new float[segmentCount];
    }

    public void compute(float[] knots) {
        // Requires at least knotCount knots.
        if (knots == null || knots.length < segmentCount + 1) {
            throw new IllegalArgumentException("");
        }
        int n = knots.length - 1;
        // With two knots the segment is a straight line; for knots 0 and 3, the control points are
        // 1 and 2.
        if (n == 1) {
            firstControl[0] = (2 * knots[0] + knots[1]) / 3;
            secondControl[0] = 2 * firstControl[0] - knots[0];
        } else {
            for (int i = 1; i < n - 1; ++i) {
                rhs[i] = 4 * knots[i] + 2 * knots[i + 1];
            }
            rhs[0] = knots[0] + 2 * knots[1];
            rhs[n - 1] = (8 * knots[n - 1] + knots[n]) * 0.5f;

            // Forward sweep: cPrime holds the eliminated super-diagonal terms, and the last row
            // uses diagonal 3.5 instead of 4.
            cPrime[0] = 0;
            firstControl[0] = rhs[0] / 2;
            float temp = 2;
            for (int i = 1; i < n; ++i) {
                cPrime[i] = 1f / temp;
                temp = (i < n - 1 ? 4.0f : 3.5f) - cPrime[i];
                firstControl[i] = (rhs[i] - firstControl[i - 1]) / temp;
            }
            // Back substitution, from the second-to-last unknown down to the first.
            for (int i = 1; i < n; ++i) {
                firstControl[n - i - 1] -= cPrime[n - i] * firstControl[n - i];
            }
            for (int i = 0; i < n; ++i) {
                if (i < n - 1) {
                    secondControl[i] = 2 * knots[i + 1] - firstControl[i + 1];
                } else {
                    // The final second control point is the midpoint of the last knot and the last
                    // first control point.
                    secondControl[i] = (knots[n] + firstControl[n - 1]) * 0.5f;
                }
            }
        }
    }
}
