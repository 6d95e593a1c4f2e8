// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.standard.ISignalData;

import java.io.IOException;
import java.util.List;

public interface IStandardSignalDataAccess {
    List<Integer> getTriggerIds();

    int getShotCount();

    ISignalData getSignal(int triggerId, int shotIndex) throws IOException;
}
