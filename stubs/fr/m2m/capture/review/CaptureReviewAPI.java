// Stand-in for the review API, which can't be had here: see the README.
package fr.m2m.capture.review;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import fr.m2m.capture.review.colorMap.IColorMap;
import fr.m2m.capture.review.exception.CaptureAcqCorruptedException;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads an acquisition from a directory holding acquisition.json, or from a JSON file itself, and
 * a palette from a JSON file.
 */
public class CaptureReviewAPI implements ICaptureReviewAPI {
    private static final String VERSION = "2.0";

    @Override
    public String getCaptureSoftwareVersion() {
        return VERSION;
    }

    /** VERSION_NOT_SUPPORTED when the acquisition's first version number differs from the API's. */
    @Override
    public EAcquisitionStatus checkAcquisition(File acquisition) throws CaptureAcqCorruptedException, IOException {
        String major = getAcquisitionSoftwareVersion(acquisition).split("\\.")[0];
        return compareSoftwareVersion(major, VERSION.split("\\.")[0]) == 0 ? EAcquisitionStatus.OK : EAcquisitionStatus.VERSION_NOT_SUPPORTED;
    }

    @Override
    public String getAcquisitionSoftwareVersion(File acquisition) throws CaptureAcqCorruptedException, IOException {
        JsonElement version = read(acquisition).get("SoftwareVersion");
        if (version == null) {
            throw new CaptureAcqCorruptedException("No SoftwareVersion in " + acquisition, null);
        }
        return version.getAsString();
    }

    /** Compares dot-separated numbers from the left, a missing part counting 0. */
    @Override
    public int compareSoftwareVersion(String version, String otherVersion) {
        String[] parts = version.split("\\.");
        String[] otherParts = otherVersion.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int cmp = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0,
                    i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
            if (cmp != 0) {
                return cmp;
            }
        }
        return 0;
    }

    @Override
    public IAcquisition openAcquisition(File acquisition) throws CaptureAcqCorruptedException, IOException {
        return JsonView.of(IAcquisition.class, read(acquisition));
    }

    @Override
    public IColorMap openPalette(File palette) throws IOException {
        try {
            return JsonView.of(IColorMap.class, parse(palette));
        } catch (JsonParseException | IllegalStateException e) {
            throw new IOException("Malformed palette " + palette + ": " + e.getMessage(), e);
        }
    }

    private static JsonObject read(File acquisition) throws CaptureAcqCorruptedException, IOException {
        try {
            return parse(acquisition.isDirectory() ? new File(acquisition, "acquisition.json") : acquisition);
        } catch (JsonParseException | IllegalStateException e) {
            throw new CaptureAcqCorruptedException("Malformed acquisition " + acquisition + ": " + e.getMessage(), e);
        }
    }

    private static JsonObject parse(File file) throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}
