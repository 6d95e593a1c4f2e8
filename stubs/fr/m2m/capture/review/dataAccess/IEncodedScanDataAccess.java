// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.scan.IEncodedPosition;

import java.io.IOException;
import java.util.List;

public interface IEncodedScanDataAccess {
    List<Integer> getTriggerIds();

    IEncodedPosition getEncodedPosition(int triggerId) throws IOException;
}
