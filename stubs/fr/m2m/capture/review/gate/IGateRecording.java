// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.gate;

import fr.m2m.capture.review.dataAccess.IStandardPeakDataAccess;
import fr.m2m.capture.review.dataAccess.IStandardSignalDataAccess;

import java.util.List;

public interface IGateRecording {
    boolean hasSignal();

    List<Integer> getCompressionFactors();

    IStandardSignalDataAccess createSignalDataAccess(int compressionFactor);

    IStandardPeakDataAccess createPeakDataAccess();
}
