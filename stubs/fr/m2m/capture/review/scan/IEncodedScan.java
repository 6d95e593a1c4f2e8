// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.JsonView;
import fr.m2m.capture.review.dataAccess.IEncodedScanDataAccess;
import fr.m2m.capture.review.geometry.ILocalPoint;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.transducer.ITransducer;

import static fr.m2m.capture.review.scan.EAxisDirection.X;
import static fr.m2m.capture.review.scan.EAxisDirection.Y;
import static fr.m2m.capture.review.scan.EAxisDirection.Z;

/** Axes along X, Y or Z move that coordinate; THETA and RADIUS axes move none. */
public interface IEncodedScan extends IScan {
    IScanAxis getMainAxis();

    IScanAxis getSecondAxis();

    IEncodedScanDataAccess createDataAccess();

    /** The group offsets moved by each axis' position. */
    default ILocalPoint getPosition(double mainAxisCoord, double secondAxisCoord) {
        double[] xyz = {getGroupOffset(X), getGroupOffset(Y), getGroupOffset(Z)};
        move(xyz, getMainAxis(), mainAxisCoord);
        if (getSecondAxis() != null) {
            move(xyz, getSecondAxis(), secondAxisCoord);
        }
        return JsonView.point(xyz[0], xyz[1], xyz[2]);
    }

    default double getMainAxisProjection(ILocalPoint position) {
        return project(getMainAxis(), position);
    }

    default double getSecondAxisProjection(ILocalPoint position) {
        return getSecondAxis() == null ? 0 : project(getSecondAxis(), position);
    }

    default IReference getGroupScanReference(double mainAxisCoord, double secondAxisCoord) {
        return JsonView.reference(getPosition(mainAxisCoord, secondAxisCoord), 0);
    }

    @Override
    default IReference getTransducerScanReference(ITransducer transducer) {
        return getTransducerScanReference(transducer, 0, 0);
    }

    default IReference getTransducerScanReference(ITransducer transducer, double mainAxisCoord, double secondAxisCoord) {
        return getTransducerScanReference(transducer, mainAxisCoord, secondAxisCoord, 0);
    }

    /** Origin at the position moved by the transducer's offsets, skew its orientation plus skew. */
    default IReference getTransducerScanReference(ITransducer transducer, double mainAxisCoord, double secondAxisCoord, double skew) {
        return JsonView.transducerReference(this, transducer, getPosition(mainAxisCoord, secondAxisCoord), skew);
    }

    private static void move(double[] xyz, IScanAxis axis, double scanCoord) {
        int coordinate = axis.getDirection().ordinal();
        if (coordinate < xyz.length) {
            xyz[coordinate] += axis.getAxisPosition(scanCoord);
        }
    }

    private double project(IScanAxis axis, ILocalPoint position) {
        double[] xyz = {position.getX(), position.getY(), position.getZ()};
        int coordinate = axis.getDirection().ordinal();
        return coordinate < xyz.length ? axis.getAxisProjection(xyz[coordinate] - getGroupOffset(axis.getDirection())) : 0;
    }
}
