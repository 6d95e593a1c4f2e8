// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.scan.ITimedPosition;

import java.io.IOException;
import java.util.List;

public interface ITimedScanDataAccess {
    List<Integer> getTriggerIds();

    ITimedPosition getTimedPosition(int triggerId) throws IOException;
}
