// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review.dataAccess;

import fr.m2m.capture.review.data.tfm.IDepthData;

import java.io.IOException;
import java.util.List;

public interface IAtfmProfileEchoDataAccess {
    List<Integer> getTriggerIds();

    List<IDepthData> getProfileEcho(int triggerId) throws IOException;
}
