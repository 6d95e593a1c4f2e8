// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.scan;

import fr.m2m.capture.review.geometry.IReference;
import fr.m2m.capture.review.specimen.IGeometry;
import fr.m2m.capture.review.transducer.ITransducer;

import java.util.List;

public interface IScan {
    List<ITransducer> getTransducers();

    double getGroupOffset(EAxisDirection direction);

    double getTransducerOffset(ITransducer transducer, EAxisDirection direction);

    double getTransducerOrientation(ITransducer transducer);

    IGeometry getInspectedGeometry(ITransducer transducer);

    String getInspectedFace(ITransducer transducer);

    IReference getTransducerScanReference(ITransducer transducer);
}
