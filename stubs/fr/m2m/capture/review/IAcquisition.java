// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review;

import fr.m2m.capture.review.salvo.IAtfmSalvo;
import fr.m2m.capture.review.salvo.IStandardSalvo;
import fr.m2m.capture.review.salvo.ITfmSalvo;
import fr.m2m.capture.review.scan.IEncodedScan;
import fr.m2m.capture.review.scan.ITimedScan;
import fr.m2m.capture.review.specimen.IMaterial;

import java.io.Closeable;
import java.util.List;

public interface IAcquisition extends Closeable {
    List<IStandardSalvo> getStandardSalvos();

    List<ITfmSalvo> getTfmSalvos();

    List<IAtfmSalvo> getAtfmSalvos();

    IEncodedScan getEncodedScan();

    ITimedScan getTimedScan();

    IMaterial getMaterial();
}
