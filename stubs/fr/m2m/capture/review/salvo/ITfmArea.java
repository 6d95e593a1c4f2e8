// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.salvo;

import fr.m2m.capture.review.JsonView;
import fr.m2m.capture.review.geometry.ILocalPoint;

public interface ITfmArea {
    ILocalPoint getOrigin();

    double getWidth();

    double getHeight();

    double getHorizontalStep();

    double getVerticalStep();

    /** The horizontal coordinate runs along X and the vertical one along Z, from the origin. */
    default ILocalPoint getPoint(double horizontalCoord, double verticalCoord) {
        ILocalPoint origin = getOrigin();
        return JsonView.point(origin.getX() + horizontalCoord, origin.getY(), origin.getZ() + verticalCoord);
    }
}
