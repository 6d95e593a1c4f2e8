// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review;

import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;

import java.io.File;
import java.io.IOException;

public interface ICaptureReviewAPI {
    String getCaptureSoftwareVersion();

    EAcquisitionStatus checkAcquisition(File acquisition) throws CaptureAcqCorruptedException, IOException;

    String getAcquisitionSoftwareVersion(File acquisition) throws CaptureAcqCorruptedException, IOException;

    int compareSoftwareVersion(String version, String otherVersion);

    IAcquisition openAcquisition(File acquisition) throws CaptureAcqCorruptedException, IOException;

    IColorMap openPalette(File palette) throws IOException;
}
