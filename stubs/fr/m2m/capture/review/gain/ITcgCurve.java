// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.gain;

import fr.m2m.capture.review.JsonView;

import java.util.List;

public interface ITcgCurve {
    List<ITcgPoint> getPoints();

    /** Interpolated between the points around tof; the end points' gains outside them. */
    default float getGain(float tof) {
        List<ITcgPoint> points = getPoints();
        return (float) JsonView.valueAt(points, JsonView.position(points, ITcgPoint::getTof, tof), ITcgPoint::getGain);
    }
}
