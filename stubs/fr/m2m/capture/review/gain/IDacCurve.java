// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.gain;

import fr.m2m.capture.review.JsonView;

import java.util.List;

public interface IDacCurve {
    List<IDacPoint> getPoints();

    /** Interpolated between the points around tof; the end points' values outside them. */
    default float getValue(float tof, float referenceLevel) {
        List<IDacPoint> points = getPoints();
        return (float) JsonView.valueAt(points, JsonView.position(points, IDacPoint::getTof, tof),
                point -> point.getValue(referenceLevel));
    }
}
