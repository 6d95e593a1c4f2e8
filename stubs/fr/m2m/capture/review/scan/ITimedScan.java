// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.JsonView;
import fr.m2m.capture.review.dataAccess.ITimedScanDataAccess;
import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.transducer.ITransducer;

import static fr.m2m.capture.review.scan.EAxisDirection.X;
import static fr.m2m.capture.review.scan.EAxisDirection.Y;
import static fr.m2m.capture.review.scan.EAxisDirection.Z;

public interface ITimedScan extends IScan {
    ITimedScanDataAccess createDataAccess();

    /** Origin at the group offsets plus the transducer's offsets, skew its orientation. */
    @Override
    default IReference getTransducerScanReference(ITransducer transducer) {
        return JsonView.transducerReference(this, transducer, JsonView.point(getGroupOffset(X), getGroupOffset(Y), getGroupOffset(Z)), 0);
    }
}
