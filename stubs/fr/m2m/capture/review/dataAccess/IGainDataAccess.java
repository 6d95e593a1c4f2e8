// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.gain.IGain;

import java.io.IOException;
import java.util.List;

public interface IGainDataAccess {
    List<Integer> getTriggerIds();

    IGain getGain(int triggerId) throws IOException;
}
