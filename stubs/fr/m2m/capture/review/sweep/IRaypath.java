// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.sweep;

import fr.m2m.capture.review.JsonView;
import fr.m2m.capture.review.geometry.ILocalPoint;

import java.util.List;

/** Times and Points pair up: the ray is at Points[i] at Times[i]. */
public interface IRaypath {
    List<Double> getTimes();

    List<ILocalPoint> getPoints();

    /** Interpolated between the points of the two times around time, clamped to the ends. */
    default ILocalPoint getPoint(double time) {
        List<ILocalPoint> points = getPoints();
        double at = JsonView.position(getTimes(), Double::doubleValue, time);
        return JsonView.point(JsonView.valueAt(points, at, ILocalPoint::getX), JsonView.valueAt(points, at, ILocalPoint::getY),
                JsonView.valueAt(points, at, ILocalPoint::getZ));
    }

    default double getDepth(double time) {
        return getPoint(time).getZ();
    }

    /** Horizontal distance from the first point. */
    default double getDistance(double time) {
        ILocalPoint first = getPoints().get(0);
        ILocalPoint point = getPoint(time);
        return Math.hypot(point.getX() - first.getX(), point.getY() - first.getY());
    }

    /** Length of the path from the first point through each point up to getPoint(time). */
    default double getSoundpath(double time) {
        List<ILocalPoint> points = getPoints();
        int last = (int) JsonView.position(getTimes(), Double::doubleValue, time);
        double length = 0;
        for (int i = 1; i <= last; i++) {
            length += distance(points.get(i - 1), points.get(i));
        }
        return length + distance(points.get(last), getPoint(time));
    }

    private static double distance(ILocalPoint a, ILocalPoint b) {
        return Math.sqrt(Math.pow(b.getX() - a.getX(), 2) + Math.pow(b.getY() - a.getY(), 2) + Math.pow(b.getZ() - a.getZ(), 2));
    }
}
