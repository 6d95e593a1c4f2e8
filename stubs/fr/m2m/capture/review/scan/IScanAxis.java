// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.scan;

public interface IScanAxis {
    double getStart();

    double getEnd();

    double getStep();

    EAxisDirection getDirection();

    default double getLength() {
        return Math.abs(getEnd() - getStart());
    }

    /** The position reached from Start after scanCoord, moving towards End. */
    default double getAxisPosition(double scanCoord) {
        return getEnd() >= getStart() ? getStart() + scanCoord : getStart() - scanCoord;
    }

    /** The inverse of getAxisPosition. */
    default double getAxisProjection(double axisPosition) {
        return getEnd() >= getStart() ? axisPosition - getStart() : getStart() - axisPosition;
    }
}
