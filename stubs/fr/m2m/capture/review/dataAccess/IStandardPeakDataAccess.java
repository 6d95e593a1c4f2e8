// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISampleData;

import java.io.IOException;
import java.util.List;

public interface IStandardPeakDataAccess {
    List<Integer> getTriggerIds();

    List<ISampleData> getPeaks(int triggerId) throws IOException;
}
